package app.certificate.ui;

import android.view.View;

public class AdLoadListener extends c.c.b.a.a.b_2 {
    public final AdsActivity activity;

    public AdLoadListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        // Code to be executed when an ad request fails.
    }

    /**
     * Reveals the banner only when it is GONE; VISIBLE and INVISIBLE are left untouched.
     */
    @Override
    public void d() {
        // Code to be executed when an ad finishes loading.
        if(this.activity.adView.getVisibility() == View.GONE) {
            this.activity.adView.setVisibility(View.VISIBLE);
        }
    }
}
