package com.soltevo.nvpf.subplugin.tools.lockmanager;

import java.util.Date;
import java.util.Set;

public interface LockManager {

    /**
     * Lock lifetime in seconds for the overload without a timeout, and the fallback expiry for
     * lock files without an expiration entry.
     */
    public static final int DEFAULT_TIMEOUT_SECONDS = 120;

    /**
     * Acquire multiple locks atomically. If at least one attempt to acquire
     * fails, all locks should be considered invalid.
     * 
     * All locks acquired by this call must expire after DEFAULT TIMEOUT SECONDS. 
     * 
     * @param clientId
     *            ID of the client
     * @param resourceIds
     *            ID Of the resources to acquire
     * @throws AcquireLockException
     *             If a resourceId cannot be acquired because it is locked by
     *             another client.
     */
    public void acquireLocks(String clientId, String... resourceIds) throws AcquireLockException;

    /**
     * Acquire multiple locks atomically. If at least one attempt to acquire
     * fails, all locks should be considered invalid.
     *
     * @param clientId
     *            ID of the client
     * @param timeoutSeconds
     *            number of seconds after which the acquired locks expire
     * @param resourceIds
     *            ID Of the resources to acquire
     * @throws AcquireLockException
     *             If a resourceId cannot be acquired because it is locked by
     *             another client.
     */
    public void acquireLocks(String clientId, int timeoutSeconds, String... resourceIds) throws AcquireLockException;

    /**
     * Release multiple locks.
     * 
     * @param clientId
     *            ID of the client
     * @param resourceIds
     *            ID Of the resources to release
     * @throws ReleaseLockException
     *             If the client does not already possess the lock to one or
     *             more of the resourceIds.
     */
    public void releaseLocks(String clientId, String... resourceIds) throws ReleaseLockException;

    /**
     * Return the expiration date of a lock held by the given client.
     * 
     * @param clientId
     *            ID of the client
     * @param resourceId
     *            ID of the locked resource
     * @return Date the date when the lock expires, or null if the lock is not
     *         held.
     */
    public Date getLockExpirationDate(String clientId, String resourceId);

    /**
     * Return all resources locked by the given clientId
     * 
     * @param clientId
     *            ID of the client
     * @return Set possibly empty set of resources locked by the given clientId
     */
    public Set<String> getLockedResources(String clientId);
}
