package layout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.certgen.BackKeyListener;
import app.certgen.CertAndKeyCallbackAdapter;
import app.certgen.FileComparator;
import app.certgen.FileExtensionFilter;
import app.certgen.FilePickHandler;
import app.certificate.ui.FilePickerAdapter;
import main.scheka.ew.certificatgenerator.R;
import util.ProgressUtil;

/**
 * Browser for the certificates and keys the app wrote, folders first.
 */
public class CertANDKeyFragment extends Fragment {
    public File currentFile = new File((File) ProgressUtil.getExternalLocations().get("sdCard"), "CertificatGenerator");
    public Activity host;
    public CertAndKeyCallbackAdapter reloadCallback = new CertAndKeyCallbackAdapter(this);
    public RecyclerView fileList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cert_and_key, container, false);
        fileList = (RecyclerView) view.findViewById(R.id.fileList);
        fileList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener(this));
        reload();
        return view;
    }

    /**
     * Lists currentFile again; a folder that is missing lists as empty.
     */
    public void reload() {
        File[] files = currentFile.listFiles(new FileExtensionFilter(this, getResources().getStringArray(R.array.cert_format)));
        List list = files == null ? new ArrayList() : new ArrayList(Arrays.asList(files));
        Collections.sort(list, new FileComparator(this, reloadCallback));
        fileList.setAdapter(new FilePickerAdapter(list, new FilePickHandler(this)));
    }
}
