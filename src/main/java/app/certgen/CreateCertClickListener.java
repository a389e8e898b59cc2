/*
 * Checks the keystore storage options on the CA form and, when they pass, saves the fragment's key
 * entry under the typed CA alias and password. Each failed check or failed save posts a toast
 * runnable to the root view instead of showing the message directly. When no branch applies, the
 * click does nothing.
 */
package app.certgen;

import android.view.View;

import util.StringUtil;
import layout.CaRootFragment;

public class CreateCertClickListener implements View.OnClickListener{

    public final CaRootFragment fragment;

    public CreateCertClickListener(final CaRootFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With storage on and store-CA-and-key checked, an empty password, empty confirmation, or
        // a mismatch posts AliasKeyToastTask; for example, "abc" against "abd" gives a non-zero
        // compareTo and lands here.
        if (fragment.keyStoreStorageSwitch.isChecked() &&
                (fragment.storeCaAndKeyIntoKsCheckBox.isChecked() &&
                        (StringUtil.isEmpty(fragment.keyStoreCaAliasPassConfirmText) ||
                                StringUtil.isEmpty(fragment.keyStoreCaAliasPassText) ||
                                fragment.keyStoreCaAliasPassText.getText().toString()
                                        .compareTo(fragment.keyStoreCaAliasPassConfirmText.getText().toString()) != 0))){
            fragment.rootView.post(new AliasKeyToastTask(this));
        } else if (fragment.keyStoreStorageSwitch.isChecked() &&
                ((fragment.storeCaAndKeyIntoKsCheckBox.isChecked() &&
                        (StringUtil.isEmpty(fragment.keyStoreCaAliasPassConfirmText) ||
                                StringUtil.isEmpty(fragment.keyStoreCaAliasPassText))) ||
                        (fragment.storeCaIntoKsCheckBox.isChecked() &&
                                fragment.keyStoreCaAliasView.getText().toString().isEmpty()))){
            // Since the first check already catches empty passwords under store-CA-and-key, this
            // branch is taken when storage is on, store-CA is checked and the CA alias field is
            // empty.
            fragment.rootView.post(new KeyStoreAliasToastTask(this));
        } else if((fragment.keyEntry != null && fragment.storeCaIntoKsCheckBox.isChecked()) ||
                fragment.storeCaAndKeyIntoKsCheckBox.isChecked()){
            try {
                // The save does not test the storage switch, and with store-CA-and-key checked it
                // runs even when keyEntry is null; any exception from saveEntry is reported
                // through CrashLogToastRunnable.
                fragment.saveEntry(fragment.keyEntry, fragment.keyStoreCaAliasView
                        .getText().toString(), fragment.keyStoreCaAliasPassText.getText().toString());
            }
            catch (Exception e){
                fragment.rootView.post(new CrashLogToastRunnable(this, e));
            }
        }
    }
}
