package com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetStoragePod},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class ProvisioningTargetStoragePod {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** moref */
    private String moref;

    /** datastoreType */
    private String datastoreType;

    /**
     * @return the id
     */
    public String getId() {
        // With no annotations, JAXB binds each getter and setter pair as an element named after
        // the property. Renaming a pair changes both the XML and the name Dozer matches on.
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        this.vcenterServerUuid = vcenterServerUuid;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the moref
     */
    public String getMoref() {
        return moref;
    }

    /**
     * @param moref the moref to set
     */
    public void setMoref(String moref) {
        this.moref = moref;
    }

    /**
     * @return the datastoreType
     */
    public String getDatastoreType() {
        // datastoreType is plain text, not an enum, so any value passes through unchanged.
        return datastoreType;
    }

    /**
     * @param datastoreType the datastoreType to set
     */
    public void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }
}
