/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/**
 * A host's configuration: the product it runs (its ESXi version). unlicensedProtocols is the
 * stand-in's own: the storage protocols (NFS, iSCSI, FCP) the host's license does not cover, which
 * a real vCenter tells through its license manager.
 */
public class HostConfigInfo {
    /**
     * vijava's HostConfigInfo has many more fields than product.
     */
    private AboutInfo product;
    private String[] unlicensedProtocols;

    public AboutInfo getProduct() {
        return product;
    }

    public void setProduct(AboutInfo product) {
        this.product = product;
    }

    public String[] getUnlicensedProtocols() {
        return unlicensedProtocols;
    }

    public void setUnlicensedProtocols(String[] unlicensedProtocols) {
        this.unlicensedProtocols = unlicensedProtocols;
    }
}
