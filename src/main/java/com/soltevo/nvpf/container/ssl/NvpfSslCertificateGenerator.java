/*
 * Issues a self-signed X.509 version 1 certificate for a key pair using the Bouncy Castle
 * generator. Issuer and subject are the same "CN=<commonName>" name, and the validity window runs
 * from now for a number of days. The certificate is signed with the pair's own private key, using
 * the configured signature algorithm and provider.
 */
package com.soltevo.nvpf.container.ssl;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.logging.MsgKey;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.springframework.stereotype.Component;

@Component("nvpfSslCertificateGenerator")
public class NvpfSslCertificateGenerator {

	private static final NALogger logger = NALogger.getLogger();

	private String signatureAlgorithm;
	private String provider;
	private int defaultValidityPeriod;
	
	public X509Certificate generateCertificate(KeyPair keyPair, String commonName, Integer days) throws GeneralSecurityException {
		String cn = getCommonNameString(commonName);
		Date notBefore = new Date();
		Date notAfter = getNotAfterDate(notBefore, days);
		
		// X500Principal parses the whole string as a distinguished name, so a common name
		// containing commas or equals signs either adds extra name attributes or is rejected with
		// an IllegalArgumentException.
		X500Principal principal = new X500Principal(cn);
		X509V1CertificateGenerator certGen = new X509V1CertificateGenerator();
		certGen.setSerialNumber(generateSerialNumber());
		certGen.setIssuerDN(principal);
		certGen.setNotBefore(notBefore);
		certGen.setNotAfter(notAfter);
		certGen.setSubjectDN(principal);
		certGen.setPublicKey(keyPair.getPublic());
		certGen.setSignatureAlgorithm(signatureAlgorithm);
		
		logger.info(MsgKey.SSL_CERTIFICATE_GENERATE, cn, signatureAlgorithm, notAfter.toString());
		return certGen.generate(keyPair.getPrivate(), provider);
	}

	private Date getNotAfterDate(Date notBefore, Integer days) {
		// A null days, as passed when the setup context leaves it unset, falls back to the
		// configured default validity period.
		if (days == null) days = defaultValidityPeriod;

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(notBefore);
		// Adding to DAY_OF_MONTH rolls over months and years, so days of 365 moves the end 365
		// calendar days past notBefore at the same time of day.
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTime();
	}

	private BigInteger generateSerialNumber() {
		// The serial number is the current epoch time in milliseconds.
		return BigInteger.valueOf(System.currentTimeMillis());
	}

	private String getCommonNameString(String commonName) {
		return "CN=" + commonName;
	}
	
	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public int getDefaultValidityPeriod() {
		return defaultValidityPeriod;
	}

	public void setDefaultValidityPeriod(int defaultValidityPeriod) {
		this.defaultValidityPeriod = defaultValidityPeriod;
	}
}
