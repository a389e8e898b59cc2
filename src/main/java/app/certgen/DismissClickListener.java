/*
 * Click handler that dismisses the purchase dialog it was built with; the clicked view is not
 * used.
 */
package app.certgen;

import android.view.View;

public class DismissClickListener implements View.OnClickListener{

    public final PurchaseDialogFragment dialog;

    public DismissClickListener(final PurchaseDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
