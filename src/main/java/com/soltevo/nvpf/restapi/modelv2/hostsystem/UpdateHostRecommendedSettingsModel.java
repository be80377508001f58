/*
 * JAXB request naming target hosts by their morefs plus three independent flags choosing which
 * groups of settings to apply. Field access means the private fields themselves, not the getters,
 * become the XML elements.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request selecting which recommended settings to configure on the given hosts.
 */

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class UpdateHostRecommendedSettingsModel implements Serializable {

	private static final long serialVersionUID = 1L;
    /**
     * May be null when the element is absent; the setter keeps the caller's list reference rather
     * than copying it.
     */
    private List<String> hostMorefs;
    /**
     * Primitive flags default to false, so any flag missing from the request leaves that group
     * unselected.
     */
    private boolean adapterSettings;
    private boolean mpioSettings;
    private boolean nfsSettings;

	public List<String> getHostMorefs() {
		return hostMorefs;
	}
	public void setHostMorefs(List<String> hostMorefs) {
		this.hostMorefs = hostMorefs;
	}
	public boolean isAdapterSettings() {
		return adapterSettings;
	}
	public void setAdapterSettings(boolean adapterSettings) {
		this.adapterSettings = adapterSettings;
	}
	public boolean isMpioSettings() {
		return mpioSettings;
	}
	public void setMpioSettings(boolean mpioSettings) {
		this.mpioSettings = mpioSettings;
	}
	public boolean isNfsSettings() {
		return nfsSettings;
	}
	public void setNfsSettings(boolean nfsSettings) {
		this.nfsSettings = nfsSettings;
	}

	
}
