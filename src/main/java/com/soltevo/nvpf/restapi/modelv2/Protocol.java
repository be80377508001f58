package com.soltevo.nvpf.restapi.modelv2;

/**
 * Storage protocol of a datastore or flexvol, as named in request parameters and bodies. Each
 * constant's protocol string equals its own name, so toString() and getProtocol() give the same
 * text.
 */
public enum Protocol {
    /**
     * Each protocol string must stay equal to its constant's name, or toString() and getProtocol()
     * will give different text.
     */
    NFS("NFS"), ISCSI("ISCSI"), FCP("FCP");

    private String protocol;

    Protocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }
}
