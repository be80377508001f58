/*
 * Maps each process-execution message to its property key in the resource bundle named by the
 * annotation, so callers log or localize by constant and can turn a stored key string back into
 * its constant.
 */
package com.soltevo.common.execution;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/common/execution/execution-messages")
public enum MsgKey implements MessageKey {
	EXECUTION_KILLING_PROCESS("execution.killingProcess"),
	EXECUTION_JVM_RESULT_STILL_RUNNING("execution.jvmResultStillRunning"),
	EXECUTION_EXECUTING_SHELL_COMMAND("execution.executingShellCommand"),
	EXECUTION_TIMEOUT_OCCURED("execution.timeoutOccured"),
	EXECUTION_SHELL_RESULT("execution.shellResult"),
	EXECUTION_JVM_RESULT("execution.jvmResult"),
	EXECUTION_CANNOT_READ_ERROR_STREAM("execution.cannotReadErrorStream"),
	EXECUTION_CANNOT_READ_INPUT_STREAM("execution.cannotReadInputStream");
	
	private final String propertyName;
	
	private MsgKey(final String propertyName) {
		this.propertyName = propertyName;
	}
	
	/* (non-Javadoc)
	 * @see com.soltevo.common.logging.MessageKey#getPropertyName()
	 */
	@Override
    public String getPropertyName() {
		return propertyName;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
	 */
	@Override
    public String localize(final Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}
	
	/**
	 * Scans every constant and returns the one whose key equals the argument exactly; a null or
	 * unmatched name throws IllegalArgumentException naming this enum's class rather than
	 * returning null.
	 */
	public static MsgKey parseKey(final String propertyName) {
		for(final MsgKey testKey : MsgKey.values()) {
			if(testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
	}
}
