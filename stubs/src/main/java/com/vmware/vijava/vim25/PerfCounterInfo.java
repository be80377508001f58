/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** A performance counter vCenter knows: its key, group (datastore, virtualDisk, ...), name and roll-up. */
public class PerfCounterInfo {
    private int key;
    private ElementDescription groupInfo;
    private ElementDescription nameInfo;
    private PerfSummaryType rollupType;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public ElementDescription getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(ElementDescription groupInfo) {
        this.groupInfo = groupInfo;
    }

    public ElementDescription getNameInfo() {
        return nameInfo;
    }

    public void setNameInfo(ElementDescription nameInfo) {
        this.nameInfo = nameInfo;
    }

    public PerfSummaryType getRollupType() {
        return rollupType;
    }

    public void setRollupType(PerfSummaryType rollupType) {
        this.rollupType = rollupType;
    }
}
