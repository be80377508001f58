/*
 * Writes credentials of two types through one manager, then reads, filters and removes them
 * through a second manager on the same file. The test checks that stored data is shared through
 * the file and kept apart by type.
 */
package com.soltevo.common.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCredentialPersistenceManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void roundTripByType() throws Exception {
        // The sub directory does not exist yet, so adding the first credential must work while the
        // file's parent is missing.
        String path = new File(folder.getRoot(), "sub/creds").getPath();
        FileCredentialPersistenceManager manager = new FileCredentialPersistenceManager();
        manager.setPersistentFilePath(path);
        CredentialKey vcenter = new CredentialKey("https://vc/sdk", "admin");
        manager.addCredential(new Credential(vcenter, "secret"), "vsphere");
        manager.addCredential(new Credential(new CredentialKey("vp"), "other"), "vp");

        FileCredentialPersistenceManager reopened = new FileCredentialPersistenceManager();
        reopened.setPersistentFilePath(path);
        List<Credential> listed = reopened.listCredentials("vsphere");
        assertEquals(1, listed.size());
        assertEquals(vcenter, listed.get(0).getKey());
        assertEquals("secret", reopened.retrieveCredential(vcenter, "vsphere").getPassword());
        // The same key under another type gives null, because lookups also match the type.
        assertNull(reopened.retrieveCredential(vcenter, "vp"));

        reopened.removeCredential(vcenter, "vsphere");
        // The first manager sees the removal made through the second one, and the vp credential is
        // left in place.
        assertEquals(0, manager.listCredentials("vsphere").size());
        assertEquals(1, manager.listCredentials("vp").size());
    }
}
