/*
 * Holds the capacity and provisioning facts of one LUN as plain settable values. Nothing here
 * computes or checks them, so the sizes are only as consistent as the code that fills them.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * An ONTAP LUN backing a VMFS datastore, by name and path (/vol/&lt;volume&gt;/&lt;lun&gt;). Sizes are
 * in GB; callers converting to MB multiply by 1024.
 */
public class Lun extends ModelObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    /**
     * The three sizes are independent doubles: free is not derived as total minus used. A caller
     * that sets only two leaves the third at 0.0; for example, total 100 and used 40 still reads
     * free 0.0 until setFreeSize(60) is called.
     */
    private double totalSize;
    private double usedSize;
    private double freeSize;
    private boolean thinProvisioned;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    public double getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(double usedSize) {
        this.usedSize = usedSize;
    }

    public double getFreeSize() {
        return freeSize;
    }

    public void setFreeSize(double freeSize) {
        this.freeSize = freeSize;
    }

    public boolean isThinProvisioned() {
        return thinProvisioned;
    }

    public void setThinProvisioned(boolean thinProvisioned) {
        this.thinProvisioned = thinProvisioned;
    }

    @Override
    public String toString() {
        return "Lun [name=" + name + ", path=" + path + ", totalSize=" + totalSize + ", usedSize=" + usedSize
                + ", freeSize=" + freeSize + ", thinProvisioned=" + thinProvisioned + "]";
    }
}
