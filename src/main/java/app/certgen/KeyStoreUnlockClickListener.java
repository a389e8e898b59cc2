/*
 * Handles the accept button of KeyStoreSelectDialog. With a password and an alias chosen, it
 * checks the password against the static key store, hands alias and password to the dialog's
 * KeyLoader and closes the dialog. Missing input or a failed check shows a short toast and leaves
 * the dialog open for another try.
 */
package app.certgen;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import main.scheka.ew.certificatgenerator.R;

public class KeyStoreUnlockClickListener implements View.OnClickListener {
    public final KeyStoreSelectDialog dialog;
    public final EditText passwordField;
    public final Spinner aliasSpinner;

    public KeyStoreUnlockClickListener(KeyStoreSelectDialog dialog, EditText keyStorePass, Spinner keyStoreAliases) {

        this.dialog = dialog;
        this.passwordField = keyStorePass;
        this.aliasSpinner = keyStoreAliases;
    }

    @Override
    public void onClick(View v) {
        try {
            // A store without key entries leaves the alias spinner empty, which asks to fill the
            // fields like an empty password.
            if (!passwordField.getText().toString().isEmpty() && aliasSpinner.getSelectedItem() != null) {
                // The returned key is discarded; this call only proves the password. A wrong
                // password throws UnrecoverableKeyException before the loader is called.
                KeyStoreSelectDialog.keyStore.getKey(aliasSpinner.getSelectedItem().toString(), passwordField.getText().toString().toCharArray());
                dialog.callback.loadKeyAndCertificate(aliasSpinner.getSelectedItem().toString(),passwordField.getText().toString().toCharArray());
                dialog.dismiss();
            } else {
                Toast.makeText(v.getRootView().getContext(), dialog.getString(R.string.h_please_fill_fields), Toast.LENGTH_SHORT).show();
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            // The toast text is the exception's own message.
            Toast.makeText(v.getRootView().getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
