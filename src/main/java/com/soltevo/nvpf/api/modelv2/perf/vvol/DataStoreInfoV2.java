/*
 * Holds one datastore's capacity row as plain values for the v2 reports. It is set field by field
 * and printed by toString in a compact brace form for logs.
 */
package com.soltevo.nvpf.api.modelv2.perf.vvol;

import java.io.Serializable;

/**
 * Capacity row of one VVol datastore in the v2 reports. type is the managed object type of the
 * moref (e.g. "Datastore"). The percentages are stored as set and are not derived from the
 * capacities.
 */
public class DataStoreInfoV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String name;
    private String moref;
    /**
     * Capacities are whole numbers while the percentages are doubles, and nothing ties them
     * together. usedPercentage is not guaranteed to equal
     * usedCapacity*100/(usedCapacity+freeCapacity): used 30 and free 70 imply 30.0, but a row set
     * with 25.0 keeps 25.0.
     */
    private long usedCapacity;
    private long freeCapacity;
    private double usedPercentage;
    private double freePercentage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public long getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(long usedCapacity) {
        this.usedCapacity = usedCapacity;
    }

    public long getFreeCapacity() {
        return freeCapacity;
    }

    public void setFreeCapacity(long freeCapacity) {
        this.freeCapacity = freeCapacity;
    }

    public double getUsedPercentage() {
        return usedPercentage;
    }

    public void setUsedPercentage(double usedPercentage) {
        this.usedPercentage = usedPercentage;
    }

    public double getFreePercentage() {
        return freePercentage;
    }

    public void setFreePercentage(double freePercentage) {
        this.freePercentage = freePercentage;
    }

    @Override
    public String toString() {
        // Percentages print as Java renders doubles, for example 30.0 or 33.333333333333336,
        // without rounding.
        return "{name: " + name + ", type: " + type + ", moref: " + moref + ", usedCapacity: " + usedCapacity
                + ", freeCapacity: " + freeCapacity + ", used%: " + usedPercentage + ", free%: " + freePercentage + "}";
    }
}
