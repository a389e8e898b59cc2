package app.certgen;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.security.PrivateKey;

import app.pki.CertificateEntry;
import app.pki.CertificateUtils;
import certs.error.KeyException;
import certs.error.SigningException;
import filebrowser.FileCallback;
import util.ProgressUtil;

import main.scheka.ew.certificatgenerator.R;

/**
 * Loads the chosen file as the CA private key, using the password already typed in the fragment.
 */
public class PrivateKeyFileListener implements FileCallback {

    public final CaRootImportClickListener owner;

    public PrivateKeyFileListener(CaRootImportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(File file) {
        PrivateKey privateKey = null;
        try {
            // A PKCS#12 bundle asks for its password below, as an encrypted key without one does.
            if (file.getName().endsWith(".p12") || file.getName().endsWith(".pfx"))
                throw new SigningException(file.getName());
            privateKey = CertificateUtils.loadPrivateKey(file.toString(), owner.fragment.caPrivateKeyPassText.getText().toString());
            // A key picked before any CA gets an entry of its own; picking the CA replaces it.
            if (owner.fragment.keyEntry == null)
                owner.fragment.keyEntry = new CertificateEntry();
            owner.fragment.keyEntry.privateKey = privateKey;
            owner.fragment.caText.requestFocus();
            ProgressUtil.show(owner.fragment.storeCaKeyLayout);
        } catch (SigningException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                PrivateKeyDialogFragment passwordDialog = PrivateKeyDialogFragment.newInstance(file.toString(), KeyType.PK_KEY);
                passwordDialog.listener = owner.fragment.keyStoreCallback;
                passwordDialog.show(owner.fragment.getActivity().getFragmentManager(), owner.fragment.getString(R.string.app_name));
            }
            e.printStackTrace();
        } catch (KeyException e) {
            // On KeyException, the key field is marked invalid and a toast is shown. The stored
            // key is left unchanged.
            ProgressUtil.hide(owner.fragment.storeCaKeyLayout);
            Toast.makeText(owner.fragment.rootView.getContext(), owner.fragment.getString(R.string.enter_priv_passEX), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        // Only a key loaded from this file shows its path; after a failure the field keeps the
        // path of the key still in use.
        if (privateKey != null) {
            owner.fragment.caPrivateKeyPathText.setText(file.toString());
            ProgressUtil.show(owner.fragment.storeCaKeyLayout);
        }

        Log.d(PrivateKeyFileListener.class.getName(), "selected file " + file.toString());
    }
}
