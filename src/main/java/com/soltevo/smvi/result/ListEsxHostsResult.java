/*
 * Carries the ESX host list as one serializable field; the setter keeps the given reference
 * uncopied, and the getter returns it, or null before any set.
 */
package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.EsxHost;

import java.io.Serializable;
import java.util.List;

/**
 * The ESX hosts backups can be mounted on.
 */
public class ListEsxHostsResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<EsxHost> esxHosts;

    public List<EsxHost> getEsxHosts() {
        return esxHosts;
    }

    public void setEsxHosts(List<EsxHost> esxHosts) {
        this.esxHosts = esxHosts;
    }

}
