/*
 * Built for a CertificateGenerateTask, it reaches the fragment through the task's listener for
 * both the toast context and the no_root_cert_data text, shown for the long duration.
 */
package app.certgen;

import android.widget.Toast;

import main.scheka.ew.certificatgenerator.R;

/*
    Shows a toast that no root certificate data is available.
 */
public class NoRootCertToastRunnable implements Runnable {

    public final CertificateGenerateTask owner;

    public NoRootCertToastRunnable(final CertificateGenerateTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.listener.fragment.rootView.getContext(),
                owner.listener.fragment.getString(R.string.no_root_cert_data), Toast.LENGTH_LONG).show();
    }
}
