/*
 * Holds a volume name, a size in megabytes, an aggregate name and a profile name as a serializable
 * value object with no logic.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TargetVolume implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String volumeName;
	/**
	 * The size is a boxed Long, so an unset size stays null and is left out of the JSON. Unboxing
	 * a null result of getSizeInMB() throws NullPointerException.
	 */
	private Long sizeInMB;
	private String aggrName;
	private String profileName;

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public Long getSizeInMB() {
		return sizeInMB;
	}

	public void setSizeInMB(Long sizeInMB) {
		this.sizeInMB = sizeInMB;
	}

	public String getAggrName() {
		return aggrName;
	}

	public void setAggrName(String aggrName) {
		this.aggrName = aggrName;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
}
