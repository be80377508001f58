package com.soltevo.nvpf.restapi.controllers.datastore;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.CreateDataStoreRequest;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCategory;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.datastore.CreateDataStoreResponse;
import com.soltevo.nvpf.restapi.model.datastore.CreateDatastoreTaskStatus;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@Api(tags = {"Datastore"},
        description = "Datastore provisioning and its capabilities.")
public class DatastoreController {
    @Autowired
    KaminoApiService kaminoService;
    @Autowired
    protected ServiceMediator mediator;
    @Autowired
    protected ApiUtil apiUtil;

    private static Logger logger = Logger.getLogger(DatastoreController.class);

    private static final String VVOL = "vvol";

    @ApiOperation(value = "Create datastore.", notes = " Acceptable value for datastoreType is \'VVOL\'.", response = CreateDataStoreResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/datastore", method = RequestMethod.POST)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public CreateDataStoreResponse createDataStore(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody CreateDataStoreRequest request) throws VscApiException {
        apiUtil.validateCreateDatastoreRequestParameters(request);
        logger.error("DataStore Type:" + DatastoreCategory.VVOL.toString());
        logger.error("DataStore Type passed:" + request.getDataStoreType());
        if(request.getDataStoreType().equalsIgnoreCase(DatastoreCategory.VVOL.toString()) ||
                (request.getDataStoreType().equalsIgnoreCase(DatastoreCategory.TRAD.toString())))    {
            //Valid datastore type is specified
        } else {
            //Invalid datastore type specified
            logger.error("createDataStore:Invalid datastore type specified");
            throw new InvalidRequestException(NvpfApplicationErrorCodes.CreateDataStoreInvalidType.errorCodeLevel(),
                    MsgKey.DATASTORE_INVALID_TYPE.localize());
        }
        if(request.getDataStoreType().equalsIgnoreCase(DatastoreCategory.TRAD.toString())) {
            //Traditional datastore type is currently not supported
            logger.error("createDataStore:Traditional Datastore type not supported");
            throw new InvalidRequestException(NvpfApplicationErrorCodes.CreateDataStoreTradTypeNotSupported.errorCodeLevel(),
                    MsgKey.DATASTORE_TRAD_TYPE_NOT_SUPPORTED.localize());
        }
        final CreateDataStoreResponse response = new CreateDataStoreResponse();
        ArrayList<String> profileNamesList = new ArrayList<String>();
        for(Map.Entry<String, String> entry : request.getFlexVolSCPMap().entrySet()) {
            profileNamesList.add(entry.getValue());
        }
        if(!profileNamesList.contains(request.getDefaultSCP())) {
            //Default profile specified is not present in volume profiles list
            logger.error("createDataStore:Default profile not part of volume profiles");
            throw new VscApiException(NvpfApplicationErrorCodes.CreateDataStoreDefaultProfileNotFoundInList.errorCodeLevel(),
                    MsgKey.DATASTORE_DEFAULT_PROFILE_NOT_FOUND_IN_LIST.localize());
        }
        List<String> profiles = apiUtil.checkProfilesExist(profileNamesList);
        if(profiles.size() > 0) {
            logger.error("Following profiles do not exist, profiles:" + profiles);
            throw new ResourceNotFoundException(
                    Long.valueOf(NvpfApplicationErrorCodes.CreateDataStoreProfilesNotFound.errorCodeLevel()),
                    MsgKey.DATASTORE_PROFILES_DONT_EXIST.localize(profiles.toString().replace("[", "").replace("]","")));
        }
        VCenterInfo vcIdentifier = new VCenterInfo();
        vcIdentifier.setVcGuid(sessionId);
        try {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, 20);
            CreateDatastoreTaskStatus taskStatus = new CreateDatastoreTaskStatus();
            Long taskStatusId = TaskStatus.getNextId();
            taskStatus.setId(taskStatusId);
            taskStatus.setTaskExpirationTime(cal.getTime());
            taskStatus.setOperationName(ServiceId.CreateDatastore);
            ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
                    ServiceId.CreateDatastore,
                    new WsCallable<Void>(ServiceId.CreateDatastore, taskStatus) {

                        @Override
                        public Void doWsCall() throws ApiException {
                            try {
                                /*
                                 * Create the datastore on the server side.
                                 */
                                CreateDatastoreTaskStatus status = (CreateDatastoreTaskStatus) this.taskStatus;
                                status.setStatus(OperationStatus.STARTED);
                                status.setContainerId(kaminoService.createDatastore(request, vcIdentifier));
                                status.setStatus(OperationStatus.COMPLETE);
                            } catch (ApiException ex) {
                                logger.error("Exception in createDataStore: "+ex.getMessage());
                                this.taskStatus.setStatus(OperationStatus.FAILED);
                                this.taskStatus.setErrorMessage(ex.getMessage());
                                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            return null;
                        }

                    });

            mediator.handleRequest(wrapper);
            mediator.addTask(taskStatus.getId(), taskStatus);
            response.setTaskId(taskStatusId);
            response.setResponseMessage(MsgKey.DATASTORE_CREATED_INPROGRESS.localize());
        } catch (ApiException e) {
            logger.error("Exception in createDataStore: "+e.getMessage());
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        } catch (Exception e) {
            logger.error("General Exception in createDataStore: "+e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VpServerException
                    .errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;
    }

    @ApiOperation(value = "Create datastore.", notes = " Acceptable value for datastoreType is \'VVOL\'.", response = Task.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/hosts/datastores", method = RequestMethod.POST)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
    public Task createDataStoreV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody CreateDataStoreRequest request) throws VscApiException {
        apiUtil.validateCreateDatastoreRequestParameters(request);
        logger.error("DataStore Type:" + DatastoreCategory.VVOL.toString());
        logger.error("DataStore Type passed:" + request.getDataStoreType());
        if(request.getDataStoreType().equalsIgnoreCase(DatastoreCategory.VVOL.toString()) ||
                (request.getDataStoreType().equalsIgnoreCase(DatastoreCategory.TRAD.toString())))    {
            //Valid datastore type is specified
        } else {
            //Invalid datastore type specified
            logger.error("createDataStore:Invalid datastore type specified");
            throw new InvalidRequestException(NvpfApplicationErrorCodes.CreateDataStoreInvalidType.errorCodeLevel(),
                    MsgKey.DATASTORE_INVALID_TYPE.localize());
        }
        if(request.getDataStoreType().equalsIgnoreCase(DatastoreCategory.TRAD.toString())) {
            //Traditional datastore type is currently not supported
            logger.error("createDataStore:Traditional Datastore type not supported");
            throw new InvalidRequestException(NvpfApplicationErrorCodes.CreateDataStoreTradTypeNotSupported.errorCodeLevel(),
                    MsgKey.DATASTORE_TRAD_TYPE_NOT_SUPPORTED.localize());
        }
        final Task response = new Task();
        ArrayList<String> profileNamesList = new ArrayList<String>();
        for(Map.Entry<String, String> entry : request.getFlexVolSCPMap().entrySet()) {
            profileNamesList.add(entry.getValue());
        }
        if(!profileNamesList.contains(request.getDefaultSCP())) {
            //Default profile specified is not present in volume profiles list
            logger.error("createDataStore:Default profile not part of volume profiles");
            throw new VscApiException(NvpfApplicationErrorCodes.CreateDataStoreDefaultProfileNotFoundInList.errorCodeLevel(),
                    MsgKey.DATASTORE_DEFAULT_PROFILE_NOT_FOUND_IN_LIST.localize());
        }
        List<String> profiles = apiUtil.checkProfilesExist(profileNamesList);
        if(profiles.size() > 0) {
            logger.error("Following profiles do not exist, profiles:" + profiles);
            throw new ResourceNotFoundException(
                    Long.valueOf(NvpfApplicationErrorCodes.CreateDataStoreProfilesNotFound.errorCodeLevel()),
                    MsgKey.DATASTORE_PROFILES_DONT_EXIST.localize(profiles.toString().replace("[", "").replace("]","")));
        }
        VCenterInfo vcIdentifier = new VCenterInfo();
        vcIdentifier.setVcGuid(sessionId);
        try {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, 20);
            CreateDatastoreTaskStatus taskStatus = new CreateDatastoreTaskStatus();
            Long taskStatusId = TaskStatus.getNextId();
            taskStatus.setId(taskStatusId);
            taskStatus.setTaskExpirationTime(cal.getTime());
            taskStatus.setOperationName(ServiceId.CreateDatastore);
            ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
                    ServiceId.CreateDatastore,
                    new WsCallable<Void>(ServiceId.CreateDatastore, taskStatus) {

                        @Override
                        public Void doWsCall() throws ApiException {
                            try {
                                /*
                                 * Create the datastore on the server side.
                                 */
                                CreateDatastoreTaskStatus status = (CreateDatastoreTaskStatus) this.taskStatus;
                                status.setStatus(OperationStatus.STARTED);
                                status.setContainerId(kaminoService.createDatastore(request, vcIdentifier));
                                status.setStatus(OperationStatus.COMPLETE);
                            } catch (ApiException ex) {
                                logger.error("Exception in createDataStore: "+ex.getMessage());
                                this.taskStatus.setStatus(OperationStatus.FAILED);
                                this.taskStatus.setErrorMessage(ex.getMessage());
                                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            return null;
                        }

                    });

            mediator.handleRequest(wrapper);
            mediator.addTask(taskStatus.getId(), taskStatus);
            response.setTaskId(taskStatusId);
            logger.debug(MsgKey.DATASTORE_CREATED_INPROGRESS.localize());
        } catch (ApiException e) {
            logger.error("Exception in createDataStore: "+e.getMessage());
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        } catch (Exception e) {
            logger.error("General Exception in createDataStore: "+e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VpServerException
                    .errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;
    }

    @ApiOperation(value = "Delete datastore.", notes = " Acceptable value for datastore-type is \'VVOL\'.", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/datastore", method = RequestMethod.DELETE)
    @ResponseBody
    public VscApiResponse deleteDatastore(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "datastore-moref", required = true) String datastoreMoref,
            @RequestHeader(value = "datastore-type", required = true) String datastoreType) throws VscApiException {
        logger.info("REST API DeleteDataStore entered .");
        String msg;
        VscApiResponse response = new VscApiResponse();
        try {
            validateDatastoreType(datastoreType);

            if (datastoreMoref == null || datastoreMoref.isEmpty()) {
                msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.debug(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }

            kaminoService.deleteVvolDatastore(datastoreMoref,sessionId);

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in deleteDatastore: "+MsgKey.INVALID_REQUEST.localize()+e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(),
                    MsgKey.INVALID_REQUEST.localize()+e.getErrorMessage());
        } catch (ApiException api) {
            logger.error("ApiException in deleteDatastore: "+api.getLocalizedMessage());
            throw new DatastoreException(api.getErrorCode(),api.getLocalizedMessage());
        } catch (Exception e) {
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in deleteDatastore: "+api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(),api.getErrorMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in deleteDatastore: "+remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            } else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in deleteDatastore: "+e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.DeleteVvolDatastoreError.errorCodeLevel(),
                        MsgKey.VVOL_DATA_STORES_DELETE_ERROR.localize("Null Pointer exception"));
            } else {
                logger.error("General Exception in deleteDatastore: "+e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.DeleteVvolDatastoreError.errorCodeLevel(),
                        MsgKey.VVOL_DATA_STORES_DELETE_GENERIC_ERROR.localize(e.getMessage()));
            }
        }
        response.setResponseMessage(MsgKey.VVOL_DATA_STORES_DELETE_SUCCESS.localize(datastoreMoref));
        logger.info("REST API deleteDatastore: executed successfully.");
        return response;
    }

    @ApiOperation(value = "Delete VVOL datastore.", notes = " Acceptable value for datastore-type is \'VVOL\'.", consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    @RequestMapping(value = "/2.0/hosts/datastores/{datastore-moref}", method = RequestMethod.DELETE)
    @ResponseStatus(HttpStatus.OK)
    public void deleteDatastoreV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable(value = "datastore-moref", required = true) String datastoreMoref) throws VscApiException {
        logger.info("REST API DeleteDataStore entered .");
        String msg;
        try {
            //v2 supports only VVOL datastore deletion
            if (datastoreMoref == null || datastoreMoref.isEmpty()) {
                msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.debug(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }

            kaminoService.deleteVvolDatastore(datastoreMoref,sessionId);

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in deleteDatastore: "+MsgKey.INVALID_REQUEST.localize()+e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(),
                    MsgKey.INVALID_REQUEST.localize()+e.getErrorMessage());
        } catch (ApiException api) {
            logger.error("ApiException in deleteDatastore: "+api.getLocalizedMessage());
            throw new DatastoreException(api.getErrorCode(),api.getLocalizedMessage());
        } catch (Exception e) {
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in deleteDatastore: "+api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(),api.getErrorMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in deleteDatastore: "+remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            } else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in deleteDatastore: "+e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.DeleteVvolDatastoreError.errorCodeLevel(),
                        MsgKey.VVOL_DATA_STORES_DELETE_ERROR.localize("Null Pointer exception"));
            } else {
                logger.error("General Exception in deleteDatastore: "+e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.DeleteVvolDatastoreError.errorCodeLevel(),
                        MsgKey.VVOL_DATA_STORES_DELETE_GENERIC_ERROR.localize(e.getMessage()));
            }
        }
        logger.debug(MsgKey.VVOL_DATA_STORES_DELETE_SUCCESS.localize(datastoreMoref));
        logger.info("REST API deleteDatastore: executed successfully.");
    }


}
