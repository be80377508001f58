package com.soltevo.nvpf.wsapi.framework;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Status of an asynchronous task, polled by clients through its id. The operation's worker
 * thread updates it while request threads read it, so the changing fields are volatile.
 * <p>
 * Returned as is by the SOAP API, so every property has a getter and a setter.
 */
public class TaskStatus {

	/**
	 * Source of task ids, shared by every kind of task in this process.
	 */
	private static final AtomicLong NEXT_ID = new AtomicLong();

	private Long id;
	private ServiceId operationName;
	/**
	 * WAITING until the operation starts running and sets its own status.
	 */
	private volatile OperationStatus status = OperationStatus.WAITING;
	private volatile String statusMessage;
	private volatile String errorMessage;
	/**
	 * The failure's stack trace, one frame per entry.
	 */
	private volatile List<String> exceptionStack;
	/**
	 * The deadline for the operation to start; WsCallable marks the task EXPIRED past it. Must be
	 * set for any task handed to a WsCallable.
	 */
	private Date taskExpirationTime;
	/**
	 * Set by ServiceMediator once the task has finished; the status is dropped after it.
	 */
	private volatile Date taskStatusExpirationTime;

	/**
	 * The SOAP layer builds instances through this no-argument constructor and fills them through
	 * the setters.
	 */
	public TaskStatus() {
	}

	/**
	 * @return a new id, unique in this process: 1, 2, 3, ...
	 */
	public static Long getNextId() {
		// The counter starts at 0 and is incremented before use, so 0 is never handed out; ids
		// start again at 1 after a restart.
		return NEXT_ID.incrementAndGet();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ServiceId getOperationName() {
		return operationName;
	}

	public void setOperationName(ServiceId operationName) {
		this.operationName = operationName;
	}

	public OperationStatus getStatus() {
		return status;
	}

	public void setStatus(OperationStatus status) {
		this.status = status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public List<String> getExceptionStack() {
		return exceptionStack;
	}

	public void setExceptionStack(List<String> exceptionStack) {
		this.exceptionStack = exceptionStack;
	}

	public Date getTaskExpirationTime() {
		return taskExpirationTime;
	}

	public void setTaskExpirationTime(Date taskExpirationTime) {
		this.taskExpirationTime = taskExpirationTime;
	}

	public Date getTaskStatusExpirationTime() {
		return taskStatusExpirationTime;
	}

	public void setTaskStatusExpirationTime(Date taskStatusExpirationTime) {
		// Null means the purge has not yet seen the task finished; once set, the first purge pass
		// at or after this time removes the status.
		this.taskStatusExpirationTime = taskStatusExpirationTime;
	}
}
