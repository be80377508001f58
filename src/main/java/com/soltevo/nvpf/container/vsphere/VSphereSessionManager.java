package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.vmware.vijava.vim25.UserSession;
import com.vmware.vijava.vim25.mo.ServiceInstance;
import com.vmware.vijava.vim25.mo.SessionManager;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Closure;
import org.apache.commons.collections.Transformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VSphereSessionManager {

	private final static NALogger logger = NALogger.getLogger();

	@Autowired
	private ServiceInstanceProvider serviceInstanceProvider;

	@Autowired
	private List<VSphereSessionManagerObserver> observers;

	/**
	 * Keyed by SOAP session id. It is a plain HashMap, so every access goes through synchronized
	 * methods on this object.
	 */
	private final Map<String, VSphereSession> cache = new HashMap<String, VSphereSession>();

	/**
	 * Checks to see if the VSphereSession is still active, has not been timed
	 * out
	 * 
	 * @param sessionManager
	 * @param session
	 * @return <code>true</code> if the session is still active <br>
	 *         <code>false</code> otherwise.
	 * @throws RemoteException
	 */
	public boolean isActive(SessionManager sessionManager, VSphereSession session) throws RemoteException {
		return sessionManager.sessionIsActive(session.getSessionId(), session.getUsername());
	}

	/**
	 * Checks to see if the VSphereSession is still active, has not been timed
	 * out
	 * 
	 * @param session
	 * @return <code>true</code> if the session is still active <br>
	 *         <code>false</code> otherwise.
	 * @throws RemoteException
	 * @throws MalformedURLException
	 */
	public boolean isActive(final VSphereSession session)
	        throws CredentialPersistenceException, MalformedURLException, RemoteException {

		if (session == null) {
			return false;
		}
		// Null or any non-Boolean result counts as inactive, as does a RemoteException raised
		// inside the transformer.
		return Boolean.TRUE.equals(serviceInstanceProvider.withAdminServiceInstance(new Transformer() {

			@Override
			public Object transform(Object input) {
				try {
					ServiceInstance adminServiceInstance = (ServiceInstance) input;
					SessionManager sessionManager = adminServiceInstance.getSessionManager();
					return isActive(sessionManager, session);
				} catch (RemoteException e) {
					logger.internal("RemoteException occurred while checking to see if a vSphere session is active", e);
					return false;
				}
			}
		}));
	}

	/**
	 * Add a new session to a cache. If there is already an session with the
	 * same SOAP session id in the cache, no new session is added: the existing
	 * session will be returned.
	 * 
	 * @param soapSessionId
	 *            a SOAP session ID, e.g. ${auth.details.key}
	 * @return the vSphere session that was added, or the existing session if
	 *         one was already found.
	 * @throws RemoteException
	 * @throws MalformedURLException
	 */
	public synchronized VSphereSession addSession(String soapSessionId)
	        throws RemoteException, MalformedURLException {
		// Only a cache miss contacts vCenter. Observers are notified only when a new entry is
		// inserted, never for a repeated id.
		VSphereSession session = findSession(soapSessionId);
		if (session == null) {
			// Uses a service instance for the caller's SOAP session rather than the admin one, so
			// the key and user name come from that caller's current session.
			UserSession userSession = getUserSessionBySoapSessionId(soapSessionId);
			String sessionId = userSession.getKey();
			String username = userSession.getUserName();

			session = new VSphereSession(sessionId, soapSessionId, username);
			logger.internal("Add new vSphere session to cache: " + session);
			cache.put(soapSessionId, session);
			notifySessionAdded(session);
		}
		return session;
	}

	/**
	 * Remove a session from the cache.
	 * 
	 * @param soapSessionId
	 *            a SOAP session ID, e.g. ${auth.details.key}
	 */
	public synchronized void removeSession(String soapSessionId) {
		// Removing an unknown id is a no-op and notifies no one.
		VSphereSession session = cache.remove(soapSessionId);
		if (session != null) {
			logger.internal("Removed vSphere session from cache: " + session);
			notifySessionRemoved(session);
		}
	}

	public synchronized VSphereSession findSession(String soapSessionId) {
		return cache.get(soapSessionId);
	}

	/**
	 * Holds this object's lock for the whole remote check, so addSession, removeSession and
	 * findSession block until the purge finishes.
	 */
	public synchronized void purgeInactiveSessions() {
		try {
			serviceInstanceProvider.withAdminServiceInstance(new Closure() {
				@Override
				public void execute(Object input) {
					ServiceInstance adminServiceInstance = (ServiceInstance) input;
					SessionManager sessionManager = adminServiceInstance.getSessionManager();

					Iterator<Map.Entry<String, VSphereSession>> i = cache.entrySet().iterator();
					while (i.hasNext()) {
						VSphereSession session = i.next().getValue();
						try {
							if (!isActive(sessionManager, session)) {
								logger.internal("Removing inactive vSphere session: " + session);
								// Removal goes through the iterator so the map can change during
								// the loop without a ConcurrentModificationException.
								i.remove();
								notifySessionRemoved(session);
							}
						} catch (RemoteException e) {
							// A session whose status cannot be determined is kept for the next
							// run.
							logger.internal(
							        "RemoteException occurred while determining if a vSphere session is active", e);
						}
					}
				}
			});
		} catch (RemoteException e) {
			logger.internal("RemoteException occurred while purging inactive sessions", e);
		} catch (MalformedURLException e) {
			logger.internal("MalformedURLException occurred while purging inactive sessions", e);
		} catch (CredentialPersistenceException e) {
			logger.internal(
			        "CredentialPersistenceException occurred while getting admin vSphere credentials to purge inactive vSphere sessions.",
			        e);
		}
	}

	public UserSession getUserSessionBySoapSessionId(String soapSessionId)
	        throws RemoteException, MalformedURLException {
		return (UserSession) serviceInstanceProvider.withServiceInstance(soapSessionId, new Transformer() {
			@Override
			public Object transform(Object input) {
				ServiceInstance serviceInstance = (ServiceInstance) input;
				SessionManager sessionManager = serviceInstance.getSessionManager();
				UserSession userSession = sessionManager.getCurrentSession();
				return userSession;
			}
		});
	}

	/**
	 * Called while this manager's lock is held, so an observer that calls back into the
	 * synchronized methods runs on the same thread without deadlock, but it does block other
	 * callers.
	 */
	private void notifySessionAdded(VSphereSession session) {
		for (VSphereSessionManagerObserver observer : getObservers()) {
			observer.notifySessionAdded(session);
		}
	}

	private void notifySessionRemoved(VSphereSession session) {
		for (VSphereSessionManagerObserver observer : getObservers()) {
			observer.notifySessionRemoved(session);
		}
	}

	public List<VSphereSessionManagerObserver> getObservers() {
		return observers;
	}

	public void setObservers(List<VSphereSessionManagerObserver> observers) {
		this.observers = observers;
	}
}
