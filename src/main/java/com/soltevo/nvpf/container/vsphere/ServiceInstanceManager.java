package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.logging.NALogger;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import org.apache.commons.collections.Closure;
import org.apache.commons.collections.Transformer;
import org.apache.commons.collections.TransformerUtils;
import org.springframework.stereotype.Component;

/**
 * Opens ServiceInstance connections either from credentials or from an existing session id.
 */
@Component
public class ServiceInstanceManager {
	private static final NALogger logger = NALogger.getLogger(); 
	/**
	 * Executes the given transformer using an open ServiceInstance and ensures
	 * that the ServiceInstance is logged out once the transformer completes
	 * 
	 * @param serviceUrl
	 * @param username
	 * @param password
	 * @param transformer
	 * @return transformed object
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public Object withServiceInstance(URL serviceUrl, String username, String password, Transformer transformer)
			throws  MalformedURLException, RemoteException {
		ServiceInstance serviceInstance = null;
		try {
			// Logout runs only if creation succeeded. It still runs when the transformer throws,
			// but an exception from logout replaces the original one.
			serviceInstance = createServiceInstance(serviceUrl, username, password);
			return transformer.transform(serviceInstance);
		} finally {
			if (serviceInstance != null) {
				serviceInstance.getSessionManager().logout();
			}
		}
	}
	
	/**
	 * Executes the given closure using an open ServiceInstance and ensures
	 * that the ServiceInstance is logged out once the closure completes
	 * 
	 * @param serviceUrl
	 * @param username
	 * @param password
	 * @param closure
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public void withServiceInstance(URL serviceUrl, String username, String password, Closure closure)
			throws  MalformedURLException, RemoteException {
		// The closure is adapted to a transformer whose result is discarded.
		withServiceInstance(serviceUrl, username, password, TransformerUtils.asTransformer(closure));
	}
	
	/**
	 * Credentialless call.  Pass in an existing session id and the ServiceInstance
	 * reuses that session.
	 * 
	 * Executes the given transformer using the ServiceInstance; the session is not
	 * logged out afterwards.
	 * 
	 * @param serviceUrl
	 * @param sessionId
	 * @param transformer
	 * @return transformed object
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public Object withServiceInstance(URL serviceUrl, String sessionId, Transformer transformer)
			throws  MalformedURLException, RemoteException {
		// No logout here: the session belongs to the caller and must stay usable after the call.
		return transformer.transform(createServiceInstance(serviceUrl, sessionId));
	}
	
	/**
	 * Credentialless call.  Pass in an existing session id and the ServiceInstance
	 * reuses that session.
	 * 
	 * Executes the given closure using the ServiceInstance; the session is not
	 * logged out afterwards.
	 * 
	 * @param serviceUrl
	 * @param sessionId
	 * @param closure
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public void withServiceInstance(URL serviceUrl, String sessionId, Closure closure)
			throws  MalformedURLException, RemoteException {
		withServiceInstance(serviceUrl, sessionId, TransformerUtils.asTransformer(closure));
	}
	
	/**
	 * Create a service instance bound to an existing session.  The other option is
	 * to call createServiceInstance(URL, String, String) - which provides a set of
	 * credentials to be used to open a connection.
	 * 
	 * @param serviceUrl
	 * @param sessionId
	 * @return service instance
	 * @throws RemoteException 
	 * @throws MalformedURLException 
	 */
	private ServiceInstance createServiceInstance(URL serviceUrl, String sessionId) throws RemoteException, MalformedURLException {
		logger.internal("[%s] createServiceInstance: url: %s", getClass(), serviceUrl);
		// The session id is passed as a cookie string rather than as credentials, so no new login
		// happens.
		return new ServiceInstance(serviceUrl, getSoapSessionString(sessionId), false /* validate certificates */);
	}
	
	/**
	 * Create a service instance using the supplied credentials
	 * 
	 * @param serviceUrl
	 * @param username
	 * @param password
	 * @return service instance
	 * @throws RemoteException 
	 * @throws MalformedURLException 
	 */
	private ServiceInstance createServiceInstance(URL serviceUrl, String username, String password) throws RemoteException, MalformedURLException {
		return new ServiceInstance(serviceUrl, username, password, false /* validate certificates */);
	}

	/**
	 * Format for using a specific session with the service instance.
	 * @param sessionId
	 * @return session cookie string
	 */
	private String getSoapSessionString(final String sessionId) {
		// E.g. id abc gives vmware_soap_session="abc".
		return String.format("vmware_soap_session=\"%s\"", sessionId);
	}
}
