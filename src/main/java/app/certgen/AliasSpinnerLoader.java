/*
 * Fills the root-alias spinner with the aliases of the fragment's loaded keystore. It also shows
 * the CA info action row when that keystore holds at least one entry; an empty keystore hides the
 * row and clears the CA path text.
 */
package app.certgen;

import android.view.View;
import android.widget.ArrayAdapter;

import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Collections;

import layout.CaRootFragment;

public class AliasSpinnerLoader implements Runnable {

    public final CaRootFragment fragment;
    public final View view;

    public AliasSpinnerLoader(final CaRootFragment fragment, final View view){
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        ArrayList<String> aliases = new ArrayList<>();
        try {
            // aliases() is read before size(): if aliases() throws, the spinner gets the empty
            // list; if only size() throws, the aliases are kept but the row and path text stay as
            // they were.
            aliases = Collections.list(fragment.loadedKeyStore.aliases());
            if (fragment.loadedKeyStore.size() > 0){
                fragment.caInfoActionRow.setVisibility(View.VISIBLE);
            } else {
                fragment.caInfoActionRow.setVisibility(View.GONE);
                fragment.caPathText.setText("");
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // The adapter takes its context from the view passed in, not from the fragment.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this.view.getContext(),
                android.R.layout.simple_spinner_item, aliases);
        // The closed spinner and its open list use separate platform layouts.
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fragment.keyRootAliasSpinner.setAdapter(spinnerArrayAdapter);
    }
}
