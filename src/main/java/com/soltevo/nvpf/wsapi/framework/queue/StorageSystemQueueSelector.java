/*
 * Implements the queue selector contract for a single storage system, keeping the mediator and
 * storage system id passed to its constructor.
 */
package com.soltevo.nvpf.wsapi.framework.queue;

import com.soltevo.nvpf.wsapi.framework.ServiceMediator;

public class StorageSystemQueueSelector implements QueueSelector {

	protected ServiceMediator mediator;
	protected String storageSystemId;

	public StorageSystemQueueSelector(ServiceMediator mediator, String cId) {
		this.mediator = mediator;
		storageSystemId = cId;
		
	}

	@Override
	public ServiceQueue getQueue() throws QueueResolutionException {
		return null;
	}
	
}
