/*
 * Holds one backup's record: its identity, start and end times, mount state, the version that
 * created it, replication and disk options, and the entity summaries and datastores it covers.
 * Apart from accessors, only two methods hold logic. isSFRSupportedVersion gates single-file
 * restore on the stored smviVersion, and compareTo orders backups newest first by start time.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.Datastore;

import java.util.Date;

public class Backup extends ModelObject implements Comparable<Backup> {
    private static final long serialVersionUID = -7299262945363902912L;
    /** DO NOT CHANGE: Minimum required SFR supported version */
    private static final int SFR_SUPPORTED_BACKUP_VERSION = 2;
    
    

    private String name;
    private String uuid;
    private Date startTime;
    private Date endTime;
    /**
     * Boxed, so a backup whose mount state was never set reads as null rather than false.
     */
    private Boolean mounted;
    private Boolean mountedForSFR;
    /**
     * The version this backup was written with; isSFRSupportedVersion compares it against
     * SFR_SUPPORTED_BACKUP_VERSION.
     */
    private int smviVersion;
    private boolean noVmSnaps;
    /**
     * Two separate mount records: one for a manual mount and one for the single-file restore
     * mount, each set and read on its own.
     */
    private BackupMount manualBackupMount;
    private BackupMount sfsrBackupMount;
    private boolean updateSnapMirror;
    private boolean updateSnapVault;
    private boolean includeIndependentDisks;
    /**
     * The getter returns this array directly, so changes a caller makes to its elements are seen
     * by this Backup.
     */
    private EntitySummary[] entitySummaries; //array of EntitySummaries
    private Datastore[] datastores; //array of Datastores
    private String vCenterUuid;

    /**
     * A separate int from smviVersion; only smviVersion takes part in the SFR version check.
     */
    private int version;

    public Boolean getMountedForSFR() {
        return mountedForSFR;
    }

    public void setMountedForSFR(Boolean mountedForSFR) {
        this.mountedForSFR = mountedForSFR;
    }

    public BackupMount getManualBackupMount() {
        return manualBackupMount;
    }

    public void setManualBackupMount(BackupMount manualBackupMount) {
        this.manualBackupMount = manualBackupMount;
    }

    public BackupMount getSfsrBackupMount() {
        return sfsrBackupMount;
    }

    public void setSfsrBackupMount(BackupMount sfsrBackupMount) {
        this.sfsrBackupMount = sfsrBackupMount;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Boolean getMounted() {
        return mounted;
    }

    public void setMounted(Boolean mounted) {
        this.mounted = mounted;
    }

    public int getSmviVersion() {
        return smviVersion;
    }

    public void setSmviVersion(int smviVersion) {
        this.smviVersion = smviVersion;
    }

    public boolean isNoVmSnaps() {
        return noVmSnaps;
    }

    public void setNoVmSnaps(boolean noVmSnaps) {
        this.noVmSnaps = noVmSnaps;
    }

    
    
    /**
     * True when smviVersion is at least 2: a backup at version 1 returns false, while versions 2
     * and 3 return true.
     */
    public boolean isSFRSupportedVersion() {
        if (getSmviVersion() < SFR_SUPPORTED_BACKUP_VERSION) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isUpdateSnapMirror() {
        return updateSnapMirror;
    }

    public void setUpdateSnapMirror(boolean updateSnapMirror) {
        this.updateSnapMirror = updateSnapMirror;
    }


    public boolean isIncludeIndependentDisks() {
        return includeIndependentDisks;
    }

    public void setIncludeIndependentDisks(boolean includeIndependentDisks) {
        this.includeIndependentDisks = includeIndependentDisks;
    }


    /**
     * Orders newest first by start time. With this at 10:00 and the other at 12:00, the other's
     * compareTo gives a positive result, so this sorts after the other. When either start time is
     * null it returns 0, treating the pair as equal.
     */
    @Override
    public int compareTo(Backup backupObj) {
        if (getStartTime() != null && backupObj.getStartTime() != null) {
            return backupObj.getStartTime().compareTo(getStartTime());
        }
        else return 0;
    }

    public Datastore[] getDatastores() {
        return datastores;
    }

    public void setDatastores(Datastore[] datastores) {
        this.datastores = datastores;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public EntitySummary[] getEntitySummaries() {
        return entitySummaries;
    }

    public void setEntitySummaries(EntitySummary[] entitySummaries) {
        this.entitySummaries = entitySummaries;
    }

    public boolean isUpdateSnapVault() {
        return updateSnapVault;
    }

    public void setUpdateSnapVault(boolean updateSnapVault) {
        this.updateSnapVault = updateSnapVault;
    }

    public String getvCenterUuid() {
        return vCenterUuid;
    }

    public void setvCenterUuid(String vCenterUuid) {
        this.vCenterUuid = vCenterUuid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
