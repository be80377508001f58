package com.soltevo.nvpf.restapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.container.cli.ServerUnderTest.Response;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ApplianceManagementController through the dispatcher, behind ApplianceManagementUserValidator:
 * the headers username (administrator) and password (the VASA provider's administrator password,
 * which the VP stand-in takes from the stored VP credential). The appliance's settings live in
 * etc/appliance of the working directory.
 */
public class ApplianceManagementChecks {

    /**
     * The password the VP credential is stored with at setup, and the one the headers carry by
     * default; passwordReset changes it and then restores it.
     */
    private static final String PASSWORD = "Appliance!1";

    @BeforeClass
    public static void running() throws Exception {
        ServerUnderTest.running();
        // Runs after running(), so the server is RUNNING before the credential is stored; 9083 is
        // the VASA provider's fixed port.
        ServerUnderTest.webAppContext().getBean(VSphereCredentialStore.class)
                .setVPCredential(new VSphereCredential("127.0.0.1", "administrator", PASSWORD, 9083));
    }

    /** An appliance call with the administrator's headers, and more headers as name, value, ... */
    private static Response call(String method, String path, String body, String... headers) throws Exception {
        return callAs(PASSWORD, method, path, body, headers);
    }

    private static Response callAs(String password, String method, String path, String body, String... headers)
            throws Exception {
        // Builds name/value pairs with the auth pair first. For example, headers {"ntpserver",
        // "x"} gives six entries: username, administrator, password, the password, ntpserver, x.
        String[] all = new String[headers.length + 4];
        all[0] = "username";
        all[1] = "administrator";
        all[2] = "password";
        all[3] = password;
        System.arraycopy(headers, 0, all, 4, headers.length);
        // The null is the session argument: appliance calls pass none, so only the headers
        // authenticate them.
        return RestApi.call(method, path, null, body, all);
    }

    private static JsonNode json(int status, Response response) throws Exception {
        return RestApi.json(status, response);
    }

    private static void assertError(int status, ApplianceManagementErrorCodes code, Response response) throws Exception {
        // The errorCode field is compared as a long with the enum's code; response.toString()
        // shows the status and body on failure.
        assertEquals(response.toString(), code.errorCode(), json(status, response).get("errorCode").asLong());
    }

    @Test
    public void wrongCredentialsAreRefused() throws Exception {
        // A wrong password gets 403, with the localised invalid-password message as the body's
        // errorMessage.
        JsonNode wrong = json(403, callAs("wrong-password", "GET", "/2.0/system/time/ntp", null));
        assertEquals(MsgKey.APP_MANAGEMENT_INVALID_PASSWORD.localize(), wrong.get("errorMessage").asText());
        json(403, callAs("wrong-password", "GET", "/1.0/appliance/management/ssh", null));
        // The right password with the username root is refused too, as is a call with no
        // credentials at all.
        json(403, RestApi.call("GET", "/2.0/system/time/ntp", null, null, "username", "root", "password", PASSWORD));
        json(403, RestApi.call("GET", "/2.0/system/time/ntp", null, null));
    }

    @Test
    public void sshIsEnabledAndDisabled() throws Exception {
        // Starts from a known state: if SSH is enabled, it is disabled first. The 2.0 read returns
        // a boolean enable, while the 1.0 read returns the text disabled.
        if (json(200, call("GET", "/2.0/system/security/ssh", null)).get("enable").asBoolean()) {
            json(200, call("POST", "/1.0/appliance/management/ssh/disable", null));
        }
        assertEquals("disabled", json(200, call("GET", "/1.0/appliance/management/ssh", null)).get("responseMessage").asText());
        assertEquals(MsgKey.APP_MANAGEMENT_SSH_ENABLE_SUCCESS.localize(),
                json(200, call("POST", "/1.0/appliance/management/ssh/enable", null)).get("responseMessage").asText());
        assertTrue(json(200, call("GET", "/2.0/system/security/ssh", null)).get("enable").asBoolean());
        // Enabling twice is not a no-op: it fails with 500 and SSHAlreadyEnabled.
        assertError(500, ApplianceManagementErrorCodes.SSHAlreadyEnabled, call("POST", "/2.0/system/security/ssh", "{\"enable\": true}"));

        // Leaves SSH disabled, as the test found it after normalising.
        assertEquals(200, call("POST", "/2.0/system/security/ssh", "{\"enable\": false}").status);
        assertEquals("disabled", json(200, call("GET", "/1.0/appliance/management/ssh", null)).get("responseMessage").asText());
    }

    @Test
    public void ntpServerIsSetAndRead() throws Exception {
        // The 2.0 form takes the host as JSON name; the 1.0 read returns it as ntpServer.
        assertEquals(200, call("PUT", "/2.0/system/time/ntp", "{\"name\": \"localhost\"}").status);
        assertEquals("localhost", json(200, call("GET", "/1.0/appliance/management/ntp-server", null)).get("ntpServer").asText());
        // The 1.0 form takes the host in the ntpserver header. An invalid host name gets 500, and
        // the next read shows localhost was kept.
        assertError(500, ApplianceManagementErrorCodes.SetNTPServer,
                call("PUT", "/1.0/appliance/management/ntp-server", null, "ntpserver", "not a host!"));
        assertEquals("localhost", json(200, call("GET", "/2.0/system/time/ntp", null)).get("ntpServer").asText());
    }

    @Test
    public void timeZoneIsOneOfTheRuntimes() throws Exception {
        JsonNode zones = json(200, call("GET", "/2.0/system/time/timezones", null));
        // The list holds as many records as the JVM has zone IDs, so the records come from the
        // runtime's zones.
        assertEquals(TimeZone.getAvailableIDs().length, zones.get("numRecords").asInt());
        assertTrue(zones.get("records").toString().contains("\"Europe/Paris\""));

        json(200, call("PUT", "/1.0/appliance/management/time-zone", null, "timezone", "Europe/Paris"));
        assertEquals("Europe/Paris", json(200, call("GET", "/2.0/system/time/timezone", null)).get("timezone").asText());
        // An unknown zone is refused, and Europe/Paris stays. Note the 1.0 read names the field
        // timeZone, while the 2.0 read names it timezone.
        assertError(500, ApplianceManagementErrorCodes.SetTimeZone, call("PUT", "/2.0/system/time/timezone", "{\"timezone\": \"Mars/Olympus\"}"));
        assertEquals("Europe/Paris", json(200, call("GET", "/1.0/appliance/management/time-zone", null)).get("timeZone").asText());
    }

    @Test
    public void networkSettingsAndStaticRoutes() throws Exception {
        String wanted = "{\"ipFamily\": \"IPV4\", \"mode\": \"STATIC\", \"ip\": \"192.168.10.5\", \"netmask\": \"255.255.255.0\","
                + " \"gateway\": \"192.168.10.1\", \"dnsServers\": [\"192.168.10.2\"]}";
        // 300 is not a valid octet, so the call gets 400 InvalidIP; below, 256 in the mask gets
        // 400 InvalidNetMask. Both are checked before anything is applied.
        assertError(400, ApplianceManagementErrorCodes.InvalidIP,
                call("PUT", "/2.0/system/network/interfaces", wanted.replace("192.168.10.5", "192.168.10.300")));
        assertError(400, ApplianceManagementErrorCodes.InvalidNetMask,
                call("PUT", "/1.0/appliance/management/network-settings", wanted.replace("255.255.255.0", "255.255.256.0")));
        // a task of the mediator: the settings change once it has run
        assertEquals(200, call("PUT", "/2.0/system/network/interfaces", wanted).status);
        // Polls the 2.0 read until the new IP shows. Inside the Callable, call(...) would mean the
        // anonymous class's own call(), so the outer helper is qualified with the class name.
        ServerUnderTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "192.168.10.5".equals(json(200, ApplianceManagementChecks.call("GET", "/2.0/system/network/interfaces", null))
                        .get("ip").asText());
            }
        });
        // The 1.0 read wraps the settings in networkSetting.
        JsonNode network = json(200, call("GET", "/1.0/appliance/management/network-settings", null)).get("networkSetting");
        assertEquals("255.255.255.0", network.get("netmask").asText());
        assertEquals("192.168.10.1", network.get("gateway").asText());
        assertEquals("[\"192.168.10.2\"]", network.get("dnsServers").toString());

        // a route's gateway must be in the interface's subnet; a network is kept as its network address
        json(200, call("PUT", "/1.0/appliance/management/network-settings/static-route", null,
                "host-or-network", "10.20.5.0/16", "gateway", "192.168.10.254"));
        assertError(500, ApplianceManagementErrorCodes.AddStaticRoute,
                call("PUT", "/2.0/system/network/routes", "{\"hostOrNetwork\": \"10.30.0.0/16\", \"gateway\": \"10.0.0.1\"}"));
        JsonNode routes = json(200, call("GET", "/2.0/system/network/routes", null));
        assertEquals(1, routes.get("numRecords").asInt());
        assertEquals("10.20.0.0/16", routes.get("records").get(0).get("hostOrNetwork").asText());
        // The delete names the route in its stored network form, together with its gateway.
        assertEquals(200, call("DELETE", "/2.0/system/network/routes", null,
                "host-or-network", "10.20.0.0/16", "gateway", "192.168.10.254").status);
        assertEquals(0, json(200, call("GET", "/1.0/appliance/management/network-settings/static-route", null))
                .get("networkStaticRoute").size());
    }

    @Test
    public void logLevelOfTheRunningServer() throws Exception {
        try {
            // The VSC level is set on this JVM's root log4j logger at once.
            json(200, call("PUT", "/1.0/appliance/management/logging", null, "log-level", "debug", "service-type", "VSC"));
            assertEquals(Level.DEBUG, Logger.getRootLogger().getLevel());
            assertEquals("DEBUG", json(200, call("GET", "/2.0/logs/configuration?service-type=VSC", null)).get("logLevel").asText());
        } finally {
            // Restored in finally, so a failed assertion still leaves the shared root logger at
            // INFO for later tests.
            assertEquals(200, call("PUT", "/2.0/logs/configuration", "{\"logLevel\": \"INFO\", \"serviceType\": \"VSC\"}").status);
        }
        assertEquals(Level.INFO, Logger.getRootLogger().getLevel());
        // the VASA provider's level is kept in the appliance's settings
        assertEquals(200, call("PUT", "/2.0/logs/configuration", "{\"logLevel\": \"ERROR\", \"serviceType\": \"VP\"}").status);
        // The VP level set through 2.0 reads back through 1.0, even with the service type written
        // in lower case.
        assertEquals("ERROR", json(200, call("GET", "/1.0/appliance/management/logging", null, "service-type", "vp")).get("logLevel").asText());
    }

    @Test
    public void pingHost() throws Exception {
        String reachable = json(200, call("GET", "/2.0/appliance/management/network-settings/ping-host", null, "hostname", "127.0.0.1"))
                .get("responseMessage").asText();
        assertTrue(reachable, reachable.contains("reachable"));
        // Names under .invalid never resolve, so the ping fails with 500 PingHostFailure.
        assertError(500, ApplianceManagementErrorCodes.PingHostFailure,
                call("GET", "/1.0/appliance/management/network-settings/ping-host", null, "hostname", "no-such-host.invalid"));
    }

    @Test
    public void passwordReset() throws Exception {
        // The length check comes first: short gets 400 PasswordLengthError.
        assertError(400, ApplianceManagementErrorCodes.PasswordLengthError,
                call("PUT", "/2.0/system/security/user/password", null, "new-password", "short"));
        // Resetting maint with a wrong old password is refused with 400.
        json(400, call("PUT", "/1.0/appliance/management/password/reset", null,
                "reset-user", "maint", "old-password", "not-the-maint-password", "new-password", "Maint!2345"));

        // the administrator's password is the one the VASA provider checks: the old one is refused at once
        String changed = "Changed!123";
        // With no reset-user header, the reset changes the administrator's password.
        json(200, call("PUT", "/1.0/appliance/management/password/reset", null, "new-password", changed));
        json(403, call("GET", "/2.0/system/security/ssh", null));
        json(200, callAs(changed, "GET", "/2.0/system/security/ssh", null));
        // Restores PASSWORD through the 2.0 form, authenticated with the new password; the next
        // call confirms the original works again.
        json(200, callAs(changed, "PUT", "/2.0/system/security/user/password", null, "new-password", PASSWORD));
        json(200, call("GET", "/2.0/system/security/ssh", null));
    }

    @Test
    public void certificateSigningRequestIsSignedAndImported() throws Exception {
        // The first detail line of the VSC certificate starts with its subject.
        String detail = json(200, call("GET", "/1.0/appliance/management/certificate", null, "service-type", "VSC"))
                .get("certificateDetail").get(0).asText();
        assertTrue(detail, detail.startsWith("Subject: CN="));

        String csrPem = json(200, call("POST", "/2.0/security/certificate", "{\"operation\": \"generatecsr\", \"serviceType\": \"VP\"}"))
                .get("generatedCSR").asText();
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(der(csrPem));
        // Checks the CSR is signed with the private key matching its own public key.
        assertTrue(csr.verify("SunRsaSign"));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // A throwaway CA. Its certificate is self-signed, with subject and issuer both caName. The
        // leaf takes the CSR's subject and public key and is signed by the CA.
        KeyPair caKey = generator.generateKeyPair();
        X500Principal caName = new X500Principal("CN=Soltevo Test CA");
        X509Certificate ca = certificate(caName, caKey.getPublic(), caName, caKey);
        X509Certificate signed = certificate(new X500Principal(csr.getCertificationRequestInfo().getSubject().getEncoded()),
                csr.getPublicKey("SunRsaSign"), caName, caKey);
        // The chain is leaf first, then CA. pem() writes backslash-n as literal characters, which
        // JSON reads back as newlines.
        String chain = "{\"certificateChain\": [\"" + pem(signed) + "\", \"" + pem(ca) + "\"]}";
        json(200, call("PUT", "/1.0/appliance/management/certificate", chain, "service-type", "VP"));
        JsonNode records = json(200, call("GET", "/2.0/security/certificate?service-type=VP", null)).get("records");
        // After the import the VP holds both certificates, and the first one is the leaf issued by
        // the test CA.
        assertEquals(2, records.size());
        assertTrue(records.get(0).asText(), records.get(0).asText().contains("Issuer: CN=Soltevo Test CA"));

        // Resetting leaves a single certificate that is not from the test CA.
        json(200, call("POST", "/1.0/appliance/management/certificate/reset", null, "service-type", "VP"));
        records = json(200, call("GET", "/2.0/security/certificate?service-type=VP", null)).get("records");
        assertEquals(1, records.size());
        assertFalse(records.get(0).asText().contains("Soltevo Test CA"));
    }

    @Test
    public void supportBundleIsATaskThatZipsTheServersLog() throws Exception {
        // The support bundle runs as a task. The tasks endpoint is read with an admin session from
        // RestApi.admin(), not with the appliance headers.
        final long id = json(200, call("POST", "/2.0/support/logs", null)).get("taskId").asLong();
        final String session = RestApi.admin();
        ServerUnderTest.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "COMPLETE".equals(json(200, RestApi.call("GET", "/2.0/tasks/" + id, session, null)).get("status").asText());
            }
        });
        JsonNode task = json(200, RestApi.call("GET", "/2.0/tasks/" + id, session, null));
        assertEquals("GenerateSupportBundle", task.get("operationName").asText());
        // filePath names the zip on the local disk, which this JVM can open directly.
        ZipFile zip = new ZipFile(new File(task.get("filePath").asText()));
        try {
            List<String> names = new ArrayList<String>();
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                names.add(e.nextElement().getName());
            }
            // The bundle holds the SSH settings but leaves out users.properties.
            assertTrue(names.toString(), names.contains("settings/ssh.properties"));
            assertFalse(names.toString(), names.contains("settings/users.properties"));
            String log = IOUtils.toString(zip.getInputStream(zip.getEntry("logs/vsc.log")), StandardCharsets.UTF_8);
            // The bundled vsc.log holds the RUNNING state message, so it is this server's own log.
            assertTrue(log.contains(MsgKey.SERVER_STATE_MESSAGE.localize("RUNNING")));
        } finally {
            zip.close();
        }
    }

    private static byte[] der(String pem) {
        // Strips the BEGIN/END lines and all whitespace, leaving only Base64 to decode.
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return Base64.getDecoder().decode(body);
    }

    private static String pem(X509Certificate certificate) throws Exception {
        // Literal backslash-n rather than newlines, so the text can be spliced straight into a
        // JSON string.
        return "-----BEGIN CERTIFICATE-----\\n" + Base64.getEncoder().encodeToString(certificate.getEncoded())
                + "\\n-----END CERTIFICATE-----\\n";
    }

    @SuppressWarnings("deprecation")
    private static X509Certificate certificate(X500Principal subject, PublicKey key, X500Principal issuer,
            KeyPair issuerKey) throws Exception {
        X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
        // The serial comes from System.nanoTime, so the CA and the leaf made in one run carry
        // different serials.
        generator.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        generator.setSubjectDN(subject);
        generator.setIssuerDN(issuer);
        // Valid from one minute ago until 86400000 ms (24 hours) ahead, so a small clock
        // difference does not make the certificate not yet valid.
        generator.setNotBefore(new Date(System.currentTimeMillis() - 60000));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
        generator.setPublicKey(key);
        generator.setSignatureAlgorithm("SHA256withRSA");
        X509Certificate certificate = generator.generate(issuerKey.getPrivate());
        // Re-parses the encoded bytes through the JCA X.509 factory, so the returned object is the
        // platform's certificate class rather than the generator's.
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate.getEncoded()));
    }
}
