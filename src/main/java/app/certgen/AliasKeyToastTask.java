/*
 * When run, shows a long toast that asks for the CA alias key, taking context and text from the
 * fragment of the owning CreateCertClickListener.
 */
package app.certgen;

import android.widget.Toast;

import main.scheka.ew.certificatgenerator.R;

public class AliasKeyToastTask implements Runnable {
    public final CreateCertClickListener owner;

    public AliasKeyToastTask(CreateCertClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.fragment.rootView.getContext(), owner.fragment.getString(R.string.enter_key_ca_alias_key), Toast.LENGTH_LONG).show();
    }
}
