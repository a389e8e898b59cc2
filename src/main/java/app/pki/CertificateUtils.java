/*
 * Generates, issues, stores and loads X.509 certificates and keys through the Bouncy Castle
 * provider, which a static initialiser registers at first priority when the class loads. The two
 * certificate-making methods follow the same path. Each picks a key type from the signature
 * algorithm name and generates a key pair with the RSA/DSA, EC or GOST generator. Each then names
 * the subject with buildSubjectName, turns usage-name lists into extensions with toKeyUsageBits
 * and toKeyPurposeIds, signs, and returns the result in a CertificateEntry. Keys and certificates
 * are written as PEM, optionally password-encrypted, and private keys are read back by
 * loadPrivateKey. PKCS#12 files are opened or created as KeyStore objects, saved, or parsed bag by
 * bag into a CertificateEntry with its chain.
 */
package app.pki;

import certs.error.ChainException;
import certs.error.KeyException;
import certs.error.SigningException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jcajce.provider.asymmetric.ecgost12.BCECGOST3410_2012PrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ecgost12.BCECGOST3410_2012PublicKey;
import org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.openssl.EncryptionException;
import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.InputDecryptorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.operator.bc.BcDefaultDigestProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.PKCS12PfxPdu;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCS12SafeBagFactory;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilderProvider;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;
import org.bouncycastle.util.io.Streams;
import org.bouncycastle.util.io.pem.PemObject;

public class CertificateUtils {
	/**
	 * Shared Bouncy Castle instance; the methods below that name a provider explicitly pass this
	 * one.
	 */
	public static Provider bouncyCastleProvider;
	static {
		bouncyCastleProvider = new BouncyCastleProvider();
		// Position 1 puts Bouncy Castle ahead of the platform providers, so getInstance calls that
		// name no provider, such as KeyPairGenerator in generateKeyPair, KeyFactory in loadPkcs12
		// and KeyStore in loadOrCreateKeyStore, resolve to it whenever it supports the algorithm.
		Security.insertProviderAt(bouncyCastleProvider, 1);
	}

	/**
	 * Creates a CA root: the subject name is also the issuer name, and the new private key signs
	 * its own certificate. keySize is a bit length for RSA and DSA but a curve name for ECDSA; for
	 * GOST it is ignored and the size comes from the algorithm name.
	 */
	public static CertificateEntry createSelfSignedCertificate(String commonName, String organizationalUnit, String organization,
			String locality, String countryCode, String signatureAlgorithm,
			String keySize, Date startDate, Date endDate, List keyUsage, List extendedKeyUsage)
					throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		// Missing dates default to now and to five days later (5 × 86,400,000 ms = 432,000,000
		// ms).
		if (startDate == null)
			startDate = Calendar.getInstance().getTime();
		if (endDate == null)
			endDate = new Date(startDate.getTime() + 5L * 24L * 60L * 60L * 1000L);
		String privateKeyAlgorithm;
		KeyPair keyPair;
		// Substring tests pick the key type, and their order matters: "ECDSA" also contains "DSA",
		// so ECDSA must be tested before DSA, while a name such as SHA256withRSA is caught by the
		// first test.
		if (signatureAlgorithm.contains("RSA")) {
			keyPair = generateKeyPair("RSA", Integer.parseInt(keySize));
			privateKeyAlgorithm = "RSA";
		} else if (signatureAlgorithm.contains("ECDSA")) {
			keyPair = generateEcKeyPair("ECDSA", keySize);
			privateKeyAlgorithm = "ECDSA";
		} else if (signatureAlgorithm.contains("DSA")) {
			keyPair = generateKeyPair("DSA", Integer.parseInt(keySize));
			privateKeyAlgorithm = "DSA";
		} else if (signatureAlgorithm.contains("GOST")) {
			// The third dash-separated field of the algorithm name becomes the parameter-set size
			// handed to generateGostKeyPair.
			keyPair = generateGostKeyPair("ECGOST3410-2012", signatureAlgorithm.split("-")[2]);
			privateKeyAlgorithm = "GOST";
		} else {
			privateKeyAlgorithm = "";
			keyPair = null;
		}
		PrivateKey privateKey = keyPair.getPrivate();
		PublicKey publicKey = keyPair.getPublic();
		X500NameBuilder builder = buildSubjectName(commonName, organizationalUnit, organization, locality, countryCode);
		// 64 random bits give a non-negative serial below 2^64.
		BigInteger serial = new BigInteger(64, new SecureRandom());
		X509v3CertificateBuilder certificateGen = new JcaX509v3CertificateBuilder(builder.build(), serial, startDate, endDate, builder.build(),
				publicKey);
		try {
			certificateGen.addExtension(Extension.subjectKeyIdentifier, false, new SubjectKeyIdentifier(publicKey.getEncoded()));
			// Critical basic constraints mark this certificate as a CA, so it can later be passed
			// to issueCertificate as the issuer.
			certificateGen.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
			// Zero means no recognised usage name, and then the key usage extension is left out
			// entirely.
			int keyUses = 0;
			if (keyUsage != null) {
				keyUses = toKeyUsageBits(keyUsage);
			}
			if (keyUses > 0) {
				certificateGen.addExtension(Extension.keyUsage, false, new KeyUsage(keyUses));
			}
			KeyPurposeId[] extendedKeyUsages = null;
			if (extendedKeyUsage != null) {
				extendedKeyUsages = toKeyPurposeIds(extendedKeyUsage);
			}
			// An empty list yields a zero-length array, which also leaves out the extended key
			// usage extension.
			if (extendedKeyUsages != null && extendedKeyUsages.length > 0) {
				certificateGen.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(extendedKeyUsages));
			}
			PKCS10CertificationRequestBuilder p10Builder = new JcaPKCS10CertificationRequestBuilder(builder.build(),
					publicKey);
			// The signature algorithm name goes to the Bouncy Castle signer unchanged, so it must
			// be a name that provider knows and must fit the key type chosen above.
			ContentSigner signer = new JcaContentSignerBuilder(signatureAlgorithm).setProvider(bouncyCastleProvider).build(privateKey);
			final X509Certificate certificate = new JcaX509CertificateConverter().setProvider(bouncyCastleProvider)
					.getCertificate(certificateGen.build(signer));
			p10Builder.build(signer);
			// Self-verification runs only for RSA and DSA certificates; ECDSA and GOST
			// certificates are returned without it.
			if (!signatureAlgorithm.contains("ECDSA") && !signatureAlgorithm.contains("GOST")) {
				// verify certificate
				certificate.verify(certificate.getPublicKey());
			}
			return new CertificateEntry(certificate, privateKey, publicKey, privateKeyAlgorithm);
		} catch (final Exception e) {
			// Every failure inside this block, including a failed verify, surfaces as
			// IllegalStateException carrying only the original message, not the cause.
			throw new IllegalStateException(e.getMessage());

		}

	}

	/**
	 * Issues an end-entity certificate for a freshly generated key pair, signed by caPrivateKey
	 * under caCertificate. signatureAlgorithm both chooses the new key's type and names the CA's
	 * signature, so it must suit the CA key as well.
	 */
	public static CertificateEntry issueCertificate(X509Certificate caCertificate, PrivateKey caPrivateKey, String commonName,
			String organizationalUnit, String organization, String locality,
			String countryCode, String signatureAlgorithm, String keySize, Date startDate, Date endDate,
			List keyUsage, List extendedKeyUsage) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		if (startDate == null)
			startDate = Calendar.getInstance().getTime();
		if (endDate == null)
			endDate = new Date(startDate.getTime() + 5L * 24L * 60L * 60L * 1000L);
		String privateKeyAlgorithm;
		KeyPair keyPair;
		if (signatureAlgorithm.contains("RSA")) {
			keyPair = generateKeyPair("RSA", Integer.parseInt(keySize));
			privateKeyAlgorithm = "RSA";
		} else if (signatureAlgorithm.contains("ECDSA")) {
			keyPair = generateEcKeyPair("ECDSA", keySize);
			privateKeyAlgorithm = "ECDSA";
		} else if (signatureAlgorithm.contains("DSA")) {
			keyPair = generateKeyPair("DSA", Integer.parseInt(keySize));
			privateKeyAlgorithm = "DSA";
		} else if (signatureAlgorithm.contains("GOST")) {
			keyPair = generateGostKeyPair("ECGOST3410-2012", signatureAlgorithm.split("-")[2]);
			privateKeyAlgorithm = "GOST";
		} else {
			privateKeyAlgorithm = "";
			keyPair = null;
		}
		PrivateKey privateKey = keyPair.getPrivate();
		PublicKey publicKey = keyPair.getPublic();
		SecureRandom generator = new SecureRandom();
		X500NameBuilder builder = buildSubjectName(commonName, organizationalUnit, organization, locality, countryCode);
		// This constructor takes the issuer name from the CA certificate's subject, which ties the
		// new certificate to caCertificate.
		X509v3CertificateBuilder certificateGen = new JcaX509v3CertificateBuilder(caCertificate,
				new BigInteger(64, generator), startDate, endDate, builder.build(), publicKey);

		try {
			certificateGen.addExtension(Extension.subjectKeyIdentifier, false, new SubjectKeyIdentifier(publicKey.getEncoded()));
			// Critical basic constraints with no CA flag mark the issued certificate as an end
			// entity.
			certificateGen.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
			// The authority key identifier is derived from the CA certificate, so validators can
			// match this certificate to its issuer key.
			certificateGen.addExtension(Extension.authorityKeyIdentifier, false,
					new JcaX509ExtensionUtils().createAuthorityKeyIdentifier(caCertificate));
			int keyUses = 0;
			if (keyUsage != null) {
				keyUses = toKeyUsageBits(keyUsage);
			}
			if (keyUses > 0) {
				certificateGen.addExtension(Extension.keyUsage, false, new KeyUsage(keyUses));
			}
			KeyPurposeId[] extendedKeyUsages = null;
			if (extendedKeyUsage != null) {
				extendedKeyUsages = toKeyPurposeIds(extendedKeyUsage);
			}
			if (extendedKeyUsages != null && extendedKeyUsages.length > 0) {
				certificateGen.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(extendedKeyUsages));
			}
			// Signs with the CA's private key, not the new one; the new private key is only handed
			// back in the entry.
			ContentSigner signer = new JcaContentSignerBuilder(signatureAlgorithm).setProvider(bouncyCastleProvider).build(caPrivateKey);
			X509Certificate certificate = new JcaX509CertificateConverter().setProvider(bouncyCastleProvider)
					.getCertificate(certificateGen.build(signer));
			PKCS10CertificationRequestBuilder p10Builder = new JcaPKCS10CertificationRequestBuilder(builder.build(),
					publicKey);
			// Checks the signature against the CA public key, for RSA and DSA names only.
			if (!signatureAlgorithm.contains("ECDSA") && !signatureAlgorithm.contains("GOST")) {
				// verify certificate
				certificate.verify(caCertificate.getPublicKey());
			}
			// Both ends of the new validity period must fall inside the CA's own period; otherwise
			// checkValidity throws, the catch turns that into IllegalStateException, and no
			// certificate is returned.
			caCertificate.checkValidity(certificate.getNotBefore());
			caCertificate.checkValidity(certificate.getNotAfter());
			p10Builder.build(signer);
			return new CertificateEntry(certificate, privateKey, publicKey, privateKeyAlgorithm);
		} catch (final Exception e) {
			throw new IllegalStateException(e.getMessage());
		}

	}

	/**
	 * Lists the set key-usage bits by display name, joined with ", ". The array index is the X.509
	 * bit number, so for example bits 0 and 2 set give "Digital Signature, Key Encipherment". No
	 * set bit, or no extension at all, gives "None".
	 */
	public static String keyUsageToString(X509Certificate certificate) {
		String[] keyUsageNames = { "Digital Signature", "Non-repudiation", "Key Encipherment",
				"Data Encipherment",
				"Key Agreement", "Key Certificate Sign", "CRL Sign", "Encipher Only", "Decipher Only" };
		String output = "";
		boolean[] keyUsage = certificate.getKeyUsage();
		// getKeyUsage() returns null when the certificate has no key usage extension
		for (int i = 0; keyUsage != null && i < keyUsageNames.length; i++) {
			if (keyUsage[i]) {
				if (output.length() != 0) {
					output += ", ";
				}
				output += keyUsageNames[i];
			}
		}
		if (output.length() == 0) {
			output = "None";
		}
		return output;
	}

	/**
	 * keyType is a KeyPairGenerator algorithm such as RSA or DSA and keySize its length in bits;
	 * the generator comes from provider priority, so Bouncy Castle is preferred.
	 */
	public static KeyPair generateKeyPair(String keyType, int keySize) throws NoSuchAlgorithmException {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance(keyType);
		// SHA1PRNG is requested by name; getInstance throws NoSuchAlgorithmException where no
		// provider offers it.
		kpg.initialize(keySize, SecureRandom.getInstance("SHA1PRNG"));
		return kpg.generateKeyPair();
	}

	/**
	 * parameter is a curve name looked up in Bouncy Castle's named-curve table, for example
	 * secp256r1; the certificate methods pass their keySize string here.
	 */
	public static KeyPair generateEcKeyPair(String algorithm, String parameter)
			throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		ECNamedCurveParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(parameter);
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance(algorithm, bouncyCastleProvider);
		keyGen.initialize(parameterSpec, new SecureRandom());
		return keyGen.generateKeyPair();
	}

	/**
	 * Reads one certificate from the file through Bouncy Castle's CertificateFactory. Any read or
	 * parse failure is printed and null is returned, so callers must check for null.
	 */
	public static X509Certificate loadCertificate(String path) {
		X509Certificate certificate = null;
		try (InputStream inStream = new FileInputStream(path)) {
			CertificateFactory cf = new CertificateFactory();
			certificate = (X509Certificate) cf.engineGenerateCertificate(inStream);
		} catch (java.security.cert.CertificateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return certificate;
	}

	/**
	 * Returns a new list on each call, holding the usage names that toKeyUsageBits accepts, in the
	 * same bit order keyUsageToString uses for its display names.
	 */
	public static List getKeyUsageNames() {
		ArrayList<String> result = new ArrayList<>();
		result.add("digitalSignature");
		result.add("nonRepudiation");
		result.add("keyEncipherment");
		result.add("dataEncipherment");
		result.add("keyAgreement");
		result.add("keyCertSign");
		result.add("cRLSign");
		result.add("encipherOnly");
		result.add("decipherOnly");
		return result;
	}

	/**
	 * Adds the RDNs in the order CN, L, O, OU, C. The builder is returned unbuilt so callers can
	 * call build() several times for subject, issuer and request names.
	 */
	public static X500NameBuilder buildSubjectName(String commonName, String organizationalUnit, String organization,
			String locality, String countryCode) {
		X500NameBuilder builder = new X500NameBuilder(BCStyle.INSTANCE);
		builder.addRDN(BCStyle.CN, commonName);
		builder.addRDN(BCStyle.L, locality);
		builder.addRDN(BCStyle.O, organization);
		builder.addRDN(BCStyle.OU, organizationalUnit);
		builder.addRDN(BCStyle.C, countryCode);
		return builder;
	}

	/**
	 * GOST keys are written as their raw encoding under PUBLIC KEY or PRIVATE KEY labels, and
	 * other objects use JcaPEMWriter's own mapping. A non-empty password encrypts private keys
	 * with the PEM cipher named by algorithm; otherwise they are written in clear. Failures are
	 * thrown as IllegalStateException.
	 */
	public static void writePemFile(File file, Object entry, String password, String algorithm) {

		// FileWriter replaces any existing file; try-with-resources closes the writer even when
		// writing fails.
		try (JcaPEMWriter pemWriter = new JcaPEMWriter(new FileWriter(file))) {
			// GOST keys take their own branch ahead of the generic PrivateKey test below.
			if (entry instanceof BCECGOST3410_2012PublicKey || entry instanceof BCECGOST3410_2012PrivateKey) {
				if (entry instanceof BCECGOST3410_2012PublicKey)
					pemWriter.writeObject(new PemObject("PUBLIC KEY", ((BCECGOST3410_2012PublicKey) entry).getEncoded()));
				else if (password != null && !password.isEmpty()) {
					// GOST keys have no traditional encrypted form, so they are written as encrypted
					// PKCS#8 (ENCRYPTED PRIVATE KEY) under the AES or DES-EDE3 cipher that algorithm names.
					ASN1ObjectIdentifier cipher = algorithm.startsWith("DES") ? PKCS8Generator.DES3_CBC
							: algorithm.startsWith("AES-128") ? PKCS8Generator.AES_128_CBC : PKCS8Generator.AES_256_CBC;
					// A SHA1PRNG instance supplies the randomness for the PKCS#8 encryption.
					OutputEncryptor encrypt = new JceOpenSSLPKCS8EncryptorBuilder(cipher).setRandom(SecureRandom.getInstance("SHA1PRNG"))
							.setProvider(bouncyCastleProvider).setPassword(password.toCharArray()).build();
					pemWriter.writeObject(new JcaPKCS8Generator((PrivateKey) entry, encrypt));
				} else
					pemWriter.writeObject(new PemObject("PRIVATE KEY", ((BCECGOST3410_2012PrivateKey) entry).getEncoded()));
			} else if (entry instanceof PrivateKey && password != null && !password.isEmpty()) {
				// Other private keys use traditional OpenSSL PEM encryption, where algorithm is a
				// PEM cipher name such as AES-256-CBC or DES-EDE3-CBC.
				pemWriter.writeObject(entry, new JcePEMEncryptorBuilder(algorithm)
						.setSecureRandom(SecureRandom.getInstance("SHA1PRNG")).setProvider(bouncyCastleProvider)
						.build(password.toCharArray()));
			} else {
				// Certificates, non-GOST public keys and private keys without a password are
				// written in JcaPEMWriter's default form.
				pemWriter.writeObject(entry);
			}
			pemWriter.flush();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * Writes the store only when it holds at least one entry, so a null or empty store leaves any
	 * existing file untouched. Failures are printed, not thrown, so a caller cannot tell whether
	 * the file was written.
	 */
	public static void saveKeyStore(KeyStore keyStore, String path, String storePassword) {
		try {
			if (keyStore != null && keyStore.size() > 0) {
				try (FileOutputStream out = new FileOutputStream(new File(path))) {
					keyStore.store(out, storePassword.toCharArray());
				}
			}
		} catch (KeyStoreException | NoSuchAlgorithmException | java.security.cert.CertificateException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps each extended key usage name to its KeyPurposeId at the same index, so the array length
	 * always equals the list size. A name that matches no case leaves its slot null.
	 */
	public static KeyPurposeId[] toKeyPurposeIds(List keyUsage) {
		KeyPurposeId[] extendedKeyUsages = new KeyPurposeId[keyUsage.size()];
		for (int i = 0; i < keyUsage.size(); i++) {
			// Elements are cast to String, so a non-String element throws ClassCastException and a
			// null element throws NullPointerException.
			switch ((String) keyUsage.get(i)) {
			case "serverAuth":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_serverAuth;
				break;
			case "clientAuth":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_clientAuth;
				break;
			case "codeSigning":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_codeSigning;
				break;
			case "emailProtection":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_emailProtection;
				break;
			case "timeStamping":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_timeStamping;
				break;
			case "OCSPSigning":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_OCSPSigning;
				break;
			case "ipsecEndSystem":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_ipsecEndSystem;
				break;
			case "ipsecTunnel":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_ipsecTunnel;
				break;
			case "ipsecUser":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_ipsecUser;
				break;
			case "dvcs":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_dvcs;
				break;
			case "capwapAC":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_capwapAC;
				break;
			case "capwapWTP":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_capwapWTP;
				break;
			case "scvpServer":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_scvpServer;
				break;
			case "scvpClient":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_scvpClient;
				break;
			case "smartcardlogon":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_smartcardlogon;
				break;
			case "eapOverLAN":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_eapOverLAN;
				break;
			case "eapOverPPP":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_eapOverPPP;
				break;
			case "scvp_responder":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_scvp_responder;
				break;
			case "ipsecIKE":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_ipsecIKE;
				break;
			case "sbgpCertAAServerAuth":
				extendedKeyUsages[i] = KeyPurposeId.id_kp_sbgpCertAAServerAuth;
				break;
			default:
				break;
			}
		}
		return extendedKeyUsages;
	}

	/**
	 * Builds a KeyUsage bit mask by adding Bouncy Castle's bit constants. For example,
	 * digitalSignature (128) plus keyEncipherment (32) gives 160. Unknown names are skipped, and
	 * an empty or unmatched list returns 0.
	 */
	public static int toKeyUsageBits(List keyUsage) {
		int keyUses = 0;
		for (int i = 0; i < keyUsage.size(); i++) {
			switch ((String) keyUsage.get(i)) {
			case "digitalSignature":
				keyUses += KeyUsage.digitalSignature;
				break;
			case "nonRepudiation":
				keyUses += KeyUsage.nonRepudiation;
				break;
			case "keyEncipherment":
				keyUses += KeyUsage.keyEncipherment;
				break;
			case "dataEncipherment":
				keyUses += KeyUsage.dataEncipherment;
				break;
			case "keyAgreement":
				keyUses += KeyUsage.keyAgreement;
				break;
			case "keyCertSign":
				keyUses += KeyUsage.keyCertSign;
				break;
			case "cRLSign":
				keyUses += KeyUsage.cRLSign;
				break;
			case "encipherOnly":
				keyUses += KeyUsage.encipherOnly;
				break;
			case "decipherOnly":
				keyUses += KeyUsage.decipherOnly;
				break;
			default:
				break;
			}
		}
		return keyUses;
	}

	/**
	 * Builds the parameter-set name from the size; for example, parameter 256 gives
	 * Tc26-Gost-3410-12-256-paramSetA. The pair is then generated by Bouncy Castle under the given
	 * algorithm.
	 */
	public static KeyPair generateGostKeyPair(String algorithm, String parameter)
			throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance(algorithm, bouncyCastleProvider);
		String parameterName = "Tc26-Gost-3410-12-" + parameter + "-paramSetA";
		keyGen.initialize(new ECGenParameterSpec(parameterName), new SecureRandom());
		return keyGen.generateKeyPair();
	}

	/**
	 * Opens the PKCS#12 store at path with password. When no file exists, it initialises an empty
	 * store and writes it at once, so the file is there for later loads and saves with the same
	 * password.
	 */
	public static KeyStore loadOrCreateKeyStore(String path, String password)
			throws IOException, KeyStoreException, NoSuchAlgorithmException, java.security.cert.CertificateException {
		File file = new File(path);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				// A wrong password makes load throw IOException, which passes to the caller.
				ks.load(in, password.toCharArray());
			}
		} else {
			ks.load(null, null);
			try (FileOutputStream out = new FileOutputStream(file)) {
				ks.store(out, password.toCharArray());
			}
		}
		return ks;
	}

	/**
	 * Reads the first PEM object in the file and returns it as a PrivateKey, decrypting encrypted
	 * forms first. A wrong password raises KeyException; other I/O failures are printed and null
	 * is returned.
	 */
	public static PrivateKey loadPrivateKey(String privateKeyFile, String password) throws KeyException, SigningException {
		File file = new File(privateKeyFile);
		PrivateKey privateKey;
		try {
			PEMParser keyReader = new PEMParser(new FileReader(file));
			Object rawKeyObject = keyReader.readObject();
			keyReader.close();
			// An encrypted traditional key pair, or an encrypted PKCS#8 key (GOST), is decrypted
			// with the password. An empty password is rejected first, and a wrong one raises
			// EncryptionException, which becomes KeyException.
			if (rawKeyObject instanceof PEMEncryptedKeyPair || rawKeyObject instanceof PKCS8EncryptedPrivateKeyInfo) {
				if (password != null && password.isEmpty())
					throw new SigningException("Please enter your private key password ");
				PEMDecryptorProvider decryptionProv;
				JcePEMDecryptorProviderBuilder builder = new JcePEMDecryptorProviderBuilder();
				builder.setProvider(bouncyCastleProvider);
				decryptionProv = builder.build(password.toCharArray());
				try {
					if (rawKeyObject instanceof PKCS8EncryptedPrivateKeyInfo)
						rawKeyObject = ((PKCS8EncryptedPrivateKeyInfo) rawKeyObject).decryptPrivateKeyInfo(
								new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(bouncyCastleProvider).build(password.toCharArray()));
					else
						rawKeyObject = ((PEMEncryptedKeyPair) rawKeyObject).decryptKeyPair(decryptionProv);
				} catch (IOException | OperatorCreationException | PKCSException e) {
					// A wrong password that passes the padding check leaves bytes that are no key.
					throw new EncryptionException(e.getMessage(), e);
				}
			}
			PrivateKeyInfo privateKeyInfo;
			// After the decryption step the object is either PKCS#8 key info, used as is, or a
			// traditional key pair, whose private part is extracted.
			if (rawKeyObject instanceof PrivateKeyInfo)
				privateKeyInfo = (PrivateKeyInfo) rawKeyObject;
			else
				privateKeyInfo = ((PEMKeyPair) rawKeyObject).getPrivateKeyInfo();
			JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(bouncyCastleProvider);
			privateKey = converter.getPrivateKey(privateKeyInfo);
		} catch (IOException e) {
			// EncryptionException is an IOException subtype, so it lands in this catch and is
			// singled out here to become KeyException.
			if (e instanceof EncryptionException) {
				throw new KeyException(e.getMessage());
			} else
				e.printStackTrace();

			privateKey = null;
		}
		return privateKey;
	}

	// load all certificate
	public static CertificateEntry loadPkcs12(String file, String password) throws ChainException, KeyException, SigningException {
		// Only an empty password is refused here, with the same SigningException message as
		// loadPrivateKey.
		if (password != null && password.isEmpty())
			throw new SigningException("Please enter your private key password ");
		CertificateEntry certificateEntry = null;
		try {
			PKCS12PfxPdu pfx;
			try (FileInputStream in = new FileInputStream(new File(file))) {
				pfx = new PKCS12PfxPdu(Streams.readAll(in));
			}
			// The MAC is checked with the password before any decryption; a mismatch throws
			// ChainException, which the catch below rethrows.
			if (!pfx.isMacValid(new BcPKCS12MacCalculatorBuilderProvider(BcDefaultDigestProvider.INSTANCE), password.toCharArray())) {
				throw new ChainException("Please enter your private key password ");
			}
			ContentInfo[] infos = pfx.getContentInfos();
			// Certificates are indexed both by friendly name and by local key ID value. Keys are
			// indexed by friendly name, and each key object maps to its local key ID, so each key
			// can be paired with a certificate afterwards.
			Map<String, X509Certificate> certMap = new HashMap();
			Map<ASN1Encodable, X509Certificate> certIDMap = new HashMap();
			Map<String, PrivateKey> keyMap = new HashMap();
			Map keyIDMap = new HashMap();
			InputDecryptorProvider decProv = new JcePKCSPBEInputDecryptorProviderBuilder().setProvider(bouncyCastleProvider)
					.build(password.toCharArray());
			JcaX509CertificateConverter converter = new JcaX509CertificateConverter().setProvider(bouncyCastleProvider);
			for (int i = 0; i != infos.length; i++) {
				// Encrypted content infos are read as certificate bags, decrypted with the
				// password-based provider.
				if (infos[i].getContentType().equals(PKCSObjectIdentifiers.encryptedData)) {
					PKCS12SafeBagFactory dataFact = new PKCS12SafeBagFactory(infos[i], decProv);
					PKCS12SafeBag[] bags = dataFact.getSafeBags();
					for (int j = 0; j != bags.length; j++) {
						X509Certificate cert = converter.getCertificate((X509CertificateHolder) bags[j].getBagValue());
						Attribute[] attributes = bags[j].getAttributes();
						for (int q = 0; q != attributes.length; q++) {
							Attribute attr = attributes[q];
							if (attr.getAttrType().equals(PKCS12SafeBag.friendlyNameAttribute)) {
								certMap.put(((DERBMPString) attr.getAttributeValues()[0]).getString(), cert);
							} else if (attr.getAttrType().equals(PKCS12SafeBag.localKeyIdAttribute)) {
								certIDMap.put(attr.getAttributeValues()[0], cert);
							}
						}
					}
				} else {
					// Any other content info is read as unencrypted data whose first bag holds an
					// encrypted PKCS#8 key; only that first bag is used.
					PKCS12SafeBagFactory dataFact = new PKCS12SafeBagFactory(infos[i]);
					PKCS12SafeBag[] bags = dataFact.getSafeBags();
					PKCS8EncryptedPrivateKeyInfo encInfo = (PKCS8EncryptedPrivateKeyInfo) bags[0].getBagValue();
					PrivateKeyInfo info = encInfo.decryptPrivateKeyInfo(decProv);
					// The key's algorithm OID becomes the KeyFactory name, resolved through
					// provider priority.
					PrivateKey key = KeyFactory.getInstance(info.getPrivateKeyAlgorithm().getAlgorithm().getId())
							.generatePrivate(new PKCS8EncodedKeySpec(info.getEncoded()));
					Attribute[] attributes = bags[0].getAttributes();
					for (int q = 0; q != attributes.length; q++) {
						Attribute attr = attributes[q];
						if (attr.getAttrType().equals(PKCS12SafeBag.friendlyNameAttribute)) {
							keyMap.put(((DERBMPString) attr.getAttributeValues()[0]).getString(), key);
						} else if (attr.getAttrType().equals(PKCS12SafeBag.localKeyIdAttribute)) {
							keyIDMap.put(key, attr.getAttributeValues()[0]);
						}
					}

				}
			}
			// Prints each key and certificate pairing to standard output as it is found.
			System.out.println("########## PFX Dump");
			X509Certificate cert;
			for (Iterator<String> it = keyMap.keySet().iterator(); it.hasNext();) {
				String alias = it.next();
				// Pairing follows alias, then key, then local key ID, then certificate, so a key
				// and a certificate match only when their local key ID attributes are equal.
				cert = certIDMap.get(keyIDMap.get(keyMap.get(alias)));
				PrivateKey privateKey = keyMap.get(alias);
				PublicKey publicKey = cert.getPublicKey();
				System.out.println(
						"Key Entry: " + alias + ", Subject: " + certIDMap.get(keyIDMap.get(keyMap.get(alias))).getSubjectDN());
				// With several key aliases each pass replaces the entry, so the one built last in
				// HashMap iteration order is returned.
				certificateEntry = new CertificateEntry(cert, privateKey, publicKey, "");
			}
			// Every certificate carrying a friendly name is appended to the entry's chain, which
			// can include the key's own certificate.
			for (Iterator<String> it = certMap.keySet().iterator(); it.hasNext();) {
				String alias = it.next();
				cert = certMap.get(alias);
				certificateEntry.chain.add(cert);
				System.out.println("Certificate Entry: " + alias + ", Subject: " + certMap.get(alias).getSubjectDN());
			}
			System.out.println();
		} catch (Exception e) {
			// A failed decryption becomes KeyException and a wrong MAC stays ChainException. Any
			// other failure is printed, and whatever entry was built so far, possibly null, is
			// returned.
			if (e instanceof EncryptionException) {
				throw new KeyException(e.getMessage());
			} else if ((e instanceof ChainException)) {
				throw new ChainException(e.getMessage());
			} else
				e.printStackTrace();
		}
		return certificateEntry;
	}

}
