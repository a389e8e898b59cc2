/*
 * Builds a GoogleApiClient for the App Invite API and handles its two callbacks. A connection
 * failure is logged and passed to the ErrorListener as a fixed message. An invitation result is
 * examined for its referral bundle. Because the client is auto-managed by the given
 * FragmentActivity, its connection follows that activity's lifecycle. onResult reads the intent
 * only when the status reports success, and each read is guarded against a missing intent or
 * bundle.
 */
package app.certificate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

public class InviteClient
        implements GoogleApiClient.OnConnectionFailedListener, ResultCallback<AppInviteInvitationResult> {

    public final GoogleApiClient client;
    public ErrorListener listener;
    public final FragmentActivity activity;

    public InviteClient(FragmentActivity activity, ErrorListener listener) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        builder.addApi(AppInvite.API);

        // Auto-management uses client id 0 and registers this object for unresolved connection
        // failures; an activity may auto-manage only one client per id.
        builder.enableAutoManage(activity, 0, this);

        client = builder.build();

        this.activity = activity;

        this.listener = listener;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("b", "onConnectionFailed:" + connectionResult);
        listener.onError("Google Play Services error!");
    }

    @Override
    public void onResult(@NonNull AppInviteInvitationResult result) {
        Log.d("f.a.a.a.b", "getInvitation:onResult:" + result.getStatus());
        if (result.getStatus().isSuccess()) {
            Intent intent = result.getInvitationIntent();
            if (intent != null) {
                // The deep link and the invitation id are read from the same referral bundle,
                // which is fetched again for the second read.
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
