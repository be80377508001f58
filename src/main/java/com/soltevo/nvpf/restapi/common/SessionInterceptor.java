package com.soltevo.nvpf.restapi.common;

import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.register.CredentialServiceException;
import com.soltevo.nvpf.register.VSphereCredentialService;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;

import java.util.Arrays;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * Interceptor class that verifies VMware session information.
 */
public class SessionInterceptor implements HandlerInterceptor{

	@Autowired
	protected ApiUtil apiUtil;
	
	@Autowired
	ConnectionManager wsConnectionManager;
	@Autowired
	private VSphereCredentialService vSphereCredentialService;
    public static final String SESSION_NOT_VALID   = "not valid or empty";
    public static final String SESSION_EXPIRED   = "Session expired or invalid Session ID.";
    
    @Autowired
    protected ServiceMediator mediator;
    
	String[] urls = {"user/login", "/admin/vsc", "/extension", "api/rest/v2/api-docs", "swagger-ui.html" , "api/rest/webjars/",
			         "api/rest/swagger-resources", "/appliance/management/", "security/certificate", "/product-detail",
			         "support/logs", "system/network", "system/security","system/time","logs/configuration","plugin/vcenter"};
	
	HashSet<String> urlSet = new HashSet<String>(Arrays.asList(urls));
	
	final String REGISTER_EXTENSION_URL = "/2.0/plugin/vcenter";
	
	
	/** define logger. */
    private static Logger logger = Logger.getLogger(SessionInterceptor.class.getName());

    /**
     * Method to verify session ID passed from client.
     *
     * @param request HTTP servlet request object
     * @param response HTTP servlet response object
     * @param handler handler instance to be used for processing 
     * @return true if the URL is session less or the session is validated
     * @throws Exception exception object in case of failures
     */
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

		try {

			String url = requestPath(request);
			//for re-registration of extension the session less URLs are not skipped
			if (!(url.contains(REGISTER_EXTENSION_URL) && request.getMethod().equals("DELETE"))) {
				// calls out from these URLs will be session less.
				for (String uri : urlSet) {
					if (url.contains(uri)) {
						return true;
					}
				}
			}
			
			//checking if extension is registered and then authenticating the URL for sessions.
			try {
				// checking if extension is registred
				if (vSphereCredentialService.getExtensionInfo() == null
						|| vSphereCredentialService.getExtensionInfo().getCredential() == null) {
					String msg = MsgKey.NO_VSC_REGISTERED.localize();
					logger.error(msg);
					throw new ResourceNotFoundException(
							NvpfApplicationErrorCodes.PVVPVscNotRegistered.errorCodeLevel(), msg);
				}
			} catch (CredentialServiceException exception) {
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
						exception.getLocalizedMessage());
			}
			
			if (request.getHeader("vmware-api-session-id") == null) {
				logger.debug(
						"InvalidSessionException occured in create and validate session. vmware-api-session-id is null.");
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
						MsgKey.VSPHERE_SECURITY_NO_VALID_SESSION_ID.localize());
			}

			wsConnectionManager.loginAndGetSessionById(request.getHeader("vmware-api-session-id"));

		} catch (InvalidSessionException ise) {
			 if (ise.toString().indexOf(SESSION_NOT_VALID) > 0) {
		            // if session id passed in header is not valid or empty.
		            throw new VscApiException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
		            		MsgKey.VSPHERE_SECURITY_NO_VALID_SESSION_ID.localize());
		        }
		        else {
			logger.debug("InvalidSessionException occured in create and validate session. " + ise.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_NO_USER_SESSION.localize(request.getHeader("vmware-api-session-id")));
		        }
		} catch (Exception ex) {
			logger.debug("Exception occured in create and validate session. " + ex.getMessage());
			if (ex.toString().indexOf(SESSION_EXPIRED) > 0) {

				throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
						MsgKey.VSPHERE_SECURITY_NO_USER_SESSION.localize(request.getHeader("vmware-api-session-id")));
			} else {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), ex.getMessage());
			}
		}
		return true;
	}

	/**
	 * Builds the request path (context path, servlet path and the handler's mapped pattern, or the
	 * decoded path info where none was set) without host, path parameters or query string, so a
	 * path variable's value is never matched against the session-less URLs.
	 */
	private String requestPath(HttpServletRequest request) {
		Object pattern = request.getAttribute(HandlerMapping.BEST_MATCHING_PATTERN_ATTRIBUTE);
		String pathInfo = pattern != null ? pattern.toString() : request.getPathInfo();
		return request.getServletContext().getContextPath() + request.getServletPath()
				+ (pathInfo == null ? "" : pathInfo);
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {

	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {

	}
	

	
}
