package com.soltevo.smvi.data.search;

import com.soltevo.smvi.data.metadata.BackupStatus;

import java.io.Serializable;
import java.util.List;

/**
 * Which backups a backup list returns: those of the named entities (or the named backups), with
 * the given status. A flag left false puts no restriction on its property.
 */
public class BasicSearchCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Names, UUIDs or morefs of entities, or names of backups. */
    private List<String> nameOrUuids;
    /** True: only mounted backups. */
    private boolean mounted;
    /** True: only backups mounted for single-file restore. */
    private boolean mountedForSFR;
    /** Only backups with this status; null for any. */
    private BackupStatus status;

    /**
     * Leaves a null list, both flags false and a null status, so no property is restricted.
     */
    public BasicSearchCriteria() {
    }

    /**
     * Stores the list reference as given, so changes made through the caller's list show up here.
     */
    public BasicSearchCriteria(List<String> nameOrUuids, boolean mounted, boolean mountedForSFR,
            BackupStatus status) {
        this.nameOrUuids = nameOrUuids;
        this.mounted = mounted;
        this.mountedForSFR = mountedForSFR;
        this.status = status;
    }

    public List<String> getNameOrUuids() {
        return nameOrUuids;
    }

    public void setNameOrUuids(List<String> nameOrUuids) {
        this.nameOrUuids = nameOrUuids;
    }

    public boolean isMounted() {
        return mounted;
    }

    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }

    public boolean isMountedForSFR() {
        return mountedForSFR;
    }

    public void setMountedForSFR(boolean mountedForSFR) {
        this.mountedForSFR = mountedForSFR;
    }

    public BackupStatus getStatus() {
        return status;
    }

    public void setStatus(BackupStatus status) {
        this.status = status;
    }

}
