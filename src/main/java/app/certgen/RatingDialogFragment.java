/*
 * Rating prompt built on BaseDialogFragment. It inflates its layout, shrinks the inherited
 * dialogHeight, reports the screen to analytics, and wires the rate, decline and ask-later buttons
 * to listeners that use this fragment's analytics and preferences.
 */
package app.certgen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import main.scheka.ew.certificatgenerator.R;

public class RatingDialogFragment  extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating_dialog, container, false);
        // Scales the current value to three quarters, and the cast truncates; 800 gives 600, and
        // 801 gives 600 from 600.75. A second onCreateView on the same instance scales again, so
        // 800 becomes 450.
        dialogHeight = (int)(dialogHeight * 0.75F);

        analytics.setCurrentScreen(getActivity(), RatingDialogFragment.class.getName(), null);

        Button yesRate = (Button) view.findViewById(R.id.rateButton);
        Button noRate = (Button) view.findViewById(R.id.noRateButton);
        Button askLater = (Button) view.findViewById(R.id.aksButton);

        yesRate.setOnClickListener(new RateClickListener(this));
        noRate.setOnClickListener(new NoRateClickListener(this));
        askLater.setOnClickListener(new AskLaterClickListener(this));

        return view;
    }

    /**
     * Only delegates to super.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
