/*
 * Accept handler of the password dialog. It stores the typed text, even if empty, in the dialog,
 * and reports it with the static filePath and keyType to the dialog's listener. Then it dismisses
 * the dialog.
 */
package app.certgen;

import android.view.View;
import android.widget.EditText;

public class PasswordConfirmClickListener implements View.OnClickListener {
    public final PrivateKeyDialogFragment dialog;
    public final EditText passwordField;

    public PasswordConfirmClickListener(PrivateKeyDialogFragment dialog, EditText password) {
        this.dialog = dialog;
        this.passwordField = password;
    }

    @Override
    public void onClick(View v) {
        dialog.password = passwordField.getText().toString();
        dialog.listener.onResult(PrivateKeyDialogFragment.filePath, dialog.password,PrivateKeyDialogFragment.keyType);
        dialog.dismiss();
    }
}
