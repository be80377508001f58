/*
 * Builds the vSphere Extension registration record for the web client deployment bundle. The
 * record combines localized vendor, label, summary and version text, a bundle URL derived from the
 * server's main web app base URL, and a colon-separated certificate thumbprint. build() first
 * calls getSSLThumbPrint, which loads the JKS keystore, digests the certificate stored under alias
 * "nvpf" with the configured algorithm and hex-encodes it. It then passes those hex characters to
 * formatThumbprint for pairwise colon joining. One Description object and one company string are
 * shared by the server info, the client info and the extension itself.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.BuildMsgKey;
import com.soltevo.nvpf.DynamicMsgKey;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.container.ssl.KeystoreProperties;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;
import com.vmware.vijava.vim25.Description;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.ExtensionClientInfo;
import com.vmware.vijava.vim25.ExtensionServerInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Calendar;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * build vsphere extension for webclient
 * 
 */
@Component
public class WebClientExtensionBuilder {

    private static final NALogger logger = NALogger.getLogger();

    /**
     * Registration key: the shared extension key with ".webclient" appended; package-private so
     * other classes in this package can read it.
     */
    static final String WEB_CLIENT_EXTENSION_KEY =
            VSphereExtensionConstants.EXTENSION_KEY + ".webclient";

    /**
     * Supplies both the base URL the bundle URL is built from and the digest algorithm name used
     * for the thumbprint.
     */
    @Autowired
    private ServerProperties serverProperties;

    /**
     * Supplies the keystore file path and password read by getSSLThumbPrint on every build() call.
     */
    @Autowired
    private KeystoreProperties keystoreProperties;

    /**
     * build webclient extension registry
     * 
     * @return
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws IOException
     */
    public Extension build() throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, IOException {
        String company = MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_VENDOR);
        // For a base URL B this yields "B/webclient_deployment_bundle"; the same URL is set on
        // both the server and client info.
        String webClientBundleURL =
                String.format("%s/%s", serverProperties.getMainWebAppBaseURL(),
                        "webclient_deployment_bundle");

        String version = MessageBundle.localizeMessage(BuildMsgKey.WEBCLIENT_VERSION);
        // Computed before any object is built, so a keystore, certificate or digest failure
        // propagates out of build() and no Extension is returned.
        String serverThumbprint =
                getSSLThumbPrint(serverProperties.getCertificateThumbPrintAlgorithm());
        // This single Description instance is set on the server info, the client info and the
        // extension, so a later change to it is seen by all three.
        Description description = new Description();
        description.setLabel(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_LABEL));
        description.setSummary(MessageBundle.localizeMessage((DynamicMsgKey.VSPHERE_EXTENSION_SUMMARY)));

        ExtensionServerInfo extensionServerInfo = new ExtensionServerInfo();
        extensionServerInfo.setAdminEmail(new String[] {"root@localhost"});
        extensionServerInfo.setUrl(webClientBundleURL);
        // The server info and client info are given the same type string.
        extensionServerInfo.setType("vsphere-client-serenity");
        extensionServerInfo.setCompany(company);
        extensionServerInfo.setDescription(description);
        extensionServerInfo.setServerThumbprint(serverThumbprint);

        // The client info carries the version, while the server info carries the thumbprint and
        // admin email instead.
        ExtensionClientInfo extensionClientInfo = new ExtensionClientInfo();
        extensionClientInfo.setUrl(webClientBundleURL);
        extensionClientInfo.setType("vsphere-client-serenity");
        extensionClientInfo.setCompany(company);
        extensionClientInfo.setDescription(description);
        extensionClientInfo.setVersion(version);

        Extension extension = new Extension();
        extension.setDescription(description);
        extension.setKey(WEB_CLIENT_EXTENSION_KEY);
        extension.setVersion(version);
        // Server and client each go in as a one-element array.
        extension.setServer(new ExtensionServerInfo[] {extensionServerInfo});
        extension.setClient(new ExtensionClientInfo[] {extensionClientInfo});
        // Stamped with the current time at build time, so every build() call produces a fresh
        // heartbeat value.
        extension.setLastHeartbeatTime(Calendar.getInstance());
        extension.setCompany(company);

        return extension;
    }

    /**
     * generate ssl thumbprint using thumbprintAlgorithm
     * 
     * @param thumbprintAlgorithm
     * @return
     * @throws KeyStoreException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    protected String getSSLThumbPrint(String thumbprintAlgorithm) throws KeyStoreException,
            CertificateException, NoSuchAlgorithmException, IOException {

        // The keystore file is expected to be in JKS format; loading a file of another type fails
        // with an exception thrown to the caller.
        KeyStore keystore = KeyStore.getInstance("JKS");
        InputStream is = null;
        try {
            is = new FileInputStream(keystoreProperties.getKeystoreFile());
            keystore.load(is, keystoreProperties.getKeystorePassword().toCharArray());

            Certificate cert = keystore.getCertificate("nvpf");

            // The algorithm name comes from the caller (for example "SHA-1"); an unknown name
            // throws NoSuchAlgorithmException.
            MessageDigest digest = MessageDigest.getInstance(thumbprintAlgorithm);
            // Digests the DER encoding of the certificate; Hex.encodeHex emits two lowercase hex
            // characters per digest byte, so the array length is always even.
            return formatThumbprint(Hex.encodeHex(digest.digest(cert.getEncoded())));
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * format thumbprint for vsphere
     * 
     * @param hexChars
     * @return
     */
    protected String formatThumbprint(char[] hexChars) {
        // Consumes two characters per step and adds ":" between pairs but not after the last, so
        // "a1b2c3" becomes "a1:b2:c3" and an empty array gives "". Letter case is kept as given.
        StringBuffer hexStringBuffer = new StringBuffer();
        for (int i = 0; i < hexChars.length; i = i + 2) {
            hexStringBuffer.append(hexChars[i]);
            hexStringBuffer.append(hexChars[i + 1]);
            if (i < hexChars.length - 2) {
                hexStringBuffer.append(":");
            }
        }
        return hexStringBuffer.toString();
    }

}
