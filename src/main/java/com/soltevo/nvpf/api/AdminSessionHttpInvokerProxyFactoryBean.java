/*
 * Extends Spring's HTTP invoker proxy factory so that outgoing remote calls carry an admin
 * session. getServiceUrl logs in with the stored credential, keeps the resulting ServiceInstance
 * in a per-thread slot, and appends its session id and connection URL as query parameters.
 * executeRequest then sends the invocation and logs that session out afterwards. When no
 * credential is stored or login fails, the plain configured URL is returned without session
 * parameters.
 */
package com.soltevo.nvpf.api;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.remoting.support.RemoteInvocationResult;

public class AdminSessionHttpInvokerProxyFactoryBean extends HttpInvokerProxyFactoryBean {

    private static final NALogger logger = NALogger.getLogger();

    @Autowired
    private VSphereCredentialStore vSphereCredentialStore;

    /**
     * Holds the ServiceInstance opened by getServiceUrl on the current thread, so that
     * executeRequest, running on the same thread, can log it out after the call.
     */
    private static final ThreadLocal<ServiceInstance> VSPHERE_SERVICE = new ThreadLocal<ServiceInstance>();

    @Override
    public String getServiceUrl() {
        String sessionId = "";
        String serviceURL = "";
        logger.internal("AdminSessionHttpInvokerProxyFactoryBean:getServiceUrl(): Getting proxy URL");
        ServiceInstance serviceInstance = null;
        try {
            VSphereCredential adminCredential = vSphereCredentialStore.getVSphereCredential();
            if (adminCredential == null) {
                logger.internal("AdminSessionHttpInvokerProxyFactoryBean: "
                        + "No persisted credentials. Probably first time bootstrapping. Returning service URL without credentials");
                return super.getServiceUrl();
            }
            serviceInstance =
                new ServiceInstance(adminCredential.getServiceURL(),
                        adminCredential.getUsername(), adminCredential.getPassword(), true);
            VSPHERE_SERVICE.set(serviceInstance);

        } catch (CredentialPersistenceException e) {
            logger.internal("Error retireving session from NVPF", e);
            return super.getServiceUrl();
        } catch (RemoteException e) {
            logger.internal("Error retireving session from NVPF", e);
            return super.getServiceUrl();
        } catch (MalformedURLException e) {
            logger.internal("Error retireving session from NVPF", e);
            return super.getServiceUrl();
        }

        // session string holds the id between double quotes
        sessionId = serviceInstance.getServerConnection().getSessionStr();
        // Keeps only the text between the first and the last double quote; for a session string of
        // session="abc123" this yields abc123. The string must contain two quotes, otherwise
        // substring throws.
        sessionId = sessionId.substring(sessionId.indexOf('\"') + 1, sessionId.lastIndexOf('\"'));
        serviceURL = serviceInstance.getServerConnection().getUrl().toString();

        String defaultURL = super.getServiceUrl();
        StringBuilder urlBuilder = new StringBuilder(defaultURL);

        // The result has the form <default URL>?sessionId=abc123&serviceUrl=<connection URL>;
        // NvpfHttpInvokerServiceExporter reads these two parameters back on the receiving side.
        urlBuilder.append("?sessionId=");
        urlBuilder.append(sessionId);

        urlBuilder.append("&serviceUrl=");
        urlBuilder.append(serviceURL);

        logger.internal("AdminSessionHttpInvokerProxyFactoryBean: Proxied RMI request URL to backend is: "
                + defaultURL);
        return urlBuilder.toString();
    }

    protected RemoteInvocationResult executeRequest(RemoteInvocation invocation)
            throws Exception {
         try {
              return getHttpInvokerRequestExecutor().executeRequest(this, invocation);
        } finally {
             // Being in the finally block, the logout runs whenever this thread holds a session,
             // whether the request returned or threw.
             if (VSPHERE_SERVICE.get() != null) {
                 logger.internal("Logging out the session");
                 VSPHERE_SERVICE.get().getSessionManager().logout();
              }
        }
  }

}
