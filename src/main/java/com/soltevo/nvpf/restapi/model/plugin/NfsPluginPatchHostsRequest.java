/*
 * Request body that names the hosts to act on as a list of hostsMoref strings. No validation or
 * defaults are applied to the list.
 */
package com.soltevo.nvpf.restapi.model.plugin;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class NfsPluginPatchHostsRequest {

    private List<String> hostsMoref;

    public List<String> getHostsMoref() {
        return hostsMoref;
    }

    public void setHostsMoref(List<String> hostsMoref) {
        this.hostsMoref = hostsMoref;
    }
}
