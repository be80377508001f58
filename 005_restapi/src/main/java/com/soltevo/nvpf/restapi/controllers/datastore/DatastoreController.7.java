package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionDatastoreSpec;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolSCPV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.storagesystem.VvolFlexVolSCPResultsV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.StorageSystemException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.host.UnmountedHostListResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.FlexVolSCPResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.FlexVol;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.FlexVolWithScpResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.VvolFlexVolSCPResultsResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "Datastore", description = "Datastore provisioning and its capabilities.")
public class DatastoreController
{
    @Autowired
    KaminoApiService kaminoService;
    
    @Autowired
    protected ApiUtil apiUtil;
    
    /**
     * This is the process-wide Dozer singleton shared by every request to this controller.
     */
    private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();
    
    //create logger 
    private static Logger logger = Logger.getLogger(DatastoreController.class);
        
    /**
     * REST API to Get list of mountable hosts for VVOl Datastore
     * 
     * @return list of mountable hosts with their record count
     * @throws VscApiException
     */
    @ApiOperation(value = "Get list of mountable ESXi host(s) for VVol datastore.", response = UnmountedHostListResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/mountableHosts", method = RequestMethod.GET)
    @PrivilegesValidator (privilegeKey="NETAPP_DATASTORE_MODIFY")
    @ResponseBody
    public UnmountedHostListResponse getAllMountableHosts(@RequestHeader(value="vmware-api-session-id", required=true) String sessionId, @RequestHeader(value="datastore-moref", required=true) String datastoreMoref) 
            throws InvalidSessionException, VscApiException  {
        logger.info("REST API mountable-hosts entered .");
        boolean invalidDatastoreMorefError = false;
        // A whitespace-only moref counts as missing. The value is passed to the service untrimmed.
        if(datastoreMoref == null || datastoreMoref.trim().isEmpty()) {
            invalidDatastoreMorefError = true;
        }
        if(invalidDatastoreMorefError){
            String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
            logger.debug(msg);
            // This is thrown before the try block, so it reaches the caller unchanged rather than
            // being rewrapped by the handlers below.
            throw new InvalidRequestException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
        }
        UnmountedHostListResponse response = new UnmountedHostListResponse();
        List<EsxHost> esxHostList = null;
        try {
             // The service result is changed in place: each host's moref is overwritten before the
             // list goes into the response.
             esxHostList = kaminoService.getVvolDsUnmountedHosts(datastoreMoref, sessionId);
            if(CollectionUtils.isNotEmpty(esxHostList)){
                // Convert each qualified host moref to its unqualified form
                for (EsxHost host : esxHostList){
                    String unqualifiedMoref = apiUtil.mountableHostUnqualifiedMoref (host);
                    logger.info("getAllMountableHosts - setting unqualified moref: " + unqualifiedMoref);
                    host.setMoref(unqualifiedMoref);
                }                                       
            }else{
                // A null or empty result becomes an empty list, so the response never carries a
                // null list and the record count is 0.
                esxHostList = new ArrayList<EsxHost>();
            }
            response.setUnmountedHosts(esxHostList);
            response.setRecordCount(esxHostList.size());
        }catch (Exception e) {
           // The branches are tried in order and the first match wins, so an exception type
           // matching more than one test keeps the mapping of the earlier branch. Every branch
           // throws.
           if (e instanceof InvalidRequestException) {
                 InvalidRequestException ire = (InvalidRequestException) e;
                 logger.error( "InvalidRequestException in getAllMountableHosts: " + MsgKey.INVALID_REQUEST.localize()+ire.getErrorCode());
                 throw new InvalidRequestException(ire.getErrorCode(),ire.getErrorMessage());
            } else if (e instanceof VscApiException) {
                   VscApiException vae = (VscApiException) e;
                   logger.error( "VscApiException in getAllMountableHosts: " + vae.getErrorMessage());
                   throw new VscApiException(vae.getErrorCode(),vae.getErrorMessage());
            }else if(e instanceof ApiException){
                ApiException api = (ApiException)e;
                logger.error( "ApiException in getAllMountableHosts: " + api.getLocalizedMessage());
                throw new VscApiException(api.getErrorCode(), api.getLocalizedMessage());
                }   
            else if ( e instanceof RemoteAccessException){
                RemoteAccessException re = (RemoteAccessException) e;
                logger.error( "RemoteAccessException in getAllMountableHosts: " + re.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), re.getLocalizedMessage());
                }
            else{
                logger.error( "General Exception in getAllMountableHosts: " + e.getMessage(),e);
                throw new VscApiException(NvpfApplicationErrorCodes.MountableEsxAccessGenericError.errorCodeLevel(), 
                        MsgKey.MOUNTABLE_ESX_ACCESS_GENERIC_ERROR.localize(new Object[] { e.getMessage() }));
            }
        }
        logger.info("REST API getAllMountableHosts: executed successfully.");
        return response;

    }
    
    /**
     * Returns one FlexVolWithScpResponse per input entry, in input order. An empty input gives an
     * empty list.
     */
    private List<FlexVolWithScpResponse> performItreation(List<FlexVolSCPV2> li) {

        List<FlexVolWithScpResponse> flexVolWithScpResponses = new ArrayList<FlexVolWithScpResponse>();
        Consumer<FlexVolSCPV2> clubbedDataTrasnformed = fscp -> {
            FlexVolWithScpResponse fVolWithSCP = new FlexVolWithScpResponse();
            // flex map mapping

            fVolWithSCP.setFlexVol((FlexVol) mapper.map(fscp.getFlexVol(), FlexVol.class));
            // scp mapping
            if (CollectionUtils.isNotEmpty(fscp.getMatchingScpList())) {
                // This relies on getFlexVol() being non-null; it is also dereferenced by the
                // mapping above.
                logger.info("Matching SCP found for: " + fscp.getFlexVol().getName());
                List<DatastoreCapabilityProfile> scpList = new ArrayList<>();
                // Each profile is mapped with the shared Dozer mapper into the v1
                // DatastoreCapabilityProfile type, keeping the source order.
                Consumer<StorageCapabilityProfileV2> con_toTransform = scpV2 -> scpList
                        .add(mapper.map(scpV2, DatastoreCapabilityProfile.class));
                fscp.getMatchingScpList().stream().forEach(con_toTransform);
                fVolWithSCP.setMatchingScpList(scpList);
            } else {
                logger.info("No Matching SCP found for: " + fscp.getFlexVol().getName());
                // An empty list is sent instead of null so clients always see an array.
                fVolWithSCP.setMatchingScpList(new ArrayList<>(1)); // sending
                                                                    // empty
                                                                    // array in
                                                                    // place of
                                                                    // null
            }
            flexVolWithScpResponses.add(fVolWithSCP);
        };
        li.stream().forEach(clubbedDataTrasnformed);
        return flexVolWithScpResponses;
    }
   

    @ApiOperation(value = "List Flexvols that can be added to datastore", notes = "This API lists all FlexVols of a particular storage, that can be used to expand datastore size.", response = VvolFlexVolSCPResultsResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/storagedetails", method = RequestMethod.GET)
    @PrivilegesValidator (privilegeKey="NETAPP_DATASTORE_MODIFY")
    @ResponseBody
    public VvolFlexVolSCPResultsResponse getStorageDetailsToAddByMoref(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestParam(name = "datastore-moref", required = true) String datastoreMoref)
            throws VscApiException {

        logger.info("Get Storage details to add by datastore moref: " + datastoreMoref);
        VvolFlexVolSCPResultsResponse response = new VvolFlexVolSCPResultsResponse();
        try {
            if (StringUtil.emptyOrNull(datastoreMoref)) {
                logger.error("Invalid request. Moref null or blank");
                // This is thrown inside the try block on purpose. The IllegalArgumentException
                // branch below turns it into a StorageSystemException carrying the
                // InvalidRequestException code.
                throw new IllegalArgumentException(MsgKey.STORAGE_DETAILS_WITH_VVOL_DS_MOREF_BLANK_NULL.localize());
            }
            // The trimmed moref is what the service receives and what the failure message reports,
            // if the exception happens after this point.
            datastoreMoref = datastoreMoref.trim();
            VCenterInfo vcIdentifier = new VCenterInfo();
            // The session id is what goes into the vCenter identifier's GUID field for this call.
            vcIdentifier.setVcGuid(sessionId);
            List<FlexVolSCPV2> li = new ArrayList<>(1);
            List<FlexVolWithScpResponse> flexVolWithScpResponses = new ArrayList<>(1);
       
            VvolFlexVolSCPResultsV2 vvolFlexVolSCPResults =  kaminoService.getStorageDetailsToAddByMoref(datastoreMoref, vcIdentifier);
                        
            // With no selected results, only the controller IP is returned, and only if it is
            // non-empty. A null result leaves both the controller IP and the list empty.
            if (vvolFlexVolSCPResults != null
                    && !CollectionUtils.isEmpty(vvolFlexVolSCPResults.getSelectedResults())) {
                li = vvolFlexVolSCPResults.getSelectedResults();
                flexVolWithScpResponses = performItreation(li);
                response.setControllerIP(vvolFlexVolSCPResults.getControllerIp());
            } else if (vvolFlexVolSCPResults != null
                    && !StringUtils.isEmpty(vvolFlexVolSCPResults.getControllerIp())) {
                // Sending just the controller IP if no list found
                logger.info("No flexvol found for controller: " + vvolFlexVolSCPResults.getControllerIp());
                response.setControllerIP(vvolFlexVolSCPResults.getControllerIp());
            }
            response.setFlexVolList(flexVolWithScpResponses);
            // li is still the empty list unless selected results were found. Each entry in li
            // produces exactly one response entry, so this count equals the size of the flex
            // volume list.
            response.setRecordCount(li.size()); //empty if no result found
       
            logger.info("Successfully retrieved storage details: "
                    + (vvolFlexVolSCPResults != null ? vvolFlexVolSCPResults.getControllerIp() : null)
                    + " for given vvol datastore with Moref: " + datastoreMoref);
            return response;
        } catch (Exception e) 
         { 
        // A VPNotEnabled error is replaced with a fixed localized message. Other ApiExceptions
        // keep their own message. Both become StorageSystemException with the original code.
        if(e instanceof ApiException){ ApiException apiEx = (ApiException)
         e; if(apiEx.getErrorCode() ==
         NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel()){
         logger.error("Encountered ApiException : " + apiEx.getLocalizedMessage());
         throw new StorageSystemException(apiEx.getErrorCode(),
         MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize()); } else{
         logger.error("Encountered ApiException : " + apiEx.getLocalizedMessage());
         throw new StorageSystemException(apiEx.getErrorCode(), apiEx.getLocalizedMessage()); }
         
         } else 
         if(e instanceof IllegalArgumentException) {
         logger.error("Encountered IllegalArgumentException : " + e.getLocalizedMessage());
         throw new StorageSystemException(
         NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
         e.getLocalizedMessage()); } else { logger.error("Encountered Exception : " +
         e.getLocalizedMessage(), e); throw new VscApiException(
         NvpfApplicationErrorCodes.StorageDetailsByDataStoreMorefError.errorCodeLevel(),
         MsgKey.
         STORAGE_DETAILS_WITH_VVOL_DS_MOREF_RETRIEVAL_FAIL.localize(datastoreMoref));
         }
         
         } 
    }
    
    /**
     * REST API to modify Datastore
     * 
     * @param sessionId  String              session id
     * @param datastoreSpec ProvisionDatastoreSpec    datastore spec object
     * @return {@link VscApiResponse} status message
    */
    @ApiOperation(value = "Modify Datastore." , notes = "This API lets user modify Datastore attributes such as name and default storage capability profile. <br> datastoreMoref is mandattory.",response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore", method = RequestMethod.PUT)
    @ResponseBody
    @PrivilegesValidator (privilegeKey="NETAPP_DATASTORE_MODIFY")
    public VscApiResponse modifyDatastore(@RequestHeader(value="vmware-api-session-id", required=true) String sessionId,
            @RequestBody ProvisionDatastoreSpec datastoreSpec) throws VscApiException {
        logger.info("REST API modifyDatastore() entered.");
        VscApiResponse response = new VscApiResponse();
        try {
            

            // validate the request spec
            validateProvisionDatastoreSpec(datastoreSpec);            
            // check if default storage capability profile exists 
            kaminoService.getProfileByName(datastoreSpec.getDefaultStorageCapabilityProfile());
            
            //check datastore capability compliance
            String complianceFailReason = kaminoService.checkVvolDatastoreProfileCompliance(datastoreSpec, sessionId);
            // A blank or null reason means the datastore complies. Any text aborts the request
            // before modifyDatastore is called.
            if(!StringUtils.isBlank(complianceFailReason) ){
                logger.info("Compliance check failed reason : "+complianceFailReason);
                throw new VscApiException(NvpfApplicationErrorCodes.VvolModifyDatastoreError.errorCodeLevel(), 
                        MsgKey.VVOL_DATASTORES_COMPLIANCE_CHECK_ERROR.localize(complianceFailReason));
            }
            // This runs only after validation, the profile lookup and the compliance check all
            // succeed.
            kaminoService.modifyDatastore(datastoreSpec, sessionId);
            response.setResponseMessage(MsgKey.VVOL_DATASTORES_EDIT_SUCCESS.localize());
            logger.info("vvol datastore edit Successful.");

        }catch(InvalidRequestException e){
            logger.error("InvalidRequestException in modifyDatastore() " + MsgKey.INVALID_REQUEST.localize()+e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(),MsgKey.INVALID_REQUEST.localize()+e.getErrorMessage());
        } catch(ApiException e){
            logger.error("ApiException in modifyDatastore() " + e.getLocalizedMessage());
            throw new DatastoreException(e.getErrorCode(),e.getLocalizedMessage());
        }catch (Exception e) {
            // The helper always throws, so an exception reaching this catch never falls through to
            // the success return below.
            multipleExceptionChecker(e);
            logger.error(MsgKey.VVOL_DATASTORES_EDIT_ERROR.localize());
        }
        logger.info("REST API modifyDatastore() executed successfully.");
        return response;         
        
    }

    /**
     * Every branch throws, so this method never returns normally. A VscApiException is rebuilt
     * with its own code and message. A RemoteAccessException gets the RemoteException code.
     * Anything else, including a NullPointerException, becomes the generic edit error.
     */
    private void multipleExceptionChecker(Exception e) throws VscApiException {
        if(e instanceof VscApiException){
            VscApiException vscApiException = (VscApiException) e ;
            logger.error("VscApiException in modifyDatastore() " + vscApiException.getErrorMessage());
            throw new VscApiException(vscApiException.getErrorCode(), vscApiException.getErrorMessage());
        }else if ( e instanceof RemoteAccessException){
            RemoteAccessException re = (RemoteAccessException) e;
            logger.error("RemoteAccessException in modifyDatastore() " + re.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), re.getLocalizedMessage());
        }
        else if (e instanceof NullPointerException) {
            logger.error("NullPointerException in modifyDatastore() " + e.getLocalizedMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VvolModifyDatastoreError.errorCodeLevel(),
                    MsgKey.VVOL_DATASTORES_EDIT_ERROR.localize());
        }
        else{
            logger.error("General Exception in modifyDatastore() " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VvolModifyDatastoreError.errorCodeLevel(),
                    MsgKey.VVOL_DATASTORES_EDIT_ERROR.localize());
        }
        
    }
    

    /**
     * Validates that the spec is present, names a datastore moref and modifies at least one property.
     * 
     * @param datastoreSpec the datastore spec to validate
     */
    private void validateProvisionDatastoreSpec(ProvisionDatastoreSpec datastoreSpec) throws ApiException,VscApiException{
        // A null spec raises an ApiException rather than a VscApiException, so the caller maps it
        // to a DatastoreException.
        if(datastoreSpec == null){
            logger.error(MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                    MsgKey.PROVISIONDATASTORESPEC_DATASTORESPEC.localize(),datastoreSpec));
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                    MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                            MsgKey.PROVISIONDATASTORESPEC_DATASTORESPEC.localize(),datastoreSpec));
        }
        // Blank includes whitespace-only. The moref is the one field that is always required.
        if(StringUtils.isBlank(datastoreSpec.getDatastoreMoref())){
            logger.debug(MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                    MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                    MsgKey.PROVISIONDATASTORESPEC_DATASTOREMOREF.localize(),datastoreSpec.getDatastoreMoref())));
            throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), 
                    MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                    MsgKey.PROVISIONDATASTORESPEC_DATASTOREMOREF.localize(),datastoreSpec.getDatastoreMoref()));
        }
        
        // At least one of the profile, name or description must be non-blank. A request that sets
        // only the description passes.
        if(StringUtils.isBlank(datastoreSpec.getDefaultStorageCapabilityProfile()) && StringUtils.isBlank(datastoreSpec.getName())
                && StringUtils.isBlank(datastoreSpec.getDescription())){
            logger.debug(MsgKey.NO_PRORERTY_MODIFIED_ERROR.localize());
            throw new VscApiException(NvpfApplicationErrorCodes.DefaultCapabilityProfileReqError.errorCodeLevel(),
                    MsgKey.NO_PRORERTY_MODIFIED_ERROR.localize());
        }
        
    }

    /**
     * REST API to list storages that can be removed from Datastore.
     * 
     * @param sessionId String session id
     * @param datastoreMoref String datastoreMoref
     * @return the removable FlexVols with a status message
     */
    @ApiOperation(value = "List storage that can be removed from Datastore." , notes = "This API list storage FlexVol(s).",response = FlexVolSCPResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/flexvolume", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator (privilegeKey="NETAPP_DATASTORE_MODIFY")
    public FlexVolSCPResponse getRemovableStorageByMoref(@RequestHeader(value="vmware-api-session-id", required=true) String sessionId,
            @RequestHeader(value="datastoreMoref", required=true) String datastoreMoref) throws VscApiException {
        logger.info("REST API getRemovableStorageByMoref() entered.");
        FlexVolSCPResponse response = new FlexVolSCPResponse();
        try {
            
            // check request headers
            if(StringUtils.isBlank(datastoreMoref)){
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error( msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }
         
            // The service result is stored as returned, with no null or empty handling.
            response.setFlexVolSCPArr(kaminoService.getRemovableStorageByMoref(datastoreMoref, sessionId));
                 
        }catch(InvalidRequestException e){
            logger.error("InvalidRequestException in getRemovableStorageByMoref() " + MsgKey.INVALID_REQUEST.localize()+e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(),MsgKey.INVALID_REQUEST.localize()+e.getErrorMessage());
        } catch(ApiException e){
            logger.error("ApiException in getRemovableStorageByMoref() " + e.getLocalizedMessage());
            throw new DatastoreException(e.getErrorCode(),e.getLocalizedMessage());
        }catch (Exception e) {
            if(e instanceof VscApiException){
                VscApiException vscApiException = (VscApiException) e ;
                logger.error("VscApiException in getRemovableStorageByMoref() " + vscApiException.getErrorMessage());
                throw new VscApiException(vscApiException.getErrorCode(), vscApiException.getErrorMessage());
            }else if ( e instanceof RemoteAccessException){
                RemoteAccessException re = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getRemovableStorageByMoref() " + re.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), re.getLocalizedMessage());
            }
            else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in getRemovableStorageByMoref() " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetRemovableStorageByDatastoreMorefError.errorCodeLevel(),
                        MsgKey.REMOVABLESTORAGE_MOREF_ERROR.localize("Null Pointer exception"));
            }
            else{
                logger.error("General Exception in getRemovableStorageByMoref() " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetRemovableStorageByDatastoreMorefError.errorCodeLevel(),
                        MsgKey.REMOVABLESTORAGE_MOREF_ERROR.localize(e.getMessage()));
            }
           
        }
        // This is reached only on success, since every catch branch above throws.
        response.setResponseMessage(MsgKey.REMOVABLESTORAGE_MOREF_SUCCESS.localize(datastoreMoref));
        logger.info("REST API getRemovableStorageByMoref() executed successfully.");
        return response;
    }

}
