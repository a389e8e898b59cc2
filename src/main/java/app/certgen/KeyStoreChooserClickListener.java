/*
 * With the permission granted, opens a file browser at the CertificatGenerator folder of external
 * storage. The browser is limited to the key store suffixes from resources, and a
 * KeyStoreFileListener is registered to handle the picked file. Without the permission it only
 * requests it, so the user must click again.
 */
package app.certgen;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import filebrowser.FileBrowser;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class KeyStoreChooserClickListener implements View.OnClickListener {
    public final CaRootFragment fragment;

    public KeyStoreChooserClickListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fragmentListener.hasPermission()) {
            // File collapses the doubled separators, so this names the CertificatGenerator folder
            // directly under external storage.
            File mPath = new File(Environment.getExternalStorageDirectory() + "//CertificatGenerator//");
            FileBrowser fileBrowser = new FileBrowser((Activity) fragment.rootView.getContext(), mPath, "KeyStores");
            List<String> list = Arrays.asList(fragment.rootView.getResources().getStringArray(R.array.key_store_format));
            if (list != null)
                fileBrowser.extensions = list;
            KeyStoreFileListener listener = new KeyStoreFileListener(this);
            fileBrowser.fileCallbacks.callbacks.add(listener);
            fileBrowser.show();
        } else
            fragment.fragmentListener.requestPermission();
    }
}
