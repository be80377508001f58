/*
 * Carries the optional inputs for one SSL setup run. Values can be set through plain setters or
 * through chainable methods that return this, as in new
 * NvpfSslSetupContext().commonName("host").days(30). Unset values select defaults in
 * NvpfSslSetupCommand: empty passwords are generated, an empty keystore path uses the default
 * keystore, a null common name uses the server host, and null days uses the certificate
 * generator's default validity.
 */
package com.soltevo.nvpf.container.ssl;

public class NvpfSslSetupContext {

	private String keyPass;
	private String keyStorePass;
	private String keyStorePath;
	private Integer days;
	private String commonName;
	
	public NvpfSslSetupContext keyPass(String keyPass) {
		setKeyPass(keyPass);
		return this;
	}

	public NvpfSslSetupContext keyStorePass(String keyStorePass) {
		setKeyStorePass(keyStorePass);
		return this;
	}

	public NvpfSslSetupContext keyStorePath(String keyStorePath) {
		setKeyStorePath(keyStorePath);
		return this;
	}

	public NvpfSslSetupContext days(Integer days) {
		setDays(days);
		return this;
	}

	public NvpfSslSetupContext commonName(String commonName) {
		setCommonName(commonName);
		return this;
	}

	public String getKeyPass() {
		return keyPass;
	}

	public void setKeyPass(String keyPass) {
		this.keyPass = keyPass;
	}

	public String getKeyStorePass() {
		return keyStorePass;
	}

	public void setKeyStorePass(String keyStorePass) {
		this.keyStorePass = keyStorePass;
	}

	public String getKeyStorePath() {
		return keyStorePath;
	}

	public void setKeyStorePath(String keyStorePath) {
		this.keyStorePath = keyStorePath;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}
}
