/*
 * Background job that builds a certificate from the form fields of the listener's fragment and
 * writes it out. It parses both dates as dd/MM/yyyy and goes on only if the start is strictly
 * before the end; otherwise it just dismisses the progress dialog. With childSwitch off it creates
 * a self-signed root; with it on it issues a certificate signed by the fragment's keyEntry. Either
 * result can be written as three PEM files, saved to the key store, or both. Then the dialog
 * closes, a toast is posted to the view and the fragment listener is told. Any exception dismisses
 * the dialog and posts a crash toast.
 */
package app.certgen;

import android.app.ProgressDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import app.pki.CertificateEntry;
import app.pki.CertificateUtils;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

import scheka.controls.MultiSelectionSpinner;

import util.ProgressUtil;

	/**
	 * On create root ca Button click
	 */

public class CertificateGenerateTask implements Runnable {
		public final GenerateButtonListener listener;
		public final ProgressDialog progressDialog;

		public CertificateGenerateTask(GenerateButtonListener listener, ProgressDialog progressDialog) {
			this.listener = listener;
			this.progressDialog = progressDialog;
		}

		@Override public void run() {
			try {
				// Text that does not match dd/MM/yyyy makes parse throw, which lands in the catch
				// at the end.
				DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date startDate = sdf.parse(listener.fragment.validFromText.getText().toString());
				Date endDate = sdf.parse(listener.fragment.validToText.getText().toString());
				// compareTo is negative only when the start precedes the end, so equal dates also
				// create nothing.
				if (startDate.compareTo(endDate) < 0) {
					// caText feeds commonName and commonNameText feeds name; both are passed in
					// this order and both appear in the output folder name.
					String commonName = listener.fragment.caText.getText().toString();
					String name = listener.fragment.commonNameText.getText().toString();
					String org = listener.fragment.organizationText.getText().toString();
					String locality = listener.fragment.localityText.getText().toString();
					String country = listener.fragment.countryText.getText().toString();
					// Spinner selections are taken as their display strings and passed on
					// unchanged.
					String signatureAlgorithm = listener.signatureAlgorithmSpinner.getSelectedItem().toString();
					String keyBitSize = listener.keySizeSpinner.getSelectedItem().toString();
					String certFormat = listener.certFormatSpinner.getSelectedItem().toString();

					if (!listener.fragment.childSwitch.isChecked()) {
						//create self-signed certificate ca root
						CertificateEntry cer = CertificateUtils.createSelfSignedCertificate(commonName, name, org, locality,
								country, signatureAlgorithm, keyBitSize, startDate, endDate, ((MultiSelectionSpinner) listener.keyUsageSpinner)
										.getSelectedStrings(), ((MultiSelectionSpinner) listener.extendedKeyUsageSpinner).getSelectedStrings());

						String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
						// A root's chain holds only itself.
						cer.chain.add(cer.certificate);

						// PEM files are written only while storeOnlyIntoKsCheckBox is unchecked.
						if (!listener.fragment.storeOnlyIntoKsCheckBox.isChecked()) {
							// Gives
							// sdCard/CertificatGenerator/<keyAlgorithm>/<keyAlgorithm><commonName><name>
							// <timestamp>.
							String directory =
									((File) ProgressUtil.getExternalLocations().get("sdCard")).getAbsolutePath() + "/CertificatGenerator/"
											+ listener.fragment.keyAlgorithm + "/";

							// The folder name joins key algorithm, both names and timestamp with a
							// single space before the timestamp; e.g. RSA, Root and Me give
							// RSARootMe followed by a space and the timestamp.
							directory += cer.keyAlgorithm + commonName + name + " " + timeStamp;

							// The file name is CA-, the algorithm, a dash and the format text
							// taken as shown in the spinner.
							CertificateUtils.writePemFile(CaRootFragment.getOrCreateFile(directory,
									"CA-" + cer.keyAlgorithm + "-" + certFormat), cer.certificate, "", null);

							File file = CaRootFragment.getOrCreateFile(directory, "CA-" + cer.keyAlgorithm + "-privkey.pem");
							// With privSwitch on, the key is written with the confirmed password
							// and the selected cipher; otherwise both are passed empty.
							if (listener.fragment.privSwitch.isChecked()) {
								CertificateUtils.writePemFile(file, cer.privateKey, listener.confirmPasswordField.getText().toString(),
										listener.privateKeyCipherSpinner.getSelectedItem().toString());
							} else {
								CertificateUtils.writePemFile(file, cer.privateKey, "", "");
							}
							CertificateUtils.writePemFile(CaRootFragment.getOrCreateFile(directory,
									"CA-" + cer.keyAlgorithm + "-pubkey.pem"), cer.publicKey, "", null);
						}

						// Key store saving does not depend on the PEM files, so both, either or
						// neither can happen.
						if (listener.fragment.keyStoreStorageSwitch.isChecked()) {
							listener.fragment
									.saveKeyEntry(listener.fragment.rootView, cer, listener.fragment.privSwitch, listener.confirmPasswordField);
						}

						// The toast runs through post on the root view, not on this worker thread.
						this.progressDialog.dismiss();
						listener.fragment.rootView.post(new FindLocationToastRunnable(this));
						listener.fragment.fragmentListener.onCertificateCreated();
					} else {//create child signed certificate ca root
						// A parent is accepted if caPathText is non-empty and ends in .pfx or
						// .p12, or if both the CA path and its private key path are filled in;
						// otherwise a no-root toast is shown.
						if (((!listener.fragment.caPathText.getText().toString().isEmpty() && (
								listener.fragment.caPathText.getText().toString().endsWith(".pfx") || listener.fragment.caPathText.getText()
										.toString().endsWith(".p12"))) || (!listener.fragment.caPathText.getText().toString().isEmpty()
								&& !listener.fragment.caPrivateKeyPathText.getText().toString().isEmpty()))) {
							String directory;
							// If the CA path matches a key store format from resources, output
							// goes under the sdCard folder; otherwise it goes beside the CA file,
							// in the part of the path before the last slash.
							if (CaRootFragment.containsAny(Arrays.asList(listener.fragment.rootView.getResources()
									.getStringArray(R.array.key_store_format)).toArray(), listener.fragment.caPathText.getText().toString())) {
								directory =
										((File) ProgressUtil.getExternalLocations().get("sdCard")).getAbsolutePath() + "/CertificatGenerator/"
												+ listener.fragment.keyAlgorithm + "/";
							} else {
								directory =
										listener.fragment.caPathText.getText().toString().substring(0,
												listener.fragment.caPathText.getText().toString().lastIndexOf("/"));
							}

							// The fragment's keyEntry acts as issuer, so it has to hold the parent
							// certificate and private key.
							CertificateEntry cer = CertificateUtils
									.issueCertificate(listener.fragment.keyEntry.certificate, listener.fragment.keyEntry.privateKey,
											commonName, name, org, locality, country, signatureAlgorithm, keyBitSize, startDate, endDate,
											((MultiSelectionSpinner) listener.keyUsageSpinner).getSelectedStrings(),
											((MultiSelectionSpinner) listener.extendedKeyUsageSpinner).getSelectedStrings());
							// Chain order is the new certificate first, then its issuer.
							cer.chain.add(cer.certificate);
							cer.chain.add(listener.fragment.keyEntry.certificate);

							if (!listener.fragment.storeOnlyIntoKsCheckBox.isChecked()) {
								String timeStamp =
										new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
								// A slash is added because the directory taken from caPathText
								// stops before the last slash.
								directory += "/" + cer.keyAlgorithm + commonName + name + " " + timeStamp;

								// Child files are prefixed with commonName instead of CA.
								CertificateUtils.writePemFile(CaRootFragment.getOrCreateFile(directory,
										commonName + "-" + cer.keyAlgorithm + "-" + certFormat), cer.certificate, "", null);

								File file = CaRootFragment.getOrCreateFile(directory,
										commonName + "-" + cer.keyAlgorithm + "-privkey.pem");
								if (listener.fragment.privSwitch.isChecked()) {
									CertificateUtils.writePemFile(file, cer.privateKey,
											listener.confirmPasswordField.getText().toString(),
											listener.privateKeyCipherSpinner.getSelectedItem().toString());
								} else {
									CertificateUtils.writePemFile(file, cer.privateKey, "", "");
								}
								CertificateUtils.writePemFile(CaRootFragment.getOrCreateFile(directory,
										commonName + "-" + cer.keyAlgorithm + "-pubkey.pem"), cer.publicKey, "", null);
							}

							if (listener.fragment.keyStoreStorageSwitch.isChecked()) {
								listener.fragment.saveKeyEntry(listener.fragment.rootView, cer, listener.fragment.privSwitch,
										listener.confirmPasswordField);
							}

							this.progressDialog.dismiss();
							listener.fragment.rootView.post(new SaveLocationToastRunnable(this));
							listener.fragment.fragmentListener.onCertificateCreated();

						} else {
							this.progressDialog.dismiss();
							listener.fragment.rootView.post(new NoRootCertToastRunnable(this));
						}
					}
				} else {
					this.progressDialog.dismiss();
				}
			} catch (Exception e) {
				this.progressDialog.dismiss();
				listener.fragment.rootView.post(new CrashReportToastRunnable(this, e));
			}
		}
	}
