/*
 * When the fragment's listener reports that the permission is granted, opens a
 * KeyStoreCreateDialog whose callback is the fragment's keyLoader. Otherwise it only requests the
 * permission, so the user must click again once it is granted.
 */
package app.certgen;

import android.view.View;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class CaDialogClickListener implements View.OnClickListener {
    public final CaRootFragment fragment;

    public CaDialogClickListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fragmentListener.hasPermission()) {
            KeyStoreCreateDialog caAliasDialog = new KeyStoreCreateDialog();
            caAliasDialog.callback = fragment.keyLoader;
            caAliasDialog.show(fragment.getActivity().getFragmentManager(), fragment.getString(R.string.app_name));
        } else
            fragment.fragmentListener.requestPermission();
    }
}
