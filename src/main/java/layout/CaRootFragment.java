/*
 * Drives the form for creating or importing a root or child CA certificate and storing it in a key
 * store. onCreateView inflates the layout, keeps the widgets in public fields and wires them to
 * app.certgen listener objects. Each listener gets this fragment and works through its public
 * fields. The fields hold the shared state: keyEntry for loaded key material, workingKeyStore as
 * the store that saves write to, and loadedKeyStore, which is pointed at workingKeyStore when the
 * CA path and key store path match. The widget-based methods rely on onCreateView having assigned
 * the fields, and on onAttach and onCreate having run before it.
 */
package layout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import util.ProgressUtil;

import util.StringUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.certgen.ActionCallback;
import app.certgen.AliasAdapterLoader;
import app.certgen.AliasSpinnerLoader;
import app.certgen.AlgorithmRadioListener;
import app.certgen.CaClickListener;
import app.certgen.CaDialogClickListener;
import app.certgen.CaRootImportClickListener;
import app.certgen.ChildCaCheckListener;
import app.certgen.CreateCertClickListener;
import app.certgen.DateFieldClickListener;
import app.certgen.DatePickerClickListener;
import app.certgen.DeleteKeyStoreEntryListener;
import app.certgen.EnableOnItemClickListener;
import app.certgen.EnableOnSelectListener;
import app.certgen.ExportCertClickListener;
import app.certgen.FieldTouchListener;
import app.certgen.GenerateButtonListener;
import app.certgen.KeyLoader;
import app.certgen.KeySizeSelectedListener;
import app.certgen.KeyStoreCallback;
import app.certgen.KeyStoreCheckListener;
import app.certgen.KeyStoreChooserClickListener;
import app.certgen.KeyStoreLoadCallback;
import app.certgen.KeyStoreSelectClickListener;
import app.certgen.NoOpCheckedListener;
import app.certgen.PrivateKeyCheckListener;
import app.certgen.ShowCertificateListener;
import app.certgen.StoreCaClearRunnable;
import app.certgen.StoreCaToastRunnable;
import app.certgen.StoreRootCaAndKeyCheckListener;
import app.certgen.StoreRootCaCheckListener;
import handlers.ValidFromDateSetListener;
import handlers.ValidToDateSetListener;

import app.certificate.ui.Refresher;

import app.pki.CertificateEntry;
import app.pki.CertificateUtils;

import certs.error.ChainException;
import certs.error.KeyException;
import certs.error.SigningException;

import java.io.File;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import main.scheka.ew.certificatgenerator.R;

import scheka.controls.MultiSelectionSpinner;

/**
 * Class Extending Root Certificate fragment
 */
public class CaRootFragment extends Fragment {

    /**
     * Set in onAttach only when the host activity implements Refresher, so it stays null otherwise
     * and users must allow for that.
     */
    public Refresher fragmentListener;
    /**
     * Like fragmentListener, this is non-null only when the host activity implements
     * ActionCallback.
     */
    public ActionCallback caListener;

    /**
     * Assigned in onCreateView; saveKeyEntry and saveEntry post runnables on it, so they need the
     * view to exist.
     */
    public View rootView;

    /**
     * All of these are looked up in onCreateView except validFrom/validTo and the few that
     * resetForm clears, which are also looked up there; they are null before the view is created.
     */
    public EditText caText, validFromText, validToText, commonNameText, organizationText, localityText, countryText, caPathText, caPrivateKeyPathText,
            caPrivateKeyPassText, keyStorePassText, keyStoreAliasPassText, keyStoreAliasPassConfirmText, keyStoreCaAliasPassText, keyStoreCaAliasPassConfirmText, keyStorePathText;
    /**
     * These rows are shown or hidden by resetForm, loadKeyMaterial and the listeners; resetForm
     * hides enableStoreChildRow, keyStoreCaAliasRow, keyStoreCaOrKeyRow and caInfoActionRow.
     */
    public TableRow privateKeyPathRow, keyStoreCaAliasRow, keyStoreCaOrKeyRow, privKeyPassRow, enableStoreChildRow, caInfoActionRow;
    public CheckBox storeCaIntoKsCheckBox, storeCaAndKeyIntoKsCheckBox, storeOnlyIntoKsCheckBox;
    public Switch childSwitch, privSwitch, keyStoreStorageSwitch;
    public LinearLayout rootLayout, privKeyLayout, keyStoreStorageLayout;
    public TableLayout storeCaKeyLayout, keyStoreCaAliasPassLayout;
    public Spinner keyRootAliasSpinner;
    public AutoCompleteTextView keyStoreAliasView, keyStoreCaAliasView;
    public Button keyStoreDeleteButton;
    /**
     * year, month and day are seeded in onCreate from the current date; month comes from
     * Calendar.MONTH and is zero-based, so March is 2.
     */
    public int year;
    public int month;
    public int day;

    /**
     * Null until loadKeyMaterial succeeds; a PKCS#12 file replaces it whole, while a bare key file
     * only sets its privateKey, creating an empty entry first if none exists.
     */
    public CertificateEntry keyEntry = null;
    /**
     * workingKeyStore is the store that saveKeyEntry and saveEntry write and persist;
     * loadedKeyStore is set to the same object when both path fields hold the same text, so later
     * changes to one are seen through the other.
     */
    public KeyStore workingKeyStore = null, loadedKeyStore = null;
    /**
     * privKeyPassword is cleared when a chain fails to load; keyAlgorithm starts as "RSA" and
     * onCreateView sets it to "RSA" again to match the RSA-based spinner adapters.
     */
    public String privKeyPassword = "", keyAlgorithm = "RSA";
    public Calendar calendar;
    public FirebaseAnalytics analytics;
    public AppCompatActivity activity;
    /**
     * Built during instance initialization with this fragment, which is before onAttach runs or
     * any widget field is set.
     */
    public KeyStoreCallback keyStoreCallback = new KeyStoreLoadCallback(this);
    public KeyLoader keyLoader = new KeyLoader(this);
    /**
     * The date listeners come from the handlers package and get this fragment so they can write
     * into its date fields.
     */
    public DatePickerDialog.OnDateSetListener validFromDateListener = new ValidFromDateSetListener(this),
            validToDateListener = new ValidToDateSetListener(this);

    /**
     * Puts the form back to its start state by clearing text fields, hiding optional rows,
     * dropping both key stores and keyEntry, and turning the three switches off.
     */
    public static void resetForm(CaRootFragment fragment) {
        fragment.caText.setText("");
        fragment.commonNameText.setText("");
        fragment.organizationText.setText("");
        fragment.localityText.setText("");
        fragment.countryText.setText("");
        fragment.validFromText.setText("");
        fragment.validToText.setText("");
        fragment.caPathText.setText("");
        fragment.caPrivateKeyPathText.setText("");
        fragment.keyStorePathText.setText("");
        fragment.keyStorePassText.setText("");
        fragment.keyStoreAliasView.setText("");
        fragment.keyStoreCaAliasView.setText("");
        fragment.keyStoreAliasPassText.setText("");
        fragment.keyStoreCaAliasPassText.setText("");
        fragment.keyStoreCaAliasPassConfirmText.setText("");

        fragment.enableStoreChildRow.setVisibility(View.GONE);
        fragment.keyStoreCaAliasRow.setVisibility(View.GONE);
        fragment.keyStoreCaOrKeyRow.setVisibility(View.GONE);
        // setChecked(false) calls the checkbox's change listener (NoOpCheckedListener or
        // StoreRootCaCheckListener) only if the box was checked.
        fragment.storeOnlyIntoKsCheckBox.setChecked(false);
        fragment.storeCaIntoKsCheckBox.setChecked(false);
        // After this, saveEntry returns without writing until a key store is set again, because
        // both of its branches need workingKeyStore to be non-null.
        fragment.loadedKeyStore = null;
        fragment.workingKeyStore = null;
        fragment.keyEntry = null;
        fragment.caInfoActionRow.setVisibility(View.GONE);


        // These are four of the five sections that onCreateView hides at start;
        // keyStoreCaAliasPassLayout is not hidden here.
        ProgressUtil.hide(fragment.rootLayout);
        ProgressUtil.hide(fragment.privKeyLayout);
        ProgressUtil.hide(fragment.keyStoreStorageLayout);
        ProgressUtil.hide(fragment.storeCaKeyLayout);

        fragment.caPathText.setText("");
        fragment.caPrivateKeyPathText.setText("");
        // Both label and state are set; setChecked(false) runs the ChildCaCheckListener,
        // PrivateKeyCheckListener or KeyStoreCheckListener attached in onCreateView whenever that
        // switch was on.
        fragment.childSwitch.setText("OFF");
        fragment.childSwitch.setChecked(false);
        fragment.privSwitch.setText("OFF");
        fragment.privSwitch.setChecked(false);
        fragment.keyStoreStorageSwitch.setText("OFF");
        fragment.keyStoreStorageSwitch.setChecked(false);
    }

    /**
     * Static entry point for callers that hold only a fragment reference; it delegates straight to
     * the instance method.
     */
    public static void loadKeyMaterialFor(CaRootFragment fragment, String path, String password) {
        fragment.loadKeyMaterial(path, password);
    }

    /**
     * Check if the file name contains any of the given extensions
     * Return true if one of them is found
     *
     * @param arr      extensions to look for
     * @param fileName String with File Name
     * @return boolean result from the check
     */
    public static boolean containsAny(Object[] arr, String fileName) {
        // This is a substring test, not a suffix test: with {".p12"}, "a.p12.bak" also matches; an
        // empty array returns false, and each element is compared through toString.
        boolean containsExt = false;
        for (Object obj : arr
        ) {
            if (fileName.contains(obj.toString())) {
                containsExt = true;
                break;
            }
        }
        return containsExt;
    }

    /**
     * Only the directory is created, through mkdirs, and its result is ignored; the returned File
     * for dir/fileName is not created on disk.
     */
    public static final File getOrCreateFile(String dir, String fileName) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, fileName);
        return file;
    }

    /**
     * The AliasSpinnerLoader runs later on the view's UI message queue, not inside this call.
     */
    public final void postUpdate(View view) {
        view.post(new AliasSpinnerLoader(this, view));
    }

    /**
     * The entry alias always comes from keyStoreAliasView; the key password is the text of the
     * caAlias field when the child switch is on and that field is non-empty, and
     * keyStoreAliasPassText otherwise.
     */
    public final void saveKeyEntry(View view, CertificateEntry entry, Switch isChild, EditText caAlias) throws KeyStoreException {
        if (isChild.isChecked() && !StringUtil.isEmpty(caAlias))
            workingKeyStore.setKeyEntry(keyStoreAliasView.getText().toString(), entry.privateKey, caAlias.getText().toString().toCharArray(), entry.getChain());
        else
            workingKeyStore.setKeyEntry(keyStoreAliasView.getText().toString(), entry.privateKey, keyStoreAliasPassText.getText().toString().toCharArray(), entry.getChain());
        // The whole store is written to the file in keyStorePathText, protected by the
        // keyStorePassText password, then the alias adapters are reloaded by a posted runnable.
        CertificateUtils.saveKeyStore(workingKeyStore, keyStorePathText.getText().toString(), keyStorePassText.getText().toString());
        view.post(new AliasAdapterLoader(this));

        // compareTo returning 0 means the two path strings are exactly equal; for example,
        // "/x/ca.p12" in both fields counts as the same file, while differing case does not.
        if ( //if both paths are set and same
                (!StringUtil.isEmpty(caPathText) && !StringUtil.isEmpty(keyStorePathText))
                        && caPathText.getText().toString().compareTo(keyStorePathText.getText().toString()) == 0
        ) {
            // Pointing loadedKeyStore at the same object keeps the loaded view in step with what
            // was just saved, and postUpdate reloads the alias spinner from it.
            loadedKeyStore = workingKeyStore;
            postUpdate(rootView);
        }

    }

    /**
     * Works in two modes chosen by keyStorePass: if it is non-empty, a key entry with its chain is
     * stored under keyAlias using keyStorePass as the entry password; if not, only
     * entry.certificate is stored. For example, keyStorePass "" and keyAlias "root" store a
     * certificate entry named "root". In both modes the file itself uses keyStorePassText.
     */
    public final void saveEntry(CertificateEntry entry, String keyAlias, String keyStorePass) throws KeyStoreException {
        // This branch does not check keyAlias; only the certificate-only branch below rejects a
        // null or empty alias.
        if (workingKeyStore != null && keyStorePass != null && !keyStorePass.isEmpty()) {
            workingKeyStore.setKeyEntry(keyAlias, entry.privateKey, keyStorePass.toCharArray(), entry.getChain());
            CertificateUtils.saveKeyStore(workingKeyStore, keyStorePathText.getText().toString(), keyStorePassText.getText().toString());
            if ( //both paths are set and same
                    (!StringUtil.isEmpty(caPathText) && !StringUtil.isEmpty(keyStorePathText))
                            && caPathText.getText().toString().compareTo(keyStorePathText.getText().toString()) == 0
            ) {
                loadedKeyStore = workingKeyStore;
                // refreshAliases runs right away, while postUpdate is only queued, so the
                // auto-complete views update before the spinner does.
                refreshAliases();
                postUpdate(rootView);
            }
            // A successful key-entry save queues StoreCaClearRunnable, while the certificate-only
            // path below queues StoreCaToastRunnable instead.
            rootView.post(new StoreCaClearRunnable(this));
            return;
        }
        // without a password only the certificate is stored
        if (workingKeyStore == null || keyAlias == null || keyAlias.isEmpty()) return;
        workingKeyStore.setCertificateEntry(keyAlias, entry.certificate);
        CertificateUtils.saveKeyStore(workingKeyStore, keyStorePathText.getText().toString(), keyStorePassText.getText().toString());
        if ( //if both paths are set and same
                (!StringUtil.isEmpty(caPathText) && !StringUtil.isEmpty(keyStorePathText))
                        && caPathText.getText().toString().compareTo(keyStorePathText.getText().toString()) == 0
        ) {
            loadedKeyStore = workingKeyStore;
            refreshAliases();
            postUpdate(rootView);
        }
        rootView.post(new StoreCaToastRunnable(this));
    }


    /**
     * The file type is chosen by a case-sensitive suffix: ".pfx" or ".p12" is loaded as PKCS#12
     * and anything else, ".P12" included, as a private key. keyEntry is assigned only after a load
     * returns, so on any caught exception it keeps its earlier value.
     */
    public final void loadKeyMaterial(String path, String password) {
        try {
            if (path.endsWith(".pfx") || path.endsWith(".p12")) {
                keyEntry = CertificateUtils.loadPkcs12(path, password);
                // A PKCS#12 file already carries the private key, so the separate key path row is
                // hidden.
                privateKeyPathRow.setVisibility(View.GONE);
                caPathText.setText(path);
            } else {
                // Any other file is read as a private key and only replaces the key inside the
                // current keyEntry, keeping its certificate chain. A key loaded before any CA gets
                // a new entry.
                PrivateKey privateKey = CertificateUtils.loadPrivateKey(path, password);
                if (keyEntry == null)
                    keyEntry = new CertificateEntry();
                keyEntry.privateKey = privateKey;
                caPrivateKeyPathText.setText(path);
            }
            // Reached only after a successful load; the store options section is passed to
            // ProgressUtil.show and focus moves to the CA field.
            ProgressUtil.show(storeCaKeyLayout);
            caText.requestFocus();
        } catch (SigningException e) {
            // A signing failure only shows its message, leaving the fields and layouts as they
            // were.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (KeyException e) {
            // A key failure hides the store options, clears the key path and moves focus there so
            // the user can pick the file again.
            ProgressUtil.hide(storeCaKeyLayout);
            Toast.makeText(getContext(), getString(R.string.enter_priv_passEX), Toast.LENGTH_LONG).show();
            caPrivateKeyPathText.setText("");
            caPrivateKeyPathText.requestFocus();
            e.printStackTrace();
        } catch (ChainException e) {
            // A chain failure also clears privKeyPassword and the CA path, so the next try starts
            // without the old password.
            ProgressUtil.hide(storeCaKeyLayout);
            Toast.makeText(getContext(), getString(R.string.enter_cert_passEX), Toast.LENGTH_LONG).show();
            privKeyPassword = "";
            caPathText.setText("");
            caPathText.requestFocus();
            e.printStackTrace();
        }
    }


    /**
     * Both auto-complete views share one adapter over workingKeyStore's aliases; workingKeyStore
     * must be non-null, and if aliases() throws KeyStoreException (for example, on a store that
     * was never loaded) the adapters get an empty list.
     */
    public final void refreshAliases() {
        ArrayList<String> aliases = new ArrayList<>();
        try {
            aliases = Collections.list(workingKeyStore.aliases());
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> aliasAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item, aliases);
        keyStoreAliasView.setAdapter(aliasAdapter);
        keyStoreCaAliasView.setAdapter(aliasAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast comes before super.onAttach and is unconditional, so the host must be an
        // AppCompatActivity; only the two callback interfaces are optional.
        this.activity = (AppCompatActivity) activity;
        super.onAttach(activity);
        if (activity instanceof Refresher) {
            fragmentListener = (Refresher) activity;
        }
        if (activity instanceof ActionCallback) {
            caListener = (ActionCallback) activity;
        }
    }

    /**
     * @param savedInstanceState {@linkplain Bundle}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Calendar taken once at creation sets the default date parts that the date listeners
        // can use.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // The screen is reported to Firebase Analytics under this class's fully qualified name.
        analytics.setCurrentScreen(getActivity(), CaRootFragment.class.getName(), null);
    }

    /**
     * This method define the creation of the view with it's associated components listeners
     *
     * @param inflater           {@linkplain LayoutInflater}
     * @param container          {@linkplain ViewGroup}
     * @param savedInstanceState {@linkplain Bundle}
     * @return rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_ca_root, container, false);

        /*Buttons*/
        Button caPathButton = (Button) rootView.findViewById(R.id.caCertPathButton);
        // Buttons kept in local variables are reachable only through the listeners given to them
        // below; keyStoreDeleteButton is a field so other code can change it.
        Button keyStorePathButton = (Button) rootView.findViewById(R.id.keyStorePathButton);
        Button keyStoreCaOrKeyButton = (Button) rootView.findViewById(R.id.keyStoreCaOrKeyButton);
        Button rootCaPKeyPathButton = (Button) rootView.findViewById(R.id.caCertPKeyPathButton);
        Button keyStoreNewButton = (Button) rootView.findViewById(R.id.keyStoreStoragenewBut);
        Button keyStoreOpenButton = (Button) rootView.findViewById(R.id.keyStoreStorageOpenBut);
        keyStoreDeleteButton = (Button) rootView.findViewById(R.id.keyStoreStorageDeleteBut);
        Button caShowCertButton = (Button) rootView.findViewById(R.id.caCertShowButton);

        /*EditTexts*/
        caPathText = (EditText) rootView.findViewById(R.id.caPath);
        keyStorePathText = (EditText) rootView.findViewById(R.id.keyStorePath);
        caPrivateKeyPathText = (EditText) rootView.findViewById(R.id.caPKPath);
        caPrivateKeyPassText = (EditText) rootView.findViewById(R.id.caPKPass);
        keyStorePassText = (EditText) rootView.findViewById(R.id.keyStorePass);
        keyStoreAliasView = (AutoCompleteTextView) rootView.findViewById(R.id.keyStoreAlias);
        keyStoreCaAliasView = (AutoCompleteTextView) rootView.findViewById(R.id.keyStoreCAAlias);
        keyStoreAliasPassText = (EditText) rootView.findViewById(R.id.keyStoreAliasPass);
        keyStoreAliasPassConfirmText = (EditText) rootView.findViewById(R.id.keyStoreAliasPass2);

        /*TableRows*/
        privKeyPassRow = (TableRow) rootView.findViewById(R.id.privKeyPassTabRow);
        // keyStorePassRow is looked up but not used later in this method.
        TableRow keyStorePassRow = (TableRow) rootView.findViewById(R.id.keyStorePassTabRow);
        privateKeyPathRow = (TableRow) rootView.findViewById(R.id.privateKeyPathRow);
        caInfoActionRow = (TableRow) rootView.findViewById(R.id.caInfoActionRow);
        keyStoreCaAliasRow = (TableRow) rootView.findViewById(R.id.keyStoreCAAliasTabRow);
        keyStoreCaOrKeyRow = (TableRow) rootView.findViewById(R.id.keyStoreCAOrKeyTabRow);
        enableStoreChildRow = (TableRow) rootView.findViewById(R.id.enableStoreChildToKSRow);


        /*Certificate Fields*/
        caText = (EditText) rootView.findViewById(R.id.caText);
        RadioGroup algorithmRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        commonNameText = (EditText) rootView.findViewById(R.id.cnText);
        organizationText = (EditText) rootView.findViewById(R.id.oText);
        localityText = (EditText) rootView.findViewById(R.id.lText);
        countryText = (EditText) rootView.findViewById(R.id.cText);
        // keyLengthText and the two spinners are given to AlgorithmRadioListener, which can then
        // change the key-length choices when the algorithm radio changes.
        TextView keyLengthText = (TextView) rootView.findViewById(R.id.textView8);
        validFromText = (EditText) rootView.findViewById(R.id.vfText);
        validToText = (EditText) rootView.findViewById(R.id.tfText);
        keyStoreCaAliasPassText = (EditText) rootView.findViewById(R.id.keyStoreCAAliasPass);
        keyStoreCaAliasPassConfirmText = (EditText) rootView.findViewById(R.id.keyStoreCAAliasPass2);

        /*Spinners*/
        Spinner algorithmSpinner = (Spinner) rootView.findViewById(R.id.algorithmSpinner);
        keyRootAliasSpinner = (Spinner) rootView.findViewById(R.id.keyRootStoreAliases);
        Spinner keyLengthSpinner = (Spinner) rootView.findViewById(R.id.spinnerKeyLength);
        Spinner certFormatSpinner = (Spinner) rootView.findViewById(R.id.spinnerCertFormat);
        Spinner keyUsageSpinner = (Spinner) rootView.findViewById(R.id.certKeyUsage);
        Spinner extKeyUsageSpinner = (Spinner) rootView.findViewById(R.id.certExKeyUsage);

        /*Switches*/
        childSwitch = (Switch) rootView.findViewById(R.id.switchButChild);
        privSwitch = (Switch) rootView.findViewById(R.id.switchButPriv);
        keyStoreStorageSwitch = (Switch) rootView.findViewById(R.id.switchButKeyStoreStorage);


        /*Layouts*/
        rootLayout = (LinearLayout) rootView.findViewById(R.id.rootLayout);
        storeCaKeyLayout = (TableLayout) rootView.findViewById(R.id.enableStoreCAOrdKeytoKSlayout);
        keyStoreCaAliasPassLayout = (TableLayout) rootView.findViewById(R.id.keyStoreCAAliasPassTabLayout);
        privKeyLayout = (LinearLayout) rootView.findViewById(R.id.privKeyLayout);
        keyStoreStorageLayout = (LinearLayout) rootView.findViewById(R.id.keyStoreStorageLayOut);


        // privEncSpinner and the encPrivKey fields are locals, so GenerateButtonListener and
        // KeySizeSelectedListener are the only holders that can read them.
        final Spinner privEncSpinner = (Spinner) rootView.findViewById(R.id.privEncSpinner);
        EditText encPrivKey1Text = (EditText) rootView.findViewById(R.id.encPrivKey1);
        EditText encPrivKey2Text = (EditText) rootView.findViewById(R.id.encPrivKey2);

        storeCaIntoKsCheckBox = (CheckBox) rootView.findViewById(R.id.storeCaIntoKScheckBox);
        storeCaAndKeyIntoKsCheckBox = (CheckBox) rootView.findViewById(R.id.storeCaAndKeyIntoKScheckBox);
        storeOnlyIntoKsCheckBox = (CheckBox) rootView.findViewById(R.id.storeOnlyIntoKScheckBox);
        // Five optional sections are hidden at start and are revealed later by the switches,
        // checkboxes and a successful key load.
        ProgressUtil.hide(rootLayout);
        ProgressUtil.hide(privKeyLayout);
        ProgressUtil.hide(keyStoreStorageLayout);
        ProgressUtil.hide(storeCaKeyLayout);
        ProgressUtil.hide(keyStoreCaAliasPassLayout);


        /*Listeners*/

        storeCaIntoKsCheckBox.setOnCheckedChangeListener(new StoreRootCaCheckListener(this, keyStoreCaOrKeyButton));

        // Both store checkboxes get the same keyStoreCaOrKeyButton, which is later wired to
        // CreateCertClickListener.
        storeCaAndKeyIntoKsCheckBox.setOnCheckedChangeListener(new StoreRootCaAndKeyCheckListener(this, keyStoreCaOrKeyButton));

        storeOnlyIntoKsCheckBox.setOnCheckedChangeListener(new NoOpCheckedListener(this));

        // Picking an alias in the root alias spinner is what EnableOnSelectListener reacts to,
        // with access to the show-certificate button.
        keyRootAliasSpinner.setOnItemSelectedListener(new EnableOnSelectListener(this, caShowCertButton)
        );

        keyStoreAliasView.setOnItemClickListener(new EnableOnItemClickListener(this));

        childSwitch.setOnCheckedChangeListener(new ChildCaCheckListener(this)
        );

        privSwitch.setOnCheckedChangeListener(new PrivateKeyCheckListener(this));

        keyStoreStorageSwitch.setOnCheckedChangeListener(new KeyStoreCheckListener(this)
        );
        algorithmRadioGroup.setOnCheckedChangeListener(new AlgorithmRadioListener(this, keyLengthSpinner, keyLengthText, algorithmSpinner));

        // The two date fields use different click listener classes, DatePickerClickListener for
        // the start date and DateFieldClickListener for the end date.
        validFromText.setOnClickListener(new DatePickerClickListener(this));

        validToText.setOnClickListener(new DateFieldClickListener(this));

        Button cancelButton = (Button) rootView.findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new CaClickListener(this));

        Button generateButton = (Button) rootView.findViewById(R.id.buttonGenerate);

        // For a tap, Android sends the touch event before the click, so FieldTouchListener runs
        // before GenerateButtonListener.
        generateButton.setOnTouchListener(new FieldTouchListener(this));

        // GenerateButtonListener gets every spinner and the two private-key password fields, which
        // it reads when the button is clicked.
        generateButton.setOnClickListener(new GenerateButtonListener(this, encPrivKey1Text, encPrivKey2Text, algorithmSpinner, keyLengthSpinner,
                certFormatSpinner, keyUsageSpinner, extKeyUsageSpinner, privEncSpinner));

        // Each adapter is filled from a string-array resource and uses the platform's simple
        // spinner layouts for the closed and drop-down views.
        ArrayAdapter<CharSequence> privAdapter = ArrayAdapter.createFromResource(rootView.getContext(),
                R.array.alg_for_pkey, android.R.layout.simple_spinner_item);
        privAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        privEncSpinner.setAdapter(privAdapter);

        keyAlgorithm = "RSA";

        // The algorithm and key-length spinners start with the RSA arrays, which matches
        // keyAlgorithm being "RSA".
        ArrayAdapter<CharSequence> algorithmAdapter = ArrayAdapter.createFromResource(rootView.getContext(),
                R.array.signature_agorithm_rsa, android.R.layout.simple_spinner_item);
        algorithmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        algorithmSpinner.setAdapter(algorithmAdapter);

        ArrayAdapter<CharSequence> keyLengthAdapter = ArrayAdapter.createFromResource(rootView.getContext(),
                R.array.signature_keylength_RSA, android.R.layout.simple_spinner_item);
        keyLengthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keyLengthSpinner.setAdapter(keyLengthAdapter);

        ArrayAdapter<CharSequence> certFormatAdapter = ArrayAdapter.createFromResource(rootView.getContext(),
                R.array.cert_format, android.R.layout.simple_spinner_item);
        certFormatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        certFormatSpinner.setAdapter(certFormatAdapter);

        // Changing the certificate format calls KeySizeSelectedListener, which also has the first
        // private-key password field.
        certFormatSpinner.setOnItemSelectedListener(new KeySizeSelectedListener(this, encPrivKey1Text));

        ((MultiSelectionSpinner) keyUsageSpinner).setItems(CertificateUtils.getKeyUsageNames()
        );

        // Both usage spinners are cast to MultiSelectionSpinner, so the layout must declare them
        // with that class or the cast throws ClassCastException.
        keyUsageSpinner.setSelection(0);

        // Twenty extended key usage names in a fixed order; a name's position in this list is its
        // position in the spinner.
        List<String> extKeyUsageNames = new ArrayList();
        extKeyUsageNames.add("serverAuth");
        extKeyUsageNames.add("clientAuth");
        extKeyUsageNames.add("codeSigning");
        extKeyUsageNames.add("emailProtection");
        extKeyUsageNames.add("ipsecEndSystem");
        extKeyUsageNames.add("ipsecTunnel");
        extKeyUsageNames.add("ipsecUser");
        extKeyUsageNames.add("timeStamping");
        extKeyUsageNames.add("OCSPSigning");
        extKeyUsageNames.add("dvcs");
        extKeyUsageNames.add("sbgpCertAAServerAuth");
        extKeyUsageNames.add("scvp_responder");
        extKeyUsageNames.add("eapOverPPP");
        extKeyUsageNames.add("eapOverLAN");
        extKeyUsageNames.add("scvpServer");
        extKeyUsageNames.add("scvpClient");
        extKeyUsageNames.add("ipsecIKE");
        extKeyUsageNames.add("capwapAC");
        extKeyUsageNames.add("capwapWTP");
        extKeyUsageNames.add("smartcardlogon");

        ((MultiSelectionSpinner) extKeyUsageSpinner).setItems(extKeyUsageNames);
        extKeyUsageSpinner.setSelection(0);
        // The CA path button uses ExportCertClickListener and also gets caShowCertButton.
        caPathButton.setOnClickListener(new ExportCertClickListener(this, caShowCertButton));

        keyStorePathButton.setOnClickListener(new KeyStoreSelectClickListener(this));

        rootCaPKeyPathButton.setOnClickListener(new CaRootImportClickListener(this));

        // New and Open key store buttons use separate listeners, while Delete acts on the current
        // key store entry through DeleteKeyStoreEntryListener.
        keyStoreNewButton.setOnClickListener(new CaDialogClickListener(this));
        keyStoreOpenButton.setOnClickListener(new KeyStoreChooserClickListener(this));

        keyStoreDeleteButton.setOnClickListener(new DeleteKeyStoreEntryListener(this));
        caShowCertButton.setOnClickListener(new ShowCertificateListener(this));

        // keyStoreCaOrKeyButton, shown through the store checkboxes, starts certificate creation
        // through CreateCertClickListener.
        keyStoreCaOrKeyButton.setOnClickListener(new CreateCertClickListener(this));

        return rootView;

    }

}
