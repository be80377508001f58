package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * An aggregate of a storage system as the REST API shows it. Filled by Dozer from
 * api.model.storagesystem.Aggregate (same property names); the status is then replaced by its
 * localized text. Capacities are in bytes and boxed, so an unknown one stays null and NON_NULL
 * leaves it out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Aggregate {

    /**
     * The field names must stay those of api.model.storagesystem.Aggregate, since Dozer maps by
     * matching property names. A renamed field is just left null.
     */
    private String name;
    /**
     * Holds the source status only until it is replaced by the localized text.
     */
    private String status;
    /**
     * Each capacity is set on its own, and nothing here keeps free equal to provisioned minus
     * used.
     */
    private Long provisionedCapacity;
    private Long usedCapacity;
    private Long freeCapacity;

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

    @Override
    public String toString() {
        return "Aggregate [name=" + name + ", status=" + status + ", provisionedCapacity=" + provisionedCapacity
                + ", usedCapacity=" + usedCapacity + ", freeCapacity=" + freeCapacity + "]";
    }
}
