/*
 * Extends the datastore model with resize bounds, current size and a host reference, adding only
 * getters and setters.
 */
package com.soltevo.nvpf.api.model.datastore;

public class ResizeDatastoreInfo extends Datastore {
	private static final long serialVersionUID = 8815686182349052659L;
	/**
	 * The three sizes are doubles stored as given; nothing keeps minToResize at or below
	 * maxToResize or the current size between them, and each reads 0.0 until set.
	 */
	private double minToResize;
	private double maxToResize;
	private double datastoreCurrentSize;
	/**
	 * Moref of the host the datastore is resized through; a resize request must name this host.
	 */
	private String hostmoref;

	public double getMinToResize() {
		return minToResize;
	}

	public void setMinToResize(double minToResize) {
		this.minToResize = minToResize;
	}

	public double getMaxToResize() {
		return maxToResize;
	}

	public void setMaxToResize(double maxToResize) {
		this.maxToResize = maxToResize;
	}

	public double getDatastoreCurrentSize() {
		return datastoreCurrentSize;
	}

	public void setDatastoreCurrentSize(double datastoreCurrentSize) {
		this.datastoreCurrentSize = datastoreCurrentSize;
	}

	public String getHostmoref() {
		return hostmoref;
	}

	public void setHostmoref(String hostmoref) {
		this.hostmoref = hostmoref;
	}
	
}
