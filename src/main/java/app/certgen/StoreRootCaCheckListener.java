/*
 * Counterpart of the CA-and-key toggle for storing only the root CA. Checking disables the other
 * checkbox, relabels the button and shows the alias and CA-or-key rows; unchecking re-enables the
 * checkbox and hides both rows. The alias password layout is not touched, and the label is not
 * restored on uncheck.
 */
package app.certgen;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class StoreRootCaCheckListener implements CompoundButton.OnCheckedChangeListener {
		public final CaRootFragment fragment;
		public final Button button;

		public StoreRootCaCheckListener(CaRootFragment fragment, Button button) {
			this.fragment = fragment;
			this.button = button;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int visibility;
			if (isChecked) {
				visibility = View.VISIBLE;
				fragment.storeCaAndKeyIntoKsCheckBox.setEnabled(false);
				button.setText(fragment.getString(R.string.store_root_ca_intoks));
				fragment.keyStoreCaAliasRow.setVisibility(visibility);
			} else {
				visibility = View.GONE;
				fragment.storeCaAndKeyIntoKsCheckBox.setEnabled(true);
				fragment.keyStoreCaAliasRow.setVisibility(visibility);
			}
			fragment.keyStoreCaOrKeyRow.setVisibility(visibility);
		}
	}
