/*
 * Runnable that calls the activity's showInterstitialOrSchedule, so that call can be posted to a
 * handler or scheduler.
 */
package app.certificate.ui;

public class RefreshRunnable implements Runnable {
    public final AdsActivity activity;

    public RefreshRunnable(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showInterstitialOrSchedule();
    }
}
