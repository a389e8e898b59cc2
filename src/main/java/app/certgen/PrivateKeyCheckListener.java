/*
 * Toggles the private key section of the CA form. Switching it on logs an analytics event, labels
 * the switch ON, expands the private key layout and hides the two key store alias password fields.
 * Switching it off reverses each step. The alias password fields are therefore visible only while
 * the switch is off.
 */
package app.certgen;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import layout.CaRootFragment;

import util.ProgressUtil;

public class PrivateKeyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CaRootFragment fragment;

    public PrivateKeyCheckListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Bundle checkedb = new Bundle();
            // The item id matches the one the child CA listener uses, so only the event name tells
            // the two apart.
            checkedb.putString(FirebaseAnalytics.Param.ITEM_ID, "CHILDCA");
            checkedb.putString(FirebaseAnalytics.Param.ITEM_NAME, "ON");
            fragment.analytics.logEvent("Priv_Key_Setted", checkedb);
            fragment.privSwitch.setText("ON");
            ProgressUtil.expand(fragment.privKeyLayout);
            fragment.keyStoreAliasPassText.setVisibility(View.GONE);
            fragment.keyStoreAliasPassConfirmText.setVisibility(View.GONE);
        } else {
            fragment.privSwitch.setText("OFF");
            ProgressUtil.collapse(fragment.privKeyLayout);
            fragment.keyStoreAliasPassText.setVisibility(View.VISIBLE);
            fragment.keyStoreAliasPassConfirmText.setVisibility(View.VISIBLE);
        }
    }
}
