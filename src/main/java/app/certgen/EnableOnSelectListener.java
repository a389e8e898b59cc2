/*
 * On any selection it enables both the given button and the fragment's key store delete button.
 * Clearing the selection changes nothing, so this listener never disables either button.
 */
package app.certgen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import layout.CaRootFragment;

public class EnableOnSelectListener implements AdapterView.OnItemSelectedListener {
		public final Button button;
		public final CaRootFragment fragment;

		public EnableOnSelectListener(CaRootFragment fragment, Button button) {
			this.fragment = fragment;
			this.button = button;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			button.setEnabled(true);
			this.fragment.keyStoreDeleteButton.setEnabled(true);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}
