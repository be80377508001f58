/*
 * Starts rediscovery of storage systems as background tasks through two POST endpoints. Each
 * endpoint builds a TaskStatus with a new id and an expiry 20 minutes ahead. It wraps the work in
 * a WsCallable inside an ASYNCHRONOUS ServiceWrapper, passes that to the ServiceMediator,
 * registers the status under its id, and returns the id with an in-progress message. The
 * background call updates that same TaskStatus to STARTED, then to COMPLETE or FAILED with an
 * error message and, for ApiException, the stack. The first endpoint chooses VSC discovery, VP
 * discovery or both from request flags; the second runs VSC discovery for one non-cluster moref.
 */
package com.soltevo.nvpf.restapi.controllers.inventry;

import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.storagesystem.ClusterRediscoverResponse;
import com.soltevo.nvpf.restapi.modelv2.inventry.ClusterRediscoverRequest;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;
import com.soltevo.nvpf.restapi.util.StorageSystemUtil;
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
 * 
 *RestApi to refresh storage system related data.
 */
@Controller
@Api(tags = "Inventory", description = "APIs related to Inventory.")
public class InventoryController { 
	
	/**
	 * Its session is read through getSession() inside each background call, not when the request
	 * arrives.
	 */
	@Autowired
	protected NvpfVSphereSessionHolder sessionHolder;
	
	@Autowired
	protected ApiUtil apiUtil;
	
	@Autowired
	protected ServiceMediator mediator;
	
	/**
	 * Runs VSC discovery: the whole inventory for the first endpoint, and the validated moref for
	 * the second.
	 */
	@Autowired
	protected ExoforceApiService exoforceApiService;
	
	/**
	 * Runs VP cluster rediscovery, and only after vpApiService reports the VP service as enabled.
	 */
	@Autowired
	KaminoApiService kaminoService;
	
	@Autowired	
	StorageSystemUtil storageSystemUtil;		
	
	/**
	 * Consulted here only for isVpServiceEnabled(), which gates every VP branch.
	 */
	@Autowired
	VasaRegistrationService vpApiService;
	
	private static Logger logger = Logger.getLogger(InventoryController.class.getName());	
	
	//"moref" -> "domain-c8" for the Cluster, "datacenter-7" for the datacenter, "host-14" for the host etc.
	private static final String Cluster_Moref = "domain";	
	
	/**
	 * This method allows to rediscover storage-system.
	 * @param sessionId
	 * @param request
	 * @return clusterRediscoverV2() response 
	 * @throws VscApiException
	 */
	@ApiOperation(value = "discover storage systems ", response = ClusterRediscoverResponse.class, notes = "API to discover storage-system available for VSC and VP in case enabled", consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/inventory/hosts-cluster", method = RequestMethod.POST)
	@ResponseBody								
	@PrivilegesValidator(privilegeKey = "NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public ClusterRediscoverResponse clusterRediscoverV2(
			@RequestHeader(value="vmware-api-session-id", required=true) String sessionId,
			@RequestBody(required=true) final ClusterRediscoverRequest request) throws VscApiException {	
		// The task id and message are set only after the task is submitted; if submission fails, a
		// VscApiException is thrown and this object is discarded.
		ClusterRediscoverResponse response = new ClusterRediscoverResponse();
		try {
			Calendar cal = Calendar.getInstance();
			// The expiry is the current time plus 20 minutes, for example 10:00 becomes 10:20.
			cal.add(Calendar.MINUTE, 20);						
			// create a task status for our work
			final TaskStatus taskStatus  = new TaskStatus();
			
			// The id is taken before submission so that the TaskStatus, the mediator registration
			// and the response all carry the same value.
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			taskStatus.setOperationName(ServiceId.ClusterRediscover);
			
			// create the backend operation
			ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(
					ServiceWrapper.ServiceType.ASYNCHRONOUS,
					ServiceId.ClusterRediscover, new WsCallable<Void>(ServiceId.ClusterRediscover, taskStatus) {
					  @Override
					public Void doWsCall() throws ApiException {
						// Only ApiException is caught, and it turns into a FAILED status; any
						// other exception leaves this method with the status still STARTED.
						try {
							TaskStatus status = taskStatus;
							status.setStatus(OperationStatus.STARTED);
							String action = request.getAction();
							// The action must equal "discover" ignoring case, so "DISCOVER"
							// passes, while null, empty or "rediscover" fails the task before any
							// discovery runs.
							if(StringUtil.emptyOrNull(action) || !action.equalsIgnoreCase("discover")){
								String msg = MsgKey.CLUSTER_REDISCOVER_INVALID_INPUT.localize();
								logger.error(msg);
								taskStatus.setStatus(OperationStatus.FAILED);
								taskStatus.setErrorMessage(msg);
								return null;
							} 
							// The two flags give four combinations, and each combination has
							// exactly one branch: VSC only, VP only, both, or neither.
							if(request.isVscDiscover() && !request.isVpDiscover()){
									exoforceApiService.doDiscovery(sessionHolder.getSession());		
									 status.setStatus(OperationStatus.COMPLETE);	
									 logger.info("VSC server discovery completed");								
							}															
							else if(!request.isVscDiscover() && request.isVpDiscover()){
								// In the VP-only case nothing runs when the VP service is
								// disabled; the task fails with the VP-disabled message.
								if(vpApiService.isVpServiceEnabled()){
									kaminoService.clusterRediscovery();									
									 status.setStatus(OperationStatus.COMPLETE);
								}
								else{
									String msg = MsgKey.CLUSTER_REDISCOVER_VP_DISABLED_ERROR.localize();
									logger.error(msg);
									taskStatus.setStatus(OperationStatus.FAILED);
									taskStatus.setErrorMessage(msg);
								}																
							}
							else if(request.isVscDiscover() && request.isVpDiscover()){
								//check whether VP service is enabled or not.
								if(vpApiService.isVpServiceEnabled()){
									// VSC discovery runs before VP rediscovery, so an ApiException
									// from VSC skips VP entirely. When VP is disabled, neither
									// runs, even though VSC was requested.
									exoforceApiService.doDiscovery(sessionHolder.getSession());									
									logger.info("VP server discovery will start after VSC");
									kaminoService.clusterRediscovery();		
									 status.setStatus(OperationStatus.COMPLETE);
								}
								else{
									String msg = MsgKey.CLUSTER_REDISCOVER_VP_DISABLED_ERROR.localize();
									logger.error(msg);
									taskStatus.setStatus(OperationStatus.FAILED);
									taskStatus.setErrorMessage(msg);
								}
							}							
							else if(!request.isVscDiscover() && !request.isVpDiscover()){
								// Both flags false means there is nothing to discover, and the
								// task fails with the general rediscover error.
								String msg = MsgKey.CLUSTER_REDISCOVER_ERROR.localize();
								logger.error(msg);
								taskStatus.setStatus(OperationStatus.FAILED);
								taskStatus.setErrorMessage(msg);
							}
							
						} catch (ApiException ex) {
							// The failure is recorded on the task rather than rethrown: message,
							// FAILED status and the stack as a list of strings.
							logger.error("Exception in storage system : "+ex.getMessage());	
							  taskStatus.setStatus(OperationStatus.FAILED);
							  taskStatus.setErrorMessage(ex.getMessage());
							  List<String> stack = StringUtil.stackTraceToString(ex);
							  taskStatus.setExceptionStack(stack);
						}
						
						// The Void result is always null; the outcome is reported only through
						// taskStatus.
						return null;
					}
				});			
			
			// The wrapper is submitted first and the status registered afterwards. Both refer to
			// the same TaskStatus object, so updates made by the background call appear in the
			// registered status.
			mediator.handleRequest(wrapper);
			mediator.addTask(taskStatus.getId(), taskStatus);
					
			 // The response reports only that work is in progress; success or failure is recorded
			 // later on the task.
			 response.setTaskId(taskStatusId);			
		    response.setResponseMessage(MsgKey.CLUSTER_REDISCOVER_INPROGRESS.localize());
		  
		} 
		catch (ApiException e) {		
			logger.error("Exception in discoverStorageSystem: "+e.getMessage());	
			// An ApiException from setup maps to the ClusterRediscoverException code, and any
			// other exception to the VpServerException code, both keeping the localized message.
			throw new VscApiException(NvpfApplicationErrorCodes.ClusterRediscoverException.errorCodeLevel(),e.getLocalizedMessage());
		} catch(Exception e){ 
			logger.error("General Exception in discoverStorageSystem: "+e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),e.getLocalizedMessage());
		}
			
		return response;
	}
	
	
	
	/**
	 * This method allows to rediscover ESXi hosts and storage system detail for VSC based on passed "moref".
	 * @param sessionId
	 * @param moref
	 * @return clusterRediscoverForVscV2() response
	 * @throws VscApiException 
	 */
	@ApiOperation(value = "Discover all ESXi hosts and storage system detail of Host/Datacenter.", response = ClusterRediscoverResponse.class, notes = "API to discover storage-system(s) for VSC based on passed destination moref. <br>example destination moref-<br> 1)Host -> 'host-14' <br>2)Datacenter -> 'datacenter-7'", consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/inventory/hosts-cluster/{moref}", method = RequestMethod.POST)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public ClusterRediscoverResponse clusterRediscoverForVscV2(	
			@RequestHeader(value="vmware-api-session-id", required=true) String sessionId,			
			@PathVariable("moref") String moref) throws VscApiException {
		
		logger.info("REST API clusterRediscoverForVscV2() entered.");
	
		ClusterRediscoverResponse response = new ClusterRediscoverResponse();
		try {	
			    // A blank path value is rejected before any task is created.
			    if(StringUtils.isBlank(moref)) {
				  String msg = MsgKey.DESTINATION_MOREF_REQUIRED.localize();
				  logger.debug(msg);
				  throw new DatastoreException(NvpfApplicationErrorCodes.DestinationMorefRequired.errorCodeLevel(), msg);
			    }
			    
			    //Discovery for a whole cluster is not supported
			   if(moref.contains(InventoryController.Cluster_Moref)) { 
				   // The check is a substring test, so any moref containing "domain", such as
				   // "domain-c8", is refused, while "host-14" or "datacenter-7" proceed.
				   String msg = MsgKey.DISCOVERY_CLUSTER_NOT_SUPPORTED.localize();
				   logger.debug(msg);
				   throw new DatastoreException(NvpfApplicationErrorCodes.InvalidClusterMoref.errorCodeLevel(), msg);
			   }
			    
			   // The background task uses this result, not the raw path value; it is final so the
			   // anonymous callable can capture it.
			   final String validatedMoref = DatastoreUtil.fullyQualifyMorefWithException(moref);			
			    
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.MINUTE, 20); //this operation will expire around 20 minutes from now if not resolved one way or the other
        		
				// create a task status object - this object will track the progress of the backend operation
	            final TaskStatus taskStatus  = new TaskStatus();
	        
	            // As in the first endpoint, one id ties together the task, the mediator
	            // registration and the response.
	            Long taskStatusId = TaskStatus.getNextId();			
	            taskStatus.setId(taskStatusId);
	            taskStatus.setTaskExpirationTime(cal.getTime());
	            // A separate ServiceId distinguishes this moref-scoped task from the
	            // whole-inventory rediscover.
	            taskStatus.setOperationName(ServiceId.HostAndClusterRediscover);
	        
	            // create the backend operation
	            ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
	        		ServiceId.HostAndClusterRediscover, new WsCallable<Void>(ServiceId.HostAndClusterRediscover, taskStatus) {
	            @Override
	            public Void doWsCall() throws ApiException {
	            		try {
	            			logger.info("REST API doWsCall() from clusterRediscoverForVscV2() entered.");
	            			// There are no flags or action to check here; the moref was already
	            			// validated before submission.
	            			TaskStatus status = taskStatus;
	                  	  	status.setStatus(OperationStatus.STARTED);
	    					//Discovery is done for target storage-system
	    					exoforceApiService.doDiscovery(sessionHolder.getSession(),validatedMoref);
	    					// COMPLETE is set only if doDiscovery returns without throwing.
	    					status.setStatus(OperationStatus.COMPLETE);
	    					logger.info("VSC server discovery completed in clusterRediscoverForVscV2()");
		   	  			} catch (ApiException ex) {
		   	  				logger.error("ApiException in storage system in clusterRediscoverForVscV2(): "+ex.getMessage());	
		   	  				// An ApiException from discovery marks the task FAILED and stores the
		   	  				// message and stack instead of propagating.
		   	  				taskStatus.setStatus(OperationStatus.FAILED);
		   	  				taskStatus.setErrorMessage(ex.getMessage());
		   	  				List<String> stack = StringUtil.stackTraceToString(ex);
		   	  				taskStatus.setExceptionStack(stack);
	   	  				}
	                  	
	                   // The null return carries no result; callers read the outcome from
	                   // taskStatus.
	                   return null;
	            	}
	        });
				
				// The order is submit, then register, the same as in the first endpoint.
				mediator.handleRequest(wrapper);
				mediator.addTask(taskStatus.getId(), taskStatus);
						
				 // The returned id is the one assigned to the task before it was handed to the
				 // mediator.
				 response.setTaskId(taskStatusId); 
				 response.setResponseMessage(MsgKey.HOST_CLUSTER_REDISCOVER_INPROGRESS.localize());			  
			} catch (ApiException e) {		
				logger.error("ApiException in discoverStorageSystem for clusterRediscoverForVscV2(): "+e.getMessage());	
				// Failures raised while setting up or submitting the task are mapped to the
				// ClusterRediscoverException code.
				throw new VscApiException(NvpfApplicationErrorCodes.ClusterRediscoverException.errorCodeLevel(),e.getLocalizedMessage());
			} 
			catch (DatastoreException e) {		
				logger.error("ApiException in discoverStorageSystem for clusterRediscoverForVscV2(): "+e.getMessage());	
				// Rethrown with the original error code and localized message, so a blank moref or
				// a cluster moref keeps its own code.
				throw new DatastoreException(e.getErrorCode(),e.getLocalizedMessage());
			}	
			catch(Exception e){ 
				logger.error("General Exception in discoverStorageSystem for clusterRediscoverForVscV2(): "+e.getMessage());
				// Any remaining exception maps to the VpServerException code with its localized
				// message.
				throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),e.getLocalizedMessage());
			}
		    // Reached only when validation passed and the task was submitted and registered.
		    logger.info("REST API clusterRediscoverForVscV2() executed successfully.");	
		    
			return response;
		}
}
