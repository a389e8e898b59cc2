package app.certgen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import app.certificate.ui.AppTestBase;
import app.pki.CertificateUtils;
import certs.error.KeyException;

import java.io.File;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.GregorianCalendar;

import main.scheka.ew.certificatgenerator.R;

import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GenerateTest extends AppTestBase {

    @Before
    public void setUp() {
        start();
    }

    public void chooseAlgorithm(int radioId) {
        ((RadioGroup) form.rootView.findViewById(R.id.radioGroup)).check(radioId);
    }

    public void validity() {
        pickDate(form.validFromText, 2026, 0, 1);
        pickDate(form.validToText, 2031, 0, 1);
    }

    /**
     * The one folder that a root generation wrote under CertificatGenerator/algorithm.
     */
    public static File onlyFolder(File parent) {
        File[] folders = parent.listFiles(File::isDirectory);
        assertNotNull(parent + " missing", folders);
        assertEquals(Arrays.toString(folders), 1, folders.length);
        return folders[0];
    }

    @Test
    public void rootCaOfEachAlgorithm() {
        int[] radios = {R.id.rsaRadio, R.id.dsaRadio, R.id.eccRadio, R.id.gostRadio};
        String[] names = {"RSA", "DSA", "ECDSA", "GOST"};
        for (int i = 0; i < radios.length; i++) {
            chooseAlgorithm(radios[i]);
            fillSubject("Root", "Test CA");
            validity();
            assertEquals("01/01/2026", form.validFromText.getText().toString());
            assertEquals(toastOf(R.string.h_you_can_find), generate());

            File folder = onlyFolder(new File(appFolder(), names[i]));
            assertTrue(folder.getName(), folder.getName().startsWith(names[i] + "RootTest CA "));
            X509Certificate cert = CertificateUtils.loadCertificate(new File(folder, "CA-" + names[i] + "-.pem").getPath());
            assertNotNull(names[i], cert);
            assertEquals(cert.getSubjectX500Principal(), cert.getIssuerX500Principal());
            assertTrue(cert.getSubjectX500Principal().getName().contains("CN=Root"));
            assertEquals(new GregorianCalendar(2031, 0, 1).getTime(), cert.getNotAfter());
            assertTrue(cert.getBasicConstraints() >= 0);
            assertTrue(new File(folder, "CA-" + names[i] + "-privkey.pem").length() > 0);
            assertTrue(new File(folder, "CA-" + names[i] + "-pubkey.pem").length() > 0);
        }
    }

    @Test
    public void keyUsagesAndEncryptedKey() throws Exception {
        View keyUsage = form.rootView.findViewById(R.id.certKeyUsage);
        keyUsage.performClick();
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choices).clickOnItem(5); // keyCertSign, beside the preselected digitalSignature
        choices.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("digitalSignature, keyCertSign", ((Spinner) keyUsage).getSelectedItem().toString());

        fillSubject("Root", "Locked");
        validity();
        form.privSwitch.setChecked(true);
        assertEquals("ON", form.privSwitch.getText().toString());
        assertEquals("OFF", form.childSwitch.getText().toString());
        type((EditText) form.rootView.findViewById(R.id.encPrivKey1), "secret1");
        type((EditText) form.rootView.findViewById(R.id.encPrivKey2), "secret1");
        assertEquals(toastOf(R.string.h_you_can_find), generate());

        File folder = onlyFolder(new File(appFolder(), "RSA"));
        X509Certificate cert = CertificateUtils.loadCertificate(new File(folder, "CA-RSA-.pem").getPath());
        assertEquals("Digital Signature, Key Certificate Sign", CertificateUtils.keyUsageToString(cert));
        assertEquals(Arrays.asList("1.3.6.1.5.5.7.3.1"), cert.getExtendedKeyUsage());
        String keyPath = new File(folder, "CA-RSA-privkey.pem").getPath();
        PrivateKey key = CertificateUtils.loadPrivateKey(keyPath, "secret1");
        assertEquals(cert.getPublicKey().getAlgorithm(), key.getAlgorithm());
        assertThrows(KeyException.class, () -> CertificateUtils.loadPrivateKey(keyPath, "wrong-1"));
    }

    @Test
    public void childSignedByLoadedCaWithEncryptedKey() throws Exception {
        fillSubject("Root", "Parent");
        validity();
        form.privSwitch.setChecked(true);
        type((EditText) form.rootView.findViewById(R.id.encPrivKey1), "parent1");
        type((EditText) form.rootView.findViewById(R.id.encPrivKey2), "parent1");
        generate();
        File caFolder = onlyFolder(new File(appFolder(), "RSA"));
        X509Certificate ca = CertificateUtils.loadCertificate(new File(caFolder, "CA-RSA-.pem").getPath());
        form.rootView.findViewById(R.id.buttonCancel).performClick();

        form.childSwitch.setChecked(true);
        // with no CA chosen the key browser starts in the app folder, and lists its folders
        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        browse("RSA", caFolder.getName(), "CA-RSA-privkey.pem");
        answerPassword("parent1");
        assertNotNull(form.keyEntry.privateKey);
        // a file that holds no certificate leaves nothing to show
        form.rootView.findViewById(R.id.caCertPathButton).performClick();
        browse("RSA", caFolder.getName(), "CA-RSA-privkey.pem");
        assertFalse(form.rootView.findViewById(R.id.caCertShowButton).isEnabled());
        assertEquals(0, form.keyEntry.chain.size());

        form.rootView.findViewById(R.id.caCertPathButton).performClick();
        browse("RSA", caFolder.getName(), "CA-RSA-.pem");
        assertEquals(new File(caFolder, "CA-RSA-.pem").getPath(), form.caPathText.getText().toString());

        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        browse("CA-RSA-privkey.pem");
        answerPassword("parent1");
        assertEquals(new File(caFolder, "CA-RSA-privkey.pem").getPath(), form.caPrivateKeyPathText.getText().toString());
        // a key that fails to load leaves the loaded key's path
        Files.copy(new File(caFolder, "CA-RSA-privkey.pem").toPath(), new File(caFolder, "copy-privkey.pem").toPath());
        type(form.caPrivateKeyPassText, "wrong-1");
        form.rootView.findViewById(R.id.caCertPKeyPathButton).performClick();
        browse("copy-privkey.pem");
        assertEquals(toastOf(R.string.enter_priv_passEX), toast());
        assertEquals(new File(caFolder, "CA-RSA-privkey.pem").getPath(), form.caPrivateKeyPathText.getText().toString());

        fillSubject("Leaf", "Child");
        pickDate(form.validFromText, 2027, 0, 1);
        pickDate(form.validToText, 2028, 0, 1);
        assertEquals(toastOf(R.string.h_you_can_find), generate());

        File[] folders = caFolder.listFiles(File::isDirectory);
        assertEquals(1, folders.length);
        X509Certificate child = CertificateUtils.loadCertificate(new File(folders[0], "Leaf-RSA-.pem").getPath());
        assertEquals(ca.getSubjectX500Principal(), child.getIssuerX500Principal());
        child.verify(ca.getPublicKey());
        assertEquals(new GregorianCalendar(2027, 0, 1).getTime(), child.getNotBefore());
        assertEquals(new GregorianCalendar(2028, 0, 1).getTime(), child.getNotAfter());
        assertTrue(new File(folders[0], "Leaf-RSA-privkey.pem").length() > 0);
        assertArrayEquals(SubjectKeyIdentifier.fromExtensions(new JcaX509CertificateHolder(ca).getExtensions()).getKeyIdentifier(),
                AuthorityKeyIdentifier.fromExtensions(new JcaX509CertificateHolder(child).getExtensions()).getKeyIdentifier());
    }

    @Test
    public void checksStopGenerationAndCancelResets() throws Exception {
        fillSubject("Root", "Checked");
        validity();
        form.privSwitch.setChecked(true);
        type((EditText) form.rootView.findViewById(R.id.encPrivKey1), "secret1");
        type((EditText) form.rootView.findViewById(R.id.encPrivKey2), "secret2");
        assertEquals(toastOf(R.string.enter_priv_passEX2), generate());
        form.privSwitch.setChecked(false);

        type(form.organizationText, "");
        assertEquals(toastOf(R.string.h_please_fill_fields), generate());
        type(form.organizationText, "Example Org");
        type(form.validToText, "");
        assertEquals(toastOf(R.string.h_please_fill_fields), generate());

        // an end before the start: the task only closes its progress dialog
        pickDate(form.validToText, 2025, 0, 1);
        form.rootView.findViewById(R.id.buttonGenerate).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        for (long end = System.currentTimeMillis() + 120000; progress.isShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(appFolder().exists());
        validity();

        form.childSwitch.setChecked(true);
        assertEquals(toastOf(R.string.no_root_cert_data), generate());
        assertFalse(appFolder().exists());
        form.childSwitch.setChecked(false);

        form.keyStoreStorageSwitch.setChecked(true);
        createKeyStore("store", "secret1", "secret1");
        type(form.keyStoreAliasView, "root");
        type(form.keyStoreAliasPassText, "secret1");
        type(form.keyStoreAliasPassConfirmText, "secret2");
        assertEquals(toastOf(R.string.enter_key_alias_key), generate());
        assertEquals(0, form.workingKeyStore.size());

        form.rootView.findViewById(R.id.buttonCancel).performClick();
        assertEquals("", form.caText.getText().toString());
        assertEquals("", form.validFromText.getText().toString());
        assertFalse(form.childSwitch.isChecked());
        assertEquals(View.GONE, form.rootLayout.getVisibility());
    }

    public String toastOf(int id) {
        return activity.getString(id);
    }
}
