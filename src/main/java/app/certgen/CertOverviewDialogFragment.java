/*
 * Shows the overview layout for one generated certificate and gives each of its three buttons a
 * listener that receives this fragment. The listeners reach the file and the reload callback
 * through the fragment's public fields, which whoever creates the dialog sets from outside. Apart
 * from onCreateView, the lifecycle overrides only call super.
 */
package app.certgen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;

import main.scheka.ew.certificatgenerator.R;

/**
 * Popup for a generated certificate with share, delete and cancel buttons. certFile and
 * reloadCallback are public and never assigned in this class.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CertOverviewDialogFragment extends DialogFragment {

    /**
     * Null until assigned from outside; it is not read in this class.
     */
    public File certFile;
    /**
     * Held for the button listeners; null until set from outside.
     */
    public KeyStoreCallback reloadCallback;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cert_overview_popup, container, false);

        // The casts assume these ids are Buttons in the layout; a missing id yields null, and
        // setOnClickListener below then throws NullPointerException.
        Button shareButton = (Button) view.findViewById(R.id.buttonShare);
        Button deleteButton = (Button) view.findViewById(R.id.buttonDelete);
        Button cancelButton = (Button) view.findViewById(R.id.buttonCancel);

        // Each listener gets this fragment rather than the field values, and certFile is not read
        // here, so it may still be assigned after the view is built.
        shareButton.setOnClickListener(new ShareCertClickListener(this));
        deleteButton.setOnClickListener(new DeleteDirectoryListener(this));
        cancelButton.setOnClickListener(new DismissDialogListener(this));

        // A transparent window lets only the inflated layout's own background show around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }
}
