/*
 * Holds its GenerateButtonListener so that run can take the toast context from that listener's
 * fragment root view and the text from the fragment's enter_priv_passEX2 string, shown for the
 * long duration.
 */
package app.certgen;

import android.widget.Toast;

import main.scheka.ew.certificatgenerator.R;

/*
      Shows a toast asking for the private key password.
*/

public class EnterPassToastRunnable implements Runnable {

    public final GenerateButtonListener owner;

    public EnterPassToastRunnable(final GenerateButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.fragment.rootView.getContext(), owner.fragment.getString(
                R.string.enter_priv_passEX2), Toast.LENGTH_LONG).show();
    }
}
