package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * Version 2 storage system: everything the version 1 Controller carries, plus its aggregates (with
 * capacity and deduplication) and whether monitoring of it is skipped. Dozer fills it from the API
 * model Controller; the aggregates are then replaced with the REST Aggregate list.
 */
@XmlType(name = "controllerV2", namespace = "controllerV2")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Controller extends com.soltevo.nvpf.restapi.model.storagesystem.Controller {

    private List<Aggregate> aggregate;

    /**
     * A primitive, so it is always written; false unless the skipped-discovery flag is set.
     */
    private boolean monitoringSkipped;

    public List<Aggregate> getAggregate() {
        return aggregate;
    }

    public void setAggregate(List<Aggregate> aggregate) {
        this.aggregate = aggregate;
    }

    public boolean isMonitoringSkipped() {
        return monitoringSkipped;
    }

    public void setMonitoringSkipped(boolean monitoringSkipped) {
        this.monitoringSkipped = monitoringSkipped;
    }
}
