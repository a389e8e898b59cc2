/*
 * Base for dialog fragments that sizes the dialog window from the screen's display metrics.
 * onCreate computes dialogWidth and dialogHeight, works out orientation from the pixel dimensions,
 * and opens the analytics instance and the activity's private preferences with one shared editor.
 * onResume then applies the stored size and centers the window, so subclasses can still shrink the
 * size fields after onCreate.
 */
package app.certgen;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseDialogFragment extends DialogFragment {

    public FirebaseAnalytics analytics;
    public int dialogWidth;
    public int dialogHeight;
    public int orientation = Configuration.ORIENTATION_UNDEFINED;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ninety percent of each screen dimension; e.g. 1920x1080 gives 1728x972, and landscape
        // then halves the width to 864.
        dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);

        dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.9);
        Context context = getActivity();
        int widthD = context.getResources().getDisplayMetrics().widthPixels;
        int heightD = context.getResources().getDisplayMetrics().heightPixels;
        // Orientation comes from comparing pixel width and height, not from the configuration;
        // equal sides count as square.
        if (widthD == heightD) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else if (widthD < heightD) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        // halve the dialog width in landscape
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogWidth = (int) (dialogWidth * 0.5f);
        }
        analytics = FirebaseAnalytics.getInstance(getActivity());
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // The size is applied here rather than in onCreate, so values that subclasses change while
        // creating their view are the ones used.
        window.setLayout(this.dialogWidth, this.dialogHeight);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
}
