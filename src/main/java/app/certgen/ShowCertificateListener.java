/*
 * Opens the certificate overview dialog for the CA form. When the alias spinner has entries, the
 * certificate is read from the loaded key store under the selected alias. Otherwise the fragment's
 * loaded key entry is used if there is one, and with neither nothing is shown.
 */
package app.certgen;

import android.view.View;

import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class ShowCertificateListener implements View.OnClickListener {
    public final CaRootFragment fragment;

    public ShowCertificateListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            CertificateOverviewDialog certificateOverviewDialog = new CertificateOverviewDialog();
            if (fragment.keyRootAliasSpinner.getCount() > 0) {
                // Errors from the lookup or the cast are caught below and only printed, so the
                // click then opens nothing.
                certificateOverviewDialog.certificate = (X509Certificate) fragment.loadedKeyStore.getCertificate(fragment.keyRootAliasSpinner.getSelectedItem().toString());
                certificateOverviewDialog.show(fragment.activity.getFragmentManager(), fragment.getString(R.string.app_name));
            } else if (fragment.keyEntry != null) {
                certificateOverviewDialog.certificate = fragment.keyEntry.certificate;
                certificateOverviewDialog.show(fragment.activity.getFragmentManager(), fragment.getString(R.string.app_name));
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
