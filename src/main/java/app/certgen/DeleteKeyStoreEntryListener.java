/*
 * Deletes the key store entry selected in the alias spinner. It reloads the key store from the CA
 * path with the private key password, removes the alias, writes the store back, clears the CA key
 * path and lets the fragment update. When the CA path and the working key store path are the same
 * string, the working store is replaced and the aliases are refreshed so both views agree. Errors
 * appear as a toast. Afterwards, an empty alias list hides the CA info row and prompts for
 * entries.
 */
package app.certgen;

import android.view.View;
import android.widget.Toast;

import java.security.KeyStoreException;

import app.pki.CertificateUtils;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class DeleteKeyStoreEntryListener implements View.OnClickListener {
    public final CaRootFragment fragment;

    public DeleteKeyStoreEntryListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        try {
            String currentAlias = fragment.keyRootAliasSpinner.getSelectedItem().toString();
            // The store is read fresh from the file, so the deletion applies to what is currently
            // on disk.
            fragment.loadedKeyStore = CertificateUtils.loadOrCreateKeyStore(fragment.caPathText.getText().toString(), fragment.privKeyPassword);
            fragment.loadedKeyStore.deleteEntry(currentAlias);
            CertificateUtils.saveKeyStore(fragment.loadedKeyStore, fragment.caPathText.getText().toString(), fragment.privKeyPassword);
            fragment.caPrivateKeyPathText.setText("");
            fragment.postUpdate(fragment.rootView);
            // Both paths must be non-empty and equal as strings. compareTo returns 0 only for
            // identical text, so one file written two ways is not matched.
            if (!fragment.caPathText.getText().toString().isEmpty() && !fragment.keyStorePathText.getText().toString().isEmpty() && fragment.caPathText.getText().toString().compareTo(fragment.keyStorePathText.getText().toString()) == 0) {
                fragment.workingKeyStore = fragment.loadedKeyStore;
                fragment.refreshAliases();
            }
        } catch (KeyStoreException e) {
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // Runs whether or not the deletion succeeded, so a failed delete can still hide the row if
        // the list is empty.
        if (fragment.keyRootAliasSpinner.getCount() == 0) {
            fragment.caInfoActionRow.setVisibility(View.GONE);
            fragment.caPrivateKeyPathText.setText("");
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.enter_key_store_entries), Toast.LENGTH_LONG).show();
        }
    }
}
