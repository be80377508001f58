package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;

/**
 * One capability of a storage profile as a name and its value, both as text (e.g. "deduplication"
 * = "true").
 */
public class DatastoreCapability implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Prints as name=value, e.g. deduplication=true. An unset field prints as null.
		return name + "=" + value;
	}
}
