/*
 * Toggles the child CA section of the CA form. Turning it on logs an analytics event, labels the
 * switch ON and expands the root layout. It also expands the store-key layout when a CA private
 * key path is already filled in. Turning it off relabels the switch and collapses both layouts.
 */
package app.certgen;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import layout.CaRootFragment;

import util.ProgressUtil;

public class ChildCaCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CaRootFragment fragment;

    public ChildCaCheckListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Bundle checkedb = new Bundle();
            checkedb.putString(FirebaseAnalytics.Param.ITEM_ID, "CHILDCA");
            checkedb.putString(FirebaseAnalytics.Param.ITEM_NAME, "ON");
            fragment.analytics.logEvent("Child_CA_USED", checkedb);
            fragment.childSwitch.setText("ON");
            ProgressUtil.expand(fragment.rootLayout);
            // An empty CA key path keeps the store-key layout collapsed even while the child CA
            // section opens.
            if (!fragment.caPrivateKeyPathText.getText().toString().isEmpty())
                ProgressUtil.expand(fragment.storeCaKeyLayout);
        } else {
            fragment.childSwitch.setText("OFF");
            ProgressUtil.collapse(fragment.rootLayout);
            ProgressUtil.collapse(fragment.storeCaKeyLayout);
        }
    }
}
