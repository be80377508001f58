/*
 * Manages vCenter sessions for the web-service API and turns vSphere managed object references
 * into live objects. loginVcenter logs in with a user name and password against the host of the
 * stored credential and returns the bare session id. loginAndGetSessionById checks such an id and
 * records a NvpfVSphereSession in the shared session holder. Each later call rebuilds a
 * ServiceInstance from the session id through getServiceInstance, so no connection is cached here.
 * References travel as Type:value strings; getMoref produces them, the get methods split them
 * again, and the validate methods probe the resulting objects with a getName call.
 */
package com.soltevo.nvpf.wsapi.common.util;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.logging.MsgKey;
import com.vmware.vijava.vim25.ManagedObjectNotFound;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.InventoryNavigator;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ServiceInstance;
import com.vmware.vijava.vim25.mo.VirtualMachine;
import com.vmware.vijava.vim25.mo.util.MorUtil;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ConnectionManager {

    @Autowired
    private VSphereCredentialStore vSphereCredentialStore;

    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    private static Logger log = Logger.getLogger(ConnectionManager.class.getName());

    /**
     * <p>
     * Method description: Auth connection can be performed by using login action and after successful
     * login a sessionId will be generated.
     * <p> Parameters:
     * <ul>
     * <li>userName - Name of the user.</li>
     * <li>password - Password of the user.</li>
     * </ul>
     * Return Value: String (Session Id)
     */
    public String loginVcenter(String userName, String password) throws ApiException {
        String sessionId = null;
        try {
            // Only the hostname comes from the stored credential; the user name and password come
            // from the caller. A null hostname makes the method return a prompt text instead of a
            // session id, without throwing.
            String host = vSphereCredentialStore.getVSphereCredential().getHostname();
            if (host == null)
                return "Please log in to the vCenter Server.";

            VSphereCredential adminCredential = new VSphereCredential(host, userName,
                    password);
            ServiceInstance serviceInstance = null;
            try {
                serviceInstance = new ServiceInstance(adminCredential.getServiceURL(),
                        adminCredential.getUsername(), adminCredential.getPassword(), true);
            } catch (MalformedURLException mue) {
                throw new ApiException(mue.getLocalizedMessage());
            } catch (Exception e) {
                String msg = MsgKey.ERROR_VSPHERE_CREDENTIAL_INVALID.localize(adminCredential.getHostname(),
                        adminCredential.getPort(), adminCredential.getUsername());
                log.error(msg, e);
                if (e.toString().indexOf("UnknownHostException") > 0) {
                    msg = MsgKey.ERROR_VSPHERE_CREDENTIAL_HOSTNAME_UNKNOWN.localize(adminCredential.getHostname());
                    log.error(msg, e);
                } else if (e.toString().indexOf("ConnectException") > 0) {
                    msg = MsgKey.ERROR_VSPHERE_CREDENTIAL_CONNECT_EXCEPTION.localize(adminCredential.getHostname(), adminCredential.getPort());
                    log.error(msg, e);
                } else if (e.toString().indexOf("SocketException") > 0) {
                    msg = MsgKey.ERROR_VSPHERE_CREDENTIAL_CONNECT_EXCEPTION.localize(adminCredential.getHostname(), adminCredential.getPort());
                    log.error(msg, e);
                } else if (e.toString().indexOf("InvalidLogin") > 0) {
                    msg = MsgKey.ERROR_VSPHERE_CREDENTIAL_LOGIN_INVALID.localize(adminCredential.getUsername());
                    log.error(msg, e);
                }
                throw new ApiException(msg);
            }
            if (serviceInstance.getServerConnection() == null) {
                throw new ApiException("Unable to establish vSphere server connection.");
            }
            sessionId = serviceInstance.getServerConnection().getSessionStr();
            // Keeps the text between the first and last double quote. A session string of the form
            // vmware_soap_session="abc" yields abc, which getServiceInstance later wraps back into
            // that same form.
            sessionId = sessionId.substring(sessionId.indexOf('"') + 1, sessionId.lastIndexOf('"'));
            return sessionId;
        } catch (Exception exp) {
            throw new ApiException(exp.getMessage());
        }
    }

    /**
     * <p>
     * Method description: Validates the session Id and stores a session holding the root folder
     * moRef, through which the core APIs can be called.
     * <p> Parameters:
     * <ul>
     * <li>sessionId - the session identifier.</li>
     * </ul>
     * Return Type: NvpfVSphereSession
     */
    public NvpfVSphereSession loginAndGetSessionById(String sessionId) throws ApiException {
        // Validation comes first, so an inactive or unknown id throws before any session is stored
        // in the holder. An empty id throws from inside validateSessionId.
        boolean valid = validateSessionId(sessionId);
        if (!valid) {
            throw new ApiException("Session expired or invalid Session ID.");
        }
        try {
            NvpfVSphereSession newSession = new NvpfVSphereSession();
            newSession.setSessionID(sessionId);
            newSession.setServiceURL(vSphereCredentialStore.getVSphereCredential().getServiceURL()
                    .toString());
            // The moref is a fixed Folder reference, written in the same Type:value form that
            // getMoref returns, and is not looked up from the server.
            newSession.setMoref("Folder:" + "group-d1");
            // Stores the new session in the injected holder before returning it.
            sessionHolder.setSession(newSession);
            return newSession;
        } catch (CredentialPersistenceException cpe) {
            throw new ApiException(cpe.getMessage());
        }
    }

    // Returns the Service instance
    protected ServiceInstance getServiceInstance(String sessionId) throws CredentialPersistenceException,
            RemoteException, MalformedURLException {
        // Connects by presenting the session id as the vmware_soap_session cookie value instead of
        // logging in again, so each call needs that vCenter session to still be live. The service
        // URL is read from the stored credential on every call.
        return new ServiceInstance(vSphereCredentialStore.getVSphereCredential().getServiceURL(),
                "vmware_soap_session=\"" + sessionId + "\"", false);
    }

    /**
     * <p>
     * Method description: Return the unique moRef base on the object name and the type. To perform any
     * operations on Managed Objects, moRef[Managed Object Reference] will be used in order to
     * invoke those operations.
     * <p> Parameters:
     * <ul>
     * <li>session - The NvpfVSphereSession Object.</li>
     * <li>name - Name of the particular Managed Object.</li>
     * <li>type - Managed Object type.</li>
     * </ul>
     * Return Type: String
     */
    public String getMoref(NvpfVSphereSession session, String name, MorefType type) throws ApiException {
        String moref = null;
        ManagedEntity me = null;
        try {
            ServiceInstance si = getServiceInstance(session.getSessionID());
            // MorefType.toString supplies the vSphere type name to search for; for example,
            // Cluster searches for ComputeResource.
            me = new InventoryNavigator(si.getRootFolder()).searchManagedEntity(
                    type.toString(), name);
        } catch (RemoteException exp) {
            throw new ApiException(exp.getMessage());
        } catch (CredentialPersistenceException cpe) {
            throw new ApiException(cpe.getMessage());
        } catch (MalformedURLException mue) {
            throw new ApiException(mue.getMessage());
        } catch (NullPointerException e) {
            throw new ApiException(
                    "Invalid managed object type. "
                            + "Moref Type should be either 'Datastore' or 'HostSystem' or 'VirtualMachine' or 'Datacenter' or 'Cluster'.");
        }

        if (me != null) {
            // Builds the Type:value form, so a host whose reference value is host-10 becomes
            // HostSystem:host-10. A name with no match throws instead of returning null.
            moref = me.getMOR().getType() + ":" + me.getMOR().get_value();
            return moref;
        } else {
            throw new ApiException("Managed object reference not found");
        }

    }

    // Returns the Datastore instance
    public Datastore getDatastore(ServiceInstance si, String moRef) {
        // The reference type is always set to Datastore, and the prefix before the colon is not
        // checked. For Datastore:datastore-5 the value is datastore-5; a string without a colon
        // makes parts[1] throw ArrayIndexOutOfBoundsException.
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType("Datastore");
        String[] parts = moRef.split(":");
        String type = parts[0];
        String value = parts[1];

        ref.setVal(value);
        return (Datastore) MorUtil.createExactManagedObject(si.getServerConnection(), ref);
    }

    // Returns the VirtualMachine instance
    public VirtualMachine getVirtualMachine(ServiceInstance si, String moRef) {
        // Same parsing as getDatastore, with the type fixed to VirtualMachine.
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType("VirtualMachine");
        String[] parts = moRef.split(":");
        String type = parts[0];
        String value = parts[1];

        ref.setVal(value);
        return (VirtualMachine) MorUtil.createExactManagedObject(si.getServerConnection(),
                ref);
    }

    // Returns the HostSystem instance
    public HostSystem getHost(NvpfVSphereSession session, String moRef) {
        // Any failure, including credential or connection errors from getServiceInstance, is
        // logged and rethrown unchecked as a RuntimeException.
        try {
            return getHost(getServiceInstance(session.getSessionID()), moRef);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    // Returns the HostSystem instance
    public HostSystem getHost(ServiceInstance si, String moRef) {
        // Same parsing as getDatastore, with the type fixed to HostSystem.
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType("HostSystem");
        String[] parts = moRef.split(":");
        String type = parts[0];
        String value = parts[1];

        ref.setVal(value);
        return (HostSystem) MorUtil.createExactManagedObject(si.getServerConnection(), ref);
    }

    // Validate the Datastore MoRef
    public boolean validateDatastore(Datastore ds) {
        // Relies on getName failing with a ManagedObjectNotFound cause for an unknown reference,
        // which is the only case that returns false. Any other failure propagates wrapped in a
        // RuntimeException.
        try {
            ds.getName();
            return true;
        } catch (Exception e) {
            if (e.getCause() instanceof ManagedObjectNotFound) {
                return false;
            } else {
                throw new RuntimeException(e);
            }
        }
    }

    // Validate the HostSystem MoRef
    public boolean validateHost(HostSystem h) {
        // Same probe as validateDatastore, for a host.
        try {
            h.getName();
            return true;
        } catch (Exception e) {
            if (e.getCause() instanceof ManagedObjectNotFound) {
                return false;
            } else {
                throw new RuntimeException(e);
            }
        }
    }

    // Validate the VirtualMachine MoRef
    public boolean validateVirtualMachine(VirtualMachine vm) {
        // Same probe as validateDatastore, for a virtual machine.
        try {
            vm.getName();
            return true;
        } catch (Exception e) {
            if (e.getCause() instanceof ManagedObjectNotFound) {
                return false;
            } else {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Turns every failure into false: a malformed moRef, credential or connection errors, and the
     * RuntimeException from validateDatastore. Only the exception's string form is logged.
     */
    public boolean validateDatastoreMoRef(NvpfVSphereSession session, String moRef)
    {
        try
        {
            Datastore ds = getDatastore(getServiceInstance(session.getSessionID()), moRef);
            return validateDatastore(ds);
        } catch (Exception e)
        {
            log.error("Error while validating Datastore: " + e);
            return false;
        }
    }

    /**
     * Same as validateDatastoreMoRef, for a virtual machine reference.
     */
    public boolean validateVirtualMachineMoRef(NvpfVSphereSession session, String moRef)
    {
        try
        {
            VirtualMachine vm = getVirtualMachine(getServiceInstance(session.getSessionID()), moRef);
            return validateVirtualMachine(vm);
        } catch (Exception e)
        {
            log.error("Error while validating VirtualMachine: " + e);
            return false;
        }
    }

    /**
     * Same as validateDatastoreMoRef, for a host reference.
     */
    public boolean validateHostMoRef(NvpfVSphereSession session, String moRef)
    {
        try
        {
            HostSystem h = getHost(getServiceInstance(session.getSessionID()), moRef);
            return validateHost(h);
        } catch (Exception e)
        {
            log.error("Error while validating Host: " + e);
            return false;
        }
    }

    /**
     * <p>
     * Method description: Checks whether the provided session id still refers to an active
     * session. Errors out if no session id was provided.
     * <p> Parameters:
     * <ul>
     * <li>sessionId - Session identifier.</li>
     * </ul>
     * Return Type: boolean
     */
    public boolean validateSessionId(String sessionId) throws ApiException {
        // Whitespace-only ids count as empty here, because StringUtil trims before checking the
        // length.
        if (StringUtil.emptyOrNull(sessionId)) {
            throw new ApiException("No session ID was provided.");
        }
        try {
            ServiceInstance si = getServiceInstance(sessionId);
            // A null current session returns false instead of throwing. Otherwise the session's
            // own key and user name are passed to sessionIsActive.
            if (si.getSessionManager().getCurrentSession() == null) {
                return false;
            }
            String username = si.getSessionManager().getCurrentSession().getUserName();
            String currentKey = si.getSessionManager().getCurrentSession().getKey();
            return si.getSessionManager().sessionIsActive(currentKey, username);
        } catch (CredentialPersistenceException cpe) {
            throw new ApiException(cpe.getMessage());
        } catch (RemoteException re) {
            throw new ApiException(re.getMessage());
        } catch (MalformedURLException mue) {
            throw new ApiException(mue.getMessage());
        }
    }

    /**
     * <p>
     * Method description: By calling logout, existing session will be terminated.
     * <p> Parameters:
     * <ul>
     * <li>sessionId - Session identifier.</li>
     * </ul>
     * Return Type: void
     */
    public void logout(String sessionId) throws ApiException {
        // Unlike validateSessionId, this does not check the id for emptiness before connecting.
        // Remote, credential and URL errors become ApiExceptions.
        try {
            ServiceInstance si = getServiceInstance(sessionId);
            si.getSessionManager().logout();
        } catch (CredentialPersistenceException cpe) {
            throw new ApiException(cpe.getMessage());
        } catch (RemoteException re) {
            throw new ApiException(re.getMessage());
        } catch (MalformedURLException mue) {
            throw new ApiException(mue.getMessage());
        }
    }
}
