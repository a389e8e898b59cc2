/*
 * Ad callback that sets the activity's pendingAdShown flag in e() and clears it in a(), which
 * gates AdRefreshTask's refresh.
 */
package app.certificate.ui;

public class AdStateListener extends c.c.b.a.a.b_2 {
    public final AdsActivity activity;

    public AdStateListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.pendingAdShown = false;
    }

    @Override
    public void e() {
        this.activity.pendingAdShown = true;
    }
}
