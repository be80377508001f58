package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A traditional datastore that can be mounted on a host. Dozer fills it from the API model
 * Datastore, so the property names are the API model's: "mor" is the datastore moref a mount
 * request names. Space figures are primitive longs and default to 0.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MountableDatastore implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Property names must match the API model Datastore, since Dozer maps by name; renaming one
     * leaves it unset without any error.
     */
    private String name;
    private String mor;
    /**
     * datastoreType and protocol are plain strings, not the Protocol enum, so any value the API
     * model carries is passed through.
     */
    private String datastoreType;
    private String protocol;
    private String clusterName;
    private String controllerId;
    /**
     * Primitive longs are always written under NON_NULL, so a datastore with no space data shows
     * 0, not a missing field.
     */
    private long totalSpace;
    private long freeSpace;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMor() {
        return mor;
    }

    public void setMor(String mor) {
        this.mor = mor;
    }

    public String getDatastoreType() {
        return datastoreType;
    }

    public void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getControllerId() {
        return controllerId;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }
}
