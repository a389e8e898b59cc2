/*
 * Checked exception that carries only a message string.
 */
package certs.error;

public class ChainException extends Exception {
    public ChainException(String message) {
        super(message);
    }
}
