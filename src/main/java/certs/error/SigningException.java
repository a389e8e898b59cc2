/*
 * Checked exception built from a message string alone.
 */
package certs.error;

public class SigningException extends Exception {
    public SigningException(String message) {
        super(message);
    }
}
