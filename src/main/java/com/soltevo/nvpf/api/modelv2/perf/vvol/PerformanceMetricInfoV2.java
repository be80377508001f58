package com.soltevo.nvpf.api.modelv2.perf.vvol;

import java.io.Serializable;

/**
 * One metric sample of an entity, keyed by its moref: the value is read IOPS, write IOPS, total
 * IOPS or latency depending on the list of PerformanceMetricV2 it is in.
 */
public class PerformanceMetricInfoV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String moref;
    /**
     * Carries no unit of its own; which metric it is, and so its unit, comes only from the list
     * holding it.
     */
    private double value;

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "{moref: " + moref + ", value: " + value + "}";
    }
}
