/*
 * Checked exception declared by QueueSelector.getQueue; its four constructors pass message and
 * cause straight to Exception.
 */
package com.soltevo.nvpf.wsapi.framework.queue;

public class QueueResolutionException extends Exception {

	public QueueResolutionException() {
		super();
	}

	public QueueResolutionException(String s) {
		super(s);
	}

	public QueueResolutionException(String s, Throwable throwable) {
		super(s, throwable);
	}

	public QueueResolutionException(Throwable throwable) {
		super(throwable);
	}

}
