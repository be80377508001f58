package com.soltevo.nvpf.restapi.modelv2.datastore;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResizeDatastoreRequest {

    /**
     * The new size is in megabytes as a Double and may be null if the client omits it.
     */
    private Double newSizeInMB;
    /**
     * Protocol and host reference are plain strings with no checks here.
     */
    private String protocol;
    private String hostMoref;

    public Double getNewSizeInMB() {
        return newSizeInMB;
    }

    public void setNewSizeInMB(Double newSizeInMB) {
        this.newSizeInMB = newSizeInMB;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getHostMoref() {
        return hostMoref;
    }

    public void setHostMoref(String hostMoref) {
        this.hostMoref = hostMoref;
    }
}
