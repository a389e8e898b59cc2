/*
 * Callback with no arguments and no result, run when some action happens.
 */
package app.certgen;

public interface ActionCallback {
    void onAction();
}
