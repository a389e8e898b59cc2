/*
 * Reacts to the key algorithm radio buttons on the CA form. It stores the chosen algorithm name in
 * the fragment, loads matching signature algorithm and key length choices into the two spinners,
 * and resets the form. Each change first shows the key length controls and the private key switch;
 * the GOST branch then hides them again. After the switch, the algorithm name is logged to
 * Firebase Analytics as both the event name and the item name. The fragment's rootView, privSwitch
 * and analytics must be set before any check change arrives.
 */
package app.certgen;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import layout.CaRootFragment;

import main.scheka.ew.certificatgenerator.R;

public class AlgorithmRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final CaRootFragment fragment;
    public final Spinner keyLengthSpinner;
    public final TextView keyLengthLabel;
    public final Spinner algorithmSpinner;

    public AlgorithmRadioListener(CaRootFragment fragment, Spinner keyLengthSpinner, TextView keyLengthLabel, Spinner algorithmSpinner) {
        this.fragment = fragment;
        this.keyLengthSpinner = keyLengthSpinner;
        this.keyLengthLabel = keyLengthLabel;
        this.algorithmSpinner = algorithmSpinner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        ArrayAdapter<CharSequence> adapter = null;
        // Visibility is restored before the switch, so leaving GOST for another algorithm brings
        // back the controls that GOST hid.
        keyLengthSpinner.setVisibility(View.VISIBLE);
        fragment.privSwitch.setVisibility(View.VISIBLE);
        keyLengthLabel.setVisibility(View.VISIBLE);
        switch (i) {
            case R.id.rsaRadio:
                fragment.keyAlgorithm = "RSA";
                // Spinner items come from the string array resource for the chosen algorithm. They
                // use the standard platform layouts for the item and for the drop-down.
                adapter = ArrayAdapter.createFromResource(fragment.rootView.getContext(),
                        R.array.signature_agorithm_rsa, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                algorithmSpinner.setAdapter(adapter);
                adapter = ArrayAdapter.createFromResource(fragment.rootView.getContext(),
                        R.array.signature_keylength_RSA, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                keyLengthSpinner.setAdapter(adapter);
                // Each branch calls resetForm only after both spinners have their new adapters.
                CaRootFragment.resetForm(fragment);
                break;
            case R.id.dsaRadio:
                fragment.keyAlgorithm = "DSA";
                adapter = ArrayAdapter.createFromResource(fragment.rootView.getContext(),
                        R.array.signature_agorithm_dsa, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                algorithmSpinner.setAdapter(adapter);
                adapter = ArrayAdapter.createFromResource(fragment.rootView.getContext(),
                        R.array.signature_keylength_DSA, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                keyLengthSpinner.setAdapter(adapter);
                CaRootFragment.resetForm(fragment);
                break;
            case R.id.eccRadio:
                // The stored name is "ECDSA", and that string also becomes the analytics event
                // name below.
                fragment.keyAlgorithm = "ECDSA";
                adapter = ArrayAdapter.createFromResource(fragment.rootView.getContext(),
                        R.array.signature_agorithm_ecc, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                algorithmSpinner.setAdapter(adapter);
                adapter = ArrayAdapter.createFromResource(fragment.rootView.getContext(),
                        R.array.signature_keylength_ecc, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                keyLengthSpinner.setAdapter(adapter);
                CaRootFragment.resetForm(fragment);
                break;
            case R.id.gostRadio:
                fragment.keyAlgorithm = "GOST";
                adapter = ArrayAdapter.createFromResource(fragment.rootView.getContext(),
                        R.array.signature_agorithm_gost, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                algorithmSpinner.setAdapter(adapter);
                // GOST loads no key length list, so the key length spinner keeps the previous
                // algorithm's adapter while it is hidden.
                keyLengthSpinner.setVisibility(View.GONE);
                fragment.privSwitch.setVisibility(View.GONE);
                keyLengthLabel.setVisibility(View.GONE);
                // Unchecking here keeps a private key option that was turned on for another
                // algorithm from carrying over to GOST.
                fragment.privSwitch.setChecked(false);
                CaRootFragment.resetForm(fragment);
                break;
            // RadioGroup passes -1 when the check is cleared. That id, like any other unknown id,
            // changes nothing here. The analytics call below then logs the previous keyAlgorithm
            // again.
            default:
                break;
        }
        Bundle algorithm = new Bundle();
        algorithm.putString(FirebaseAnalytics.Param.ITEM_ID, "Algorithm");
        algorithm.putString(FirebaseAnalytics.Param.ITEM_NAME, fragment.keyAlgorithm);
        // The algorithm name doubles as the event name, so each algorithm shows up as its own
        // event, for example "RSA" or "GOST".
        fragment.analytics.logEvent(fragment.keyAlgorithm, algorithm);
    }
}
