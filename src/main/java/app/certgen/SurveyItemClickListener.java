/*
 * Logs the chosen survey option as an analytics event named after its text and thanks the user. It
 * then cancels the dialog, marks the survey done, and hides and disables the survey item in the
 * dialog's optionsMenu.
 */
package app.certgen;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import main.scheka.ew.certificatgenerator.R;

public class SurveyItemClickListener implements AdapterView.OnItemClickListener {
		public final SurveyDialogFragment dialog;
		public final ListView surveyList;

		public SurveyItemClickListener(SurveyDialogFragment dialog, ListView surveyList) {
			this.dialog = dialog;
			this.surveyList = surveyList;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			String item = (String) surveyList.getItemAtPosition(i);
			Bundle bnd = new Bundle();
			// The option's display text is the event name, sent with an empty bundle.
			dialog.analytics.logEvent(item, bnd);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Toast.makeText(view.getContext(), dialog.getString(R.string.surveythk), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(view.getContext(), dialog.getString(R.string.surveythk), Toast.LENGTH_LONG).show();
			}
			dialog.getDialog().cancel();
			// surveyDone is set before the menu update reads it, so the item always ends up
			// hidden.
			dialog.surveyDone = true;
			MenuItem surveyItem = dialog.optionsMenu.findItem(R.id.survey);
			surveyItem.setVisible(!dialog.surveyDone);
			surveyItem.setEnabled(false);
		}
	}
