/*
 * Closes the certificate overview dialog it was built with when the attached view is clicked.
 */
package app.certgen;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final CertOverviewDialogFragment dialog;

    public DismissDialogListener(CertOverviewDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
