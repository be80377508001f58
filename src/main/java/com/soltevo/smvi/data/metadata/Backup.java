package com.soltevo.smvi.data.metadata;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One backup on the backup server: when it ran, its mount state, the entities it holds and the
 * datastores and virtual machines they were on.
 */
public class Backup implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Start and end times are kept as given; nothing here checks that the end follows the start.
     */
    private String name;
    private String uuid;
    private Date startTime;
    private Date endTime;
    /**
     * Null when the server did not report it; isMounted returns the Boolean as is, so unboxing it
     * into a boolean can throw NullPointerException.
     */
    private Boolean mounted;
    /** Mounted for single-file restore; null when unknown. */
    private Boolean mountedForSFR;
    /** True when the backup was taken without VMware snapshots. */
    private boolean noVmSnaps;
    /** The version of the backup format. */
    private int smviVersion;
    /** The mount made by a user, or null. */
    private BackupMount manualBackupMount;
    /** The mount made for single-file restore, or null. */
    private BackupMount sfsrBackupMount;
    /**
     * The lists are kept as passed, not copied, so callers that change them change this backup.
     */
    private List<EntitySummary> entitySummaries;
    private List<Datastore> datastores;
    private List<VirtualMachine> virtualMachines;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public Boolean isMounted() {
        return mounted;
    }

    public void setMounted(Boolean mounted) {
        this.mounted = mounted;
    }

    /**
     * Returns the raw value, null included; isMountedForSFR below maps null to false.
     */
    public Boolean getMountedForSFR() {
        return mountedForSFR;
    }

    public void setMountedForSFR(Boolean mountedForSFR) {
        this.mountedForSFR = mountedForSFR;
    }

    /**
     * A primitive, so an unset value reads as false.
     */
    public boolean isNoVmSnaps() {
        return noVmSnaps;
    }

    public void setNoVmSnaps(boolean noVmSnaps) {
        this.noVmSnaps = noVmSnaps;
    }

    public int getSmviVersion() {
        return smviVersion;
    }

    public void setSmviVersion(int smviVersion) {
        this.smviVersion = smviVersion;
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

    public List<EntitySummary> getEntitySummaries() {
        return entitySummaries;
    }

    public void setEntitySummaries(List<EntitySummary> entitySummaries) {
        this.entitySummaries = entitySummaries;
    }

    public List<Datastore> getDatastores() {
        return datastores;
    }

    public void setDatastores(List<Datastore> datastores) {
        this.datastores = datastores;
    }

    public List<VirtualMachine> getVirtualMachines() {
        return virtualMachines;
    }

    public void setVirtualMachines(List<VirtualMachine> virtualMachines) {
        this.virtualMachines = virtualMachines;
    }

    /**
     * @return whether the backup is mounted for single-file restore, false when unknown
     */
    public boolean isMountedForSFR() {
        // Boolean.TRUE.equals treats null and false alike, so this never throws on an unset field.
        return Boolean.TRUE.equals(mountedForSFR);
    }
}
