package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.logging.MsgKey;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Comparator;

import org.apache.commons.collections.Closure;
import org.apache.commons.collections.Transformer;
import org.apache.commons.collections.TransformerUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Front end to ServiceInstanceManager that fills in the service URL and admin credentials from the
 * stored vSphere credential.
 */
@Component
public class ServiceInstanceProvider {
	private static final NALogger logger = NALogger.getLogger(); 

	/**
	 * Minimum vSphere version that the NVPF supports.
	 */
	static final String MIN_SUPPORTED_VSPHERE_VERSION = "5.5.0";
	
	@Autowired
	private ServiceInstanceManager serviceInstanceManager;
	@Autowired
	private VSphereCredentialStore vSphereCredentialStore;
	
    /**
     * This method validates that the service url can connect to VC and the VC that will be connected to is compatible with NVPF.
     * @param serviceUrl
     * @param username
     * @param password
     * @throws MalformedURLException
     * @throws RemoteException
     */
	public void validate(URL serviceUrl, String username, String password) 
			throws MalformedURLException, RemoteException {
		// Logs in with the supplied credentials, checks the version, and logs out again even when
		// the check throws.
		withServiceInstance(serviceUrl, username, password, new Closure() {
			@Override
			public void execute(Object si) {
				enforceVersion((ServiceInstance)si);
			}
		});
	}
	
	/**
	 * "5.1.0" fails and "5.5.0" or "6.0.0" pass. logger.error logs the message and its text
	 * becomes the exception message.
	 */
	void enforceVersion(ServiceInstance si) {
		String version = si.getAboutInfo().getVersion();
		Comparator<String> versionComparator = new VSphereApiVersionComparator();
		if (versionComparator.compare(version, MIN_SUPPORTED_VSPHERE_VERSION) < 0)  {
			String errMsg = logger.error(MsgKey.ERROR_NVPF_VSPHERE_UNSUPPORTED_VERSION, version, 
					si.getServerConnection().getUrl(), MIN_SUPPORTED_VSPHERE_VERSION);
			// Unchecked, so it can leave Closure.execute, which cannot declare checked exceptions.
			throw new UnsupportedVersionException(errMsg);
		}
	}
	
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
		return serviceInstanceManager.withServiceInstance(serviceUrl, username, password, transformer);
	}

	/**
	 * Executes the given transformer against the service URL of the stored vSphere credential.
	 * 
	 * @param username
	 * @param password
	 * @param transformer
	 * @return transformed object
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public Object withServiceInstance(String username, String password, Transformer transformer)
			throws  MalformedURLException, RemoteException, IllegalStateException {
		// The URL comes from the stored credential, but the username and password are the
		// caller's; throws IllegalStateException when no credential is stored.
		return withServiceInstance(getServiceURL(), username, password, transformer);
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
		serviceInstanceManager.withServiceInstance(serviceUrl, username, password, closure);
	}
	
	/**
	 * Executes the given closure against the service URL of the stored vSphere credential.
	 * 
	 * @param username
	 * @param password
	 * @param closure
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public void withServiceInstance(String username, String password, Closure closure)
			throws  MalformedURLException, RemoteException {
		withServiceInstance(getServiceURL(), username, password, closure);
	}

	/**
	 * Credentialless call.  Pass in an existing session id and the ServiceInstance
	 * reuses that session.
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
		return serviceInstanceManager.withServiceInstance(serviceUrl, sessionId, transformer);
	}
	
	/**
	 * Get the service instance for the given session id, using the stored service URL.
	 * 
	 * @param sessionId
	 * @param transformer
	 * @return transformed object
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public Object withServiceInstance(String sessionId, Transformer transformer)
			throws  MalformedURLException, RemoteException {
		// The stored URL is read fresh on each call, so a changed credential takes effect at once.
		return withServiceInstance(getServiceURL(), sessionId, transformer);
	}
	
	/**
	 * Credentialless call.  Pass in an existing session id and the ServiceInstance
	 * reuses that session.
	 * 
	 * @param serviceUrl
	 * @param sessionId
	 * @param closure
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public void withServiceInstance(URL serviceUrl, String sessionId, Closure closure)
			throws  MalformedURLException, RemoteException {
		serviceInstanceManager.withServiceInstance(serviceUrl, sessionId, closure);
	}
	
	/**
	 * Executes the given closure using the service instance for the given session id.
	 * 
	 * @param sessionId
	 * @param closure
	 * @throws MalformedURLException
	 * @throws RemoteException
	 */
	public void withServiceInstance(String sessionId, Closure closure)
			throws  MalformedURLException, RemoteException {
		withServiceInstance(getServiceURL(), sessionId, closure);
	}
	
	/**
	 * Get the admin's service instance.
	 * 
	 * @param closure
	 * @throws CredentialPersistenceException 
	 * @throws MalformedURLException
	 * @throws RemoteException
	 * @throws IllegalStateException
	 */
	public void withAdminServiceInstance(Closure closure)
			throws CredentialPersistenceException, MalformedURLException, RemoteException, IllegalStateException {
		withAdminServiceInstance(TransformerUtils.asTransformer(closure));
	}
	
	/**
	 * Get the admin's service instance.
	 * 
	 * @param transformer
	 * @return transformed object
	 * @throws CredentialPersistenceException 
	 * @throws MalformedURLException
	 * @throws RemoteException
	 * @throws IllegalStateException
	 */
	public Object withAdminServiceInstance(Transformer transformer)
			throws  CredentialPersistenceException, MalformedURLException, RemoteException, IllegalStateException {
		// The credential is read here and again inside getServiceURL, so both reads must find it.
		VSphereCredential vsphereCred = vSphereCredentialStore.getVSphereCredential(); 
		if (vsphereCred == null) {
			throw new IllegalStateException(logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_NOT_SET));
		}
		
		// Goes through the credentialed path, so the admin session is always logged out
		// afterwards.
		return withServiceInstance(vsphereCred.getUsername(), vsphereCred.getPassword(), transformer);
	}

	/**
	 * Retrieves the service URL from the stored vSphere credential
	 * @return current service url in admin credential
	 */
	private URL getServiceURL() {
		// Any store failure is wrapped unchecked, and a missing credential gives
		// IllegalStateException.
		try {
			VSphereCredential cred = vSphereCredentialStore.getVSphereCredential();
			if (null != cred) {
				return cred.getServiceURL();
			}
		} catch (Exception e) { 
			throw new RuntimeException(e);
		}
		throw new IllegalStateException(logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_NOT_SET));
	}
}
