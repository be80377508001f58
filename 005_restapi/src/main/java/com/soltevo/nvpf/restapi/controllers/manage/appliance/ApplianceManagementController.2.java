package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementService.Type;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.SetNTPServerAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.ApplianceDetails;
import com.soltevo.appliance.management.service.model.NetworkSettingGetResponse;
import com.soltevo.appliance.management.service.model.NtpServerResponse;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.model.appliancemanagement.ApplianceDetailsResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GetNetworkSettingsResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.NTPServerResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.NTPServerDetails;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.NtpServer;
import com.soltevo.nvpf.restapi.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Each endpoint asks the factory for a service of one Type, runs execute and maps the result to a
 * REST model. Every failure is rethrown as an ApplianceManagementServiceException with an
 * operation-specific error code.
 */
@Controller
@Api(tags = "Appliance Management", description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

	/**
	 * There is one logger shared by all requests. Every endpoint logs entry and exit at info level
	 * and failures at error level.
	 */
	private static Logger logger = Logger.getLogger(ApplianceManagementController.class
			.getName());


	@RequestMapping(value = "/2.0/system/time/ntp", method = RequestMethod.PUT)
	@ApiOperation(value = "Set NTP server in the UA config", consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@ResponseStatus(value = HttpStatus.OK)
	public void setNTPServerV2(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestBody NtpServer ntpServer)
			throws ApplianceManagementServiceException {

		// This entry message is logged before validation, so it appears even for requests that are
		// rejected.
		logger.info("Rest API for setNTPServer - Entered");

		// call services
		ApplianceManagementServiceResponse response = null;
		try {
			// A missing or empty name is rejected before any service is created. The catch below
			// rewraps this exception, so the client gets the null-value text nested inside the
			// set-NTP error text.
			if (StringUtil.emptyOrNull(ntpServer.getName())) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetNTPServer
						.errorCode(),
						MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR
						.localize("ntpserver"));
			}
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.SetNTPServer);
			// The cast works only while the factory returns a SetNTPServerAppMgtService for
			// Type.SetNTPServer. Any other type would raise ClassCastException, which the generic
			// catch turns into a SetNTPServer error.
			SetNTPServerAppMgtService ntpService = (SetNTPServerAppMgtService) service;
			ntpService.setNtpServer(ntpServer.getName());
			// The skip-refresh flag from the request body is passed to the service unchanged. Both
			// the name and the flag must be set before execute runs.
			ntpService.setSkipRefresh(ntpServer.isSkipRefresh());
			response = ntpService.execute();
			// The service reports failure through its status flag rather than by throwing. A false
			// status becomes an exception carrying the service's own message, which the catch then
			// wraps.
			if (!response.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetNTPServer
								.errorCode(), response.getMsg());
			}

		} catch (ApplianceManagementServiceException e) {
			logger.error("setNTPServer ApplianceManagementServiceException: " + e.getErrorMsg());
			// Every failure in this method reaches the client with the SetNTPServer error code.
			// The original error message is embedded in the localized set-NTP message.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_NTP_SERVER_ERROR.localize(e
							.getErrorMsg()));
		} catch (Exception e) {
			logger.error("setNTPServer Exception: " + e.getMessage());
			// Unchecked failures from the factory, the cast or the service get the same error code
			// as service failures. Only the embedded message differs.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_NTP_SERVER_ERROR.localize(e
							.getMessage()));
		}

		logger.info("Rest API for setNTPServer - Exiting");
		// The response is set here, because every path that leaves the try block without it
		// throws.
		logger.debug(response.getMsg());
	}


	@RequestMapping(value = "/1.0/appliance/management/ntp-server", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get NTP server config", response = NTPServerResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public NTPServerResponse getNTPServer(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {

		logger.info("Rest API for getNTPServer - Entered");

		// call services
		NTPServerResponse restResponse = null;
		try {
			// create a new appliance manager service
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.GetNTPServer);

			NtpServerResponse response = (NtpServerResponse)service.execute();
			// A result counts as valid only when its status is true and it names a non-empty NTP
			// server. Otherwise the service message is thrown and wrapped below with the
			// GetNTPServer code.
			if (null != response && (!response.getStatus() || StringUtil.emptyOrNull(response.getNtpServerName()))) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetNTPServer.errorCode(),
						response.getMsg());
			}

			// The 1.0 response carries the service message back to the caller along with the
			// server name.
			restResponse = new NTPServerResponse();
			restResponse.setNtpServer(response.getNtpServerName());
			restResponse.setResponseMessage(response.getMsg());

		} catch (ApplianceManagementServiceException e) {
			logger.error("getNTPServer ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_NTP_SERVER_ERROR
							.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("getNTPServer Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_NTP_SERVER_ERROR.localize(e
							.getMessage()));
		}

		logger.info("Rest API for getNTPServer - Exiting");

		return restResponse;
	}

	@RequestMapping(value = "/2.0/system/time/ntp", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get NTP server config", response = NTPServerDetails.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public NTPServerDetails getNTPServerV2(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {

		// The 2.0 GET logs the same entry and exit text as the 1.0 GET, so the two versions cannot
		// be told apart in the log.
		logger.info("Rest API for getNTPServer - Entered");

		// call services
		NTPServerDetails restResponse = null;
		try {
			// create a new appliance manager service
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.GetNTPServer);

			NtpServerResponse response = (NtpServerResponse)service.execute();
			// This is the same validity rule as the 1.0 GET. Both versions share Type.GetNTPServer
			// and the same error codes.
			if (null != response && (!response.getStatus() || StringUtil.emptyOrNull(response.getNtpServerName()))) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetNTPServer.errorCode(),
						response.getMsg());
			}

			// The 2.0 model holds only the server name. The service message is logged at debug
			// level instead of being returned.
			restResponse = new NTPServerDetails();
			restResponse.setNtpServer(response.getNtpServerName());

			// This message is written only to the debug log and is not part of the 2.0 response.
			logger.debug(response.getMsg());

		} catch (ApplianceManagementServiceException e) {
			logger.error("getNTPServer ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_NTP_SERVER_ERROR
							.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("getNTPServer Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_NTP_SERVER_ERROR.localize(e
							.getMessage()));
		}

		logger.info("Rest API for getNTPServer - Exiting");

		return restResponse;
	}

	@RequestMapping(value = "/1.0/appliance/management/appliance-details", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get appliance details for the UA", response = ApplianceDetailsResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")	
	public ApplianceDetailsResponse getApplianceDetails(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {

		// The 1.0, 2.0 product-detail and 2.0 appliance-details endpoints all use
		// Type.GetApplianceDetail and the GetApplianceVersion error code.
		logger.info("Rest API for getApplianceDetails - Entered");

		// call services
		ApplianceDetailsResponse restResponse = new ApplianceDetailsResponse();
		try {
			// create a new appliance manager service
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.GetApplianceDetail);

			com.soltevo.appliance.management.service.model.ApplianceDetailsResponse appMgtResponse =
							(com.soltevo.appliance.management.service.model.ApplianceDetailsResponse)service.execute();

			// if error occurs throw error code with corresponding messages
			if (null == appMgtResponse || null == appMgtResponse.getAppDetails()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
						MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_UNKNOWN_ERROR.localize());
			}
			// The 1.0 response pairs the details with a localized success message.
			restResponse.setApplianceDetails(appMgtResponse.getAppDetails());
			restResponse.setResponseMessage(MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_SUCCESS.localize());

		} catch (ApplianceManagementServiceException e) {
			logger.error("getApplianceDetails ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR
							.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("getApplianceDetails Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR.localize(e
							.getMessage()));
		}

		logger.info("Rest API for getApplianceDetails - Exiting");

		return restResponse;
	}

	@RequestMapping(value = "/2.0/product-detail", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get appliance details for the UA", response = ApplianceDetails.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public ApplianceDetails getApplianceDetailsVer2(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {

		logger.info("Rest API for getApplianceDetails - Entered");

		// call services
		com.soltevo.appliance.management.service.model.ApplianceDetailsResponse appMgtResponse = null;
		try {
			// create a new appliance manager service
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.GetApplianceDetail);

			appMgtResponse =
					(com.soltevo.appliance.management.service.model.ApplianceDetailsResponse)service.execute();

			// if error occurs throw error code with corresponding messages
			if (null == appMgtResponse || null == appMgtResponse.getAppDetails()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
						MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_UNKNOWN_ERROR.localize());
			}
			// On success the 2.0 endpoint returns the bare details object. The success message
			// goes only to the debug log.
			logger.debug(MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_SUCCESS.localize());

		} catch (ApplianceManagementServiceException e) {
			logger.error("getApplianceDetails ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR
							.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("getApplianceDetails Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR.localize(e
							.getMessage()));
		}

		logger.info("Rest API for getApplianceDetails - Exiting");

		// The value cannot be null here, because the check inside the try throws first.
		return appMgtResponse.getAppDetails();
	}

	/**
	 * Each credential header is optional on this route. The method body never reads username,
	 * password or the session id, so it behaves exactly like the 1.0 details endpoint.
	 */
	@RequestMapping(value = "/2.0/appliance/management/appliance-details", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get appliance details for the UA", response = ApplianceDetailsResponse.class,
	notes="Acceptable value in the request: either (vmware-api-session-id) or (user name and password)",
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public ApplianceDetailsResponse getApplianceDetails(
			@RequestHeader(value = "username", required = false) String username,
			@RequestHeader(value = "password", required = false) String password,
			@RequestHeader(value = "vmware-api-session-id", required = false) String sessionId)
			throws ApplianceManagementServiceException {
		//get appliance details
		logger.info("Rest API for getApplianceDetails - Entered");

		// call services
		ApplianceDetailsResponse restResponse = new ApplianceDetailsResponse();
		try {
			// create a new appliance manager service
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.GetApplianceDetail);

			com.soltevo.appliance.management.service.model.ApplianceDetailsResponse appMgtResponse =
							(com.soltevo.appliance.management.service.model.ApplianceDetailsResponse)service.execute();

			// if error occurs throw error code with corresponding messages
			if (null == appMgtResponse || null == appMgtResponse.getAppDetails()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
						MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_UNKNOWN_ERROR.localize());
			}
			// The response contents match the 1.0 details endpoint: the details plus a localized
			// success message.
			restResponse.setApplianceDetails(appMgtResponse.getAppDetails());
			restResponse.setResponseMessage(MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_SUCCESS.localize());

		} catch (ApplianceManagementServiceException e) {
			logger.error("getApplianceDetails ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR
							.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("getApplianceDetails Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR.localize(e
							.getMessage()));
		}

		logger.info("Rest API for getApplianceDetails - Exiting");

		return restResponse;
	}


	@RequestMapping(value = "/1.0/appliance/management/network-settings", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get network settings details.", notes = "Supported values for IpFamily is 'IPv4' only.", response = GetNetworkSettingsResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public GetNetworkSettingsResponse getNetworkSettings(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		logger.info("Rest API for getNetworkSettings - Entered");

		// call services
		GetNetworkSettingsResponse res = new GetNetworkSettingsResponse();
		try {
			// create a new appliance manager service
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.NetworkSettingsGet);

			NetworkSettingGetResponse response = (NetworkSettingGetResponse) service.execute();

			// A false status is reported with the generic-failure code. The catch below maps that
			// code to its localized message and drops the service text.
			if (!response.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(),
						response.getMsg());
			}
			res.setNetworkSetting(response.getNetworkSetting());
		} catch (ApplianceManagementServiceException e) {
			logger.error("getNetworkSettings ApplianceManagementServiceException: " + e.getErrorMsg());
			String errorMsg = "";
			// Only three error codes have a localized message. Any other code is rethrown with an
			// empty message. Unlike the other endpoints, this one keeps the error code it caught
			// instead of forcing a single code.
			if (ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode() == e
					.getErrorCode()) {
				errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_GENERIC_ERROR
						.localize();
			} else if (ApplianceManagementErrorCodes.NetworkSettingGetDomainFailed
					.errorCode() == e.getErrorCode()) {
				errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_FETCH_DOMAINSERVER_ERROR
						.localize();
			} else if (ApplianceManagementErrorCodes.NetworkSettingGetIPFailed
					.errorCode() == e.getErrorCode()) {
				errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_FETCH_IP_ERROR
						.localize();
			}
			// The service's own message is dropped here. The client sees only the localized text
			// chosen above, or an empty string.
			throw new ApplianceManagementServiceException(
					e.getErrorCode(), errorMsg);

		} catch (Exception e) {
			logger.error("getNetworkSettings Exception: " + e.getMessage());
			// Unchecked failures always map to the generic network-settings code and message. The
			// underlying exception text appears only in the log.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_GENERIC_ERROR
							.localize());
		}

		logger.info("Rest API for getNetworkSettings - Exiting");
		// The success message is fixed English text, not a localized MsgKey. It is set only after
		// the try block completes without throwing.
		res.setResponseMessage("Fetching Networking Settings successful");

		return res;
	}

}
