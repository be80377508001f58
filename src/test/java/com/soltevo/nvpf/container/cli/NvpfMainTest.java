/*
 * Drives vsc commands through NvpfMain.main, with the input each command reads fed in on
 * System.in, then checks the credential files under etc, the keystore files and the vCenter's
 * extensions. A failing command must either throw a RuntimeException whose cause chain holds the
 * specific error or, for a malformed command line, print usage. Every test starts with etc and
 * vcenter-stub deleted, and System.in is restored after each test.
 */
package com.soltevo.nvpf.container.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.common.credentials.Credential;
import com.soltevo.common.credentials.FileCredentialPersistenceManager;
import com.soltevo.nvpf.container.vsphere.UnsupportedVersionException;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.InvalidLogin;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The vsc commands through NvpfMain and the real nvpfContext.xml, against the vCenter stand-in. */
public class NvpfMainTest {

    /**
     * This is the login that the vCenter at localhost is expected to accept; the tests send the
     * password as the first line of input.
     */
    static final String ADMIN = "administrator@vsphere.local";
    static final String ADMIN_PASSWORD = "Admin!123";

    private InputStream originalIn;

    @Before
    public void cleanState() throws Exception {
        // Cleared so that a failing command surfaces as a RuntimeException the tests can catch and
        // inspect.
        NvpfMain.exitOnError = false;
        originalIn = System.in;
        // Removes stored credentials, keystore files and any edited seed.json left by an earlier
        // test, so the tests do not depend on their order.
        FileUtils.deleteDirectory(new File("etc"));
        FileUtils.deleteDirectory(new File("vcenter-stub"));
    }

    @After
    public void restoreIn() {
        System.setIn(originalIn);
    }

    /**
     * The whole input is in place before main runs, so a password prompt reads its line from it;
     * an empty string supplies no input at all.
     */
    static void vsc(String input, String... args) {
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        NvpfMain.main(args);
    }

    /**
     * A new manager per call reads what the command just wrote to the file.
     */
    static List<Credential> stored(String file, String type) throws Exception {
        return new FileCredentialPersistenceManager(file).listCredentials(type);
    }

    @Test
    public void vcenterCredentialSetValidatesAndStores() throws Exception {
        vsc(ADMIN_PASSWORD + "\n", "vcentercredential", "set", "--host", "localhost", "--username", ADMIN);
        List<Credential> credentials = stored("etc/vsc-credentials", "vc_server");
        assertEquals(1, credentials.size());
        assertEquals(ADMIN_PASSWORD, credentials.get(0).getPassword());
    }

    @Test
    public void vcenterCredentialSetRefusesWrongPasswordUnknownHostAndOldVersion() throws Exception {
        // Each failure is matched by a class anywhere in the cause chain: a wrong password gives
        // InvalidLogin, and an unresolvable host gives RemoteException.
        assertCause(InvalidLogin.class, "wrong\n", "--host", "localhost", "--username", ADMIN);
        assertCause(RemoteException.class, "x\n", "--host", "vc.invalid", "--username", ADMIN);
        FileUtils.deleteDirectory(new File("vcenter-stub"));
        File seed = new File("vcenter-stub/seed.json");
        // The regex replaces the first version entry and allows spaces around the colon, so
        // "version" : "x" becomes "version": "5.1.0", a release the command must refuse with
        // UnsupportedVersionException.
        FileUtils.writeStringToFile(seed, IOUtils.toString(getClass().getResourceAsStream("/vcenter-stub/seed.json"), "UTF-8")
                .replaceFirst("\"version\"\\s*:\\s*\"[^\"]*\"", "\"version\": \"5.1.0\""), "UTF-8");
        assertCause(UnsupportedVersionException.class, ADMIN_PASSWORD + "\n", "--host", "localhost", "--username", ADMIN);
        // None of the three failed attempts may leave a vCenter credential behind.
        assertEquals(0, stored("etc/vsc-credentials", "vc_server").size());
    }

    private void assertCause(Class<? extends Throwable> expected, String input, String... options) {
        String[] args = new String[options.length + 2];
        args[0] = "vcentercredential";
        args[1] = "set";
        System.arraycopy(options, 0, args, 2, options.length);
        try {
            vsc(input, args);
            // fail throws AssertionError, which is an Error and not a RuntimeException, so the
            // catch below cannot swallow it.
            fail("expected " + expected.getSimpleName());
        } catch (RuntimeException e) {
            Throwable cause = e;
            // Walks getCause until a throwable of the expected class turns up or the chain ends in
            // null.
            while (cause != null && !expected.isInstance(cause)) {
                cause = cause.getCause();
            }
            assertTrue(e.toString(), cause != null);
        }
    }

    @Test
    public void serverAndVpCredentialSetStore() throws Exception {
        vsc("server-secret\n", "servercredential", "set");
        assertEquals("server-secret", stored("etc/nvpf-credentials", "nvpf_server").get(0).getPassword());
        vsc("vp-secret\n", "vpcredential", "set", "--host", "127.0.0.1");
        Credential vp = stored("etc/vsc-credentials", "vp_server").get(0);
        assertEquals("vp-secret", vp.getPassword());
        // Index 1 of the vp credential's key holds the host given with --host.
        assertEquals("127.0.0.1", vp.getKey().getKey()[1]);
    }

    @Test
    public void vsphereUnregisterRemovesExtensionsAndCredential() throws Exception {
        vsc(ADMIN_PASSWORD + "\n", "vcentercredential", "set", "--host", "localhost", "--username", ADMIN);
        ServiceInstance si = new ServiceInstance(new URL("https://localhost:443/sdk"), ADMIN, ADMIN_PASSWORD, true);
        Extension extension = new Extension();
        extension.setKey("com.netapp.nvpf");
        // Registers, as the admin user, an extension with the key that the unregister command is
        // expected to remove.
        si.getExtensionManager().registerExtension(extension);

        // No input is given, so unregister has to work from the vCenter credential stored at the
        // start of the test.
        vsc("", "vsphere", "unregister");

        assertNull(si.getExtensionManager().findExtension("com.netapp.nvpf"));
        assertEquals(0, stored("etc/vsc-credentials", "vc_server").size());
    }

    @Test
    public void sslSetupWritesKeystoreAndProperties() throws Exception {
        // The keystore path and keystore.properties both lie in etc, which cleanState deleted.
        new File("etc").mkdirs();
        vsc("", "ssl", "setup", "--generate-passwords", "--cn", "vsc.test", "--days", "30", "--keystore", "etc/test.keystore");
        Properties properties = new Properties();
        properties.load(new FileInputStream("etc/keystore.properties"));
        assertEquals(new File("etc/test.keystore").getAbsolutePath(), properties.getProperty("http.ssl.keystore.file"));
        KeyStore keyStore = KeyStore.getInstance("JKS");
        keyStore.load(new FileInputStream("etc/test.keystore"), properties.getProperty("http.ssl.keystore.password").toCharArray());
        X509Certificate certificate = (X509Certificate) keyStore.getCertificate(keyStore.aliases().nextElement());
        assertEquals("CN=vsc.test", certificate.getSubjectX500Principal().getName());
        assertTrue(keyStore.isKeyEntry(keyStore.aliases().nextElement()));
    }

    @Test
    public void sslSetupRefusesGeneratedAndGivenPasswords() {
        try {
            // --generate-passwords together with a given --keypass must be refused with a message
            // about the private key.
            vsc("", "ssl", "setup", "--generate-passwords", "--keypass", "k");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("private key"));
        }
    }

    @Test
    public void badCommandLinesPrintUsage() {
        PrintStream originalErr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            vsc("");
            vsc("", "vsphere", "register");
            vsc("", "vpcredential", "set");
        } finally {
            System.setErr(originalErr);
        }
        String text = err.toString();
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of usage headers: "aUsage: vscbUsage: vsc" splits into three parts, giving two.
        assertEquals(3, text.split("Usage: vsc", -1).length - 1);
        assertTrue(text, text.contains("--host"));
        // vpcredential set without --host must not write the credentials file.
        assertTrue(!new File("etc/vsc-credentials").exists());
    }
}
