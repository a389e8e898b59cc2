/*
 * Toggles the key store storage section of the CA form. Switching it on logs an analytics event,
 * labels the switch ON and expands the section's layout. Switching it off relabels the switch OFF
 * and collapses the layout.
 */
package app.certgen;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import layout.CaRootFragment;

import util.ProgressUtil;

public class KeyStoreCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CaRootFragment fragment;

    public KeyStoreCheckListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Bundle checkedb = new Bundle();
            checkedb.putString(FirebaseAnalytics.Param.ITEM_ID, "KeyStore");
            checkedb.putString(FirebaseAnalytics.Param.ITEM_NAME, "ON");
            // Only the ON state is logged; switching off records nothing.
            fragment.analytics.logEvent("Key_Store_Setted", checkedb);
            fragment.keyStoreStorageSwitch.setText("ON");
            ProgressUtil.expand(fragment.keyStoreStorageLayout);
        } else {
            fragment.keyStoreStorageSwitch.setText("OFF");
            ProgressUtil.collapse(fragment.keyStoreStorageLayout);
        }
    }
}
