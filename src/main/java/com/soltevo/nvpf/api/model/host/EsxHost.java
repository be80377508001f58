/*
 * Describes one ESX host for JSON and XML transfer: its moref, health and error text, which
 * storage protocols it supports, its current and maximum NFS, VMFS and SCSI LUN counts, and the
 * cluster, vCenter and datacenter it belongs to. It is a plain bean on ModelObject: each setter
 * stores its value and each getter returns it, with no checks between related fields. Jackson
 * behaviour is set by the class annotations and by the URI override near the end.
 */
package com.soltevo.nvpf.api.model.host;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.bind.annotation.XmlElement;

/**
 * id, vcenterServerUuid and typeStr are neither written nor read by Jackson; with NON_NULL, unset
 * String fields such as errors or cluster are left out of the JSON, while boolean and int fields
 * are always written because primitives are never null.
 */
@JsonIgnoreProperties(value = {"id", "vcenterServerUuid", "typeStr"})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EsxHost extends ModelObject {
    // Changing this value makes instances serialized with the old value fail to deserialize.
    private static final long serialVersionUID = -4696183022441810603L;
    private String moref;
    private String errors;
    private boolean healthy;
    private boolean nfsSupported;
    private boolean iscsiSupported;
    private boolean fcpSupported;
    private int maxNfsDatastores;
    private int maxVmfsDatastores;
    private int nfsDatastores;
    private int vmfsDatastores;
    private String name;
    private String cluster;
    private String vcenterGuid;
    private String vcenterName;
    private int maxScsiLunLimit;
    private int currentScsiLunCount;
    private String datacenter;
    private boolean kerberosEnabled;

    public EsxHost() {
    }

    // The text form is the moref alone, so logs and string concatenation show only that
    // identifier, and null comes back while it is unset.
    @Override
    public String toString() {
        return this.moref;
    }

    @XmlElement
    public String getMoref() {
        return this.moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    @XmlElement
    public String getErrors() {
        return this.errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    // isHealthy and getHealthy read the same field and only setHealthy writes it; the same
    // is-and-get pairing repeats for the three protocol flags below.
    @XmlElement
    public boolean isHealthy() {
        return this.healthy;
    }

    @XmlElement
    public boolean getHealthy() {
        return this.healthy;
    }

    public void setHealthy(boolean healthy) {
        this.healthy = healthy;
    }

    @XmlElement
    public boolean isNfsSupported() {
        return this.nfsSupported;
    }

    @XmlElement
    public boolean getNfsSupported() {
        return this.nfsSupported;
    }

    public void setNfsSupported(boolean nfsSupported) {
        this.nfsSupported = nfsSupported;
    }

    @XmlElement
    public boolean isIscsiSupported() {
        return this.iscsiSupported;
    }

    @XmlElement
    public boolean getIscsiSupported() {
        return this.iscsiSupported;
    }

    public void setIscsiSupported(boolean iscsiSupported) {
        this.iscsiSupported = iscsiSupported;
    }

    @XmlElement
    public boolean isFcpSupported() {
        return this.fcpSupported;
    }

    @XmlElement
    public boolean getFcpSupported() {
        return this.fcpSupported;
    }

    public void setFcpSupported(boolean fcpSupported) {
        this.fcpSupported = fcpSupported;
    }

    // Nothing compares this limit with getNfsDatastores; a caller checking room for another NFS
    // datastore must compare the two itself, and the VMFS pair works the same way.
    @XmlElement
    public int getMaxNfsDatastores() {
        return this.maxNfsDatastores;
    }

    public void setMaxNfsDatastores(int maxNfsDatastores) {
        this.maxNfsDatastores = maxNfsDatastores;
    }

    @XmlElement
    public int getMaxVmfsDatastores() {
        return this.maxVmfsDatastores;
    }

    public void setMaxVmfsDatastores(int maxVmfsDatastores) {
        this.maxVmfsDatastores = maxVmfsDatastores;
    }

    @XmlElement
    public int getNfsDatastores() {
        return this.nfsDatastores;
    }

    public void setNfsDatastores(int nfsDatastores) {
        this.nfsDatastores = nfsDatastores;
    }

    @XmlElement
    public int getVmfsDatastores() {
        return this.vmfsDatastores;
    }

    public void setVmfsDatastores(int vmfsDatastores) {
        this.vmfsDatastores = vmfsDatastores;
    }

    @XmlElement
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement
    public String getCluster() {
        return this.cluster;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    @XmlElement
    public String getVcenterGuid() {
        return this.vcenterGuid;
    }

    public void setVcenterGuid(String vcenterGuid) {
        this.vcenterGuid = vcenterGuid;
    }

    // As with the datastore limits, no code here keeps currentScsiLunCount at or below this limit.
    @XmlElement
    public int getMaxScsiLunLimit() {
        return this.maxScsiLunLimit;
    }

    public void setMaxScsiLunLimit(int maxScsiLunLimit) {
        this.maxScsiLunLimit = maxScsiLunLimit;
    }

    @XmlElement
    public int getCurrentScsiLunCount() {
        return this.currentScsiLunCount;
    }

    public void setCurrentScsiLunCount(int currentScsiLunCount) {
        this.currentScsiLunCount = currentScsiLunCount;
    }

    // Unlike the getters above, this one and the datacenter and Kerberos accessors carry no
    // @XmlElement.
    public String getVcenterName() {
        return this.vcenterName;
    }

    public void setVcenterName(String vcenterName) {
        this.vcenterName = vcenterName;
    }

    public String getDatacenter() {
        return this.datacenter;
    }

    public void setDatacenter(String datacenter) {
        this.datacenter = datacenter;
    }

    // Overridden only to add @JsonIgnore, so the URI built by ModelObject is not written as a JSON
    // property; the result and the checked exceptions come unchanged from the superclass.
    @Override
    @JsonIgnore
    public URI getURI() throws UnsupportedEncodingException, URISyntaxException {
        return super.getURI();
    }

    public boolean isKerberosEnabled() {
        return this.kerberosEnabled;
    }

    public void setKerberosEnabled(boolean kerberosEnabled) {
        this.kerberosEnabled = kerberosEnabled;
    }
}
