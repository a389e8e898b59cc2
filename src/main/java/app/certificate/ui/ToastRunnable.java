/*
 * Shows a stored message as a long toast on the activity's base context, but only while the
 * activity's debug flag is true; ErrorHandler posts it to the activity's handler.
 */
package app.certificate.ui;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final AdsActivity activity;
    public final String message;

    public ToastRunnable(AdsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if(this.activity.debug) {
            Toast.makeText(this.activity.getBaseContext(), this.message, Toast.LENGTH_LONG).show();
        }
    }
}
