package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reference to a storage capability profile by id and name, as held by a datastore, a flexvol or
 * a storage mapping. It does not extend ModelObject: the id is the profile's numeric id. Dozer
 * fills it from a StorageCapabilityProfileV2, whose id and name have the same names and types.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatastoreCapabilityProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so a profile without an id has null, which is left out of the JSON.
	 */
	private Long id;
	/**
	 * Also left out of the JSON when null.
	 */
	private String name;

	public Long getId() {
		return id;
	}

	/**
	 * Takes a Long, so passing null clears the id.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Prints "null" for an unset id or name.
		return "DatastoreCapabilityProfile [id=" + id + ", name=" + name + "]";
	}
}
