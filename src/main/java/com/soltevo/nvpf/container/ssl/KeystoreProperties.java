/*
 * Loads the keystore file path and the two passwords from a properties file, using the same three
 * keys that NvpfSslSetupCommand writes after it generates a keystore. Values are read once in the
 * constructor and returned unchanged; a key missing from the file yields null.
 */
package com.soltevo.nvpf.container.ssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

public class KeystoreProperties {

	public static final String HTTP_SSL_KEYSTORE_FILE = "http.ssl.keystore.file";
	public static final String HTTP_SSL_KEYSTORE_PASSWORD = "http.ssl.keystore.password";
	public static final String HTTP_SSL_KEY_PASSWORD = "http.ssl.key.password";
	
	private final String keystoreFile;
	private final String keystorePassword;
	private final String keyPassword;
	
	public KeystoreProperties(String location) throws IOException {
		InputStream is = null;
		try {
			is = new FileInputStream(location);
			Properties properties = new Properties();
			properties.load(is);
			this.keystoreFile = properties.getProperty(HTTP_SSL_KEYSTORE_FILE);
			this.keystorePassword = properties.getProperty(HTTP_SSL_KEYSTORE_PASSWORD);
			this.keyPassword = properties.getProperty(HTTP_SSL_KEY_PASSWORD);
		} finally {
			// closeQuietly accepts the null left when the file cannot be opened, so the original
			// IOException from opening propagates unchanged.
			IOUtils.closeQuietly(is);
		}
	}

	public String getKeystoreFile() {
		return keystoreFile;
	}

	public String getKeystorePassword() {
		return keystorePassword;
	}

	public String getKeyPassword() {
		return keyPassword;
	}
}
