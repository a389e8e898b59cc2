/*
 * On click, with storage permission, opens a file browser in the app's external storage folder. It
 * passes the fragment's keyAlgorithm and filters to certificate extensions. Without permission it
 * only requests it, so the user must click again.
 */
package app.certgen;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import filebrowser.FileBrowser;
import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class ExportCertClickListener implements View.OnClickListener {

    public final CaRootFragment fragment;
    public final Button button;

    public ExportCertClickListener(CaRootFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fragmentListener.hasPermission()) {
            // File collapses the doubled slashes, so this names the CertificatGenerator folder at
            // the storage root.
            File mPath = new File(Environment.getExternalStorageDirectory() + "//CertificatGenerator//");
            // keyAlgorithm is read at click time, so a value changed in the fragment before the
            // click is the one used.
            FileBrowser fileDialogue = new FileBrowser((Activity) fragment.rootView.getContext(), mPath, fragment.keyAlgorithm);
            List<String> extensions = Arrays.asList(fragment.rootView.getResources().getStringArray(R.array.cert_format));
            if (extensions != null) {
                fileDialogue.extensions = extensions;
            }
            // Registered before show so that a selection made in the dialog reaches
            // KeyFileSelectedCallback.
            fileDialogue.fileCallbacks.callbacks.add(new KeyFileSelectedCallback(this));
            fileDialogue.show();
        } else fragment.fragmentListener.requestPermission();
    }
}
