/*
 * Reads the private key and certificate stored under one alias in the fragment's loaded keystore.
 * Only when both reads succeed does it replace the fragment's key entry with a new
 * CertificateEntry and show the alias in the CA private key path field. DateFieldClickListener and
 * CreateCertClickListener later read that entry.
 */
package app.certgen;

import android.widget.Toast;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import util.ProgressUtil;
import layout.CaRootFragment;
import app.pki.CertificateEntry;

public class KeyLoader {

    public final CaRootFragment fragment;

    public KeyLoader(final CaRootFragment fragment) {
        this.fragment = fragment;
    }

    public void loadKeyAndCertificate(final String alias, final char[] password) {
        X509Certificate cert = null;
        PrivateKey key = null;
        try {
            // A wrong password raises UnrecoverableKeyException. For an alias with no entry, both
            // calls return null, so the new entry holds a null key and certificate.
            key = (PrivateKey) fragment.loadedKeyStore.getKey(alias, password);
            cert = (X509Certificate) fragment.loadedKeyStore.getCertificate(alias);
            // The store-CA-key layout goes through ProgressUtil.show on success and through hide
            // on failure.
            ProgressUtil.show(fragment.storeCaKeyLayout);
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            // On failure the earlier entry and alias are kept.
            ProgressUtil.hide(fragment.storeCaKeyLayout);
            // The toast shows the exception's message, and the return keeps the code below from
            // touching keyEntry.
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        fragment.keyEntry = new CertificateEntry();
        fragment.keyEntry.certificate = cert;
        // The chain holds only this certificate, not its issuers.
        fragment.keyEntry.chain.add(cert);
        fragment.keyEntry.privateKey = key;
        fragment.caPrivateKeyPathText.setText(alias);
    }
}
