/*
 * Wraps a StorageLocationCompliance together with the matchingSCPs list and the datacenter and
 * vCenter server strings, each stored and returned as is. JAXB writes every getter as an element,
 * and Jackson leaves out nulls.
 */
package com.soltevo.nvpf.api.model.storagemapping;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class StorageMapping implements Serializable {

	private static final long serialVersionUID = -3731633639858664478L;
	/**
	 * No method in this class reads these four constants. FRAGMENT_SEPARATOR is the only one that
	 * StorageLocationCompliance does not also declare.
	 */
	public static final String NAMESPACE = "netAppVP:";
	public static final String SCHEME = "vp";
	public static final char URI_SEPARATOR = ':';
	public static final char FRAGMENT_SEPARATOR = '/';

	private StorageLocationCompliance storageCompliance;
	/**
	 * The getter and setter pass the same list reference through, so a change a caller makes to
	 * the list shows up in this object, and null stays null.
	 */
	private List<String> matchingSCPs;
	private String datacenter;
	private String vCenterServer;

	@XmlElement
	public StorageLocationCompliance getStorageCompliance() {
		return storageCompliance;
	}

	public void setStorageCompliance(StorageLocationCompliance sCompliance) {
		this.storageCompliance = sCompliance;
	}

	@XmlElement
	public List<String> getMatchingSCPs() {
		return matchingSCPs;
	}

	public void setMatchingSCPs(List<String> matchingSCPs) {
		this.matchingSCPs = matchingSCPs;
	}

	@XmlElement
	public String getDatacenter() {
		return datacenter;
	}

	public void setDatacenter(String datacenter) {
		this.datacenter = datacenter;
	}

	@XmlElement
	public String getvCenterServer() {
		return vCenterServer;
	}

	public void setvCenterServer(String vCenterServer) {
		this.vCenterServer = vCenterServer;
	}
}
