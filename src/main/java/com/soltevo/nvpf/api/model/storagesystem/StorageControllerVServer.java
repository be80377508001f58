/*
 * Describes one vserver: its name, controller address, username and UUID, the FlexVols, protocol
 * endpoints and aggregate names under it, its protocol flags and a total of available space. The
 * total starts at 0; incrementAvailableSpace adds to it and setAvailableSpace replaces it.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProtocolEndpoint;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Represents a vServer under the storage system.
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class StorageControllerVServer extends ModelObject {
    /**
     * Holds the same value as StorageController's serialVersionUID. Java serialization compares it
     * only against this same class, so the match between the two has no effect.
     */
    private static final long serialVersionUID = 379545397108084288L;

    private String name;
    private String controllerIp;
    private String controllerUsername;
    private String controllerUuid;
    private List<FlexVol> flexvols;
    private List<ProtocolEndpoint> protocolEndpoints;
    private List<String> aggregateNames;
    /**
     * This class never sets failedReason itself, so it stays null, and out of the JSON, until a
     * caller fills it.
     */
    private String failedReason;
    /**
     * The six protocol flags start false, so nothing is reported enabled until a caller sets it.
     * As primitives they are always serialized.
     */
    private boolean nfsEnabled = false;
    private boolean nfs3Enabled = false;
    private boolean nfs41Enabled = false;
    private boolean iscsiEnabled = false;
    private boolean fcpEnabled = false;
    private boolean ndmpAllowed = false;
    /**
     * A sum in whatever units the caller passes to incrementAvailableSpace; it starts at 0.
     */
    private long availableSpace = 0;

    @XmlElement
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement
    public String getControllerIp() {
        return controllerIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }

    @XmlElement
    public String getControllerUsername() {
        return controllerUsername;
    }

    public void setControllerUsername(String controllerUsername) {
        this.controllerUsername = controllerUsername;
    }

    @XmlElement
    public String getControllerUuid() {
        return controllerUuid;
    }

    public void setControllerUuid(String controllerUuid) {
        this.controllerUuid = controllerUuid;
    }

    @XmlElement
    public List<FlexVol> getFlexvols() {
        return flexvols;
    }

    public void setFlexvols(List<FlexVol> flexvols) {
        this.flexvols = flexvols;
    }

    @XmlElement
    public List<ProtocolEndpoint> getProtocolEndpoints() {
        return protocolEndpoints;
    }

    public void setProtocolEndpoints(List<ProtocolEndpoint> protocolEndpoints) {
        this.protocolEndpoints = protocolEndpoints;
    }

    @XmlElement
    public long getAvailableSpace() {
        return availableSpace;
    }

    public void setAvailableSpace(long availableSpace) {
        this.availableSpace = availableSpace;
    }

    /**
     * Adds to the running total rather than replacing it: two calls with 100 and 250 on a fresh
     * object give 350. A negative amount lowers the total, and long addition wraps on overflow,
     * since nothing here checks either case.
     */
    public void incrementAvailableSpace(long flexVolSpace) {
        this.availableSpace += flexVolSpace;
    }

    @XmlElement
    public List<String> getAggregateNames() {
        return aggregateNames;
    }

    public void setAggregateNames(List<String> aggregateNames) {
        this.aggregateNames = aggregateNames;
    }

    @XmlElement
    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    /**
     * getNfsEnabled and isNfsEnabled both read nfsEnabled. The same get/is pair exists for
     * iscsiEnabled, fcpEnabled and ndmpAllowed, so either name returns the one value.
     */
    @XmlElement
    public boolean getNfsEnabled() {
        return nfsEnabled;
    }

    @XmlElement
    public boolean isNfsEnabled() {
        return nfsEnabled;
    }

    public void setNfsEnabled(boolean nfsEnabled) {
        this.nfsEnabled = nfsEnabled;
    }

    public boolean isNfs3Enabled() {
        return nfs3Enabled;
    }

    public void setNfs3Enabled(boolean nfs3Enabled) {
        this.nfs3Enabled = nfs3Enabled;
    }

    public boolean isNfs41Enabled() {
        return nfs41Enabled;
    }

    public void setNfs41Enabled(boolean nfs41Enabled) {
        this.nfs41Enabled = nfs41Enabled;
    }

    @XmlElement
    public boolean getIscsiEnabled() {
        return iscsiEnabled;
    }

    @XmlElement
    public boolean isIscsiEnabled() {
        return iscsiEnabled;
    }

    public void setIscsiEnabled(boolean iscsiEnabled) {
        this.iscsiEnabled = iscsiEnabled;
    }

    @XmlElement
    public boolean getFcpEnabled() {
        return fcpEnabled;
    }

    @XmlElement
    public boolean isFcpEnabled() {
        return fcpEnabled;
    }

    public void setFcpEnabled(boolean fcpEnabled) {
        this.fcpEnabled = fcpEnabled;
    }

    @XmlElement
    public boolean getNdmpAllowed() {
        return ndmpAllowed;
    }

    @XmlElement
    public boolean isNdmpAllowed() {
        return ndmpAllowed;
    }

    public void setNdmpAllowed(boolean ndmpAllowed) {
        this.ndmpAllowed = ndmpAllowed;
    }

}
