/*
 * Records one mount of a backup: whether it was for single-file restore or for VMDK access, when
 * it was made, a reference count of mounts, and the ESX hosts involved. It is a plain bean;
 * nothing here changes the counter except its setter.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.host.Host;

import java.util.Date;

public class BackupMount extends ModelObject {

    private static final long serialVersionUID = 7755168703955206015L;
    /**
     * Boxed flags, null until set, unlike the int counter, which starts at 0.
     */
    private Boolean sfrFlag;
    private Boolean vmdkFlag;
    private Date mountDate;
    private int mountsRefCounter;

    /**
     * Stored and returned by reference, so edits to the returned array show up in this mount.
     */
    private Host[] esxHosts;

    public BackupMount() {
    }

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

    public Date getMountDate() {
        return mountDate;
    }

    public void setMountDate(Date mountDate) {
        this.mountDate = mountDate;
    }

    public int getMountsRefCounter() {
        return mountsRefCounter;
    }

    public void setMountsRefCounter(int mountsRefCounter) {
        this.mountsRefCounter = mountsRefCounter;
    }

    public Host[] getEsxHosts() {
        return esxHosts;
    }

    public void setEsxHosts(Host[] esxHosts) {
        this.esxHosts = esxHosts;
    }

}
