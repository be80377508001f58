package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.ResetPasswordAppMgtService;
import com.soltevo.appliance.management.service.SetTimeZoneAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.RequiredParamsCodes;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.TimeZoneResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.TimeZone;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.constraints.Size;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@Api(tags = "Appliance Management", description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

	@Autowired
	protected ApiUtil apiUtil;

	private static Logger logger = Logger.getLogger(ApplianceManagementController.class.getName());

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
		boolean isMaintResetAttempted = false;
		try {

			ApplianceManagementService service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ResetPassword);
			ResetPasswordAppMgtService resetPasswordService = (ResetPasswordAppMgtService) service;
			// No reset-user means the administrator's own password changes. The password header is
			// the current password, so a new-password equal to it is refused before the service
			// runs.
			if (StringUtil.emptyOrNull(resetUsername)) {
				if (password.equals(newPassword)) {
					throw new InvalidRequestException(
							ApplianceManagementErrorCodes.InvalidNewPassword.errorCode(),
							MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_NEW_PASSWORD_SAME.localize());
				}
				resetPasswordService.setUserType(ResetPasswordAppMgtService.UserType.ADMINISTRATOR);
				// On the administrator path, a supplied old-password only sets this flag. The
				// reply then uses the fixed admin-success message instead of the service message.
				if (StringUtil.notEmptyOrNull(oldPassword)) {
					isMaintResetAttempted = true;
				}
			} else if (StringUtil.notEmptyOrNull(resetUsername)
					&& resetUsername.trim().toLowerCase().equalsIgnoreCase("maint")) {
				// The maint path needs old-password because it is passed to the service as the
				// current password. An empty or missing value is refused with
				// CredentialPersistenceException.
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
			// The length check runs after the user-type checks. A too-short password that equals
			// the current one therefore reports the same-password error first. The @Size(min = 8)
			// on the header is a separate, declarative check.
			apiUtil.validatePasswordLength(newPassword);
			resetPasswordService.setNewPassword(newPassword);
			response = resetPasswordService.execute();
			if (!response.getStatus()) {
				// The expected text is localized with resetUsername. On the administrator path
				// that value is empty or null, so the match there is against the message built
				// from that value, not from "maint".
				String msg = MsgKey.APP_MANAGEMENT_PASSWORD_INVALID_OLD_PASSWORD.localize(resetUsername)
						.toLowerCase();
				// A failed reset is sorted by matching text: if the service message contains the
				// localized invalid-old-password text, both lowercased, it is reported as
				// CredentialPersistenceException. Any other failure becomes ResetPasswordFailed.
				// If either message template changes, wrong-password failures fall into the
				// generic branch.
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
		// This point is reached only when execute returned a response whose status is true, so
		// response is non-null here.
		if (isMaintResetAttempted) {
			res.setResponseMessage(MsgKey.APP_MANAGEMENT_PASSWORD_RESET_ADMIN_SUCCESS.localize());
		} else {
			res.setResponseMessage(response.getMsg());
		}
		return res;
	}

	/**
	 * Same flow as resetPassword under the 2.0 path. Rules changed in one method need to be
	 * changed in the other.
	 */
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

	/**
	 * Sets the appliance time zone from the timezone header and returns the service message. An
	 * empty or missing header is refused.
	 */
	@ApiOperation(value = "Change time zone of the Unified Appliance", response = VscApiResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/appliance/management/time-zone", method = RequestMethod.PUT)
	@ResponseBody
	public VscApiResponse setTimeZone(@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestHeader(value = "timezone", required = false) String timezone)
			throws ApplianceManagementServiceException {
		logger.info("Rest API for setTimeZone - Entered");
		VscApiResponse restResponse = new VscApiResponse();

		try {
			// This exception is thrown inside the try. It passes through the first catch unchanged
			// and keeps the SetTimeZone code with the null-value message.
			if (StringUtil.emptyOrNull(timezone)) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.SetTimeZone.errorCode(),
						MsgKey.APP_MANAGEMENT_SET_NULL_VALUE_ERROR.localize("timezone"));
			} else {
				ApplianceManagementService service = ApplianceManagementServiceFactory
						.getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetTimezone);

				SetTimeZoneAppMgtService tz = (SetTimeZoneAppMgtService) service;
				tz.setTimezone(timezone);

				ApplianceManagementServiceResponse timezoneResponse = tz.execute();

				// A null response and a false status are both reported with the response-null
				// message.
				if (timezoneResponse == null || !timezoneResponse.getStatus()) {
					throw new ApplianceManagementServiceException(
							ApplianceManagementErrorCodes.SetTimeZone.errorCode(),
							MsgKey.APP_MANAGEMENT_RESPONSE_NULL.localize());
				}
				restResponse.setResponseMessage(timezoneResponse.getMsg());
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
		return restResponse;
	}

	/**
	 * The 2.0 variant reads the zone from the request body and answers 200 with no body.
	 */
	@ApiOperation(value = "Change time zone of the Unified Appliance",
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/system/time/timezone", method = RequestMethod.PUT)
	@ResponseStatus(value = HttpStatus.OK)
	public void setTimeZoneV2(@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestBody TimeZone timezone) throws ApplianceManagementServiceException {
		logger.info("Rest API for setTimeZone - Entered");
		try {
			// A request with no body object makes timezone.getTimezone() throw. That exception is
			// caught below and reported as a SetTimeZone error, not as the null-value error.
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
				// The service message is only logged, because this endpoint returns nothing.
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

	/**
	 * Returns the current zone and the service message in the 1.0 response model.
	 */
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
			// The fully qualified name tells the service model apart from the imported REST
			// TimeZoneResponse of the same simple name. execute() must return that model, or the
			// cast fails and is reported as GetTimeZone.
			com.soltevo.appliance.management.service.model.TimeZoneResponse timezoneResponse = (com.soltevo.appliance.management.service.model.TimeZoneResponse) service
					.execute();

			// A null response and a false status both map to GetTimeZone with the response-null
			// message.
			if (timezoneResponse == null || !timezoneResponse.getStatus()) {
				throw new ApplianceManagementServiceException(
						ApplianceManagementErrorCodes.GetTimeZone.errorCode(),
						MsgKey.APP_MANAGEMENT_RESPONSE_NULL.localize());
			}
			restResponse.setResponseMessage(timezoneResponse.getMsg());
			restResponse.setTimeZone(timezoneResponse.getTimezone());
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

	/**
	 * The 2.0 variant returns only the zone. The service message goes to the debug log.
	 */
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
}
