/*
 * Shows the activity's error and permission messages by posting a ToastRunnable to the activity's
 * handler, so the toast runs on that handler's thread. Each method first returns when the activity
 * is finishing.
 */
package app.certificate.ui;

import main.scheka.ew.certificatgenerator.R;

public class ErrorHandler {
    public final AdsActivity activity;

    public ErrorHandler(AdsActivity activity, RefreshRunnable refreshRunnable) {
        this.activity = activity;
    }
    
    public void showApplicationError() {
        if(this.activity.isFinishing())
            return;
        
        String str = this.activity.getString(R.string.application_error);
        this.activity.handler.post(new ToastRunnable(this.activity, str));
    }

    public void showAllowMessage(int requestCode) {
        if(this.activity.isFinishing())
            return;
        
        // Only request code 256 produces the allow message; any other code is ignored without
        // feedback.
        if(requestCode == 256) {
            String str = this.activity.getString(R.string.allow);
            this.activity.handler.post(new ToastRunnable(this.activity, str));

        }
    }

    public void handleFinishing(int requestCode) {
        if(this.activity.isFinishing())
            return;
    }
}
