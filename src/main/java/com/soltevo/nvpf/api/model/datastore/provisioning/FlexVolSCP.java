/*
 * Pairs one FlexVol with the names of its cluster and vserver, the DatastoreCapabilityProfile
 * entries it matches and three integer counts. All members are plain get/set pairs with no logic,
 * and FlexVolSCPResults carries a list of these. The class can be a JAXB root element and drops
 * null properties from JSON.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlexVolSCP extends ModelObject {

	private static final long serialVersionUID = -7624127253791206732L;
	private FlexVol flexVol;
	private String clusterName;
	private String vserverName;
	/**
	 * The list is stored and returned as the same reference, so changes made through the getter's
	 * result show up here. A null list is omitted from the JSON, while an empty list is written.
	 */
	private List<DatastoreCapabilityProfile> matchingScpList;
	private int noOfVvols;
	private int nonHosedCount;
	private int vsphereHAVvol;

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getVserverName() {
		return vserverName;
	}

	public void setVserverName(String vserverName) {
		this.vserverName = vserverName;
	}

	public FlexVol getFlexVol() {
		return flexVol;
	}

	public void setFlexVol(FlexVol flexVol) {
		this.flexVol = flexVol;
	}

	public List<DatastoreCapabilityProfile> getMatchingScpList() {
		return matchingScpList;
	}

	public void setMatchingScpList(List<DatastoreCapabilityProfile> matchingScpList) {
		this.matchingScpList = matchingScpList;
	}

	public int getNoOfVvols() {
		return noOfVvols;
	}

	public void setNoOfVvols(int noOfVvols) {
		this.noOfVvols = noOfVvols;
	}

	public int getNonHosedCount() {
		return nonHosedCount;
	}

	public void setNonHosedCount(int nonHosedCount) {
		this.nonHosedCount = nonHosedCount;
	}

	public int getVsphereHAVvol() {
		return vsphereHAVvol;
	}

	public void setVsphereHAVvol(int vsphereHAVvol) {
		this.vsphereHAVvol = vsphereHAVvol;
	}
}
