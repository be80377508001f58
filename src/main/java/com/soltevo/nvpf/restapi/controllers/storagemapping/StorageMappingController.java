/*
 * Exposes REST endpoints under /2.0/admin to list storage mappings for traditional datastores, to
 * start an asynchronous compliance check, to associate a matching profile with one datastore, and
 * to auto-generate profiles for one datastore or globally. Each handler checks that the VP service
 * is enabled and then delegates the real work to kaminoService. Failures become VscApiException:
 * an ApiException keeps its own error code and message, and any other exception gets an error code
 * specific to the endpoint. The handlers that act on one datastore first fetch the full mapping
 * list and find the entry whose qualified moref matches the path value. The fields hold only
 * injected collaborators, the mapper and the logger, so no per-request state is kept on the
 * controller.
 */
package com.soltevo.nvpf.restapi.controllers.storagemapping;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.storagemapping.StorageMapping;
import com.soltevo.nvpf.api.modelv2.storagemapping.StorageLocationStorageProfileV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.storagemapping.AssociateProfileDatastore;
import com.soltevo.nvpf.restapi.modelv2.storagemapping.AutoGenerateProfileResponse;
import com.soltevo.nvpf.restapi.modelv2.storagemapping.ComplianceCheckResponse;
import com.soltevo.nvpf.restapi.modelv2.storagemapping.Mapping;
import com.soltevo.nvpf.restapi.modelv2.storagemapping.RequestQuery;
import com.soltevo.nvpf.restapi.modelv2.storagemapping.StorageMappingsResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;
import com.soltevo.nvpf.restapi.util.StorageMappingUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.framework.WsCallable;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

@Controller
@Api(tags = "Storage Mapping", description = "APIs related to Storage Mapping for traditional datastores.")
public class StorageMappingController {
	@Autowired
	KaminoApiService kaminoService;

	@Autowired
	protected ServiceMediator mediator;

	@Autowired
	VasaRegistrationService vpApiService;

	@Autowired
	protected ApiUtil apiUtil;
	
	@Autowired
	protected DatastoreUtil datastoreUtil;
	
	@Autowired
	protected StorageMappingUtil storageMappingUtil;

	/**
	 * Dozer mapper shared through the process-wide singleton wrapper; here it only converts the
	 * REST query model into the service-layer RequestQuery.
	 */
	private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

	private static Logger logger = Logger.getLogger(StorageMappingController.class);

	/**
	 * A read-only listing guarded by the view privilege, while the other four endpoints require
	 * the storage-mapping privilege; the RequestQuery argument is hidden from the generated API
	 * docs and is bound by Spring from request parameters.
	 */
	@ApiOperation(value = "Get a listing of all the StorageMappings for traditional datastores. ", notes = "StorageMappings for traditional datastores."
			+ "<br> sortedColumn: Column name based on whose values sorting is to take place."
			+ "<br>ascending: Sorting to be done in ascending or descending order for the sorted column values."
			+ "<br>searchText: Text to be searched in each of the response mapping item."
			+ "<br>filterFields: Column name to apply the search text. ", response = StorageMappingsResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/storage-mappings", method = RequestMethod.GET)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public StorageMappingsResponse getStorageMappings(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
						@ApiIgnore RequestQuery query)
			throws VscApiException {
		List<StorageMapping> apiStorageMappings = new ArrayList<StorageMapping>();
		StorageMappingsResponse response = new StorageMappingsResponse();
		try {
			logger.debug("REST : getStorageMappings entered.");
			// check for vpApiEndpoint is true or false
			if (!vpApiService.isVpServiceEnabled()) {
				logger.error("An Exception occured while vpservice is not enabled");
				throw new ApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
						MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}
			// Dozer copies the matching properties of the REST query into the service-layer query,
			// and that query goes to the service unchanged, so this layer does no sorting,
			// searching or filtering of its own.
			com.soltevo.nvpf.api.model.RequestQuery apiQuery = mapper.map(query, com.soltevo.nvpf.api.model.RequestQuery.class);			
			apiStorageMappings = kaminoService.getListOfStorageMappings(apiQuery);
			List<Mapping> restStorageMappings = new ArrayList<Mapping>();
			// Spring's CollectionUtils.isEmpty is true for both null and empty lists, so either
			// result skips the conversion and returns recordCount 0 with an empty, non-null list.
			if (!CollectionUtils.isEmpty(apiStorageMappings)) {
				ApiUtil.transformStorageMappings(apiStorageMappings, restStorageMappings);
			}
			// The record count is taken from the converted list after conversion, so it always
			// equals the number of items placed in the response.
			response.setRecordCount(restStorageMappings.size()).setStorageMappings(restStorageMappings);
		} catch (ApiException e) {
			logger.error("An Exception occured while fetching the List of storageMappings : " + e.getMessage());
			e.printStackTrace();
			// The error code and localized message of the ApiException are passed through
			// unchanged; the branch below wraps everything else, including runtime failures in
			// query mapping or conversion, under StorageMappingError.
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("General Exception in Storage Mapping: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.StorageMappingError.errorCodeLevel(),
			"Storage mapping threw exception : " + e.getLocalizedMessage());
		}
		logger.debug("REST: getStorageMappings completed successfully");
		return response;
	}

	@ApiOperation(value = "Compliance check on StorageMappings for traditional datastores.", response = ComplianceCheckResponse.class, notes = "API to handle the compliance check on VP and VSC discovery.", consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/storage-systems/compliance-check", method = RequestMethod.POST)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VASA_STORAGEMAPPING")
	public ComplianceCheckResponse complianceCheck(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId) throws VscApiException {
		ComplianceCheckResponse response = new ComplianceCheckResponse();
		try {
			if (!vpApiService.isVpServiceEnabled()) {
				logger.error("An Exception occured while vpservice is not enabled");
				throw new ApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
							MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}

			final VCenterInfo vcIdentifier = new VCenterInfo();
			// The request's session id is what the background check receives as the VCenterInfo
			// guid.
			vcIdentifier.setVcGuid(sessionId);
			Calendar cal = Calendar.getInstance();
			// The task expires 20 minutes after the request arrives; a request at 09:00 gets an
			// expiration time of 09:20.
			cal.add(Calendar.MINUTE, 20);
			final TaskStatus taskStatus = new TaskStatus();
			// One id serves as both the mediator's task key and the taskId returned to the caller.
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			taskStatus.setOperationName(ServiceId.ComplianceCheck);
			// The wrapper is marked ASYNCHRONOUS and the response only reports the check as in
			// progress, so the HTTP call does not wait for kaminoService.complianceCheck; the
			// anonymous callable reads vcIdentifier and taskStatus through final captures.
			ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.ComplianceCheck,
					new WsCallable<Void>(ServiceId.ComplianceCheck, taskStatus) {

						@Override
						public Void doWsCall() throws ApiException {
							try {
								// The shared TaskStatus moves from STARTED to COMPLETE; an
								// ApiException records FAILED with its message and stack trace and
								// is not rethrown, so such a failure shows only in the task
								// record, while exceptions of other types are not caught here.
								taskStatus.setStatus(OperationStatus.STARTED);
								logger.info("ComplianceCheck started");
								kaminoService.complianceCheck(vcIdentifier);
								taskStatus.setStatus(OperationStatus.COMPLETE);
								logger.info("ComplianceCheck completed successfully");
							} catch (ApiException ex) {
								logger.error("Exception in ComplianceCheck API: " + ex.getMessage());
								taskStatus.setStatus(OperationStatus.FAILED);
								taskStatus.setErrorMessage(ex.getMessage());
								taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
							}
							// The callable is typed Void, so the outcome travels through
							// taskStatus and never through the return value.
							return null;
						}
					});
			// call the service layer to handle this request
			mediator.handleRequest(wrapper);
			// Registers the status object, which the callable keeps updating, under the same id
			// that goes back in the response.
			mediator.addTask(taskStatus.getId(), taskStatus);
			response.setTaskId(taskStatusId);
			response.setResponseMessage(MsgKey.STORAGE_MAPPING_COMPLIANCE_CHECK_INPROGRESS.localize());
		} catch (ApiException e) {
			logger.error("Exception in ComplianceCheck: " + e.getMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("General Exception in ComplianceCheck: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.ComplianceCheckError.errorCodeLevel(),
			e.getLocalizedMessage());
		}
		return response;
	}
	
	@ApiOperation(value = "Associate Matching SCP to traditional datastores. ",
			notes = "This API will associate matching SCP to traditional datastores."
					+ "<br> Example value for datastoreMoref is 'datastore-11'."
					, response = Mapping.class, 
					consumes = "application/json, application/xml", produces = "application/json, application/xml")					
	@RequestMapping(value = "/2.0/admin/storage-mappings/{datastoreMoref}/associate-profile", method = RequestMethod.PUT)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VASA_STORAGEMAPPING")
	public Mapping associateMatchingScp(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable(value = "datastoreMoref") String datastoreMoref,
			@RequestBody(required = true)  AssociateProfileDatastore associateProfileDatastore)
					throws VscApiException{
		List<StorageMapping> apiStorageMappings = new ArrayList<StorageMapping>();	
		Mapping response = new Mapping();
		try {
			// The checks run in a fixed order and each raises its own error code: blank moref, VP
			// service off, missing body or profile name, profile not in inventory, empty mapping
			// list, no mapping for the datastore, and profile not among that datastore's matching
			// SCPs.
			if(StringUtils.isBlank(datastoreMoref)){
				String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(),msg);	
			}
			
			if (!vpApiService.isVpServiceEnabled()) {
				logger.error("An Exception occured while vpservic is not enabled");
				throw new ApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
							MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}

			if (null == associateProfileDatastore || StringUtils.isBlank(associateProfileDatastore.getProfileName())) {
				logger.error("An Exception occured while SCP name is not provided.");
				throw new ApiException(NvpfApplicationErrorCodes.ScpNameRequired.errorCodeLevel(),
						MsgKey.SCP_NAME_REQUIRED.localize());
			}
			
			List<String> profilelist = kaminoService.getPolicies();
			// The entry named "None" is removed from the fetched inventory list before the lookup,
			// so a request naming "None" fails with ScpNotFoundInInventory; List.remove drops only
			// the first such entry.
			profilelist.remove("None");
			if (!profilelist.contains(associateProfileDatastore.getProfileName())) {
				logger.error("An Exception occured specified SCP is not found in inventory.");
				throw new ApiException(NvpfApplicationErrorCodes.ScpNotFoundInInventory.errorCodeLevel(),
						MsgKey.SCP_NOT_FOUND.localize(
						associateProfileDatastore.getProfileName()));
			}
			
			logger.debug("REST : associateMatchingScp entered.");			
			// A freshly constructed RequestQuery is used, so the datastore lookup below is not
			// narrowed by any search or filter values the caller might send to the listing
			// endpoint.
			com.soltevo.nvpf.api.model.RequestQuery apiQuery = new com.soltevo.nvpf.api.model.RequestQuery();
			apiStorageMappings = kaminoService.getListOfStorageMappings(apiQuery);
			if(apiStorageMappings.size() <= 0){
				String msg = MsgKey.GET_STORAGE_MAPPING_EMPTY_LIST.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.StorageMappingError.errorCodeLevel(),	msg);
			}
			
			//Getting datastore mapping for given datastore moref id from inventory
			Optional<StorageMapping> opReturn = apiStorageMappings.stream()
			.filter(dsmf -> {return dsmf.getStorageCompliance().getLocation().getDatastoreMoref()
					.equals(datastoreUtil.fullyQualifyMoref(datastoreMoref));})
                    .map(sm-> sm).findFirst();
			// The match compares each mapping's compliance location moref with the qualified form
			// of the path value, not the raw value, and findFirst keeps only the first mapping
			// that matches.
			if(!opReturn.isPresent()){
				String msg = MsgKey.ASSOCIATE_SCP_DATASTORE_MOREF_ERROR.localize(datastoreMoref);
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(), msg);
			}
			
			// A profile is accepted only if it equals one of this mapping's matching SCP names
			// exactly, case included; a null or empty matching list rejects every profile.
			StorageMapping apiMapping = opReturn.get();
			//Check profile is part of matchin profiles list
			if(CollectionUtils.isEmpty(apiMapping.getMatchingSCPs()) || !apiMapping.getMatchingSCPs().stream().anyMatch(
					msp -> msp.equals(associateProfileDatastore.getProfileName()))){
				String msg = MsgKey.ASSOCIATE_SCP_DATASTORE_PROFILE_ERROR.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.NoMatchingProfileError.errorCodeLevel(), msg);
			}
			
			// The association is made with the qualified moref, while the error messages above
			// quote the raw path value.
			kaminoService.associateMatchingSCPToDatastore(datastoreUtil.fullyQualifyMoref(datastoreMoref),
					associateProfileDatastore.getProfileName());
			response.setMatchingSCPs(apiMapping.getMatchingSCPs());
			// The response is built from the mapping fetched before the association, so its other
			// fields show the state before the association.
			response = storageMappingUtil.transformStorageMapping(apiMapping,response);
			// Set after the transform so that the response reports the requested profile, whatever
			// the transform copied from the earlier mapping.
			response.setAssociatedProfile(associateProfileDatastore.getProfileName());
		}catch (ApiException e) {
			logger.error("An Exception occured while associating matching SCP : " + e.getMessage());
			// Validation failures above keep their specific codes here; unexpected exceptions,
			// such as a mapping without compliance location data in the stream filter, fall to the
			// general branch as AssociateProfileError.
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("General Exception in AssociateProfileError: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.AssociateProfileError.errorCodeLevel(),
					e.getLocalizedMessage());
		}
		logger.debug("REST: associateMatchingScp completed successfully");
		return response;
	}
	
	@ApiOperation(value = "Auto generate SCP for datastore",
	notes = "This API will auto generate SCP for given traditional datastore and associate the generated profile only if there is no profile associated with the given datastore."
	+ "<br> Example value for datastoreMoref is 'datastore-11'."
	, response = AutoGenerateProfileResponse.class,
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/storage-mappings/{datastoreMoref}/auto-generate", method = RequestMethod.PUT)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VASA_STORAGEMAPPING")
	public AutoGenerateProfileResponse autoGenerateSCPForDatastore(
	@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
	@PathVariable(value = "datastoreMoref") String datastoreMoref)
	throws VscApiException{
		List<StorageLocationStorageProfileV2> storageLocationStorageProfileV2List = new ArrayList<>();
		List<StorageMapping> apiStorageMappings = new ArrayList<StorageMapping>();
		AutoGenerateProfileResponse response = new AutoGenerateProfileResponse();
		try {
			logger.debug("REST : autoGenerateSCPForDatastore started with input moref: " + datastoreMoref);
			// Same leading checks as association, but no profile name is required; the datastore
			// must still appear in the mapping list before generation is requested.
			if(StringUtils.isBlank(datastoreMoref)){
				String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
			}
			if (!vpApiService.isVpServiceEnabled()) {
				logger.error("An Exception occured as vpservice is not enabled");
				throw new ApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
				MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}
			//Get qualified moref name
			String qualifiedDatastoreMoref = datastoreUtil.fullyQualifyMoref(datastoreMoref);
			//Get storage-mapping items
			apiStorageMappings = kaminoService.getListOfStorageMappings(new com.soltevo.nvpf.api.model.RequestQuery());
			// Uses the common-util CollectionUtils, not Spring's; an empty mapping list is
			// rejected with StorageMappingError before the lookup.
			if(com.soltevo.common.util.CollectionUtils.isEmpty(apiStorageMappings)){
				String msg = MsgKey.GET_STORAGE_MAPPING_EMPTY_LIST.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.StorageMappingError.errorCodeLevel(), msg);
			}
			// The matched mapping serves only as an existence check; it is not used or returned
			// afterwards.
			Optional<StorageMapping> opReturn = apiStorageMappings.stream()
			.filter(dsmf -> {return dsmf.getStorageCompliance().getLocation().getDatastoreMoref().equals(qualifiedDatastoreMoref);})
			.map(sm -> sm).findFirst();
			if(!opReturn.isPresent()){
				String msg = MsgKey.ASSOCIATE_SCP_DATASTORE_MOREF_ERROR.localize(datastoreMoref);
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(), msg);
			}
            // The generated profile entries from the service are the only data sent back to the
            // caller.
            storageLocationStorageProfileV2List = kaminoService.autoGenerateProfile(qualifiedDatastoreMoref);
		}catch (ApiException e) {
			logger.error("An Exception occured while auto generating the SCP for datastore : " + e.getMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("General Exception in autoGenerateSCPForDatastore: " + e.getMessage());
			// A non-API failure gets AutoGenerateSCPError, with the localized generic message
			// followed by " : " and the cause's message.
			throw new VscApiException(NvpfApplicationErrorCodes.AutoGenerateSCPError.errorCodeLevel(),
			MsgKey.AUTO_GENERATE_PROFILE_ERROR.localize() + " : " + e.getLocalizedMessage());
		}
		logger.debug("REST: autoGenerateSCPForDatastore completed successfully");
        // The response is built after the try block, and numOfEntries always equals the size of
        // the returned list, so an empty result gives numOfEntries 0.
        response.setStorageLocationStorageProfileV2List(storageLocationStorageProfileV2List);
		response.setNumOfEntries(storageLocationStorageProfileV2List.size());
		return response;
	}

	@ApiOperation(value = "Global auto generate SCP for datastore",
	notes = "This API will auto generate SCP for all storage mappings and associate the generated profile only if there is no profile associated with them."
	, response = AutoGenerateProfileResponse.class,
	consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/storage-mappings/global-auto-generate", method = RequestMethod.PUT)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VASA_STORAGEMAPPING")
	public AutoGenerateProfileResponse globalAutoGenerateProfile(
	@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
	throws VscApiException{
		List<StorageLocationStorageProfileV2> storageLocationStorageProfileV2List = new ArrayList<>();
		AutoGenerateProfileResponse response = new AutoGenerateProfileResponse();
		try {
			logger.debug("REST : globalAutoGenerateProfile started");
			// The only precondition here is the VP service; there is no moref and no mapping-list
			// check.
			if (!vpApiService.isVpServiceEnabled()) {
				logger.error("An Exception occured as vpservice is not enabled");
				throw new ApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
				MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}
			// Passes null where the per-datastore endpoint passes a qualified moref; the operation
			// notes describe this call as covering all storage mappings.
			storageLocationStorageProfileV2List = kaminoService.autoGenerateProfile(null);
		}catch (ApiException e) {
			logger.error("An Exception occured while globally auto generating SCP : " + e.getMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("General Exception in globalAutoGenerateProfile: " + e.getMessage());
			// GlobalAutoGenerateProfileError keeps failures on this path apart from
			// AutoGenerateSCPError on the per-datastore path, while the message prefix is the
			// same.
			throw new VscApiException(NvpfApplicationErrorCodes.GlobalAutoGenerateProfileError.errorCodeLevel(),
			MsgKey.AUTO_GENERATE_PROFILE_ERROR.localize() + " : " + e.getLocalizedMessage());
		}
		logger.debug("REST: globalAutoGenerateProfile completed successfully");
        // As on the per-datastore path, numOfEntries mirrors the size of the returned list.
        response.setStorageLocationStorageProfileV2List(storageLocationStorageProfileV2List);
		response.setNumOfEntries(storageLocationStorageProfileV2List.size());
		return response;
	}

}
