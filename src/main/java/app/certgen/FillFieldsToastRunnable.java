/*
 * Shows the h_please_fill_fields string in a toast of short duration, unlike the long toasts of
 * the other prompts. The context and text come from the owning listener's fragment.
 */
package app.certgen;

import android.widget.Toast;

import main.scheka.ew.certificatgenerator.R;

public class FillFieldsToastRunnable implements Runnable {

    public final GenerateButtonListener owner;

    public FillFieldsToastRunnable(final GenerateButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.fragment.rootView.getContext(),
                owner.fragment.getString(R.string.h_please_fill_fields), Toast.LENGTH_SHORT).show();
    }
}
