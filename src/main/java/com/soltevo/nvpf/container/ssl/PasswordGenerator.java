/*
 * Produces random alphanumeric passwords from a SecureRandom that is built once, after
 * configuration, with the configured RNG algorithm.
 */
package com.soltevo.nvpf.container.ssl;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.RandomStringUtils;
import org.springframework.stereotype.Component;

@Component("passwordGenerator")
public class PasswordGenerator {
	private SecureRandom secureRandom;
	private int defaultLength;
	private String rngAlgorithm;
	
	@PostConstruct
	public void initialize() {
		try {
			secureRandom = SecureRandom.getInstance(rngAlgorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public String generateRandomPassword() {
		return generateRandomPassword(defaultLength);		
	}
	
	public String generateRandomPassword(int length) {
		// With start and end both 0 and letters and numbers enabled, characters come only from
		// ASCII letters and digits; a length of 0 returns an empty string and a negative length
		// throws IllegalArgumentException.
		return RandomStringUtils.random(length, 0, 0, true, true, null, secureRandom);
	}

	public int getDefaultLength() {
		return defaultLength;
	}

	public void setDefaultLength(int defaultLength) {
		this.defaultLength = defaultLength;
	}

	public String getRngAlgorithm() {
		return rngAlgorithm;
	}

	public void setRngAlgorithm(String rngAlgorithm) {
		this.rngAlgorithm = rngAlgorithm;
	}
}
