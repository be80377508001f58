/*
 * An InventoryItem for a host that adds its datastores and a version string.
 */
package com.soltevo.nvpf.api.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.datastore.Datastore;

public class HostInventoryItem extends InventoryItem {

	private static final long serialVersionUID = 3079751981371668679L;
	
	/**
	 * Hides the parent's processors field; the overridden accessors use only this one, so the
	 * parent's copy stays null on hosts.
	 */
	private Integer processors;
	
	private Datastore[] datastores;
	
	private String version;
	
	@Override
	public Integer getProcessors() {
		return processors;
	}
	
	@Override
	public void setProcessors(Integer processors) {
		this.processors = processors;
	}

	public Datastore[] getDatastores() {
		return datastores;
	}

	public void setDatastores(Datastore[] datastores) {
		this.datastores = datastores;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
