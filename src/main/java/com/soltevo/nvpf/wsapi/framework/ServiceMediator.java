/*
 * Dispatches service operations and tracks task status. handleRequest gives each wrapped operation
 * this mediator and the current session, then either runs it on the caller's thread or hands it to
 * a bounded thread pool. Statuses live in a synchronized map keyed by task id, filled by addTask
 * and read by getTaskStatus. A single-thread scheduler started by the constructor sweeps that map
 * every 30 minutes and drops finished entries a few hours later.
 */
package com.soltevo.nvpf.wsapi.framework;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.wsapi.common.util.StringUtil;
import com.soltevo.nvpf.wsapi.framework.queue.QueueSelector;
import com.soltevo.nvpf.wsapi.framework.queue.ServiceQueue;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ServiceMediator  {

	/**
	 * Injected after construction, so it is still null while the constructor runs; handleRequest
	 * copies no session when it is null.
	 */
	@Autowired
	private NvpfVSphereSessionHolder sessionHolder;
	
	private static Logger log = Logger.getLogger(ServiceMediator.class.getName());
	
	private static long errorCode = NvpfApplicationErrorCodes.TaskIdNotFoundException.errorCodeLevel();

	/**
     * 	Create a HashMap that is synchronized.
     */
    private Map<Long,TaskStatus> taskStatusMap = 
    							Collections.synchronizedMap(new HashMap<Long,TaskStatus>(20));
	
	/**
	 * Scheduled Executor to run regular check on Task Status Map.
	 */
    private ScheduledExecutorService taskStatusExecutor =
                        Executors.newScheduledThreadPool(1);

    /**
     * Runs asynchronous requests: 5 to 10 threads with a bounded queue of 10 waiting requests.
     */
    private ThreadPoolExecutor executorPool = new ThreadPoolExecutor
                    (5, 10, 20, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(10),Executors.defaultThreadFactory());
	
	public ServiceMediator() {
		checkTaskStatus();
	}
	
	/**
	 * Runs the operation on the calling thread through a FutureTask, which wraps an exception from
	 * call in an ExecutionException; only its message reaches the ApiException. Returns 0 and
	 * leaves the result, null for an expired task, in the wrapper.
	 */
	protected <T> int serviceRequestSynchronous(ServiceWrapper<T> wrapper) throws ApiException {
		FutureTask<T> task = new FutureTask<T>(wrapper.operation);
		task.run();
		try {
			wrapper.setRetval(task.get());
			return 0;
		} catch (InterruptedException e) {
			throw new ApiException(e.getMessage());
		} catch (ExecutionException e) {
			throw new ApiException(e.getMessage());
		}
		
	}
	
	/**
	 * Returns 1 once queued. With 10 threads busy and 10 queued, the next submit is rejected and
	 * reported as an ApiException. The result is not stored in the wrapper; a failure that the
	 * operation does not catch itself is logged and ends its task as FAILED.
	 */
	protected <T> int serviceRequestAsynchronous(ServiceWrapper<T> wrapper) throws ApiException {
		final WsCallable<T> operation = wrapper.operation;
		try {
			// With 5 core threads, a queue of 10 and a maximum of 10, in-flight requests 1 to 5
			// start core threads, 6 to 15 wait in the queue, 16 to 20 start extra threads, and the
			// 21st is rejected.
			executorPool.execute(new Runnable() {
				public void run() {
					try {
						operation.call();
					} catch (Exception e) {
						log.error("Service [" + operation.name + "] failed", e);
						// Operations built without a TaskStatus have their failure only logged.
						if (operation.taskStatus != null) {
							operation.taskStatus.setStatus(OperationStatus.FAILED);
							operation.taskStatus.setErrorMessage(e.getMessage());
							operation.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
						}
					}
				}
			});
			return 1;
		} catch(RejectedExecutionException ex) 
        {
			throw new ApiException("Queue limit exceeded. Request rejected");
		}
	}
	
	public <T> int handleRequest(ServiceWrapper<T> wrapper) throws ApiException {
		wrapper.operation.setMediator(this);
        if(sessionHolder != null)
        {
            // The session is read here on the calling thread so that WsCallable.call can install
            // it in the holder on whichever thread runs the operation.
            wrapper.operation.setSession(sessionHolder.getSession());
            log.info("Entered/Calling method : "+ wrapper.operation.name+
                    " with sessionId : "+sessionHolder.getSession().getSessionID());
        }

		// Every type other than SYNCHRONOUS goes to the pool; getType() must not be null, since
		// equals is called on it.
		if (wrapper.getType().equals(ServiceWrapper.ServiceType.SYNCHRONOUS))
			return serviceRequestSynchronous(wrapper);
		else
            return serviceRequestAsynchronous(wrapper);

    }
	
	protected ServiceQueue selectQueue(QueueSelector qs) {
		
		return null;
	}
	
	//Add a task to the taskStatusMap, i.e. simply task.getId(), TaskStatus is the key-value pair.
    public void addTask(Long taskId, TaskStatus taskStatus)
    {
        // A second add with the same id replaces the earlier status.
        taskStatusMap.put(taskId,taskStatus);
    }

    // Get the taskStatus for a given taskId, if taskId doesn't exist in the map, throw ApiException
    public TaskStatus getTaskStatus(Long taskId) throws ApiException
    {
        TaskStatus taskStatus = taskStatusMap.get(taskId);

        if(taskStatus == null)
        {
            throw new ApiException(errorCode,"No Task status exists for the requested task id.");
        }
        return taskStatus;
    }

    //Get the Map of TaskIds to their respective Status
    public Map<Long,TaskStatus> getTaskStatusMap()
    {
        // Live read-only view: it shows later additions and sweep removals.
        return Collections.unmodifiableMap(taskStatusMap);
    }

    private void checkTaskStatus()
    {
        // One Calendar is reused by every sweep; only the single scheduler thread touches it.
        final Calendar cal = Calendar.getInstance();

        Runnable checkTask = new Runnable()
        {
            Map<Long,TaskStatus> taskStatusMap = ServiceMediator.this.taskStatusMap;

            public void run()
            {
                // Locks the map's own monitor, the one synchronizedMap uses, so put and get from
                // request threads wait while the iterator walks the values.
                synchronized (taskStatusMap) {
                    if (!taskStatusMap.isEmpty())
                    {

                        Iterator taskStatusIte = taskStatusMap.values().iterator();

                        while(taskStatusIte.hasNext())
                        {
                            TaskStatus taskStatus = (TaskStatus)taskStatusIte.next();

                            //Need to check if task is complete, expired or failed
                            if(taskStatus.getStatus() == OperationStatus.COMPLETE || taskStatus.getStatus()==OperationStatus.EXPIRED ||
                                    taskStatus.getStatus() == OperationStatus.FAILED )
                            {
                                // Two passes: a sweep at time t stamps a finished task with expiry
                                // t plus 3 hours, and the first sweep at or after that removes it,
                                // so a status stays about 3 to 3.5 hours after finishing.
                                if(taskStatus.getTaskStatusExpirationTime() == null )
                                {
                                    cal.setTime(new Date());
                                    cal.add(Calendar.HOUR,3); 
                                    taskStatus.setTaskStatusExpirationTime(cal.getTime());
                                }
                                else if( taskStatus.getTaskStatusExpirationTime().getTime() <= System.currentTimeMillis() )
                                {
                                    taskStatusIte.remove();
                                }
                            }
                        }
                    }
                }
            }
        };

        // Zero initial delay runs the first sweep at once, then one every 30 minutes.
        taskStatusExecutor.scheduleAtFixedRate(checkTask,0,30, TimeUnit.MINUTES);
    }

	public NvpfVSphereSessionHolder getSessionHolder() {
		return sessionHolder;
	}

	public void setSessionHolder(NvpfVSphereSessionHolder sessionHolder) {
		this.sessionHolder = sessionHolder;
	}
}
