/*
 * Checked exception with a message string and no other state.
 */
package certs.error;

public class KeyException extends Exception {
    public KeyException(String message) {
        super(message);
    }
}
