/*
 * Acts on an entry chosen in the fragment's file list. Opening a folder navigates into it, and
 * opening a certificate file shows its overview. The delete action hands the file to a dialog.
 */
package app.certgen;

import android.app.DialogFragment;
import android.os.Build;

import java.io.File;

import app.pki.CertificateUtils;
import layout.CertANDKeyFragment;

import main.scheka.ew.certificatgenerator.R;

public class FilePickHandler {
    public final CertANDKeyFragment fragment;

    public FilePickHandler(CertANDKeyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Basic callback for file picking
     *
     * @param file       the selected file or folder
     * @param actionCode the requested action to perform: 0 opens, 1 deletes
     */
    public void onFileChosen(File file, int actionCode) {
        // Action codes other than 0 and 1 do nothing.
        switch (actionCode) {
            case 0:

                // Anything that is not a regular file becomes the new current folder, and the list
                // reloads. This includes a path that no longer exists.
                if (!file.isFile()) {
                    fragment.currentFile = file;
                    fragment.reload();
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {

                    // The overview opens only when the file parses as a certificate and its name
                    // ends, in any case, with .pem, .crt, .cer or .der. A parsed cert.PEM
                    // qualifies, but a parsed cert.txt does not, and it shows no message.
                    if (CertificateUtils.loadCertificate(file.toString()) != null && (file.getName().toLowerCase().endsWith(".pem") || file.getName().toLowerCase().endsWith(".crt") || file.getName().toLowerCase().endsWith(".cer") || file.getName().toLowerCase().endsWith(".der"))) {
                        CertificateOverviewDialog result_dialogue = new CertificateOverviewDialog();
                        result_dialogue.certificate = CertificateUtils.loadCertificate(file.toString());
                        result_dialogue.show(fragment.host.getFragmentManager(), fragment.getString(R.string.app_name));
                    }
                }
                break;
            case 1:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    // Deletion goes through CertOverviewDialogFragment, with the fragment's reloadCallback
                    // attached.
                    CertOverviewDialogFragment deleteDialog = new CertOverviewDialogFragment();
                    deleteDialog.certFile = file;
                    deleteDialog.reloadCallback = fragment.reloadCallback;
                    deleteDialog.show(fragment.host.getFragmentManager(), fragment.getString(R.string.app_name));
                }
                break;
        }
    }
}
