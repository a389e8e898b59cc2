package app.certgen;

import java.io.File;

import filebrowser.FileCallback;

import main.scheka.ew.certificatgenerator.R;

/**
 * Listens for selected files
 */
public class KeyStoreFileSelectedListener implements FileCallback {


    public final KeyStoreSelectClickListener parent;

    public KeyStoreFileSelectedListener(KeyStoreSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void accept(File file) {

        // A key store replaces any earlier certificate and key file choice, so both paths are
        // cleared first.
        parent.fragment.caPathText.setText("");
        parent.fragment.caPrivateKeyPathText.setText("");

        // The password is asked for by PrivateKeyDialogFragment with type Key_Store_Path. Its result goes
        // to the fragment's keyStoreCallback.
        PrivateKeyDialogFragment passwordDialog = PrivateKeyDialogFragment.newInstance(file.toString(), KeyType.Key_Store_Path);
        passwordDialog.listener = parent.fragment.keyStoreCallback;
        passwordDialog.show(parent.fragment.getActivity().getFragmentManager(), parent.fragment.getString(R.string.app_name));
    }
}
