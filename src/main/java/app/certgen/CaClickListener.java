/*
 * Click handler that passes its fragment to the static CaRootFragment.resetForm; the clicked view
 * is ignored.
 */
package app.certgen;

import android.view.View;

import layout.CaRootFragment;

public class CaClickListener implements View.OnClickListener{

    public final CaRootFragment fragment;

    public CaClickListener(final CaRootFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        CaRootFragment.resetForm(fragment);
    }
}
