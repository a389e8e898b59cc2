package app.certificate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import c.c.b.a.f.n.a0;
import c.c.b.a.f.n.b0;
import c.c.b.a.f.n.u;
import c.c.b.a.f.n.v;

/**
 * Builds its client in the constructor and receives that client's callbacks through the two
 * implemented interfaces.
 */
public class InviteClient
        implements u, b0 {

    public final v client;
    public ErrorListener listener;
    public final FragmentActivity activity;

    public InviteClient(FragmentActivity activity, ErrorListener listener) {
        c.c.b.a.f.n.s builder = new c.c.b.a.f.n.s(activity);
        builder.a(c.c.b.a.c.a_2.c);
        c.c.b.a.f.n.d0.m enableAutoManage = new c.c.b.a.f.n.d0.m(activity);

        int clientId = 0;
        b.m.a(true, "clientId must be non-negative");
        builder.l = clientId;
        // Registers this object as the callback target before the client is built.
        builder.m_2 = this;
        builder.k = enableAutoManage;

        client = builder.a();

        this.activity = activity;

        this.listener = listener;
    }

    /**
     * Logs the failure, then forwards a fixed message, so listener must be non-null by then.
     */
    @Override
    public void a(@NonNull c.c.b.a.f.b_2 connectionResult) {
        Log.d("b", "onConnectionFailed:" + connectionResult);
        listener.onError("Google Play Services error!");
    }

    /**
     * Bundle lookups happen only when the result reports success; a null intent or a missing
     * referral bundle is skipped without error.
     */
    @Override
    public void a(@NonNull a0 result) {
        StringBuilder builder = new StringBuilder("getInvitation:onResult:");
        builder.append(((c.c.b.a.j.c.j) result).a);
        Log.d("f.a.a.a.b", builder.toString());
        if (((c.c.b.a.j.c.j) result).a.b()) {
            Intent intent = ((c.c.b.a.j.c.j) result).b;
            if (intent != null) {
                Bundle bundleExtra = intent
                        .getBundleExtra("com.google.android.gms.appinvite.REFERRAL_BUNDLE");
                if (bundleExtra != null) {
                    bundleExtra.getString(
                            "com.google.android.gms.appinvite.DEEP_LINK");
                }
            }

            if (intent != null) {
                Bundle bundleExtra = intent
                        .getBundleExtra("com.google.android.gms.appinvite.REFERRAL_BUNDLE");
                if (bundleExtra != null) {
                    bundleExtra.getString(
                            "com.google.android.gms.appinvite.INVITATION_ID");
                }
            }
        }
    }
}
