/*
 * Toggles the UI for storing the root CA together with its key in the key store. Checking disables
 * the CA-only checkbox, expands the alias password layout, shows the alias and CA-or-key rows and
 * relabels the button. Unchecking reverses these but keeps the button label.
 */
package app.certgen;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

import util.ProgressUtil;

public class StoreRootCaAndKeyCheckListener implements CompoundButton.OnCheckedChangeListener {
		public final CaRootFragment fragment;
		public final Button button;

		public StoreRootCaAndKeyCheckListener(CaRootFragment fragment, Button button) {
			this.fragment = fragment;
			this.button = button;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int visibility;
			if (isChecked) {
				visibility = View.VISIBLE;
				fragment.storeCaIntoKsCheckBox.setEnabled(false);

				ProgressUtil.expand(fragment.keyStoreCaAliasPassLayout);

				fragment.keyStoreCaAliasRow.setVisibility(visibility);
				button.setText(fragment.getString(R.string.store_root_ca_and_key_intoks));
			} else {
				visibility = View.GONE;
				fragment.storeCaIntoKsCheckBox.setEnabled(true);
				ProgressUtil.collapse(fragment.keyStoreCaAliasPassLayout);
				fragment.keyStoreCaAliasRow.setVisibility(visibility);
			}
			// The shared row takes the same visibility as the alias row.
			fragment.keyStoreCaOrKeyRow.setVisibility(visibility);
		}
	}
