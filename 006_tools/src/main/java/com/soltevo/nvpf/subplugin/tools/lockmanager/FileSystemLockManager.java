/*
 * Implements locking with one properties file per resource in a shared directory, so threads and
 * processes that use the same directory exclude each other. Each lock file records the holding
 * client, the resource id and an expiration time. acquireLock creates the file atomically,
 * refreshes it for the same client, or takes over an expired one through deleteIfUnchanged.
 * releaseLocks, getLockExpirationDate and getLockedResources read the same files back through
 * loadProperties. The lock directory must be set, by constructor or setLockDirectory, before any
 * other call, because every path is built from it.
 */
package com.soltevo.nvpf.subplugin.tools.lockmanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class FileSystemLockManager implements LockManager {

    /**
     * Directory holding every lock file and takeover guard file; it is null after the no-argument
     * constructor until setLockDirectory runs.
     */
    private File lockDirectory;

    /**
     * Static, so takeovers by all instances in this JVM wait on it; the file lock alone cannot do
     * this, because file locks are held per process, not per thread.
     */
    private static final Object TAKEOVER_MUTEX = new Object();

    private static final String PROPERTY_NAME_CLIENT_ID = "clientId";
    private static final String PROPERTY_NAME_EXPIRATION = "expiration";
    private static final String PROPERTY_NAME_RESOURCE_ID = "resourceId";
    /**
     * Second precision with a numeric zone offset, so a written expiration drops its milliseconds
     * and parses back to the same instant in any zone.
     */
    private static final String EXPIRATION_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String LOCK_FILE_EXTENSION = "lock";

    /**
     * Leaves lockDirectory unset; setLockDirectory must be called before any lock operation.
     */
    public FileSystemLockManager() {
    }

    public FileSystemLockManager(File lockDirectory) {
        this();
        setLockDirectory(lockDirectory);
    }

    @Override
    public void acquireLocks(String clientId, String... resourceIds) throws AcquireLockException {
        this.acquireLocks(clientId, LockManager.DEFAULT_TIMEOUT_SECONDS, resourceIds);
    }

    @Override
    public void acquireLocks(String clientId, int timeoutSeconds, String... resourceIds) throws AcquireLockException {

        // Holds the first failure; the loop stops there, so later resources are never tried.
        AcquireLockException acquireLockException = null;
        // Tracks locks taken during this call so they can be rolled back. Locks this client
        // already held are not in this set and are kept on rollback.
        Set<String> resourcesWithNewLocksAcquired = new HashSet<>();

        for (String resourceId : resourceIds) {
            try {
                boolean newLockAcquired = acquireLock(clientId, timeoutSeconds, resourceId);

                if (newLockAcquired) {
                    resourcesWithNewLocksAcquired.add(resourceId);
                }
            } catch (AcquireLockException e) {
                acquireLockException = e;
                break;
            }
        }

        if (null != acquireLockException) {
            try {
                // Example: for A, B and C, where A was already held by this client, B is newly
                // taken and C belongs to another client, only B is released; A stays held with its
                // refreshed expiration.
                releaseLocks(clientId, resourcesWithNewLocksAcquired.toArray(new String[0]));
            } catch (ReleaseLockException e) {
                // best-effort rollback; the original acquire failure is rethrown below
            }

            // The caller sees the failure that names the blocked resource and its holder, never a
            // rollback error.
            throw acquireLockException;
        }
    }

    /**
     * Returns true when a new lock file was written for this client, and false when this client's
     * existing lock was refreshed, which tells acquireLocks not to roll it back. Any IOException,
     * including the file vanishing between createNewFile and the read, surfaces as a
     * RuntimeException.
     */
    private boolean acquireLock(String clientId, int timeoutSeconds, String resourceId) throws AcquireLockException {
        File lockFile = getLockFile(resourceId);

        try {

            // createNewFile is atomic, so of several clients racing for a missing file exactly one
            // creates it and then writes its properties.
            if (lockFile.createNewFile()) {

                writeLockFile(clientId, timeoutSeconds, resourceId, lockFile);
            } else {
                // Until the creator has written, the file can be empty; the holder is then null
                // and the expiration falls back to the modification time.
                Properties currentLockProperties = loadProperties(lockFile);

                String currentLockHolder = currentLockProperties.getProperty(PROPERTY_NAME_CLIENT_ID);

                Date expirationDate = getExpirationDate(lockFile, currentLockProperties);

                if (null != currentLockHolder && currentLockHolder.equals(clientId)) {
                    // Re-acquiring by the same client writes a new expiration counted from now,
                    // even if the old one had already passed.
                    writeLockFile(clientId, timeoutSeconds, resourceId, lockFile);
                    return false;
                } else if (expirationDate.before(Calendar.getInstance().getTime())) {

                    // Taken over only if the lock is still the expired one read above.
                    if (deleteIfUnchanged(lockFile, currentLockProperties)) {
                        // The retry runs the whole decision again and throws for the new holder if
                        // another client recreated the file first. Its return value is dropped, so
                        // this path reports a new lock.
                        acquireLock(clientId, timeoutSeconds, resourceId);
                    } else {
                        // The lock changed after it was read, so another client refreshed or took
                        // it, and it counts as held.
                        throw new AcquireLockException(currentLockHolder, resourceId, "Lock already held");
                    }

                } else {
                    throw new AcquireLockException(currentLockHolder, resourceId, "Lock already held");
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return true;
    }

    /**
     * Deletes the lock file only if it still holds the given properties, serialized across
     * threads and processes. Returns true if the file is gone afterwards.
     */
    private boolean deleteIfUnchanged(File lockFile, Properties expected) throws IOException {
        synchronized (TAKEOVER_MUTEX) {
            // The guard file has the extra .takeover extension, so getLockedResources never lists
            // it; it stays in the directory after use.
            RandomAccessFile guard = new RandomAccessFile(new File(lockDirectory, lockFile.getName() + ".takeover"), "rw");
            try {
                // Blocks until no other process holds the guard; the lock ends when guard.close()
                // closes the channel.
                guard.getChannel().lock();
                // Properties.equals compares every entry, so a refresh or a new holder with a
                // different expiration makes the comparison fail and the file is kept.
                return !lockFile.exists() || (loadProperties(lockFile).equals(expected) && lockFile.delete());
            } finally {
                guard.close();
            }
        }
    }

    private File getLockFile(String resourceId) {
        String fileName = getLockFileName(resourceId);
        File lockFile = new File(lockDirectory, fileName);

        return lockFile;
    }

    /**
     * Uses the stored expiration, or, for a file without one, the modification time plus
     * DEFAULT_TIMEOUT_SECONDS: a file last modified at T counts as expiring at T + 120 s.
     */
    private Date getExpirationDate(File lockFile, Properties currentLockProperties) {
        String expirationDateString = currentLockProperties.getProperty(PROPERTY_NAME_EXPIRATION);

        Date expirationDate;

        if (null != expirationDateString) {
            // A malformed value makes toDate throw a RuntimeException; the lock is not treated as
            // expired.
            expirationDate = toDate(expirationDateString);
        } else {

            Calendar lastModified = Calendar.getInstance();
            lastModified.setTimeInMillis(lockFile.lastModified());
            lastModified.add(Calendar.SECOND, LockManager.DEFAULT_TIMEOUT_SECONDS);

            expirationDate = lastModified.getTime();
        }

        return expirationDate;
    }

    /**
     * Example: timeoutSeconds 30 gives an expiration 30 s after the call. FileOutputStream
     * truncates an existing file, so a refresh replaces all old properties.
     */
    private void writeLockFile(String clientId, int timeoutSeconds, String resourceId, File lockFile)
            throws IOException {
        Properties lockProperties = new Properties();

        lockProperties.setProperty(PROPERTY_NAME_CLIENT_ID, clientId);
        lockProperties.setProperty(PROPERTY_NAME_RESOURCE_ID, resourceId);

        Calendar expiration = Calendar.getInstance();
        expiration.add(Calendar.SECOND, timeoutSeconds);

        lockProperties.setProperty(PROPERTY_NAME_EXPIRATION, getDateString(expiration.getTime()));

        FileOutputStream outputStream = new FileOutputStream(lockFile);
        try {
        	lockProperties.store(outputStream, null);
        } finally {
        	// The nested finally makes close run even when flush throws.
        	try {
        		outputStream.flush();
        	} finally {
        		outputStream.close();
        	}
        }
    }

    private String getDateString(Date date) {
        return createDateFormat().format(date);
    }

    private Date toDate(String dateString) {
        try {
            return createDateFormat().parse(dateString);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call, because SimpleDateFormat keeps mutable parsing
     * state and is not thread-safe.
     */
    private DateFormat createDateFormat() {
        return new SimpleDateFormat(EXPIRATION_DATE_FORMAT);
    }

    /**
     * Throws FileNotFoundException if the file was deleted after the caller's existence check.
     */
    private Properties loadProperties(File lockFile) throws IOException {
        Properties currentLockProperties = new Properties();
        FileInputStream inputStream = new FileInputStream(lockFile);
        try {
            currentLockProperties.load(inputStream);
            return currentLockProperties;
        } finally {
            inputStream.close();
        }
    }

    private String getLockFileName(String resourceId) {

        // Base64 keeps arbitrary resource ids usable as file names. The standard alphabet can
        // contain '/', which is replaced by '_' so the name stays in the lock directory. getBytes
        // uses the platform charset.
        String fileName = String.format("%s.%s",
                Base64.getEncoder().encodeToString(resourceId.getBytes()).trim().replace('/', '_'),
                LOCK_FILE_EXTENSION);

        return fileName;
    }

    @Override
    public void releaseLocks(String clientId, String... resourceIds) throws ReleaseLockException {
        // Every resource is attempted even after a failure; failures are collected and reported
        // together at the end.
        Set<String> resourceIdsNotReleasedProperly = new HashSet<>();
        Throwable latestThrowable = null;

        for (String resourceId : resourceIds) {
            boolean lockReleased = false;

            try {
                lockReleased = releaseLock(clientId, resourceId);
            } catch (Throwable t) {
                // Only the most recent throwable becomes the cause, but every failed resource is
                // still listed.
                latestThrowable = t;
                lockReleased = false;
            }

            if (!lockReleased) {
                resourceIdsNotReleasedProperly.add(resourceId);
            }
        }

        // Empty input, or every lock released, returns normally.
        if (!resourceIdsNotReleasedProperly.isEmpty()) {

            if (null != latestThrowable) {
                throw new ReleaseLockException(resourceIdsNotReleasedProperly, "Unexpected throwable releasing locks",
                        latestThrowable);
            }

            throw new ReleaseLockException(resourceIdsNotReleasedProperly, "At least one resource not held.");
        }
    }

    /**
     * Deletes only when this client is the recorded holder; expiration is not checked, so a client
     * can release its own expired lock. Returns false if the file is missing, is held by another
     * client, or cannot be deleted.
     */
    private boolean releaseLock(String clientId, String resourceId) throws IOException {
        boolean lockReleased = false;

        File lockFile = getLockFile(resourceId);

        if (lockFile.exists()) {
            Properties currentLockProperties = loadProperties(lockFile);
            String currentLockHolder = currentLockProperties.getProperty(PROPERTY_NAME_CLIENT_ID);

            if (null != currentLockHolder && currentLockHolder.equals(clientId)) {
                lockReleased = lockFile.delete();
            }
        }

        return lockReleased;
    }

    /**
     * Returns the stored or derived expiration only to the holder, even when it already lies in
     * the past; null when the file is missing or held by another client.
     */
    @Override
    public Date getLockExpirationDate(String clientId, String resourceId) {
        Date expirationDate = null;

        File lockFile = getLockFile(resourceId);

        if (lockFile.exists()) {
            try {
                Properties currentLockProperties = loadProperties(lockFile);
                String currentLockHolder = currentLockProperties.getProperty(PROPERTY_NAME_CLIENT_ID);

                if (null != currentLockHolder && currentLockHolder.equals(clientId)) {
                    expirationDate = getExpirationDate(lockFile, currentLockProperties);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return expirationDate;
    }

    /**
     * Scans top-level files ending in .lock and takes each resource id from the file's property,
     * not from the file name. Files without a resourceId are skipped, expired locks are included,
     * and one unreadable file aborts the scan with a RuntimeException.
     */
    @Override
    public Set<String> getLockedResources(String clientId) {
        Set<String> resourceIds = new HashSet<>();

        for (Object file : FileUtils.listFiles(lockDirectory, new String[] { LOCK_FILE_EXTENSION }, false)) {
            try {
                Properties currentLockProperties = this.loadProperties((File) file);
                String currentLockHolder = currentLockProperties.getProperty(PROPERTY_NAME_CLIENT_ID);
                String resourceId = currentLockProperties.getProperty(PROPERTY_NAME_RESOURCE_ID);

                if (null != currentLockHolder && currentLockHolder.equals(clientId) && resourceId != null) {
                    resourceIds.add(resourceId);
                }
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        }

        return resourceIds;
    }

    /**
     * The checks run only with assertions enabled; mkdir creates only the last path element, not
     * missing parents.
     */
    public void setLockDirectory(File lockDirectory) {
        assert (null != lockDirectory);

        if (!lockDirectory.exists()) {
            boolean created = lockDirectory.mkdir();
            assert (created);
        }

        assert (lockDirectory.isDirectory());
        this.lockDirectory = lockDirectory;
    }
}
