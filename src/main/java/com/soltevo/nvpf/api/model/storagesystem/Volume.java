/*
 * Carries the capacity and provisioning of one volume as independent settable values. No method
 * derives or checks one field from another, so sizeTotal, sizeUsed, sizeAvailable and
 * snapshotPercentReserved can disagree if the code filling them does.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * An ONTAP volume backing a datastore. Sizes are in GB; callers converting to MB multiply by
 * 1024.
 */
public class Volume extends ModelObject {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * All three sizes default to 0.0 until set. A reader dividing sizeUsed by sizeTotal for a
     * percentage gets NaN on a fresh object, since 0.0/0.0 is NaN, rather than an exception. The
     * available size is stored as given, not computed from total and used.
     */
    private double sizeTotal;
    private double sizeUsed;
    private double sizeAvailable;
    /**
     * Percentage of the volume reserved for snapshots, 0 to 100.
     */
    private int snapshotPercentReserved;
    /**
     * Defaults to false, so a volume whose flag was never set reads as not thin provisioned.
     */
    private boolean thinProvisioned;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSizeTotal() {
        return sizeTotal;
    }

    public void setSizeTotal(double sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    public double getSizeUsed() {
        return sizeUsed;
    }

    public void setSizeUsed(double sizeUsed) {
        this.sizeUsed = sizeUsed;
    }

    public double getSizeAvailable() {
        return sizeAvailable;
    }

    public void setSizeAvailable(double sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    public int getSnapshotPercentReserved() {
        return snapshotPercentReserved;
    }

    public void setSnapshotPercentReserved(int snapshotPercentReserved) {
        this.snapshotPercentReserved = snapshotPercentReserved;
    }

    public boolean isThinProvisioned() {
        return thinProvisioned;
    }

    public void setThinProvisioned(boolean thinProvisioned) {
        this.thinProvisioned = thinProvisioned;
    }

    @Override
    public String toString() {
        return "Volume [name=" + name + ", sizeTotal=" + sizeTotal + ", sizeUsed=" + sizeUsed + ", sizeAvailable="
                + sizeAvailable + ", snapshotPercentReserved=" + snapshotPercentReserved + ", thinProvisioned="
                + thinProvisioned + "]";
    }
}
