/*
 * Picks the CA private key once storage permission is granted; otherwise it only requests
 * permission. When the CA path field names a key store format, the loaded store goes to
 * KeyStoreSelectDialog through its static keyStore field, and the fragment's keyLoader receives
 * the chosen alias. Otherwise a file browser filtered to certificate and key extensions opens, and
 * PrivateKeyFileListener loads the picked file.
 */
package app.certgen;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import filebrowser.FileBrowser;
import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

/**
 * Handles clicks that pick the CA private key, either from a loaded key store or from a file
 */
public class CaRootImportClickListener implements View.OnClickListener {
    public final CaRootFragment fragment;

    public CaRootImportClickListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fragmentListener.hasPermission()) {
            FileBrowser fileDialogue = null;
            if (CaRootFragment.containsAny(Arrays.asList(fragment.rootView.getResources().getStringArray(R.array.key_store_format)).toArray(), fragment.caPathText.getText().toString())) {
                // The static field must be set before show, because the dialog reads it while
                // building its alias list.
                KeyStoreSelectDialog.keyStore = fragment.loadedKeyStore;
                KeyStoreSelectDialog keyStoreSelectDialog = new KeyStoreSelectDialog();
                keyStoreSelectDialog.callback = fragment.keyLoader;
                keyStoreSelectDialog.show(fragment.getActivity().getFragmentManager(), fragment.getString(R.string.app_name));

            } else {
                if (fragment.caPathText.getText().toString().isEmpty() && !Arrays.asList(fragment.rootView.getResources().getStringArray(R.array.key_store_format)).contains(fragment.caPathText.getText().toString())) {
                    // Nothing has been chosen yet, so browsing starts in the app's folder on
                    // external storage. File collapses the doubled slashes in this path.
                    File mPath = new File(Environment.getExternalStorageDirectory() + "//CertificatGenerator//");
                    fileDialogue = new FileBrowser((Activity) fragment.rootView.getContext(), mPath, null);
                } else {
                    // Browsing starts in the folder of the current path:
                    // /sdcard/CertificatGenerator/ca.crt gives /sdcard/CertificatGenerator.
                    int last = fragment.caPathText.getText().toString().lastIndexOf("/");
                    String path = fragment.caPathText.getText().toString().substring(0, last);
                    Log.d(CaRootImportClickListener.class.getName(), "selected file " + path);
                    File mPath = new File(path);
                    fileDialogue = new FileBrowser((Activity) fragment.rootView.getContext(), mPath, Arrays.asList(fragment.rootView.getResources().getStringArray(R.array.certpkey_format)), null);
                }


                // Both branches end with the certpkey_format filter, whatever the constructor was
                // given.
                List<String> extensions = Arrays.asList(fragment.rootView.getResources().getStringArray(R.array.certpkey_format));
                if (extensions != null) {
                    fileDialogue.extensions = extensions;
                }
                // The listener is registered before show, so the picked file reaches
                // PrivateKeyFileListener.
                fileDialogue.fileCallbacks.callbacks.add(new PrivateKeyFileListener(this));
                fileDialogue.show();
            }
        }

        else fragment.fragmentListener.requestPermission();
    }
}
