package app.certgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.certificate.ui.AppTestBase;
import app.pki.CertificateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;

import main.scheka.ew.certificatgenerator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreTest extends AppTestBase {
    public File storeFile;

    @Before
    public void setUp() {
        start();
        storeFile = new File(appFolder(), "KeyStores/store.p12");
    }

    public static KeyStore read(File file, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            keyStore.load(in, password.toCharArray());
        }
        return keyStore;
    }

    /**
     * Generates a root CA into a new keystore under the alias "root".
     */
    public void rootCaIntoNewKeyStore() {
        form.keyStoreStorageSwitch.setChecked(true);
        createKeyStore("store", "secret1", "secret1");
        type(form.keyStoreAliasView, "root");
        type(form.keyStoreAliasPassText, "secret1");
        type(form.keyStoreAliasPassConfirmText, "secret1");
        fillSubject("Root", "Store CA");
        pickDate(form.validFromText, 2026, 0, 1);
        pickDate(form.validToText, 2031, 0, 1);
        assertEquals(activity.getString(R.string.h_you_can_find), generate());
    }

    /**
     * Loads the keystore as the CA source through its button, the browser and the password dialog.
     */
    public void loadCaKeyStore() {
        form.childSwitch.setChecked(true);
        form.rootView.findViewById(R.id.keyStorePathButton).performClick();
        browse("KeyStores", "store.p12");
        answerPassword("secret1");
    }

    @Test
    public void newKeyStoreAndItsChecks() {
        form.keyStoreStorageSwitch.setChecked(true);
        assertEquals(activity.getString(R.string.h_please_fill_fields), createKeyStore("", "secret1", "secret1"));
        assertEquals(activity.getString(R.string.enter_keystore_passEX1), createKeyStore("store", "secret1", "secret2"));
        assertEquals(activity.getString(R.string.enter_keystore_passEX2), createKeyStore("store", "short", "short"));
        assertNull(form.workingKeyStore);

        // a rotation recreates the open dialog, which creates the store for the new form
        form.rootView.findViewById(R.id.keyStoreStoragenewBut).performClick();
        recreate();
        fillKeyStoreDialog("store", "secret1", "secret1");
        assertTrue(storeFile.isFile());
        assertEquals(storeFile.getPath(), form.keyStorePathText.getText().toString());
        assertNotNull(form.workingKeyStore);
    }

    @Test
    public void generateStoresEntryAndOpenShowsAliases() throws Exception {
        rootCaIntoNewKeyStore();
        KeyStore onDisk = read(storeFile, "secret1");
        assertEquals(Collections.singletonList("root"), Collections.list(onDisk.aliases()));
        assertNotNull(onDisk.getKey("root", "secret1".toCharArray()));

        form.rootView.findViewById(R.id.buttonCancel).performClick();
        form.rootView.findViewById(R.id.keyStoreStorageOpenBut).performClick();
        browse("KeyStores", "store.p12");
        // the process dies with the password dialog open; the system recreates it
        PrivateKeyDialogFragment.keyType = null;
        PrivateKeyDialogFragment.filePath = null;
        recreate();
        answerPassword("secret1");
        assertEquals(storeFile.getPath(), form.keyStorePathText.getText().toString());
        assertEquals("root", form.keyStoreAliasView.getAdapter().getItem(0));
        assertEquals("root", form.keyStoreCaAliasView.getAdapter().getItem(0));
    }

    @Test
    public void caFromKeyStoreShowsAndSignsChild() throws Exception {
        rootCaIntoNewKeyStore();
        form.rootView.findViewById(R.id.buttonCancel).performClick();
        loadCaKeyStore();
        assertEquals(storeFile.getPath(), form.caPathText.getText().toString());
        assertEquals(1, form.keyRootAliasSpinner.getCount());

        form.rootView.findViewById(R.id.caCertShowButton).performClick();
        CertificateOverviewDialog overview = lastDialog();
        View v = overview.getView();
        assertTrue(((TextView) v.findViewById(R.id.issuedTo)).getText().toString().contains("CN=Root"));
        assertEquals("SHA256WITHRSA", ((TextView) v.findViewById(R.id.sigAlg)).getText().toString().toUpperCase());
        assertEquals("2048", ((TextView) v.findViewById(R.id.sigKeyLenght)).getText().toString());
        assertEquals("V3", ((TextView) v.findViewById(R.id.certVersion)).getText().toString());
        assertEquals(40, ((TextView) v.findViewById(R.id.caFingerprint)).getText().length());
        assertEquals("Digital Signature", ((TextView) v.findViewById(R.id.keyUsage)).getText().toString());
        overview.dismiss();

        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        KeyStoreSelectDialog select = lastDialog();
        type((EditText) select.getView().findViewById(R.id.editTextKeyStorePass), "wrong-1");
        ShadowToast.reset();
        select.getView().findViewById(R.id.acceptButton).performClick();
        assertNotNull(toast());
        assertEquals("", form.caPrivateKeyPathText.getText().toString());
        type((EditText) select.getView().findViewById(R.id.editTextKeyStorePass), "secret1");
        select.getView().findViewById(R.id.acceptButton).performClick();
        assertEquals("root", form.caPrivateKeyPathText.getText().toString());
        assertNotNull(form.keyEntry.privateKey);

        form.keyStoreStorageSwitch.setChecked(false);
        fillSubject("Leaf", "From Store");
        pickDate(form.validFromText, 2027, 0, 1);
        pickDate(form.validToText, 2028, 0, 1);
        assertEquals(activity.getString(R.string.h_you_can_find), generate());
        X509Certificate ca = (X509Certificate) read(storeFile, "secret1").getCertificate("root");
        // A CA from a keystore sends the child to CertificatGenerator/RSA, beside the root's folder.
        File[] folders = new File(appFolder(), "RSA").listFiles((dir, name) -> name.startsWith("RSALeaf"));
        assertEquals(1, folders.length);
        X509Certificate child = CertificateUtils.loadCertificate(new File(folders[0], "Leaf-RSA-.pem").getPath());
        child.verify(ca.getPublicKey());

        // a store of certificates only has no alias to unlock
        String trustPath = new File(appFolder(), "KeyStores/trust.p12").getPath();
        KeyStore trust = CertificateUtils.loadOrCreateKeyStore(trustPath, "secret1");
        trust.setCertificateEntry("ca", ca);
        CertificateUtils.saveKeyStore(trust, trustPath, "secret1");
        form.rootView.findViewById(R.id.keyStorePathButton).performClick();
        browse("KeyStores", "trust.p12");
        answerPassword("secret1");
        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        select = lastDialog();
        type((EditText) select.getView().findViewById(R.id.editTextKeyStorePass), "secret1");
        select.getView().findViewById(R.id.acceptButton).performClick();
        assertEquals(activity.getString(R.string.h_please_fill_fields), toast());
    }

    @Test
    public void caBundlePickedAsPrivateKeyAsksItsPassword() throws Exception {
        rootCaIntoNewKeyStore();
        File caFolder = GenerateTest.onlyFolder(new File(appFolder(), "RSA"));
        File bundle = new File(caFolder, "bundle.p12");
        Files.copy(storeFile.toPath(), bundle.toPath());
        form.rootView.findViewById(R.id.buttonCancel).performClick();
        form.keyStoreStorageSwitch.setChecked(false);
        form.childSwitch.setChecked(true);
        form.rootView.findViewById(R.id.caCertPathButton).performClick();
        browse("RSA", caFolder.getName(), "CA-RSA-.pem");
        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        browse("bundle.p12");
        answerPassword("wrong-1");
        assertEquals(activity.getString(R.string.enter_cert_passEX), toast());
        assertNull(form.keyEntry.privateKey);

        // the wrong password emptied the CA field: pick the certificate again, then the bundle
        form.rootView.findViewById(R.id.caCertPathButton).performClick();
        browse("RSA", caFolder.getName(), "CA-RSA-.pem");
        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        browse("bundle.p12");
        answerPassword("secret1");
        assertEquals(bundle.getPath(), form.caPathText.getText().toString());
        assertNotNull(form.keyEntry.privateKey);

        fillSubject("Leaf", "From Bundle");
        pickDate(form.validFromText, 2027, 0, 1);
        pickDate(form.validToText, 2028, 0, 1);
        assertEquals(activity.getString(R.string.h_you_can_find), generate());
        X509Certificate ca = CertificateUtils.loadCertificate(new File(caFolder, "CA-RSA-.pem").getPath());
        File[] folders = new File(appFolder(), "RSA").listFiles((dir, name) -> name.startsWith("RSALeaf"));
        X509Certificate child = CertificateUtils.loadCertificate(new File(folders[0], "Leaf-RSA-.pem").getPath());
        assertEquals(ca.getSubjectX500Principal(), child.getIssuerX500Principal());
        child.verify(ca.getPublicKey());
    }

    @Test
    public void storeLoadedCaAndDeleteEntry() throws Exception {
        rootCaIntoNewKeyStore();
        form.rootView.findViewById(R.id.buttonCancel).performClick();
        loadCaKeyStore();
        form.keyStoreStorageSwitch.setChecked(true);
        form.rootView.findViewById(R.id.keyStoreStorageOpenBut).performClick();
        browse("KeyStores", "store.p12");
        answerPassword("secret1");

        form.caPrivateKeyPathText.setText("");
        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        KeyStoreSelectDialog select = lastDialog();
        type((EditText) select.getView().findViewById(R.id.editTextKeyStorePass), "secret1");
        select.getView().findViewById(R.id.acceptButton).performClick();

        form.storeCaAndKeyIntoKsCheckBox.setChecked(true);
        type(form.keyStoreCaAliasView, "copy");
        type(form.keyStoreCaAliasPassText, "secret1");
        type(form.keyStoreCaAliasPassConfirmText, "other1");
        form.rootView.findViewById(R.id.keyStoreCaOrKeyButton).performClick();
        idle();
        assertEquals(activity.getString(R.string.enter_key_ca_alias_key), toast());

        type(form.keyStoreCaAliasPassConfirmText, "secret1");
        form.rootView.findViewById(R.id.keyStoreCaOrKeyButton).performClick();
        idle();
        assertEquals(activity.getString(R.string.store_root_ca_and_key_intoksBN), toast());
        assertTrue(read(storeFile, "secret1").containsAlias("copy"));

        form.storeCaAndKeyIntoKsCheckBox.setChecked(false);
        form.storeCaIntoKsCheckBox.setChecked(true);
        type(form.keyStoreCaAliasView, "cert");
        form.rootView.findViewById(R.id.keyStoreCaOrKeyButton).performClick();
        idle();
        assertTrue(read(storeFile, "secret1").isCertificateEntry("cert"));
        // the key picker lists the two key entries, not the certificate-only one
        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        KeyStoreSelectDialog keys = lastDialog();
        assertEquals(2, ((Spinner) keys.getView().findViewById(R.id.keyStoreAliases)).getCount());
        keys.dismiss();

        form.keyRootAliasSpinner.setSelection(1);
        String selected = form.keyRootAliasSpinner.getSelectedItem().toString();
        form.rootView.findViewById(R.id.keyStoreStorageDeleteBut).performClick();
        idle();
        KeyStore after = read(storeFile, "secret1");
        assertEquals(2, after.size());
        assertTrue(!after.containsAlias(selected));
    }
}
