/*
 * Base for service operations: subclasses supply doWsCall, and call wraps it with session setup,
 * an expiry check and timing logs. ServiceMediator sets the mediator and session first; call then
 * installs that session in the mediator's holder on the running thread. It runs doWsCall unless
 * the task has expired, marking it EXPIRED in that case, and returns its result or null.
 */
package com.soltevo.nvpf.wsapi.framework;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public abstract class WsCallable<T> implements Callable{
	private static Logger log = Logger.getLogger(WsCallable.class.getName());
	protected String name;
	protected TaskStatus taskStatus;
	protected ServiceMediator mediator;
    protected NvpfVSphereSession localSession;

    
	public WsCallable() {
	}
	
	public WsCallable(ServiceId serviceName)
    {
        // Keeps the constant name, not its string id, so logs show e.g.
        // PolicyBasedProvisioningSupported.
        name = serviceName.name();
    }
	
    public WsCallable(ServiceId serviceName, TaskStatus taskStatus)
    {
        this.name = serviceName.name();
        this.taskStatus = taskStatus;
    }
    
	public abstract T doWsCall() throws ApiException;
	
	public T call() throws ApiException {
        //populate session attributes for this thread
        if(mediator != null && localSession != null)
        {
            mediator.getSessionHolder().setSession(localSession);
        }

        log.debug("Service ["+ (name!=null?name:"unknown") + "] started");

        Date startTime = new Date();
        if(!isTaskExpired())
        {
            T t = doWsCall();
            Date endTime = new Date();

            log.info("Service ["+(name!=null?name:"unknown")+"] took " +
                    ((endTime.getTime() - startTime.getTime())) + " ms");
            return t;
        }

		return null;
	}
	
	public void setMediator(ServiceMediator myMediator) {
			mediator = myMediator;
	}

    public void setSession(NvpfVSphereSession session)
    {
        this.localSession = session;
    }

    private boolean isTaskExpired()
    {
       Calendar cal = Calendar.getInstance();

        if(taskStatus != null)
        {
            // A supplied TaskStatus needs a non-null task expiration time; a time equal to now
            // does not yet count as expired.
            if(taskStatus.getTaskExpirationTime().getTime() < cal.getTime().getTime())
            {
                taskStatus.setStatus(OperationStatus.EXPIRED);
                return true;
            }
        }
        return false;
    }
}
