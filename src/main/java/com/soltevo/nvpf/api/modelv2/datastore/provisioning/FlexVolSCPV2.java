/*
 * Describes one flexible volume together with its cluster and vserver names, the capability
 * profiles it matches, and three int counters. It extends ModelObject and uses NON_NULL, so unset
 * references are dropped from JSON. The getters and setters only store and return values; nothing
 * here computes the counters or matches profiles.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class FlexVolSCPV2 extends ModelObject {

	private static final long serialVersionUID = -7624127253791206732L;

	private FlexVolV2 flexVol;

	private String clusterName;

	private String vserverName;

	/**
	 * Holds every matching profile, while BackingStorageDetail keeps only one matchingScp.
	 */
	private List<StorageCapabilityProfileV2> matchingScpList;

	public List<StorageCapabilityProfileV2> getMatchingScpList() {
		return matchingScpList;
	}

	public void setMatchingScpList(List<StorageCapabilityProfileV2> matchingScpList) {
		this.matchingScpList = matchingScpList;
	}

	/**
	 * The three counters are primitive ints, so each defaults to 0 and, because NON_NULL skips
	 * only nulls, is always written to JSON; a 0 cannot be told apart from a counter that was
	 * never set.
	 */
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

	public FlexVolV2 getFlexVol() {
		return flexVol;
	}

	public void setFlexVol(FlexVolV2 flexVol) {
		this.flexVol = flexVol;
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
