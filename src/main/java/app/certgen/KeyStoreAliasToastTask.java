/*
 * When run, shows a long toast that asks for the CA alias of the key store, taking context and
 * text from the fragment of the owning CreateCertClickListener.
 */
package app.certgen;

import android.widget.Toast;

import main.scheka.ew.certificatgenerator.R;

public class KeyStoreAliasToastTask implements Runnable {
    public final CreateCertClickListener owner;

    public KeyStoreAliasToastTask(CreateCertClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.fragment.rootView.getContext(), owner.fragment.getString(R.string.enter_key_ca_alias_key_store), Toast.LENGTH_LONG).show();
    }
}
