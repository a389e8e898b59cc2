/*
 * Dialog that collects a new key store's name, its format and a password typed twice. The format
 * spinner lists the key_store_format entries. The accept button is handled by
 * PasswordConfirmListener, which gets this dialog and the four input views and reads them when
 * clicked.
 */
package app.certgen;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.RequiresApi;

import app.certificate.ui.AdsActivity;

import main.scheka.ew.certificatgenerator.R;

/**
 * android.app.DialogFragment exists from API level 11, hence the requirement.
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class KeyStoreCreateDialog extends DialogFragment {

    /**
     * Set by the caller before showing. It is cleared on detach, so it is null once the dialog
     * leaves its activity, and a dialog that the system recreates takes the form's loader again.
     */
    public KeyLoader callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        // The fallback needs the host to be AdsActivity with caRootFragment set; any other host
        // fails the cast.
        if (callback == null)
            callback = ((AdsActivity) getActivity()).caRootFragment.keyLoader;
        View v = inflater.inflate(R.layout.fragment_key_store_pop_up, container, false);
        Button button = (Button) v.findViewById(R.id.acceptButton);
        Spinner keyStoreFormat = v.findViewById(R.id.keyStoreFormatSp);
        // createFromResource loads the format names from the string array, so the spinner items
        // follow key_store_format in the same order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(v.getContext(),
                R.array.key_store_format, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keyStoreFormat.setAdapter(adapter);

        // The listener keeps these views rather than their text, so it sees whatever the user has
        // typed by the time of the click.
        final EditText keyStoreName = v.findViewById(R.id.editTextKeyStoreName);
        final EditText keyStorePass = v.findViewById(R.id.editTextKeyStorePass);
        final EditText keyStorePass2 = v.findViewById(R.id.editTextKeyStorePass2);




        button.setOnClickListener(new PasswordConfirmListener(this,keyStorePass,keyStorePass2,keyStoreName,keyStoreFormat));

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
