package c.c.b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the ad SDK's full-screen ad, which can't be had here: a plain placeholder dialog.
 */
public class InterstitialAd implements DialogInterface.OnDismissListener {
    public final Context context;
    public b_2 listener;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    /**
     * Loads at once, calling d() synchronously; the real SDK loads asynchronously.
     */
    public void loadAd() {
        loaded = true;
        listener.d();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new AlertDialog.Builder(context).setMessage("Ad").setOnDismissListener(this).show();
        listener.e();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.a();
    }
}
