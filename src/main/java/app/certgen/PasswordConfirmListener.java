/*
 * Confirms the key store creation dialog: it checks the name and the password pair, then creates
 * or opens a key store file under the sdCard's CertificatGenerator/KeyStores folder as the
 * fragment's working store. The order of checks decides the toast: missing fields first, then a
 * mismatch, then a password shorter than six characters. On success it fills the fragment's key
 * store path and password fields and shows the child storage row. The dialog closes whether or not
 * loading failed.
 */
package app.certgen;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;

import app.pki.CertificateUtils;

import util.StringUtil;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

import util.ProgressUtil;

public class PasswordConfirmListener implements View.OnClickListener {

		public final EditText confirmPasswordField;
		public final EditText keyStoreNameField;
		public final Spinner keyStoreFormatSpinner;
		public final EditText passwordField;
		public final KeyStoreCreateDialog dialog;

		public PasswordConfirmListener(KeyStoreCreateDialog dialog, EditText passwordField, EditText confirmPasswordField, EditText keyStoreNameField,
				Spinner keyStoreFormatSpinner) {
			this.dialog = dialog;
			this.passwordField = passwordField;
			this.confirmPasswordField = confirmPasswordField;
			this.keyStoreNameField = keyStoreNameField;
			this.keyStoreFormatSpinner = keyStoreFormatSpinner;
		}

		@Override public void onClick(View view) {
			// All three fields must be non-empty before the passwords are compared.
			if (passwordField.getText() != null && confirmPasswordField.getText() != null && !StringUtil.isEmpty(this.passwordField) && !StringUtil.isEmpty(
					confirmPasswordField) && keyStoreNameField.getText() != null && !StringUtil.isEmpty(keyStoreNameField)) {
				if (this.passwordField.getText().toString().compareTo(confirmPasswordField.getText().toString()) == 0) {
					// Six characters is the minimum; e.g. a five-character password shows the
					// second hint.
					if (this.passwordField.getText().toString().length() >= 6
							&& confirmPasswordField.getText().toString().length() >= 6) {
						// The dialog's callback carries the fragment whose fields are updated.
						KeyLoader cb = this.dialog.callback;
						String keyStoreName = keyStoreNameField.getText().toString();
						String password = passwordField.getText().toString();
						String selected = keyStoreFormatSpinner.getSelectedItem().toString();
						// keyStorePathText briefly holds keyStoreNameField's text as the file name
						// base. The selected spinner item is appended to it, and the full path
						// replaces it after loading.
						cb.fragment.keyStorePathText.setText(keyStoreName);
						// The file name is the typed name followed directly by the selected format
						// text; e.g. name mystore and format item .p12 give mystore.p12.
						File file = CaRootFragment.
								getOrCreateFile(((File) ProgressUtil.getExternalLocations().get("sdCard")).getAbsolutePath() + "/CertificatGenerator/KeyStores/", cb.fragment.keyStorePathText.getText().toString() + selected);
						try {
							cb.fragment.workingKeyStore = CertificateUtils.loadOrCreateKeyStore(file.getPath(), password);
							cb.fragment.keyStorePathText.setText(file.getPath());
							cb.fragment.keyStorePassText.setText(password);

							cb.fragment.enableStoreChildRow.setVisibility(View.VISIBLE);
							if (cb.fragment.childSwitch.isChecked() && !cb.fragment.caPathText.getText().toString().isEmpty() && !cb.fragment.caPrivateKeyPathText.getText().toString().isEmpty()) {
								ProgressUtil.expand(cb.fragment.storeCaKeyLayout);
							}
						} catch (Exception e) {
							Toast.makeText(cb.fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
						}
						// Dismissal comes after the try, so a load error still closes the dialog
						// after its toast.
						this.dialog.dismiss();
					} else {
						Toast.makeText(view.getRootView().getContext(), this.dialog.getString(R.string.enter_keystore_passEX2), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(view.getRootView().getContext(), this.dialog.getString(R.string.enter_keystore_passEX1), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(view.getRootView().getContext(), this.dialog.getString(R.string.h_please_fill_fields), Toast.LENGTH_SHORT).show();
			}
		}
	}
