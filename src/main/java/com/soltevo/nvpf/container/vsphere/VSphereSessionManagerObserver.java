/*
 * Callbacks that the session manager invokes when a cached session is added or removed.
 */
package com.soltevo.nvpf.container.vsphere;

public interface VSphereSessionManagerObserver {

	void notifySessionAdded(VSphereSession session);

	void notifySessionRemoved(VSphereSession session);
}
