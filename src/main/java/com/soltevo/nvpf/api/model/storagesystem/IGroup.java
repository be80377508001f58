/*
 * Stores an IGroup's identifying and configuration values as a plain serializable bean. Every
 * setter keeps its argument unchanged and the matching getter returns it, with no checks and no
 * derived values.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import java.io.Serializable;

public class IGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String protocol;
    private String osType;
    /**
     * lunId is a primitive int, so an IGroup whose id was never set reads back as 0 and cannot be
     * told apart from one explicitly set to 0.
     */
    private int lunId;
    private String portsetName;
    private String[] initiatorIds;
    private boolean aluaEnabled;
    private String uuid;
    private String targetIdentifier;

    /**
     * Leaves every field at its Java default: null references, lunId 0 and aluaEnabled false.
     */
    public IGroup() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public int getLunId() {
        return lunId;
    }

    public void setLunId(int lunId) {
        this.lunId = lunId;
    }

    public String getPortsetName() {
        return portsetName;
    }

    public void setPortsetName(String portsetName) {
        this.portsetName = portsetName;
    }

    public boolean isAluaEnabled() {
        return aluaEnabled;
    }

    public void setAluaEnabled(boolean aluaEnabled) {
        this.aluaEnabled = aluaEnabled;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String[] getInitiatorIds() {
        return initiatorIds;
    }

    /**
     * The array is kept by reference, not copied. Later changes to the passed array, or to the one
     * getInitiatorIds returns, show up in this object.
     */
    public void setInitiatorIds(String[] initiatorIds) {
        this.initiatorIds = initiatorIds;
    }

    public String getTargetIdentifier() {
        return targetIdentifier;
    }

    public void setTargetIdentifier(String targetIdentifier) {
        this.targetIdentifier = targetIdentifier;
    }
}
