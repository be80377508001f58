/*
 * Exposes appliance management operations as Spring MVC REST endpoints in two URL families: /1.0
 * handlers return message-bearing response objects, and /2.0 handlers return plain model objects
 * or an empty HTTP 200. Most handlers follow one path. They validate headers or body, get a
 * service object from ApplianceManagementServiceFactory by Type, set its inputs, call execute(),
 * and turn a false status into an exception. Every failure is then rethrown as
 * ApplianceManagementServiceException, InvalidRequestException or VscApiException with a localized
 * MsgKey message. Support bundle generation and network setting updates instead build a
 * TaskStatus, queue a ServiceWrapper on the shared ServiceMediator, register the task by ID and
 * return at once.
 */
package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.AddStaticRouteAppMgtService;
import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementService.Type;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.CreateCSRAppMgtService;
import com.soltevo.appliance.management.service.DeleteStaticRouteAppMgtService;
import com.soltevo.appliance.management.service.GetCertificateDetailAppMgtService;
import com.soltevo.appliance.management.service.GetLogLevelAppMgtService;
import com.soltevo.appliance.management.service.ImportCertificateAppMgtService;
import com.soltevo.appliance.management.service.NetworkSettingPutAppMgtService;
import com.soltevo.appliance.management.service.PINGHostAppMgtService;
import com.soltevo.appliance.management.service.ResetCertificateDetailAppMgtService;
import com.soltevo.appliance.management.service.ResetPasswordAppMgtService;
import com.soltevo.appliance.management.service.SetLogLevelAppMgtService;
import com.soltevo.appliance.management.service.SetNTPServerAppMgtService;
import com.soltevo.appliance.management.service.SetTimeZoneAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.ApplianceDetails;
import com.soltevo.appliance.management.service.model.CertificateRequest;
import com.soltevo.appliance.management.service.model.GenearateCSRResponse;
import com.soltevo.appliance.management.service.model.NetworkSetting;
import com.soltevo.appliance.management.service.model.NetworkSettingGetResponse;
import com.soltevo.appliance.management.service.model.NetworkSettingRequest;
import com.soltevo.appliance.management.service.model.NtpServerResponse;
import com.soltevo.appliance.management.service.util.IPFamilyEnum;
import com.soltevo.appliance.management.service.util.ModeEnum;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.RequiredParamsCodes;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.ApplianceDetailsResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GenerateCSRResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GenerateSupportBundleResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GenerateSupportBundleTaskStatus;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GetCertificateDetail;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GetLogLevelResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GetNetworkSettingsResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.NTPServerResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.NetworkStaticRouteResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.TimeZoneResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.TimeZonesListResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.CertificateImport;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.CertificateOperations;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.CertificateResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.Certificates;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.LogConfig;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.LogLevelDetails;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.NTPServerDetails;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.NtpServer;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.SSH;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.StaticRoute;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.StaticRoutes;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.Task;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.TimeZone;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.TimeZones;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.framework.WsCallable;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.validation.constraints.Size;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

import springfox.documentation.annotations.ApiIgnore;

/**
 * REST controller for managing the Unified Appliance.
 */

@Controller
@Api(tags = { "Appliance Management" }, description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

	// Injected helper used for header checks before any service runs: log level and service type
	// in the log level setters, and new password length in the password resets.
	@Autowired
	protected ApiUtil apiUtil;

	// Shared mediator for the asynchronous handlers: handleRequest receives each queued
	// ServiceWrapper and addTask records its TaskStatus under the ID that the handler also returns
	// to the client.
	@Autowired
	protected ServiceMediator mediator;
	
	// Class-wide log4j logger shared by every handler for its entry, exit and error lines,
	// including those written from inside asynchronous callables.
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
	// Hostname rule used by pingHost: the first character must be a letter, digit or colon, and
	// the rest may also hold dot, underscore, percent and hyphen. With matches() the whole string
	// must fit, so a space or slash anywhere rejects it. Strings such as fe80::1%eth0 also match
	// because colon and percent are allowed.
	private static final Pattern HOST_NAME_PATTERN = Pattern.compile("[A-Za-z0-9:][A-Za-z0-9._:%-]*");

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

		// Holds the raw text from the SSHGetStatus service; on success it becomes the V1 response
		// message unchanged.
		String status = null;
		try {
			logger.info("Rest API for sshGetStatus - Entered");

			// The factory is asked for an SSHGetStatus service on every request; this type needs
			// no inputs before execute().
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus);
			// execute() reports success through getStatus() and carries its text, such as the
			// state, in getMsg().
			ApplianceManagementServiceResponse response = service.execute();
			// A false status is raised inside the try so it flows into the catch below and gets
			// the localized SSH status error text like any other failure.
			if (!response.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						response.getMsg());
			}
			// Reached only when the status was true, so status carries the service's state text.
			status = response.getMsg();
		} catch (ApplianceManagementServiceException e) {
			// The service exception is rewrapped with the SSHGetStaus code, its message embedded
			// in APP_MANAGEMENT_SSH_STATUS_ERROR; the original exception object is not passed on.
			logger.error("SSH GetStatus ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_STATUS_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			// Any other failure, for example a runtime exception raised by the service, is mapped
			// to the same code and message key, so callers see a single error shape.
			logger.error("SSH GetStatus Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_STATUS_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshGetStatus - Exiting with Status: " + status);
		// V1 returns the status text exactly as the service produced it inside the generic
		// response wrapper.
		VscApiResponse res = new VscApiResponse();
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

		// Holds the service's state text so it can be mapped to a boolean after the try block.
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
			// The status text is kept only for the boolean mapping below; V2 does not return it.
			status = response.getMsg();
		} catch (ApplianceManagementServiceException e) {
			logger.error("SSH GetStatus ApplianceManagementServiceException: " + e.getErrorMsg());
			// Same error mapping as the V1 handler: SSHGetStaus code with the localized SSH status
			// error wrapping the underlying message.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_STATUS_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("SSH GetStatus Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_STATUS_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshGetStatus - Exiting with Status: " + status);
		// V2 answers with an SSH model object whose only field set here is the enable flag.
		SSH sshStatus = new SSH();
		// Case-insensitive match: enabled, Enabled or ENABLED give true, and any other text, such
		// as disabled, gives false.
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

		// Enables SSH in two service calls: a status read, then the enable itself, so an
		// already-enabled system produces a distinct error instead of a second enable.
		logger.info("Rest API for sshEnable - Entered");
		try{
			// The state is checked first; the enable service runs only when SSH is not already on.
			ApplianceManagementService getService = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus); 
			ApplianceManagementServiceResponse getResponse =
					getService.execute();
			// A failed status read is thrown with the SSHGetStaus code, but the catch below
			// re-labels it as an SSHEnable failure.
			if(!getResponse.getStatus()){
				logger.error("Error get SSH Status");
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						getResponse.getMsg());
			}
			// Status text from a successful read, compared exactly below.
			String status = getResponse.getMsg();
			// Exact, case-sensitive comparison with enabled; any other text, including Enabled,
			// lets the enable proceed.
			if(status.equals("enabled")){ 
				logger.error(MsgKey.APP_MANAGEMENT_SSH_ALREADY_ENABLED_ERROR);
				// Thrown inside the try so the catch can recognise it by its code and pass it
				// through untouched.
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHAlreadyEnabled.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_ALREADY_ENABLED_ERROR.localize());
			}

			// Second service object, of type SSHEnable, obtained only after the state check
			// passed.
			ApplianceManagementService service =
					ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHEnable); 
			ApplianceManagementServiceResponse response =
					service.execute();
			// A false status from the enable call becomes an SSHEnable exception carrying the
			// service message.
			if(!response.getStatus()){
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHEnable.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			// Codes are compared as primitives with ==. Only the already-enabled case keeps its
			// original code and message; every other service failure, including a failed status
			// read, leaves with the SSHEnable code and the localized enable error.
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
			// Non-service failures are also reported as SSHEnable with the enable error text
			// wrapping their message.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHEnable.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_ENABLE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshEnable - Exiting");
		VscApiResponse res = new VscApiResponse();
		// The success text comes from MsgKey, not from the enable service's response.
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
		// Routes on the body flag: true runs enableSSH and false runs disableSSH. Each helper
		// first reads the current state and fails when it already matches the request. Nothing is
		// returned, so success is only the HTTP 200 status.
		if (ssh.isEnable()) {
			enableSSH();
		} else {
			disableSSH();
		}
	}

	// Same steps and error codes as sshEnable (status read, already-enabled check, then
	// SSHEnable), but without a response body; on success the localized message is written only to
	// the debug log.
	private void enableSSH()
			throws ApplianceManagementServiceException {
		logger.info("Rest API for sshEnable - Entered");
		try{
			// Status read comes first so the already-enabled case can be reported distinctly from
			// a failed enable.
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
			// Case-sensitive, as in sshEnable: only the exact text enabled stops the enable.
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
			// A false enable status is raised with the SSHEnable code; the catch then wraps the
			// message in the localized enable error.
			if(!response.getStatus()){
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHEnable.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			// The already-enabled exception is rethrown as is; all other service exceptions are
			// re-coded as SSHEnable.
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
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHEnable.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_ENABLE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshEnable - Exiting");
		// Success is logged at debug level only, since the V2 caller receives no body.
		logger.debug(MsgKey.APP_MANAGEMENT_SSH_ENABLE_SUCCESS.localize());
	}

	// Mirror of enableSSH for turning SSH off: a current status of exactly disabled is rejected
	// with SSHAlreadyDisabled, otherwise the SSHDisable service runs. Success is logged at debug
	// level and the caller gets only HTTP 200.
	private void disableSSH() 
			throws ApplianceManagementServiceException {
		logger.info("Rest API for sshDisable - Entered");
		try{
			//check if ssh is already disabled
			ApplianceManagementService getService = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SSHGetStatus); 
			ApplianceManagementServiceResponse getResponse =
					getService.execute();
			// A failed status read is thrown with SSHGetStaus, then re-labelled SSHDisable by the
			// catch below.
			if(!getResponse.getStatus()){
				logger.error("Error fetching SSH Status");
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHGetStaus.errorCode(),
						getResponse.getMsg());
			}
			String status = getResponse.getMsg();
			// Case-sensitive match; any other status text lets the disable service run.
			if(status.equals("disabled")){ 
				logger.error(MsgKey.APP_MANAGEMENT_SSH_ALREADY_DISABLED_ERROR);
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHAlreadyDisabled.errorCode(),
						MsgKey.APP_MANAGEMENT_SSH_ALREADY_DISABLED_ERROR.localize());
			}

			// The disable service is obtained only after the state check has passed.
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
			// Only the already-disabled error keeps its code; a failed status read or a failed
			// disable both surface as SSHDisable with the localized disable error.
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
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHDisable.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_DISABLE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshDisable - Exiting");
		// The success message is only logged because this helper returns nothing.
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

		// V1 disable: same status read, already-disabled check and error mapping as disableSSH,
		// but the success message is returned in the response body.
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
			// Exact text disabled means SSH is already off and stops the request with
			// SSHAlreadyDisabled.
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
				// A false disable status carries the service message into the catch, which wraps
				// it in the localized disable error.
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SSHDisable.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			// Already-disabled passes through untouched so the caller can tell it apart from a
			// failed disable.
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
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SSHDisable.errorCode(),
					MsgKey.APP_MANAGEMENT_SSH_DISABLE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for sshDisable - Exiting");
		VscApiResponse res = new VscApiResponse();
		// The success text is the fixed localized message, not the service's own output.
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

		// The server comes from an optional header and is checked by hand, so a missing header
		// reaches the service exception path rather than Spring's missing-header handling.
		logger.info("Rest API for setNTPServer - Entered");
		ApplianceManagementServiceResponse response;
		try {
			// Null or empty ntpserver is rejected with the SetNTPServer code and a message naming
			// the header.
			if(StringUtil.emptyOrNull(ntpServer)) {
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetNTPServer.errorCode(), 
						MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR.localize("ntpserver"));
			}
			// The generic service is cast to SetNTPServerAppMgtService so its inputs can be set;
			// both setters run before execute().
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetNTPServer);
			SetNTPServerAppMgtService ntpService = (SetNTPServerAppMgtService)service;
			// The header value is passed on as received, with no trimming or format check here.
			ntpService.setNtpServer(ntpServer);
			// skip-refresh defaults to false when the header is absent; this code only passes the
			// flag on.
			ntpService.setSkipRefresh(skipRefresh);
			response = ntpService.execute();
			// A false status is raised inside the try so its message is wrapped like any other
			// failure.
			if(!response.getStatus()){
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
						response.getMsg());
			}
		} catch (ApplianceManagementServiceException e) {
			// The empty-header error also lands here, so its text ends up inside
			// APP_MANAGEMENT_SET_NTP_SERVER_ERROR, still with the SetNTPServer code.
			logger.error("setNTPServer ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_NTP_SERVER_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			// Other failures, such as a failed cast, get the same code and message key.
			logger.error("setNTPServer Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_NTP_SERVER_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for setNTPServer - Exiting");
		VscApiResponse res = new VscApiResponse();
		// The V1 response echoes the service message from the successful call.
		res.setResponseMessage(response.getMsg());
		return res;
	}

	// V2 form of setNTPServer: the server name and skip-refresh flag come from the body instead of
	// headers, and success is only HTTP 200 with the service message sent to the debug log.
	@RequestMapping(value = "/2.0/system/time/ntp", method = RequestMethod.PUT)
	@ApiOperation(value = "Set NTP server in the UA config", consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@ResponseStatus(value = HttpStatus.OK)
	public void setNTPServerV2(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestBody NtpServer ntpServer)
			throws ApplianceManagementServiceException {

		logger.info("Rest API for setNTPServer - Entered");

		// call services
		ApplianceManagementServiceResponse response = null;
		try {
			// A body without a name is rejected with the SetNTPServer code and a message naming
			// ntpserver.
			if (StringUtil.emptyOrNull(ntpServer.getName())) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetNTPServer
						.errorCode(),
						MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR
						.localize("ntpserver"));
			}
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.SetNTPServer);
			// Same cast as the V1 handler; the factory result for SetNTPServer is used as
			// SetNTPServerAppMgtService.
			SetNTPServerAppMgtService ntpService = (SetNTPServerAppMgtService) service;
			ntpService.setNtpServer(ntpServer.getName());
			// The skip-refresh flag is read from the body model instead of a header.
			ntpService.setSkipRefresh(ntpServer.isSkipRefresh());
			response = ntpService.execute();
			if (!response.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetNTPServer
								.errorCode(), response.getMsg());
			}

		} catch (ApplianceManagementServiceException e) {
			logger.error("setNTPServer ApplianceManagementServiceException: " + e.getErrorMsg());
			// Error mapping matches the V1 handler: SetNTPServer code, message wrapped in the NTP
			// server error key.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_NTP_SERVER_ERROR.localize(e
							.getErrorMsg()));
		} catch (Exception e) {
			logger.error("setNTPServer Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetNTPServer.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_NTP_SERVER_ERROR.localize(e
							.getMessage()));
		}

		logger.info("Rest API for setNTPServer - Exiting");
		// response was assigned before the try could finish normally, so it holds the successful
		// service response here.
		logger.debug(response.getMsg());
	}


	// Reads the configured NTP server and returns it with the service message.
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

			// The result of execute() is cast to NtpServerResponse to reach the server name; a
			// result of another type fails the cast and takes the generic catch.
			NtpServerResponse response = (NtpServerResponse)service.execute();
			// A false status or an empty name both count as failure; for example status true with
			// an empty name still throws GetNTPServer with the service message.
			if (null != response && (!response.getStatus() || StringUtil.emptyOrNull(response.getNtpServerName()))) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetNTPServer.errorCode(),
						response.getMsg());
			}

			// Built only after the checks, so the returned name is non-empty.
			restResponse = new NTPServerResponse();
			restResponse.setNtpServer(response.getNtpServerName());
			// V1 carries the service message alongside the name.
			restResponse.setResponseMessage(response.getMsg());

		} catch (ApplianceManagementServiceException e) {
			logger.error("getNTPServer ApplianceManagementServiceException: " + e.getErrorMsg());
			// The failure is rewrapped with GetNTPServer and the localized NTP read error,
			// whatever code it had before.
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

	// Same lookup and checks as getNTPServer, but returns only the server name in
	// NTPServerDetails; the service message goes to the debug log.
	@RequestMapping(value = "/2.0/system/time/ntp", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get NTP server config", response = NTPServerDetails.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public NTPServerDetails getNTPServerV2(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {

		logger.info("Rest API for getNTPServer - Entered");

		// call services
		NTPServerDetails restResponse = null;
		try {
			// create a new appliance manager service
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.GetNTPServer);

			// Cast to NtpServerResponse as in V1; the same status and empty-name rules follow.
			NtpServerResponse response = (NtpServerResponse)service.execute();
			if (null != response && (!response.getStatus() || StringUtil.emptyOrNull(response.getNtpServerName()))) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetNTPServer.errorCode(),
						response.getMsg());
			}

			restResponse = new NTPServerDetails();
			// Only the name is copied into the V2 model.
			restResponse.setNtpServer(response.getNtpServerName());

			// The service message is kept out of the V2 body and logged instead.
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

	// Fetches appliance details and wraps them with a success message. A null result or null
	// details raise the UNKNOWN_ERROR message, which the catch then wraps in the version error
	// text; every failure carries the GetApplianceVersion code.
	@RequestMapping(value = "/1.0/appliance/management/appliance-details", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get appliance details for the UA", response = ApplianceDetailsResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")	
	public ApplianceDetailsResponse getApplianceDetails(
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {

		logger.info("Rest API for getApplianceDetails - Entered");

		// call services
		ApplianceDetailsResponse restResponse = new ApplianceDetailsResponse();
		try {
			// create a new appliance manager service
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(Type.GetApplianceDetail);

			// The fully qualified name separates the service model from the REST model of the same
			// simple name imported above.
			com.soltevo.appliance.management.service.model.ApplianceDetailsResponse appMgtResponse =
							(com.soltevo.appliance.management.service.model.ApplianceDetailsResponse)service.execute();

			// if error occurs throw error code with corresponding messages
			if (null == appMgtResponse || null == appMgtResponse.getAppDetails()) {
				// Thrown inside the try, so the caller sees the unknown-error text wrapped once
				// more in APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR.
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
						MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_UNKNOWN_ERROR.localize());
			}
			// The details object from the service is placed into the REST wrapper together with a
			// fixed success message.
			restResponse.setApplianceDetails(appMgtResponse.getAppDetails());
			restResponse.setResponseMessage(MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_SUCCESS.localize());

		} catch (ApplianceManagementServiceException e) {
			logger.error("getApplianceDetails ApplianceManagementServiceException: " + e.getErrorMsg());
			// Both catch blocks use the GetApplianceVersion code; only the embedded text differs.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR
							.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("getApplianceDetails Exception: " + e.getMessage());
			// Non-service failures, such as a failed cast, become the same version error.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_ERROR.localize(e
							.getMessage()));
		}

		logger.info("Rest API for getApplianceDetails - Exiting");

		return restResponse;
	}

	// Serves the product detail path with the service's ApplianceDetails object itself, without a
	// wrapper or message.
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

			// Assigned to the outer variable so the return after the try can read it.
			appMgtResponse =
					(com.soltevo.appliance.management.service.model.ApplianceDetailsResponse)service.execute();

			// if error occurs throw error code with corresponding messages
			if (null == appMgtResponse || null == appMgtResponse.getAppDetails()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetApplianceVersion.errorCode(),
						MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_UNKNOWN_ERROR.localize());
			}
			// The success text is only logged because the body is the details object.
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

		// appMgtResponse and its details were checked inside the try, so this return is reached
		// only with details present.
		return appMgtResponse.getAppDetails();
	}

	// Overload at a /2.0 path whose headers are all optional: credentials or a session id header
	// may be sent, and none of them is read in this method. The body matches the V1 appliance
	// details handler.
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
		// From here the logic is the same as the V1 handler: fetch, null checks, wrap with a
		// success message.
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
			// Details and success message are set only after both null checks passed.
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


	// Returns the current network settings. A false status is raised with the generic failure
	// code, and the catch then chooses the message by code.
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

			// Cast to NetworkSettingGetResponse to reach the network setting; a result of another
			// type takes the generic catch.
			NetworkSettingGetResponse response = (NetworkSettingGetResponse) service.execute();

			// A false status is reported as a generic failure; the service's own message is
			// replaced in the catch.
			if (!response.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(),
						response.getMsg());
			}
			// Only the NetworkSetting part is copied into the REST response.
			res.setNetworkSetting(response.getNetworkSetting());
		} catch (ApplianceManagementServiceException e) {
			logger.error("getNetworkSettings ApplianceManagementServiceException: " + e.getErrorMsg());
			// The message depends on the code: generic, domain server and IP fetch failures each
			// get their own localized text, and any other code keeps its code with an empty
			// message.
			String errorMsg = "";
			// Example: a service exception with code NetworkSettingGetIPFailed leaves with that
			// same code and the localized IP fetch error; the service's original message is
			// dropped.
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
			// The incoming code is kept, unlike most handlers here, which substitute their own
			// code.
			throw new ApplianceManagementServiceException(
					e.getErrorCode(), errorMsg);

		} catch (Exception e) {
			// Non-service failures become the generic failure with a fixed message and no detail
			// from the exception.
			logger.error("getNetworkSettings Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_GENERIC_ERROR
							.localize());
		}

		logger.info("Rest API for getNetworkSettings - Exiting");
		// The success message is a fixed English string rather than a MsgKey text.
		res.setResponseMessage("Fetching Networking Settings successful");

		return res;
	}


    // Whole-string match against HOST_NAME_PATTERN; callers such as pingHost check for null or
    // empty first, since Pattern.matcher does not accept null.
    private static boolean isValidHostName(String hostName) {
        return HOST_NAME_PATTERN.matcher(hostName).matches();
    }

    /**
     * This function is used to get the network setting details.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @return NetworkSetting
     * @throws ApplianceManagementServiceException
     */
    @RequestMapping(value = "/2.0/system/network/interfaces", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation(value = "Get network settings details.", notes = "Supported values for IpFamily is 'IPv4' only.", response = NetworkSetting.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public NetworkSetting getNetworkSettingsV2(@RequestHeader(value = "username", required = true) String username,
                                               @RequestHeader(value = "password", required = true) String password)
            throws ApplianceManagementServiceException {

        // V2 read of network settings that returns the NetworkSetting model directly, with the
        // same code-based error messages as the V1 handler.
        logger.info("Rest API for getNetworkSettings - Entered");
        NetworkSettingGetResponse response = null;
        try {
            ApplianceManagementService service =
                    ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsGet);

            // The cast through Object compiles whatever static type execute() declares; a result
            // of another type fails at runtime and lands in the generic catch.
            response = (NetworkSettingGetResponse) (Object) service.execute();
            // A false status becomes the generic failure code, whose message the catch replaces
            // with the localized generic text.
            if (!response.getStatus()) {
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(), response.getMsg());
            }

        } catch (ApplianceManagementServiceException e) {
            logger.error("getNetworkSettings ApplianceManagementServiceException: " + e.getErrorMsg());

            String errorMsg = "";
            if (ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode() == e.getErrorCode()) {
                errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_GENERIC_ERROR.localize();
            } else if (ApplianceManagementErrorCodes.NetworkSettingGetDomainFailed.errorCode() == e.getErrorCode()) {
                errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_FETCH_DOMAINSERVER_ERROR.localize();
            } else if (ApplianceManagementErrorCodes.NetworkSettingGetIPFailed.errorCode() == e.getErrorCode()) {
                errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_FETCH_IP_ERROR.localize();
            }
            // The original code is kept and the message picked by code; codes other than the three
            // listed leave with an empty message.
            throw new ApplianceManagementServiceException(e.getErrorCode(), errorMsg);
        } catch (Exception e) {
            logger.error("getNetworkSettings Exception: " + e.getMessage());

            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_GENERIC_ERROR.localize());
        }
        logger.info("Rest API for getNetworkSettings - Exiting");
        // Only the NetworkSetting part is returned; the status message is discarded.
        return response.getNetworkSetting();
    }

    /**
     * This function is used to set the log level.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @param logLevel - logging level. Mandatory parameter
     * @param serviceType - service type - Mandatory parameter
     * @return VscApiResponse
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = "/1.0/appliance/management/logging", method = RequestMethod.PUT)
    @ResponseBody
    @RequiredParamsCodes("username:CredentialPersistenceException, password:CredentialPersistenceException, service-type:InvalidServiceType,log-level:LogLevelFailure")
    @ApiOperation(value = "Update the log level of the appliance.", notes = "Acceptable values for 'log-level' are INFO, DEBUG, ERROR and TRACE <br>" + "Acceptable values for service-type are VSC, VP, SRA and ALL ", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public VscApiResponse setLogLevel(@RequestHeader(value = "username", required = true) String username,
                                      @RequestHeader(value = "password", required = true) String password,
                                      @RequestHeader(value = "log-level", required = true) String logLevel,
                                      @RequestHeader(value = "service-type", required = true) String serviceType) throws ApplianceManagementServiceException, InvalidRequestException {
        // Assigned inside the try; the success path below reads it only after the try completed
        // normally.
        ApplianceManagementServiceResponse response;

        logger.info("Rest API for setLoglevel - Entered");
        try {
            // Both headers are checked by ApiUtil before any service is created; an
            // InvalidRequestException from here is rethrown by the catch with the invalid-request
            // text prepended.
            apiUtil.validateRequestParameter(logLevel);
            // Service type is checked separately from the level, so a valid level with an unknown
            // service still fails here.
            apiUtil.validateServiceType(serviceType);
            ApplianceManagementService service = ApplianceManagementServiceFactory
                    .getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetLogLevel);
            SetLogLevelAppMgtService logService = (SetLogLevelAppMgtService) service;
            // Upper-casing means info and INFO reach the service identically; both values pass
            // validation before this point.
            logService.setLogLevel(logLevel.toUpperCase());
            // The service type is also upper-cased, for example vsc becomes VSC.
            logService.setServiceType(serviceType.toUpperCase());
            // execute() runs only after both inputs are set.
            response = logService.execute();
            // A failed status is logged with the service message and raised with the SetLogLevel
            // code.
            if (!response.getStatus()) {
                logger.error("Exception during Execution of Script " + response.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), response.getMsg());
            }
        } catch (ApplianceManagementServiceException e) {
            logger.error("SetLogLevel ApplianceManagementServiceException: " + e.getErrorMsg());
            // Service failures keep the SetLogLevel code and have their text wrapped in the log
            // level error key.
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in setLoggingLevel: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            // The error code is kept and the message is the localized invalid-request text
            // followed by the original message.
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("SetLogLevel Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API for SetLogLevel - Exiting");
        VscApiResponse res = new VscApiResponse();
        // V1 returns the service message from the successful call.
        res.setResponseMessage(response.getMsg());
        return res;
    }
    
    /**
     * This function is used to set the log level.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @param logConfig - logging level and service type. Mandatory parameter
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = "/2.0/logs/configuration", method = RequestMethod.PUT)
    @ApiOperation(value = "Update the log level of the appliance.", notes = "Acceptable values for 'log-level' are INFO, DEBUG, ERROR and TRACE <br>" + "Acceptable values for service-type are VSC, VP, SRA and ALL ", consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @ResponseStatus(HttpStatus.OK)
    public void setLogLevelV2(@RequestHeader(value = "username", required = true) String username,
                              @RequestHeader(value = "password", required = true) String password,
                              @RequestBody LogConfig logConfig) throws ApplianceManagementServiceException, InvalidRequestException {
        // Level and service type come from the LogConfig body instead of headers; validation,
        // upper-casing and error mapping then follow setLogLevel.
        String logLevel = logConfig.getLogLevel();
        String serviceType = logConfig.getServiceType();
        ApplianceManagementServiceResponse response;

        logger.info("Rest API for setLoglevel - Entered");
        try {
            apiUtil.validateRequestParameter(logLevel);
            apiUtil.validateServiceType(serviceType);
            ApplianceManagementService service = ApplianceManagementServiceFactory
                    .getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetLogLevel);
            SetLogLevelAppMgtService logService = (SetLogLevelAppMgtService) service;
            logService.setLogLevel(logLevel.toUpperCase());
            logService.setServiceType(serviceType.toUpperCase());
            // The same SetLogLevel service is configured with upper-cased values before it runs.
            response = logService.execute();
            if (!response.getStatus()) {
                logger.error("Exception during Execution of Script " + response.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), response.getMsg());
            }
        } catch (ApplianceManagementServiceException e) {
            logger.error("SetLogLevel ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in setLoggingLevel: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("SetLogLevel Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_ERROR.localize(e.getMessage()));
         }
         logger.info("Rest API for SetLogLevel - Exiting");
         // The service message is logged instead of returned, because V2 answers with status 200
         // only.
         logger.debug(response.getMsg());
    }

    /**
     * This function is used to get the log level.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @param serviceType - service type - Mandatory parameter
     * @return GetLogLevelResponse
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = "/1.0/appliance/management/logging", method = RequestMethod.GET)
    @ResponseBody
    @RequiredParamsCodes("username:CredentialPersistenceException, password:CredentialPersistenceException, service-type:InvalidServiceType")
    @ApiOperation(value = "Get log level of the appliance.", notes = "Acceptable values for service-type are VSC,VP and SRA ", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public GetLogLevelResponse getLoggingLevel(@RequestHeader(value = "username", required = true) String username,
                                               @RequestHeader(value = "password", required = true) String password,
                                               @RequestHeader(value = "service-type", required = true) String serviceType) throws ApplianceManagementServiceException, InvalidRequestException {

        // Service types accepted for reading a level: VP, VSC and SRA. ALL is not among them, so a
        // read targets one service.
        Set<String> serviceTypeSet = Stream.of("VP", "VSC", "SRA")
        		.collect(Collectors.toCollection(HashSet::new));
		logger.info("Rest API for get Log Level - Entered");
        GetLogLevelResponse response = new GetLogLevelResponse();
        try {
            // Empty or null service type is rejected with an InvalidRequestException naming
            // Service-Type as required.
            if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        "Service-Type " + MsgKey.ISREQUIRED.localize());
            }

            ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetLogLevel);
            GetLogLevelAppMgtService getLogLevelService = (GetLogLevelAppMgtService) service;
            // Membership is tested on the upper-cased value, so sra or Vsc pass, while ALL or an
            // unknown name throws LogLevelServerFailure.
            if(!serviceTypeSet.contains(serviceType.toUpperCase())) {
            	logger.error("Invalid server "+serviceType);
            	throw new InvalidRequestException(ApplianceManagementErrorCodes.LogLevelServerFailure.errorCode(),MsgKey.APP_MANAGEMENT_INVALID_GET_SERVER.localize());
            }
            // The upper-cased type is what the service receives, matching the form stored in the
            // set above.
            getLogLevelService.setServerType(serviceType.toUpperCase());
            
            // The service returns its own GetLogLevelResponse model, fully qualified to separate
            // it from the REST type of the same name.
            com.soltevo.appliance.management.service.model.GetLogLevelResponse responseService = getLogLevelService.execute();
            if (!responseService.getStatus()) {
                logger.error("Exception during Execution of Script " + responseService.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), responseService.getMsg());
            }
            response.setResponseMessage(responseService.getMsg());
            // Both the service message and the level are copied into the V1 response.
            response.setLogLevel(responseService.getLogLevel());

        } catch (ApplianceManagementServiceException e) {
            logger.error("GetLogeLevelService ApplianceManagementServiceException: " + e.getErrorMsg());
            // Failed status and service exceptions surface with the GetLogLevel code and the
            // localized read error.
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {

            logger.error("Exception in getLoggingLevel: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            // Request errors, including the unknown-service case, keep their code and gain the
            // invalid-request prefix.
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("GetLogeLevelService Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API for GetLogeLevelService - Exit");
        return response;
    }
    
    /**
     * This function is used to get the log level.
     *
     * @param username
     *            - username to connect to a server. Mandatory parameter
     * @param password
     *            - password for given username. Mandatory parameter
     * @param serviceType
     *            - service type - Mandatory parameter
     * @return LogLevelDetails
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = "/2.0/logs/configuration", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation(value = "Get log level of the appliance.", notes = "Acceptable values for service-type are VSC,VP and SRA ", response = LogLevelDetails.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public LogLevelDetails getLoggingLevelV2(@RequestHeader(value = "username", required = true) String username,
            							 @RequestHeader(value = "password", required = true) String password,
            							 @RequestParam(name = "service-type", required = true) String serviceType)
            															  throws ApplianceManagementServiceException, InvalidRequestException {

        // Same allowed set as the V1 handler; here service-type arrives as a query parameter
        // rather than a header.
        Set<String> serviceTypeSet = Stream.of("VP", "VSC", "SRA")
        		.collect(Collectors.toCollection(HashSet::new));
        com.soltevo.appliance.management.service.model.GetLogLevelResponse responseService = null;
        LogLevelDetails loglevel = new LogLevelDetails();
		logger.info("Rest API for get Log Level - Entered");
        try {
            if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        "Service-Type " + MsgKey.ISREQUIRED.localize());
            }

            ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetLogLevel);
            GetLogLevelAppMgtService getLogLevelService = (GetLogLevelAppMgtService) service;
            // Upper-cased membership test, as in getLoggingLevel; ALL or an unknown name is
            // rejected with LogLevelServerFailure.
            if(!serviceTypeSet.contains(serviceType.toUpperCase())) {
            	logger.error("Invalid server "+serviceType);
            	throw new InvalidRequestException(ApplianceManagementErrorCodes.LogLevelServerFailure.errorCode(),MsgKey.APP_MANAGEMENT_INVALID_GET_SERVER.localize());
            }
            getLogLevelService.setServerType(serviceType.toUpperCase());
            
             // The result is kept in the outer variable so the level can be copied after the try.
             responseService = getLogLevelService.execute();
            if (!responseService.getStatus()) {
                logger.error("Exception during Execution of Script " + responseService.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), responseService.getMsg());
            }
           logger.debug(responseService.getMsg());
           
        } catch (ApplianceManagementServiceException e) {
            logger.error("GetLogeLevelService ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in getLoggingLevel: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("GetLogeLevelService Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API for GetLogeLevelService - Exit");
        // Reached only if execute() returned a response with a true status, so the level can be
        // read safely here.
        loglevel.setLogLevel(responseService.getLogLevel());
        return loglevel;
    }
	
    /**
     * This function is used to get ping host status.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @param hostName - host name whose status is to be  checked.  Mandatory parameter
     * @return VscApiResponse
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = {"/1.0/appliance/management/network-settings/ping-host", "/2.0/appliance/management/network-settings/ping-host"}, method = RequestMethod.GET)
    @ResponseBody
    @RequiredParamsCodes("username:CredentialPersistenceException, password:CredentialPersistenceException, hostname:InvalidHostName")
    @ApiOperation(value = "Get host status", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public VscApiResponse pingHost(@RequestHeader(value = "username", required = true) String username,
                                          @RequestHeader(value = "password", required = true) String password,
                                          @RequestHeader(value = "hostname", required = true) String hostName
    ) throws ApplianceManagementServiceException, InvalidRequestException {
        // Serves both a /1.0 and a /2.0 path with identical behaviour; the body carries the ping
        // service's message.
        VscApiResponse res = new VscApiResponse();
        try {
            logger.info("Rest API for PingHost - Entered");
            // Empty or null hostname is rejected before the pattern check, which cannot handle
            // null.
            if (StringUtil.emptyOrNull(hostName)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        "hostname " + MsgKey.ISREQUIRED.localize());
            }
            // Example: a name containing a space fails the pattern and produces an
            // InvalidRequestException whose message is just hostname; the catch then prefixes the
            // invalid-request text.
            if (!isValidHostName(hostName)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        "hostname");
            }

            ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.PingHost);
            // The factory result is cast to PINGHostAppMgtService so the target can be set before
            // execute().
            PINGHostAppMgtService pingGetStatusAppMgtService = (PINGHostAppMgtService) service;
            pingGetStatusAppMgtService.setHostName(hostName);


            ApplianceManagementServiceResponse response = pingGetStatusAppMgtService.execute();
            // A failed ping is logged and raised with the PingHost code, which the catch below
            // replaces.
            if (!response.getStatus()) {
                logger.error("Exception during Execution of Script " + response.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.PingHost.errorCode(), response.getMsg());
            }
            // On success the response carries the service's own output text.
            res.setResponseMessage(response.getMsg());

        } catch (InvalidRequestException e) {
            logger.error("Exception in pingHost API: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            // Request errors keep their code and gain the invalid-request prefix.
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (ApplianceManagementServiceException e) {

            logger.error("pingHost API ApplianceManagementServiceException: " + e.getErrorMsg());
            // Service failures are re-coded from PingHost to PingHostFailure and wrapped in the
            // ping error text.
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.PingHostFailure.errorCode(), MsgKey.APP_MANAGEMENT_PING_ERROR.localize(e.getErrorMsg()));
        } catch (Exception e) {
            logger.error("pingHost API Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.PingHostFailure.errorCode(), MsgKey.APP_MANAGEMENT_PING_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API for pingHostGetStatus - Exiting");
        return res;
    }


	// Resets either the administrator password or the maint password, chosen by the reset-user
	// header. Without reset-user the administrator password is replaced; with reset-user equal to
	// maint (any case, surrounding spaces ignored) the maint password is replaced, which requires
	// old-password. Any other reset-user value is rejected.
	@ApiOperation(value = "Reset maint/administrator password.", notes = "For Administator password reset "
			+ "provide{username,password, new-password} for maint/other password reset provide{reset-user,"
			+ "old-password,new-password} along with administrator credentials", response = VscApiResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/appliance/management/password/reset", method = RequestMethod.PUT)
	@ResponseBody
	@RequiredParamsCodes("username:CredentialPersistenceException, password:CredentialPersistenceException, "
			+ "new-password:InvalidNewPassword")
	public VscApiResponse resetPassword(@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestHeader(value = "reset-user", required = false) String resetUsername,
			@RequestHeader(value = "old-password", required = false) String oldPassword,
			@Size(min = 8, message = "CredentialPersistenceException:" + "APP_MANAGEMENT_PASSWORD_LENGTH_ERROR") @RequestHeader(value = "new-password", required = true) String newPassword)
			throws ApplianceManagementServiceException, InvalidRequestException {
		logger.info("Rest API for Reset maint/administrator password - Entered");

		ApplianceManagementServiceResponse response = null;
		// Set when an old-password header accompanies an administrator reset; it only decides
		// which success message is returned.
		boolean isMaintResetAttempted = false;
		try {

			// The service is obtained before the user branch is chosen and is then configured for
			// one of the two cases.
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ResetPassword);
			ResetPasswordAppMgtService resetPasswordService = (ResetPasswordAppMgtService) service;
			// No reset-user means the caller is resetting the administrator password itself.
			if (StringUtil.emptyOrNull(resetUsername)) {
				// The new password must differ from the password header; equal strings throw
				// InvalidNewPassword before the service runs.
				if (password.equals(newPassword)) {
					throw new InvalidRequestException(
							ApplianceManagementErrorCodes.InvalidNewPassword.errorCode(),
							MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_SAME.localize());
				}
				// For the administrator only the user type is set; no user name or current
				// password is passed to the service in this branch.
				resetPasswordService.setUserType(ResetPasswordAppMgtService.UserType.ADMINISTRATOR);
				// An old-password header here is not sent to the service; it only flips
				// isMaintResetAttempted.
				if (StringUtil.notEmptyOrNull(oldPassword)) {
					isMaintResetAttempted = true;
				}
			} else if (StringUtil.notEmptyOrNull(resetUsername)
					&& resetUsername.trim().toLowerCase().equalsIgnoreCase("maint")) {
				// For maint, old-password is required and must differ from new-password; it is
				// passed on as the current password.
				if (!StringUtil.notEmptyOrNull(oldPassword)) {
					throw new InvalidRequestException(

							NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(),
							MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_OLD_PASSWORD
							.localize("maint"));
				} else if (oldPassword.equals(newPassword)) {
					// Same-password check for maint compares against old-password, not the
					// administrator's password header.
					throw new InvalidRequestException(
							ApplianceManagementErrorCodes.InvalidNewPassword.errorCode(),
							MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_SAME.localize());
				}
				// User type, the fixed name maint and the current password are all set before
				// execute().
				resetPasswordService.setUserType(ResetPasswordAppMgtService.UserType.MAINT);
				resetPasswordService.setUserName("maint");
				resetPasswordService.setCurrentPassword(oldPassword);
			} else {
				// Any reset-user other than maint is refused with a credential error and the
				// invalid-username message.
				throw new InvalidRequestException(

						NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(),
						MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_USERNAME.localize());
			}
			// Length is checked after the user branch, so a same-password or bad-user error is
			// reported before a short new password.
			apiUtil.validatePasswordLength(newPassword);
			resetPasswordService.setNewPassword(newPassword);
			// execute() runs only after every check above has passed.
			response = resetPasswordService.execute();
			if (!response.getStatus()) {
				// Builds the lowercase localized old-password error for the requested user, used
				// to classify the service's failure message.
				String msg = MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_OLD_PASSWORD.localize(resetUsername)
						.toLowerCase();
				// If the service message contains that text, ignoring case, the caller gets the
				// credential error code; any other failure text gets ResetPasswordFailed. Both are
				// InvalidRequestException.
				if (response.getMsg().toLowerCase().contains(msg)) {
					throw new InvalidRequestException(
							NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(),
							response.getMsg());
				}

				else {
					throw new InvalidRequestException(
							ApplianceManagementErrorCodes.ResetPasswordFailed.errorCode(),
							response.getMsg());
				}
			}
		} catch (InvalidRequestException e) {
			// InvalidRequestException is rethrown unchanged, including the two raised for a failed
			// service status above.
			logger.error("Reset password InvalidRequestException: " + e.getErrorMessage());
			throw e;
		} catch (ApplianceManagementServiceException e) {
			logger.error("Reset password ApplianceManagementServiceException: " + e.getErrorMsg());
			// Service exceptions become ResetPasswordFailed with the localized reset failure text.
			throw new

			ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.ResetPasswordFailed.errorCode(),
					MsgKey.APP_MANAGEMENT_PASSWORD_RESET_FAILURE.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("Reset password exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.ResetPasswordFailed.errorCode(),
					MsgKey.APP_MANAGEMENT_PASSWORD_RESET_FAILURE.localize(e.getMessage()));
		}

		logger.info("Rest API for Reset maint/administrator password - Exiting");
		VscApiResponse res = new VscApiResponse();
		// The admin success text replaces the service message only when isMaintResetAttempted is
		// set.
		if (isMaintResetAttempted) {
			res.setResponseMessage(MsgKey.APP_MANAGEMENT_PASSWORD_RESET_ADMIN_SUCCESS.localize());
		} else {
			res.setResponseMessage(response.getMsg());
		}
		return res;
	}

	// Same logic and responses as resetPassword, served at the /2.0 user password path.
	@ApiOperation(value = "Reset maint/administrator password.", notes = "For Administator password reset "
			+ "provide{username,password, new-password} for maint/other password reset provide{reset-user,"
			+ "old-password,new-password} along with administrator credentials", response = VscApiResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/system/security/user/password", method = RequestMethod.PUT)
	@ResponseBody
	@RequiredParamsCodes("username:CredentialPersistenceException, password:CredentialPersistenceException, "
			+ "new-password:InvalidNewPassword")
	public VscApiResponse resetPasswordV2(@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestHeader(value = "reset-user", required = false) String resetUsername,
			@RequestHeader(value = "old-password", required = false) String oldPassword,
			@Size(min = 8, message = "CredentialPersistenceException:" + "APP_MANAGEMENT_PASSWORD_LENGTH_ERROR") @RequestHeader(value = "new-password", required = true) String newPassword)
			throws ApplianceManagementServiceException, InvalidRequestException {
		logger.info("Rest API for Reset maint/administrator password - Entered");

		ApplianceManagementServiceResponse response = null;
		boolean isMaintResetAttempted = false;
		try {

			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ResetPassword);
			ResetPasswordAppMgtService resetPasswordService = (ResetPasswordAppMgtService) service;
			// Empty reset-user selects the administrator branch, exactly as in resetPassword.
			if (StringUtil.emptyOrNull(resetUsername)) {
				if (password.equals(newPassword)) {
					throw new InvalidRequestException(
							ApplianceManagementErrorCodes.InvalidNewPassword.errorCode(),
							MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_SAME.localize());
				}
				resetPasswordService.setUserType(ResetPasswordAppMgtService.UserType.ADMINISTRATOR);
				if (StringUtil.notEmptyOrNull(oldPassword)) {
					isMaintResetAttempted = true;
				}
			} else if (StringUtil.notEmptyOrNull(resetUsername)
					&& resetUsername.trim().toLowerCase().equalsIgnoreCase("maint")) {
				if (!StringUtil.notEmptyOrNull(oldPassword)) {
					throw new InvalidRequestException(

							NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(),
							MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_OLD_PASSWORD
							.localize("maint"));
				} else if (oldPassword.equals(newPassword)) {
					throw new InvalidRequestException(
							ApplianceManagementErrorCodes.InvalidNewPassword.errorCode(),
							MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_SAME.localize());
				}
				resetPasswordService.setUserType(ResetPasswordAppMgtService.UserType.MAINT);
				resetPasswordService.setUserName("maint");
				resetPasswordService.setCurrentPassword(oldPassword);
			} else {
				throw new InvalidRequestException(

						NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(),
						MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_USERNAME.localize());
			}
			apiUtil.validatePasswordLength(newPassword);
			resetPasswordService.setNewPassword(newPassword);
			response = resetPasswordService.execute();
			if (!response.getStatus()) {
				// Failure messages are classified with the same case-insensitive containment test
				// as in resetPassword.
				String msg = MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_OLD_PASSWORD.localize(resetUsername)
						.toLowerCase();
				if (response.getMsg().toLowerCase().contains(msg)) {
					throw new InvalidRequestException(
							NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(),
							response.getMsg());
				}

				else {
					throw new InvalidRequestException(
							ApplianceManagementErrorCodes.ResetPasswordFailed.errorCode(),
							response.getMsg());
				}
			}
		} catch (InvalidRequestException e) {
			logger.error("Reset password InvalidRequestException: " + e.getErrorMessage());
			throw e;
		} catch (ApplianceManagementServiceException e) {
			logger.error("Reset password ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new

			ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.ResetPasswordFailed.errorCode(),
					MsgKey.APP_MANAGEMENT_PASSWORD_RESET_FAILURE.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("Reset password exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.ResetPasswordFailed.errorCode(),
					MsgKey.APP_MANAGEMENT_PASSWORD_RESET_FAILURE.localize(e.getMessage()));
		}

		logger.info("Rest API for Reset maint/administrator password - Exiting");
		VscApiResponse res = new VscApiResponse();
		if (isMaintResetAttempted) {
			res.setResponseMessage(MsgKey.APP_MANAGEMENT_PASSWORD_RESET_ADMIN_SUCCESS.localize());
		} else {
			res.setResponseMessage(response.getMsg());
		}
		return res;
	}

	// Sets the appliance time zone from an optional header. Unlike most handlers here, service
	// exceptions are rethrown unchanged, so the empty-header and failed-status errors keep the
	// SetTimeZone code and their own messages.
	@ApiOperation(value = "Change time zone of the Unified Appliance", response = VscApiResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/appliance/management/time-zone", method = RequestMethod.PUT)
	@ResponseBody
	public VscApiResponse setTimeZone(@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestHeader(value = "timezone", required = false) String timezone)
			throws ApplianceManagementServiceException {
		logger.info("Rest API for setTimeZone - Entered");
		// Created up front and filled with the service message only on success.
		VscApiResponse restResponse = new VscApiResponse();

		try {
			// A missing or empty timezone header is rejected with the SetTimeZone code and a
			// message naming the header.
			if (StringUtil.emptyOrNull(timezone)) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetTimeZone.errorCode(),
						MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR.localize("timezone"));
			} else {
				ApplianceManagementService service = ApplianceManagementServiceFactory
						.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetTimezone);

				SetTimeZoneAppMgtService tz = (SetTimeZoneAppMgtService) service;
				// The value is passed on as received; this code does not check that the zone
				// exists.
				tz.setTimezone(timezone);

				ApplianceManagementServiceResponse timezoneResponse = tz.execute();

				// A null response and a false status are treated alike, and the service's own
				// message is replaced by the generic null-response text.
				if (timezoneResponse == null || !timezoneResponse.getStatus()) {
					throw new ApplianceManagementServiceException(
							ApplianceManagementErrorCodes.SetTimeZone.errorCode(),
							MsgKey.APP_MANAGEMENT_RESPONSE_NULL.localize());
				}
				// On success the V1 body carries the service message.
				restResponse.setResponseMessage(timezoneResponse.getMsg());
			}

		} catch (ApplianceManagementServiceException e) {
			logger.error("setTimeZone ApplianceManagementServiceException: " + e.getErrorMsg());
			// Rethrown as is, so the caller sees the exact code and message raised above.
			throw e;
		} catch (Exception e) {
			logger.error("setTimeZone Exception: " + e.getMessage());
			// Other exceptions are wrapped with the set-time-zone error key and the SetTimeZone
			// code.
			throw new

			ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetTimeZone.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_TIMEZONE_ERROR.localize(e.getMessage()));

		}
		logger.info("Rest API for setTimeZone - Exiting");
		return restResponse;
	}

	// Body-based variant of setTimeZone with the same checks and error handling; success is only
	// HTTP 200 and the service message goes to the debug log.
	@ApiOperation(value = "Change time zone of the Unified Appliance",
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/system/time/timezone", method = RequestMethod.PUT)
	@ResponseStatus(value = HttpStatus.OK)
	public void setTimeZoneV2(@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestBody TimeZone timezone) throws ApplianceManagementServiceException {
		logger.info("Rest API for setTimeZone - Entered");
		try {
			// The zone is read from the TimeZone body; null or empty is refused as in V1.
			if (StringUtil.emptyOrNull(timezone.getTimezone())) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetTimeZone.errorCode(),
						MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR.localize("timezone"));
			} else {
				ApplianceManagementService service = ApplianceManagementServiceFactory
						.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetTimezone);

				SetTimeZoneAppMgtService tz = (SetTimeZoneAppMgtService) service;
				tz.setTimezone(timezone.getTimezone());

				ApplianceManagementServiceResponse timezoneResponse = tz.execute();

				if (timezoneResponse == null || !timezoneResponse.getStatus()) {
					throw new ApplianceManagementServiceException(
							ApplianceManagementErrorCodes.SetTimeZone.errorCode(),
							MsgKey.APP_MANAGEMENT_RESPONSE_NULL.localize());
				}
				// Only logged, since this endpoint has no response body.
				logger.debug(timezoneResponse.getMsg());
			}

		} catch (ApplianceManagementServiceException e) {
			logger.error("setTimeZone ApplianceManagementServiceException: " + e.getErrorMsg());
			throw e;
		} catch (Exception e) {
			logger.error("setTimeZone Exception: " + e.getMessage());
			throw new

			ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.SetTimeZone.errorCode(),
					MsgKey.APP_MANAGEMENT_SET_TIMEZONE_ERROR.localize(e.getMessage()));

		}
		logger.info("Rest API for setTimeZone - Exiting");
	}

	// Reads the current time zone. A null response or a false status raises the null-response
	// message with the GetTimeZone code, which passes through unchanged.
	@ApiOperation(value = "Get time zone of the Unified Appliance", response = TimeZoneResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/appliance/management/time-zone", method = RequestMethod.GET)
	@ResponseBody
	public TimeZoneResponse getTimeZone(@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		logger.info("Rest API for getTimeZone - Entered");
		TimeZoneResponse restResponse = new TimeZoneResponse();
		try {
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetTimezone);
			// Cast to the service model's TimeZoneResponse, fully qualified to separate it from
			// the REST type of the same name.
			com.soltevo.appliance.management.service.model.TimeZoneResponse timezoneResponse = (com.soltevo.appliance.management.service.model.TimeZoneResponse) service
					.execute();

			// Null and false status are reported together with the generic null-response text
			// rather than the service message.
			if (timezoneResponse == null || !timezoneResponse.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetTimeZone.errorCode(),
						MsgKey.APP_MANAGEMENT_RESPONSE_NULL.localize());
			}
			restResponse.setResponseMessage(timezoneResponse.getMsg());
			// The zone value is copied together with the service message.
			restResponse.setTimeZone(timezoneResponse.getTimezone());
		} catch (ApplianceManagementServiceException e) {
			logger.error("getTimeZone ApplianceManagementServiceException: " + e.getErrorMsg());
			// Service exceptions, including the ones raised just above, pass through with their
			// original code.
			throw e;
		} catch (Exception e) {
			logger.error("getTimeZone Exception: " + e.getMessage());
			// Other failures are wrapped with GetTimeZone and the localized read error built from
			// the exception's localized message.
			throw new

			ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetTimeZone.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_TIMEZONE_ERROR.localize(e.getLocalizedMessage()));
		}
		logger.info("Rest API for getTimeZone - Exiting");
		return restResponse;
	}

	// V2 returns only the zone in a TimeZone model; the service message goes to the debug log.
	@ApiOperation(value = "Get time zone of the Unified Appliance", response = TimeZone.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/system/time/timezone", method = RequestMethod.GET)
	@ResponseBody
	public TimeZone getTimeZoneV2(@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		logger.info("Rest API for getTimeZone - Entered");
		TimeZone restResponse = new TimeZone();
		try {
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetTimezone);
			com.soltevo.appliance.management.service.model.TimeZoneResponse timezoneResponse = (com.soltevo.appliance.management.service.model.TimeZoneResponse) service
					.execute();

			if (timezoneResponse == null || !timezoneResponse.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetTimeZone.errorCode(),
						MsgKey.APP_MANAGEMENT_RESPONSE_NULL.localize());
			}
			logger.debug(timezoneResponse.getMsg());
			// The service model's getTimezone value is copied into the REST model's timezone
			// field.
			restResponse.setTimezone(timezoneResponse.getTimezone());
		} catch (ApplianceManagementServiceException e) {
			logger.error("getTimeZone ApplianceManagementServiceException: " + e.getErrorMsg());
			throw e;
		} catch (Exception e) {
			logger.error("getTimeZone Exception: " + e.getMessage());
			throw new

			ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.GetTimeZone.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_TIMEZONE_ERROR.localize(e.getLocalizedMessage()));
		}
		logger.info("Rest API for getTimeZone - Exiting");
		return restResponse;
	}

	// Lists the time zones the appliance offers. Data is copied only when the response is non-null
	// with a true status; otherwise the null-response error is thrown and passes through
	// unchanged.
	@RequestMapping(value = "/1.0/appliance/management/available-time-zones", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get available time-zones", response = TimeZonesListResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public TimeZonesListResponse getTimeZonesList(@RequestHeader(value = "username", required = true) String username, @RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		logger.info("Rest API for getTimeZonesList - Entered");
		TimeZonesListResponse restResponse = new TimeZonesListResponse();
		try {
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetTimezonesList);
			com.soltevo.appliance.management.service.model.TimeZonesListResponse timezonesResponse = (com.soltevo.appliance.management.service.model.TimeZonesListResponse) service.execute();
			// Non-null and true status must both hold; either one missing takes the else branch.
			if (timezonesResponse != null && timezonesResponse.getStatus()) {
				restResponse.setResponseMessage(timezonesResponse.getMsg());
				restResponse.setTimezonesList(timezonesResponse.getTimezonesList());
				// The size reported by the service is copied as is, not recomputed from the list.
				restResponse.setSize(timezonesResponse.getSize());
			} else {
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetTimeZonesList.errorCode(), MsgKey.APP_MANAGEMENT_RESPONSE_NULL.localize());
			}
		} catch (ApplianceManagementServiceException e) {
			logger.error("getTimeZonesList ApplianceManagementServiceException: " + e.getErrorMsg());
			// Service exceptions, including the one from the else branch, keep their code and
			// message.
			throw e;
		} catch (Exception e) {
			logger.error("getTimeZonesList Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetTimeZonesList.errorCode(), MsgKey.APP_MANAGEMENT_GET_TIMEZONES_LIST_ERROR.localize(e.getLocalizedMessage()));
		}
		logger.info("Rest API for getTimeZonesList - Exiting");
		return restResponse;
	}

	// Same lookup as getTimeZonesList, reshaped into records and numRecords.
	@RequestMapping(value = "/2.0/system/time/timezones", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get available time-zones", response = TimeZones.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public TimeZones getTimeZonesListV2(@RequestHeader(value = "username", required = true) String username, @RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		logger.info("Rest API for getTimeZonesList - Entered");
		TimeZones restResponse = new TimeZones();
		try {
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetTimezonesList);
			com.soltevo.appliance.management.service.model.TimeZonesListResponse timezonesResponse = (com.soltevo.appliance.management.service.model.TimeZonesListResponse) service.execute();
			if (timezonesResponse != null && timezonesResponse.getStatus()) {
				logger.debug(timezonesResponse.getMsg());
				// The list becomes records and the service's size becomes numRecords.
				restResponse.setRecords(timezonesResponse.getTimezonesList());
				restResponse.setNumRecords(timezonesResponse.getSize());
			} else {
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetTimeZonesList.errorCode(), MsgKey.APP_MANAGEMENT_RESPONSE_NULL.localize());
			}
		} catch (ApplianceManagementServiceException e) {
			logger.error("getTimeZonesList ApplianceManagementServiceException: " + e.getErrorMsg());
			throw e;
		} catch (Exception e) {
			logger.error("getTimeZonesList Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetTimeZonesList.errorCode(), MsgKey.APP_MANAGEMENT_GET_TIMEZONES_LIST_ERROR.localize(e.getLocalizedMessage()));
		}
		logger.info("Rest API for getTimeZonesList - Exiting");
		return restResponse;
	}

	// Lists static routes. A failed status is thrown as VscApiException so it can be told apart
	// from service exceptions: the first maps to GetStaticRoute with the FAIL text, and the rest
	// map to GetStaticRouteFailure with the ERROR text.
	@RequestMapping(value = "/1.0/appliance/management/network-settings/static-route", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get static-route details.", response = NetworkStaticRouteResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public NetworkStaticRouteResponse getStaticRoute(@RequestHeader(value = "username", required = true) String username, @RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		NetworkStaticRouteResponse res = new NetworkStaticRouteResponse();
		com.soltevo.appliance.management.service.model.NetworkStaticRouteResponse response = null;
		try {
			logger.info("Rest API for getStaticRoute - Entered");
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetStaticRoute);
			// Cast to the service model of the same simple name as the REST response.
			response = (com.soltevo.appliance.management.service.model.NetworkStaticRouteResponse) service.execute();
			// A failed status is logged and raised as VscApiException, which the first catch
			// handles.
			if (!response.getStatus()) {
				logger.error("Exception during Execution of Script " + response.getMsg());
				throw new VscApiException(ApplianceManagementErrorCodes.GetStaticRoute.errorCode(), response.getMsg());
			}

			res.setResponseMessage(response.getMsg());
			res.setNetworkStaticRoute(response.getNetworkStaticRoute());

		} catch (VscApiException e) {
			// Failed status ends here: GetStaticRoute code with the service message inside the
			// FAIL text.
			logger.error("getStaticRoute API VscApiException: " + e.getErrorMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetStaticRoute.errorCode(), MsgKey.APP_MANAGEMENT_GET_STATIC_ROUTE_FAIL.localize(e.getErrorMessage()));
		} catch (ApplianceManagementServiceException e) {
			logger.error("getStaticRoute API ApplianceManagementServiceException: " + e.getErrorMsg());
			// Exceptions raised by the service itself become GetStaticRouteFailure.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetStaticRouteFailure.errorCode(), MsgKey.APP_MANAGEMENT_GET_STATIC_ROUTE_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("getStaticRoute API Exception: " + e.getMessage());
			// All other failures, such as a failed cast, also become GetStaticRouteFailure with
			// the ERROR text.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetStaticRouteFailure.errorCode(), MsgKey.APP_MANAGEMENT_GET_STATIC_ROUTE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for getStaticRoute - Exit");
		return res;
	}

	// V2 returns the route list as records with a count; error mapping matches getStaticRoute.
	@RequestMapping(value = "/2.0/system/network/routes", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get static-route details.", response = StaticRoutes.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public StaticRoutes getStaticRouteV2(@RequestHeader(value = "username", required = true) String username, @RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		StaticRoutes res = new StaticRoutes();
		com.soltevo.appliance.management.service.model.NetworkStaticRouteResponse response = null;
		try {
			logger.info("Rest API for getStaticRoute - Entered");
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetStaticRoute);
			response = (com.soltevo.appliance.management.service.model.NetworkStaticRouteResponse) service.execute();
			if (!response.getStatus()) {
				logger.error("Exception during Execution of Script " + response.getMsg());
				throw new VscApiException(ApplianceManagementErrorCodes.GetStaticRoute.errorCode(), response.getMsg());
			}
			logger.debug(response.getMsg());
			// records may be null when the service reports no list; numRecords is then left unset.
			res.setRecords(response.getNetworkStaticRoute());
			// The count is the list size, for example three routes give 3.
			if (null != response.getNetworkStaticRoute()) {
				res.setNumRecords(response.getNetworkStaticRoute().size());
			}
		} catch (VscApiException e) {
			logger.error("getStaticRoute API VscApiException: " + e.getErrorMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetStaticRoute.errorCode(), MsgKey.APP_MANAGEMENT_GET_STATIC_ROUTE_FAIL.localize(e.getErrorMessage()));
		} catch (ApplianceManagementServiceException e) {
			logger.error("getStaticRoute API ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetStaticRouteFailure.errorCode(), MsgKey.APP_MANAGEMENT_GET_STATIC_ROUTE_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("getStaticRoute API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetStaticRouteFailure.errorCode(), MsgKey.APP_MANAGEMENT_GET_STATIC_ROUTE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for getStaticRoute - Exit");
		return res;
	}

	/************************************* Manage - Generate Support Bundle ***********************************/

	@RequestMapping(value = "/1.0/appliance/management/support-bundle", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Generate support bundle.", notes = "Triggers asynchronous task to generate support bundle and returns TaskId to track. The status of task can be infered from API .../admin/task/status  Generated support bundle can be sftp/scp for NetApp Support", response = GenerateSupportBundleResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public GenerateSupportBundleResponse generateSupportBundle(@RequestHeader(value = "username", required = true) String username, @RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		// Starts support bundle generation asynchronously and returns a task ID and an in-progress
		// message at once.
		GenerateSupportBundleResponse res = new GenerateSupportBundleResponse();

		try {
			logger.info("Rest API for generateSupport - Entered");
			// Expire the GenerateSupportBundle task after 20min.
			Calendar cal = Calendar.getInstance();

			// Expiry is 20 minutes after the request; a request at 10:00 gives a task that expires
			// at 10:20.
			cal.add(Calendar.MINUTE, 20);
			GenerateSupportBundleTaskStatus taskStatus = new GenerateSupportBundleTaskStatus();
			// The ID comes from TaskStatus.getNextId and is used for the status object, the
			// mediator registration and the response.
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			// The operation name tags the task with the support bundle service ID.
			taskStatus.setOperationName(ServiceId.GenerateSupportBundle);

			// Create a wrapper for this longer running callable
			ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.GenerateSupportBundle, new WsCallable<Void>(ServiceId.GenerateSupportBundle, taskStatus) {
				// Runs on the mediator's side after this handler has returned; service and API
				// exceptions are caught and recorded on the task status instead of reaching the
				// HTTP caller.
				@Override
				public Void doWsCall() throws ApiException {
					try {
						// The cast gives access to setFilePath on the support-bundle status type.
						GenerateSupportBundleTaskStatus status = (GenerateSupportBundleTaskStatus) taskStatus;
						// Status goes STARTED, then COMPLETE on success, or FAILED with message
						// and stack trace when one of the caught exceptions occurs.
						status.setStatus(OperationStatus.STARTED);
						ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GenerateSupportBundle);
						// The service result is cast to its GenerateSupportBundleResponse model to
						// read the file path.
						com.soltevo.appliance.management.service.model.GenerateSupportBundleResponse response = (com.soltevo.appliance.management.service.model.GenerateSupportBundleResponse) service.execute();
						// A false status is raised as ApiException so the matching catch records
						// it as FAILED with the service message.
						if (!response.getStatus()) {
							throw new ApiException(ApplianceManagementErrorCodes.GenerateSupportBundleFailed.errorCode(), response.getMsg());
						}
						// The path of the generated bundle is kept on the status alongside the
						// COMPLETE state.
						status.setFilePath(response.getFilePath());
						status.setStatus(OperationStatus.COMPLETE);
					} catch (ApplianceManagementServiceException ex) {
						logger.error("ApplianceManagementServiceException in GeneratingSupportBundle: " + ex.getErrorCode());

						// Service exceptions mark the task FAILED and keep their message and stack
						// trace for later reading.
						taskStatus.setStatus(OperationStatus.FAILED);
						taskStatus.setErrorMessage(ex.getErrorMsg());
						taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
					} catch (ApiException ex) {
						logger.error("ApiException in GeneratingSupportBundle: " + ex.getMessage());

						// ApiException, including a failed service status, is recorded the same
						// way using getMessage.
						taskStatus.setStatus(OperationStatus.FAILED);
						taskStatus.setErrorMessage(ex.getMessage());
						taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
					}
					// Nothing is returned; the outcome lives only in the task status.
					return null;
				}
			});

			// Let the service mediator handle this request
			mediator.handleRequest(wrapper);
			// The task is registered under its ID right after the wrapper is handed to the
			// mediator.
			mediator.addTask(taskStatus.getId(), taskStatus);

			// The client receives only the ID; the outcome must be read from the registered task
			// status.
			res.setTaskId(taskStatusId);

			// Reports that generation is in progress, not that it finished.
			res.setResponseMessage(MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_INPROGRESS.localize());
		} catch (Exception e) {
			// Failures while building or queuing the task reach here; all become
			// GenerateSupportBundleGenericError with a fixed message.
			logger.error("generateSupport API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GenerateSupportBundleGenericError.errorCode(), MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_FAILED.localize());
		}
		logger.info("Rest API for generateSupport - Exit");
		return res;
	}

	// Same asynchronous support bundle flow as generateSupportBundle, returning a Task with the
	// task ID.
	@RequestMapping(value = "/2.0/support/logs", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Generate support bundle.", notes = "Triggers asynchronous task to generate support bundle and returns TaskId to track. The status of task can be infered from API .../admin/task/status  Generated support bundle can be sftp/scp for NetApp Support", response = Task.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public Task generateSupportBundleV2(@RequestHeader(value = "username", required = true) String username, @RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
		// The Task model carries only the task ID.
		Task res = new Task();
		try {
			logger.info("Rest API for generateSupport - Entered");
			// Expire the GenerateSupportBundle task after 20min.
			Calendar cal = Calendar.getInstance();

			cal.add(Calendar.MINUTE, 20);
			GenerateSupportBundleTaskStatus taskStatus = new GenerateSupportBundleTaskStatus();
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			taskStatus.setOperationName(ServiceId.GenerateSupportBundle);

			// Create a wrapper for this longer running callable
			ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.GenerateSupportBundle, new WsCallable<Void>(ServiceId.GenerateSupportBundle, taskStatus) {
				@Override
				public Void doWsCall() throws ApiException {
					try {
						GenerateSupportBundleTaskStatus status = (GenerateSupportBundleTaskStatus) taskStatus;
						// Same state sequence as the V1 callable: STARTED, then COMPLETE or
						// FAILED.
						status.setStatus(OperationStatus.STARTED);
						ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GenerateSupportBundle);
						com.soltevo.appliance.management.service.model.GenerateSupportBundleResponse response = (com.soltevo.appliance.management.service.model.GenerateSupportBundleResponse) service.execute();
						if (!response.getStatus()) {
							throw new ApiException(ApplianceManagementErrorCodes.GenerateSupportBundleFailed.errorCode(), response.getMsg());
						}
						status.setFilePath(response.getFilePath());
						status.setStatus(OperationStatus.COMPLETE);
					} catch (ApplianceManagementServiceException ex) {
						logger.error("ApplianceManagementServiceException in GeneratingSupportBundle: " + ex.getErrorCode());

						taskStatus.setStatus(OperationStatus.FAILED);
						taskStatus.setErrorMessage(ex.getErrorMsg());
						taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
					} catch (ApiException ex) {
						logger.error("ApiException in GeneratingSupportBundle: " + ex.getMessage());

						taskStatus.setStatus(OperationStatus.FAILED);
						taskStatus.setErrorMessage(ex.getMessage());
						taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
					}
					return null;
				}
			});

			// Let the service mediator handle this request
			mediator.handleRequest(wrapper);
			// Registered under the ID that is also placed in the returned Task.
			mediator.addTask(taskStatus.getId(), taskStatus);

			// The ID is the only value returned to the client.
			res.setTaskId(taskStatusId);

			// The in-progress text is only logged since the body is the Task.
			logger.debug(MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_INPROGRESS.localize());
		} catch (Exception e) {
			logger.error("generateSupport API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GenerateSupportBundleGenericError.errorCode(), MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_FAILED.localize());
		}
		logger.info("Rest API for generateSupport - Exit");
		return res;
	}

	// Deletes one static route identified by the host-or-network and gateway headers.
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
		// Holds the service message on success.
		VscApiResponse res = new VscApiResponse();
				
		try {
			
			logger.info("Rest API for deleteStaticRoute - Entered");
			
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.DeleteStaticRoute);
			
			// The factory result is cast to the delete-route service so host and gateway can be
			// set.
			DeleteStaticRouteAppMgtService deleteStaticRouteAppMgtService = (DeleteStaticRouteAppMgtService) service;
			
			// Host is checked before gateway, so when both are empty only the host error is
			// reported.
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
					// A false status is raised as VscApiException and mapped to DeleteStaticRoute
					// with the delete error text; service exceptions and other failures map to
					// DeleteStaticRouteFailure instead.
					throw new VscApiException(ApplianceManagementErrorCodes.DeleteStaticRoute.errorCode(), response.getMsg());
				}
				// The V1 body echoes the service message.
				res.setResponseMessage(response.getMsg());
			}
			
		} catch (InvalidRequestException e) {
			logger.error("deleteStaticRoute API InvalidRequestException: " + e.getErrorMessage());
			// Code and message are copied into a new exception unchanged.
			throw new InvalidRequestException(e.getErrorCode(), e.getErrorMessage());
		} catch (VscApiException e) {
			logger.error("deleteStaticRoute API VscApiException: " + e.getErrorMessage());
			// Failed status ends here with the DeleteStaticRoute code.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.DeleteStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_DELETE_STATIC_ROUTE_ERROR.localize(e.getErrorMessage()));
		} catch (ApplianceManagementServiceException e) {
			logger.error("deleteStaticRoute API ApplianceManagementServiceException: " + e.getErrorMsg());
			// Exceptions from the service itself get the separate DeleteStaticRouteFailure code
			// and failure text.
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
	
	// V2 delete with the same headers, checks and error mapping; success is only HTTP 200.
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
				// The service message is logged since the V2 endpoint returns no body.
				logger.debug(response.getMsg());
			}
			
		} catch (InvalidRequestException e) {
			logger.error("deleteStaticRoute API InvalidRequestException: " + e.getErrorMessage());
			throw new InvalidRequestException(e.getErrorCode(), e.getErrorMessage());
		} catch (VscApiException e) {
			logger.error("deleteStaticRoute API VscApiException: " + e.getErrorMessage());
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
	
	// Adds a static route from headers. Checks match deleteStaticRoute, but a failed status is
	// thrown as a service exception, so both failed status and service exceptions end with the
	// AddStaticRoute code and the ADD_STATIC_ROUTE_ERROR text.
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
		// Assigned inside the try and read after it to build the response.
		ApplianceManagementServiceResponse response = null;
		try {
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.AddStaticRoute);
			AddStaticRouteAppMgtService addStaticRouteService = (AddStaticRouteAppMgtService) service;
			// Host first, then gateway, so only the first missing value is reported.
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
			
			// execute() runs with both inputs set, since the checks above throw otherwise.
			response = addStaticRouteService.execute();
			// A false status carries the service message into the catch that wraps it in the add
			// error text.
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
			// Service failures keep the AddStaticRoute code with the ERROR text wrapping their
			// message.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.AddStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_ADD_STATIC_ROUTE_ERROR
							.localize(e.getErrorMsg()));

		} catch (Exception e) {
			logger.error("Add Static Route exception: " + e.getMessage());
			// Other failures also get AddStaticRoute but with the FAILURE text.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.AddStaticRoute.errorCode(),
					MsgKey.APP_MANAGEMENT_ADD_STATIC_ROUTE_FAILURE
							.localize(e.getMessage()));
		}
		logger.info("Rest API for Add Static Route - Exit");
		
		VscApiResponse res = new VscApiResponse();
		// Reached only after a successful execute(), so response holds the service message.
		res.setResponseMessage(response.getMsg());
		
		return res;

	}
	
	// Body-based add: host and gateway come from the StaticRoute fields hostOrNetwork and gateway;
	// the rest follows addStaticRoute.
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
		
		// Read before the try; the empty checks inside treat a missing field like a missing
		// header.
		String host = staticRoute.getHostOrNetwork();
		String gateway = staticRoute.getGateway();
		
		logger.info("Rest API for Add Static Route - Entered");
		ApplianceManagementServiceResponse response = null;
		try {
			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.AddStaticRoute);
			AddStaticRouteAppMgtService addStaticRouteService = (AddStaticRouteAppMgtService) service;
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
		
		// The service message is logged because the V2 endpoint returns no body.
		logger.debug(response.getMsg());

	}
	
	// Reads certificate details for one service. The service type must be non-empty, not ALL, and,
	// after upper-casing, one of ServiceType.getEnums(); the Accept header is forwarded unchanged.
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
		
        GetCertificateDetail response = new GetCertificateDetail();
		try {		
			
			//validation of service-type header
			if (StringUtil.emptyOrNull(serviceType)) {
				// Missing or empty service-type is rejected with the generic invalid-request code.
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						"Service-Type " + MsgKey.ISREQUIRED.localize());
			}
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetCerticateDetails);
			// The cast to the certificate-detail service gives access to the server and accept
			// type setters.
			GetCertificateDetailAppMgtService getCertificateDetail = (GetCertificateDetailAppMgtService) service;
			
			// reject "ALL" and any service type that ServiceType does not know
			if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
				logger.error("Invalid serviceType " + serviceType);
				throw new InvalidRequestException(ApplianceManagementErrorCodes.getCertificateDetail.errorCode(),
						MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
			}
			// The service receives the upper-cased type, for example vp becomes VP.
			getCertificateDetail.setServerType(serviceType.toUpperCase());
			
			//Setting the accept header which tells the format in which content has to be returned
			getCertificateDetail.setAcceptType(acceptType);
			
			// The cast through Object compiles whatever static type execute() declares; a mismatch
			// fails at runtime and takes the generic catch.
			com.soltevo.appliance.management.service.model.GetCertificateDetail responseService= (com.soltevo.appliance.management.service.model.GetCertificateDetail) (Object) service.execute();
			// A false status is logged and raised with the getCertificateDetail code.
			if(!responseService.getStatus()){
				logger.error("Exception during Execution of Script " + responseService.getMsg());
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetail.errorCode(), responseService.getMsg());
			}
			// The success text comes from MsgKey; only the detail data comes from the service.
			response.setResponseMessage(MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_SUCCESS.localize());
			response.setCertificateDetail(responseService.getCertificateDetail());
		} catch (ApplianceManagementServiceException e) {
			logger.error("GetCertificateDetail ApplianceManagementServiceException: "
					+ e.getErrorMsg());
			// Failed status and service exceptions both surface as getCertificateDetailFailure;
			// only request errors keep their own code.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_ERROR.localize(e.getErrorMsg()));
		}
		catch (InvalidRequestException e) {
			logger.error("Exception in GetCertificateDetail: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
			// Request errors gain the invalid-request prefix on their message.
			throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
		} 
		catch (Exception e) {
			logger.error("GetCertificateDetail Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for GetCertificateDetail - Exit");		
				
		return response;
	}


	/** ---------- Get certificate details in appliances ---------- **/
	@RequestMapping(value = "/2.0/security/certificate", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get certificate details of the appliance.",
        notes = "Acceptable values for service-type are VSC and VP." ,
        response = Certificates.class,
        consumes = "application/json, application/xml",
        produces = "application/json, application/xml"
    )
	public Certificates getCertificatedetailsV2(
			@RequestHeader(value="username", required=true) String username,
			@RequestHeader(value="password", required=true) String password,
			@RequestParam(name="service-type", required=true) String serviceType,
			@ApiIgnore @ApiParam(required = false, hidden=true) @RequestParam(name = "Accept", required = false) String acceptType)		
			throws ApplianceManagementServiceException, InvalidRequestException {

		// V2 reads service-type and Accept as query parameters rather than headers, and returns
		// the certificate list with its count.
		logger.info("Rest API for get getCertificatedetail - Entered");
		Certificates response = new Certificates();
		try {

		    // Same empty check as V1, reported with the generic invalid-request code.
		    if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"Service-Type "+ MsgKey.ISREQUIRED.localize());
            }
			
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetCerticateDetails);
			GetCertificateDetailAppMgtService getCertificateDetail = (GetCertificateDetailAppMgtService) service;

			// Rejects ALL and any name ServiceType does not list, with the getCertificateDetail
			// code.
			if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
				logger.error("Invalid serviceType " +serviceType);
				throw new InvalidRequestException(ApplianceManagementErrorCodes.getCertificateDetail.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
			}

			getCertificateDetail.setServerType(serviceType.toUpperCase());

			getCertificateDetail.setAcceptType(acceptType);

			// Cast directly to the service model, without the detour through Object used in V1.
			com.soltevo.appliance.management.service.model.GetCertificateDetail responseService = (com.soltevo.appliance.management.service.model.GetCertificateDetail) service.execute();

			if (!responseService.getStatus()) {
				logger.error("Exception during Execution of Script "+responseService.getMsg());
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetail.errorCode(), responseService.getMsg());
			}

			logger.debug(MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_SUCCESS.localize());

			// The detail list becomes records.
			response.setRecords(responseService.getCertificateDetail());
			// numRecords is the size of that same list; for example two certificates give 2.
			response.setNumRecords(responseService.getCertificateDetail().size());
			
		} catch (ApplianceManagementServiceException e) {
			logger.error("GetCertificateDetail ApplianceManagementServiceException: "+e.getErrorMsg());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_ERROR.localize(e.getErrorMsg()));
		} catch (InvalidRequestException e) {
			logger.error("Exception in GetCertificateDetail: "+ MsgKey.INVALID_REQUEST.localize() + e.getMessage());
			throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
		} catch (Exception e) {
			logger.error("GetCertificateDetail Exception: "+e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for GetCertificateDetail - Exit");

		return response;
	}
	
	/** ---------- Reset certificates ---------- **/
	@RequestMapping(value = "/1.0/appliance/management/certificate/reset", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Reset certificates of the appliance.",
			notes = "Acceptable values for service-type are VSC and VP." ,
			response = VscApiResponse.class,
			consumes = "application/json, application/xml",
			produces = "application/json, application/xml"
	)
	public VscApiResponse resetcertificate(
			@RequestHeader(value="username", required=true) String username,
			@RequestHeader(value="password", required=true) String password,
			@RequestHeader(value="service-type", required=true) String serviceType)		
			throws ApplianceManagementServiceException, InvalidRequestException {

		// Resets the certificates of one validated service type and returns the service message.
		logger.info("Rest API for get resetcertificate - Entered");
		VscApiResponse response = new VscApiResponse();
			
		try {

           // Empty service-type is refused before any service is created.
           if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"Service-Type "+ MsgKey.ISREQUIRED.localize());
            }

			// The factory result is cast to the reset service so the server type can be set.
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ResetCerticate);
			ResetCertificateDetailAppMgtService resetCertificateDetailAppMgtService = (ResetCertificateDetailAppMgtService) service;

			// Rejections here carry ResetCertificateDetailFailure as an InvalidRequestException,
			// which the first catch passes on with the same code.
			if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
				logger.error("Invalid serviceType " +serviceType);
				throw new InvalidRequestException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
						MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
			}

			// The service receives the upper-cased type.
			resetCertificateDetailAppMgtService.setServerType(serviceType.toUpperCase());

			// execute() runs only for a type that passed validation.
			ApplianceManagementServiceResponse applianceManagementServiceResponse = resetCertificateDetailAppMgtService.execute();

			if (!applianceManagementServiceResponse.getStatus()) {
				// A failed status is raised as VscApiException and rewrapped below with the reset
				// error text.
				throw new VscApiException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), applianceManagementServiceResponse.getMsg());
			}
			
			response.setResponseMessage(applianceManagementServiceResponse.getMsg());
			
		} catch (InvalidRequestException e) {
			logger.error("ResetCertificateDetail API InvalidRequestException: " + e.getErrorMessage());
			// Code and message of request errors are kept unchanged.
			throw new InvalidRequestException(e.getErrorCode(), e.getErrorMessage());
		} catch (VscApiException e) {
			logger.error("ResetCertificateDetail API VscApiException: " + e.getErrorMessage());
			// Failed status, service exceptions and other failures all end with
			// ResetCertificateDetailFailure; only the wrapped text differs.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getErrorMessage()));
		} catch (ApplianceManagementServiceException e) {
			logger.error("ResetCertificateDetail API ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("ResetCertificateDetail API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getMessage()));
		}

		logger.info("Rest API for ResetCertificateDetail - Exit");
		
		return response;
		
	}
	
	/** ---------- Import, Generate Csr, Reset certificate ---------- **/
    @RequestMapping(value = "/2.0/security/certificate", method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation(value = "Reset/Import/Generate-csr certificates of the appliance.",
            notes = "Acceptable values for service-type are VSC and VP." 
            + " <br>" + "Acceptable values for 'operation' are 'reset', 'import', 'generatecsr' " ,
            response = CertificateResponse.class,
            consumes = "application/json, application/xml",
            produces = "application/json, application/xml"
    )
    public CertificateResponse certificateOperations(
            @RequestHeader(value="username", required=true) String username,
            @RequestHeader(value="password", required=true) String password,
            @RequestBody CertificateOperations certificateOperations )      
            throws ApplianceManagementServiceException, InvalidRequestException, VscApiException {
        
        // Dispatches one of three operations named in the body, compared case-insensitively:
        // reset, import or generatecsr. Only generatecsr fills the returned CertificateResponse;
        // the other operations leave it null.
        String serviceType = certificateOperations.getServiceType();
        CertificateResponse certificateResponse = null;
        
        // Operation and service type must be present here; the helpers then validate the type
        // against ServiceType.
        if (StringUtil.emptyOrNull(certificateOperations.getOperation())) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"action "+ MsgKey.ISREQUIRED.localize());
        }

        // An empty service type is reported as serviceType required.
        if (StringUtil.emptyOrNull(serviceType)) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"serviceType "+ MsgKey.ISREQUIRED.localize());
        }

        // Separate if statements, but a given operation string matches at most one of them.
        if (certificateOperations.getOperation().equalsIgnoreCase("reset")) {
            resetCertificate(serviceType);
        }
        if (certificateOperations.getOperation().equalsIgnoreCase("import")) {
            importCertificate(serviceType, certificateOperations.getCertificateImport());
        }
        if (certificateOperations.getOperation().equalsIgnoreCase("generatecsr")) {
            certificateResponse = generateCSRCertificate(serviceType);
        }
        
        // Holds the CSR for generatecsr and is null otherwise.
        return certificateResponse;
    }
	
	// Helper for the reset operation: same validation and error mapping as resetcertificate,
	// without a response body; the service message goes to the debug log.
	private void resetCertificate(String serviceType)
	        throws InvalidRequestException, ApplianceManagementServiceException {

        logger.info("Rest API for get resetcertificate - Entered");
            
        try {

            ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ResetCerticate);
            ResetCertificateDetailAppMgtService resetCertificateDetailAppMgtService = (ResetCertificateDetailAppMgtService) service;

            // Type validation happens inside the try, so a rejection takes the
            // InvalidRequestException catch and keeps its code.
            if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
                logger.error("Invalid serviceType " +serviceType);
                throw new InvalidRequestException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
                        MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
            }

            // The service receives the upper-cased type.
            resetCertificateDetailAppMgtService.setServerType(serviceType.toUpperCase());

            ApplianceManagementServiceResponse applianceManagementServiceResponse = resetCertificateDetailAppMgtService.execute();

            if (!applianceManagementServiceResponse.getStatus()) {
                // A false status is raised as VscApiException and rewrapped as a service exception
                // with the reset error text.
                throw new VscApiException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), applianceManagementServiceResponse.getMsg());
            }

            logger.debug(applianceManagementServiceResponse.getMsg());
            
        } catch (InvalidRequestException e) {
            logger.error("ResetCertificateDetail API InvalidRequestException: " + e.getErrorMessage());
            throw new InvalidRequestException(e.getErrorCode(), e.getErrorMessage());
        } catch (VscApiException e) {
            logger.error("ResetCertificateDetail API VscApiException: " + e.getErrorMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getErrorMessage()));
        } catch (ApplianceManagementServiceException e) {
            logger.error("ResetCertificateDetail API ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getErrorMsg()));
        } catch (Exception e) {
            logger.error("ResetCertificateDetail API Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getMessage()));
        }

        logger.info("Rest API for ResetCertificateDetail - Exit");        
    }

    // Helper for the import operation. Failures other than request validation leave as
    // VscApiException, not ApplianceManagementServiceException. A null CertificateImport makes the
    // call do nothing but log entry and exit.
    private void importCertificate(String serviceType, CertificateImport certificateImport)
            throws InvalidRequestException, VscApiException {

        logger.info("Rest API for importCertificate - Entered");
        ImportCertificateAppMgtService importCertificateAppMgtService = null;

        try {

            // Nothing is imported when the request carries no certificate data
            if (certificateImport != null) {
                // The chain is an array of certificate strings taken from the body.
                String[] certificates = certificateImport.getCertificateChain();

                // A chain with no entries is rejected with InvalidCertificate before the service
                // type is examined.
                if (CollectionUtils.isEmpty(certificates) || certificates.length == 0) {
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidCertificate.errorCode(), "CERTIFICATE "+ MsgKey.ISREQUIRED.localize());
                }

                // The service type is checked again here as well as in certificateOperations.
                if (StringUtil.emptyOrNull(serviceType)) {
                    throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"Service-Type "+ MsgKey.ISREQUIRED.localize());
                }

                // ALL or an unknown type is refused with InvalidServiceType.
                if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
                    logger.error("Invalid serviceType " +serviceType);
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidServiceType.errorCode(), 
                            MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
                }

                ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ImportCertificate);
                importCertificateAppMgtService = (ImportCertificateAppMgtService) service;
                // The whole chain is handed to the service in one call.
                importCertificateAppMgtService.setCertificate(certificates);
                // serviceType is passed as received, not upper-cased, unlike the reset and CSR
                // paths.
                importCertificateAppMgtService.setServiceType(serviceType);

                ApplianceManagementServiceResponse applianceManagementServiceResponse = importCertificateAppMgtService.execute();

                if (!applianceManagementServiceResponse.getStatus()) {
                    // A false status becomes VscApiException with the ImportCertificate code.
                    throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), applianceManagementServiceResponse.getMsg());
                }

                logger.debug(applianceManagementServiceResponse.getMsg());
            }

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in importCertificate: " 
                    + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            // The code is kept and the message is prefixed with the invalid-request text.
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
        } catch (Exception e) {
            // One catch dispatches on type so a failed status, a Spring RemoteAccessException, a
            // NullPointerException and anything else each get their own log line; all are rethrown
            // as VscApiException with the ImportCertificate code and the import error text.
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in importCertificate: " + api.getErrorMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), 
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(api.getErrorMessage()));
            }
            // The remote exception's localized message is wrapped in the import error text.
            if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in importCertificate: " + remote.getMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), 
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(remote.getLocalizedMessage()));
            }
            // A NullPointerException is reported through its localized message, which may itself
            // be null.
            if (e instanceof NullPointerException) {
                logger.error("NullPointerException in importCertificate: " + e.getLocalizedMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), 
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(e.getLocalizedMessage()));
            }
            // Any remaining exception type gets the same code with its plain message.
            logger.error("General Exception in importCertificate: " + e.getMessage());
            throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), 
                    MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(e.getMessage()));
        }

        logger.info("Rest API for importCertificateVSC - Exiting");
    }
	
	// Helper for the generatecsr operation: validates the type, runs the CreateCSR service and
	// copies the generated CSR into the response.
	private CertificateResponse generateCSRCertificate(String serviceType)
	        throws ApplianceManagementServiceException, InvalidRequestException{
	    
	    CertificateResponse certificateResponse = new CertificateResponse();
	    
        logger.info("Rest API to generate CSR - Entered");
        try {

            // The factory result is cast straight to CreateCSRAppMgtService so setServerType can
            // be called.
            CreateCSRAppMgtService service = (CreateCSRAppMgtService) ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.CreateCSR);

            // ALL or an unknown type is refused with the CreateCSR code.
            if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
                logger.error("Invalid serviceType " +serviceType);
                throw new InvalidRequestException(ApplianceManagementErrorCodes.CreateCSR.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
            }

            service.setServerType(serviceType.toUpperCase());

            // The execute() result is cast to the CSR response model to read the generated CSR.
            GenearateCSRResponse responseService = (GenearateCSRResponse) service.execute();

            if (!responseService.getStatus()) {
                logger.error("Exception during Execution of Script "+responseService.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSR.errorCode(), responseService.getMsg());
            }

            // Only the CSR itself is copied; the success message goes to the debug log with the
            // upper-cased type.
            certificateResponse.setGeneratedCSR(responseService.getGeneratedCSR());
            logger.debug(MsgKey.APP_MANAGEMENT_CREATE_CSR_SUCCESS.localize(serviceType.toUpperCase()));

        } catch (ApplianceManagementServiceException e) {
            logger.error("GetCertificateDetail ApplianceManagementServiceException: " + e.getErrorMsg());
            // Failed status and service exceptions become CreateCSRFailure with the CSR error
            // text.
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_CREATE_CSR_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in create CSR: "+ MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("create CSR Exception: "+e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_CREATE_CSR_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API to generate CSR - Exit");
        
        return certificateResponse;
	    
	}


    @RequestMapping(value = "/1.0/appliance/management/certificate/generate-csr", method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation(value = "Generate CSR request.", notes = "Acceptable values for service-type are VSC and VP.", response = GenerateCSRResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public GenerateCSRResponse generateCsrRequest(
            @RequestHeader(value = "username", required = true) String username,
            @RequestHeader(value = "password", required = true) String password,
            @RequestHeader(value = "service-type", required = true) String serviceType)
            throws ApplianceManagementServiceException, InvalidRequestException {
        // V1 CSR endpoint with the service type in a header; it returns the CSR with a success
        // message naming the upper-cased type.
        logger.info("Rest API to generate CSR - Entered");
        GenerateCSRResponse response = new GenerateCSRResponse();
        CreateCSRAppMgtService service;
        GenearateCSRResponse responseService;
        try {

            // Empty service type is refused before the service is created.
            if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                 "Service-Type" + " " + MsgKey.ISREQUIRED.localize());
            }
             // The CreateCSR service object is cast from the factory's generic result.
             service = (CreateCSRAppMgtService)ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.CreateCSR);
             if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase()) ) {
                logger.error("Invalid serviceType " + serviceType);
                  throw new InvalidRequestException(ApplianceManagementErrorCodes.CreateCSR.errorCode(),
                                         MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
                }
            // The service receives the upper-cased type, as in the private helper.
            service.setServerType(serviceType.toUpperCase());
             // Assigned without a cast, so execute() on CreateCSRAppMgtService is typed to return
             // the CSR response model.
             responseService = service.execute();
            if (!responseService.getStatus()) {
                logger.error("Exception during Execution of Script " + responseService.getMsg());
                     throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSR.errorCode(), responseService.getMsg());
            }
           
            response.setGeneratedCSR(responseService.getGeneratedCSR());
            // The success message names the type in upper case, for example VSC.
            response.setResponseMessage( MsgKey.APP_MANAGEMENT_CREATE_CSR_SUCCESS.localize(serviceType.toUpperCase()));
            
        } catch (ApplianceManagementServiceException e) {
            logger.error("GetCertificateDetail ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(),
                    MsgKey.APP_MANAGEMENT_CREATE_CSR_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in create CSR: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("create CSR Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(),
                    MsgKey.APP_MANAGEMENT_CREATE_CSR_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API to generate CSR - Exit");
        return response;
    }

    @RequestMapping(value = "/1.0/appliance/management/certificate", method = RequestMethod.PUT)
    @ResponseBody
    @ApiOperation(value = "Import certificate for the appliance.", notes = "Acceptable values for service-type are VSC and VP.", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public VscApiResponse importCertificate(
            @RequestHeader(value = "username", required = true) String username,
            @RequestHeader(value = "password", required = true) String password,
            @RequestHeader(value = "service-type", required = true) String serviceType,
            @RequestBody CertificateRequest certificateImportRequest) throws ApiException, VscApiException {

        // V1 import with the service type in a header and the chain in a CertificateRequest body;
        // same checks and error mapping as the private helper, returning the service message. A
        // null body skips the work and returns a response with no message.
        logger.info("Rest API for importCertificate - Entered");
        ApplianceManagementService service;
        ApplianceManagementServiceResponse applianceManagementServiceResponse;
        ImportCertificateAppMgtService importCertificateAppMgtService = null;
        VscApiResponse response = new VscApiResponse();
        try {                   
                // All checks and the service call run only when a body is present.
                if (certificateImportRequest != null) {
                    String[] certificates = certificateImportRequest.getCertificateChain();

                    if (CollectionUtils.isEmpty(certificates) || certificates.length == 0) {
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidCertificate.errorCode(), "CERTIFICATE" + " " + MsgKey.ISREQUIRED.localize());
                    }
                    if (StringUtil.emptyOrNull(serviceType)) {
                        throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), "Service-Type" + " " + MsgKey.ISREQUIRED.localize());
                    }
                    
                    // ALL or an unknown type throws InvalidServiceType.
                    if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase()) ) {
                    logger.error("Invalid serviceType " + serviceType);
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidServiceType.errorCode(),
                                                     MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
                    }

                    service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ImportCertificate);
                    importCertificateAppMgtService = (ImportCertificateAppMgtService) service;
                    importCertificateAppMgtService.setCertificate(certificates);
                    // The type is passed as received, not upper-cased.
                    importCertificateAppMgtService.setServiceType(serviceType);

                    applianceManagementServiceResponse = importCertificateAppMgtService.execute();
                    if (!applianceManagementServiceResponse.getStatus()) {
                        throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), applianceManagementServiceResponse.getMsg());
                    }
                    // On success the service message is returned.
                    response.setResponseMessage(applianceManagementServiceResponse.getMsg());
                }               
             

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in importCertificate: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            // Request errors keep their code and gain the invalid-request prefix.
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());

        } catch (Exception e) {
            // Every other exception is rethrown as VscApiException with ImportCertificate; the
            // type only changes which message is logged and wrapped.
            if (e instanceof VscApiException) {
                 VscApiException api = (VscApiException)e;
                logger.error("VscApiException in importCertificate: " + api.getErrorMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(api.getErrorMessage()));
            } else if(e instanceof RemoteAccessException){
                RemoteAccessException remote  = (RemoteAccessException)e;
                logger.error("RemoteAccessException in importCertificate: " + remote.getMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(remote.getLocalizedMessage()));
            } else  if(e instanceof NullPointerException){
                logger.error("NullPointerException in importCertificate: " + e.getLocalizedMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(e.getLocalizedMessage()));
            
            } else {
                logger.error("General Exception in importCertificate: " + e.getMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(e.getMessage()));
            }
        }
        logger.info("Rest API for importCertificateVSC - Exiting");
        return response;
    }



    @RequestMapping(value = "/1.0/appliance/management/network-settings", method = RequestMethod.PUT)
    @ResponseBody
    @ApiOperation(value = "Update network setting details of the appliance", notes = "Supported value for ipFamily is IPV4 only."
            + "<br>" + "Acceptable values for mode are 'STATIC' and 'DHCP'."
            + "<br>" + "Multiple DNS servers can be confiured using XML request by specifying 'dnsServers' tag multiple times as shown below."
            + "<br>" + "&lt;dnsServers&gt;DNS_Server1&lt;/dnsServers&gt;"
            + "<br>" + "&lt;dnsServers&gt;DNS_Server2&lt;/dnsServers&gt;"
            + "<br>" + "&lt;dnsServers&gt;DNS_Server3&lt;/dnsServers&gt;", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public VscApiResponse putNetworkSetting(
            @RequestHeader(value = "username", required = true) String username,
            @RequestHeader(value = "password", required = true) String password,
            @RequestBody NetworkSettingRequest networkSettingRequest)
            throws ApplianceManagementServiceException, InvalidRequestException {
        // Validates a network setting request and, when it passes, applies it asynchronously. IP
        // family and mode must be present and known to IPFamilyEnum and ModeEnum; STATIC also
        // requires gateway, IP, netmask and at least one DNS server, all dotted IPv4. A DHCP
        // request is rejected after the current setting is read.
        logger.info("Rest API for putNetworkSetting - Entered");
        ApplianceManagementService service;
        VscApiResponse res = new VscApiResponse();

        try {
                // A null body, or a missing IP family or mode, falls through to the else branch at
                // the end, which reports networkSettingRequest as required.
                if (networkSettingRequest != null && !(StringUtil.emptyOrNull(networkSettingRequest.getIpFamily())) && !(StringUtil.emptyOrNull(networkSettingRequest.getMode()))) {
                    // Mode is compared in upper case; for example static and STATIC are both
                    // accepted.
                    if (!ModeEnum.getEnums().contains(networkSettingRequest.getMode().toUpperCase()) ) {
                        logger.error("Invalid Mode " + networkSettingRequest.getMode());
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidMode.errorCode(),
                                MsgKey.APP_MANAGEMENT_INVALID_MODE.localize());
                    }

                    // IP family is also compared in upper case against IPFamilyEnum.
                    if (!IPFamilyEnum.getEnums().contains(networkSettingRequest.getIpFamily().toUpperCase())) {
                        logger.error("Invalid getIpFamily " + networkSettingRequest.getIpFamily());
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidIPFAMILY.errorCode(),
                                MsgKey.APP_MANAGEMENT_INVALID_IPTYPE.localize());
                    }

                    // Any case spelling of static, for example Static, takes this branch.
                    if (networkSettingRequest.getMode().toUpperCase().equalsIgnoreCase(ModeEnum.STATIC.toString())) {

                        // Gateway, IP and netmask are all required in static mode.
                        if (StringUtil.emptyOrNull(networkSettingRequest.getGateway()) || StringUtil.emptyOrNull(networkSettingRequest.getIp()) || StringUtil.emptyOrNull(networkSettingRequest.getNetmask())) {
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingRequestFailure.errorCode(), "networkSettingRequest" + " " + MsgKey.ISREQUIRED.localize());
                        }

                        // At least one DNS entry is required; a null or zero-length array throws
                        // InvalidDNSServer.
                        if (IsNullOrEmpty(networkSettingRequest.getDnsServers())) {
                            logger.error("Invalid DnsServers ");
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidDNSServer.errorCode(),
                                    MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize());
                        }

                        if (!isIPV4(networkSettingRequest.getGateway())) {
                            logger.error("Invalid Gateway " + networkSettingRequest.getGateway());
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidGateway.errorCode(),
                                    MsgKey.APP_MANAGEMENT_INVALID_GATEWAY.localize());
                        }

                        if (!isIPV4(networkSettingRequest.getIp())) {
                            logger.error("Invalid IP " + networkSettingRequest.getIp());
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidIP.errorCode(),
                                    MsgKey.APP_MANAGEMENT_INVALID_IP.localize());
                        }

                        // The netmask is only checked as a dotted quad; no check is made that it
                        // is a contiguous mask.
                        if (!isIPV4(networkSettingRequest.getNetmask())) {
                            logger.error("Invalid Netmask " + networkSettingRequest.getNetmask());
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidNetMask.errorCode(),
                                    MsgKey.APP_MANAGEMENT_INVALID_NETMASK.localize());
                        }

                        // The DNS array already passed the null and length check above.
                        String[] dnsServerList = networkSettingRequest.getDnsServers();

                        for (String dnsServer : dnsServerList) {
                            if (!StringUtil.emptyOrNull(dnsServer) && !isIPV4(dnsServer)  ) {
                                logger.error("Invalid dnsServer " + dnsServer);
                                throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidDNSServer.errorCode(),
                                        MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize());
                            }
                        }
                    } else if (networkSettingRequest.getMode().toUpperCase().equalsIgnoreCase(ModeEnum.DHCP.toString())) {
                        // For a DHCP request the current setting is read before the request is
                        // rejected.
                        service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsGet);
                        // The cast through Object compiles whatever static type execute()
                        // declares.
                        NetworkSettingGetResponse response2 = (NetworkSettingGetResponse) (Object)service.execute();

                        // A failed read is reported with its own message and the generic get
                        // failure code.
                        if (!response2.getStatus()) {
                            logger.error("Invalid MODE Found from Exiting GET Network Service " + response2.getMsg());
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(), response2.getMsg());
                        }

                        if (response2.getNetworkSetting().getMode().toString().equalsIgnoreCase(ModeEnum.DHCP.toString())) {
                        }
                        // a request for DHCP mode is always rejected
                        logger.error("Invalid MODE Found from Exiting GET Network Service Response  " + response2.getNetworkSetting().getMode().toString());
                        logger.error(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingPutFailure.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());

                    }
                    // the task expires after 20 minutes
                    Calendar cal = Calendar.getInstance();
                    // The update task expires 20 minutes after the request.
                    cal.add(Calendar.MINUTE, 20);
                    // A plain TaskStatus is used, since this task records no result beyond its
                    // state.
                    TaskStatus taskStatus = new TaskStatus();
                    Long taskStatusId = TaskStatus.getNextId();
                    taskStatus.setId(taskStatusId);
                    taskStatus.setTaskExpirationTime(cal.getTime());
                    // The operation name tags the task with the network setting service ID.
                    taskStatus.setOperationName(ServiceId.NetworkSettingPut);
                    // The callable reads the request fields when it runs on the mediator, after
                    // this handler has returned.
                    ServiceWrapper<Void> wrapper = new ServiceWrapper<Void> (ServiceWrapper.ServiceType.ASYNCHRONOUS , ServiceId.NetworkSettingPut, new WsCallable<Void>(ServiceId.NetworkSettingPut, taskStatus) {
                        @Override
                        public Void doWsCall () {
                            try {
                                    // STARTED is set before the service is created, so a queued
                                    // task that has begun shows as started.
                                    TaskStatus status = taskStatus;
                                    status.setStatus(OperationStatus.STARTED);
                                    // The put service is created inside the callable, at run time.
                                    ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsPut);
                                    NetworkSettingPutAppMgtService networkSettingPutAppMgtService = (NetworkSettingPutAppMgtService) service;
                                    // All six fields are passed as received, without upper-casing
                                    // the IP family or mode; in static mode they were validated
                                    // above.
                                    networkSettingPutAppMgtService.setIp(networkSettingRequest.getIp());
                                    networkSettingPutAppMgtService.setGateway(networkSettingRequest.getGateway());
                                    networkSettingPutAppMgtService.setIpType(networkSettingRequest.getIpFamily());
                                    networkSettingPutAppMgtService.setMode(networkSettingRequest.getMode());
                                    networkSettingPutAppMgtService.setDnsServers(networkSettingRequest.getDnsServers());
                                    networkSettingPutAppMgtService.setNetmask(networkSettingRequest.getNetmask());

                                    // This call performs the actual change; the HTTP caller has
                                    // already received its in-progress reply.
                                    ApplianceManagementServiceResponse response = networkSettingPutAppMgtService.execute();    

                                    if (!response.getStatus()) {
                                        // FAILED is recorded before throwing; the catch below
                                        // records it again and adds the stack trace.
                                        taskStatus.setStatus(OperationStatus.FAILED);
                                        taskStatus.setErrorMessage(response.getMsg());
                                        throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutGenericError.errorCode(), response.getMsg());
                                    }
                                    // COMPLETE is set only after a true status.
                                    status.setStatus(OperationStatus.COMPLETE);
                            } catch (ApplianceManagementServiceException ex) {
                                logger.error("ApplianceManagementServiceException in putNetworkSetting: " + ex.getErrorCode());
                                // Service failures mark the task FAILED with message and stack
                                // trace; they never reach the HTTP caller.
                                this.taskStatus.setStatus(OperationStatus.FAILED);
                                this.taskStatus.setErrorMessage(ex.getErrorMsg());
                                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            // The result lives only in the task status; the callable returns
                            // nothing.
                            return null;
                        }
                    });
                    // Queues the update; the mediator runs it after this method returns.
                    mediator.handleRequest(wrapper);
                    // Registers the task under the ID created above.
                    mediator.addTask(taskStatus.getId(), taskStatus);
                    // The reply only says the update is in progress.
                    res.setResponseMessage(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_INPROGRESS.localize());

                } else {
                    // Reached when the body or one of ipFamily and mode is missing.
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingRequestFailure.errorCode(), "networkSettingRequest" + " " + MsgKey.ISREQUIRED.localize());
                }

            logger.info("Rest API for putNetworkSetting - Exiting");

        } catch (Exception e) {
            // A single catch sorts by type: service exceptions become NetworkSettingPutFailure,
            // request errors keep their code and message, and anything else becomes
            // NetworkSettingPutGenericError.
            if (e instanceof ApplianceManagementServiceException) {
                logger.error("putNetworkSetting ApplianceManagementServiceException: " + e.getMessage());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutFailure.errorCode(),
                        MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_FAIL.localize(e.getMessage()));
            } else if (e instanceof InvalidRequestException) {
                logger.error("Exception in putNetworkSetting: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
                // The cast recovers the original code; the message is kept without a prefix.
                throw new InvalidRequestException(((InvalidRequestException)e).getErrorCode(), e.getMessage());
            } else {
                logger.error("putNetworkSetting API Exception: " + e.getMessage());
                // Unexpected failures, such as a failed cast, get the generic put error code.
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutGenericError.errorCode(),
                        MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_FAIL.localize(e.getMessage()));
            }
        }
        logger.info("Rest API for putNetworkSetting - Exit");
        return res;
    }


    @RequestMapping(value = "/2.0/system/network/interfaces", method = RequestMethod.PUT)
    @ApiOperation(
            value = "Update network setting details of the appliance",
            notes = "Supported value for ipFamily is IPV4 only.<br>"
                    + "Acceptable values for mode are 'STATIC' and 'DHCP'.<br>"
                    + "Multiple DNS servers "
                    + "can be confiured using XML request by specifying 'dnsServers' tag multiple times as shown below.<br>"
                    + "&lt;dnsServers&gt;DNS_Server1&lt;/dnsServers&gt;<br>"
                    + "&lt;dnsServers&gt;DNS_Server2&lt;/dnsServers&gt;<br>"
                    + "&lt;dnsServers&gt;DNS_Server3&lt;/dnsServers&gt;"
            ,consumes = "application/json, application/xml",
            produces = "application/json, application/xml")
    @ResponseStatus(HttpStatus.OK)
    public void putNetworkSettingV2(@RequestHeader(value = "username",required = true) final String username,@RequestHeader(value = "password",required = true) final String password,
            @RequestBody final NetworkSettingRequest networkSettingRequest)
                throws ApplianceManagementServiceException, InvalidRequestException {
        // Same validation and asynchronous update as putNetworkSetting, with the missing-field
        // check first and no response body.
        logger.info("Rest API for putNetworkSetting - Entered");
        try 
        {
            // A null body or missing ipFamily or mode is refused before any other check.
            if(networkSettingRequest == null || StringUtil.emptyOrNull(networkSettingRequest.getIpFamily()) || StringUtil.emptyOrNull(networkSettingRequest.getMode())){
                throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingRequestFailure.errorCode(), "networkSettingRequest " + MsgKey.ISREQUIRED.localize());
            }
            // Mode is validated before IP family, so a request with both wrong reports
            // InvalidMode.
            if(!ModeEnum.getEnums().contains(networkSettingRequest.getMode().toUpperCase())){
                logger.error("Invalid Mode "+networkSettingRequest.getMode());
                throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidMode.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_MODE.localize());
            }

            if(!IPFamilyEnum.getEnums().contains(networkSettingRequest.getIpFamily().toUpperCase())){
                logger.error("Invalid getIpFamily "+networkSettingRequest.getIpFamily());
                throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidIPFAMILY.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_IPTYPE.localize());
            }
            // Static mode requires the address fields and at least one DNS server, checked in the
            // same order as V1.
            if(networkSettingRequest.getMode().toUpperCase().equalsIgnoreCase(ModeEnum.STATIC.toString()))
            {
                if(StringUtil.emptyOrNull(networkSettingRequest.getGateway()) || StringUtil.emptyOrNull(networkSettingRequest.getIp()) || StringUtil.emptyOrNull(networkSettingRequest.getNetmask())){
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingRequestFailure.errorCode(), "networkSettingRequest " + MsgKey.ISREQUIRED.localize());
                }
                // A null or zero-length DNS array is rejected with InvalidDNSServer.
                if(IsNullOrEmpty(networkSettingRequest.getDnsServers())){
                    logger.error("Invalid DnsServers ");
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidDNSServer.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize());
                }
                if(!isIPV4(networkSettingRequest.getGateway())) 
                {
                    logger.error("Invalid Gateway "+networkSettingRequest.getGateway());
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidGateway.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_GATEWAY.localize());
                } 

                if(!isIPV4(networkSettingRequest.getIp())) 
                {
                    logger.error("Invalid IP "+networkSettingRequest.getIp());
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidIP.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_IP.localize());
                } 

                if(!isIPV4(networkSettingRequest.getNetmask())) 
                {
                    logger.error("Invalid Netmask "+networkSettingRequest.getNetmask());
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidNetMask.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_NETMASK.localize());
                }
                // Empty DNS entries are skipped; any other entry must be dotted IPv4.
                for (String dnsServer : networkSettingRequest.getDnsServers()) {
                    if(!StringUtil.emptyOrNull(dnsServer) && !isIPV4(dnsServer)){
                        logger.error("Invalid dnsServer "+dnsServer);
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidDNSServer.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize());
                    }
                }
            }
            else if(networkSettingRequest.getMode().toUpperCase().equalsIgnoreCase(ModeEnum.DHCP.toString())){
                //Read the current network setting; a PUT in DHCP mode is then rejected
                ApplianceManagementService service =
                        ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsGet);
                // Here execute() is cast straight to NetworkSettingGetResponse, with no detour
                // through Object.
                NetworkSettingGetResponse response = (NetworkSettingGetResponse) service.execute();
                if(!response.getStatus()){
                    logger.error("Invalid MODE Found from Exiting GET Network Service "+response.getMsg());
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(), response.getMsg());
                }
                if(response.getNetworkSetting().getMode().toString().equalsIgnoreCase(ModeEnum.DHCP.toString())){
                }
                logger.error("Invalid MODE Found from Exiting GET Network Service Response  "+response.getNetworkSetting().getMode().toString());
                logger.error(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());
                throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingPutFailure.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());
            }
            
            // The task expiry is set 20 minutes ahead, as in V1.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, 20);
            final TaskStatus taskStatus = new TaskStatus();
            // The ID is assigned before queuing so that the same taskStatus object can be
            // registered with the mediator under that ID below.
            Long taskStatusId = TaskStatus.getNextId();
            taskStatus.setId(taskStatusId);
            taskStatus.setTaskExpirationTime(cal.getTime());
            taskStatus.setOperationName(ServiceId.NetworkSettingPut);

            // Wraps the update in an asynchronous ServiceWrapper; the callable records its outcome
            // on the task status.
            ServiceWrapper<Void> wrapper = new ServiceWrapper<>(
                    ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.NetworkSettingPut,
                    new WsCallable<Void>(ServiceId.NetworkSettingPut, taskStatus) {
                        @Override
                        public Void doWsCall() {
                            try
                            {
                                TaskStatus status = this.taskStatus;
                                status.setStatus(OperationStatus.STARTED);
                                ApplianceManagementService service =
                                        ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsPut);
                                NetworkSettingPutAppMgtService networkSettingPutAppMgtService = (NetworkSettingPutAppMgtService)service;
                                networkSettingPutAppMgtService.setIp(networkSettingRequest.getIp());
                                networkSettingPutAppMgtService.setGateway(networkSettingRequest.getGateway());
                                networkSettingPutAppMgtService.setIpType(networkSettingRequest.getIpFamily());
                                networkSettingPutAppMgtService.setMode(networkSettingRequest.getMode());
                                networkSettingPutAppMgtService.setDnsServers(networkSettingRequest.getDnsServers());
                                networkSettingPutAppMgtService.setNetmask(networkSettingRequest.getNetmask());
                                ApplianceManagementServiceResponse response = networkSettingPutAppMgtService.execute();
                                // On a false status, FAILED and the message are set before the
                                // exception is thrown to the catch below.
                                if(!response.getStatus()){
                                    this.taskStatus.setStatus(OperationStatus.FAILED);
                                    this.taskStatus.setErrorMessage(response.getMsg());
                                    throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutGenericError.errorCode(), response.getMsg());
                                }else{
                                    status.setStatus(OperationStatus.COMPLETE);
                                }
                            }catch (ApplianceManagementServiceException ex) {
                                logger.error("ApplianceManagementServiceException in putNetworkSetting: " + ex.getErrorCode());
                                this.taskStatus.setStatus(OperationStatus.FAILED);
                                this.taskStatus.setErrorMessage(ex.getErrorMsg());
                                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            return null;
                        }
                    });
            // Hands the wrapper to the mediator, which runs the update after this method returns.
            mediator.handleRequest(wrapper);
            // Registers the task under its ID after queuing it, as in V1.
            mediator.addTask(taskStatus.getId(), taskStatus);

            // The in-progress text is only logged because V2 returns no body.
            logger.debug(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_INPROGRESS.localize());
            logger.info("Rest API for putNetworkSetting - Exiting");
            
        }catch (Exception e){
            // Service exceptions become NetworkSettingPutFailure with the localized put failure
            // text.
            if (e instanceof ApplianceManagementServiceException ) {
                logger.error("putNetworkSetting ApplianceManagementServiceException: " + e.getMessage());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutFailure.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_FAIL.localize(e.getMessage()));
            } 
            // Request errors keep their code and message.
            if (e instanceof InvalidRequestException  ) {
                logger.error("Exception in putNetworkSetting: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
                throw new InvalidRequestException(((InvalidRequestException) e).getErrorCode(),
                        e.getMessage());
            }
            // Anything else is reported as NetworkSettingPutGenericError.
            logger.error("putNetworkSetting API Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutGenericError.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_FAIL.localize(e.getMessage()));
        }

        logger.info("Rest API for putNetworkSetting - Exit");
    }

    public static boolean isIPV4(String Address) {
        return IPV4_PATTERN.matcher(Address).matches();
    }
    
    // True for null or a zero-length array; an array whose only entry is an empty string counts as
    // non-empty and returns false.
    static boolean IsNullOrEmpty(String[] myStringArray) {
        return (myStringArray == null) || (myStringArray.length < 1);
    }
}
