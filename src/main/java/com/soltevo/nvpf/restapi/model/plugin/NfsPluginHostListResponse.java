/*
 * Returns a list of host details with a record count for a plugin reply. JAXB reads and writes the
 * fields directly (FIELD access). Jackson leaves out a null hosts list.
 */
package com.soltevo.nvpf.restapi.model.plugin;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.modelv2.host.HostDetailResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NfsPluginHostListResponse {

    /**
     * Set separately from hosts, and nothing here keeps it equal to the list size. Being an int,
     * it is always serialized, as 0 when unset.
     */
    private int recordCount;

    /**
     * In XML each host element sits inside one enclosing hosts element rather than repeating at
     * the top level.
     */
    @XmlElementWrapper(name = "hosts")
    private List<HostDetailResponse> hosts;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<HostDetailResponse> getHosts() {
        return hosts;
    }

    public void setHosts(List<HostDetailResponse> hosts) {
        this.hosts = hosts;
    }
}
