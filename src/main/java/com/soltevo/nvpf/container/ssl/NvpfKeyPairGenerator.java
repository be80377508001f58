/*
 * Generates a fresh asymmetric key pair through the JCA, with algorithm, provider and key size
 * supplied by bean configuration through the setters. NvpfSslSetupCommand calls it first and hands
 * the pair on to the certificate and keystore generators.
 */
package com.soltevo.nvpf.container.ssl;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.logging.MsgKey;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import org.springframework.stereotype.Component;

@Component("nvpfKeyPairGenerator")
public class NvpfKeyPairGenerator {

	private static final NALogger logger = NALogger.getLogger();

	private String algorithm;
	private String provider;
	private int keySize;
	
	public KeyPair generateKeyPair() throws NoSuchProviderException, NoSuchAlgorithmException  {
		logger.info(MsgKey.SSL_KEYPAIR_GENERATE, algorithm, keySize);
		// An unknown provider name, or an algorithm the provider lacks, surfaces as the declared
		// checked exceptions; the setters must have run before this call.
		KeyPairGenerator kpGen = KeyPairGenerator.getInstance(algorithm, provider);
		kpGen.initialize(keySize, new SecureRandom());
		return kpGen.generateKeyPair();
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public int getKeySize() {
		return keySize;
	}

	public void setKeySize(int keySize) {
		this.keySize = keySize;
	}	
}
