package com.soltevo.nvpf.restapi.controllers.datastore;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.datastore.FlexVolSCPNames;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.AddStorageToDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.DeleteFlexVols;
import com.soltevo.nvpf.restapi.util.ApiUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.List;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * REST endpoints that add flexvols to a datastore or remove them from one. Each endpoint validates
 * its input, then delegates to the service. Every failure is turned into a VscApiException subtype
 * with an application error code.
 */
@Controller
@Api(tags = { "Datastore" }, description = "Datastore provisioning and its capabilities.")
public class DatastoreController {
	
	@Autowired
	KaminoApiService kaminoService;
	
	@Autowired
	protected ApiUtil apiUtil;	
	
	// Logger instance for this class
	private static Logger logger = Logger.getLogger(DatastoreController.class);
      
	// Version 1 add endpoint. The datastore name and type come from the body and a header, and the
	// result is returned as a VscApiResponse message.
	@ApiOperation(
			value = "Add flexvol(s) to a datastore.",
			notes = "Acceptable value for datastore-type is 'VVOL'", 
			response = VscApiResponse.class, 
			consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, 
			produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
	@RequestMapping(value = "/1.0/admin/datastore/storage", method = RequestMethod.PUT)
	public @ResponseBody VscApiResponse addStorageToDatastore(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "datastore-type", required = true) String datastoreType,
			@RequestBody AddStorageToDatastoreRequest addStorageRequest) throws VscApiException {
		logger.debug("REST API datastoreAddStorage entered .");
		VscApiResponse response = new VscApiResponse();
		
		try{
			
			// Validate the input strings. 
			validateDatastoreType(datastoreType);			
			apiUtil.validateRequiredStringOrThrowException("Cluster Ip", addStorageRequest.getClusterIP());
			apiUtil.validateRequiredStringOrThrowException("Datastore Name", addStorageRequest.getDatastoreName());
			apiUtil.validateRequiredStringOrThrowException("vServer Name", addStorageRequest.getVserverName());
			
			// A null list is checked before the per-item loop below, which would otherwise throw
			// on iteration. An empty list is rejected too, so the service is never called with no
			// flexvols.
			if(addStorageRequest.getFlexVolSCPNames() == null || addStorageRequest.getFlexVolSCPNames().isEmpty()) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), 
						MsgKey.INVALID_REQUEST.localize() + MsgKey.VVOL_STORAGE_ADD_FLEXVOL_REQUIRED);
			}
			
			// Every flexvol needs both a name and an SCP name. The first missing value stops the
			// whole request before any storage is changed.
			for (FlexVolSCPNames flexVolSCPNames : addStorageRequest.getFlexVolSCPNames()) {
				apiUtil.validateRequiredStringOrThrowException("FlexVol Name", flexVolSCPNames.getFlexVolName());
				apiUtil.validateRequiredStringOrThrowException("SCP Name", flexVolSCPNames.getScpName());
			}
			
			VCenterInfo vcIdentifier = new VCenterInfo();
			// The vCenter session id is what gets passed on as the vCenter GUID. There is no
			// separate vCenter identifier in these requests.
			vcIdentifier.setVcGuid(sessionId);
	
			kaminoService.datastoreAddStorage(
					addStorageRequest.getVserverName(), 
					addStorageRequest.getClusterIP(), 
					addStorageRequest.getDatastoreName(), 
					addStorageRequest.getFlexVolSCPNames(), 
					vcIdentifier);
			} catch (InvalidRequestException e) {
				logger.error("InvalidRequestException in datastoreAddStorage: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
				// The message gets the localized invalid-request prefix again, and the original
				// error code is kept.
				throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
			} catch (ApiException api) {
				logger.error("ApiException in datastoreAddStorage: " + api.getLocalizedMessage());
				// ApiException from the service layer is reported as a DatastoreException, keeping
				// the service's error code and localized message.
				throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
			} catch (Exception e) {
				// Rethrowing a VscApiException with its own code and message keeps errors raised
				// deeper in the call from being turned into the generic add-storage error below.
				// This branch must stay ahead of the catch-all at the end of this block.
				if (e instanceof VscApiException) {
					VscApiException api = (VscApiException) e;
					logger.error("VscApiException in datastoreAddStorage: " + api.getErrorMessage());
					throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
				} else if (e instanceof RemoteAccessException){
					RemoteAccessException remote = (RemoteAccessException) e;
					logger.error("RemoteAccessException in datastoreAddStorage: " + remote.getMessage());
					throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
				} else if(e instanceof NullPointerException) {
					logger.error("NullPointerException in datastoreAddStorage: " + e.getLocalizedMessage());
					throw new VscApiException(NvpfApplicationErrorCodes.AddStorageFlexVolListError.errorCodeLevel(), 
							MsgKey.VVOL_CLUSTER_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
				}
				logger.error("General Exception in datastoreAddStorage: " + e.getMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.AddStorageFlexVolListError.errorCodeLevel(), 
						MsgKey.VVOL_CLUSTER_GENERIC_ERROR.localize(e.getMessage()));
			}
			
			// This point is reached only when no exception was thrown, so the success message is
			// never set on a failed request.
			response.setResponseMessage(MsgKey.VVOL_STORAGE_ADD_FLEXVOL_SUCCESS.localize(addStorageRequest.getDatastoreName()));
			logger.info("REST API datastoreAddStorage: executed successfully.");
		return response;
	}
	
	/*
	 * API v2 For Add Storage
	 */
	@ApiOperation(value = "Add flexvol(s) to a datastore.",
			notes = "Acceptable value for datastore-type is 'VVOL'", 
			consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, 
			produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	@RequestMapping(value = "/2.0/hosts/datastores/{datastore-name}/storage/flexvolumes", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	public void addStorageToDatastoreV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable(name = "datastore-name") String datastoreName,
			@RequestBody AddStorageToDatastoreRequest addStorageRequest) throws VscApiException {
		// Version 2 add endpoint. The datastore name comes from the URL path, and any name in the
		// body is ignored for the service call. There is no datastore-type check in this version.
		// The endpoint returns no body, only status 200 on success.
		logger.debug("REST API datastoreAddStorage entered .");
		try{
			// Validate the input strings. 
			apiUtil.validateRequiredStringOrThrowException("Cluster Ip", addStorageRequest.getClusterIP());
			// This checks the path variable, not the body's datastore name.
			apiUtil.validateRequiredStringOrThrowException("Datastore Name", datastoreName);
			apiUtil.validateRequiredStringOrThrowException("vServer Name", addStorageRequest.getVserverName());
			
			if(addStorageRequest.getFlexVolSCPNames() == null || addStorageRequest.getFlexVolSCPNames().isEmpty()) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), 
						MsgKey.INVALID_REQUEST.localize() + MsgKey.VVOL_STORAGE_ADD_FLEXVOL_REQUIRED);
			}
			
			for (FlexVolSCPNames flexVolSCPNames : addStorageRequest.getFlexVolSCPNames()) {
				apiUtil.validateRequiredStringOrThrowException("FlexVol Name", flexVolSCPNames.getFlexVolName());
				apiUtil.validateRequiredStringOrThrowException("SCP Name", flexVolSCPNames.getScpName());
			}
			VCenterInfo vcIdentifier = new VCenterInfo();
			vcIdentifier.setVcGuid(sessionId);
	
			kaminoService.datastoreAddStorage(
					addStorageRequest.getVserverName(), 
					addStorageRequest.getClusterIP(), 
					datastoreName, 
					addStorageRequest.getFlexVolSCPNames(), 
					vcIdentifier);
			}catch (InvalidRequestException e) {
				logger.error("InvalidRequestException in datastoreAddStorage: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
				throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
			}catch (ApiException api) {
				logger.error("ApiException in datastoreAddStorage: " + api.getLocalizedMessage());
				throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
			}	catch (Exception e) {
				// This applies the same rule as version 1: existing VscApiException codes pass
				// through unchanged.
				if (e instanceof VscApiException) {
					VscApiException api = (VscApiException) e;
					logger.error("VscApiException in datastoreAddStorage: " + api.getErrorMessage());
					throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
				} else if (e instanceof RemoteAccessException){
					RemoteAccessException remote = (RemoteAccessException) e;
					logger.error("RemoteAccessException in datastoreAddStorage: " + remote.getMessage());
					throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
				} else if(e instanceof NullPointerException) {
					logger.error("NullPointerException in datastoreAddStorage: " + e.getLocalizedMessage());
					throw new VscApiException(NvpfApplicationErrorCodes.AddStorageFlexVolListError.errorCodeLevel(), 
							MsgKey.VVOL_CLUSTER_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
				}
				logger.error("General Exception in datastoreAddStorage: " + e.getMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.AddStorageFlexVolListError.errorCodeLevel(), 
						MsgKey.VVOL_CLUSTER_GENERIC_ERROR.localize(e.getMessage()));
			}
			
			logger.debug(MsgKey.VVOL_STORAGE_ADD_FLEXVOL_SUCCESS.localize(addStorageRequest.getDatastoreName()));
			logger.info("REST API datastoreAddStorage: executed successfully.");
	}
	
	// Version 1 remove endpoint. All inputs arrive as headers, and the flexvol names are a list
	// header.
	@ApiOperation(
			value = "Removes flexvol(s) from a datastore.",
			notes = " Acceptable value for datastore-type is 'VVOL'.",
			response = VscApiResponse.class, 
			consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, 
			produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
	@RequestMapping(value = "/1.0/admin/datastore/storage", method = RequestMethod.DELETE)
	public @ResponseBody VscApiResponse removeDatastoreStorage(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "datastore-name", required = true) String datastoreName,
			@RequestHeader(value = "datastore-type", required = true) String datastoreType,
			@RequestHeader(value = "flex-vol-names", required = true) List<String> flexVolNames)
					throws VscApiException {
		logger.debug("REST API removeDatastoreStorage entered.");
		VscApiResponse response = new VscApiResponse();
		try {
			
			// Validate the input strings. 
			validateDatastoreType(datastoreType);
			apiUtil.validateRequiredStringOrThrowException("Datastore Name", datastoreName);
			
			// A null or empty name list is rejected before the service call. Unlike the add
			// endpoints, the individual names are not checked for blank values here.
			if(flexVolNames == null || flexVolNames.isEmpty()) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), 
						MsgKey.INVALID_REQUEST.localize() + MsgKey.VVOL_STORAGE_ADD_FLEXVOL_REQUIRED);
			}
			
			VCenterInfo vcIdentifier = new VCenterInfo();
			vcIdentifier.setVcGuid(sessionId);
	
			// The datastore is found by name in this version and by managed object reference in
			// version 2.
			kaminoService.removeDatastoreStorage(datastoreName, flexVolNames, vcIdentifier);
		} catch (InvalidRequestException e) {
			logger.error("InvalidRequestException in removeDatastoreStorage: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
			throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
		} catch (ApiException api) {
			logger.error("ApiException in removeDatastoreStorage: " + api.getLocalizedMessage());
			throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
		} catch (Exception e) {
			if (e instanceof VscApiException) {
				VscApiException api = (VscApiException) e;
				logger.error("VscApiException in removeDatastoreStorage: " + api.getErrorMessage());
				throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
			} else if (e instanceof RemoteAccessException){
				RemoteAccessException remote = (RemoteAccessException) e;
				logger.error("RemoteAccessException in removeDatastoreStorage: " + remote.getMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
			} else if(e instanceof NullPointerException) {
				logger.error("NullPointerException in removeDatastoreStorage: " + e.getLocalizedMessage());
				// Remove failures use the RemoveStorageFlexVolError code, so they stay separate
				// from the add errors.
				throw new VscApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(), 
						MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_SERVER_ERROR.localize("Null Pointer exception"));
			}
			logger.error("General Exception in removeDatastoreStorage: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(), 
					MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_GENERIC_ERROR.localize(e.getMessage()));
		}
	
		// This is set only after the removal returned without an exception.
		response.setResponseMessage(MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_SUCCESS.localize(datastoreName));
		logger.info("REST API datastoreAddStorage: executed successfully.");
		return response;
	}

	/*
	 * API v2 For removeDatastoreStorage
	 */
	@ApiOperation(value = "Removes flexvol(s) from a datastore.",
			notes = " Acceptable value for datastore-type is 'VVOL'.", 
			consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, 
			produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/2.0/hosts/datastores/{datastore-moref}/storage/flexvolumes", method = RequestMethod.POST)
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	@ResponseStatus(HttpStatus.OK)
	public void removeDatastoreStorageV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody DeleteFlexVols deleteFlexVols,
			@PathVariable("datastore-moref") String datastoreMoref)
					throws VscApiException {
		// Version 2 remove endpoint. It uses POST with a body, because the flexvol list and
		// datastore type are sent in the body and not in headers.
		logger.debug("REST API removeDatastoreStorage entered.");
		
		// These values are read before the try block. A failure while reading them is not
		// translated by the handlers below.
		String datastoreType = deleteFlexVols.getDatastoreType();
		List<String> flexVolNames = deleteFlexVols.getFlexVolNames();
		
		try {
			
			// Validate the input strings. 
			validateDatastoreType(datastoreType);
			// The datastore is identified by its managed object reference from the path, not by
			// its name.
			apiUtil.validateRequiredStringOrThrowException("Datastore Moref", datastoreMoref);
			
			if(flexVolNames == null || flexVolNames.isEmpty()) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), 
						MsgKey.INVALID_REQUEST.localize() + MsgKey.VVOL_STORAGE_ADD_FLEXVOL_REQUIRED);
			}
			
			VCenterInfo vcIdentifier = new VCenterInfo();
			vcIdentifier.setVcGuid(sessionId);
	
			// The moref-based lookup is used here, unlike the name-based one in version 1.
			kaminoService.removeDatastoreStorageByDatastoreMoref(datastoreMoref, flexVolNames, vcIdentifier);
		} catch (InvalidRequestException e) {
			logger.error("InvalidRequestException in removeDatastoreStorage: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
			throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
		} catch (ApiException api) {
			logger.error("ApiException in removeDatastoreStorage: " + api.getLocalizedMessage());
			throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
		} catch (Exception e) {
			// Existing VscApiException codes are kept, the same as in the other endpoints.
			if (e instanceof VscApiException) {
				VscApiException api = (VscApiException) e;
				logger.error("VscApiException in removeDatastoreStorage: " + api.getErrorMessage());
				throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
			} else if (e instanceof RemoteAccessException){
				RemoteAccessException remote = (RemoteAccessException) e;
				logger.error("RemoteAccessException in removeDatastoreStorage: " + remote.getMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
			} else if(e instanceof NullPointerException) {
				logger.error("NullPointerException in removeDatastoreStorage: " + e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(), 
						MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_SERVER_ERROR.localize("Null Pointer exception"));
			}
			logger.error("General Exception in removeDatastoreStorage: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(), 
					MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_GENERIC_ERROR.localize(e.getMessage()));
		}
	
		// On success there is no response body. The outcome is only logged, with the moref
		// standing in for the name.
		logger.debug(MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_SUCCESS.localize(datastoreMoref));
		logger.info("REST API datastoreAddStorage: executed successfully.");
	}

}
