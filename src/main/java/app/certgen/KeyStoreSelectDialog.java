/*
 * Lets the user pick a private key entry from an already loaded key store and enter its password.
 * The store comes through the static keyStore field, shared by every instance, which the caller
 * sets before showing. The alias list is built from it when the view is created, and
 * KeyStoreUnlockClickListener checks the password and passes the choice to callback.
 */
package app.certgen;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.RequiresApi;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.scheka.ew.certificatgenerator.R;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class KeyStoreSelectDialog extends DialogFragment {

    /**
     * Must be non-null and loaded before the view is created. Nothing here clears it after the
     * dialog closes.
     */
    public static KeyStore keyStore;

    /**
     * Set by the caller before showing; onDetach clears it.
     */
    public KeyLoader callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View v = inflater.inflate(R.layout.fragment_key_store_select_pop_up, container, false);
        Button button = (Button) v.findViewById(R.id.acceptButton);
        Spinner aliasSpinner = v.findViewById(R.id.keyStoreAliases);
        List<String> aliases = new ArrayList<>();

       try {
           for (String alias :  Collections.list(keyStore.aliases())) {
               // Only key entries are listed and trusted certificate entries are skipped, so a
               // store holding only certificates gives an empty spinner.
               if(keyStore.isKeyEntry(alias) )
                   aliases.add(alias);
           }
       } catch (KeyStoreException e) {
           // A store that was never loaded throws KeyStoreException here. The dialog still opens,
           // with whatever aliases were gathered so far.
           e.printStackTrace();
       }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(v.getContext(),
                android.R.layout.simple_spinner_item, aliases);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aliasSpinner.setAdapter(adapter);

        final EditText keyStorePass = v.findViewById(R.id.editTextKeyStorePass);

        // The alias spinner is read only when the button is clicked.
        button.setOnClickListener(new KeyStoreUnlockClickListener(this,keyStorePass, aliasSpinner));

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
