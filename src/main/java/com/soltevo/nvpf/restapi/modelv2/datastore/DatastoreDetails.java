/*
 * Reduces an API-model datastore to its name, a shortened moref and a dedupe flag. The getters
 * getName and getMoref expose the fields under the property names name and moref.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

public class DatastoreDetails {
	private String datastoreName;
	private String moRefValue;
	private boolean dedupeEnabled;

	public DatastoreDetails() {

	}

	/**
	 * A null argument leaves name and moref null and dedupe false. Otherwise the moref keeps only
	 * what follows the first ten characters of getMor(); for example, a 14-character value leaves
	 * 4 characters, and a shorter value makes substring throw.
	 */
	public DatastoreDetails(com.soltevo.nvpf.api.model.datastore.Datastore datastore) {
		if (datastore != null) {
			this.datastoreName = datastore.getDatastoreName();
			this.moRefValue = datastore.getMor().substring(10);
			this.dedupeEnabled = datastore.isDedupeEnabled();
		}
	}

	public String getName() {
		return datastoreName;
	}

	public void setName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

	public String getMoref() {
		return moRefValue;
	}

	public void setMoref(String moRefValue) {
		this.moRefValue = moRefValue;
	}

	public boolean isDedupeEnabled() {
		return dedupeEnabled;
	}

	public void setDedupeEnabled(boolean dedupeEnabled) {
		this.dedupeEnabled = dedupeEnabled;
	}

	@Override
	public String toString() {
		return "Datastore [name=" + datastoreName + ", moRef=" + moRefValue + ", dedupeEnabled="
				+ dedupeEnabled + "]";
	}

}
