/*
 * Resolves a ServiceQueue, and may throw QueueResolutionException.
 */
package com.soltevo.nvpf.wsapi.framework.queue;

public interface QueueSelector {
	
	public ServiceQueue getQueue() throws QueueResolutionException;

}
