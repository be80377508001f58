/*
 * Serves task-status lookups over two GET endpoints: a 1.0 route that takes the task id from a
 * header, and a 2.0 route that takes it from the path and checks a privilege. Each handler fetches
 * the TaskStatus from the injected ServiceMediator and turns any mediator failure into a
 * VscApiException. It then copies the status into a response type chosen by operation name and
 * runtime class: datastore creation adds a container id, support-bundle generation adds a file
 * path, and anything else gets the generic response. When a task is COMPLETE, some operations have
 * their status message replaced by localized success text.
 */
package com.soltevo.nvpf.restapi.controllers.common;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GenerateSupportBundleTaskStatus;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GenerateSupportBundleTaskStatusResponse;
import com.soltevo.nvpf.restapi.model.commons.TaskStatusResponse;
import com.soltevo.nvpf.restapi.model.datastore.CreateDatastoreTaskStatus;
import com.soltevo.nvpf.restapi.model.datastore.CreateDatstoreTaskStatusResponse;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "Task", description = "API for retreiving the task status.")
public class TaskStatusController {
	
	@Autowired
	protected ConnectionManager wsConnectionManager;
	
	@Autowired
	protected ExoforceApiService exoforceService;
	@Autowired
	protected ServiceMediator mediator;

	private static Logger logger = Logger.getLogger(TaskStatusController.class.getName());
	
	/**
	 * Version 1.0 lookup: the task id comes from the required task-id header, and only
	 * ClusterRediscover gets success-message substitution in the generic branch.
	 */
	@ApiOperation(value = "Retreives the asysnchronous task status.", response = TaskStatusResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value="/1.0/admin/task/status", 
					method=RequestMethod.GET
					)
	public @ResponseBody  TaskStatusResponse getTaskStatus(@RequestHeader(value="vmware-api-session-id",required=true) String sessionId,
														   @RequestHeader(value="task-id",required=true) Long taskId) throws ApiException, VscApiException{
		
		TaskStatusResponse response = new TaskStatusResponse();
		TaskStatus taskStatus = null;
		
		// Rejects a null id with the TaskIdCannotBeBlank code before the mediator is called.
		if(taskId == null) {
			String msg = MsgKey.TASK_ID_REQUIRED.localize();
			logger.error(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.TaskIdCannotBeBlank.errorCodeLevel(), msg);
		}
		try {
			taskStatus = mediator.getTaskStatus(taskId);	
		}catch (ApiException e) {
			logger.error(e.getErrorCode() + " " +e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(),e.getLocalizedMessage());
        }
		catch (Exception e) {
			// The localized TASK_STATUS_ERROR text is only logged; the thrown exception carries
			// the generic VSCApiException code and the original exception's message.
			String msg = MsgKey.TASK_STATUS_ERROR.localize();
			logger.error(msg, e);
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),e.getLocalizedMessage());
		}
		String msg = MsgKey.TASK_STATUS_SUCCESS.localize();
		logger.info(msg);
		// Both the operation name and the runtime class must match before the cast, so a
		// CreateDatastore status that is only a base TaskStatus falls through to the generic
		// response without a container id.
		if(taskStatus.getOperationName() == ServiceId.CreateDatastore && taskStatus instanceof CreateDatastoreTaskStatus){
			//return CeateDataStoreTask Response
			CreateDatastoreTaskStatus status = (CreateDatastoreTaskStatus) taskStatus;
			CreateDatstoreTaskStatusResponse ceateDSResponse = new CreateDatstoreTaskStatusResponse();
			ceateDSResponse.setErrorMessage(taskStatus.getErrorMessage());
			ceateDSResponse.setStatusMessage(taskStatus.getStatusMessage());
			ceateDSResponse.setStatus(taskStatus.getStatus());
			ceateDSResponse.setId(taskStatus.getId());
			ceateDSResponse.setOperationName(taskStatus.getOperationName());
			//for complete value the statusMessage notes down the erro or info
			ceateDSResponse.setContainerId(status.getContainerId());
			// On COMPLETE the copied status message is overwritten with the localized
			// datastore-created text; for any other status the mediator's own message is kept.
			if(  taskStatus.getStatus() == OperationStatus.COMPLETE) {
				ceateDSResponse.setStatusMessage(MsgKey.DATASTORE_CREATED_SUCCESSFULLY.localize());
			}
			return ceateDSResponse;
		}else if(taskStatus.getOperationName() == ServiceId.GenerateSupportBundle 
				&& taskStatus instanceof GenerateSupportBundleTaskStatus) {
			GenerateSupportBundleTaskStatus status = (GenerateSupportBundleTaskStatus) taskStatus;
			GenerateSupportBundleTaskStatusResponse generateSupportBundleResponse = new GenerateSupportBundleTaskStatusResponse();
			generateSupportBundleResponse.setErrorMessage(taskStatus.getErrorMessage());
			generateSupportBundleResponse.setStatusMessage(taskStatus.getStatusMessage());
			generateSupportBundleResponse.setStatus(taskStatus.getStatus());
			generateSupportBundleResponse.setId(taskStatus.getId());
			generateSupportBundleResponse.setOperationName(taskStatus.getOperationName());
			// The file path is copied only when the task is COMPLETE, so a still-running bundle
			// task returns a response with no path set.
			if(taskStatus.getStatus() == OperationStatus.COMPLETE) {
				generateSupportBundleResponse.setFilePath(status.getFilePath());
				generateSupportBundleResponse.setStatusMessage(MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_SUCCESS.localize());
			}
			return generateSupportBundleResponse;
		}
		// Generic branch: only the fields of the base TaskStatus are copied, so no subclass detail
		// reaches the caller.
		logger.info("Generic TaskStatus");
		
		response.setErrorMessage(taskStatus.getErrorMessage());
		response.setStatusMessage(taskStatus.getStatusMessage());
		response.setStatus(taskStatus.getStatus());
		// Only a completed ClusterRediscover gets its message replaced; every other completed
		// operation keeps the mediator's status message.
		if( taskStatus.getStatus() == OperationStatus.COMPLETE 
		    		&& taskStatus.getOperationName() == ServiceId.ClusterRediscover) {
			response.setStatusMessage(MsgKey.CLUSTER_REDISCOVER_SUCCESS.localize());
		}
		response.setId(taskStatus.getId());
		response.setOperationName(taskStatus.getOperationName());
		return response;
	}
	
	/**
	 * Returns the status of the task whose id is given in the path.
	 */
	@ApiOperation(value = "Retreives the asysnchronous task status.", response = TaskStatusResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value="/2.0/tasks/{id}", 
					method=RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_TASK")
	public @ResponseBody  TaskStatusResponse getTaskStatusV2(@RequestHeader(value="vmware-api-session-id",required=true) String sessionId,
														   @PathVariable(name="id",required=true)  Long taskId) throws ApiException, VscApiException{
		
		// Same flow as the 1.0 handler, but the id comes from the {id} path segment and access is
		// gated by the NETAPP_VSC_TASK privilege annotation.
		TaskStatusResponse response = new TaskStatusResponse();
		TaskStatus taskStatus = null;
		
		// A null id is refused with TaskIdCannotBeBlank, matching the 1.0 handler's error.
		if(taskId == null) {
			String msg = MsgKey.TASK_ID_REQUIRED.localize();
			logger.error(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.TaskIdCannotBeBlank.errorCodeLevel(), msg);
		}
		try {
			taskStatus = mediator.getTaskStatus(taskId);	
		}catch (ApiException e) {
			logger.error(e.getErrorCode() + " " +e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(),e.getLocalizedMessage());
        }
		catch (Exception e) {
			// As in the 1.0 handler, the response message is the caught exception's own text, not
			// the localized TASK_STATUS_ERROR logged here.
			String msg = MsgKey.TASK_STATUS_ERROR.localize();
			logger.error(msg, e);
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),e.getLocalizedMessage());
		}
		String msg = MsgKey.TASK_STATUS_SUCCESS.localize();
		logger.info(msg);
		// The name check and the instanceof check must both pass before the cast to the datastore
		// subclass.
		if(taskStatus.getOperationName() == ServiceId.CreateDatastore && taskStatus instanceof CreateDatastoreTaskStatus){
			//return CeateDataStoreTask Response
			CreateDatastoreTaskStatus status = (CreateDatastoreTaskStatus) taskStatus;
			CreateDatstoreTaskStatusResponse ceateDSResponse = new CreateDatstoreTaskStatusResponse();
			ceateDSResponse.setErrorMessage(taskStatus.getErrorMessage());
			ceateDSResponse.setStatusMessage(taskStatus.getStatusMessage());
			ceateDSResponse.setStatus(taskStatus.getStatus());
			ceateDSResponse.setId(taskStatus.getId());
			ceateDSResponse.setOperationName(taskStatus.getOperationName());
			//for complete value the statusMessage notes down the erro or info
			ceateDSResponse.setContainerId(status.getContainerId());
			// The datastore-created text replaces the status message only on COMPLETE; in-progress
			// or failed tasks keep the mediator's text.
			if(  taskStatus.getStatus() == OperationStatus.COMPLETE) {
				ceateDSResponse.setStatusMessage(MsgKey.DATASTORE_CREATED_SUCCESSFULLY.localize());
			}
			return ceateDSResponse;
		}else if(taskStatus.getOperationName() == ServiceId.GenerateSupportBundle 
				&& taskStatus instanceof GenerateSupportBundleTaskStatus) {
			GenerateSupportBundleTaskStatus status = (GenerateSupportBundleTaskStatus) taskStatus;
			GenerateSupportBundleTaskStatusResponse generateSupportBundleResponse = new GenerateSupportBundleTaskStatusResponse();
			generateSupportBundleResponse.setErrorMessage(taskStatus.getErrorMessage());
			generateSupportBundleResponse.setStatusMessage(taskStatus.getStatusMessage());
			generateSupportBundleResponse.setStatus(taskStatus.getStatus());
			generateSupportBundleResponse.setId(taskStatus.getId());
			generateSupportBundleResponse.setOperationName(taskStatus.getOperationName());
			// The path is exposed only once the bundle task has reached COMPLETE.
			if(taskStatus.getStatus() == OperationStatus.COMPLETE) {
				generateSupportBundleResponse.setFilePath(status.getFilePath());
				generateSupportBundleResponse.setStatusMessage(MsgKey.APP_MANAGEMENT_GENERATE_SUPPORT_BUNDLE_SUCCESS.localize());
			}
			return generateSupportBundleResponse;
		}
		logger.info("Generic TaskStatus");
		
		response.setErrorMessage(taskStatus.getErrorMessage());
		response.setStatusMessage(taskStatus.getStatusMessage());
		response.setStatus(taskStatus.getStatus());
		// Only the COMPLETE status triggers a message replacement, and which text is used depends
		// on the operation name.
		if( taskStatus.getStatus() == OperationStatus.COMPLETE 
		    		&& taskStatus.getOperationName() == ServiceId.ClusterRediscover) {
			response.setStatusMessage(MsgKey.CLUSTER_REDISCOVER_SUCCESS.localize());
		}else if(taskStatus.getStatus() == OperationStatus.COMPLETE 
				&& taskStatus.getOperationName() == ServiceId.HostAndClusterRediscover) {
			// Unlike the 1.0 handler, a completed HostAndClusterRediscover also gets a localized
			// success text.
			response.setStatusMessage(MsgKey.HOST_CLUSTER_REDISCOVER_SUCCESS.localize());
		}
		response.setId(taskStatus.getId());
		response.setOperationName(taskStatus.getOperationName());
		return response;
	}
}
