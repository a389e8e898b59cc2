/*
 * Dialog click listener that does nothing on click and keeps no reference to the spinner it gets.
 */
package filebrowser;

import android.content.DialogInterface;

import scheka.controls.MultiSelectionSpinner;

public class SpinnerClickListener implements DialogInterface.OnClickListener {

    public SpinnerClickListener(MultiSelectionSpinner multiSelectionSpinner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no action
    }
}
