package com.soltevo.nvpf.container;

import org.eclipse.jetty.webapp.WebAppContext;

/**
 * A default implementation of the {@link ContainerEventListener} that is
 * initialized to do nothing. Subclasses should override the methods of
 * interest.
 *
 */

public abstract class AbstractContainerEventListener implements
		ContainerEventListener {

	/**
	 * {@inheritDoc} By default, does nothing. Override as needed.
	 */

	@Override
	public void containerBooting() {
	}

	/**
	 * {@inheritDoc} By default, does nothing. Override as needed.
	 */
	@Override
	public void containerListening() {
	}

	/**
	 * {@inheritDoc} By default, does nothing. Override as needed.
	 */

	@Override
	public void containerConfiguring() {
	}

	/**
	 * {@inheritDoc} By default, does nothing. Override as needed.
	 */
	@Override
	public void containerDeploying() {
	}

	/**
	 * {@inheritDoc} By default, does nothing. Override as needed.
	 */
	@Override
	public void containerRegistering() {
	}

	/**
	 * {@inheritDoc} By default, does nothing. Override as needed.
	 */
	@Override
	public void containerRunning() {
	}

	/**
	 * {@inheritDoc} By default, does nothing. Override as needed.
	 */
	@Override
	public void webAppContextStarted(WebAppContext webAppContext) {
	}

}
