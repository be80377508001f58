package com.soltevo.nvpf.restapi.controllers.manage.appliance;
import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GenerateSupportBundleResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GenerateSupportBundleTaskStatus;
import com.soltevo.nvpf.restapi.model.appliancemanagement.NetworkStaticRouteResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.TimeZonesListResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.StaticRoutes;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.Task;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.TimeZones;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.framework.WsCallable;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Calendar;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = {"Appliance Management"}, description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

	@Autowired
	protected ServiceMediator mediator;
	private static Logger logger = Logger.getLogger(ApplianceManagementController.class.getName());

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
			// A null response and a response whose status is false are both treated as failures
			// and reported with the response-null message.
			if (timezonesResponse != null && timezonesResponse.getStatus()) {
				restResponse.setResponseMessage(timezonesResponse.getMsg());
				restResponse.setTimezonesList(timezonesResponse.getTimezonesList());
				restResponse.setSize(timezonesResponse.getSize());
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
				// The V2 response has no message field, so the service message is only logged at
				// debug level.
				logger.debug(timezonesResponse.getMsg());
				restResponse.setRecords(timezonesResponse.getTimezonesList());
				// The count comes from the service's size value rather than from the list itself,
				// so the two are expected to agree.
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
			response = (com.soltevo.appliance.management.service.model.NetworkStaticRouteResponse) service.execute();
			// No null check is made on the response here, unlike in the time-zone methods, so a
			// null result becomes a NullPointerException and is reported through the generic catch
			// below with the GetStaticRouteFailure code.
			if (!response.getStatus()) {
				logger.error("Exception during Execution of Script " + response.getMsg());
				throw new VscApiException(ApplianceManagementErrorCodes.GetStaticRoute.errorCode(), response.getMsg());
			}

			res.setResponseMessage(response.getMsg());
			res.setNetworkStaticRoute(response.getNetworkStaticRoute());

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
			res.setRecords(response.getNetworkStaticRoute());
			// A null route list leaves the record count unset instead of failing, so a missing
			// list and an empty list may produce different numRecords values.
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
		GenerateSupportBundleResponse res = new GenerateSupportBundleResponse();

		try {
			logger.info("Rest API for generateSupport - Entered");
			// Expire the GenerateSupportBundle task after 20min.
			Calendar cal = Calendar.getInstance();

			// Adding 20 minutes to the current time gives the expiry stamp; a request at 10:00
			// yields a task that expires at 10:20, whether or not the bundle has finished by then.
			cal.add(Calendar.MINUTE, 20);
			GenerateSupportBundleTaskStatus taskStatus = new GenerateSupportBundleTaskStatus();
			// Each request takes a new id from TaskStatus, so two concurrent bundle requests are
			// tracked as separate tasks.
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			taskStatus.setOperationName(ServiceId.GenerateSupportBundle);

			// Create a wrapper for this longer running callable
			ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.GenerateSupportBundle, new WsCallable<Void>(ServiceId.GenerateSupportBundle, taskStatus) {
				@Override
				public Void doWsCall() throws ApiException {
					try {
						// The cast always holds because the same GenerateSupportBundleTaskStatus
						// instance was passed to the WsCallable constructor, which exposes it as
						// taskStatus here.
						GenerateSupportBundleTaskStatus status = (GenerateSupportBundleTaskStatus) taskStatus;
						// STARTED is set inside the callable rather than before submission, so the
						// status stays at its initial value until the mediator actually runs the
						// work.
						status.setStatus(OperationStatus.STARTED);
						ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GenerateSupportBundle);
						com.soltevo.appliance.management.service.model.GenerateSupportBundleResponse response = (com.soltevo.appliance.management.service.model.GenerateSupportBundleResponse) service.execute();
						// A false status from the service is turned into an ApiException so it
						// reaches the same FAILED path as a thrown failure, and the file path is
						// never set for a failed run.
						if (!response.getStatus()) {
							throw new ApiException(ApplianceManagementErrorCodes.GenerateSupportBundleFailed.errorCode(), response.getMsg());
						}
						status.setFilePath(response.getFilePath());
						// COMPLETE is set only after the file path is stored, so a client that
						// sees COMPLETE can read the path from the same status.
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
					// The callable yields no value; the result travels through the task status.
					return null;
				}
			});

			// Let the service mediator handle this request
			mediator.handleRequest(wrapper);
			// The task is registered only after handleRequest returns, so the callable may already
			// be running, or even finished, before the id can be looked up; a status query for a
			// fresh id can briefly find nothing.
			mediator.addTask(taskStatus.getId(), taskStatus);

			// The id returned to the client is the same one used as the mediator task key, so it
			// can be used to poll the task's status.
			res.setTaskId(taskStatusId);

			res.setResponseMessage(MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_INPROGRESS.localize());
		} catch (Exception e) {
			logger.error("generateSupport API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GenerateSupportBundleGenericError.errorCode(), MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_FAILED.localize());
		}
		logger.info("Rest API for generateSupport - Exit");
		return res;
	}

	// This V2 endpoint starts the same asynchronous task as the 1.0 endpoint but returns only the
	// task id in a Task object; the progress message goes to the debug log instead of the
	// response.
	@RequestMapping(value = "/2.0/support/logs", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Generate support bundle.", notes = "Triggers asynchronous task to generate support bundle and returns TaskId to track. The status of task can be infered from API .../admin/task/status  Generated support bundle can be sftp/scp for NetApp Support", response = Task.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	public Task generateSupportBundleV2(@RequestHeader(value = "username", required = true) String username, @RequestHeader(value = "password", required = true) String password)
			throws ApplianceManagementServiceException {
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
			mediator.addTask(taskStatus.getId(), taskStatus);

			res.setTaskId(taskStatusId);

			logger.debug(MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_INPROGRESS.localize());
		} catch (Exception e) {
			logger.error("generateSupport API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GenerateSupportBundleGenericError.errorCode(), MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_FAILED.localize());
		}
		logger.info("Rest API for generateSupport - Exit");
		return res;
	}
}
