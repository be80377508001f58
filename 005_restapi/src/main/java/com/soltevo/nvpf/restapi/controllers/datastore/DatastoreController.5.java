package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.datastore.MountDatastoreOnHostRequest;
import com.soltevo.nvpf.restapi.model.datastore.MountDatastoreRequest;
import com.soltevo.nvpf.restapi.model.datastore.MountDatastoreResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.Task;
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
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Handles datastore mount requests by checking the input, queueing the mount as an asynchronous
 * task and returning the task id at once. The mount result is later recorded on the task status,
 * not in the HTTP response.
 */
@Controller
@Api(tags = {"Datastore"}, description = "Datastore provisioning and its capabilities.")
public class DatastoreController {

	@Autowired
	KaminoApiService kaminoService;
	@Autowired
	protected ServiceMediator mediator;
	@Autowired
	protected ApiUtil apiUtil;
	private static Logger logger = Logger.getLogger(DatastoreController.class);

	
	/**
	 * Mount Datastores on Hosts.
	 * @param vcGuid
	 * @param request
	 * @throws Exception 
	 */
	@ApiOperation(value="Mount datastore on a given host(s).", 
	notes="Mounting on a single host will yield a faster response. Response time increases if number of hosts increases."
			+ "<br>Acceptable value for datastoreType is 'VVOL'.",
			response = MountDatastoreResponse.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value= "/1.0/admin/datastore/mount-on-additional-hosts", method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	public @ResponseBody MountDatastoreResponse mountDatastore(@RequestHeader(value="vmware-api-session-id", required=true)String vcGuid, @RequestBody MountDatastoreRequest request)
	throws VscApiException, Exception {
		logger.debug("Entered Rest API: mountDatastore");
		MountDatastoreResponse mountDsResponse = new MountDatastoreResponse();
		String datastoreMoref = request.getDatastoreMoref();
		String datastoreType = request.getDatastoreType();
		List<String> hostMoref = request.getHostMoref();
		// Only the number of hosts is logged, and a null list is logged as 0, so this line cannot
		// throw.
		logger.debug("Entered Rest API: mountDatastore: " + (hostMoref == null ? 0 : hostMoref.size()));
		if(datastoreMoref == null || datastoreMoref.isEmpty()) {
			String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
		}
		
		// Checks run in a fixed order: datastore moref first, then the host list, then the type. A
		// request with no hosts and a bad type reports the missing-host error.
		if(hostMoref == null || hostMoref.isEmpty()) {
			String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		} else {
			// The literal comes first in the comparison, so a null datastoreType is rejected
			// instead of throwing. The check ignores case, so "VVOL" and "vVol" both pass.
			if(!"vvol".equalsIgnoreCase(datastoreType)) {
				String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);				
			}

			try {
				// The task expires 20 minutes after the request. For example, a request at 10:00
				// gets an expiration time of 10:20.
				Calendar cal = Calendar.getInstance();
		        cal.add(Calendar.MINUTE, 20);
		        TaskStatus taskStatus = new TaskStatus();
		        // The same id is put on the task status and returned in the response. A client can
		        // only follow the mount through this id.
		        Long taskStatusId = TaskStatus.getNextId();
		        taskStatus.setId(taskStatusId);
		        taskStatus.setTaskExpirationTime(cal.getTime());
		        taskStatus.setOperationName(ServiceId.MountDatastores);
		        // The mount runs later in the mediator's asynchronous service, so errors from it
		        // are not thrown to the caller. An ApiException marks the shared taskStatus as
		        // FAILED and keeps its message and stack trace. Any other exception type is not
		        // caught here and never reaches the status.
		        ServiceWrapper<Void> wrapper = new ServiceWrapper<>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {
					@Override
					public Void doWsCall() throws ApiException
					{
						logger.debug("Executing mount datastore Rest API");
						try {
			            	this.taskStatus.setStatus(OperationStatus.STARTED);
			                kaminoService.mountDatastoreOnHosts(datastoreMoref, hostMoref, vcGuid);
			                this.taskStatus.setStatus(OperationStatus.COMPLETE);
			            } catch (ApiException e) {
			                this.taskStatus.setStatus(OperationStatus.FAILED);
			                this.taskStatus.setErrorMessage(e.getMessage());
			                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
			            }
						return null;
					}
				});

		        // The callable holds the same taskStatus object that is registered under
		        // taskStatusId next. Status changes made by the running mount are therefore
		        // visible through that id.
		        mediator.handleRequest(wrapper);
		        mediator.addTask(taskStatusId, taskStatus);
		        String msg = MsgKey.DATASTORE_MOUNT_INPROGRESS.localize();
				logger.debug(msg);
				mountDsResponse.setTaskId(taskStatusId);
				mountDsResponse.setResponseMessage(msg);
		        return mountDsResponse;
			} catch(ApiException e) {
				logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
				throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
			} catch(Exception e) {
				logger.error(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
						+ " " + e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
						, e.getLocalizedMessage());
			}
		}
	}

	

	/**
	 * Mount Datastores on Hosts, accepting only hosts that can mount the datastore.
	 * @param vcGuid
	 * @param request
	 * @throws Exception 
	 */
	@ApiOperation(value="Mount datastore on a given host(s).",
	notes="Mounting on a single host will yield a faster response. Response time increases if number of hosts increases."
			+ "<br>Acceptable value for datastoreType is 'VVOL'."
			 +"<br> Host(s) moref list should contain hosts available in the same datacenter, except the hosts on which the datastore is mounted.",
			response = MountDatastoreResponse.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
		@RequestMapping(value= "/2.0/admin/datastore/mount-on-additional-hosts", method = RequestMethod.PUT)
		@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
		public @ResponseBody MountDatastoreResponse mountDatastoreV2(@RequestHeader(value="vmware-api-session-id", required=true)String vcGuid,
    		@RequestBody MountDatastoreRequest request)
	throws VscApiException, Exception {
		logger.debug("Entered Rest API: mountDatastore");
		MountDatastoreResponse mountDsResponse = new MountDatastoreResponse();
		String datastoreMoref = request.getDatastoreMoref();
		String datastoreType = request.getDatastoreType();
		List<String> hostMoref = request.getHostMoref();
		// Only the number of hosts is logged, and a null list is logged as 0, so this line cannot
		// throw.
		logger.debug("Entered Rest API: mountDatastore: " + (hostMoref == null ? 0 : hostMoref.size()));
		if(datastoreMoref == null || datastoreMoref.isEmpty()) {
			String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
		}
		
		if(hostMoref == null || hostMoref.isEmpty()) {
			String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		} else {
			if(!"vvol".equalsIgnoreCase(datastoreType)) {
				String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);				
			}
			
			//Hosts moref specified for mount request validation
			List<String> unqualifiedHostsMorefSpecifiedList;
			try {
				List<EsxHost> esxHostList = kaminoService.getVvolDsUnmountedHosts(datastoreMoref, vcGuid);
				//convert the mountable hosts to morefs for comparison with the input
				List<String> qualifiedHostsMorefList = (CollectionUtils.isEmpty(esxHostList) ? Stream.<EsxHost>empty() : esxHostList.stream())
						.map(o -> {
							// A host that cannot be converted becomes a null entry, not an error.
							// The conversion failure is only logged at debug level, and the
							// requested moref for that host is treated as unqualified.
							try {
								return apiUtil.mountableHostUnqualifiedMoref(o);
							} catch (Exception e) {
								logger.debug(e.getLocalizedMessage());
							}
							return null;
						})
						.collect(Collectors.toList());
				
				//validation for hosts moref specified for the mount request
				unqualifiedHostsMorefSpecifiedList = hostMoref.stream().filter(
						moref -> !qualifiedHostsMorefList.contains(moref))
					.collect(Collectors.toList());
				
			} catch (Exception e) {
				// Any failure while looking up or converting the mountable hosts is reported with
				// this one generic code. The original exception's message is placed inside the
				// localized text.
				throw new VscApiException(NvpfApplicationErrorCodes.GenericErrorWhileValidatingMounatbleHostsForVvolDatastore.errorCodeLevel(),
						MsgKey.GENERIC_ERROR_VALIDATING_MOUNTABLE_HOSTS_FOR_VVOL_DS.localize(e.getMessage()));
			}
			
			// send error response if some of the hosts are not qualified for mount of the vvol
			// datastore specified.
			if(CollectionUtils.isNotEmpty(unqualifiedHostsMorefSpecifiedList)) {
				// The rejected morefs are joined with ", ". For example, a request for host-1 and
				// host-2 where neither qualifies gives "host-1, host-2" in the message.
				String msg = MsgKey.INVALID_MOREFS_SPECIFIED_TO_MOUNT_VVOL_DS.localize(
						String.join(", ",unqualifiedHostsMorefSpecifiedList));
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidHostMorefSpecifiedToMountVvolDatastore.errorCodeLevel()
						, msg);
			}
			try {
				Calendar cal = Calendar.getInstance();
		        cal.add(Calendar.MINUTE, 20);
		        TaskStatus taskStatus = new TaskStatus();
		        Long taskStatusId = TaskStatus.getNextId();
		        taskStatus.setId(taskStatusId);
		        taskStatus.setTaskExpirationTime(cal.getTime());
		        taskStatus.setOperationName(ServiceId.MountDatastores);
		        ServiceWrapper<Void> wrapper = new ServiceWrapper<>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {
					@Override
					public Void doWsCall() throws ApiException
					{
						logger.debug("Executing mount datastore Rest API");
						try {
			            	this.taskStatus.setStatus(OperationStatus.STARTED);
			                // The mount uses the full request list, which the validation above has
			                // shown to be made only of mountable hosts.
			                kaminoService.mountDatastoreOnHosts(datastoreMoref, hostMoref, vcGuid);
			                this.taskStatus.setStatus(OperationStatus.COMPLETE);
			            } catch (ApiException e) {
			                this.taskStatus.setStatus(OperationStatus.FAILED);
			                this.taskStatus.setErrorMessage(e.getMessage());
			                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
			            }
						return null;
					}
				});

		        mediator.handleRequest(wrapper);
		        mediator.addTask(taskStatusId, taskStatus);
		        String msg = MsgKey.DATASTORE_MOUNT_INPROGRESS.localize();
				logger.debug(msg);
				mountDsResponse.setTaskId(taskStatusId);
				mountDsResponse.setResponseMessage(msg);
		        return mountDsResponse;
			} catch(ApiException e) {
				logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
				throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
			} catch(Exception e) {
				logger.error(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
						+ " " + e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
						, e.getLocalizedMessage());
			}
		}
	}
	
	/**
	 * Mount Datastore on Host.
	 * @param vcGuid
	 * @param request
	 * @throws Exception 
	 */
	@ApiOperation(value="Mount datastore on a given host.",
			notes = " Acceptable value for datastoreType is 'VVOL'.",
			response = MountDatastoreResponse.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value= "/1.0/admin/datastore/mount-on-host", method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
	public @ResponseBody MountDatastoreResponse mountDatastoreOnHost(@RequestHeader(value="vmware-api-session-id", required=true)String vcGuid
			,@RequestBody MountDatastoreOnHostRequest request)
	throws VscApiException, Exception {
		logger.debug("Entered Rest API: mountDatastoreOnHost");
		MountDatastoreResponse mountDsResponse = new MountDatastoreResponse();
		String datastoreName = request.getDatastoreName();
		String datastoreType = request.getDatastoreType();
		String hostMoref = request.getHostMoref();
		String containerId = request.getContainerId();
		// The host moref is logged as received, before it is checked, so the log can show null or
		// blank values.
		logger.debug("Entered Rest API: mountDatastoreOnHost: " + hostMoref);
		// A name made only of whitespace counts as blank and is rejected, like null or empty.
		if(StringUtils.isBlank(datastoreName)) {
			String msg = MsgKey.DATASTORE_NAME_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
		}
		
		if(StringUtils.isBlank(hostMoref)) {
			String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		}
		
		// This version checks for a blank type first, so a missing or whitespace-only type gets
		// the unsupported-type error.
		if(StringUtils.isBlank(datastoreType) || !datastoreType.equalsIgnoreCase("vvol")) {
			String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);				
		}

		// A container id is required here but not in the mount-on-additional-hosts endpoints. It
		// is passed to the single-host mount call together with the datastore name.
		if(StringUtils.isBlank(containerId)) {
			String msg = MsgKey.DATASTORE_CONTAINER_ID_BLANK.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.ContainerIdBlank.errorCodeLevel(), msg);
		}

		try {
			Calendar cal = Calendar.getInstance();
	        cal.add(Calendar.MINUTE, 20);
	        TaskStatus taskStatus = new TaskStatus();
	        Long taskStatusId = TaskStatus.getNextId();
	        taskStatus.setId(taskStatusId);
	        taskStatus.setTaskExpirationTime(cal.getTime());
	        taskStatus.setOperationName(ServiceId.MountDatastores);
	        // The operation name stays MountDatastores, the same as the multi-host mounts, even
	        // though only one host is mounted.
	        ServiceWrapper<Void> wrapper = new ServiceWrapper<>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {
				@Override
				public Void doWsCall() throws ApiException
				{
					logger.debug("Executing mount datastore Rest API");
					try {
		            	this.taskStatus.setStatus(OperationStatus.STARTED);
		                // The datastore is identified by name, not moref, in the single-host
		                // endpoints.
		                kaminoService.mountDatastoreOnHost(datastoreName, hostMoref, containerId, vcGuid);
		                this.taskStatus.setStatus(OperationStatus.COMPLETE);
		            } catch (ApiException e) {
		                this.taskStatus.setStatus(OperationStatus.FAILED);
		                this.taskStatus.setErrorMessage(e.getMessage());
		                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
		            }
					return null;
				}
			});

	        mediator.handleRequest(wrapper);
	        mediator.addTask(taskStatusId, taskStatus);
	        String msg = MsgKey.DATASTORE_MOUNT_INPROGRESS.localize();
			logger.debug(msg);
			mountDsResponse.setTaskId(taskStatusId);
			mountDsResponse.setResponseMessage(msg);
	        return mountDsResponse;
		} catch(ApiException e) {
			logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch(Exception e) {
			logger.error(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
					+ " " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
					, e.getLocalizedMessage());
		}
	
	}
	
	/**
	 * Mount Datastore on Host.
	 * @param vcGuid
	 * @param request
	 * @param datastoreName
	 * @throws VscApiException
	 * @throws Exception
	 */
	@ApiOperation(value="Mount datastore on a given host.",
			notes = " Acceptable value for datastoreType is 'VVOL'.",
			response = Task.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml"
		)
	@RequestMapping(value= "/2.0/hosts/datastores/{datastore-name}", method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	public @ResponseBody Task mountUnMountDatastoreOnHosts(@RequestHeader(value="vmware-api-session-id", required=true)String vcGuid
			,@RequestBody MountDatastoreOnHostRequest request, @PathVariable(name="datastore-name")String datastoreName)
	throws VscApiException, Exception {
		logger.debug("Entered Rest API: mountDatastoreOnHost");
		// The response is a Task that carries only the task id. The in-progress message is logged
		// but not returned.
		Task mountDsResponse = new Task();
		String datastoreType = request.getDatastoreType();
		String hostMoref = request.getHostMoref();
		String containerId = request.getContainerId();
		logger.debug("Entered Rest API: mountDatastoreOnHost: " + hostMoref);
		// The name comes from the URL path, not from the request body. Any datastoreName in the
		// body is not read.
		if(StringUtils.isBlank(datastoreName)) {
			String msg = MsgKey.DATASTORE_NAME_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
		}
		
		if(StringUtils.isBlank(hostMoref)) {
			String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		}
		
		if(StringUtils.isBlank(datastoreType) || !datastoreType.equalsIgnoreCase("vvol")) {
			String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);				
		}

		if(StringUtils.isBlank(containerId)) {
			String msg = MsgKey.DATASTORE_CONTAINER_ID_BLANK.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.ContainerIdBlank.errorCodeLevel(), msg);
		}

		try {
			Calendar cal = Calendar.getInstance();
	        cal.add(Calendar.MINUTE, 20);
	        TaskStatus taskStatus = new TaskStatus();
	        Long taskStatusId = TaskStatus.getNextId();
	        taskStatus.setId(taskStatusId);
	        taskStatus.setTaskExpirationTime(cal.getTime());
	        taskStatus.setOperationName(ServiceId.MountDatastores);
	        ServiceWrapper<Void> wrapper = new ServiceWrapper<>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {
				@Override
				public Void doWsCall() throws ApiException
				{
					logger.debug("Executing mount datastore Rest API");
					try {
		            	this.taskStatus.setStatus(OperationStatus.STARTED);
		                kaminoService.mountDatastoreOnHost(datastoreName, hostMoref, containerId, vcGuid);
		                this.taskStatus.setStatus(OperationStatus.COMPLETE);
		            } catch (ApiException e) {
		                this.taskStatus.setStatus(OperationStatus.FAILED);
		                this.taskStatus.setErrorMessage(e.getMessage());
		                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
		            }
					return null;
				}
			});

	        mediator.handleRequest(wrapper);
	        mediator.addTask(taskStatusId, taskStatus);
	        // Unlike the other endpoints, this message is not set on the response.
	        String msg = MsgKey.DATASTORE_MOUNT_INPROGRESS.localize();
			logger.debug(msg);
			mountDsResponse.setTaskId(taskStatusId);
	        return mountDsResponse;
		} catch(ApiException e) {
			logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch(Exception e) {
			logger.error(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
					+ " " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
					, e.getLocalizedMessage());
		}
	
	}
}
