package com.soltevo.nvpf.subplugin.tools.storage.server;

import com.soltevo.nvpf.subplugin.tools.storage.client.ControllerDTO;
import com.soltevo.nvpf.subplugin.tools.storage.client.DiscoveredStorageException;

import java.util.List;

/**
 * Intermediate service that provides access to the discovered storage file.
 */
public class DiscoveredStorageService {
	/**
	 * Injected through the setter. Until then, getDiscoveredControllers throws
	 * NullPointerException.
	 */
	private DiscoveredStorageXmlHandler discoveredStorageXmlHandler;

	/**
	 * Return the set of discovered controllers.
	 */
	public List<ControllerDTO> getDiscoveredControllers() throws DiscoveredStorageException {
		// Any DiscoveredStorageException from the handler reaches the caller unchanged.
		return discoveredStorageXmlHandler.getDiscoveredControllers();
	}

	/**
	 * @param discoveredStorageXmlHandler the discoveredStorageXmlHandler to set
	 */
	public void setDiscoveredStorageXmlHandler(
			DiscoveredStorageXmlHandler discoveredStorageXmlHandler) {
		this.discoveredStorageXmlHandler = discoveredStorageXmlHandler;
	}
}
