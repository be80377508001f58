package com.soltevo.nvpf.subplugin.tools;

import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;

/**
 * Post-processes a controller. Hosted mode props file for nvpf belongs to a single product.
 * This allows us to take some action on controller props at load time for each product
 * and drawer.
 */
public interface ControllerPostProcessor {
	/**
	 * Post-processes a controller.
	 * @param config already constructed config
	 * @param isDirect true if this is a direct controller, false if it's a vFiler
	 */
	void postProcess(ControllerConfiguration config, boolean isDirect);
}
