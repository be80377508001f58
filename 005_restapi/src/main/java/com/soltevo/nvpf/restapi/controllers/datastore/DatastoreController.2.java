package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.datastore.TraditionalDatastore;
import com.soltevo.nvpf.api.model.datastore.VvolDatastore;
import com.soltevo.nvpf.api.model.perf.dashboard.DataStorePerformanceMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DatastorePerformanceMetricsObj;
import com.soltevo.nvpf.api.modelv2.datastore.VvolDatastoreV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.DatastoreCluster;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.datastore.DatastoresListResponse;
import com.soltevo.nvpf.restapi.modelv2.DatastoreType;
import com.soltevo.nvpf.restapi.modelv2.datastore.DatastoreClustersResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.Datastores;
import com.soltevo.nvpf.restapi.modelv2.datastore.DatastoresListResponseV2;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/*
 * REST endpoints for listing datastore clusters, VVol datastores and datastores, plus helpers
 * that gather traditional and VVol datastore data and fill in controller parameters.
 */
@Controller
@Api(tags = {"Datastore"}, description = "Datastore provisioning and its capabilities.")
public class DatastoreController
{
    
    @Autowired
    KaminoApiService kaminoService;
    
    @Autowired
    ExoforceApiService exoforceApiService;
    
    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;
    
    // Logger instance to log the error and debug messages.
    private static Logger logger = Logger.getLogger(DatastoreController.class);
    
    
    @ApiOperation(value = "API to retrieve the list of Datastore Clusters.", response = DatastoreClustersResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore-clusters", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
    public @ResponseBody DatastoreClustersResponse getDatastoreClustersList(
                        @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
                        @RequestParam(name = "target-moref", required = true) String targetMoref,
                        @RequestParam(name = "datastore-type", required = true) DatastoreType datastoreType)
    throws VscApiException 
    {
        String responseMessage = StringUtils.EMPTY;
        logger.info("Invoking Rest API: getDatastoreClustersList."+datastoreType.toString());
        
        DatastoreClustersResponse datastoreClustersResponse = new DatastoreClustersResponse();
        
        try {
            // Validations of parameters.
            // 1) targetMoref
            if(StringUtils.isBlank(targetMoref)) {
                    throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersMorefBlankError.errorCodeLevel(), 
                            MsgKey.DATASTORECLUSTERS_TARGET_MOREF_BLANK_ERROR.localize());
            }
            
            // 2) datastoreType
            if(StringUtils.isBlank(datastoreType.toString())) {
                    throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersDatastoreTypeBlankError.errorCodeLevel(), 
                            MsgKey.DATASTORECLUSTERS_DATASTORETYPE_BLANK_ERROR.localize());
            }
            // Only NFS and VMFS clusters are listed. Any other DatastoreType value is rejected
            // here, before the service is called.
            if (!(datastoreType == DatastoreType.NFS || datastoreType == DatastoreType.VMFS)) {
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersInvalidDatastoreTypeError.errorCodeLevel(), 
                    MsgKey.DATASTORECLUSTERS_INVALID_DATASTORETYPE_ERROR.localize());            
            }
            
            List<DatastoreCluster> results = kaminoService.getDatastoreClustersList(sessionHolder.getSession(), targetMoref, datastoreType.toString());
            
            datastoreClustersResponse.setDatastoreClusters(results);
            responseMessage = MsgKey.DATASTORECLUSTERS_SUCCESS.localize();
            datastoreClustersResponse.setResponseMessage(responseMessage);
            
        } catch (Exception exception) {
        	// Every failure, including the VscApiExceptions thrown by the validations above, is
        	// caught here and rethrown. The known types keep their error code and message. All
        	// other types map to a cluster-specific error code.
        	if (exception instanceof InvalidRequestException) {
        		InvalidRequestException invalidReqException = (InvalidRequestException) exception;
        		
        		responseMessage = MsgKey.INVALID_REQUEST.localize() + invalidReqException.getErrorCode();
        		logger.error("InvalidRequestException in getDatastoreClustersList: "+responseMessage);
        		throw new InvalidRequestException(invalidReqException.getErrorCode() ,invalidReqException.getErrorMessage());
        	 }
            else if (exception instanceof VscApiException) {
                VscApiException vscApiException = (VscApiException)exception;
                logger.error("VscApiException in getDatastoreClustersList: "+vscApiException.getErrorMessage());
                throw new VscApiException(vscApiException.getErrorCode(), vscApiException.getErrorMessage());
            }
        	else if (exception instanceof ApiException) {
                ApiException apiException=(ApiException)exception;
                logger.error("ApiException in getDatastoreClustersList: "+apiException.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersGenericError.errorCodeLevel(), apiException.getLocalizedMessage());
            }

            else if (exception instanceof RemoteAccessException)
            {
                RemoteAccessException remoteAccessException=(RemoteAccessException)exception;
                logger.error("RemoteAccessException in getDatastoreClustersList: "+remoteAccessException.getMessage());
                // Remote access failures get their own error code, so callers can tell a backend
                // connection problem apart from a generic cluster error.
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remoteAccessException.getLocalizedMessage());
            }
            else if (exception instanceof NullPointerException) 
            {
                logger.error("NullPointerException in getDatastoreClustersList: "+exception.getLocalizedMessage());
                // A NullPointerException is reported with a fixed internal-error message rather
                // than its own message, which is often empty.
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersGenericError.errorCodeLevel(),
                        MsgKey.DATASTORECLUSTERS_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
            }
            else {
                // Only this branch logs the stack trace, because the exception type is otherwise
                // unknown.
                logger.error("General Exception in getDatastoreClustersList: "+exception.getMessage(), exception);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersGenericError.errorCodeLevel(),
                                        MsgKey.DATASTORECLUSTERS_GENERIC_ERROR.localize(exception.getMessage()));
            }        
        }
        logger.info("REST API getDatastoreClustersList: executed successfully.");
        return datastoreClustersResponse;
    }
    @ApiOperation(value = "Get all Vvol datastores details", 
            notes = "This API will list both mounted and unmounted datastores.<br> Acceptable value for datastore-type is 'VVOL'.",
            response = DatastoresListResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/datastore", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody
    DatastoresListResponse getVvolDatastoresList(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "datastore-type", required = true) String datastoreType,
            @RequestHeader(value = "name", required = false) String dataStorename) 
    throws VscApiException
    {        
        VCenterInfo vcIdentifier = new VCenterInfo();
        // The session id is used as the vCenter GUID when the VVol datastores are looked up.
        vcIdentifier.setVcGuid(sessionId);
        List<VvolDatastore> dsList = null;
        DatastoresListResponse datastoresListResponse = new DatastoresListResponse();
        try {
            /*
             * Reject the request when "datastore-type" is empty or contains any value other than "vvol"
             */
            if (null == datastoreType || datastoreType.isEmpty()) {
                String message = MsgKey.DATASTORE_TYPE_BLANK.localize();
                logger.error(message);
                throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), 
                        message);
            } else if (!datastoreType.equalsIgnoreCase("vvol")) {
                String message = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
                logger.error(message);
                throw new ApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), 
                        message);
            }
            
            if (StringUtils.isBlank(dataStorename)) {
                logger.debug("Invoking Rest API: getVvolDatastoresList.");
                dsList = kaminoService.getVvolDatastoresList(vcIdentifier);
                // An empty result is reported as an error rather than as an empty list, with a
                // different code for "none at all" and "none with this name".
                if(dsList.isEmpty()){
                    String message = MsgKey.VVOL_DATASTORES_NOT_FOUND.localize();
                    logger.error(message);
                    throw new ApiException(NvpfApplicationErrorCodes.NoVvolDatastoreFoundError.errorCodeLevel(), 
                            message);
                }
            } else {
                logger.debug("Invoking Rest API: getVvolDatastoreByName.");
                dsList = kaminoService.getVvolDatastoreByName(dataStorename, vcIdentifier);
                if(dsList.isEmpty()){
                    String message = MsgKey.VVOL_DATASTORES_NAME_NOT_FOUND.localize();
                    logger.error(message);
                    throw new ApiException(NvpfApplicationErrorCodes.NoMatchingVvolDatastoreFoundError.errorCodeLevel(), 
                            message);
                }
            }
            // When this point is reached, the list is non-empty, because an empty list has already
            // thrown above.
            if(dsList != null && dsList.size() > 0){
                datastoresListResponse.setDatastoresList(dsList);
            }
        } catch (ApiException apiEx) {
            logger.error(apiEx.getLocalizedMessage());
            throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
        } catch (Exception ex) {
            logger.error(ex.getLocalizedMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VvolDatastoreServerError.errorCodeLevel(), 
                    MsgKey.VVOL_DATASTORES_ERROR.localize());
        }
        String responseMessage = MsgKey.VVOL_DATASTORES_SUCCESS.localize();
        logger.debug(responseMessage);
        datastoresListResponse.setResponseMessage(responseMessage);
        return datastoresListResponse;
    }
    
    
    @ApiOperation(value = "Get all Vvol datastores details", 
            notes = "This API will list both mounted and unmounted datastores.<br> Acceptable value for datastore-type is 'VVOL'.",
            response = Datastores.class, consumes = "application/json, application/xml",
            produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/hosts/datastores", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    public @ResponseBody
    Datastores getVvolDatastoresListV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestParam(name = "datastore-type", required = true) String datastoreType,
            @RequestParam(value = "name", required = false) String dataStorename) 
    throws VscApiException
    {        
        VCenterInfo vcIdentifier = new VCenterInfo();
        vcIdentifier.setVcGuid(sessionId);
        List<VvolDatastore> dsList = null;
        Datastores datastoresListResponse = new Datastores();
        try {
            /*
             * Reject the request when "datastore-type" is empty or contains any value other than "vvol"
             */
            if (null == datastoreType || datastoreType.isEmpty()) {
                String message = MsgKey.DATASTORE_TYPE_BLANK.localize();
                logger.error(message);
                throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), 
                        message);
            } else if (!datastoreType.equalsIgnoreCase("vvol")) {
                String message = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
                logger.error(message);
                throw new ApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), 
                        message);
            }
            
            if (StringUtils.isBlank(dataStorename)) {
                logger.debug("Invoking Rest API: getVvolDatastoresList.");
                dsList = kaminoService.getVvolDatastoresList(vcIdentifier);
                if(dsList.isEmpty()){
                    String message = MsgKey.VVOL_DATASTORES_NOT_FOUND.localize();
                    logger.error(message);
                    throw new ApiException(NvpfApplicationErrorCodes.NoVvolDatastoreFoundError.errorCodeLevel(), 
                            message);
                }
            } else {
                logger.debug("Invoking Rest API: getVvolDatastoreByName.");
                dsList = kaminoService.getVvolDatastoreByName(dataStorename, vcIdentifier);
                if(dsList.isEmpty()){
                    String message = MsgKey.VVOL_DATASTORES_NAME_NOT_FOUND.localize();
                    logger.error(message);
                    throw new ApiException(NvpfApplicationErrorCodes.NoMatchingVvolDatastoreFoundError.errorCodeLevel(), 
                            message);
                }
            }
            if(dsList != null && dsList.size() > 0){
                datastoresListResponse.setRecords(dsList);
                // The count is set together with the records. When nothing is found, an error is
                // thrown instead, so the count is never set to zero here.
                datastoresListResponse.setNumRecords(dsList.size());
            }
        } catch (ApiException apiEx) {
            logger.error(apiEx.getLocalizedMessage());
            throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
        } catch (Exception ex) {
            logger.error(ex.getLocalizedMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VvolDatastoreServerError.errorCodeLevel(), 
                    MsgKey.VVOL_DATASTORES_ERROR.localize());
        }
        // In this version the success message is only logged and is not placed on the response.
        String responseMessage = MsgKey.VVOL_DATASTORES_SUCCESS.localize();
        logger.debug(responseMessage);
        return datastoresListResponse;
    }
    
    
    @ApiOperation(value = "Get datastores details", 
            notes = "This API will list both mounted and unmounted datastores."
                    + "<br> Acceptable values for datastore-type are'TRADITIONAL'&'VVOL'.", response = DatastoresListResponseV2.class,
            consumes = "application/json,application/xml", produces = "application/json,application/xml")
    @RequestMapping(value = "/2.0/admin/datastore", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    public @ResponseBody
    DatastoresListResponseV2 getDatastoresList(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "datastore-type", required = false) String datastoreType,
            @RequestParam(value = "datastoreMorefs" ,required = false)List<String> datastoreMorefs)
    throws VscApiException{
        VCenterInfo vcIdentifier = new VCenterInfo();
        vcIdentifier.setVcGuid(sessionId);
        logger.info("Invoking Rest API: getDatastoresList.");
        DatastoresListResponseV2 datastoresListResponse = new DatastoresListResponseV2();
        List<VvolDatastoreV2> vvolDatastoreV2List = new ArrayList<>();
        List<TraditionalDatastore> dsList=new ArrayList<>();
        try   {
           // With no datastore type, both traditional and VVol datastores are returned. Passing
           // morefs narrows both kinds to those morefs.
           if(StringUtils.isEmpty(datastoreType)){
                    //Get all the traditional and VVol datastores if datastoreMorefs is not passed
                    if(CollectionUtils.isEmpty(datastoreMorefs)){
                        logger.info("Invoking Rest API:datastoreType && datastoreMorefs are not passed");
                        // The list is fetched twice, once to test for null and once to keep. A
                        // null result leaves the empty list created above, so the response never
                        // carries a null VVol list from this path.
                        if(kaminoService.getVvolDatastoresV2List(vcIdentifier)!=null){
                        vvolDatastoreV2List = kaminoService.getVvolDatastoresV2List(vcIdentifier);
                        }
                         // With no morefs given, the traditional morefs come from the performance
                         // report rather than from the request.
                         datastoreMorefs=getTraditionalDatastoreMorefs(datastoreMorefs);
                    setTraditionalDatastore(datastoreMorefs,datastoresListResponse);
                       
                    }
                    else{
                        //Get traditional and VVol datastores by morefs if morefs are passed
                        logger.info("Invoking Rest API: datastoreType==null ");
                        setTraditionalDatastore(datastoreMorefs,datastoresListResponse);
                        // The same morefs go to both the traditional and the VVol lookups. Each
                        // lookup returns only the datastores of its own kind that it finds.
                        getVvolDatastoreByMoref(datastoreMorefs, vcIdentifier, vvolDatastoreV2List);
                    }
                    // The root parameters are filled in only after every VVol datastore has been
                    // collected, so each one in the response carries them.
                    populateRootParameters(vcIdentifier, vvolDatastoreV2List);
                    datastoresListResponse.setVvoldatastoreList(vvolDatastoreV2List);
             } else {
               //validate datastore type
               validateDatastoreType(datastoreType);
                // Any type other than "vvol" or "traditional" (compared ignoring case) that gets
                // past validateDatastoreType returns a response with neither list set.
                if (datastoreType.equalsIgnoreCase("vvol")) {
                    // The inner catch blocks turn any non-ApiException failure into the
                    // VVol-specific or traditional-specific server error. Without them, such a
                    // failure would escape the outer catch, which handles only ApiException.
                    try {
                        if (CollectionUtils.isEmpty(datastoreMorefs)) {
                            logger.info("Invoking Rest API: getVvolDatastoresV2List.");
                            if(kaminoService.getVvolDatastoresV2List(vcIdentifier)!=null){
                            vvolDatastoreV2List = kaminoService.getVvolDatastoresV2List(vcIdentifier);
                            }

                        } else {
                            logger.info("Invoking Rest API: getVvolDatastoresListByMoref.");
                            getVvolDatastoreByMoref(datastoreMorefs, vcIdentifier, vvolDatastoreV2List);

                        }
                        populateRootParameters(vcIdentifier, vvolDatastoreV2List);
                        datastoresListResponse.setVvoldatastoreList(vvolDatastoreV2List);
                    } catch (ApiException apiEx) {
                        logger.error(apiEx.getLocalizedMessage());
                        throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
                    } catch (Exception ex) {
                        logger.error(ex.getLocalizedMessage());
                        throw new VscApiException(NvpfApplicationErrorCodes.VvolDatastoreServerError.errorCodeLevel(),
                                MsgKey.VVOL_DATASTORES_ERROR.localize());
                    }
                }
                else if(datastoreType.equalsIgnoreCase("traditional")){
                    try {
                        List<String> moRefs = new ArrayList<>();
                    //Get traditional datastores by morefs, or all of them if no morefs are passed
                    if (CollectionUtils.isEmpty(datastoreMorefs)) {
                       // Only fills morefs from the performance report when none were passed.
                       // Passed morefs are used as given.
                       datastoreMorefs = getTraditionalDatastoreMorefs(datastoreMorefs);
                    } 
                    setTraditionalDatastore(datastoreMorefs,datastoresListResponse);
                 } catch (ApiException apiEx) {
                    logger.error(apiEx.getLocalizedMessage());
                    throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
                } catch (Exception ex) {
                    logger.error(ex.getLocalizedMessage());
                    throw new VscApiException(NvpfApplicationErrorCodes.TraditionalDatastoreServerError.errorCodeLevel(), 
                            MsgKey.TRADITIONAL_DATASTORE_ERROR.localize());
                }
                } 
            }
           
        } catch (ApiException apiEx) {
            logger.error(apiEx.getLocalizedMessage());
            throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
        }
        logger.info("DatastoreController#getDatastoresList executed successfully.");
        return datastoresListResponse;
        
    }

    // Appends into the caller's list, so the VVol datastores found for every moref end up in the
    // one list that goes into the response. A moref that matches nothing adds nothing and raises
    // no error.
    private void getVvolDatastoreByMoref(List<String> datastoreMorefs, VCenterInfo vcIdentifier, List<VvolDatastoreV2> dsLists) throws ApiException {
        for(String datastoreMoref:datastoreMorefs){
                        List<VvolDatastoreV2> dLists=new ArrayList<>();
                        // The full VVol list is fetched only as a non-null check. When it is null,
                        // the moref lookup is skipped and this moref contributes an empty list.
                        if(kaminoService.getVvolDatastoresV2List(vcIdentifier)!=null){
                    dLists = kaminoService.getVvolDatastoreByMoref(datastoreMoref, vcIdentifier);
                        }
                    for(VvolDatastoreV2 dList:dLists){
                    dsLists.add(dList);
                }
    }

    }

    // Builds the traditional moref list from the datastore performance report, taking one moref
    // value per metrics entry. When the report is null, the list passed in comes back unchanged,
    // which may be empty or null.
    private List<String> getTraditionalDatastoreMorefs(List<String> datastoreMorefs) throws ApiException {
        DataStorePerformanceMetricsReportInfo dataStorePerformanceMetricsReport=exoforceApiService.getDatastoresPerfReportDetails(sessionHolder.getSession());
        if(dataStorePerformanceMetricsReport!=null){
        datastoreMorefs=dataStorePerformanceMetricsReport.getDsPerfMetrics().stream().map(DatastorePerformanceMetricsObj::getMorValue).collect(Collectors.toList());
        }
        return datastoreMorefs;
    }

    
    private void setTraditionalDatastore(
            List<String> datastoreMorefs,DatastoresListResponseV2 datastoresListResponse)
            throws ApiException {
        List<String> moRefs = new ArrayList<>();
        for(String datastoremoref: datastoreMorefs){
            // The service expects morefs qualified with the "Datastore:" type prefix. For example,
            // "datastore-12" becomes "Datastore:datastore-12". An empty input list sends an empty
            // list to the service.
            datastoremoref="Datastore:"+datastoremoref;
            moRefs.add(datastoremoref);
        }
        List<TraditionalDatastore> datastores = exoforceApiService.getTraditionalDatastoreDetails(sessionHolder.getSession(), moRefs);
        datastoresListResponse.setTraditionalDatastoreList(datastores);
    }

      
    /**
    * Fills in the controller IP, SVM name, vserver UUID and storage name of each VVol datastore.
    *
    * @param vcIdentifier
    * @param dsList
    * @throws VscApiException
    */
   private void populateRootParameters(VCenterInfo vcIdentifier, List<VvolDatastoreV2> dsList) throws VscApiException {
           logger.info("DatastoreController#populateRootParameters() is called.");

           if (dsList != null && dsList.size() > 0) {
               // Take the controller IP of the first flex volume with a named storage controller
               // as the datastore's controller IP.
               for (VvolDatastoreV2 vvolDs : dsList) {
                   List<FlexVolV2> flexVolumes = vvolDs.getFlexvols();
                   if (flexVolumes != null && flexVolumes.size() > 0) {
                       for (FlexVolV2 flexVolume : flexVolumes) {
                           if (flexVolume != null && flexVolume.getStorageController() != null
                                   && StringUtils.isNotBlank(flexVolume.getStorageController().getName()) 
                                   && StringUtils.isNotBlank(flexVolume.getStorageController().getControllerIp())) {
                               vvolDs.setControllerIp(flexVolume.getStorageController().getControllerIp());
                               vvolDs.setSvmName(flexVolume.getStorageController().getName());
                               vvolDs.setVserverUuid(flexVolume.getStorageController().getControllerUuid());
                               // The storage name is looked up by the same controller IP that was
                               // just set, so both fields describe the same controller.
                               populateStorageNameV2(flexVolume.getStorageController().getControllerIp(), vcIdentifier, vvolDs);
                               // Stops at the first qualifying flex volume, so later volumes on
                               // other controllers never override the values already set.
                               break;
                           }
                       }
                   }
               }
           }
            logger.info("DatastoreController#populateRootParameters() executed successfully.");
          }
   
}
