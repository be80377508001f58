/*
 * Splits datastores into two lists, one of NasDetailsHeader entries and one of SanDetailsHeader
 * entries, each set and returned by reference. Unlike its neighbours, it has no JsonInclude rule
 * of its own.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StorageDatastoreList implements Serializable {
	private static final long serialVersionUID = 2668876119466974830L;

	/**
	 * Either list stays null until it is set; the class never creates an empty list itself.
	 */
	private List<NasDetailsHeader> nasDatastoreList;
	private List<SanDetailsHeader> sanDatastoreList;

	/**
	 * @return the nasDatastoreList
	 */
	public List<NasDetailsHeader> getNasDatastoreList() {
		return nasDatastoreList;
	}

	/**
	 * @param nasDatastoreList
	 *            the nasDatastoreList to set
	 */
	public void setNasDatastoreList(List<NasDetailsHeader> nasDatastoreList) {
		this.nasDatastoreList = nasDatastoreList;
	}

	/**
	 * @return the sanDatastoreList
	 */
	public List<SanDetailsHeader> getSanDatastoreList() {
		return sanDatastoreList;
	}

	/**
	 * @param sanDatastoreList
	 *            the sanDatastoreList to set
	 */
	public void setSanDatastoreList(List<SanDetailsHeader> sanDatastoreList) {
		this.sanDatastoreList = sanDatastoreList;
	}
}
