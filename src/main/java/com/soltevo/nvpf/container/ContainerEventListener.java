package com.soltevo.nvpf.container;

import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Callbacks for the container lifecycle events.
 *
 */

public interface ContainerEventListener {

	/**
	 * Invoked when the container enters the {@code BOOTING} state.
	 */

	void containerBooting();

	/**
	 * Invoked when the container enters the {@code LISTENING} state.
	 */
	void containerListening();

	/**
	 * Invoked when the container enters the {@code CONFIGURING} state.
	 */
	void containerConfiguring();

	/**
	 * Invoked when the container enters the {@code DEPLOYING} state.
	 */
	void containerDeploying();

	/**
	 * Invoked when the container enters the {@code REGISTERING} state.
	 */
	void containerRegistering();

	/**
	 * Invoked when the container enters the {@code RUNNING} state.
	 */
	void containerRunning();

	/**
	 * Invoked when the WebAppContext is started.
	 * 
	 * @param webAppContext
	 *            The WebAppContext.
	 */
	public void webAppContextStarted(WebAppContext webAppContext);

}
