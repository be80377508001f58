package com.soltevo.nvpf.container;

/**
 * PropertyListener interface to notify when properties have changed
 *
 */
public interface HostPropertyChangeListener {
	/**
	 * Called when hostproperties have been changed
	 * 
	 * @param newHostProperties
	 *            the new host properties
	 */
	public void onChange(String newHostProperties);

}
