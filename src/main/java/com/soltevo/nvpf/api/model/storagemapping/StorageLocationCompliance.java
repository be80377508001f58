/*
 * Bundles a StorageLocation with a DatastoreCapabilityProfile, a free-text compliance reason and a
 * vCenter GUID. Each is a plain reference, set and returned as is. JAXB writes all four as
 * elements, and Jackson leaves out the ones that are null.
 */
package com.soltevo.nvpf.api.model.storagemapping;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@XmlRootElement
public class StorageLocationCompliance implements Serializable {

	private static final long serialVersionUID = -27229287722005799L;
	/**
	 * Hold the same values as the constants with the same names in StorageMapping.
	 */
	public static final String NAMESPACE = "netAppVP:";
	public static final String SCHEME = "vp";
	public static final char URI_SEPARATOR = ':';

	private StorageLocation location;
	private String complianceReason;
	private DatastoreCapabilityProfile profile;
	private String vCenterGuid;

	@XmlElement
	public StorageLocation getLocation() {
		return location;
	}

	public void setLocation(StorageLocation location) {
		this.location = location;
	}

	@XmlElement
	public String getComplianceReason() {
		return complianceReason;
	}

	public void setComplianceReason(String complianceReason) {
		this.complianceReason = complianceReason;
	}

	@XmlElement
	public DatastoreCapabilityProfile getProfile() {
		return profile;
	}

	public void setProfile(DatastoreCapabilityProfile profile) {
		this.profile = profile;
	}

	/**
	 * The lower-case v after get fits the JavaBeans rule for a property whose second letter is
	 * upper case, so bean introspection and Jackson both name the property vCenterGuid.
	 */
	@XmlElement
	public String getvCenterGuid() {
		return vCenterGuid;
	}

	public void setvCenterGuid(String vCenterGuid) {
		this.vCenterGuid = vCenterGuid;
	}
}
