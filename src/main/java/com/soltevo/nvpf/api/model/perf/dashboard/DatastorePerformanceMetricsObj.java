/*
 * Holds one datastore's capacity, IOPS and latency readings along with its type strings, as a
 * mutable bean with a getter and setter per field. The no-argument constructor fills every field
 * with an empty string or 0, while the twelve-argument constructor takes all values positionally.
 * Nothing here derives one value from another, so used, free and the two percentages must be
 * supplied consistently by the caller. Lists of these are held by DatastorePerfMetricsOrderObj and
 * DataStorePerformanceMetricsReportInfo.
 */
package com.soltevo.nvpf.api.model.perf.dashboard;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * Datastore Performance detail info.
 */
public class DatastorePerformanceMetricsObj extends ModelObject
{

    /**
     * Declared ahead of the other fields, but filled by the last constructor argument, which is
     * named value.
     */
    private String volumeStyle;

    public String getVolumeStyle() {
        return volumeStyle;
    }

    public void setVolumeStyle(String value) {
        volumeStyle = value;
    }

    private String dsName;
    private long dsCapacityUsed;
    private long dsCapacityFree;
    /**
     * Both percentages are whole ints with no range check. For 30% used, the caller must also pass
     * 70 as the free percent, since neither is computed from dsCapacityUsed and dsCapacityFree.
     */
    private int dsCapacityUsagePercent;
    private long dsTotalIOPS;
    private long dsLatency;
    private String morType; //ManagedReferenceObjectType
    private String morValue; //ManagedReferenceObjectIdentifier
    private String morRef;
    private int dsCapacityFreePercent;
    private String subType;

    /**
     * Defaults every string to empty and every number to 0, so getters on a fresh instance return
     * no null.
     */
    public DatastorePerformanceMetricsObj()
    {
        this.dsName = "";
        this.dsCapacityUsed = 0;
        this.dsCapacityFree = 0;
        this.dsCapacityUsagePercent = 0;
        this.dsCapacityFreePercent = 0;
        this.dsTotalIOPS = 0;
        this.dsLatency = 0;
        this.morType = "";
        this.morValue = "";
        this.morRef = "";
        this.subType = "";
        this.volumeStyle = "";
    }

    /**
     * The two percentages are consecutive ints with usage before free. Swapping them compiles
     * silently and stores, for example, usage 70 and free 30 instead of 30 and 70; the same holds
     * for the run of long readings and for the strings after them.
     */
    public DatastorePerformanceMetricsObj(String dsName, long dsCapacityUsed, long dsCapacityFree,
                                          int dsCapacityUsagePercent, int dsCapacityFreePercent, long dsTotalIOPS,
                                          long dsLatency, String morType, String morValue, String morRef,
                                          String subType, String value)
    {
        this.dsName = dsName;
        this.dsCapacityUsed = dsCapacityUsed;
        this.dsCapacityFree = dsCapacityFree;
        this.dsCapacityFreePercent = dsCapacityFreePercent;
        this.dsCapacityUsagePercent = dsCapacityUsagePercent;
        this.dsTotalIOPS = dsTotalIOPS;
        this.dsLatency = dsLatency;
        this.morType = morType;
        this.morValue = morValue;
        this.morRef = morRef;
        this.subType = subType;
        this.volumeStyle = value;
    }

    public String getDsName()
    {
        return dsName;
    }

    public void setDsName(String dsName)
    {
        this.dsName = dsName;
    }

    public long getDsCapacityUsed()
    {
        return dsCapacityUsed;
    }

    public void setDsCapacityUsed(long dsCapacityUsed)
    {
        this.dsCapacityUsed = dsCapacityUsed;
    }

    public long getDsCapacityFree()
    {
        return dsCapacityFree;
    }

    public void setDsCapacityFree(long dsCapacityFree)
    {
        this.dsCapacityFree = dsCapacityFree;
    }

    public int getDsCapacityUsagePercent()
    {
        return dsCapacityUsagePercent;
    }

    public void setDsCapacityUsagePercent(int dsCapacityUsagePercent)
    {
        this.dsCapacityUsagePercent = dsCapacityUsagePercent;
    }

    public long getDsTotalIOPS()
    {
        return dsTotalIOPS;
    }

    public void setDsTotalIOPS(long dataStoreTotalIOPS)
    {
        this.dsTotalIOPS = dataStoreTotalIOPS;
    }

    public long getDsLatency()
    {
        return dsLatency;
    }

    public void setDsLatency(long dsLatency)
    {
        this.dsLatency = dsLatency;
    }

    public String getMorType()
    {
        return morType;
    }

    public void setMorType(String morType)
    {
        this.morType = morType;
    }

    public String getMorValue()
    {
        return morValue;
    }

    public void setMorValue(String morValue)
    {
        this.morValue = morValue;
    }

    public String getMorRef()
    {
        return morRef;
    }

    public void setMorRef(String morRef)
    {
        this.morRef = morRef;
    }

    public int getDsCapacityFreePercent()
    {
        return dsCapacityFreePercent;
    }

    public void setDsCapacityFreePercent(int dsCapacityFreePercent)
    {
        this.dsCapacityFreePercent = dsCapacityFreePercent;
    }

    public String getSubType()
    {
        return subType;
    }

    public void setSubType(String subType)
    {
        this.subType = subType;
    }

    /**
     * String fields are quoted and numbers bare, so a default instance prints dsName='' and
     * dsCapacityUsed=0. The free percent is printed before the usage percent, the reverse of the
     * constructor order.
     */
    @Override
    public String toString()
    {
        return "DatastorePerformanceMetricsObj {" +
                "dsName='" + dsName + '\'' +
                ", dsCapacityUsed=" + dsCapacityUsed +
                ", dsCapacityFree=" + dsCapacityFree +
                ", dsCapacityFreePercent=" + dsCapacityFreePercent +
                ", dsCapacityUsagePercent=" + dsCapacityUsagePercent +
                ", dsTotalIOPS=" + dsTotalIOPS +
                ", dsLatency=" + dsLatency +
                ", morType='" + morType + '\'' +
                ", morValue='" + morValue + '\'' +
                ", morRef='" + morRef + '\'' +
                ", subType='" + subType + '\'' +
                '}';
    }
}
