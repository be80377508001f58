/*
 * Jetty authenticator that identifies a caller by the sessionId request parameter. For a mandatory
 * request it packs that ID and the full parameter map into VSphereRequestCredentials and asks the
 * configured login service to log in with the ID as the user name. A known or newly validated
 * identity becomes a UserAuthentication; otherwise the client gets 403. setConfiguration must run
 * before validateRequest, because the login service is taken from the stored configuration.
 */
package com.soltevo.nvpf.container.vsphere.security;

import com.soltevo.common.logging.NALogger;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.security.Authenticator;
import org.eclipse.jetty.security.ServerAuthException;
import org.eclipse.jetty.security.UserAuthentication;
import org.eclipse.jetty.security.authentication.DeferredAuthentication;
import org.eclipse.jetty.security.authentication.LoginAuthenticator;
import org.eclipse.jetty.server.Authentication;
import org.eclipse.jetty.server.UserIdentity;

public class VSphereAuthenticator 
	extends LoginAuthenticator {

    // Logger //////////////////////////////////////////////////////////////////
	private static final NALogger logger = NALogger.getLogger();
    
	// Instance Data ///////////////////////////////////////////////////////////

	public static final String AUTH_METHOD = "VSPHERE";
	
	// TODO is the "deferred" feature really needed for us?
	protected final DeferredAuthentication deferred = new DeferredAuthentication(this);
	
	/**
	 * Set through setConfiguration; validateRequest dereferences it to reach the login service.
	 */
	private Authenticator.AuthConfiguration configuration; 
	
	// Methods Override: LoginAuthenticator ///////////////////////////////////

	public Authentication validateRequest(ServletRequest req, ServletResponse res, boolean mandatory) throws ServerAuthException
	{
    	// When authentication is not mandatory for the path, Jetty's deferred authentication is
    	// returned instead, so no login happens here.
    	if (!mandatory)
    		return deferred;

		HttpServletRequest request = (HttpServletRequest)req;
        HttpServletResponse response = (HttpServletResponse)res;
        
        try
        {
    		// TODO ideally we would grab it only one place?
    		String vsphereSessionId = request.getParameter("sessionId");
    		
    		logger.debug("Checking with session ID");
    		
    		Map<String,String[]> parameterMap = request.getParameterMap();
            
            VSphereRequestCredentials requestCredentials 
            	= new VSphereRequestCredentials(vsphereSessionId, parameterMap);
            
            // Authenticate or retrieve an existing authentication that has the
            // same session ID
			UserIdentity userIdentity = configuration.getLoginService().login(vsphereSessionId, requestCredentials);
			
			// The response may be null here, so it is checked before use
			if (userIdentity == null && response != null)
			{
	    		logger.debug("Session ID is invalid");
				// The 403 goes to the client before null is returned, so no identity is attached
				// to the request.
				response.sendError(HttpServletResponse.SC_FORBIDDEN);
				
				return null;
			}
			
			return new UserAuthentication(getAuthMethod(), userIdentity);
        }
        catch (IOException e)
        {
        	// Only sendError raises IOException in this block; it is wrapped to fit the checked
        	// exception this method declares.
        	throw new ServerAuthException(e);
        }
	}

	public boolean secureResponse(
			ServletRequest request, 
			ServletResponse response, 
			boolean mandatory,	
			Authentication.User validatedUser) 
	throws ServerAuthException 
	{
		// No post-processing is done; every response is accepted unchanged.
		return true;
	}

	public String getAuthMethod()
	{
		return AUTH_METHOD;
	}

	public void setConfiguration(Authenticator.AuthConfiguration configuration) {
		this.configuration = configuration;
	}
}
