package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.modelv2.datastore.State;

import java.io.Serializable;

/**
 * A SAN datastore of a storage system: the LUN behind a VMFS datastore and the volume holding it.
 * Dozer fills it from the API model SanDetailsHeader, so the property names are the API model's;
 * the raw online flag is replaced by status, which the util sets from it afterwards.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SanDetailsHeaderV2 implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String controllerName;
    private String partner;
    /**
     * The lowercase names such as lunpath, luntype and volname are the JSON keys, taken from the
     * getters. Recasing one renames the key and breaks the Dozer match with the API model.
     */
    private String lunpath;
    private String luntype;
    private String protocol;
    /**
     * This is named status here but state on the NAS header, though both are typed State, so the
     * two write different JSON keys. It stays null until it is set after mapping.
     */
    private State status;
    private String datastore;
    /**
     * A null capacity means it was not set, and is left out of the JSON.
     */
    private Long datastorecapacity;
    private String volname;
    private String volaggregate;
    /**
     * This is boxed, so an unknown mode is null and left out of the JSON, not written as false.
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

    public String getLunpath() {
        return lunpath;
    }

    public void setLunpath(String lunpath) {
        this.lunpath = lunpath;
    }

    public String getLuntype() {
        return luntype;
    }

    public void setLuntype(String luntype) {
        this.luntype = luntype;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public State getStatus() {
        return status;
    }

    public void setStatus(State status) {
        this.status = status;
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
