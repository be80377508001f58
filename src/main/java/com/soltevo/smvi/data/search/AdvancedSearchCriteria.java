package com.soltevo.smvi.data.search;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Further restrictions on a backup list: a time window and backup properties. A flag left false
 * and a null date put no restriction.
 */
public class AdvancedSearchCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up here.
     */
    private List<String> nameOrUuids;
    /** Only backups that started after this time. */
    private Date startDate;
    /** Only backups that ended before this time. */
    private Date endDate;
    /** True: only backups mounted in a guest OS for single-file restore. */
    private boolean guestOsMounted;
    /** True: only backups taken with VMware snapshots. */
    private boolean vmwareConsistentSnapshot;

    public List<String> getNameOrUuids() {
        return nameOrUuids;
    }

    public void setNameOrUuids(List<String> nameOrUuids) {
        this.nameOrUuids = nameOrUuids;
    }

    /**
     * Returns the stored Date itself, so changing it also changes these criteria.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Date object; changing it later moves the window without calling this
     * setter.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isGuestOsMounted() {
        return guestOsMounted;
    }

    public void setGuestOsMounted(boolean guestOsMounted) {
        this.guestOsMounted = guestOsMounted;
    }

    public boolean isVmwareConsistentSnapshot() {
        return vmwareConsistentSnapshot;
    }

    public void setVmwareConsistentSnapshot(boolean vmwareConsistentSnapshot) {
        this.vmwareConsistentSnapshot = vmwareConsistentSnapshot;
    }

}
