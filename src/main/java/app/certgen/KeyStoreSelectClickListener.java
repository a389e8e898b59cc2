/*
 * On click, with storage permission, opens a file browser in the app's external storage folder,
 * filtered to key store extensions and passed "KeyStores". A picked file goes to
 * KeyStoreFileSelectedListener, which clears the CA path fields and asks for the store's password.
 * Without permission it only requests it.
 */
package app.certgen;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import filebrowser.FileBrowser;
import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class KeyStoreSelectClickListener implements View.OnClickListener {


    public final CaRootFragment fragment;

    public KeyStoreSelectClickListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fragmentListener.hasPermission()) {
            File mPath = new File(Environment.getExternalStorageDirectory() + "//CertificatGenerator//");
            FileBrowser fileDialogue = new FileBrowser((Activity) fragment.rootView.getContext(), mPath, "KeyStores");
            List<String> extensions = Arrays.asList(fragment.rootView.getResources().getStringArray(R.array.key_store_format));
            if (extensions != null) {
                fileDialogue.extensions = extensions;
            }
            // Registered before show, so a selection in the dialog reaches the listener.
            fileDialogue.fileCallbacks.callbacks.add(new KeyStoreFileSelectedListener(this));
            fileDialogue.show();
        } else fragment.fragmentListener.requestPermission();
    }
}
