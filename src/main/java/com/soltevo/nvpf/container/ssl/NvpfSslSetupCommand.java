/*
 * Runs SSL setup from start to finish. It fills in missing passwords, generates a key pair and
 * issues a self-signed certificate for it. It writes both into a keystore file, then records the
 * keystore location and passwords in a properties file that KeystoreProperties can read back.
 * Inputs arrive in an NvpfSslSetupContext, and gaps are filled from the configured alias, default
 * keystore file and server host. Checked security and I/O failures are rethrown as
 * RuntimeException.
 */
package com.soltevo.nvpf.container.ssl;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.DynamicMsgKey;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.security.auth.x500.X500PrivateCredential;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("nvpfSslSetupCommand")
public class NvpfSslSetupCommand {

	private static final NALogger logger = NALogger.getLogger();

	@Autowired
	private NvpfKeyPairGenerator keyPairGenerator;
	@Autowired
	private NvpfSslCertificateGenerator nvpfSslCertificateGenerator;
	@Autowired
	private NvpfKeyStoreGenerator keyStoreGenerator;
	@Autowired
	private ServerProperties serverProperties;
	@Autowired
	private PasswordGenerator passwordGenerator;
	
	private String certificateAlias;
	private long validityPeriod;
	private File defaultKeyStore;
	private File keyStorePropertiesFile;
	
	public void execute(NvpfSslSetupContext setupContext) {
		// Generated passwords are written back into the caller's context, so after execute it
		// holds the values actually used for the keystore and the properties file.
		if (StringUtils.isEmpty(setupContext.getKeyPass())) {
			logger.info(MsgKey.SSL_PRIVATEKEY_PASSWORD_GENERATE);
			setupContext.keyPass(passwordGenerator.generateRandomPassword());
		}
		
		if (StringUtils.isEmpty(setupContext.getKeyStorePass())) {
			logger.info(MsgKey.SSL_KEYSTORE_PASSWORD_GENERATE);
			setupContext.keyStorePass(passwordGenerator.generateRandomPassword());
		}
		
		try {
			KeyPair keyPair = keyPairGenerator.generateKeyPair();
			// The context's days may be null; the certificate generator then applies its own
			// default validity period.
			X509Certificate cert = nvpfSslCertificateGenerator.generateCertificate(keyPair, getCommonName(setupContext), setupContext.getDays());
			// certificateAlias becomes the name of the keystore entry that pairs the certificate
			// with its private key.
			X500PrivateCredential credential = new X500PrivateCredential(cert, keyPair.getPrivate(), certificateAlias);

			File keyStoreFile = getKeyStoreFile(setupContext.getKeyStorePath());
			// The properties file is written only after the keystore was stored; if the properties
			// step fails, the keystore file stays written.
			keyStoreGenerator.generateKeyStore(cert, credential, setupContext.getKeyPass(), setupContext.getKeyStorePass(), keyStoreFile.getAbsolutePath());
			storeKeyStoreProperties(setupContext.getKeyPass(), setupContext.getKeyStorePass(), keyStoreFile);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}		
	}

	private void storeKeyStoreProperties(String keyPass, String keyStorePass, File keyStoreFile) throws IOException {
		Properties keyStoreProps = new Properties();
		keyStoreProps.setProperty(KeystoreProperties.HTTP_SSL_KEYSTORE_PASSWORD, keyStorePass);
		keyStoreProps.setProperty(KeystoreProperties.HTTP_SSL_KEY_PASSWORD, keyPass);
		keyStoreProps.setProperty(KeystoreProperties.HTTP_SSL_KEYSTORE_FILE, keyStoreFile.getAbsolutePath());
		logger.info(MsgKey.SSL_KEYSTORE_PROPERTIES_STORE, keyStorePropertiesFile);

		OutputStream os = null;
		try {
			os = new FileOutputStream(keyStorePropertiesFile);
			// The header comment line of the properties file is the localized extension name.
			keyStoreProps.store(os, MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_NAME));
		} finally {
			IOUtils.closeQuietly(os);
		}
	}

	private String getCommonName(NvpfSslSetupContext sslSetupContext) {
		// Only null falls back to the server host; an empty common name is passed through and
		// becomes "CN=".
		if (sslSetupContext.getCommonName() != null) return sslSetupContext.getCommonName();
		return serverProperties.getHost();
	}
	
	private File getKeyStoreFile(String keyStorePath) {
		// A null or empty path selects the configured defaultKeyStore.
		if (StringUtils.isEmpty(keyStorePath)) return defaultKeyStore;
		return new File(keyStorePath);
	}

	public String getCertificateAlias() {
		return certificateAlias;
	}

	public void setCertificateAlias(String certificateAlias) {
		this.certificateAlias = certificateAlias;
	}

	public long getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(long validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public File getDefaultKeyStore() {
		return defaultKeyStore;
	}

	public void setDefaultKeyStore(File defaultKeyStore) {
		this.defaultKeyStore = defaultKeyStore;
	}

	public File getKeyStorePropertiesFile() {
		return keyStorePropertiesFile;
	}

	public void setKeyStorePropertiesFile(File keyStorePropertiesFile) {
		this.keyStorePropertiesFile = keyStorePropertiesFile;
	}
}
