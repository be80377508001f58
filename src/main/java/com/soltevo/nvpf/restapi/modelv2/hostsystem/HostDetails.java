/*
 * Serializable pair of one HostFullDetails and a connection flag. It is a different class from the
 * api-model HostDetails that the transformer in this package imports and reads.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

import java.io.Serializable;

public class HostDetails implements Serializable {
    
    private static final long serialVersionUID = -4675572001325489718L;

    private HostFullDetails hostDetails;
    private boolean isConnected;
    public HostFullDetails getHostDetails() {
        return hostDetails;
    }
    public void setHostDetails(HostFullDetails hostDetails) {
        this.hostDetails = hostDetails;
    }
    @Override
    public String toString() {
        // Prints only the nested details; the connection flag is left out.
        return "HostDetailsResponse [hostFullDetails=" + hostDetails + "]";
    }
    public boolean isConnected() {
        return isConnected;
    }
    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }


}
