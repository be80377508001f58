/*
 * A flat, serializable view of one NAS datastore, filled by Dozer from the API model by matching
 * property names. Renaming an accessor here breaks that name match and leaves the property unset.
 * Every field is a reference type, so each field left null is dropped from the JSON by the
 * NON_NULL rule, and a sparsely filled row serializes with only the keys that were set.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.modelv2.datastore.State;

import java.io.Serializable;

/**
 * A NAS datastore of a storage system. Dozer fills it from the API model NasDetailsHeader, so the
 * property names are the API model's; the raw qtree status is replaced by state, which the util
 * sets from it afterwards.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NasDetailsHeaderV2 implements Serializable {

    /**
     * A fixed serialization version keeps serialized instances readable for as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String controllerName;
    private String partner;
    /**
     * The all-lowercase names such as exportpath, vmfspath, volname and datastorecapacity must
     * stay spelled exactly like the API model's properties, because Dozer pairs properties by
     * name.
     */
    private String exportpath;
    private String vmfspath;
    /**
     * Uses the State type from the datastore model, which the SAN row type also uses for its
     * status. It stays null, and absent from the JSON, until it is set after the Dozer copy.
     */
    private State state;
    private String datastore;
    /**
     * A null capacity means it was not set, and is left out of the JSON.
     */
    private Long datastorecapacity;
    private String volname;
    private String volaggregate;
    private String remotehost;
    private String remotefolder;
    private String pathConfiguration;
    /**
     * A boxed Boolean, so when the flag was never set the JSON leaves it out instead of reporting
     * false.
     */
    private Boolean clusterMode;
    private String moref;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getExportpath() {
        return exportpath;
    }

    public void setExportpath(String exportpath) {
        this.exportpath = exportpath;
    }

    public String getVmfspath() {
        return vmfspath;
    }

    public void setVmfspath(String vmfspath) {
        this.vmfspath = vmfspath;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getDatastore() {
        return datastore;
    }

    public void setDatastore(String datastore) {
        this.datastore = datastore;
    }

    public Long getDatastorecapacity() {
        return datastorecapacity;
    }

    public void setDatastorecapacity(Long datastorecapacity) {
        this.datastorecapacity = datastorecapacity;
    }

    public String getVolname() {
        return volname;
    }

    public void setVolname(String volname) {
        this.volname = volname;
    }

    public String getVolaggregate() {
        return volaggregate;
    }

    public void setVolaggregate(String volaggregate) {
        this.volaggregate = volaggregate;
    }

    public String getRemotehost() {
        return remotehost;
    }

    public void setRemotehost(String remotehost) {
        this.remotehost = remotehost;
    }

    public String getRemotefolder() {
        return remotefolder;
    }

    public void setRemotefolder(String remotefolder) {
        this.remotefolder = remotefolder;
    }

    public String getPathConfiguration() {
        return pathConfiguration;
    }

    public void setPathConfiguration(String pathConfiguration) {
        this.pathConfiguration = pathConfiguration;
    }

    public Boolean getClusterMode() {
        return clusterMode;
    }

    public void setClusterMode(Boolean clusterMode) {
        this.clusterMode = clusterMode;
    }

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }
}
