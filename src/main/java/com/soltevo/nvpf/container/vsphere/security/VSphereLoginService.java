/*
 * Jetty login service that uses the vSphere session ID as the user name and caches identities in
 * the user map of HashLoginService. login returns a cached identity when there is one. Otherwise
 * it builds a read-only Subject around a VSphereUserPrincipal, then asks VSphereSessionManager
 * whether the session is live, adding the session back to its cache if vSphere still knows it.
 * login caches only identities that pass this check. invalidate drops an entry, and the session
 * manager observer calls it when a session is removed.
 */
package com.soltevo.nvpf.container.vsphere.security;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.container.vsphere.VSphereSession;
import com.soltevo.nvpf.container.vsphere.VSphereSessionManager;
import com.soltevo.nvpf.logging.MsgKey;
import com.vmware.vijava.vim25.UserSession;

import java.io.IOException;
import java.security.Principal;

import javax.security.auth.Subject;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.IdentityService;
import org.eclipse.jetty.server.UserIdentity;
import org.eclipse.jetty.util.security.Credential;
import org.springframework.beans.factory.annotation.Autowired;

public class VSphereLoginService
	extends HashLoginService 
{
    // Logger //////////////////////////////////////////////////////////////////
    private static final NALogger logger = NALogger.getLogger();
    
	@Autowired
	private VSphereSessionManager vSphereSessionManager;
	
	/**
	 * @see HashLoginService#login(String, Object)
	 */
	@Override
	public UserIdentity login(String username, Object credentials)
	{
		if (username == null) {
			logger.debug("User name is null.");
			return null;
		}

		logger.debug("Login with username");

		// A cache hit skips every session check, so a cached identity is reused until invalidate
		// removes it.
		UserIdentity userIdentity = getUsers().get(username);
		if ( userIdentity != null ) {
			logger.debug("User is already logged in");
			return userIdentity;
		}
		
		logger.debug("Creating user identity");
		userIdentity = createUserIdentity(credentials);
		if ( isValidVsphereSession(userIdentity)) {
			logger.debug("Caching user");
			putUser(username, userIdentity);
			return userIdentity;
		}
		
		return null;

	}
	
	public void invalidate(String vSphereSessionId) 
	{
		// Keyed by session ID, the same value login uses as the user name.
		getUsers().remove(vSphereSessionId);
	}

	private boolean isValidVsphereSession(UserIdentity userIdentity){
		// check if session is still valid
		Principal principal = userIdentity.getUserPrincipal();
		if ( principal instanceof VSphereUserPrincipal ) {
			VSphereUserPrincipal vsphereUserPrincipal = (VSphereUserPrincipal) principal;
			// Both a non-empty session ID and a serviceUrl parameter are needed; getServiceURL
			// throws a RuntimeException if that parameter is not a valid URL.
			if ( !StringUtils.isEmpty(vsphereUserPrincipal.getSessionId())
					&& vsphereUserPrincipal.getServiceURL() != null )
			{
				try {
					// The manager's session cache is checked first; on a miss vSphere is asked by
					// SOAP session ID, and the session is added back only if vSphere returns one.
					VSphereSession vSphereSession = vSphereSessionManager.findSession(vsphereUserPrincipal.getSessionId());

					if ( vSphereSession == null ) {
						logger.debug("Current session ID not found in cache");
						UserSession userSession = vSphereSessionManager.getUserSessionBySoapSessionId(vsphereUserPrincipal.getSessionId());
						if ( userSession != null ) {
							// Add the session back to the cache if vSphere
							// still knows it
							vSphereSession = vSphereSessionManager.addSession(vsphereUserPrincipal.getSessionId());
							logger.debug("Added current session ID cache");
						}
					}

					// isActive has the final say; a false answer logs the principal and rejects
					// the login.
					if ( !vSphereSessionManager.isActive(vSphereSession) ) {
						logger.error(MsgKey.VSPHERE_SECURITY_NO_USER_SESSION, 
								new Object[] {
									principal
								});
						return false;
					}
					
					return true;
				}
				catch (IOException e) {
					// An I/O failure while checking the session rejects the login instead of
					// propagating.
					logger.error(MsgKey.VSPHERE_SECURITY_CREATE_SERVICE_FAILURE, 
						new Object[] {
							principal,
							e
						});
					return false;
				} catch (CredentialPersistenceException e) {
					logger.internal("Failed to access stored VMware vSphere credentials", e);
					// A failure to read stored credentials does not reject the login; it escapes
					// as an unchecked exception.
					throw new RuntimeException("Failed to access stored VMware vSphere credentials");
				}

			}
			logger.debug("Principal has empty session ID or service URL");
			return false;
		}
		logger.debug("Principal is not of type VSphereUserPrincipal");
		return false;
	}

	private UserIdentity createUserIdentity(Object credentials)
	{
		VSphereRequestCredentials requestCredentials = null;

		if (credentials instanceof VSphereRequestCredentials) {
			requestCredentials = (VSphereRequestCredentials) credentials;

			VSphereUserPrincipal principal = createPrincipal(requestCredentials);

			// The session ID also serves as the private credential in the Subject, which is made
			// read-only before the identity is built.
			Credential credential = Credential.getCredential(requestCredentials.getSessionId());
			Subject subject = new Subject();

			
			subject.getPrincipals().add(principal);
			subject.getPrivateCredentials().add(credential);
			subject.setReadOnly();
			// The identity carries no roles, so container role checks never match it.
			return getIdentityService().newUserIdentity(subject, principal, IdentityService.NO_ROLES);
		}

		return null;
	}
	
	private VSphereUserPrincipal createPrincipal(VSphereRequestCredentials requestCredentials) 
	{
		return new VSphereUserPrincipal(
				requestCredentials.getSessionId(),
				requestCredentials.getParameterMap());
	}
}
