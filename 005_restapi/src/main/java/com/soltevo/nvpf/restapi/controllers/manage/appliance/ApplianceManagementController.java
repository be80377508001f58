package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.SetNTPServerAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.SSH;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.regex.Pattern;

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
 * REST controller for managing the Unified Appliance.
 */

@Controller
@Api(tags = { "Appliance Management" }, description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

	@Autowired
	protected ApiUtil apiUtil;

	@Autowired
	protected ServiceMediator mediator;
	
	private static Logger logger = Logger.getLogger(ApplianceManagementController.class
			.getName());

	public static final String MAINT_USER = "maint";
	public static final String HOST = "host";
	public static final String GATEWAY = "gateway";
	public static final String ALL = "ALL";
	public static final String CERTIFICATE = "CERTIFICATE";
	public static final String NETWORK_SETTING_REQUEST = "networkSettingRequest";

	// IP Address pattern as 0.0.0.0 to 255.255.255.255
	private static final String _255= "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
	private static final Pattern IPV4_PATTERN =	Pattern.compile("^(?:" + _255 + "\\.){3}" + _255 + "$");

	/**
	 * @summary Checks if SSH is enabled.
	 * 
	 * @param username
	 * @param password
	 * @return generic response object
	 */
	@RequestMapping(value = "/1.0/appliance/management/ssh", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get SSH status", response = VscApiResponse.class,
	consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
	produces = MediaType.APPLICATION_JSON_VALUE+ ", " + MediaType.APPLICATION_XML_VALUE)
	public VscApiResponse sshGetStatus(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
					throws ApplianceManagementServiceException {

		String status = null;
		try {
			logger.info("Rest API for sshGetStatus - Entered");

			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus);
			ApplianceManagementServiceResponse response = service.execute();
			// A false status means the service call failed. Its message becomes the error text,
			// and the catch below localizes it.
			if (!response.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						response.getMsg());
			}
			status = response.getMsg();
		} catch (ApplianceManagementServiceException e) {
			logger.error("SSH GetStatus ApplianceManagementServiceException: " + e.getErrorMsg());
			// The service error is replaced with one carrying the SSHGetStaus code and a localized
			// status error message. The underlying message is kept as the argument.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_STATUS_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			// Any other exception, including a runtime failure from the factory or the service, is
			// converted into the same SSHGetStaus error. Callers therefore only ever see
			// ApplianceManagementServiceException.
			logger.error("SSH GetStatus Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_STATUS_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshGetStatus - Exiting with Status: " + status);
		VscApiResponse res = new VscApiResponse();
		// The v1 endpoint returns the raw status text from the service as the response message.
		res.setResponseMessage(status);
		return res;
	}


	/**
	 * @summary Checks if SSH is enabled.
	 * 
	 * @param username
	 * @param password
	 * @return SSH status
	 */
	@RequestMapping(value = "/2.0/system/security/ssh", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get SSH status", response = SSH.class, 
	consumes = MediaType.APPLICATION_JSON_VALUE+ ", " + MediaType.APPLICATION_XML_VALUE,
	produces = MediaType.APPLICATION_JSON_VALUE+ ", " + MediaType.APPLICATION_XML_VALUE)
	public SSH sshGetStatusV2(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
					throws ApplianceManagementServiceException {

		String status = null;
		try {
			logger.info("Rest API for sshGetStatus - Entered");

			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus);
			ApplianceManagementServiceResponse response = service.execute();
			if (!response.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						response.getMsg());
			}
			status = response.getMsg();
		} catch (ApplianceManagementServiceException e) {
			logger.error("SSH GetStatus ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_STATUS_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("SSH GetStatus Exception: " + e.getMessage());
			// Any non-service exception is mapped to the SSHGetStaus code, the same as in the v1
			// endpoint.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_STATUS_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshGetStatus - Exiting with Status: " + status);
		// The v2 endpoint returns a boolean instead of the raw status text.
		SSH sshStatus = new SSH();
		// Any status text other than "enabled" (compared ignoring case) is reported as disabled,
		// so an unexpected message from the service becomes enable=false rather than an error.
		if (status.equalsIgnoreCase("enabled")){
			sshStatus.setEnable(true);
		}else {
			sshStatus.setEnable(false);
		}
		return sshStatus;
	}

	/**
	 * 
	 * @summary Enables SSH
	 * @param username
	 * @param password
	 * @return generic response object
	 * @throws ApplianceManagementServiceException
	 */
	@RequestMapping(value = "/1.0/appliance/management/ssh/enable", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Enable SSH.", response = VscApiResponse.class, 
	consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
	produces = MediaType.APPLICATION_JSON_VALUE+ ", " + MediaType.APPLICATION_XML_VALUE)
	public VscApiResponse sshEnable(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
					throws ApplianceManagementServiceException {

		logger.info("Rest API for sshEnable - Entered");
		try{
			// The status read and the enable are two separate service calls. Only the first call's
			// result decides whether the second one runs.
			ApplianceManagementService getService = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus); 
			ApplianceManagementServiceResponse getResponse =
					getService.execute();
			if(!getResponse.getStatus()){
				logger.error("Error get SSH Status");
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						getResponse.getMsg());
			}
			String status = getResponse.getMsg();
			// The current status is read first so that a second enable request fails with
			// SSHAlreadyEnabled instead of running the enable service again. This match is exact
			// and case-sensitive, unlike the case-insensitive check in sshGetStatusV2.
			if(status.equals("enabled")){ 
				logger.error(MsgKey.APP_MANAGEMENT_SSH_ALREADY_ENABLED_ERROR);
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHAlreadyEnabled.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_ALREADY_ENABLED_ERROR.localize());
			}

			ApplianceManagementService service =
					ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHEnable); 
			ApplianceManagementServiceResponse response =
					service.execute();
			if(!response.getStatus()){
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHEnable.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			// The already-enabled error is rethrown unchanged so callers see the SSHAlreadyEnabled
			// code. Every other service error is rewrapped under the SSHEnable code with the
			// enable error message.
			if(e.getErrorCode() == ApplianceManagementErrorCodes.SSHAlreadyEnabled.errorCode()){
				throw e;
			} else{
				logger.error("SSH Enable ApplianceManagementServiceException: " + e.getErrorMsg());
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHEnable.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_ENABLE_ERROR.localize(e.getErrorMsg()));
			}
		} catch (Exception e) {
			logger.error("SSH Enable Exception: " + e.getMessage());
			// Failures that are not service exceptions always surface under the SSHEnable code.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHEnable.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_ENABLE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshEnable - Exiting");
		VscApiResponse res = new VscApiResponse();
		// On success the v1 endpoint returns the localized enable-success message rather than the
		// service's own message.
		res.setResponseMessage(MsgKey.APP_MANAGEMENT_SSH_ENABLE_SUCCESS.localize());
		return res;
	}

	/**
	 * 
	 * @summary Enables or disables SSH
	 * @param username
	 * @param password
	 * @param ssh
	 * @throws ApplianceManagementServiceException
	 */
	@RequestMapping(value = "/2.0/system/security/ssh", method = RequestMethod.POST)
	@ApiOperation(value = "Enable / Disable SSH.", 
	consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
	produces = MediaType.APPLICATION_JSON_VALUE+ ", " + MediaType.APPLICATION_XML_VALUE)
	@ResponseStatus(value = HttpStatus.OK)
	public void sshEnableDisableV2(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestBody SSH ssh)
					throws ApplianceManagementServiceException {
		// The request body decides the direction. Each branch performs its own
		// already-in-that-state check and throws on failure. The endpoint returns nothing, and on
		// success the @ResponseStatus gives HTTP 200.
		if (ssh.isEnable()) {
			enableSSH();
		} else {
			disableSSH();
		}
	}

	// Performs the same sequence as sshEnable but builds no response body. Success is recorded
	// only in the logs.
	private void enableSSH()
			throws ApplianceManagementServiceException {
		logger.info("Rest API for sshEnable - Entered");
		try{
			ApplianceManagementService getService = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus); 
			ApplianceManagementServiceResponse getResponse =
					getService.execute();
			if(!getResponse.getStatus()){
				logger.error("Error get SSH Status");
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						getResponse.getMsg());
			}
			String status = getResponse.getMsg();
			// Exact, case-sensitive match on "enabled". When it matches, the enable service is
			// never called.
			if(status.equals("enabled")){ 
				logger.error(MsgKey.APP_MANAGEMENT_SSH_ALREADY_ENABLED_ERROR);
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHAlreadyEnabled.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_ALREADY_ENABLED_ERROR.localize());
			}

			ApplianceManagementService service =
					ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHEnable); 
			ApplianceManagementServiceResponse response =
					service.execute();
			if(!response.getStatus()){
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHEnable.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			// Passes SSHAlreadyEnabled through untouched. Rewrapping it would hide the specific
			// code behind the generic SSHEnable one.
			if(e.getErrorCode() == ApplianceManagementErrorCodes.SSHAlreadyEnabled.errorCode()){
				throw e;
			} else{
				logger.error("SSH Enable ApplianceManagementServiceException: " + e.getErrorMsg());
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHEnable.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_ENABLE_ERROR.localize(e.getErrorMsg()));
			}
		} catch (Exception e) {
			logger.error("SSH Enable Exception: " + e.getMessage());
			// Unexpected exceptions are mapped to SSHEnable with the localized enable error.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHEnable.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_ENABLE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshEnable - Exiting");
		// The success message is only logged here, because the v2 endpoint returns an empty 200.
		logger.debug(MsgKey.APP_MANAGEMENT_SSH_ENABLE_SUCCESS.localize());
	}

	// Performs the same sequence as sshDisable without a response body. It throws
	// SSHAlreadyDisabled when SSH is already off.
	private void disableSSH() 
			throws ApplianceManagementServiceException {
		logger.info("Rest API for sshDisable - Entered");
		try{
			//check if ssh is already disabled
			ApplianceManagementService getService = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus); 
			ApplianceManagementServiceResponse getResponse =
					getService.execute();
			if(!getResponse.getStatus()){
				logger.error("Error fetching SSH Status");
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						getResponse.getMsg());
			}
			String status = getResponse.getMsg();
			// Exact match on "disabled". When it matches, the request is refused with
			// SSHAlreadyDisabled before the disable service runs.
			if(status.equals("disabled")){ 
				logger.error(MsgKey.APP_MANAGEMENT_SSH_ALREADY_DISABLED_ERROR);
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHAlreadyDisabled.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_ALREADY_DISABLED_ERROR.localize());
			}

			ApplianceManagementService service =
					ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHDisable); 
			ApplianceManagementServiceResponse response =
					service.execute();
			if(!response.getStatus()){
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHDisable.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			// Passes SSHAlreadyDisabled through unchanged. All other failures are reported under
			// the SSHDisable code.
			if(e.getErrorCode() == ApplianceManagementErrorCodes.SSHAlreadyDisabled.errorCode()){
				throw e;
			} else{
				logger.error("SSH Disable ApplianceManagementServiceException: " + e.getErrorMsg());
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHDisable.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_DISABLE_ERROR.localize(e.getErrorMsg()));
			}
		} catch (Exception e) {
			logger.error("SSH Disable Exception: " + e.getMessage());
			// Unexpected exceptions are mapped to SSHDisable with the localized disable error.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHDisable.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_DISABLE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshDisable - Exiting");
		// The success text is only logged, because the v2 caller receives no message.
		logger.debug(MsgKey.APP_MANAGEMENT_SSH_DISABLE_SUCCESS.localize());
	}


	/**
	 * 
	 * @summary Disables SSH
	 * @param username
	 * @param password
	 * @return generic response object
	 * @throws ApplianceManagementServiceException
	 */
	@RequestMapping(value = "/1.0/appliance/management/ssh/disable", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Disable SSH.", response = VscApiResponse.class, 
	consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
	produces = MediaType.APPLICATION_JSON_VALUE+ ", " + MediaType.APPLICATION_XML_VALUE)
	public VscApiResponse sshDisable(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
					throws ApplianceManagementServiceException {

		logger.info("Rest API for sshDisable - Entered");
		try{
			//check if ssh is already disabled
			ApplianceManagementService getService = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus); 
			ApplianceManagementServiceResponse getResponse =
					getService.execute();
			if(!getResponse.getStatus()){
				logger.error("Error fetching SSH Status");
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						getResponse.getMsg());
			}
			String status = getResponse.getMsg();
			// Refuses a disable request when the service already reports "disabled". The
			// SSHDisable service runs only after this check passes.
			if(status.equals("disabled")){ 
				logger.error(MsgKey.APP_MANAGEMENT_SSH_ALREADY_DISABLED_ERROR);
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHAlreadyDisabled.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_ALREADY_DISABLED_ERROR.localize());
			}

			ApplianceManagementService service =
					ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHDisable); 
			ApplianceManagementServiceResponse response =
					service.execute();
			if(!response.getStatus()){
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHDisable.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			// Passes the already-disabled error through with its own code. Any other failure is
			// folded into SSHDisable.
			if(e.getErrorCode() == ApplianceManagementErrorCodes.SSHAlreadyDisabled.errorCode()){
				throw e;
			} else{
				logger.error("SSH Disable ApplianceManagementServiceException: " + e.getErrorMsg());
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHDisable.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_DISABLE_ERROR.localize(e.getErrorMsg()));
			}
		} catch (Exception e) {
			logger.error("SSH Disable Exception: " + e.getMessage());
			// Any other exception becomes an SSHDisable error with the localized message.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHDisable.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_DISABLE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshDisable - Exiting");
		VscApiResponse res = new VscApiResponse();
		// The v1 disable endpoint returns the localized disable-success message.
		res.setResponseMessage(MsgKey.APP_MANAGEMENT_SSH_DISABLE_SUCCESS.localize());
		return res;
	}


	/**
	 * 
	 * @summary Updates UA config with NTP server name header passed.
	 * @param username
	 * @param password
	 * @param ntpServer
	 * @param skipRefresh
	 * @return generic response object
	 * @throws ApplianceManagementServiceException
	 */
	@RequestMapping(value = "/1.0/appliance/management/ntp-server", method = RequestMethod.PUT)
	@ResponseBody
	@ApiOperation(value =  "Set NTP server in the UA config" , response = VscApiResponse.class,
	consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
	produces = MediaType.APPLICATION_JSON_VALUE+ ", " + MediaType.APPLICATION_XML_VALUE)
	public VscApiResponse setNTPServer(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestHeader(value = "ntpserver", required = false)  String ntpServer,
			@RequestHeader(value = "skip-refresh", defaultValue = "false") boolean skipRefresh)
					throws ApplianceManagementServiceException {

		logger.info("Rest API for setNTPServer - Entered");
		ApplianceManagementServiceResponse response;
		try {
			// This check sits inside the try block, so the null or empty error is wrapped again
			// below. The client then receives the set-NTP-server error message with the null-value
			// text embedded in it.
			if(StringUtil.emptyOrNull(ntpServer)) {
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetNTPServer.errorCode(), 
						MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR.localize("ntpserver"));
			}
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetNTPServer);
			// The factory is expected to return a SetNTPServerAppMgtService for the SetNTPServer
			// type. If it does not, the ClassCastException falls into the generic catch and is
			// reported as a SetNTPServer error.
			SetNTPServerAppMgtService ntpService = (SetNTPServerAppMgtService)service;
			ntpService.setNtpServer(ntpServer);
			// When the skip-refresh header is absent, Spring binds its default of false. Both
			// values must be set on the service before execute() runs.
			ntpService.setSkipRefresh(skipRefresh);
			// The service result carries both the outcome flag and the message that is returned to
			// the client on success.
			response = ntpService.execute();
			if(!response.getStatus()){
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			logger.error("setNTPServer ApplianceManagementServiceException: " + e.getErrorMsg());
			// Every service failure, including the empty-header check above, is reported under the
			// SetNTPServer code.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_NTP_SERVER_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("setNTPServer Exception: " + e.getMessage());
			// Runtime failures such as the cast above are mapped to SetNTPServer as well.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_NTP_SERVER_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for setNTPServer - Exiting");
		VscApiResponse res = new VscApiResponse();
		// At this point response is always assigned, because both catch blocks rethrow. On success
		// its message becomes the response text.
		res.setResponseMessage(response.getMsg());
		return res;
	}
}
