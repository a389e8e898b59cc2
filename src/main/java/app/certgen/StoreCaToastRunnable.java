/*
 * Clears the CA alias, alias password and confirmation fields on the CA root fragment, then shows
 * the store_root_ca_intoksBN string in a long toast.
 */
package app.certgen;

import android.widget.Toast;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class StoreCaToastRunnable implements Runnable {

    public final CaRootFragment fragment;

    public StoreCaToastRunnable(final CaRootFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // These calls change views, so run must execute on the UI thread, for example when posted
        // to the fragment's root view.
        fragment.keyStoreCaAliasView.setText("");
        fragment.keyStoreCaAliasPassText.setText("");
        fragment.keyStoreCaAliasPassConfirmText.setText("");
        Toast.makeText(fragment.rootView.getContext(), fragment.getString(
                R.string.store_root_ca_intoksBN), Toast.LENGTH_LONG).show();
    }
}
