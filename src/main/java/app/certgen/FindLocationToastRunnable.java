/*
 * Shows the h_you_can_find string in a long toast. The context and text are reached through the
 * CertificateGenerateTask's listener and that listener's fragment.
 */
package app.certgen;

import android.widget.Toast;

import main.scheka.ew.certificatgenerator.R;

public class FindLocationToastRunnable implements Runnable {

    public final CertificateGenerateTask owner;

    public FindLocationToastRunnable(final CertificateGenerateTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.listener.fragment.rootView.getContext(),
                owner.listener.fragment.getString(R.string.h_you_can_find), Toast.LENGTH_LONG).show();
    }
}
