/*
 * Handles the rating dialog's ask-later button by logging an analytics event, storing VOTED as the
 * current STARTCOUNTER plus three, and cancelling the dialog.
 */
package app.certgen;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AskLaterClickListener implements View.OnClickListener {

    public final RatingDialogFragment fragment;

    public AskLaterClickListener(final RatingDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Rating");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Ask Rated");
        fragment.analytics.logEvent("Ask Rated", bundle);
        // Example: a STARTCOUNTER of 5 stores VOTED 8; with no counter saved the default 0 gives
        // 3.
        fragment.preferencesEditor.putInt("VOTED", (fragment.preferences.getInt("STARTCOUNTER", 0) +3));
        // commit writes synchronously before the dialog is cancelled.
        fragment.preferencesEditor.commit();
        fragment.getDialog().cancel();
    }
}
