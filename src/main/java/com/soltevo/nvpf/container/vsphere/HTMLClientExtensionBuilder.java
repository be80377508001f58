/*
 * Builds the registration record that announces the HTML client deployment bundle to the vSphere
 * server, including a fingerprint of this server's own certificate. build() collects localized
 * strings and the bundle URL, then calls getSSLThumbPrint. That method loads the JKS keystore
 * named by KeystoreProperties, digests the encoded certificate stored under alias "nvpf" and
 * passes the hex characters to formatThumbprint for colon-separated pairs. Both injected property
 * beans must be set before build() runs.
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

@Component
public class HTMLClientExtensionBuilder {
	private static final NALogger logger = NALogger.getLogger(); 
	/**
	 * The extension key and the server entry's type are this same string: the shared HTML5 key
	 * with ".vsch5" appended.
	 */
	static final String HTML5_CLIENT_EXTENSION_KEY = VSphereExtensionConstants.HTML5_EXTENSION_KEY + ".vsch5";

	@Autowired
	private ServerProperties serverProperties;
	@Autowired
	private KeystoreProperties keystoreProperties;

	/**
	 * Build a VIX extension for registration with VC.
	 * This is for the deployment bundle package.
	 * The extension has one server entry and one client entry, both pointing
	 * at the deployment bundle URL.
	 * @return The extension.
	 * @throws CertificateException 
	 * @throws NoSuchAlgorithmException 
	 * @throws KeyStoreException 
	 * @throws IOException 
	 */
	public Extension build() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
		String company = MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_VENDOR);
		// The server and client entries both point at this URL, which is the main web app base URL
		// plus a fixed path segment.
		String htmlClientBundleURL = String.format("%s/%s", serverProperties.getMainWebAppBaseURL(), "htmlclient_deployment_bundle");
		String version = MessageBundle.localizeMessage(BuildMsgKey.HTMLCLIENT_VERSION);
		// Computed before any object is built, so a keystore or digest failure ends the build with
		// a checked exception and no partial extension.
		String serverThumbprint = getSSLThumbPrint(serverProperties.getCertificateThumbPrintAlgorithm());
		
		// Build interesting parts of the extension
		Description description = new Description();
		description.setLabel(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_LABEL));
		description.setSummary(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_SUMMARY));

		ExtensionServerInfo extensionServerInfo = new ExtensionServerInfo();
		extensionServerInfo.setAdminEmail(new String[] { "root@localhost" });
		extensionServerInfo.setUrl(htmlClientBundleURL);
		extensionServerInfo.setType(HTML5_CLIENT_EXTENSION_KEY);
		extensionServerInfo.setCompany(company);
		// One Description instance is shared by the server entry, the client entry and the
		// extension, so a later change to it shows in all three.
		extensionServerInfo.setDescription(description);
		extensionServerInfo.setServerThumbprint(serverThumbprint);
		
		ExtensionClientInfo extensionClientInfo = new ExtensionClientInfo();
		extensionClientInfo.setUrl(htmlClientBundleURL);
		extensionClientInfo.setType("vsphere-client-serenity");
		extensionClientInfo.setCompany(company);
		extensionClientInfo.setDescription(description);
		// The client entry and the extension carry the same version from the build message bundle,
		// while the server entry gets none.
		extensionClientInfo.setVersion(version);

		Extension extension = new Extension();
		extension.setDescription(description);
		extension.setKey(HTML5_CLIENT_EXTENSION_KEY);
		extension.setVersion(version);
		extension.setServer(new ExtensionServerInfo[] { extensionServerInfo });
		extension.setClient(new ExtensionClientInfo[] { extensionClientInfo });
		// Set when build() runs, so each call yields a fresh timestamp.
		extension.setLastHeartbeatTime(Calendar.getInstance());// set current date/time.
		extension.setCompany(company);
		return extension;
	}

	/**
	 * Loads the keystore file with its configured password, takes the certificate under the fixed
	 * alias and hashes its encoded bytes with the named algorithm. The algorithm name goes
	 * straight to MessageDigest, so an unknown name surfaces as NoSuchAlgorithmException.
	 */
	protected String getSSLThumbPrint(String thumbprintAlgorithm) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
		// The keystore type is fixed to JKS, whatever the file holds.
		KeyStore keystore = KeyStore.getInstance("JKS");
		InputStream is = null;
		try {
			is = new FileInputStream(keystoreProperties.getKeystoreFile());
			keystore.load(is, keystoreProperties.getKeystorePassword().toCharArray());
			Certificate cert = keystore.getCertificate("nvpf");
			MessageDigest digest = MessageDigest.getInstance(thumbprintAlgorithm);
			// Hex.encodeHex gives two lowercase characters per byte, so a 20-byte digest becomes
			// 40 characters, which formatThumbprint groups into 20 pairs.
			return formatThumbprint(Hex.encodeHex(digest.digest(cert.getEncoded())));
		} finally {
			// Runs even when load or digest throws, so the file stream is always released.
			IOUtils.closeQuietly(is);
		}
	}
	
	/**
	 * Format thumb print as colon separated hex pairs, e.g.
	 * 
	 * e5:ad:ed:41:28:a4:4d:bc:93:dc:71:77:e5:20:76:a7:da:a1:0b:da
	 * 
	 * @param hexChars
	 * @return hex string
	 */
	protected String formatThumbprint(char[] hexChars) {
		StringBuffer hexStringBuffer = new StringBuffer();
		// Steps two characters at a time, which needs an even-length array such as encodeHex
		// always produces.
		for (int i = 0; i < hexChars.length; i += 2) {
			hexStringBuffer.append(hexChars[i]);
			hexStringBuffer.append(hexChars[i + 1]);
			// Puts a colon only between pairs. For "abcd", i=0 appends "ab:" because 0 < 2, and
			// i=2 appends "cd" with no colon, giving "ab:cd". An empty array yields an empty
			// string.
			if (i < hexChars.length - 2) {
				hexStringBuffer.append(":");
			}
		}
		return hexStringBuffer.toString();
	}
}
