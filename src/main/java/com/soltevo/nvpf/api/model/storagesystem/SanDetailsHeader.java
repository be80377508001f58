/*
 * Flat bean describing the SAN backing of a VMFS datastore, filled through setters and read
 * through getters. Identity is narrower than the data: equals and hashCode look only at datastore
 * and lunpath. Two headers with the same pair but different controllers, volumes or morefs
 * therefore count as one in a HashSet or as a map key. toString prints every field except
 * controllerName, so null fields show as "null".
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * This class represents the model for storing san details header for the given
 * datastore: the LUN behind a VMFS datastore and the volume holding it. The SAN
 * counterpart of NasDetailsHeader; SanDetails holds the full details.
 */
public class SanDetailsHeader extends ModelObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private String controllerName;
    private String partner;
    /**
     * LUN path on the controller, /vol/&lt;volume&gt;/&lt;lun&gt;.
     */
    private String lunpath;
    private String luntype;
    private String protocol;
    /**
     * Whether the LUN is online. Boxed, so null means the state is not known; readers that unbox
     * it must check for null first.
     */
    private Boolean storagestatus;
    private String datastore;
    /**
     * A null capacity means it was not set.
     */
    private Long datastorecapacity;
    private String volname;
    private String volaggregate;
    /**
     * Boxed like storagestatus, so null stays distinct from false; unboxing it without a null
     * check throws NullPointerException.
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

    public Boolean getStoragestatus() {
        return storagestatus;
    }

    public void setStoragestatus(Boolean storagestatus) {
        this.storagestatus = storagestatus;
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

    /**
     * Equality rests only on datastore and lunpath, as NasDetailsHeader's rests on datastore and
     * vmfspath.
     */
    @Override
    public int hashCode() {
        // Uses the same two fields that equals compares, and maps null to 0 where equals treats
        // null as equal to null, so equal headers always hash alike. Changing one method without
        // the other breaks HashMap and HashSet lookups. With datastore null and lunpath L, result
        // goes 1, then 31, then 31*31 + L.hashCode(), that is 961 plus the path's hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((datastore == null) ? 0 : datastore.hashCode());
        result = prime * result + ((lunpath == null) ? 0 : lunpath.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass rather than instanceof means an instance of a subclass never equals a plain
        // SanDetailsHeader, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass())
            return false;
        SanDetailsHeader other = (SanDetailsHeader) obj;
        // A null field matches only null; non-null values go through String.equals, so matching is
        // case-sensitive, and datastore "DS1" differs from "ds1".
        return (datastore == null ? other.datastore == null : datastore.equals(other.datastore))
                && (lunpath == null ? other.lunpath == null : lunpath.equals(other.lunpath));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SanDetailsHeader [");
        builder.append("Name=" + getName());
        builder.append(", Partner=" + getPartner());
        builder.append(", LUN Path=" + getLunpath());
        builder.append(", LUN Type=" + getLuntype());
        builder.append(", Protocol=" + getProtocol());
        // An unset storagestatus prints "Storage Status=null", which tells an unknown state apart
        // from false.
        builder.append(", Storage Status=" + getStoragestatus());
        builder.append(", Datastore=" + getDatastore());
        builder.append(", Datastore Capacity=" + getDatastorecapacity());
        builder.append(", Cluster Mode=" + getClusterMode());
        builder.append(", Volume Name=" + getVolname());
        builder.append(", Aggregate=" + getVolaggregate());
        builder.append(", Moref=" + getMoref());
        builder.append("]");
        return builder.toString();
    }

}
