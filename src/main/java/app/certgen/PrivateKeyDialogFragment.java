/*
 * Asks for the password of a chosen key or key store file, with the prompt picked by the key type.
 * newInstance stores the path and type both in static fields and in the arguments. onCreate
 * restores the statics from the arguments, so a recreated dialog shows the right prompt. The
 * accept button is handled by a PasswordConfirmClickListener that holds the password field, and
 * results go to the KeyStoreCallback in listener.
 */
package app.certgen;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.certificate.ui.AdsActivity;

import main.scheka.ew.certificatgenerator.R;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class PrivateKeyDialogFragment extends DialogFragment {

    /**
     * These are static, so newInstance sets them for every instance. onCreateView reads keyType
     * only when the view is built. The arguments keep them for a dialog that the system recreates.
     */
    public static String filePath;
    public static KeyType keyType;
    public String password = "";

    /**
     * Receives the result. It is a plain field, so it is lost when the system recreates the
     * dialog, and it is cleared on detach.
     */
    public KeyStoreCallback listener;


    public static PrivateKeyDialogFragment newInstance(String path, KeyType keyType) {
        filePath = path;
        PrivateKeyDialogFragment.keyType = keyType;
        PrivateKeyDialogFragment fragment = new PrivateKeyDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filePath", path);
        arguments.putSerializable("keyType", keyType);
        fragment.setArguments(arguments);
        return fragment;
    }

    public PrivateKeyDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null, so instances need to come from newInstance. This also
        // puts this dialog's own values back into the shared statics after any later newInstance
        // call.
        filePath = getArguments().getString("filePath");
        keyType = (KeyType) getArguments().getSerializable("keyType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every caller answers the form's keyStoreCallback; a recreated dialog takes it again.
        if (listener == null)
            listener = ((AdsActivity) getActivity()).caRootFragment.keyStoreCallback;
        View v = inflater.inflate(R.layout.fragment_priv_key_pop_up, container, false);
        final Button acceptButton = (Button) v.findViewById(R.id.acceptButton);
        TextView textViewPrivKexOrKeyStore = (TextView) v.findViewById(R.id.textViewPrivKexOrKeyStore);
        // compareTo returns 0 only for the same constant. Key_Store and Key_Store_Path get the key
        // store prompt, while PK_KEY keeps the layout's text.
        if (keyType.compareTo(KeyType.Key_Store) == 0 || keyType.compareTo(KeyType.Key_Store_Path) == 0) {
            textViewPrivKexOrKeyStore.setText(R.string.keyStorePass);
        }
        EditText privKeyPass = (EditText) v.findViewById(R.id.editTextPKpass);
        acceptButton.setOnClickListener(new PasswordConfirmClickListener(this,privKeyPass));
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callback dropped, the next onCreateView takes it from the host activity's form
        // again.
        listener = null;
    }
}
