/*
 * A mutable value holder for one datastore's storage-side details: callers fill it through the
 * setters and read it back through the getters, and no method checks or derives any value.
 * Equality and hashing rest only on the datastore and vmfspath fields, so two instances with those
 * two fields equal compare equal whatever their other fields hold. toString produces a labelled
 * one-line summary of most fields for logs or display.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * This class represents the model for storing nas details header for the given
 * datastore
 */
public class NasDetailsHeader extends ModelObject {
    /**
     * Explicit serialization version id; if instances are serialized, changing it makes forms
     * written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 6229947264299210156L;
    private String name;
    private String controllerName;
    private String partner;
    private String exportpath;
    private String vmfspath;
    private String qtreestatus;
    private String datastore;
    /**
     * Boxed, so it stays null until set; a caller unboxing it to long gets a NullPointerException
     * in that case.
     */
    private Long datastorecapacity;
    private String volname;
    private String volaggregate;
    private String remotehost;
    private String remotefolder;
    private String pathConfiguration;
    /**
     * Boolean rather than boolean, so it has three states: true, false, and null when never set.
     */
    private Boolean clusterMode;

    /**
     * Shown by toString but not part of equals or hashCode.
     */
    private String moref;

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getQtreestatus() {
        return qtreestatus;
    }

    public void setQtreestatus(String qtreestatus) {
        this.qtreestatus = qtreestatus;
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

    /**
     * Folds datastore and then vmfspath with the usual 31 multiplier, a null field counting as 0;
     * with both null the result is 31 * (31 * 1 + 0) + 0 = 961. It uses exactly the two fields
     * that equals compares, which keeps equal objects at equal hash codes. Changing either field
     * while the object sits in a HashSet or is a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
            + ((datastore == null) ? 0 : datastore.hashCode());
        result = prime * result + ((vmfspath == null) ? 0 : vmfspath.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain NasDetailsHeader, even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        NasDetailsHeader other = (NasDetailsHeader) obj;
        // Two null datastores count as equal; null against non-null does not.
        if (datastore == null) {
            if (other.datastore != null)
                return false;
        }
        else if (!datastore.equals(other.datastore))
            return false;
        if (vmfspath == null) {
            if (other.vmfspath != null)
                return false;
        }
        else if (!vmfspath.equals(other.vmfspath))
            return false;
        return true;
    }

    /**
     * Appends each labelled field in a fixed order; a null field is printed as the text null
     * through string concatenation. controllerName and pathConfiguration are not included.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NasDetailsHeader [");
        builder.append("Name=" + getName());
        builder.append(", Partner=" + getPartner());
        builder.append(", Qtree Status=" + getQtreestatus());
        builder.append(", NFS Export Path=" + getExportpath());
        builder.append(", NFS Datasore Path=" + getVmfspath());
        builder.append(", Datastore=" + getDatastore());
        builder.append(", Datastore Capacity=" + getDatastorecapacity());
        builder.append(", Cluster Mode=" + getClusterMode());
        builder.append(", Volume Name=" + getVolname());
        builder.append(", Aggregate=" + getVolaggregate());
        builder.append(", Remote Host=" + getRemotehost());
        builder.append(", Remote Folder=" + getRemotefolder());
        builder.append(", Moref=" + getMoref());

        builder.append("]");
        return builder.toString();
    }

}
