/*
 * Shows an untitled dialog with the app's version name, and records the dialog as the current
 * screen in Firebase Analytics. onCreate sets up analytics before onCreateView builds the view.
 * The view reads the version name from the package manager, using the app's own package name.
 */
package app.certgen;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import main.scheka.ew.certificatgenerator.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AboutDialogFragment extends DialogFragment {
    public FirebaseAnalytics analytics;

    public AboutDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance comes from the hosting activity, so the fragment must already be attached.
        // It is kept in a public field.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), AboutDialogFragment.class.getName(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about_dialog, container);
        // The title feature has to be requested before the dialog's content is set. onCreateView
        // runs before the fragment installs its view as that content, so this is the place to drop
        // the title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        TextView versionNameTextView = (TextView) v.findViewById(R.id.versionNameTextView);
        // The empty catch below leaves this value in place, so "0" is shown when the package
        // lookup fails.
        String versionNumber = "0";
        Context ctx = inflater.getContext();
        try {
            versionNumber = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        versionNameTextView.setText(versionNumber);
        return v;
    }
}
