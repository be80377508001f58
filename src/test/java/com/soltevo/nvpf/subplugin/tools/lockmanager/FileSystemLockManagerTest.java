/*
 * Exercises FileSystemLockManager on a fresh temporary lock directory for each test: a lock blocks
 * other clients until it expires, the holder may renew it at any time, and a release or a failed
 * acquire only touches the caller's own locks. assertHeldBy probes ownership by trying to take a
 * resource as another client and expecting the AcquireLockException that names the holder. One
 * test edits a lock file on disk through Properties to reach the case of a file without an
 * expiration entry.
 */
package com.soltevo.nvpf.subplugin.tools.lockmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The lock rules of FileSystemLockManager (the copy that 007_tools held): expiry, renewal, release. */
public class FileSystemLockManagerTest {

    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so no lock
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File lockDirectory;
    private FileSystemLockManager locks;

    @Before
    public void lockManager() {
        // Each test gets a new manager over a directory that holds no lock files yet.
        lockDirectory = new File(folder.getRoot(), "locks");
        locks = new FileSystemLockManager(lockDirectory);
    }

    @Test
    public void anotherClientGetsALockOnlyOnceItHasExpired() throws Exception {
        // The timeout is in seconds, so 60 keeps datastore-1 held by a through the probe.
        locks.acquireLocks("a", 60, "datastore-1");
        assertHeldBy("a", "b", "datastore-1");

        // a timeout of 0 or less gives a lock that is expired at once
        locks.acquireLocks("a", -1, "datastore-2");
        // b gets datastore-2 at once because a's lock with timeout −1 is already expired.
        locks.acquireLocks("b", "datastore-2");
        // Taking the expired lock moves it to b, so a keeps only datastore-1.
        assertEquals(Collections.singleton("datastore-1"), locks.getLockedResources("a"));
        assertEquals(Collections.singleton("datastore-2"), locks.getLockedResources("b"));
    }

    @Test
    public void aLockFileWithoutExpiryExpires120SecondsAfterItWasLastWritten() throws Exception {
        locks.acquireLocks("a", 3600, "vm-7");
        // vm-7's lock is the only file in the directory, since nothing else was locked in this
        // test.
        File lockFile = lockDirectory.listFiles()[0];
        Properties lock = load(lockFile);
        // With the expiration entry gone, expiry falls back to the file's modification time plus
        // 120 seconds, which the next steps move around.
        lock.remove("expiration");
        store(lock, lockFile);

        // A file 100 seconds old is still inside the 120-second window, so a still holds the lock.
        lockFile.setLastModified(System.currentTimeMillis() - 100 * 1000);
        assertHeldBy("a", "b", "vm-7");
        // At 121 seconds the window has passed, so b may take the lock.
        lockFile.setLastModified(System.currentTimeMillis() - 121 * 1000);
        locks.acquireLocks("b", "vm-7");
        assertEquals(Collections.singleton("vm-7"), locks.getLockedResources("b"));
    }

    @Test
    public void theHolderRenewsItsLockEvenAfterItExpired() throws Exception {
        locks.acquireLocks("a", -1, "vm-1");
        // A lock taken with −1 is stored already expired, yet it still belongs to a.
        Date expired = locks.getLockExpirationDate("a", "vm-1");
        assertTrue(expired.before(new Date()));

        // Renewing for 600 seconds moves the expiry forward; the check allows 10 seconds of slack
        // because the stored time is cut to whole seconds.
        locks.acquireLocks("a", 600, "vm-1");
        Date renewed = locks.getLockExpirationDate("a", "vm-1");
        // stored to the second
        assertTrue(renewed.getTime() > System.currentTimeMillis() + 590 * 1000);
        // The expiry is per holder and resource, so for b, who holds nothing, it is null.
        assertNull(locks.getLockExpirationDate("b", "vm-1"));
        assertHeldBy("a", "b", "vm-1");
    }

    @Test
    public void aFailedAcquireReleasesOnlyTheLocksItTook() throws Exception {
        locks.acquireLocks("a", "vm-1");
        locks.acquireLocks("b", "vm-3");
        try {
            // Resources are taken in the order given, so the call takes vm-1 and vm-2, fails at
            // vm-3 and never reaches vm-4.
            locks.acquireLocks("a", "vm-1", "vm-2", "vm-3", "vm-4");
            fail("vm-3 is b's");
        } catch (AcquireLockException expected) {
            assertEquals("b", expected.getCurrentHolderId());
            assertEquals("vm-3", expected.getResourceId());
        }
        // vm-1 was a's before (renewed, kept), vm-2 was taken by the call (given back), vm-4 never tried
        assertEquals(Collections.singleton("vm-1"), locks.getLockedResources("a"));
        // b can take vm-2 and vm-4, which shows that the failed call gave vm-2 back.
        locks.acquireLocks("b", "vm-2", "vm-4");
    }

    @Test
    public void aClientReleasesItsOwnLocksOnly() throws Exception {
        locks.acquireLocks("a", "vm-1", "vm-2");
        try {
            // b holds nothing, so releasing a's vm-1 reports vm-1 as not held and leaves it with
            // a.
            locks.releaseLocks("b", "vm-1");
            fail("vm-1 is a's");
        } catch (ReleaseLockException expected) {
            assertEquals(Collections.singleton("vm-1"), new HashSet<String>(expected.getResourceIdsNotHeld()));
        }
        try {
            // A partly invalid release still frees the locks the caller does hold: vm-1 is
            // released and vm-9 is reported.
            locks.releaseLocks("a", "vm-1", "vm-9");
            fail("vm-9 is not locked");
        } catch (ReleaseLockException expected) {
            // the others are released all the same
            assertEquals(Collections.singleton("vm-9"), new HashSet<String>(expected.getResourceIdsNotHeld()));
        }
        // Only vm-2 is left with a, and vm-1 is free for b.
        assertEquals(Collections.singleton("vm-2"), locks.getLockedResources("a"));
        locks.acquireLocks("b", "vm-1");
    }

    /**
     * Passes only if the acquire by the other client fails and names the holder as the current
     * owner; an acquire that succeeds fails the test.
     */
    private void assertHeldBy(String holder, String other, String resource) {
        try {
            locks.acquireLocks(other, resource);
            fail(resource + " is " + holder + "'s");
        } catch (AcquireLockException expected) {
            assertEquals(holder, expected.getCurrentHolderId());
        }
    }

    /**
     * Reads a lock file as Java properties and closes the stream even when loading fails.
     */
    private static Properties load(File file) throws Exception {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }

    /**
     * Rewrites the whole lock file; with a null comment Properties.store still writes its own
     * timestamp comment line.
     */
    private static void store(Properties properties, File file) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            properties.store(out, null);
        } finally {
            out.close();
        }
    }
}
