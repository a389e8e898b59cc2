/*
 * Handles the rating dialog's rate button. It logs an analytics event, opens the app's store page
 * through a market view intent, stores VOTED as 0, shows a thank-you toast and cancels the dialog.
 */
package app.certgen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import main.scheka.ew.certificatgenerator.R;

public class RateClickListener implements View.OnClickListener{

    public final RatingDialogFragment fragment;

    public RateClickListener(final RatingDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        Intent i = new Intent(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Rating");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Rated");
        fragment.analytics.logEvent("Rated", bundle);
        i.setData(Uri.parse("market://details?id="
                + fragment.getActivity().getApplicationContext().getPackageName()));
        // If no app handles the market scheme, startActivity throws ActivityNotFoundException,
        // which leaves onClick before VOTED is written.
        fragment.startActivity(i);
        fragment.preferencesEditor.putInt("VOTED", 0);
        fragment.preferencesEditor.commit();
        // The toast is bound to the activity, not the dialog, so it outlives the cancel below.
        Toast.makeText(fragment.getActivity(),
                R.string.surveythk, Toast.LENGTH_SHORT)
                .show();
        fragment.getDialog().cancel();
    }
}
