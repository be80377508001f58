/*
 * Holds one host's name, reference, reference type, maintenance flag and connection state as a
 * serializable bean; XmlRootElement lets JAXB bind it as a root element, and Jackson's NON_NULL
 * setting leaves null strings out of JSON.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HostV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hostName;
    private String hostMoref;
    private String morefType;
    /**
     * Being a primitive, this flag is false until set and is always written to JSON, since
     * NON_NULL drops only nulls; Jackson names the property maintainanceMode from the is-getter,
     * keeping that spelling.
     */
    private boolean isMaintainanceMode;
    private String hostConnectionState;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostMoref() {
        return hostMoref;
    }

    public void setHostMoref(String hostMoref) {
        this.hostMoref = hostMoref;
    }

    public String getMorefType() {
        return morefType;
    }

    public void setMorefType(String morefType) {
        this.morefType = morefType;
    }

    public boolean isMaintainanceMode() {
        return isMaintainanceMode;
    }

    public void setMaintainanceMode(boolean isMaintainanceMode) {
        this.isMaintainanceMode = isMaintainanceMode;
    }

    public String getHostConnectionState() {
        return hostConnectionState;
    }

    public void setHostConnectionState(String hostConnectionState) {
        this.hostConnectionState = hostConnectionState;
    }
}
