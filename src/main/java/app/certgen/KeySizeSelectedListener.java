/*
 * Links key size choices to the private key encryption switch. Positions 4 and 5 force privSwitch
 * on, hide it and focus the password field. Any other position restores and unchecks the switch,
 * but only when it is both checked and invisible, the state the first branch leaves it in.
 */
package app.certgen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import layout.CaRootFragment;

public class KeySizeSelectedListener implements AdapterView.OnItemSelectedListener {

		public final CaRootFragment fragment;
		public final EditText passwordField;

		public KeySizeSelectedListener(CaRootFragment fragment, EditText passwordField) {
			this.fragment = fragment;
			this.passwordField = passwordField;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
			if (index == 4 || index == 5) {
				passwordField.requestFocus();
				fragment.privSwitch.setChecked(true);
				fragment.privSwitch.setVisibility(View.INVISIBLE);
			} else {
				if (fragment.privSwitch.isChecked() && fragment.privSwitch.getVisibility() == View.INVISIBLE) {
					fragment.privSwitch.setVisibility(View.VISIBLE);
					fragment.privSwitch.setChecked(false);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}

	}
