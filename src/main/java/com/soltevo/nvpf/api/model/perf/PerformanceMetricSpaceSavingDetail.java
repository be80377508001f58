/*
 * Holds space-saving figures for one named aggregate, the per-aggregate counterpart of the totals
 * on PerformanceMetric, which keeps a list of these. The four numbers are stored as given; none is
 * derived from another here.
 */
package com.soltevo.nvpf.api.model.perf;

import java.io.Serializable;

public class PerformanceMetricSpaceSavingDetail implements Serializable {

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Names the aggregate the figures belong to; nothing here checks for duplicates across a
     * PerformanceMetric list.
     */
    private String aggregateName;
    private long physicalUsedSpace;
    private long logicalUsedSpace;
    private long totalSpaceSaved;
    private double percentageSpaceSaved;

    public String getAggregateName() {
        return aggregateName;
    }
    public void setAggregateName(String aggregateName) {
        this.aggregateName = aggregateName;
    }
    public long getPhysicalUsedSpace() {
        return physicalUsedSpace;
    }
    public void setPhysicalUsedSpace(long physicalUsedSpace) {
        this.physicalUsedSpace = physicalUsedSpace;
    }
    public long getLogicalUsedSpace() {
        return logicalUsedSpace;
    }
    public void setLogicalUsedSpace(long logicalUsedSpace) {
        this.logicalUsedSpace = logicalUsedSpace;
    }
    public long getTotalSpaceSaved() {
        return totalSpaceSaved;
    }
    public void setTotalSpaceSaved(long totalSpaceSaved) {
        this.totalSpaceSaved = totalSpaceSaved;
    }
    public double getPercentageSpaceSaved() {
        return percentageSpaceSaved;
    }
    public void setPercentageSpaceSaved(double percentageSpaceSaved) {
        this.percentageSpaceSaved = percentageSpaceSaved;
    }

    /**
     * Gives all five fields in one line; PerformanceMetric.toString relies on it when printing its
     * per-aggregate list.
     */
    @Override
    public String toString() {
        return "PerformanceMetricSpaceSavingDetail [aggregateName=" + aggregateName + ", physicalUsedSpace=" + physicalUsedSpace + ", logicalUsedSpace=" + logicalUsedSpace + ", totalSpaceSaved="
                + totalSpaceSaved + ", percentageSpaceSaved=" + percentageSpaceSaved + "]";
    }
}
