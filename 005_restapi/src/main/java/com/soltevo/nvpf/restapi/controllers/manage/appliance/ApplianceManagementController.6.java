package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.AddStaticRouteAppMgtService;
import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.DeleteStaticRouteAppMgtService;
import com.soltevo.appliance.management.service.GetCertificateDetailAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.RequiredParamsCodes;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GetCertificateDetail;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.StaticRoute;
import com.soltevo.nvpf.restapi.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Spring controller for appliance static routes and the certificate query. Each operation gets its
 * service from ApplianceManagementServiceFactory by type, fills the service's inputs, calls
 * execute(), and turns a false status into an exception. Version 1.0 endpoints return a
 * VscApiResponse message; version 2.0 endpoints return nothing and reply 200.
 */
@Controller
@Api(tags = { "Appliance Management" }, description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

	private static Logger logger = Logger.getLogger(ApplianceManagementController.class.getName());
	
	@RequestMapping(method = RequestMethod.DELETE, value = "/1.0/appliance/management/network-settings/static-route")
	@ResponseBody
	@RequiredParamsCodes(value = "username:CredentialPersistenceException, password:CredentialPersistenceException, "
			+ "host-or-network:StaticRouteInvalidHost, gateway:StaticRouteInvalidGateway")
	@ApiOperation(value = "Delete static-route details.", response = VscApiResponse.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	public VscApiResponse deleteStaticRoute(
			
			 @RequestHeader(value = "username", required = true) String username,
			 
		     @RequestHeader(value = "password", required = true) String password,
			 
			 @RequestHeader(value = "host-or-network", required = true) String hostname,
			 
			 @RequestHeader(value = "gateway", required = true) String gateway
			
) throws ApplianceManagementServiceException,InvalidRequestException {
		// The response object is created before the try, but its message is set only after a
		// successful execute(). Every failure path throws instead of returning it.
		VscApiResponse res = new VscApiResponse();
				
		try {
			
			logger.info("Rest API for deleteStaticRoute - Entered");
			
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.DeleteStaticRoute);
			
			DeleteStaticRouteAppMgtService deleteStaticRouteAppMgtService = (DeleteStaticRouteAppMgtService) service;
			
			// Host is checked before gateway. When both headers are blank, only the host error is
			// reported.
			if (StringUtil.emptyOrNull(hostname)) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.StaticRouteInvalidHost.errorCode(),
						"host " + MsgKey.ISREQUIRED.localize());
			} else if (StringUtil.emptyOrNull(gateway)) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.StaticRouteInvalidGateway.errorCode(),
						"gateway " + MsgKey.ISREQUIRED.localize());
			}
			
			// After the two checks above both values are non-empty, so this condition is always
			// true when reached.
			if(StringUtil.notEmptyOrNull(hostname) && StringUtil.notEmptyOrNull(gateway)) {
				deleteStaticRouteAppMgtService.setGateway(gateway);
				deleteStaticRouteAppMgtService.setHost(hostname);
				
				ApplianceManagementServiceResponse response = deleteStaticRouteAppMgtService.execute();
				if (!response.getStatus()) {
					throw new VscApiException(ApplianceManagementErrorCodes.DeleteStaticRoute.errorCode(), response.getMsg());
				}
				// The service's own message goes back to the caller unchanged.
				res.setResponseMessage(response.getMsg());
			}
			
		} catch (InvalidRequestException e) {
			logger.error("deleteStaticRoute API InvalidRequestException: " + e.getErrorMessage());
			// Validation errors are rethrown with the same code and message. This handler comes
			// before the catch-all Exception handler, so a missing header is never reported as a
			// delete failure. Moving it below that handler would change the error code the client
			// sees.
			throw new InvalidRequestException(e.getErrorCode(), e.getErrorMessage());
		} catch (VscApiException e) {
			logger.error("deleteStaticRoute API VscApiException: " + e.getErrorMessage());
			// A false status from execute() arrives here as a VscApiException. It is rethrown with
			// the DeleteStaticRoute code and the DELETE_STATIC_ROUTE_ERROR text. That keeps a
			// refused delete apart from a failed call, which the next two handlers report as
			// DeleteStaticRouteFailure.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.DeleteStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_ERROR.localize(e.getErrorMessage()));
		} catch (ApplianceManagementServiceException e) {
			logger.error("deleteStaticRoute API ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.DeleteStaticRouteFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_FAILURE.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("deleteStaticRoute API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.DeleteStaticRouteFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_FAILURE.localize(e.getMessage()));
		}
		logger.info("Rest API for deleteStaticRoute - Exit");
		
		return res;
	}
	
	// Same work as the 1.0 delete, except that it always replies 200 with no body when no
	// exception is thrown.
	@RequestMapping(method = RequestMethod.DELETE, value = "/2.0/system/network/routes")
	@RequiredParamsCodes(value = "username:CredentialPersistenceException, password:CredentialPersistenceException, "
			+ "host-or-network:StaticRouteInvalidHost, gateway:StaticRouteInvalidGateway")
	@ApiOperation(value = "Delete static-route details.", consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@ResponseStatus(HttpStatus.OK)
	public void deleteStaticRouteV2(
			
			 @RequestHeader(value = "username", required = true) String username,
			 
		     @RequestHeader(value = "password", required = true) String password,
			 
			 @RequestHeader(value = "host-or-network", required = true) String hostname,
			 
			 @RequestHeader(value = "gateway", required = true) String gateway
			
) throws ApplianceManagementServiceException,InvalidRequestException {
				
		try {
			
			logger.info("Rest API for deleteStaticRoute - Entered");
			
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.DeleteStaticRoute);
			
			DeleteStaticRouteAppMgtService deleteStaticRouteAppMgtService = (DeleteStaticRouteAppMgtService) service;
			
			// Same validation order as the 1.0 delete: host first, then gateway.
			if (StringUtil.emptyOrNull(hostname)) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.StaticRouteInvalidHost.errorCode(),
						"host " + MsgKey.ISREQUIRED.localize());
			} else if (StringUtil.emptyOrNull(gateway)) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.StaticRouteInvalidGateway.errorCode(),
						"gateway " + MsgKey.ISREQUIRED.localize());
			}
			
			if(StringUtil.notEmptyOrNull(hostname) && StringUtil.notEmptyOrNull(gateway)) {
				deleteStaticRouteAppMgtService.setGateway(gateway);
				deleteStaticRouteAppMgtService.setHost(hostname);
				
				ApplianceManagementServiceResponse response = deleteStaticRouteAppMgtService.execute();
				if (!response.getStatus()) {
					throw new VscApiException(ApplianceManagementErrorCodes.DeleteStaticRoute.errorCode(), response.getMsg());
				}
				// The 2.0 endpoint returns no body, so the service message is kept only in the
				// debug log.
				logger.debug(response.getMsg());
			}
			
		} catch (InvalidRequestException e) {
			logger.error("deleteStaticRoute API InvalidRequestException: " + e.getErrorMessage());
			throw new InvalidRequestException(e.getErrorCode(), e.getErrorMessage());
		} catch (VscApiException e) {
			logger.error("deleteStaticRoute API VscApiException: " + e.getErrorMessage());
			// Same mapping as the 1.0 delete, so both versions report identical codes for the same
			// failure.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.DeleteStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_ERROR.localize(e.getErrorMessage()));
		} catch (ApplianceManagementServiceException e) {
			logger.error("deleteStaticRoute API ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.DeleteStaticRouteFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_FAILURE.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("deleteStaticRoute API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.DeleteStaticRouteFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_FAILURE.localize(e.getMessage()));
		}
		logger.info("Rest API for deleteStaticRoute - Exit");
	}
	
	@RequestMapping(method = RequestMethod.PUT, value = "/1.0/appliance/management/network-settings/static-route")
	@ResponseBody
	@RequiredParamsCodes(value = "username:CredentialPersistenceException, password:CredentialPersistenceException, "
			+ "host-or-network:StaticRouteInvalidHost, gateway:StaticRouteInvalidGateway")
	@ApiOperation(value = "Add a Static route details.",
	notes = "Note: To add a netmask, place the number of bits to mask at the end of network address: 192.168.45.0/16,192.168.45.0/32 ",
	response = VscApiResponse.class,  
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public VscApiResponse addStaticRoute(
			
			 @RequestHeader(value = "username", required = true) String username,
			 
		     @RequestHeader(value = "password", required = true) String password,
			 
			 @RequestHeader(value = "host-or-network", required = true) String host,
			 
			 @RequestHeader(value = "gateway", required = true) String gateway
			
) throws ApplianceManagementServiceException,InvalidRequestException {
		
		logger.info("Rest API for Add Static Route - Entered");
		ApplianceManagementServiceResponse response = null;
		try {
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.AddStaticRoute);
			AddStaticRouteAppMgtService addStaticRouteService = (AddStaticRouteAppMgtService) service;
			// Host is validated before gateway, and only one error is reported per request.
			if (StringUtil.emptyOrNull(host)) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.StaticRouteInvalidHost.errorCode(),
						"host " + MsgKey.ISREQUIRED.localize());
			} else if (StringUtil.emptyOrNull(gateway)) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.StaticRouteInvalidGateway.errorCode(),
						"gateway " + MsgKey.ISREQUIRED.localize());
			}
			
			// Always true at this point, because the checks above throw on a blank value.
			if(StringUtil.notEmptyOrNull(host) && StringUtil.notEmptyOrNull(gateway)) {
				addStaticRouteService.setHost(host);
				addStaticRouteService.setGateway(gateway);
			}
			
			response = addStaticRouteService.execute();
			if(!response.getStatus()) {
				// A refused add is thrown as ApplianceManagementServiceException inside the try.
				// The handler below catches it and rethrows it with the AddStaticRoute code and
				// the ADD_STATIC_ROUTE_ERROR text wrapped around the service message.
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.AddStaticRoute.errorCode(), response.getMsg());
			}
		} catch (InvalidRequestException e) {
			logger.error("Add Static Route InvalidRequestException: "
					+ e.getErrorMessage());
			throw new InvalidRequestException(e.getErrorCode(),
					e.getErrorMessage());
		} catch (ApplianceManagementServiceException e) {
			logger.error("Add Static Route ApplianceManagementServiceException: "
					+ e.getErrorMsg());
			// This handler covers both a false status from execute() and exceptions raised by the
			// factory or the service. Both get the same AddStaticRoute code, so the two cases
			// differ only in message text.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.AddStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_ADD_STATIC_ROUTE_ERROR
							.localize(e.getErrorMsg()));

		} catch (Exception e) {
			logger.error("Add Static Route exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.AddStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_ADD_STATIC_ROUTE_FAILURE
							.localize(e.getMessage()));
		}
		logger.info("Rest API for Add Static Route - Exit");
		
		VscApiResponse res = new VscApiResponse();
		// response is non-null here. The only way out of the try block without assigning it is by
		// an exception, and every handler above rethrows.
		res.setResponseMessage(response.getMsg());
		
		return res;

	}
	
	// Same work as the 1.0 add, except that host and gateway come from the JSON or XML body.
	@RequestMapping(method = RequestMethod.PUT, value = "/2.0/system/network/routes")
	@RequiredParamsCodes(value = "username:CredentialPersistenceException, password:CredentialPersistenceException, "
			+ "host-or-network:StaticRouteInvalidHost, gateway:StaticRouteInvalidGateway")
	@ApiOperation(value = "Add a Static route details.",
	notes = "Note: To add a netmask, place the number of bits to mask at the end of network address: 192.168.45.0/16,192.168.45.0/32 ",  
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@ResponseStatus(HttpStatus.OK)
	public void addStaticRouteV2(
			
			 @RequestHeader(value = "username", required = true) String username,
			 
		     @RequestHeader(value = "password", required = true) String password,
			 
			 @RequestBody StaticRoute staticRoute
			
) throws ApplianceManagementServiceException,InvalidRequestException {
		
		// Host and gateway come from the request body here rather than from headers. They are read
		// before the try, so any exception raised while reading them is not wrapped by the
		// handlers below.
		String host = staticRoute.getHostOrNetwork();
		String gateway = staticRoute.getGateway();
		
		logger.info("Rest API for Add Static Route - Entered");
		ApplianceManagementServiceResponse response = null;
		try {
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.AddStaticRoute);
			AddStaticRouteAppMgtService addStaticRouteService = (AddStaticRouteAppMgtService) service;
			// The validation and error mapping match the 1.0 add, so both versions return the same
			// codes.
			if (StringUtil.emptyOrNull(host)) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.StaticRouteInvalidHost.errorCode(),
						"host " + MsgKey.ISREQUIRED.localize());
			} else if (StringUtil.emptyOrNull(gateway)) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.StaticRouteInvalidGateway.errorCode(),
						"gateway " + MsgKey.ISREQUIRED.localize());
			}
			
			if(StringUtil.notEmptyOrNull(host) && StringUtil.notEmptyOrNull(gateway)) {
				addStaticRouteService.setHost(host);
				addStaticRouteService.setGateway(gateway);
			}
			
			response = addStaticRouteService.execute();
			if(!response.getStatus()) {
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.AddStaticRoute.errorCode(), response.getMsg());
			}
		} catch (InvalidRequestException e) {
			logger.error("Add Static Route InvalidRequestException: "
					+ e.getErrorMessage());
			throw new InvalidRequestException(e.getErrorCode(),
					e.getErrorMessage());
		} catch (ApplianceManagementServiceException e) {
			logger.error("Add Static Route ApplianceManagementServiceException: "
					+ e.getErrorMsg());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.AddStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_ADD_STATIC_ROUTE_ERROR
							.localize(e.getErrorMsg()));

		} catch (Exception e) {
			logger.error("Add Static Route exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.AddStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_ADD_STATIC_ROUTE_FAILURE
							.localize(e.getMessage()));
		}
		logger.info("Rest API for Add Static Route - Exit");
		
		// As in the 1.0 add, response is always set when control reaches this point. The service
		// message goes only to the debug log because this endpoint has no response body.
		logger.debug(response.getMsg());

	}
	
	@RequestMapping(method = RequestMethod.GET, value = "/1.0/appliance/management/certificate")
	@ResponseBody
	@ApiOperation(value = "Get certificate details of the appliance."
			, notes = "Acceptable values for service-type are VSC and VP."
			, response = GetCertificateDetail.class
			, consumes = "application/json, application/xml"
			, produces = "application/json, application/xml")
	public GetCertificateDetail getCertificatedetails(				 	 
			 @RequestHeader(value = "username", required = true) String username,
			 
		     @RequestHeader(value = "password", required = true) String password,
		     
		     @RequestHeader(value = "service-type", required = true) String serviceType,
		     
		     @ApiIgnore @ApiParam(required=false, hidden=true) @RequestHeader(value="Accept", required=false) String acceptType
			
	                                               ) throws ApplianceManagementServiceException,InvalidRequestException {
		
		logger.info("Rest API for get getCertificatedetail - Entered");
		
        // Created up front and returned only after the certificate detail and success message have
        // been set.
        GetCertificateDetail response = new GetCertificateDetail();
		try {		
			
			//validation of service-type header
			if (StringUtil.emptyOrNull(serviceType)) {
				// This check runs before the service is looked up, so a missing header fails
				// without creating a service. Unlike the other validation errors, its code comes
				// from NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel().
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						"Service-Type " + MsgKey.ISREQUIRED.localize());
			}
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetCerticateDetails);
			GetCertificateDetailAppMgtService getCertificateDetail = (GetCertificateDetailAppMgtService) service;
			
			// reject "ALL" and any service type that ServiceType does not know
			if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
				logger.error("Invalid serviceType " + serviceType);
				throw new InvalidRequestException(ApplianceManagementErrorCodes.getCertificateDetail.errorCode(),
						MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
			}
			// The upper-cased form is passed on, the same form that was checked against
			// ServiceType.getEnums().
			getCertificateDetail.setServerType(serviceType.toUpperCase());
			
			//Setting the accept header which tells the format in which content has to be returned
			getCertificateDetail.setAcceptType(acceptType);
			
			// execute() is declared to return ApplianceManagementServiceResponse. The cast goes
			// through Object to reach the service-model GetCertificateDetail. If the object is not
			// of that type, the ClassCastException is caught by the Exception handler below and
			// reported as getCertificateDetailFailure.
			com.soltevo.appliance.management.service.model.GetCertificateDetail responseService= (com.soltevo.appliance.management.service.model.GetCertificateDetail) (Object) service.execute();
			if(!responseService.getStatus()){
				logger.error("Exception during Execution of Script " + responseService.getMsg());
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetail.errorCode(), responseService.getMsg());
			}
			response.setResponseMessage(MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_SUCCESS.localize());
			// The success message is set only after the status check, so a caller never gets a
			// success text together with a failed status.
			response.setCertificateDetail(responseService.getCertificateDetail());
		} catch (ApplianceManagementServiceException e) {
			logger.error("GetCertificateDetail ApplianceManagementServiceException: "
					+ e.getErrorMsg());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_ERROR.localize(e.getErrorMsg()));
		}
		catch (InvalidRequestException e) {
			logger.error("Exception in GetCertificateDetail: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
			// The localized INVALID_REQUEST text is prefixed to the original message. The code
			// from the thrown exception is kept, so both validation paths above keep their own
			// codes.
			throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
		} 
		catch (Exception e) {
			logger.error("GetCertificateDetail Exception: " + e.getMessage());
			// Any other failure, including a failed cast or a service-lookup error, is reported
			// under getCertificateDetailFailure with GET_CERTIFICATE_ERROR.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for GetCertificateDetail - Exit");		
				
		return response;
	}

}
