/*
 * REST endpoints that open and close vCenter sessions for version 1.0 and 2.0 clients. Login first
 * checks that an extension credential is registered through VSphereCredentialService, then runs
 * the vCenter login for the request's user name and password through the ServiceMediator and
 * returns the resulting session id. Logout resolves the session given in the vmware-api-session-id
 * header through ConnectionManager and then runs the logout through the mediator. The two versions
 * share this flow and differ in response type, paths, logging and the privilege annotation on the
 * 2.0 logout; failures are mapped onto VscApiException, InvalidRequestException and
 * CredentialServiceException.
 */
package com.soltevo.nvpf.restapi.controllers.authentication;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.register.VSphereCredentialService;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.CredentialServiceException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.authentication.LoginRequest;
import com.soltevo.nvpf.restapi.model.authentication.LoginResponse;
import com.soltevo.nvpf.restapi.modelv2.authentication.AuthToken;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.WsCallable;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * REST-API Controller class for handling user session.
 */
@Controller
@Api(tags = "User Authentication", description = "APIs for user authentication.")
public class AuthenticationController {
	
	/**
	 * Used for loginVcenter, logout and loginAndGetSessionById; login and logout run inside
	 * WsCallable wrappers handed to the mediator, while the session lookup before logout is called
	 * directly.
	 */
	@Autowired
	ConnectionManager wsConnectionManager;
	
	/**
	 * Receives each ServiceWrapper through handleRequest; results are read from the wrapper
	 * afterwards, and failures arrive as ApiException.
	 */
	@Autowired
	protected ServiceMediator mediator;
	/**
	 * Source of the registered extension info; login is refused when it or its credential is null.
	 */
	@Autowired
	private VSphereCredentialService vSphereCredentialService;
	
	/** define logger. */
    private static Logger logger = Logger.getLogger(AuthenticationController.class.getName());
	
    /**
     * This method is to create session using username and password.
     *
     * @param loginRequest LoginRequest object to hold auth details
     * @return LoginResponse object with sessionId
     * @throws VscApiException in case of failures
     * @throws CredentialServiceException if the login is rejected
     * @throws InvalidRequestException if the host details are not valid
     */
    @ApiOperation(value = "User login and generate a vmware-api-session-id.",  response = LoginResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value="/1.0/user/login", method = RequestMethod.POST)
    public @ResponseBody LoginResponse login(@RequestBody LoginRequest loginRequest) throws VscApiException, CredentialServiceException, InvalidRequestException {
        
    	// Both login paths contain "user/login", which SessionInterceptor's list treats as
    	// session-less, so its preHandle returns true for them before any session check.
    	LoginResponse loginResponse = null;
        
        // The registration check runs before the credentials are read, so an unregistered setup
        // fails without any vCenter call; getExtensionInfo is called twice, once for the null
        // check and once for the credential.
        try {
        	
        	// checking if extension is registred 
        	if(vSphereCredentialService.getExtensionInfo() == null || vSphereCredentialService.getExtensionInfo().getCredential() == null)
        	{
        		String msg = MsgKey.NO_VSC_REGISTERED.localize();
        		logger.error(msg);
        		throw new VscApiException(NvpfApplicationErrorCodes.PVVPVscNotRegistered.errorCodeLevel(),msg);
        	}
        }
        catch (Exception exception) {
        		// Any failure in the check, the not-registered case included, reaches the client
        		// with the VSCApiException code and the caught exception's localized message.
        		throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
		} 
        // fetch user details from request
        final String userName = loginRequest.getVcenterUserName();
        final String password = loginRequest.getVcenterPassword();
        
        // The login is wrapped for the mediator under the Login service id; the anonymous callable
        // captures userName and password, which is why they are final, and the session id is then
        // read from the wrapper via getRetval.
        ServiceWrapper<String> wrapper = new ServiceWrapper<String>(ServiceWrapper.ServiceType.SYNCHRONOUS,
                ServiceId.Login, new WsCallable<String>(ServiceId.Login) {
        
                @Override
                public String doWsCall() throws ApiException {
                    return wsConnectionManager.loginVcenter(userName, password);
                }
        });
        
        
        try {
            mediator.handleRequest(wrapper);
        } catch (ApiException e) {
        	// Failures are classified by the text of e.toString(): MalformedURLException in it
        	// means bad host details and becomes InvalidRequestException, RemoteException becomes
        	// VscApiException, and anything else is treated as a rejected login. The test is
        	// indexOf > 0, so the name must appear after the start of the string, as it does after
        	// the exception's class name.
        	if (e.toString().indexOf("MalformedURLException") > 0) {
				// not valid host details
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						"MalformedUrlException " + e.getLocalizedMessage());
			} else if (e.toString().indexOf("RemoteException") > 0) {
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
						"Remote Exception " + e.getMessage());
			} else {
				// CredentialServiceException
				// trim out prefix string from the exception description
				String errorMsg = e.getLocalizedMessage()
						.replaceAll("com.soltevo.nvpf.api.model.ApiException: NVPF-00004: ", "");
				// errorMsg is the localized message with the ApiException prefix removed by
				// replaceAll (a regex), e.g. "com.soltevo.nvpf.api.model.ApiException: NVPF-00004:
				// bad password" becomes "bad password".
				throw new CredentialServiceException(
						NvpfApplicationErrorCodes.CredentialServiceException.errorCodeLevel(), errorMsg);
			}
        }
        // Reached only when handleRequest did not throw; the value read here is returned to the
        // client as the session id.
        String sessionId = wrapper.getRetval();
        logger.info("User successfully logged in.");
       
        loginResponse = new LoginResponse();
        loginResponse.setVmwareApiSessionId(sessionId);
        // The 1.0 response also puts the session id into the localized success message.
        loginResponse.setResponseMessage(MsgKey.VSPHERE_SECURITY_LOGIN_SUCCESS.localize(sessionId));
        
        return loginResponse;
    }
    
	/**
	 * This method is to create session using username and password.
	 *
	 * @param loginRequest LoginRequest object to hold auth details
	 * @return AuthToken object with sessionId
	 * @throws VscApiException in case of failures
	 * @throws CredentialServiceException if the login is rejected
	 * @throws InvalidRequestException if the host details are not valid
	 */
	@ApiOperation(value = "User login and generate a vmware-api-session-id.", response = AuthToken.class, consumes = MediaType.APPLICATION_JSON_VALUE
			+ ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", "
					+ MediaType.APPLICATION_XML_VALUE)
	@RequestMapping(value = "/2.0/security/user/login", method = RequestMethod.POST)
	public @ResponseBody AuthToken loginV2(@RequestBody LoginRequest loginRequest)
			throws VscApiException, CredentialServiceException, InvalidRequestException {

		AuthToken loginResponse = null;

		// Same registration check, exception mapping and login flow as the 1.0 login; only the
		// response type and logging differ.
		try {

			// checking if extension is registred
			if (vSphereCredentialService.getExtensionInfo() == null
					|| vSphereCredentialService.getExtensionInfo().getCredential() == null) {
				String msg = MsgKey.NO_VSC_REGISTERED.localize();
				logger.error(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.PVVPVscNotRegistered.errorCodeLevel(), msg);
			}
		} catch (Exception exception) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					exception.getLocalizedMessage());
		}
		// fetch user details from request
		final String userName = loginRequest.getVcenterUserName();
		final String password = loginRequest.getVcenterPassword();

		ServiceWrapper<String> wrapper = new ServiceWrapper<String>(ServiceWrapper.ServiceType.SYNCHRONOUS,
				ServiceId.Login, new WsCallable<String>(ServiceId.Login) {

					@Override
					public String doWsCall() throws ApiException {
						return wsConnectionManager.loginVcenter(userName, password);
					}
				});

		try {
			mediator.handleRequest(wrapper);
		} catch (ApiException e) {
			// Same text-based classification as in login: malformed URL, remote failure, otherwise
			// rejected credentials.
			if (e.toString().indexOf("MalformedURLException") > 0) {
				// not valid host details
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						"MalformedUrlException " + e.getLocalizedMessage());
			} else if (e.toString().indexOf("RemoteException") > 0) {
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
						"Remote Exception " + e.getMessage());
			} else {
				// CredentialServiceException
				// trim out prefix string from the exception description
				String errorMsg = e.getLocalizedMessage()
						.replaceAll("com.soltevo.nvpf.api.model.ApiException: NVPF-00004: ", "");
				throw new CredentialServiceException(
						NvpfApplicationErrorCodes.CredentialServiceException.errorCodeLevel(), errorMsg);
			}
		}
		String sessionId = wrapper.getRetval();
		logger.info("User successfully logged in.");

		// Only the session id is set on the AuthToken.
		loginResponse = new AuthToken();
		loginResponse.setVmwareApiSessionId(sessionId);
		// The success message is localized with "****" in place of the session id, so the id is
		// not written to the debug log.
		logger.debug(MsgKey.VSPHERE_SECURITY_LOGIN_SUCCESS.localize("****"));

		return loginResponse;
	}
    
    /**
     * This method is to invalidate and remove existing session.
     *
     * @param sessionId String object holding sessionId
     * @return VscApiResponse object
     * @throws VscApiException in case of failures
     * @throws InvalidSessionException if the session is not valid
     */
    @ApiOperation(value = "User logout.", response = VscApiResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value="/1.0/user/logout", method = RequestMethod.POST)
    public @ResponseBody VscApiResponse logout(@RequestHeader("vmware-api-session-id") String sessionId) throws VscApiException, InvalidSessionException {
        // @RequestHeader defaults to required, so a request without vmware-api-session-id is
        // rejected by Spring MVC before this body runs.
        Boolean islogout = false;
        try{
        	// Resolves the header's session through the same call SessionInterceptor uses; if it
        	// throws, no logout is attempted and the catch blocks below report the failure.
        	wsConnectionManager.loginAndGetSessionById(sessionId);
        	
        	// sessionId is captured by the anonymous callable, so the parameter must stay
        	// effectively final; the callable returns true once logout returns without throwing.
        	ServiceWrapper<Boolean> wrapper = new ServiceWrapper<Boolean>(ServiceWrapper.ServiceType.SYNCHRONOUS,
        			ServiceId.Logout, new WsCallable<Boolean>(ServiceId.Logout) {
        	
        			@Override
        			public Boolean doWsCall() throws ApiException {
        				wsConnectionManager.logout(sessionId);
        				return true;
        			}
        	});
        	

			mediator.handleRequest(wrapper);
			islogout = wrapper.getRetval();

			
		} catch (ApiException e) {
			// Mediator failures keep their message but are reported with the generic
			// VSCApiException code.
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}catch (Exception e) {
			// Every other exception, including any raised by the session lookup, is logged at
			// debug and reported as VscApiException with its message.
			logger.debug("Exception occured in create and validate session. " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}
         
        // The 1.0 logout answers with a localized success message; the 2.0 version returns no
        // body.
        VscApiResponse response = new VscApiResponse();
        response.setResponseMessage(MsgKey.VSPHERE_SECURITY_LOGOUT_SUCCESS.localize());
        
        return response;
    }
    
	/**
	 * This method is to invalidate and remove existing session.
	 *
	 * @param sessionId
	 *            String object holding sessionId
	 * @throws VscApiException
	 *             in case of failures
	 * @throws InvalidSessionException
	 *             if the session is not valid
	 */
	@ApiOperation(value = "User logout.", consumes = MediaType.APPLICATION_JSON_VALUE + ", "
			+ MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", "
					+ MediaType.APPLICATION_XML_VALUE)
	@RequestMapping(value = "/2.0/security/user/logout", method = RequestMethod.POST)
	@ResponseStatus(HttpStatus.OK)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_AUTHENTICATION")
	public void logoutV2(@RequestHeader("vmware-api-session-id") String sessionId)
			throws VscApiException, InvalidSessionException {
		Boolean islogout = false;
		try {
			// Same lookup-then-logout sequence and error mapping as the 1.0 logout.
			wsConnectionManager.loginAndGetSessionById(sessionId);

			ServiceWrapper<Boolean> wrapper = new ServiceWrapper<Boolean>(ServiceWrapper.ServiceType.SYNCHRONOUS,
					ServiceId.Logout, new WsCallable<Boolean>(ServiceId.Logout) {

						@Override
						public Boolean doWsCall() throws ApiException {
							wsConnectionManager.logout(sessionId);
							return true;
						}
					});

			mediator.handleRequest(wrapper);
			islogout = wrapper.getRetval();

		} catch (ApiException e) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		} catch (Exception e) {
			logger.debug("Exception occured in create and validate session. " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}

		// Success is only logged; the client receives the empty 200 response declared by
		// @ResponseStatus.
		logger.debug(MsgKey.VSPHERE_SECURITY_LOGOUT_SUCCESS.localize());
	}

}
