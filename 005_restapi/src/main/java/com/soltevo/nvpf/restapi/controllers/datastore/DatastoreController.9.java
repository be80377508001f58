package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.CreateDataStoreRequest;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.ExistingFlexvolSCP;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.datastore.DataStoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ValidateDatastoreNameRequestV2;
import com.soltevo.nvpf.restapi.modelv2.datastore.ValidateDatastoreNameResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.VvolDatastoreRequest;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(tags = "Datastore", description = "Datastore provisioning and its capabilities.")
@Controller
public class DatastoreController
{
    @Autowired
    KaminoApiService kaminoService;

    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    DatastoreUtil datastoreUtil;

    @Autowired
    protected ApiUtil apiUtil;

    private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

    private static Logger logger = Logger.getLogger(DatastoreController.class);

    //Minimum datastore size
    private static final Long MINIMUM_DS_SIZE = 1024L;

    @ApiOperation(
            value = "Resize Traditional datastore",
            notes = "API to update size of traditional datastore and acceptable value for datastore-moref i.e. datastore-{id} and acceptable value for protocol is 'VMFS' or 'NFS' .",
            response = ResizeDatastoreResponse.class,
            consumes = "application/json, application/xml",
            produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/{datastoreMoref}/resize", method = RequestMethod.PUT)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public ResizeDatastoreResponse resizeDatastore (
            @RequestHeader(value = "vmware-api-session-id", required = true) String vcGuid,
            @PathVariable(value = "datastoreMoref") String datastoreMoref,
            @RequestBody ResizeDatastoreRequest request) throws VscApiException{
        ResizeDatastoreResponse response = new ResizeDatastoreResponse();
        
        try {
            logger.debug("Invoking Rest API: resizeDatastore" + new Date());
            
            // Request-level checks run before any lookup, so a malformed request fails without a
            // call to the remote service.
            datastoreUtil.validationforDatastoreResize(request, datastoreMoref);
            // The moref is fully qualified before the lookup, while the util calls further down
            // take it in the form the caller sent.
            String target = kaminoService.getDestinationName(sessionHolder.getSession(),
                    DatastoreUtil.fullyQualifyMorefWithException(datastoreMoref));
            
            // A blank destination means no datastore matches the moref. This check comes before
            // reading the datastore info so that an unknown moref reports this specific error
            // rather than a failure further down.
            if (StringUtils.isBlank(target)) {
                logger.error("VscApiException in resizeDatastore: " + "No Matching Datastore found" + new Date());
                throw new VscApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(), 
                        MsgKey.DATASTORE_RESIZE_DATASTORE_ERROR.localize());
            }
            
            ResizeDatastoreInfo resizeDatastoreInfo = datastoreUtil.getResizeDatastoreInfo(datastoreMoref);
            // The request is checked a second time, now against the current state of the
            // datastore, before anything is resized.
            datastoreUtil.validateRequestwithDatastoreInfo(request, resizeDatastoreInfo);
            ResizeDatastoreInfo resizeDatastoreInfoUpdated = datastoreUtil.resizeTRADDatastore(request, resizeDatastoreInfo, datastoreMoref);
            
            // The moref is set on the updated info so the mapped response names the datastore the
            // caller passed in.
            resizeDatastoreInfoUpdated.setMor(datastoreMoref);
            com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreInfo mappedDatastoreInfo = apiUtil.mappedDatatstoreResizeInfo(resizeDatastoreInfoUpdated);
            response.setResizeDatastoreInfo(mappedDatastoreInfo);
        } catch(Exception e) {
        	logger.error("Excpetion in resizeDatastore: " + e.getLocalizedMessage());
            if(e instanceof VscApiException){
                VscApiException api = (VscApiException)e;
                logger.error("VscApiException in resizeDatastore: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if(e instanceof RemoteAccessException) {
            	RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in resizeDatastore: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
            } else {
                logger.error("General Exception in resizeDatastore: " + e.getMessage());
                throw new VscApiException(
                        NvpfApplicationErrorCodes.ResizeError.errorCodeLevel(),
                        MsgKey.DATASTORE_RESIZE_ERROR.localize(e.getMessage()));
            }
        }
        
        // The success message is set only after the try block finishes without throwing.
        response.setResponseMessage(MsgKey.DATASTORE_RESIZE_SUCCESS.localize());
        logger.info("REST API resizeDatastore: executed successfully.");
        return response;
    }
    
    @ApiOperation(
            value = "Validate datastore name against Volume and Lun names.",
            notes = "This API will validate if any Volume or Lun exist with the same name as datastore. For NFS datastore type paramter 'lunName' should be null or empty string. <br>Allowable values for parameter 'datastoreType' are NFS or VMFS",
            response = ValidateDatastoreNameResponse.class,
            consumes = "application/json, application/xml",
            produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/validate-datastoreName",
            method = RequestMethod.POST)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public ValidateDatastoreNameResponse validateDatastoreNameAgainstVolumeAndLunNames (
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody(required = true) ValidateDatastoreNameRequestV2 request) throws VscApiException{
        ValidateDatastoreNameResponse returnResponse = new ValidateDatastoreNameResponse();
        String msg;
        boolean ret = false;
        try {
        	String datastoreName = request.getDatastoreName();
        	String datastoreType = request.getDatastoreType();
        	String vserverUuid = request.getVserverUuid();
        	String volumeName =  request.getVolumeName();

        	// Parameter checks throw ApiException, which the catch below turns into a
        	// VscApiException with the same code.
        	validateDSNameAgainstVolOrLunParams(datastoreName, datastoreType, vserverUuid, volumeName);

        	// True means a volume or LUN with this name already exists. The response carries the
        	// flag in both branches, and only the log message differs.
        	ret = kaminoService.validateDatastoreNameAgainstVolumeAndLunNames(datastoreName, vserverUuid,
        																	datastoreType, volumeName, null, sessionHolder.getSession());
        	if(ret) {
        		msg = MsgKey.DATASTORE_NAME_FOUND_AGAINST_VOLUME_ORLUN_NAME.localize(datastoreName);
        		logger.info(msg);
        		returnResponse.setDatastoreNameMatchingVolumeOrLunName(ret);
        	} else {
        		msg = MsgKey.DATASTORE_NAME_NOT_FOUND_AGAINST_VOLUME_ORLUN_NAME.localize(datastoreName);
        		logger.info(msg);
        		returnResponse.setDatastoreNameMatchingVolumeOrLunName(ret);
        	}
        	
        } catch(InvalidRequestException ire) {
        	logger.error("InvalidRequestException in validateDatastoreNameAgainstVolumeAndLunNames: " +
        			MsgKey.INVALID_REQUEST.localize() + ire.getErrorCode());
        	throw new InvalidRequestException(ire.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + ire.getErrorMessage());
        	
        } catch(ApiException ae) {
        	logger.error("Exception in validateDatastoreNameAgainstVolumeAndLunNames: " + ae.getMessage());
        	throw new VscApiException(ae.getErrorCode(), ae.getLocalizedMessage());
        	
        } catch(Exception e) {
        	logger.error("Generic Excpetion in validateDatastoreNameAgainstVolumeAndLunNames: " + e.getLocalizedMessage());
        	if (e instanceof VscApiException) {
                VscApiException api = (VscApiException)e;
                logger.error("VscApiException in validateDatastoreNameAgainstVolumeAndLunNames: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if(e instanceof RemoteAccessException) {
            	RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in validateDatastoreNameAgainstVolumeAndLunNames: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
            } 
        }
        logger.info("REST API validateDatastoreNameAgainstVolumeAndLunNames executed successfully.");
        return returnResponse;
    }
    
    /**
     * Checks the inputs for name validation: the name, type and vserver UUID must not be blank.
     * The type must be exactly "NFS" or "VMFS" as given by DatastoreType, and the comparison is
     * case-sensitive. VMFS also needs a non-empty volume name.
     */
    private void validateDSNameAgainstVolOrLunParams(String datastoreName, String datastoreType, 
    		String vserverUuId, String volumeName) throws ApiException, InvalidRequestException {
    	String msg;
    	if (StringUtils.isBlank(datastoreName) ){
    		msg = MsgKey.DATASTORE_NAME_REQUIRED.localize(); 
    		logger.error(msg);
    		throw new ApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
		}
    	if (StringUtils.isBlank(datastoreType)) {
    		msg = MsgKey.DATASTORE_TYPE_BLANK.localize(); 
    		logger.error(msg);
    		throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
		}

    	if (StringUtils.isBlank(vserverUuId)) {
    		msg = MsgKey.VSERVER_UUID_BLANK.localize(); 
    		logger.error(msg);
    		throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
		}

    	// The type is known to be non-blank here, so equals cannot be called on null.
    	if (!datastoreType.equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.NFS.toString())
    			&& !datastoreType.equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString()) ) {
    		msg = MsgKey.DATASTORE_INVALID_TYPE.localize(); 
    		logger.error(msg);
    		throw new ApiException(NvpfApplicationErrorCodes.DatastoreTypeInvalid.errorCodeLevel(), msg);
		}
		
		if (datastoreType.equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.NFS.toString())) {
			volumeName = "";
		} 

		// For VMFS an empty volume name is rejected. This check uses isEmpty rather than isBlank,
		// so a name made only of spaces passes it.
		if (datastoreType.equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString()) && StringUtils.isEmpty(volumeName)) {
    		msg = MsgKey.DATATORE_LUN_NAME_REQUIRED.localize(); 
    		logger.error(msg);
    		throw new ApiException(NvpfApplicationErrorCodes.DatastoreTypeInvalid.errorCodeLevel(), msg);
		}
	}

    /**
     * This method is used to create 'new flexvols' for VVOL
     * for datastore.
     */
    private List<FlexVolSCP> createFlexvols(DataStoreRequest requestV2, String sessionId, VCenterInfo vcIdentifier) 
            throws ApiException, InvalidRequestException {

        // Stays empty when no new flexvols are requested, so callers get an empty list, not null.
        List<FlexVolSCP> newFlexvolsList = new ArrayList<FlexVolSCP>(1);
     // Check if vvol datastore
        if (requestV2.getVvolDatastoreRequest() == null) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.CreateDataStoreInvalidType.errorCodeLevel(),
                    MsgKey.INVALID_REQUEST.localize());
        } else {
            VvolDatastoreRequest volReq = requestV2.getVvolDatastoreRequest();
            if (CollectionUtils.isNotEmpty(volReq.getNewFlexibleVolumes())) {
                // Check for duplicate flex vol names entered by user
                // If found throw exception
                List<String> namesOfFlexvol = new ArrayList<String>(volReq.getNewFlexibleVolumes().size());
                // Each name is compared with the names already seen, so the first repeat fails the
                // whole request before any flexvol is created. For example, names [a, b, a] fail
                // on the third entry. The aggregate check for an entry runs before its name is
                // recorded.
                for (TargetVolumeV2 tv : volReq.getNewFlexibleVolumes()) {
                    if (namesOfFlexvol.stream().anyMatch(name -> name.equals(tv.getVolumeName()))) {
                        throw new InvalidRequestException(
                                NvpfApplicationErrorCodes.FlexvolNameConflicts.errorCodeLevel(),
                                MsgKey.FLEXVOL_NAME_CONFLICT.localize(tv.getVolumeName()));
                    }
                    checkForAggregateParameters(requestV2.getVvolDatastoreRequest().getVserverName(),
                    		requestV2.getVvolDatastoreRequest().getClusterIp(), tv);
                    namesOfFlexvol.add(tv.getVolumeName());
                }
                namesOfFlexvol.clear();
                namesOfFlexvol = null;

                // Creation happens only after every entry has passed the duplicate and aggregate
                // checks.
                newFlexvolsList = kaminoService.createFlexVolForStorageContainerV2(
                		volReq.getVserverName(), volReq.getClusterIp(),
                                volReq.getTargetMoref(), volReq.getNewFlexibleVolumes(), vcIdentifier);
            }
        }
        return newFlexvolsList;
    }

    /**
     * This method is use to 'create' New and Existing flexvols for VVOL datastore.
     */
    private CreateDataStoreRequest createVvolDatastoreWithFlexvolsNewAndExisting(DataStoreRequest requestV2, String sessionId, VCenterInfo vcIdentifier)
            throws ApiException, InvalidRequestException, VscApiException {
        // Creates the new flexvols, then checks that the default profile is among the profiles
        // used by new and existing flexvols and that all those profiles exist. It returns the
        // mapped v1 request with a map from flexvol name to profile name. New flexvols are created
        // before the profile checks, so a failure further down can leave them in place.
        apiUtil.validateCreateDatastoreRequestParametersV2(requestV2.getVvolDatastoreRequest());
        ArrayList<String> existingFlexvolsProfiles = new ArrayList<String>();
        ArrayList<String> mergedExistingAndNewFlexvolsProfilesList = new ArrayList<String>();
        logger.info("Working for VVOL");
        // Will create only new flexvols and returns new flexvols list, so that we can check if it
        // contains default profile.
        List<FlexVolSCP> newFlexvolsList = createFlexvols(requestV2, sessionId, vcIdentifier);
        List<ExistingFlexvolSCP> newAndExistingFlexvolsSCPList = new ArrayList<ExistingFlexvolSCP>();

        if (CollectionUtils.isNotEmpty(newFlexvolsList)) {
            logger.info("Adding New flexvols in profile list ");

            // Adding profile name to merged list.
            // Will be used to check profile as this list has All names (Flexvols, new and exiting)
            if (CollectionUtils.isNotEmpty(requestV2.getVvolDatastoreRequest().getNewFlexibleVolumes())) {
                for (TargetVolumeV2 tv : requestV2.getVvolDatastoreRequest().getNewFlexibleVolumes()) {
                	ExistingFlexvolSCP newFlexvol = new ExistingFlexvolSCP();

                	newFlexvol.setFlexvolName(tv.getVolumeName());
                	newFlexvol.setProfileId(tv.getProfileId());
                	newAndExistingFlexvolsSCPList.add(newFlexvol);

                	// Profile names are looked up by ID, and getName is called on the result
                	// without a null check.
                	StorageCapabilityProfile scp = kaminoService.getProfileById(tv.getProfileId());
                    mergedExistingAndNewFlexvolsProfilesList.add(scp.getName());
                }
            }
        }

        VvolDatastoreRequest volReq = requestV2.getVvolDatastoreRequest();

        // If existing flexvols are given, collect the names of their profiles
        if (CollectionUtils.isNotEmpty(volReq.getExistingFlexVolList())) {
            logger.info("Adding existing flexvols in profile list ");
            for (ExistingFlexvolSCP existingFlexvol : volReq.getExistingFlexVolList()) {
            	StorageCapabilityProfile scp = kaminoService.getProfileById(existingFlexvol.getProfileId());
                existingFlexvolsProfiles.add(scp.getName());
            }
        }
        // Adding existing profiles
        if (CollectionUtils.isNotEmpty(existingFlexvolsProfiles)) {
            mergedExistingAndNewFlexvolsProfilesList.addAll(existingFlexvolsProfiles);
        }
        // Checking that merged list contains default profile
        if (!mergedExistingAndNewFlexvolsProfilesList.contains(volReq.getDefaultSCP())) {
            logger.error("createDataStore:Default profile not part of volume profiles");
            throw new ApiException(NvpfApplicationErrorCodes.CreateDataStoreDefaultProfileNotFoundInList
                    .errorCodeLevel(), MsgKey.DATASTORE_DEFAULT_PROFILE_NOT_FOUND_IN_LIST.localize());
        }
        // Checking if profile exists or not
        List<String> profiles = apiUtil.checkProfilesExist(mergedExistingAndNewFlexvolsProfilesList);
        if (profiles.size() > 0) {
            logger.error("Following profiles do not exist, profiles:" + profiles);
            // The list text is stripped of brackets for the message. For example, [p1, p2] becomes
            // "p1, p2".
            throw new ResourceNotFoundException(
                    Long.valueOf(NvpfApplicationErrorCodes.CreateDataStoreProfilesNotFound.errorCodeLevel()),
                    MsgKey.DATASTORE_PROFILES_DONT_EXIST.localize(
                            profiles.toString().replace("[", "").replace("]", "")));
        }
        // Adding existing flexvols next to the new ones
        if (CollectionUtils.isNotEmpty(volReq.getExistingFlexVolList())) {
        	// Existing flexvols go after the new ones, so in the map below an existing flexvol
        	// wins over a new one with the same name.
        	newAndExistingFlexvolsSCPList.addAll(volReq.getExistingFlexVolList());
        }

        // Dozer copies the matching fields from the v2 request. The flexvol-to-profile map is not
        // among them and is set on the result separately.
        CreateDataStoreRequest reqV1 = mapper.map(volReq, CreateDataStoreRequest.class);
        //Creating Map - which is having new and existing flexvols data
        //and will passed to RMI call along with CreateRequest.
        Map<String, String> mapToPassToRMI = new HashMap<String, String>(newAndExistingFlexvolsSCPList.size());
        for (ExistingFlexvolSCP exFlex : newAndExistingFlexvolsSCPList) {
        	StorageCapabilityProfile scp = kaminoService.getProfileById(exFlex.getProfileId());
            mapToPassToRMI.put(exFlex.getFlexvolName(), scp.getName());
        }
        reqV1.setFlexVolSCPMap(mapToPassToRMI);
        return reqV1;
    }
    
    /**
     * Fails if any new flexvol has no profile ID. A null list of new flexvols passes, and existing
     * flexvols are not checked here.
     */
    private void checkIfProfileIdIsPresentInRequest(List<ExistingFlexvolSCP> existingFlexvols, List<TargetVolumeV2> newFlexvols) throws InvalidRequestException {
        if (newFlexvols != null && newFlexvols.stream().anyMatch(scp -> scp.getProfileId() == null)) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.SCP_ID_REQUIRED.localize());
        }
    }

    /**
     * Checks that every new flexvol meets the minimum size.
     */
    private void ValidateNewFlexVolSize(List<TargetVolumeV2> newFlexvol) throws InvalidRequestException, ApiException {
		// Sizes are in MB and must be at least MINIMUM_DS_SIZE (1024). For example, 1023 is
		// rejected and 1024 is accepted. The first undersized volume stops the check.
		for (TargetVolumeV2 vol : newFlexvol) {
			if (vol.getSizeInMB() < MINIMUM_DS_SIZE) {
				String msg = MsgKey.FLEXVOL_SIZE_MINIMUM_INVALID.localize(vol.getVolumeName(),vol.getSizeInMB());
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.MinimumDSSize.errorCodeLevel(), msg);
			}
		}
	}
    
    /**
     * Requires either new or existing flexvols, but not both.
     */
    private void checkNewAndExistingFlevolsDataOccurance(List<TargetVolumeV2> newFlexvol, List<ExistingFlexvolSCP> existingFlexvols) throws InvalidRequestException {
        // Exactly one of the two lists must be non-empty. Both are rejected with the same error
        // code, but each case has its own message.
        if (CollectionUtils.isEmpty(newFlexvol) && CollectionUtils.isEmpty(existingFlexvols) ) {
            logger.error("createDataStore:New or exiting flexvol is required.");
            throw new InvalidRequestException(
                    NvpfApplicationErrorCodes.NewOrExistingFlexvolRequired.errorCodeLevel(),
                    MsgKey.NEW_EXISTING_FLEXVOL_REQUIRED.localize());
        } 
        
        if (!CollectionUtils.isEmpty(newFlexvol) && !CollectionUtils.isEmpty(existingFlexvols) ) {
            logger.error("createDataStore:New or exiting flexvol is required.");
            throw new InvalidRequestException(
                    NvpfApplicationErrorCodes.NewOrExistingFlexvolRequired.errorCodeLevel(),
                    MsgKey.DATASTORE_VVOL_CREATE_NEW_EXISTING_FLEXVOL_NOTALLOWED.localize());
        }
    }
    
    /**
     * Qualify 'moref' with the 'prefix' Ex.- 'datastore-' : 'host-'
     * @param moref
     * @return
     * @throws InvalidRequestException
     */
    private String qualifyMoref(String moref) throws InvalidRequestException {
        // Wrapper so this class uses the same moref qualification and error as DatastoreUtil.
        return DatastoreUtil.fullyQualifyMorefWithException(moref);
    }
}
