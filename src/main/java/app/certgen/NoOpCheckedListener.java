/*
 * Check-change listener whose constructor keeps nothing and whose callback does nothing, so
 * attaching it has no effect.
 */
package app.certgen;

import android.widget.CompoundButton;

import layout.CaRootFragment;

public class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public NoOpCheckedListener(CaRootFragment fragment) {

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    }
