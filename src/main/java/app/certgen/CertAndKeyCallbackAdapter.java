/*
 * Lets the file fragment act as a KeyStoreCallback: reload requests reload it, and key results are
 * ignored.
 */
package app.certgen;

import layout.CertANDKeyFragment;

public class CertAndKeyCallbackAdapter implements KeyStoreCallback {
    public final CertANDKeyFragment fragment;

    public CertAndKeyCallbackAdapter(CertANDKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String path, String password, KeyType keyType) {

    }

    @Override
    public void onReload() {
        fragment.reload();
    }
}
