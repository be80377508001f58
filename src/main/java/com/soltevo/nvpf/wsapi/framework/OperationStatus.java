package com.soltevo.nvpf.wsapi.framework;

/**
 * Lifecycle states of an asynchronous task. ServiceMediator purges COMPLETE, EXPIRED and FAILED
 * entries from its task map; other states are kept indefinitely.
 */
public enum OperationStatus {
	/**
	 * Asynchronous Operation has started
	 */
	STARTED("started"),
	/**
	 * Asynchronous Operation is running 
	 */
	RUNNING("running"), 
	/**
	 * Asynchronous Operation is queued up awaiting execution
	 */
	WAITING("waiting"), 
	/**
	 * Asynchronous operation has stopped because of an unresolvable error
	 */
	FAILED("failed"), 
	/**
	 * Client has exceeded the time window to complete Async operation 
	 */
	EXPIRED("expired"), 
	/**
	 * Asynchronous Operation is complete 
	 */
	COMPLETE("complete"), 
	/**
	 * Asynchronous Operation was rejected
	 */
	REJECTED("rejected");
	
	private String status;

	OperationStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Returns the lower-case wire string, not the constant name, so string output differs from
	 * name().
	 */
	@Override
	public String toString() {
		return status;
	}
}
