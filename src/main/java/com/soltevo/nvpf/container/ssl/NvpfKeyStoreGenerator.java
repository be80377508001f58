/*
 * Builds a keystore that holds one self-signed certificate and its private key under the
 * credential's alias, then writes it to disk protected by the keystore password. The store type
 * comes from the configured keyStoreType, and the private key entry is protected separately by
 * keyPassword.
 */
package com.soltevo.nvpf.container.ssl;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import javax.security.auth.x500.X500PrivateCredential;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Component;

@Component("nvpfKeyStoreGenerator")
public class NvpfKeyStoreGenerator {

	private static final NALogger logger = NALogger.getLogger();

	private String keyStoreType;
	
	public void generateKeyStore(Certificate cert, X500PrivateCredential credential, String keyPassword, String keyStorePassword, String keyStorePath) throws IOException, NoSuchAlgorithmException, KeyStoreException, CertificateException  {
		logger.info(MsgKey.SSL_KEYSTORE_GENERATE, keyStorePath);
		KeyStore store = createKeyStore(cert, credential, keyPassword);
		OutputStream os = null;
		try {
			os = new FileOutputStream(keyStorePath);
			// The file at keyStorePath is created or overwritten. A null keyStorePassword fails
			// here with a NullPointerException, which is why the setup command fills in missing
			// passwords before calling.
			store.store(os, keyStorePassword.toCharArray());
		} finally {
			IOUtils.closeQuietly(os);
		}
	}
	
	private KeyStore createKeyStore(Certificate cert, X500PrivateCredential credential, String keyPassword) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
		KeyStore store = KeyStore.getInstance(keyStoreType);
		// Loading with a null stream initializes an empty store; KeyStore rejects adding entries
		// to a store that was never loaded.
		store.load(null, null);
		// The chain holds only the certificate itself, because the certificate is self-signed.
		Certificate[] chain = new Certificate[] { cert };
		store.setCertificateEntry(credential.getAlias(), cert);
		store.setKeyEntry(credential.getAlias(), credential.getPrivateKey(), keyPassword.toCharArray(), chain);
		return store;
	}

	public String getKeyStoreType() {
		return keyStoreType;
	}

	public void setKeyStoreType(String keyStoreType) {
		this.keyStoreType = keyStoreType;
	}
}
