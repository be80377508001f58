package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.storagesystem.FlexVolData;
import com.soltevo.nvpf.api.model.storagesystem.SanDetails;
import com.soltevo.nvpf.api.model.storagesystem.StorageControllerData;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.datastore.CheckFlexVolResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.LunDetailsResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.State;
import com.soltevo.nvpf.restapi.modelv2.datastore.TraditionalDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachineListResponse;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;
import com.soltevo.nvpf.restapi.util.StorageSystemUtil;
import com.soltevo.nvpf.restapi.util.VirtualMachinePowerState;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Handles datastore provisioning and queries.
 */
@Controller
@Api(tags = "Datastore", description = "Datastore provisioning and its capabilities.")
public class DatastoreController {
    
    /**
     * Used for datastore lookups, vserver listing and moref name resolution.
     */
    @Autowired
    KaminoApiService                   kaminoService;
    
    /**
     * Provides storage system utility object
     */
    @Autowired
    protected StorageSystemUtil        storageSystemUtil;
    
    /**
     * Provides Exoforce API service
     */
    @Autowired
    ExoforceApiService                 exoforceApiService;
    
    /**
     * Provides vSphere session details
     */
    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;
    
    /**
     * Provides mapper to map the data from one object to another.
     */
    private Mapper                     mapper = DozerBeanMapperSingletonWrapper.getInstance();
    
    /**
     * Shared by all instances of this controller.
     */
    private static Logger               logger = Logger.getLogger(DatastoreController.class);
    
    /**
     * @brief This API will return LUN details.
     * 
     * @param sessionIdentifier
     *            Session Identifier
     * @param datastoreMoref
     *            Datastore moref
     * @return LunDetailsResponse
     * @throws VscApiException
     */
    @ApiOperation(value = "LUN details", notes = "This API will return LUN details from a given SAN datastore moref<br>"
            + " Example value for datastoreMoref is 'datastore-11'.", response = LunDetailsResponse.class, consumes = "application/json, application/xml",
            produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/lunDetails", method = { RequestMethod.GET })
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    public LunDetailsResponse getLunDetails(@RequestHeader(value = "vmware-api-session-id", required = true)
                                            String sessionIdentifier,
                                            @RequestParam(value = "datastoreMoref", required = true)
                                            String datastoreMoref)
                                                    throws VscApiException {
        logger.debug("getLunDetails API started with input moref: " + datastoreMoref);
        // These start values are replaced on success. On failure the method always throws, so they
        // are never returned.
        LunDetailsResponse lunDetails = new LunDetailsResponse();
        SanDetails sanDetails = new SanDetails();
        String datastoreMorefMod = new String();
        
        try {
            
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
            } else {
                // A bare moref such as "datastore-11" becomes "Datastore:datastore-11". Any value
                // that already contains a colon is passed on trimmed but otherwise unchanged.
                if (!datastoreMoref.contains(":")) {
                    datastoreMorefMod = "Datastore:" + datastoreMoref.trim();
                } else {
                    // Already qualified moref
                    datastoreMorefMod = datastoreMoref.trim();
                }
                logger.debug("Calling  exoforceApiService to get SanDetails with moref " + datastoreMorefMod);
                // The session comes from the session holder, not from the request header.
                // sessionIdentifier is read by nothing in this method body.
                sanDetails = exoforceApiService.getSanDetails(datastoreMorefMod, sessionHolder.getSession());
                
                // Set lunDetails
                lunDetails = mapper.map(sanDetails, LunDetailsResponse.class);
                // A mapped response without a name means the lookup found no LUN behind this
                // moref, so it is reported as an error and not returned as an empty result.
                if (lunDetails.getName() == null) {
                    String msg = MsgKey.DATASTORE_LUN_DETAILS_RETRIEVE_ERROR.localize(datastoreMoref);
                    logger.error(msg);
                    throw new InvalidRequestException(NvpfApplicationErrorCodes.LunDetailsError.errorCodeLevel(), msg);
                }
                
                // Map Lun status
                State status = storageSystemUtil.setLunStatus(sanDetails.getStatus());
                lunDetails.setLunStatus(status);
                // Map Volume status
                State volState = storageSystemUtil.setUdpatedState(sanDetails.getVolstatus());
                lunDetails.setVolState(volState);
            }
        } catch (Exception e) {
            logger.error("Excpetion in lunDetails: " + e.getLocalizedMessage());
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in lunDetails: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in lunDetails: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            }
            logger.error("Generic Exception in lunDetails: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.LunDetailsError.errorCodeLevel(),
                    MsgKey.DATASTORE_LUN_DETAILS_GENERIC_ERROR.localize(e.getMessage()));
        }
        logger.info("REST API getLunDetails executed successfully.");
        return lunDetails;
    }
    
    /**
     * @brief Get the virtual machines residing on a given datastore.
     * 
     * @param sessionIdentifier
     *            the VIM session identifier
     * @param datastoreMoref
     *            the datastore moref
     * @return the list of virtual machines with their power state
     * @throws ApiException
     * @throws VscApiException
     *             if there is an issue in retrieving the datastore information
     */
    @ApiOperation(value = "Get traditional datastore destroy info", notes = "API to get the information of traditional datastore and acceptable value for datastore-moref like datastore-{id}", response = VirtualMachineListResponse.class,
            consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/{datastoreMoref}/vms", method = { RequestMethod.GET })
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public VirtualMachineListResponse getDestroyDatastoreInfo(@RequestHeader(value = "vmware-api-session-id", required = true)
                                                              String sessionIdentifier,
                                                              @PathVariable("datastoreMoref")
                                                              String datastoreMoref)
                                                                      throws ApiException, VscApiException {
        logger.info("REST API getDestroyDatastoreInfo() entered .");
        
        VirtualMachineListResponse response = new VirtualMachineListResponse();
        
        try {
            // A blank moref is rejected before any remote call is made.
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }
            // Unlike getLunDetails, this method qualifies the moref through DatastoreUtil and not
            // inline, so the two paths can accept different input forms.
            Datastore datastore = kaminoService.getDestroyDatastoreInfo(DatastoreUtil.fullyQualifyMoref(datastoreMoref),
                    sessionHolder.getSession());
            
            VirtualMachine[] virtualMachines = datastore.getVirtualMachines();
            
            List<com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachine> mappedVirtualMachines = new ArrayList<com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachine>();
            
            // Mapping powerState
            for (VirtualMachine vm : virtualMachines) {
                com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachine mappedVM = new com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachine();
                mappedVM.setName(vm.getName());
                mappedVM.setMoref(vm.getMoref());
                // The raw value is converted to a VirtualMachinePowerState and stored under the
                // name returned by toString.
                mappedVM.setPowerState(VirtualMachinePowerState.convertValToPowerState(vm.getPowerState()).toString());
                mappedVirtualMachines.add(mappedVM);
            }
            response.setVirtualMachines(mappedVirtualMachines);
        } catch (Exception e) {
            if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getDestroyDatastoreInfo() " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        e.getLocalizedMessage());
            } else if (e instanceof ApiException) {
                // The error kind is found by searching the exception message text. If an upstream
                // message key changes, the error falls through to the generic code taken from the
                // ApiException. "notNetAppDatastoreError" is checked first, so it wins when a
                // message contains both keys.
                if (e.getMessage().contains("notNetAppDatastoreError")) {
                    logger.error("ApiException in getDestroyDatastoreInfo() notNetAppDatastoreError "
                            + e.getLocalizedMessage());
                    throw new VscApiException(NvpfApplicationErrorCodes.NotNetappDatastore.errorCodeLevel(),
                            MsgKey.NOT_NETAPP_DATASTORE_ERROR.localize(datastoreMoref));
                } else if (e.getMessage().contains("no.matching.datastore.moref.found.error")) {
                    logger.error("ApiException in getDestroyDatastoreInfo() no.matching.datastore.moref.found.error "
                            + e.getLocalizedMessage());
                    throw new VscApiException(
                            NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(),
                            MsgKey.DATASTORE_DESTROY_INFO_MOREF_ERROR.localize(datastoreMoref));
                } else {
                    throw new VscApiException(((ApiException) e).getErrorCode(),
                            MsgKey.DATASTORE_DESTROY_INFO_ERROR.localize(e.getMessage()));
                }
            }
            // Reached for any exception that is neither remote nor an ApiException, including a
            // VscApiException thrown above for a blank moref. That one is wrapped again here under
            // the generic destroy-info code.
            logger.error("General Exception in getDestroyDatastoreInfo: " + e.getMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.GenericDatastoreDestroyInfoError.errorCodeLevel(),
                    MsgKey.DATASTORE_DESTROY_INFO_GENERIC_ERROR.localize(e.getMessage()));
        }
        return response;
    }
    
    /**
     * @brief This API checks if flexvol name already exists.
     * 
     * @param sessionIdentifier
     *            Session Identifier
     * @param flexVolName
     *            Flex Vol Name
     * @param vServerUuid
     *            vServer Uuid
     * @return CheckFlexVolResponse
     * @throws InvalidSessionException
     * @throws VscApiException
     */
    @ApiOperation(value = "Check if FlexVol exists", notes = "Check if flexvol already exists.", response = CheckFlexVolResponse.class,
            consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/flexvol/exists", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    @ResponseBody
    public CheckFlexVolResponse checkIfFlexVolExists(@RequestHeader(value = "vmware-api-session-id", required = true)
                                                     String sessionIdentifier,
                                                     @RequestParam(value = "flexvol-name", required = true)
                                                     String flexVolName,
                                                     @RequestParam(value = "vserver-uuid", required = true)
                                                     String vServerUuid)
                                                             throws InvalidSessionException, VscApiException,
                                                             ApiException {
        boolean doesFlexVolExist = false;
        List<StorageControllerData> vservers = new ArrayList<StorageControllerData>();
        List<FlexVolData> flexVols = new ArrayList<>();
        CheckFlexVolResponse response = new CheckFlexVolResponse();
        try {
            // Inputs are checked before the vserver list is fetched, so blank values never cause a
            // remote call.
            validateCheckFlexVolParams(flexVolName, vServerUuid);
            // Get a list of all vservers
            vservers = kaminoService.vserverList(vServerUuid);
            logger.debug("vservers:" + vservers);
            // The break leaves only the inner loop, so the remaining vservers are still scanned.
            // The flag is never reset to false, so one match anywhere gives true.
            for (StorageControllerData vserver : vservers) {
                // Get a list of all flexvols
                flexVols = vserver.getFlexvols();
                for (FlexVolData flexVol : flexVols) {
                    // Names are compared with equals, so the match is case-sensitive and exact.
                    // "Vol1" does not match "vol1".
                    if (flexVol.getName().equals(flexVolName)) {
                        doesFlexVolExist = true;
                        break;
                    }
                }
            }
        } catch (ApiException e) {
            logger.error("Exception in flexVol Name exists: " + e.getMessage());
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        }
        
        // False is returned both when no vserver has a matching FlexVol and when the vserver list
        // is empty.
        response.setFlexvolExist(doesFlexVolExist);
        logger.debug("doesFlexVolExist:" + doesFlexVolExist);
        return response;
    }
    
    /**
     * @brief This method validate check FlexVol params.
     * 
     * @param flexVolName
     *            Flex Vol Name
     * @param vServerUuid
     *            vServer Uuid
     * @throw VscApiException
     */
    private void validateCheckFlexVolParams(String flexVolName,
                                            String vServerUuid) throws VscApiException {
        // The FlexVol name is checked first, so when both values are blank only the name error is
        // reported.
        if (StringUtils.isBlank(flexVolName)) {
            String msg = MsgKey.FLEXVOL_NAME_BLANK.localize();
            logger.debug(msg);
            throw new VscApiException(NvpfApplicationErrorCodes.FlexVolNameRequired.errorCodeLevel(), msg);
        } else if (StringUtils.isBlank(vServerUuid)) {
            String msg = MsgKey.FLEXVOL_VSERVER_UUID_BLANK.localize();
            logger.debug(msg);
            throw new VscApiException(NvpfApplicationErrorCodes.FlexVolvServerBlankError.errorCodeLevel(),msg);
        }
    }
    
    /**
     * @brief This method validates request parameters.
     * 
     * @param request
     *            Traditional Datastore Request
     * @throw VscApiException
     */
    private void validateRequestParametersInfo(TraditionalDatastoreRequest request) throws VscApiException,
            ApiException {
        // 1. If name is blank, reject
        if (StringUtils.isBlank(request.getName())) {
            String msg = MsgKey.DATASTORE_NAME_REQUIRED.localize();
            logger.debug(msg);
            throw new DatastoreException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
        }
        
        // A name must start with a letter or underscore and then hold only letters, digits and
        // underscores. "ds_01" passes, while "1ds" and "my-ds" fail. A blank name is already
        // rejected above, so matches never sees an empty value here.
        if (!request.getName().matches("^[A-Za-z_][A-Za-z0-9_]*$")) {
            String msg = MsgKey.DATASTORE_NAME_VALIDATE.localize(request.getName());
            logger.debug(msg);
            throw new DatastoreException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        }
        
        // The length limit is checked after the pattern, so a 43-character name made of valid
        // characters fails here with its own message.
        if (request.getName().length() > 42) {
            String msg = MsgKey.DATATSORE_NAME_INVALID.localize();
            logger.debug(msg);
            throw new DatastoreException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        }
        
        // 2. If target moref is blank, reject
        if (StringUtils.isBlank(request.getTargetMoref())) {
            String msg = MsgKey.DESTINATION_MOREF_REQUIRED.localize();
            logger.debug(msg);
            throw new DatastoreException(NvpfApplicationErrorCodes.DestinationMorefRequired.errorCodeLevel(), msg);
        } else {
            // Qualify the target moref before checking that it exists
            request.setTargetMoref(qualifyMoref(request.getTargetMoref()));
            // The target counts as valid only if its name can be resolved under the current
            // session. A blank name means it does not exist or cannot be seen.
            String target = kaminoService.getDestinationName(sessionHolder.getSession(), request.getTargetMoref());
            
            if (StringUtils.isBlank(target)) {
                String msg = MsgKey.TARGET_MOREF_INVALID.localize(request.getTargetMoref());
                logger.debug(msg);
                throw new DatastoreException(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(), msg);
            }
        }
        
        // 3. SVM ID is required
        if (StringUtils.isBlank(request.getSvmID())) {
            String msg = MsgKey.SVM_ID_BLANK.localize();
            logger.error(msg);
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        }
        
        // 4. An existing flexvol name is accepted only for VMFS datastores
        if (!request.getDatastoreType().toString().equals("VMFS")
                && !StringUtils.isBlank(request.getExistingFlexVolName())) {
            String msg = MsgKey.EXISTING_FLEX_VOL_NAME_MESSAGE.localize();
            logger.error(msg);
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        }
        
        // A null size or a size of exactly 0 is rejected. No other size value is checked here.
        if (request.getDatastoreSizeInMB() == null || request.getDatastoreSizeInMB() == 0l) {
            String msg = MsgKey.DATASTRE_SIZE_REQUIRED.localize();
            logger.error(msg);
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        }
        
        // Exactly one of existing flexvol name and aggregate name must be given
        if (StringUtils.isNotEmpty(request.getExistingFlexVolName())
                && StringUtils.isNotEmpty(request.getAggrName())) {
            String msg = MsgKey.AGGR_OR_VOLUME_NAME.localize();
            logger.error(msg);
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        } else if (StringUtils.isEmpty(request.getExistingFlexVolName())
                && StringUtils.isEmpty(request.getAggrName())) {
            String msg = MsgKey.AGGR_OR_VOLUME_NAME.localize();
            logger.error(msg);
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        }
        
        if (StringUtils.isNotBlank(request.getDatastoreClusterMoref())) {
            // The cluster moref must arrive unqualified. Any colon is refused before the prefix is
            // added, so a value is never prefixed twice.
            if (request.getDatastoreClusterMoref().contains(":")) {
                
                throw new InvalidRequestException(
                        NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(),
                        MsgKey.ERROR_INVALID_DATSTRE_CLUSTER_MOREF.localize(request.getDatastoreClusterMoref()));
            }
            
            // "group-p5", for example, becomes "StoragePod:group-p5". The request is updated in
            // place before the existence lookup.
            request.setDatastoreClusterMoref("StoragePod:" + request.getDatastoreClusterMoref());
            // Checking the validity of destination datastore cluster moref
            String datastoreClusterName = kaminoService.getDestinationName(sessionHolder.getSession(),
                    request.getDatastoreClusterMoref());
            if (StringUtils.isBlank(datastoreClusterName)) {
                String msg = MsgKey.DATASTORE_CLUSTER_MOREF_INVALID.localize(request.getDatastoreClusterMoref());
                logger.debug(msg);
                throw new DatastoreException(NvpfApplicationErrorCodes.InvalidTargetMoref.errorCodeLevel(), msg);
            }
        }
        
        // Space reserve is validated last, so its errors appear only once every earlier field has
        // passed.
        validateSpaceReserveInfo(request);
    }
    
    /**
     * @brief This method validates space reserve information.
     * 
     * @param request
     *            Traditional Datastore Request
     * @throw VscApiException
     */
    private void validateSpaceReserveInfo(TraditionalDatastoreRequest request) throws VscApiException, ApiException {
        // 5. Profile ID and space reserve must not both be given
        if (request.getProfileID() != null && request.getProfileID() != 0l
                && StringUtils.isNotBlank(request.getSpaceReserve())) {
            String msg = MsgKey.SPACE_RESERVE_OR_PROFILE_REQUIRED.localize();
            logger.error(msg);
            throw new ApiException(NvpfApplicationErrorCodes.ProfileIdOrSpaceReserveRequired.errorCodeLevel(), msg);
            
        } else if (request.getProfileID() == null || request.getProfileID() == 0l) {
            // If profile id is not specified, then space reserve should have one of the following
            // values
            // [Thick or Thin]
            if (StringUtils.isBlank(request.getSpaceReserve())) {
                String msg = MsgKey.SPACE_RESERVE_OR_PROFILE_REQUIRED.localize();
                logger.error(msg);
                throw new ApiException(NvpfApplicationErrorCodes.ProfileIdOrSpaceReserveRequired.errorCodeLevel(), msg);
            } else if (!(request.getSpaceReserve().equals("Thin") || request.getSpaceReserve().equals("Thick"))) {
                String msg = MsgKey.INVALID_SPACE_RESERVE.localize();
                logger.error(msg);
                throw new ApiException(NvpfApplicationErrorCodes.InvalidSpaceReserve.errorCodeLevel(), msg);
            }
        }
    }
}
