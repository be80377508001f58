/*
 * Describes one mount of a backup: when it was made, what it was made for, how many uses hold it
 * open and the ESX hosts it is mounted on. Backup holds one of these for a user's mount and one
 * for a single-file restore mount.
 */
package com.soltevo.smvi.data.metadata;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * How and where a backup is mounted.
 */
public class BackupMount implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date mountDate;
    /** Mounted for single-file restore. */
    private Boolean sfrFlag;
    /** Mounted to attach virtual disks. */
    private Boolean vmdkFlag;
    /** How many mounts of the backup are open. */
    private int mountsRefCounter;
    /**
     * Null until set; each EsxHost lists the morefs of the VMs it runs.
     */
    private List<EsxHost> esxHosts;

    public Date getMountDate() {
        return mountDate;
    }

    public void setMountDate(Date mountDate) {
        this.mountDate = mountDate;
    }

    /**
     * Null when unset, so a caller testing it should use Boolean.TRUE.equals, as
     * Backup.isMountedForSFR does for its own flag.
     */
    public Boolean getSfrFlag() {
        return sfrFlag;
    }

    public void setSfrFlag(Boolean sfrFlag) {
        this.sfrFlag = sfrFlag;
    }

    public Boolean getVmdkFlag() {
        return vmdkFlag;
    }

    public void setVmdkFlag(Boolean vmdkFlag) {
        this.vmdkFlag = vmdkFlag;
    }

    public int getMountsRefCounter() {
        return mountsRefCounter;
    }

    public void setMountsRefCounter(int mountsRefCounter) {
        this.mountsRefCounter = mountsRefCounter;
    }

    public List<EsxHost> getEsxHosts() {
        return esxHosts;
    }

    public void setEsxHosts(List<EsxHost> esxHosts) {
        this.esxHosts = esxHosts;
    }

}
