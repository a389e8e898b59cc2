/*
 * On each touch, tests whether the CA, common name, organization, locality, country and valid-from
 * fields are all filled in.
 */
package app.certgen;

import android.view.MotionEvent;
import android.view.View;

import util.StringUtil;
import layout.CaRootFragment;

public class FieldTouchListener implements View.OnTouchListener {

    public final CaRootFragment fragment;

    public FieldTouchListener(final CaRootFragment fragment){
        this.fragment = fragment;
    }

    // Only reads the form fields; the touch event is never consumed.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The && chain stops at the first empty field; the valid-from field is checked with
        // String.isEmpty on its text rather than StringUtil.isEmpty.
        if (!StringUtil.isEmpty(fragment.caText) && !StringUtil.isEmpty(fragment.commonNameText) &&
                !StringUtil.isEmpty(fragment.organizationText) && !StringUtil.isEmpty(fragment.localityText) &&
                !StringUtil.isEmpty(fragment.countryText) && !fragment.validFromText.getText().toString().isEmpty()) {
        }
        // Returning false lets the view's own handling, such as focus and typing, proceed.
        return false;
    }
}
