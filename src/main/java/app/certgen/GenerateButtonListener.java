/*
 * Click handler for certificate generation that checks the fragment's form before starting work
 * off the UI thread. It hides the soft keyboard, then checks in order the private key password
 * pair, the key store alias password pair, and that every required field is filled. Only when all
 * pass and the fragment listener reports permission does it show a progress dialog and run a
 * CertificateGenerateTask on a new thread; without permission it requests it instead. Each failed
 * check posts its own toast, and exceptions are only printed.
 */
package app.certgen;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import layout.CaRootFragment;

public class GenerateButtonListener implements View.OnClickListener {
		public final Spinner keySizeSpinner;
		public final CaRootFragment fragment;
		/**
		 * passwordField is used only for matching; the task reads confirmPasswordField as the key
		 * password.
		 */
		public final EditText passwordField;
		public final EditText confirmPasswordField;
		public final Spinner signatureAlgorithmSpinner;
		public final Spinner certFormatSpinner;
		public final Spinner keyUsageSpinner;
		public final Spinner extendedKeyUsageSpinner;
		public final Spinner privateKeyCipherSpinner;

		public GenerateButtonListener(CaRootFragment fragment, EditText passwordField, EditText confirmPasswordField,
				Spinner signatureAlgorithmSpinner, Spinner keySizeSpinner, Spinner certFormatSpinner, Spinner keyUsageSpinner,
				Spinner extendedKeyUsageSpinner, Spinner privateKeyCipherSpinner) {
			this.fragment = fragment;
			this.passwordField = passwordField;
			this.confirmPasswordField = confirmPasswordField;
			this.signatureAlgorithmSpinner = signatureAlgorithmSpinner;
			this.keySizeSpinner = keySizeSpinner;
			this.certFormatSpinner = certFormatSpinner;
			this.keyUsageSpinner = keyUsageSpinner;
			this.extendedKeyUsageSpinner = extendedKeyUsageSpinner;
			this.privateKeyCipherSpinner = privateKeyCipherSpinner;

		}

		@Override public void onClick(View view) {
			try {
				View v = fragment.rootView;
				Context context = fragment.rootView.getContext();
				if (v != null && context != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// With privSwitch on, both password fields must be non-empty and equal; compareTo
				// returns 0 only for identical strings.
				if (fragment.privSwitch.isChecked() && (passwordField.getText().toString().isEmpty() || confirmPasswordField.getText()
						.toString().isEmpty() || confirmPasswordField.getText().toString().compareTo(passwordField.getText().toString())
						!= 0)) {
					fragment.rootView.post(new EnterPassToastRunnable(this));
				} else if (fragment.keyStoreStorageSwitch.isChecked() && (!fragment.privSwitch.isChecked()) && (
						fragment.keyStoreAliasPassConfirmText.getText().toString().isEmpty() || fragment.keyStoreAliasPassText
								.getText().toString().isEmpty() || fragment.keyStoreAliasPassText.getText().toString()
								.compareTo(fragment.keyStoreAliasPassConfirmText.getText().toString()) != 0)) {
					// Reached when storing into a key store without privSwitch while the alias
					// password pair is empty or differs.
					fragment.rootView.post(new EnterKeyAliasToastRunnable(this));
				} else if ((!fragment.keyStoreStorageSwitch.isChecked() || (!fragment.keyStorePathText.getText().toString().isEmpty()
						&& !fragment.keyStorePassText.getText().toString().isEmpty()
						&& !fragment.keyStoreAliasView.getText().toString().isEmpty())) && (!fragment.keyStoreStorageSwitch.isChecked()
						|| (fragment.privSwitch.isChecked() || !fragment.keyStoreAliasPassText.getText().toString()
						.isEmpty())) && (!fragment.privSwitch.isChecked() || !confirmPasswordField.getText().toString()
						.isEmpty()) && !fragment.caText.getText().toString().isEmpty() && !fragment.commonNameText.getText().toString()
						.isEmpty() && !fragment.organizationText.getText().toString().isEmpty() && !fragment.localityText.getText()
						.toString().isEmpty() && !fragment.countryText.getText().toString().isEmpty() && (
						!fragment.validFromText.getText().toString().isEmpty() && !fragment.validToText.getText().toString()
								.isEmpty())) {

					// Reaching here means key store path, password and alias are filled when
					// storing to a key store, and the CA, name, organization, locality, country
					// and both date fields are non-empty; date order is checked later by the task.
					if (fragment.fragmentListener.hasPermission()) {
						final ProgressDialog progressDialog = ProgressDialog
								.show(fragment.rootView.getContext(), "Please wait ...", "Create Certificate ...", true);
						// Dismissing the dialog does not stop the task, which dismisses it again
						// when done.
						progressDialog.setCancelable(true);

						// The listener itself goes to the task, which reads the form fields and
						// spinners through it.
						new Thread(new CertificateGenerateTask(this, progressDialog)).start();
					} else {
						fragment.fragmentListener.requestPermission();
					}
				} else {
					// Reached when a field is empty, either date included: both dates must be filled
					// in before parsing.
					fragment.rootView.post(new FillFieldsToastRunnable(this));
				}
			} catch (Exception e) {
				// Exceptions here are printed and swallowed, and no toast is shown.
				e.printStackTrace();
			}

		}

	}
