/*
 * Builds one adapter from every alias in the fragment's working keystore and attaches it to both
 * the key alias view and the CA alias view, so the two offer the same choices.
 */
package app.certgen;

import android.widget.ArrayAdapter;

import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Collections;

import layout.CaRootFragment;

/*
    Fills both keystore alias fields with the aliases of the working keystore.
 */

public class AliasAdapterLoader implements Runnable {

    public final CaRootFragment fragment;

    public AliasAdapterLoader(final CaRootFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<String> spinnerArray = new ArrayList<>();
        try {
            // If aliases() throws, the trace is printed and the empty list made above is kept, so
            // both views get an adapter with no entries.
            spinnerArray = Collections.list(fragment.workingKeyStore.aliases());
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> aliasAdapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.select_dialog_item, spinnerArray);
        fragment.keyStoreAliasView.setAdapter(aliasAdapter);
        // The same adapter instance backs both views, so a change to its data shows in each.
        fragment.keyStoreCaAliasView.setAdapter(aliasAdapter);
    }
}
