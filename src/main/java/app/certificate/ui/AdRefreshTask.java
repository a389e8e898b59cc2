/*
 * Timer task that, on each tick, hands the activity's adTask to the UI thread, but only while no
 * ad is pending and none was shown this session.
 */
package app.certificate.ui;

import java.util.TimerTask;

public class AdRefreshTask extends TimerTask {
    public final AdsActivity activity;

    public AdRefreshTask(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.pendingAdShown && !this.activity.adShownInSession) {
            this.activity.runOnUiThread(this.activity.adTask);
        }
    }
}
