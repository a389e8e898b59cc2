/*
 * Handles the rating dialog's decline button by logging an analytics event, storing VOTED as 1,
 * and cancelling the dialog.
 */
package app.certgen;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public class NoRateClickListener implements View.OnClickListener{

    public final RatingDialogFragment fragment;

    public NoRateClickListener(final RatingDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Rating");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "No Rated");
        fragment.analytics.logEvent("No_Rated", bundle);
        // Across the three rating listeners, VOTED becomes 0 after rating, 1 after declining, and
        // STARTCOUNTER plus three after ask-later.
        fragment.preferencesEditor.putInt("VOTED", 1);
        // commit writes synchronously, before the dialog is cancelled.
        fragment.preferencesEditor.commit();
        fragment.getDialog().cancel();
    }
}
