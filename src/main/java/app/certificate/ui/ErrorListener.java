/*
 * Receives a text error message; InviteClient reports Play Services connection failures through
 * it.
 */
package app.certificate.ui;

public interface ErrorListener {
    void onError(String message);
}
