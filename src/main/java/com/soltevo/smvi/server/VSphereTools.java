package com.soltevo.smvi.server;

import com.soltevo.common.gwt.GWTRPCDispatcher;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.subplugin.tools.TaskTypeIdTransformer;
import com.soltevo.smvi.client.remoteservice.VSphereException;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.TaskInfo;
import com.vmware.vijava.vim25.mo.ManagedObject;
import com.vmware.vijava.vim25.mo.ServiceInstance;
import com.vmware.vijava.vim25.mo.Task;
import com.vmware.vijava.vim25.mo.util.MorUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Manage the handshake with vSphere via the current servlet request.  Uses Spring's @Scope("request") to make
 * this object unique for each user request.
 *
 * The handshake via the servlet request requires that the servlet request parameters include: serviceUrl and sessionId.
 * The moref also comes in on the servlet request and is needed for calls that work on the current ManagedObject.
 */
@Component
@Scope("request")
public class VSphereTools {
    
    private static final NALogger logger = NALogger.getLogger();
    @Autowired
    private TaskTypeIdTransformer taskTypeIdTransformer;
    private ServiceInstance serviceInstance;
    
    public VSphereTools() {
    }
    
    /*
     * Build the service instance from the request parameters when the bean is created.
     * If that fails, the serviceInstance stays null and callers check for it.
     */
    @PostConstruct
    public void initializeServiceInstance() {
        // Runs once per request-scoped bean, so the service URL and session id are those of the
        // request that first used the bean.
        HttpServletRequest request = GWTRPCDispatcher.getCurrentRequest();
        
        // create service instance from the service url
        String serviceUrl = request.getParameter("serviceUrl");
        
        // set soap session
        String sessionId = getVSphereSessionId();
        // Builds the same string as getVSphereSoapSessionId; keep the two in step.
        String soapSessionString = String.format("vmware_soap_session=\"%s\"", sessionId);
        try {
            // Joins the existing vSphere session by cookie instead of logging in; the false flag
            // skips certificate checks.
            serviceInstance = new ServiceInstance(new URL(serviceUrl), soapSessionString, false);
        } catch (RemoteException e) {
            // Either failure leaves serviceInstance null. The three methods that check it then
            // throw "no serviceInstance", and getServiceInstance returns null.
            logger.internal("Error creating serviceInstance for url: %s", new Object[]{serviceUrl, e});
        } catch (MalformedURLException e) {
            logger.internal("Error creating serviceInstance for url: %s", new Object[]{serviceUrl, e});
        }
    }
    
    /**
     * Tasks are created with the vim interfaces.
     * Return a task based on the task type and current ManagedObject (from the MoRef).
     * 
     * @throws VSphereException 
     */
    public Task createTask(String taskTypeId) throws VSphereException {
        // Creates the task on the current managed object, as the session's user.
        if (null == serviceInstance) {
            throw new VSphereException("no serviceInstance");
        }

        ManagedObject managedObject = getManagedObject();
        /*
         * Transform the task type id from the AspXML based name to the vim name.
         */
        String transformedTaskTypeId = taskTypeIdTransformer.transformTaskTypeId(taskTypeId);
        try {
            // createTask returns only TaskInfo; the Task managed object is then built from the
            // reference inside it.
            TaskInfo taskInfo = serviceInstance.getTaskManager().createTask(
                    managedObject, transformedTaskTypeId, getVSphereUserName(), true);
            Task task = (Task) MorUtil.createExactManagedObject(serviceInstance.getServerConnection(), taskInfo.getTask());
            return task;
        } catch (RemoteException e) {
            throw new VSphereException(e);
        }
    }
    
    /**
     * Return the current ManagedObject based on the MoRef.
     * 
     * @throws VSphereException 
     */
    public ManagedObject getManagedObject() throws VSphereException {
        if (null == serviceInstance) {
            throw new VSphereException("no serviceInstance");
        }

        // setup the managedObjectReference
        HttpServletRequest request = GWTRPCDispatcher.getCurrentRequest();
        String moref = request.getParameter("moref"); // "Folder:group-d1"
        // Both groups are greedy, so the split falls at the last colon. "Folder:group-d1" gives
        // type Folder and value group-d1; "a:b:c" gives type "a:b" and value "c".
        Matcher matcher = Pattern.compile("(.*):(.*)").matcher(moref);
        // The find result is not checked. A moref without a colon makes group() below throw
        // IllegalStateException.
        matcher.find();
        ManagedObjectReference managedObjectReference = new ManagedObjectReference();
        managedObjectReference.setType(matcher.group(1));
        managedObjectReference.set_value(matcher.group(2));
        ManagedObject managedObject = MorUtil.createExactManagedObject(serviceInstance.getServerConnection(), managedObjectReference);
        return managedObject;
    }
    
    /**
     * For sessionId abc123 this gives vmware_soap_session="abc123". A missing parameter puts
     * "null" inside the quotes.
     */
    public String getVSphereSoapSessionId() {
        return "vmware_soap_session=\"" + getVSphereSessionId() + "\"";
    }
    
    /**
     * Read from the current request on every call, not cached in the bean.
     */
    public String getVSphereSessionId() {
        HttpServletRequest request = GWTRPCDispatcher.getCurrentRequest();
        return request.getParameter("sessionId");
    }
    
    public String getVSphereUserName() throws VSphereException {
        if (null == serviceInstance) {
            throw new VSphereException("no serviceInstance");
        }
        // Asks the server on each call; the name is not cached.
        return serviceInstance.getSessionManager().getCurrentSession().getUserName();
    }
    
    /**
     * Null when construction at bean creation failed; callers using it directly must check.
     */
    public ServiceInstance getServiceInstance() {
        return serviceInstance;
    }
}
