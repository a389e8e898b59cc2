/*
 * Receives the file picked in the key store browser and clears the form's key store path and
 * password fields. It then opens a PrivateKeyDialogFragment for that path as a key store, so its
 * password can be entered. The dialog reports to the fragment's keyStoreCallback.
 */
package app.certgen;

import java.io.File;

import filebrowser.FileCallback;

import main.scheka.ew.certificatgenerator.R;

public class KeyStoreFileListener implements FileCallback {

    public final KeyStoreChooserClickListener owner;

    public KeyStoreFileListener(KeyStoreChooserClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(File f) {
        owner.fragment.keyStorePathText.setText("");
        owner.fragment.keyStorePassText.setText("");
        PrivateKeyDialogFragment privateKeyDialogFragment = PrivateKeyDialogFragment.newInstance(f.toString(), KeyType.Key_Store);
        privateKeyDialogFragment.listener = owner.fragment.keyStoreCallback;
        privateKeyDialogFragment.show(owner.fragment.getActivity().getFragmentManager(), owner.fragment.getString(R.string.app_name));
    }
}
