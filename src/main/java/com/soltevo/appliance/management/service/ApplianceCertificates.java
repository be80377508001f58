package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.container.ssl.KeystoreProperties;
import com.soltevo.nvpf.container.ssl.NvpfKeyPairGenerator;
import com.soltevo.nvpf.container.ssl.NvpfKeyStoreGenerator;
import com.soltevo.nvpf.container.ssl.NvpfSslCertificateGenerator;
import com.soltevo.nvpf.container.ssl.PasswordGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.security.auth.x500.X500Principal;
import javax.security.auth.x500.X500PrivateCredential;

import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.jce.PKCS10CertificationRequest;

/**
 * The certificates of the appliance's services (VSC and VP), in the folder certs of the state
 * folder. Keys, self-signed certificates and keystores are made with the tools of
 * {@code vsc ssl setup} (NvpfKeyPairGenerator, NvpfSslCertificateGenerator, NvpfKeyStoreGenerator,
 * PasswordGenerator), set up as nvpfContext.xml sets them up: RSA 2048-bit keys, SHA256withRSA,
 * ten years, JKS keystores with generated passwords. For service x:
 * <ul>
 * <li>{@code certs/x.keystore}: the service's key and certificate chain, alias {@value #ALIAS}; made
 * self-signed, for the setting server.host, the first time it is needed;</li>
 * <li>{@code certs/x.keystore.properties}: its file and passwords (the keys of
 * KeystoreProperties);</li>
 * <li>{@code certs/x-csr.keystore} (and .properties), {@code certs/x.csr}: the key and the request
 * of the last certificate signing request, until a certificate for it is imported or the
 * certificate is reset.</li>
 * </ul>
 * All work holds the state's lock.
 */
public class ApplianceCertificates {

    static final String FOLDER = "certs";
    static final String ALIAS = "appliance";
    static final String KEY_ALGORITHM = "RSA";
    static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    /**
     * The same provider generates the keys, signs the certificates and signs the PKCS #10 request,
     * so it must offer RSA for all three.
     */
    static final String PROVIDER = "SunRsaSign";
    static final int KEY_SIZE = 2048;
    static final int VALIDITY_DAYS = 3650;
    static final String KEYSTORE_TYPE = "JKS";

    private final ApplianceState state;
    private final String commonName;
    private final NvpfKeyPairGenerator keyPairGenerator = new NvpfKeyPairGenerator();
    private final NvpfSslCertificateGenerator certificateGenerator = new NvpfSslCertificateGenerator();
    private final NvpfKeyStoreGenerator keyStoreGenerator = new NvpfKeyStoreGenerator();
    private final PasswordGenerator passwordGenerator = new PasswordGenerator();

    /**
     * @param commonName the CN of the self-signed certificates: the appliance's host name
     */
    public ApplianceCertificates(ApplianceState state, String commonName) {
        this.state = state;
        this.commonName = commonName;
        keyPairGenerator.setAlgorithm(KEY_ALGORITHM);
        keyPairGenerator.setProvider(PROVIDER);
        keyPairGenerator.setKeySize(KEY_SIZE);
        certificateGenerator.setSignatureAlgorithm(SIGNATURE_ALGORITHM);
        certificateGenerator.setProvider(PROVIDER);
        certificateGenerator.setDefaultValidityPeriod(VALIDITY_DAYS);
        keyStoreGenerator.setKeyStoreType(KEYSTORE_TYPE);
        passwordGenerator.setDefaultLength(16);
        passwordGenerator.setRngAlgorithm("SHA1PRNG");
        // Called after the length and RNG algorithm are set; every keystore takes two 16-character
        // passwords from it.
        passwordGenerator.initialize();
    }

    /**
     * @return whether the service has certificates here: VSC and VP
     */
    public static boolean hasCertificate(ServiceType type) {
        return type == ServiceType.VSC || type == ServiceType.VP;
    }

    /**
     * @return the service's certificate chain, its own certificate first
     */
    public List<X509Certificate> chain(ServiceType type) throws IOException, GeneralSecurityException {
        // Loading may create the keystore, so even this read holds the lock.
        synchronized (state.lock()) {
            KeyStore store = load(type);
            List<X509Certificate> chain = new ArrayList<X509Certificate>();
            // KeyStore.getCertificateChain gives null for an alias with no key entry, so the
            // keystore must hold its key under ALIAS.
            for (Certificate certificate : store.getCertificateChain(ALIAS)) {
                chain.add((X509Certificate) certificate);
            }
            return chain;
        }
    }

    /**
     * Replaces the service's key and certificate with a new self-signed one, and drops a pending
     * signing request.
     */
    public X509Certificate reset(ServiceType type) throws IOException, GeneralSecurityException {
        synchronized (state.lock()) {
            // The self-signed subject is CN=commonName alone, whatever subject an imported
            // certificate had.
            X509Certificate certificate = generateKeyStore(keystoreName(type), new X500Principal("CN=" + commonName));
            // After this, a certificate issued for the dropped request matches no stored key and
            // importChain refuses it.
            deleteRequest(type);
            return certificate;
        }
    }

    /**
     * Makes a new key for the service and a PKCS #10 request to certify it, for the subject of the
     * service's current certificate. The key is kept until a certificate for it is imported.
     *
     * @return the request, PEM-encoded
     */
    public String createRequest(ServiceType type) throws IOException, GeneralSecurityException {
        synchronized (state.lock()) {
            // chain() may first make the self-signed keystore. The request copies the current
            // subject, including one from an imported certificate.
            X500Principal subject = chain(type).get(0).getSubjectX500Principal();
            String csrKeystore = keystoreName(type) + "-csr";
            // A second request replaces the first one's key and passwords; only a certificate for
            // the latest request can be imported.
            generateKeyStore(csrKeystore, subject);
            KeyStore store = loadKeyStore(csrKeystore);
            KeystoreProperties properties = keystoreProperties(csrKeystore);
            PrivateKey key = (PrivateKey) store.getKey(ALIAS, properties.getKeyPassword().toCharArray());
            // This self-signed certificate only carries the new public key into the request; it is
            // not put in the service's keystore.
            Certificate placeholder = store.getCertificate(ALIAS);
            PKCS10CertificationRequest request = new PKCS10CertificationRequest(SIGNATURE_ALGORITHM, subject,
                    placeholder.getPublicKey(), new DERSet(), key, PROVIDER);
            String pem = pem("CERTIFICATE REQUEST", request.getEncoded());
            // Kept beside the key; deleteRequest removes both.
            Files.write(state.file(FOLDER + "/" + keystoreName(type) + ".csr").toPath(), pem.getBytes(StandardCharsets.US_ASCII));
            return pem;
        }
    }

    /**
     * Installs a certificate chain for the service: its first certificate must certify the key of
     * the pending signing request or the service's current key, each certificate must be valid
     * now, and each must be issued (and signed) by the next.
     *
     * @return null when installed, else why the chain is refused
     */
    public String importChain(ServiceType type, String[] encoded) throws IOException, GeneralSecurityException {
        // Parsing and the chain checks need no lock; the keystores are read only under it.
        List<X509Certificate> chain = new ArrayList<X509Certificate>();
        if (encoded != null) {
            for (int i = 0; i < encoded.length; i++) {
                // Blank entries are skipped, not refused, but the numbers in messages still count
                // them.
                if (encoded[i] == null || encoded[i].trim().isEmpty()) {
                    continue;
                }
                try {
                    // One entry may hold several PEM certificates; they are appended in their
                    // order.
                    chain.addAll(parse(encoded[i]));
                } catch (CertificateException e) {
                    return "Certificate " + (i + 1) + " is not a valid X.509 certificate: " + e.getMessage();
                }
            }
        }
        if (chain.isEmpty()) {
            return "No certificate given";
        }
        // Every certificate, the last included, must be within its validity dates now.
        for (X509Certificate certificate : chain) {
            try {
                certificate.checkValidity();
            } catch (CertificateException e) {
                return "The certificate " + certificate.getSubjectX500Principal() + " is not valid now: " + e.getMessage();
            }
        }
        // The first certificate is the service's own and each next one its issuer. A chain of one
        // is checked for its key alone, and the last need not be self-signed.
        for (int i = 0; i + 1 < chain.size(); i++) {
            X509Certificate certificate = chain.get(i);
            X509Certificate issuer = chain.get(i + 1);
            if (!certificate.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
                return "The chain is not in order: " + certificate.getSubjectX500Principal() + " is not issued by "
                        + issuer.getSubjectX500Principal();
            }
            try {
                certificate.verify(issuer.getPublicKey());
            } catch (GeneralSecurityException e) {
                return "The signature of " + certificate.getSubjectX500Principal() + " does not verify with the key of "
                        + issuer.getSubjectX500Principal();
            }
        }
        // Keys are compared by their encoded form, so the leaf must carry exactly the public key
        // of a stored key.
        byte[] leafKey = chain.get(0).getPublicKey().getEncoded();
        synchronized (state.lock()) {
            String name = keystoreName(type);
            // A keystore made here for the first time has a new key that no given certificate can
            // match.
            KeyStore current = load(type);
            KeystoreProperties currentProperties = keystoreProperties(name);
            PrivateKey key = null;
            boolean fromRequest = false;
            File csrKeystore = state.file(FOLDER + "/" + name + "-csr.keystore");
            // The pending request's key is tried before the current key; only a match here deletes
            // the request afterwards.
            if (csrKeystore.isFile()) {
                KeyStore request = loadKeyStore(name + "-csr");
                if (Arrays.equals(leafKey, request.getCertificate(ALIAS).getPublicKey().getEncoded())) {
                    key = (PrivateKey) request.getKey(ALIAS, keystoreProperties(name + "-csr").getKeyPassword().toCharArray());
                    fromRequest = true;
                }
            }
            if (key == null && Arrays.equals(leafKey, current.getCertificate(ALIAS).getPublicKey().getEncoded())) {
                key = (PrivateKey) current.getKey(ALIAS, currentProperties.getKeyPassword().toCharArray());
            }
            if (key == null) {
                return "The certificate " + chain.get(0).getSubjectX500Principal()
                        + " does not certify the key of the " + type + " service nor of its last certificate signing request";
            }
            // A new keystore replaces the old one. It holds only the chosen key with the whole
            // given chain, under the current passwords, so x.keystore.properties stays valid.
            KeyStore store = KeyStore.getInstance(KEYSTORE_TYPE);
            store.load(null, null);
            store.setKeyEntry(ALIAS, key, currentProperties.getKeyPassword().toCharArray(),
                    chain.toArray(new Certificate[chain.size()]));
            File file = state.file(FOLDER + "/" + name + ".keystore");
            // Written beside and moved over, so the keystore file is never left half written.
            File tmp = new File(file.getPath() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                store.store(out, currentProperties.getKeystorePassword().toCharArray());
            } finally {
                out.close();
            }
            // The request files are deleted only once the new keystore is in place; a failure
            // before leaves the request importable.
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (fromRequest) {
                deleteRequest(type);
            }
            return null;
        }
    }

    /**
     * @return a description of the certificate: subject, issuer, serial number, validity,
     *         signature algorithm and SHA-256 fingerprint
     */
    public static String describe(X509Certificate certificate) throws GeneralSecurityException {
        return "Subject: " + certificate.getSubjectX500Principal().getName()
                + "; Issuer: " + certificate.getIssuerX500Principal().getName()
                + "; Serial number: " + certificate.getSerialNumber().toString(16)
                + "; Valid from: " + certificate.getNotBefore()
                + "; Valid until: " + certificate.getNotAfter()
                + "; Signature algorithm: " + certificate.getSigAlgName()
                + "; SHA-256 fingerprint: " + fingerprint(certificate.getEncoded());
    }

    public static String pem(X509Certificate certificate) throws GeneralSecurityException {
        return pem("CERTIFICATE", certificate.getEncoded());
    }

    /**
     * MIME Base64 breaks lines at 64 characters with '\n' alone. A 1200-byte DER gives 1600
     * characters in 25 lines.
     */
    private static String pem(String type, byte[] der) {
        String body = Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der);
        return "-----BEGIN " + type + "-----\n" + body + "\n-----END " + type + "-----\n";
    }

    private static String fingerprint(byte[] der) throws GeneralSecurityException {
        // SHA-256 gives 32 bytes, so 64 hex digits and 31 colons: 95 characters.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(der);
        StringBuilder text = new StringBuilder();
        for (byte b : digest) {
            if (text.length() > 0) {
                text.append(':');
            }
            // The mask gives an int from 0 to 255, always two hex digits.
            text.append(String.format("%02X", b & 0xff));
        }
        return text.toString();
    }

    /**
     * Parses certificates, PEM-encoded (one or several) or as bare Base64 of the DER encoding.
     */
    private static List<X509Certificate> parse(String text) throws CertificateException {
        String pem = text.trim();
        // Text without a PEM header is taken as the Base64 body of a single certificate and
        // wrapped.
        if (!pem.contains("-----BEGIN")) {
            pem = "-----BEGIN CERTIFICATE-----\n" + pem + "\n-----END CERTIFICATE-----\n";
        }
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        // Empty input is an error here, so callers never get an empty list.
        if (certificates.isEmpty()) {
            throw new CertificateException("no certificate found");
        }
        List<X509Certificate> parsed = new ArrayList<X509Certificate>();
        for (Certificate certificate : certificates) {
            parsed.add((X509Certificate) certificate);
        }
        return parsed;
    }

    private static String keystoreName(ServiceType type) {
        // Only VSC and VP have files. Any other type is a programming error, thrown, not returned
        // as a refusal.
        if (!hasCertificate(type)) {
            throw new IllegalArgumentException("The " + type + " service has no certificate");
        }
        // VSC gives vsc, so vsc.keystore and vsc.keystore.properties.
        return type.name().toLowerCase();
    }

    /**
     * @return the service's keystore, made with a self-signed certificate if it does not exist
     */
    private KeyStore load(ServiceType type) throws IOException, GeneralSecurityException {
        String name = keystoreName(type);
        // A missing keystore is made on first use, with its properties file.
        if (!state.file(FOLDER + "/" + name + ".keystore").isFile()) {
            generateKeyStore(name, new X500Principal("CN=" + commonName));
        }
        return loadKeyStore(name);
    }

    private KeyStore loadKeyStore(String name) throws IOException, GeneralSecurityException {
        KeystoreProperties properties = keystoreProperties(name);
        KeyStore store = KeyStore.getInstance(KEYSTORE_TYPE);
        InputStream in = new FileInputStream(state.file(FOLDER + "/" + name + ".keystore"));
        try {
            // Loading needs only the keystore password; the key password is needed later, for
            // getKey.
            store.load(in, properties.getKeystorePassword().toCharArray());
        } finally {
            in.close();
        }
        return store;
    }

    private KeystoreProperties keystoreProperties(String name) throws IOException {
        return new KeystoreProperties(state.file(FOLDER + "/" + name + ".keystore.properties").getPath());
    }

    /**
     * Writes a keystore with a new key and a self-signed certificate for it, and its properties,
     * as {@code vsc ssl setup} does.
     */
    private X509Certificate generateKeyStore(String name, X500Principal subject) throws IOException, GeneralSecurityException {
        File folder = state.file(FOLDER);
        // Checked again when mkdirs fails, since the folder may have appeared in the meantime.
        if (!folder.isDirectory() && !folder.mkdirs() && !folder.isDirectory()) {
            throw new IOException("Cannot create the folder " + folder.getAbsolutePath());
        }
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        // Only the CN of the subject reaches the certificate: O=Org,CN=host gives CN=host.
        X509Certificate certificate = certificateGenerator.generateCertificate(keyPair, commonNameOf(subject), null);
        X500PrivateCredential credential = new X500PrivateCredential(certificate, keyPair.getPrivate(), ALIAS);
        // Two independent passwords: one for the key entry, one for the keystore file.
        String keyPassword = passwordGenerator.generateRandomPassword();
        String keyStorePassword = passwordGenerator.generateRandomPassword();
        File keystore = new File(folder, name + ".keystore");
        keyStoreGenerator.generateKeyStore(certificate, credential, keyPassword, keyStorePassword, keystore.getAbsolutePath());
        Properties properties = new Properties();
        properties.setProperty(KeystoreProperties.HTTP_SSL_KEYSTORE_FILE, keystore.getAbsolutePath());
        properties.setProperty(KeystoreProperties.HTTP_SSL_KEYSTORE_PASSWORD, keyStorePassword);
        properties.setProperty(KeystoreProperties.HTTP_SSL_KEY_PASSWORD, keyPassword);
        // Written after the keystore; it records the keystore's absolute path.
        state.write(FOLDER + "/" + name + ".keystore.properties", properties);
        return certificate;
    }

    /**
     * @return the CN of a subject (NvpfSslCertificateGenerator makes subjects of a CN alone)
     */
    private String commonNameOf(X500Principal subject) {
        // RFC 2253 form, most specific part first: CN=host,O=Org gives host. A subject with no CN
        // falls back to the appliance's name.
        for (String part : subject.getName(X500Principal.RFC2253).split(",")) {
            if (part.startsWith("CN=")) {
                return part.substring(3);
            }
        }
        return commonName;
    }

    /**
     * Each file is deleted only if present, so this does nothing when no request is pending.
     */
    private void deleteRequest(ServiceType type) throws IOException {
        String name = keystoreName(type);
        state.delete(FOLDER + "/" + name + "-csr.keystore");
        state.delete(FOLDER + "/" + name + "-csr.keystore.properties");
        state.delete(FOLDER + "/" + name + ".csr");
    }
}
