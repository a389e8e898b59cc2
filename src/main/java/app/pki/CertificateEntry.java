/*
 * Groups an X.509 certificate with its private and public keys, a key algorithm name and a list of
 * chain certificates. Both constructors start the chain as an empty list, so it is never null.
 */
package app.pki;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class CertificateEntry {
    public X509Certificate certificate;
    public PrivateKey privateKey;
    public PublicKey publicKey;
    public String keyAlgorithm;
    public List chain;

    public CertificateEntry() {
        this.chain = new ArrayList();
    }

    public CertificateEntry(X509Certificate certificate, PrivateKey privateKey, PublicKey publicKey, String keyAlgorithm) {
        this.certificate = certificate;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.keyAlgorithm = keyAlgorithm;
        this.chain = new ArrayList();
    }

    /**
     * Copies the list into a new array, so changes to the array do not affect the list. Each
     * element is cast, so the list must hold only X509Certificate objects; an empty chain gives a
     * zero-length array.
     */
    public X509Certificate[] getChain() {
        X509Certificate[] res = new X509Certificate[this.chain.size()];
        for (int index = 0; index < this.chain.size(); index++) {
            res[index] = (X509Certificate) this.chain.get(index);
        }
        return res;
    }
}
