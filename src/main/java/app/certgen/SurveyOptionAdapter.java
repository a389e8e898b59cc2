/*
 * Array adapter that draws each survey row with white text by recoloring the text1 view inside the
 * row built by the base adapter, whether the row is new or recycled.
 */
package app.certgen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SurveyOptionAdapter extends ArrayAdapter {
		public SurveyOptionAdapter(SurveyDialogFragment surveyDialogFragment, Context context, int resource, List items) {
			super(context, resource, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			((TextView) row.findViewById(android.R.id.text1)).setTextColor(Color.WHITE);
			return row;
		}
	}
