/*
 * JVM tests of CertificateUtils that call its methods directly and check the results. They cover
 * key-usage names turned into bits, purpose ids and labels, and the rule that an issued
 * certificate's validity must lie inside its CA's. They also cover PKCS#12 and encrypted PEM round
 * trips through a TemporaryFolder, including which exception an empty or a wrong password raises.
 * Each test builds a fresh self-signed P-256 root through root(), so no test depends on another.
 */
package app.pki;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import certs.error.ChainException;
import certs.error.SigningException;

import java.io.File;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules under the jobs, on a plain JVM.
 */
public class CertificateRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. It is a long, so 365 * DAY does
     * not overflow int.
     */
    public static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Self-signed SHA256withECDSA root on secp256r1, valid for 30 days from now. A null key-usage
     * list is passed through unchanged.
     */
    public static CertificateEntry root(List keyUsage) throws Exception {
        Date now = new Date();
        CertificateEntry entry = CertificateUtils.createSelfSignedCertificate("Root", "Unit", "Org", "Town", "DE",
                "SHA256withECDSA", "secp256r1", now, new Date(now.getTime() + 30 * DAY), keyUsage, null);
        // The chain holds the root itself, so getChain() yields a one-element chain that
        // setKeyEntry accepts for the private key.
        entry.chain.add(entry.certificate);
        return entry;
    }

    @Test
    public void keyUsageNamesBecomeBitsAndLabels() throws Exception {
        // 160 is 128 + 32: digitalSignature is bit 0x80 and keyEncipherment is bit 0x20 in the
        // BouncyCastle KeyUsage encoding. An unknown name adds no bit, so it yields 0.
        assertEquals(160, CertificateUtils.toKeyUsageBits(Arrays.asList("digitalSignature", "keyEncipherment")));
        assertEquals(0, CertificateUtils.toKeyUsageBits(Arrays.asList("unknown")));
        // An unknown purpose keeps its slot as null rather than being dropped, so the output array
        // stays index-aligned with the input names.
        assertArrayEquals(new KeyPurposeId[]{KeyPurposeId.id_kp_serverAuth, null},
                CertificateUtils.toKeyPurposeIds(Arrays.asList("serverAuth", "unknown")));
        // A certificate created with an empty key-usage list is labelled "None".
        assertEquals("None", CertificateUtils.keyUsageToString(root(Collections.emptyList()).certificate));
        assertEquals("Key Certificate Sign, CRL Sign",
                CertificateUtils.keyUsageToString(root(Arrays.asList("keyCertSign", "cRLSign")).certificate));
    }

    @Test
    public void issuedValidityMustLieInsideTheCa() throws Exception {
        CertificateEntry ca = root(null);
        // The child runs from day 1 to day 2 of the CA's 30-day window, so it fits. The second
        // attempt ends at day 366, past the CA's notAfter.
        Date start = new Date(ca.certificate.getNotBefore().getTime() + DAY);
        CertificateEntry child = CertificateUtils.issueCertificate(ca.certificate, ca.privateKey, "Leaf", "Unit", "Org", "Town",
                "DE", "SHA256withECDSA", "secp256r1", start, new Date(start.getTime() + DAY), null, null);
        // verify throws unless the child was signed with the CA's private key.
        child.certificate.verify(ca.certificate.getPublicKey());
        try {
            CertificateUtils.issueCertificate(ca.certificate, ca.privateKey, "Leaf", "Unit", "Org", "Town", "DE",
                    "SHA256withECDSA", "secp256r1", start, new Date(start.getTime() + 365 * DAY), null, null);
            fail("a certificate outliving its CA was issued");
        } catch (IllegalStateException expected) {
            // checkValidity refused the end date
        }
    }

    @Test
    public void pkcs12PasswordsAreChecked() throws Exception {
        String path = new File(folder.getRoot(), "ca.p12").getPath();
        KeyStore store = CertificateUtils.loadOrCreateKeyStore(path, "secret1");
        CertificateEntry ca = root(null);
        // The key entry uses the same password as the store.
        store.setKeyEntry("ca", ca.privateKey, "secret1".toCharArray(), ca.getChain());
        CertificateUtils.saveKeyStore(store, path, "secret1");

        CertificateEntry loaded = CertificateUtils.loadPkcs12(path, "secret1");
        assertEquals(ca.certificate, loaded.certificate);
        assertNotNull(loaded.privateKey);
        try {
            // The exception type tells the two cases apart. An empty password gives
            // SigningException (the password is still to be asked for), while a wrong one gives
            // ChainException.
            CertificateUtils.loadPkcs12(path, "");
            fail("empty password accepted");
        } catch (SigningException expected) {
            // asked for the password
        }
        try {
            CertificateUtils.loadPkcs12(path, "wrong-1");
            fail("wrong password accepted");
        } catch (ChainException expected) {
            // the MAC did not match
        }
    }

    @Test
    public void encryptedPemKeyNeedsItsPassword() throws Exception {
        File file = folder.newFile("key.pem");
        // Writes the root's private key as PEM encrypted with AES-256-CBC under "secret1".
        CertificateUtils.writePemFile(file, root(null).privateKey, "secret1", "AES-256-CBC");
        try {
            CertificateUtils.loadPrivateKey(file.getPath(), "");
            fail("empty password accepted");
        } catch (SigningException expected) {
            // the form then asks for it in a dialog
        }
        assertNotNull(CertificateUtils.loadPrivateKey(file.getPath(), "secret1"));
        // The file holds only a key, so loadCertificate is expected to return null rather than
        // throw.
        assertNull(CertificateUtils.loadCertificate(file.getPath()));

        // a GOST key, which has no traditional encrypted form, is encrypted too
        Date now = new Date();
        // A GOST 2012-256 key, created with an empty curve argument, goes through the same
        // encrypted write.
        PrivateKey gost = CertificateUtils.createSelfSignedCertificate("Root", "Unit", "Org", "Town", "DE",
                "GOST3411WITHECGOST3410-2012-256", "", now, new Date(now.getTime() + DAY), null, null).privateKey;
        CertificateUtils.writePemFile(file, gost, "secret1", "AES-256-CBC");
        try {
            CertificateUtils.loadPrivateKey(file.getPath(), "");
            fail("GOST key written in clear");
        } catch (SigningException expected) {
            // encrypted
        }
        // Decrypting with the right password is expected to give back a key equal to the one
        // written.
        assertEquals(gost, CertificateUtils.loadPrivateKey(file.getPath(), "secret1"));
    }
}
