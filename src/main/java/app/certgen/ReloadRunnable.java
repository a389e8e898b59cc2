/*
 * Wraps the fragment's reload so it can be passed wherever a Runnable is expected.
 */
package app.certgen;

import layout.CertANDKeyFragment;

public class ReloadRunnable implements Runnable {
    public final CertANDKeyFragment fragment;

    public ReloadRunnable(CertANDKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reload();
    }
}
