/*
 * Survey dialog listing three feature options; a choice is handled by SurveyItemClickListener,
 * which sets surveyDone. When the view is destroyed the flag is committed under READYVOTE in the
 * activity preferences, so closing without a choice stores false.
 */
package app.certgen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import main.scheka.ew.certificatgenerator.R;

public class SurveyDialogFragment extends BaseDialogFragment {

    public boolean surveyDone = false;
    /**
     * Read by the click listener to hide the survey menu item, so it has to be set before an item
     * is clicked.
     */
    public Menu optionsMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_survey_dialog, container, false);
        analytics.setCurrentScreen(getActivity(), SurveyDialogFragment.class.getName(), null /* class override */);
        // Cuts the height from onCreate to 70 percent before onResume applies it; e.g. 972 becomes
        // 680.
        this.dialogHeight = (int) (this.dialogHeight * 0.7f);
        ListView lv = (ListView) view.findViewById(R.id.surveyListView);
        final String[] surveyItems =
                new String[]{getString(R.string.feature_5), getString(R.string.feature_6), getString(R.string.feature_7)};
        final ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(surveyItems));
        ArrayAdapter adapter = new SurveyOptionAdapter(this, view.getContext(), android.R.layout.simple_list_item_1, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new SurveyItemClickListener(this, lv));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        preferencesEditor.putBoolean("READYVOTE", surveyDone);
        preferencesEditor.commit();
    }
}
