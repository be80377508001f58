/*
 * Describes one aggregate: its name and status, provisioned, used and free capacity, and
 * deduplication figures. Jackson leaves out null values. The class has no XML root annotation, so
 * it appears only nested in other payloads.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Aggregate {

    private String name;
    private String status;
    /**
     * The capacities are boxed Longs, so any unset one is null and is dropped from JSON instead of
     * being written as 0.
     */
    private Long provisionedCapacity;
    private Long usedCapacity;
    private Long freeCapacity;
    /**
     * The deduplication values are primitives, so NON_NULL never removes them: an unset aggregate
     * reports 0.0 and 0. Neither value is computed from the other.
     */
    private double deduplication;
    private int deduplicationPercentage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getProvisionedCapacity() {
        return provisionedCapacity;
    }

    public void setProvisionedCapacity(Long provisionedCapacity) {
        this.provisionedCapacity = provisionedCapacity;
    }

    public Long getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(Long usedCapacity) {
        this.usedCapacity = usedCapacity;
    }

    public Long getFreeCapacity() {
        return freeCapacity;
    }

    public void setFreeCapacity(Long freeCapacity) {
        this.freeCapacity = freeCapacity;
    }

    public double getDeduplication() {
        return deduplication;
    }

    public void setDeduplication(double deduplication) {
        this.deduplication = deduplication;
    }

    public int getDeduplicationPercentage() {
        return deduplicationPercentage;
    }

    public void setDeduplicationPercentage(int deduplicationPercentage) {
        this.deduplicationPercentage = deduplicationPercentage;
    }
}
