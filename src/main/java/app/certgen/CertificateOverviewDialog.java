/*
 * Fills a read-only view with the details of one X.509 certificate: subject, issuer, validity
 * dates, key usage, extended key usage, version, serial, signature algorithm, key format, a digest
 * fingerprint and the key size in bits. The caller sets the certificate field before show. The
 * field is saved to the instance state bundle, so onCreate can restore it before onCreateView
 * reads it. Failures while reading extended key usage or computing the fingerprint are caught, so
 * the rest of the view still fills.
 */
package app.certgen;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.util.List;

import app.pki.CertificateUtils;

import main.scheka.ew.certificatgenerator.R;

import org.bouncycastle.util.encoders.Hex;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CertificateOverviewDialog extends DialogFragment {
    /**
     * This must be set before show(), because onCreateView dereferences it unconditionally. It is
     * kept in the saved state, so a dialog that the system recreates shows it again.
     */
    public X509Certificate certificate;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog has saved state. On first creation, the value the caller put in
        // the field stands.
        if (savedInstanceState != null) {
            certificate = (X509Certificate) savedInstanceState.getSerializable("certificate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // java.security.cert.Certificate is Serializable, so the Bundle can carry the certificate
        // across recreation.
        outState.putSerializable("certificate", certificate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_cert_overview, container, false);
        final TextView issuedToText = (TextView) v.findViewById(R.id.issuedTo);
        final TextView issuedByText = (TextView) v.findViewById(R.id.issuedBy);
        final TextView validFromText = (TextView) v.findViewById(R.id.validFrom);
        final TextView validToText = (TextView) v.findViewById(R.id.validTo);

        issuedToText.setText(certificate.getSubjectDN().getName());
        issuedByText.setText(certificate.getIssuerDN().getName());
        // Date-only format in the device's default locale, so the time of day of notBefore and
        // notAfter is not shown.
        DateFormat df = DateFormat.getDateInstance();

        validFromText.setText(df.format(certificate.getNotBefore()));
        validToText.setText(df.format(certificate.getNotAfter()));
        TextView keyUsage = (TextView) v.findViewById(R.id.keyUsage);
        TextView exKeyUsage = (TextView) v.findViewById(R.id.exKeyUsage);
        TextView sigAlg = (TextView) v.findViewById(R.id.sigAlg);
        TextView sigKeyLenght = (TextView) v.findViewById(R.id.sigKeyLenght);
        TextView certVersion = (TextView) v.findViewById(R.id.certVersion);
        TextView certSerial = (TextView) v.findViewById(R.id.certSerial);
        TextView caFingerprint = (TextView) v.findViewById(R.id.caFingerprint);
        TextView certFormat = (TextView) v.findViewById(R.id.certFormat);

        keyUsage.setText(CertificateUtils.keyUsageToString(certificate));
        try {
            StringBuilder stringBuilder = new StringBuilder();
            List<String> extendedKeyUsage = certificate.getExtendedKeyUsage();
            // certificates without the extension return null
            if (extendedKeyUsage != null) {
                // Each OID is followed by a comma, including the last one. For example, server and
                // client auth give "1.3.6.1.5.5.7.3.1,1.3.6.1.5.5.7.3.2,".
                for (String exku : extendedKeyUsage) {
                    stringBuilder.append(exku);
                    stringBuilder.append(",");
                }
            }
            exKeyUsage.setText(stringBuilder);
        } catch (CertificateParsingException e) {
            e.printStackTrace();
        }
        // getVersion returns 1, 2 or 3, so a v3 certificate shows "V3".
        certVersion.setText("V" + certificate.getVersion());
        // Rebuilding from the two's-complement bytes with signum 1 reads them as unsigned. Serial
        // 255 has bytes 00 FF and stays 255, shown as "ff"; serial -1 (byte FF) becomes 255.
        BigInteger bi = new BigInteger(1, certificate.getSerialNumber().toByteArray());
        System.out.println("new bigint (decimal): " + bi);
        System.out.println("new bigint (hex): " + bi.toString(16));
        certSerial.setText(bi.toString(16));
        sigAlg.setText(certificate.getSigAlgName());
        PublicKey key = certificate.getPublicKey();
        // This is the encoding format name of the public key, for example "X.509" for a key
        // encoded as SubjectPublicKeyInfo.
        certFormat.setText(key.getFormat());
        String fingerprint = "";
        try {
            // The digest is picked from the upper-cased signature algorithm name. "SHA256withRSA"
            // starts with SHA, so the JCA name "SHA" (SHA-1) is requested. "MD5withRSA" or any
            // other prefix gets "MD5".
            String digestAlgorithm = certificate.getSigAlgName().toUpperCase().startsWith("SHA") ? "SHA" : "MD5";
            byte[] der = certificate.getEncoded();
            MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
            final byte[] digest = messageDigest.digest(der);
            // Upper-case hex with no separators, so a 20-byte SHA-1 digest gives 40 characters.
            fingerprint = Hex.toHexString(digest).toUpperCase();
        } catch (Exception ex) {
            // Any failure puts the exception text in the fingerprint field instead of a digest.
            fingerprint = ex.toString();
        }
        caFingerprint.setText(fingerprint);
        // Key size is the bit length of one number of the key: the RSA modulus, the DSA public
        // value y, or the EC point's x coordinate. A 2048-bit modulus gives 2048. y and x can come
        // out a few bits short of the parameter size when their top bits are zero.
        BigInteger b = null;
        if (key instanceof RSAPublicKey) {
            RSAPublicKey pubKey = (RSAPublicKey) key;
            b = pubKey.getModulus();
        } else if (key instanceof DSAPublicKey) {
            DSAPublicKey pubKey = (DSAPublicKey) key;
            b = pubKey.getY();
        } else if (key instanceof ECPublicKey) {
            ECPublicKey pubKey = (ECPublicKey) key;
            b = pubKey.getW().getAffineX();
        } else {
            // Any other key type returns early and leaves the length field as laid out.
            return v;
        }
        sigKeyLenght.setText(String.valueOf(b.bitLength()));

        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
