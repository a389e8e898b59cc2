/*
 * Makes the back key walk the fragment's file list up one directory at a time.
 */
package app.certgen;

import android.view.KeyEvent;
import android.view.View;

import layout.CertANDKeyFragment;

public class BackKeyListener implements View.OnKeyListener {

    public final CertANDKeyFragment fragment;

    public BackKeyListener(CertANDKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only the key-up of back is handled, and the key-down returns false below. From
        // /sdcard/Certs it moves to /sdcard and reloads. At a root with no parent, the event is
        // still consumed and nothing changes.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (fragment.currentFile.getParentFile() != null) {
                fragment.currentFile = fragment.currentFile.getParentFile();
                fragment.reload();
            }
            return true;
        }
        return false;
    }

}
