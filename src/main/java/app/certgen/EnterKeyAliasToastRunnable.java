/*
 * Shows a long toast with the enter_key_alias_key string. The owning GenerateButtonListener's
 * fragment supplies both the root view context and the string lookup.
 */
package app.certgen;

import android.widget.Toast;

import main.scheka.ew.certificatgenerator.R;

public class EnterKeyAliasToastRunnable implements Runnable {

    public final GenerateButtonListener owner;

    public EnterKeyAliasToastRunnable(final GenerateButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.fragment.rootView.getContext(),
                owner.fragment.getString(R.string.enter_key_alias_key), Toast.LENGTH_LONG).show();
    }
}
