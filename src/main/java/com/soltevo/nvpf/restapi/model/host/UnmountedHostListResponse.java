/*
 * Returns a list of EsxHost entries with a record count. Unlike the other responses shown, it
 * implements Serializable directly instead of extending VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.host;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.host.EsxHost;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UnmountedHostListResponse implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable while the class's shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Capitalized and package-private; under FIELD access JAXB names the XML element after this
     * field, while the bean accessors expose it as unmountedHosts.
     */
    List<EsxHost> UnmountedHosts;

    public List<EsxHost> getUnmountedHosts() {
        return UnmountedHosts;
    }

    public void setUnmountedHosts(List<EsxHost> UnmountedHosts) {
        this.UnmountedHosts = UnmountedHosts;
    }
    /**
     * Set on its own and never derived from the list, so it can differ from the list size and
     * reads 0 when unset.
     */
    private int recordCount;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

}
