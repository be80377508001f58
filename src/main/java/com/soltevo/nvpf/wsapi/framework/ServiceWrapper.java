/*
 * Bundles an operation with its run mode, service id and optional queue selector for
 * ServiceMediator.handleRequest; a synchronous run stores the operation's result in retval, an
 * asynchronous run leaves it unset.
 */
package com.soltevo.nvpf.wsapi.framework;

import com.soltevo.nvpf.wsapi.framework.queue.QueueSelector;

public  class ServiceWrapper<T> {
	
	public enum ServiceType {
		ASYNCHRONOUS,
		SYNCHRONOUS
	}

	
	protected WsCallable<T> operation;
	protected QueueSelector selector;
	protected ServiceId serviceId;
	/**
	 * Null until a synchronous run, and null after one whose task had expired.
	 */
	protected T retval;
	protected ServiceType type;
	protected int taskId;
	
	public ServiceWrapper(ServiceType type, ServiceId id, WsCallable<T> op, QueueSelector qs) {
		this.type = type;
		serviceId = id;
		operation = op;
		selector = qs;
	}
	
	/**
	 * Leaves selector null.
	 */
	public ServiceWrapper(ServiceType type, ServiceId id, WsCallable<T> op) {
		this.type = type;
		serviceId = id;
		operation = op;
	}	
	
	public T getRetval() {
		return retval;
	}
	
	public void setRetval(T retval) {
		this.retval = retval;
	}

	public ServiceType getType() {
		return type;
	}

	public void setType(ServiceType type) {
		this.type = type;
	}

	public WsCallable<T> getOperation() {
		return operation;
	}
}
