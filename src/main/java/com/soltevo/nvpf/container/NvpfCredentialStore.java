/*
 * Keeps one admin password for the type "nvpf_server" through a credential persistence manager.
 * The constructor points a file-based manager at the path from config. If Spring manages this
 * object, field injection runs after the constructor and replaces that manager with the qualified
 * bean. getCredential reads the first listed credential, getPassword and hasCredential wrap it and
 * hide failures, and setCredential writes or removes under a lock.
 */
package com.soltevo.nvpf.container;

import com.soltevo.common.credentials.Credential;
import com.soltevo.common.credentials.CredentialKey;
import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.credentials.CredentialPersistenceManager;
import com.soltevo.common.credentials.FileCredentialPersistenceManager;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.nvpf.logging.MsgKey;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class NvpfCredentialStore {

	private static final NALogger logger = NALogger
			.getLogger(NvpfCredentialStore.class);

	/**
	 * Serializes setCredential so its read of the old entry and its add or remove are not
	 * interleaved between threads; reads take no lock.
	 */
	private final Object writeLock = new Object();

	private final String type = "nvpf_server";
	private final CredentialKey key = new CredentialKey("admin", "nvpf_server");

	private static final ConfigProperty<String> CREDENTIALS_FILE_LOCATION = ConfigProperty
			.stringProperty("credential.nvpf.persistence.file.path");

	@Autowired
	@Qualifier("nvpfCredentialManager")
	private CredentialPersistenceManager credentialPersistenceManager;

	public NvpfCredentialStore(ConfigBundle configBundle,
			FileCredentialPersistenceManager fileManager) {
		String credsFileLocation = CREDENTIALS_FILE_LOCATION
				.lookup(configBundle);
		fileManager.setPersistentFilePath(credsFileLocation);
		this.credentialPersistenceManager = fileManager;
	}

	public Credential getCredential() throws CredentialPersistenceException {

		List<Credential> credentials = credentialPersistenceManager
				.listCredentials(type);

		// A null or empty list means nothing is stored; otherwise only the first listed key is
		// fetched, even if more exist.
		if (null != credentials && !credentials.isEmpty()) {
			Credential credential = credentialPersistenceManager
					.retrieveCredential(credentials.get(0).getKey(),
							type);

			return credential;
		}
		return null;
	}

	public String getPassword() {
		Credential credential = null;

		try {
			credential = getCredential();
		} catch (Exception e) {
			logger.warn(MsgKey.ERROR_VSPHERE_GET_CREDENTIAL, e,
					"NVPF Credential");
		}

		return credential != null ? credential.getPassword() : null;
	}

	public void setCredential(String password)
			throws CredentialPersistenceException {
		synchronized (writeLock) {
			Credential oldCredential = getCredential();
			Credential credential;

			if (password != null) {
				credential = new Credential(key, password);
				credentialPersistenceManager
						.addCredential(credential, type);
				// Every new credential uses the same fixed key, so the old entry is removed only
				// if it was stored under a different key; with an equal key no removal is made.
				if (null != oldCredential
						&& !oldCredential.getKey().equals(credential.getKey())) {
					credentialPersistenceManager.removeCredential(
							oldCredential.getKey(), type);
				}
			} else if (oldCredential != null) {
				// A null password removes the stored credential; with none stored, nothing
				// happens.
				credentialPersistenceManager.removeCredential(
						oldCredential.getKey(), type);

			}
		}
	}

	/**
	 * @return whether a stored credential exists; false if it cannot be read
	 */
	public boolean hasCredential() {
		try {
			return getCredential() != null;
		} catch (CredentialPersistenceException e) {
			return false;
		}
	}

}
