/*
 * Handles a file chosen in the file browser as the parent CA certificate. It clears the CA path
 * and private key fields and replaces the fragment's keyEntry with one that holds only the loaded
 * certificate. It also hides the key store alias controls and shows the private key row. The
 * listener's button is enabled, and the path shown, only when loading returned a certificate.
 */
package app.certgen;

import android.view.View;

import java.io.File;
import java.security.cert.X509Certificate;

import app.pki.CertificateEntry;
import app.pki.CertificateUtils;

import filebrowser.FileCallback;

public class KeyFileSelectedCallback implements FileCallback {
		public final ExportCertClickListener listener;

		public KeyFileSelectedCallback(ExportCertClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void accept(File file) {
			// use selected file
			listener.fragment.caPathText.setText("");
			listener.fragment.caPrivateKeyPathText.setText("");
			listener.fragment.caPrivateKeyPassText.setText("");

			listener.fragment.privateKeyPathRow.setVisibility(View.VISIBLE);

			// keyEntry is replaced before loading. Its chain holds the certificate, if one loaded.
			listener.fragment.keyEntry = new CertificateEntry();
			X509Certificate certificate = CertificateUtils.loadCertificate(file.toString());
			listener.fragment.keyEntry.certificate = certificate;
			if (certificate != null)
				listener.fragment.keyEntry.chain.add(certificate);

			listener.fragment.keyRootAliasSpinner.setVisibility(View.GONE);
			listener.fragment.keyStoreDeleteButton.setVisibility(View.GONE);

			listener.button.setEnabled(certificate != null);

			listener.fragment.caInfoActionRow.setVisibility(View.VISIBLE);

			listener.fragment.caPrivateKeyPassText.clearFocus();

			if (listener.fragment.keyEntry.certificate != null) {
				listener.fragment.caPathText.setText(file.toString());
			}
			android.util.Log.d(KeyFileSelectedCallback.class.getName(), "selected file " + file.toString());
		}
	}
