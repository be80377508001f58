package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.datastore.provisioning.CreateDataStoreRequest;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregate;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregatesForSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageQualityOfService;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreListException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.datastore.CreateDataStoreResponse;
import com.soltevo.nvpf.restapi.model.datastore.CreateDatastoreTaskStatus;
import com.soltevo.nvpf.restapi.modelv2.datastore.DataStoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.TraditionalDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.VvolDatastoreRequest;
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
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = { "Datastore" }, description = "Datastore provisioning and its capabilities.")
public class DatastoreController {

    // Kamino Service to handle Kamino API calls
    @Autowired
    KaminoApiService kaminoService;

    // Service to handle VP calls
    @Autowired
    VasaRegistrationService vpApiService;

    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    protected ServiceMediator mediator;

    @Autowired
    protected ApiUtil apiUtil;

    private static Logger logger = Logger.getLogger(DatastoreController.class);

    // Checks a requested aggregate against the aggregates that can be provisioned for the
    // flexvol's profile on the given cluster and vserver. The profile is looked up by id and
    // passed by name as a one-element array. An empty or null result throws ApiException. An
    // aggregate that is absent from any returned group, or too small, throws
    // InvalidRequestException.
    private void checkForAggregateParameters(String vserverName, String clusterIP, TargetVolumeV2 tv2) throws InvalidRequestException, ApiException {
        StorageCapabilityProfile scp = kaminoService.getProfileById(tv2.getProfileId());
        String scpArray[] = { scp.getName() };
        ProvisionableTargetAggregatesForSCP[] aggregatesArray = kaminoService.getProvisionableTargetAggregatesForSCP(clusterIP, vserverName, scpArray);
        if (aggregatesArray == null || aggregatesArray.length == 0) {
            throw new ApiException(NvpfApplicationErrorCodes.ProvisionableAggregateNoMatchFound.errorCodeLevel(),
                    MsgKey.PROVISIONABLEAGGREGATES_NOT_FOUND.localize());
        } else {
            logger.info("Provisionable TargetAggregates For SCP - Returned: " + aggregatesArray.length + "SCP is " + scp.getName());
            // Every returned group must contain the named aggregate. A match in one group does not
            // excuse a miss in another, so the first group without it ends the check.
            for (ProvisionableTargetAggregatesForSCP pt : aggregatesArray) {
                List<ProvisionableTargetAggregate> aTargetAggregates = pt.getProvisionableTargetAggregates();
                Optional<ProvisionableTargetAggregate> provisionable = aTargetAggregates.stream()
                        .filter(agr -> agr.getName().equals(tv2.getAggrName())).findFirst();
                if (!provisionable.isPresent()) {
                    throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                            MsgKey.DATASTORE_FLEXVOL_CREATE_ERROR_INVALID_AGGRIGATE.localize(tv2.getAggrName(), tv2.getVolumeName(),
                                    scp.getName()));
                } else {
                    ProvisionableTargetAggregate ptFinalObj = provisionable.get();
                    // Size is compared in MB against the aggregate's available size cast to long,
                    // so any fraction is dropped first. For example, 1024 MB requested against
                    // 1023.9 available becomes 1024 > 1023, which rejects the request.
                    if (tv2.getSizeInMB() > (long) ptFinalObj.getSizeAvailable()) {
                        throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                                MsgKey.DATASTORE_FLEXVOL_CREATE_ERROR_AGGREGATE_SIZE_NOT_ENOUGH.localize(tv2.getSizeInMB(),
                                        (long) ptFinalObj.getSizeAvailable()));
                    }
                }
            }
        }
    }

    @ApiOperation(value = "Create VVOL or Traditional datastore.", notes = "This API supports creation of either VVOL or Traditional datastore."
            + "<br> To create VVOL datastore, attribute 'vvolDatastoreRequest' should be use which supports either creation of new flexvol(s) or use existing felxvol(s) for provisioning."
            + "<br> To create Traditional datastore, attribute 'traditionalDatastoreRequest' should be use. "
            + "<br> In case of absense of both the attributes, error will get thrown "
            + "<br> For 'vvolDatastoreRequest' all attributes are mandatory"
            + "<br> For 'traditionalDatastoreRequest' all are mandatory except below conditions:"
            + "<br> For direct vServer support, pass only svmID & no clusterID"
            + "<br> 'profileID' is optional, pass it to support provisioning with policy."
            + "<br> On success, API will return a task id and a message, attribute 'taskId' can be use to track the exact task status."
            + "<br>Once the task shows status as 'Completed' you will get your datastore mounted on your passed ESXi host",
            response = CreateDataStoreResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", "
                    + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", "
                            + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = { "/2.0/admin/create/datastore" }, method = { RequestMethod.POST })
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
    public CreateDataStoreResponse createDataStoreV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody DataStoreRequest requestV2) throws VscApiException, DatastoreListException {
        CreateDataStoreResponse response = new CreateDataStoreResponse();
        // Exactly one of the two request kinds must be present. This check rejects a request with
        // neither, and the next check rejects one with both, so the branch below always sees
        // exactly one.
        if (Objects.isNull(requestV2.getTraditionalDatastoreRequest()) && Objects.isNull(requestV2.getVvolDatastoreRequest())) {
            logger.error("Both vvol and Traditional requests cannot be empty.");
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.INVALID_CREATE_DATASTORE_REQUEST.localize());
        }
        if (Objects.nonNull(requestV2.getTraditionalDatastoreRequest()) && Objects.nonNull(requestV2.getVvolDatastoreRequest())) {
            logger.error("Either vvol and Traditional request is required.");
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.INVALID_CREATE_DATASTORE_REQUEST.localize());
        }
        // A traditional request takes precedence in dispatch. The vvol path is handed the whole
        // request because it reads the nested vvol part itself.
        if (Objects.nonNull(requestV2.getTraditionalDatastoreRequest()))
            response = createTraditionalDatastore(requestV2.getTraditionalDatastoreRequest());
        else
            response = createVVolDatastoreV2(requestV2, sessionId);

        return response;
    }

    // Validates synchronously, then queues an asynchronous create-and-mount task and returns its
    // id at once. Validation errors reach the caller, but failures inside the task are only
    // recorded on the task status. Every ApiException is rethrown as VscApiException with its own
    // code. Any other exception uses the VP server error code.
    public CreateDataStoreResponse createVVolDatastoreV2(DataStoreRequest requestV2, String sessionId)
            throws VscApiException {
        CreateDataStoreResponse response = new CreateDataStoreResponse();
        if (Objects.isNull(requestV2.getVvolDatastoreRequest())) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.INVALID_REQUEST.localize());
        }
        try {
            // The qualified moref is written back into the request before the task is built. The
            // later mount step reads it from the same request object, so it sees the qualified
            // value.
            String qualifiedTargetMoref = qualifyMoref(requestV2.getVvolDatastoreRequest().getTargetMoref());
            VvolDatastoreRequest vvolReq = requestV2.getVvolDatastoreRequest();
            vvolReq.setTargetMoref(qualifiedTargetMoref);

            // Validate that same volume details are not provided twice
            checkNewAndExistingFlevolsDataOccurance(vvolReq.getNewFlexibleVolumes(), vvolReq.getExistingFlexVolList());
            // Profile presence is checked after the duplicate check and before size and autogrow
            // validation. Size and autogrow run only when new flexvols are given, so a request
            // with only existing flexvols skips them.
            checkIfProfileIdIsPresentInRequest(vvolReq.getExistingFlexVolList(), vvolReq.getNewFlexibleVolumes());
            if (StringUtils.isNotBlank(vvolReq.getDescription())) {
                apiUtil.validateDescription(vvolReq.getDescription());
            }
            if (CollectionUtils.isNotEmpty(vvolReq.getNewFlexibleVolumes())) {
                ValidateNewFlexVolSize(vvolReq.getNewFlexibleVolumes());
                apiUtil.validateAutogrow(vvolReq.getNewFlexibleVolumes());
            }

            // Now create vc-identifier with GUID
            VCenterInfo vcIdentifier = new VCenterInfo();
            // The session id is used as the vCenter GUID. The same id is then passed again to the
            // create and mount calls inside the task.
            vcIdentifier.setVcGuid(sessionId);

            // Set the task expiration time to be 20 minutes
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, 20);

            // Create a task Status
            CreateDatastoreTaskStatus taskStatus = new CreateDatastoreTaskStatus();
            // The id is taken before the task is queued so it can be returned to the caller while
            // the task still runs.
            final Long taskStatusId = TaskStatus.getNextId();

            // Set task status info
            taskStatus.setId(taskStatusId);
            taskStatus.setTaskExpirationTime(cal.getTime());
            taskStatus.setOperationName(ServiceId.CreateDatastore);

            // Now add service to the Queue
            ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.CreateDatastore,
                    new WsCallable<Void>(ServiceId.CreateDatastore, taskStatus) {
                        @Override
                        public Void doWsCall() throws ApiException {
                            try {
                                CreateDatastoreTaskStatus status = (CreateDatastoreTaskStatus) taskStatus;
                                status.setStatus(OperationStatus.STARTED);
                                CreateDataStoreRequest reqV1 = null;
                                // Building the create request happens inside the task, not during
                                // the synchronous validation. Errors from that step therefore
                                // appear only as a FAILED task status.
                                reqV1 = createVvolDatastoreWithFlexvolsNewAndExisting(requestV2, sessionId, vcIdentifier);
                                String contiId = kaminoService.createDatastore(reqV1, vcIdentifier);
                                logger.info("VVol Datastore created successfully" + contiId);
                                logger.info("Newly created vvol Ds name is " + vvolReq.getName());
                                // Mounting is attempted only when the create call returns a
                                // non-empty id. If it returns an empty id, the task is still
                                // marked COMPLETE without mounting.
                                if (StringUtil.notEmptyOrNull(contiId)) {
                                    logger.info("Processing for Mounting of datastore on target with moref "
                                            + vvolReq.getTargetMoref());
                                    kaminoService.mountDatastoreOnHost(vvolReq.getName(), vvolReq.getTargetMoref(), contiId,
                                            sessionId);
                                    logger.info("Mounting of VVol Datastore with name: " + vvolReq.getName()
                                            + " completed successfully on target with moref " + vvolReq.getTargetMoref());
                                }
                                status.setStatus(OperationStatus.COMPLETE);
                            } catch (VscApiException | ApiException ex) {
                                logger.error("Exception in createDataStore: " + ex.getMessage());
                                taskStatus.setStatus(OperationStatus.FAILED);
                                taskStatus.setErrorMessage(ex.getMessage());
                                taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            return null;
                        }
                    });

            // Add the service to mediator and mark the task to govern the progress
            mediator.handleRequest(wrapper);
            mediator.addTask(taskStatus.getId(), taskStatus);

            // Return task Id and an in-progress message to the user
            response.setTaskId(taskStatusId);
            response.setResponseMessage(MsgKey.DATASTORE_CREATED_INPROGRESS.localize());
        } catch (ApiException e) {
            logger.error("Exception in createDataStore: ", e);
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        } catch (Exception e) {
            logger.error("General Exception in createDataStore: ", e);
            throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;
    }

    // Validates a traditional datastore request, maps type and protocol into the provisioning
    // spec, applies profile QoS, then queues an asynchronous create. The validation steps run in a
    // fixed order, and the first failure stops the request. Caught exceptions are rethrown as
    // VscApiException, except DatastoreListException, which is rebuilt with its error list.
    private CreateDataStoreResponse createTraditionalDatastore(TraditionalDatastoreRequest request)
            throws VscApiException, DatastoreListException {
        if (Objects.isNull(request)) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.INVALID_REQUEST.localize());
        }
        CreateDataStoreResponse response = new CreateDataStoreResponse();
        StorageCapabilityProfileV2 profile = null;
        ProvisioningDatastoreSpec datstoreSpec = new ProvisioningDatastoreSpec();
        try {
            validateRequestParametersInfo(request);
            validateDatastoreTypeProtocolInfo(request);
            datstoreSpec.setDatastoreType(request.getDatastoreType().toString());
            datstoreSpec.setDatastoreProtocol(request.getProtocol().toString());
            // NFS with version NFS41 overrides both type and protocol to NFS41. That combination
            // may not target a datastore cluster. Other NFS versions keep the values set from the
            // request just above.
            if (request.getDatastoreType().toString().equals("NFS")) {
                if (request.getNfsVersion().equals("NFS41")) {
                    datstoreSpec.setDatastoreType("NFS41");
                    datstoreSpec.setDatastoreProtocol("NFS41");
                    if (StringUtils.isNotBlank(request.getDatastoreClusterMoref())) {
                        throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                                MsgKey.ERROR_NFS_DATASTORE_CUSTER.localize());
                    }
                }
            } else {
                if (request.getDatastoreType().toString().equals("VMFS")) {
                    // VMFS5 maps to the plain VMFS type and VMFS6 to VMFS6. Any other file system
                    // value leaves the type as set from the request.
                    if (request.getVmfsFileSystem().equals("VMFS5")) {
                        datstoreSpec.setDatastoreType("VMFS");
                    } else if (request.getVmfsFileSystem().equals("VMFS6")) {
                        datstoreSpec.setDatastoreType("VMFS6");
                    }
                }
            }

            // Prerequisite and license checks run after the type mapping but before any profile
            // lookup or target resolution.
            validateWorkflowPrerequisites(request);
            validateLicenseErrorsInfo(request);
            // Both throughput limits default to a placeholder. They change only if a QoS profile
            // supplies values.
            datstoreSpec.setMaxThroughputValue("VALUE_NOT_SPECIFIED");
            datstoreSpec.setMinThroughputValue("VALUE_NOT_SPECIFIED");
            // A profile id of null or 0 means no profile. In that case the profile stays null for
            // the controller, aggregate and spec steps below, and the VP service is not consulted.
            if (request.getProfileID() != null && request.getProfileID() != 0) {
                if (!vpApiService.isVpServiceEnabled()) {
                    logger.error("An Exception occured while vpservice is not enabled");
                    throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                            MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
                }
                profile = kaminoService.getProfileByIdV2(request.getProfileID());
                if (Objects.nonNull(profile))
                    validateAndSetQosSettings(profile, datstoreSpec);
            }
            ProvisioningTargetController provisioningController = validateProvisioningTargetControllerInfo(request, profile);
            validateDatastoreNameAgainstVolumeAndLunNamesInfo(request);
            validateAggregateAndVolumeInfo(request, profile);
            ProvisioningDatastoreSpec datstoreSpecifications = createProvisioningDatastoreSpec(request, provisioningController,
                    profile, datstoreSpec);

            // Set the task expiration time to be 20 minutes
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, 20);

            // Create a task Status
            CreateDatastoreTaskStatus taskStatus = new CreateDatastoreTaskStatus();
            final Long taskStatusId = TaskStatus.getNextId();

            // Set task status info
            taskStatus.setId(taskStatusId);
            taskStatus.setTaskExpirationTime(cal.getTime());
            taskStatus.setOperationName(ServiceId.CreateDatastore);

            // Now add service to the Queue
            ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.CreateDatastore,
                    new WsCallable<Void>(ServiceId.CreateDatastore, taskStatus) {
                        @Override
                        public Void doWsCall() throws ApiException {
                            // Set task status as busy now
                            try {
                                CreateDatastoreTaskStatus status = (CreateDatastoreTaskStatus) taskStatus;
                                status.setStatus(OperationStatus.STARTED);
                                // The session is read from the session holder when the task runs,
                                // not when the request arrives. This differs from the vvol path,
                                // which uses the request's session id header.
                                kaminoService.createDatastore(request.getSvmID(), datstoreSpecifications,
                                        sessionHolder.getSession());
                                status.setStatus(OperationStatus.COMPLETE);
                            } catch (ApiException ex) {
                                logger.error("Exception in createTradionalDataStore: ", ex);
                                taskStatus.setStatus(OperationStatus.FAILED);
                                taskStatus.setErrorMessage(ex.getMessage());
                                taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            return null;
                        }
                    });
            mediator.handleRequest(wrapper);
            mediator.addTask(taskStatus.getId(), taskStatus);
            response.setTaskId(taskStatusId);
            response.setResponseMessage(MsgKey.DATASTORE_CREATED_INPROGRESS.localize());
        } catch (ApiException e) {
            logger.error("ApiException in createTraditionalDataStore: ", e);
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in createTraditionalDataStore: ", e);
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        } catch (VscApiException e) {
            logger.error("VscApiException in createTraditionalDataStore: ", e);
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        } catch (RemoteAccessException e) {
            logger.error("RemoteAccessException in createTraditionalDataStore: ", e);
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), e.getLocalizedMessage());
        } catch (NullPointerException e) {
            logger.error("NullPointerException in createTraditionalDataStore: ", e);
            throw new VscApiException(NvpfApplicationErrorCodes.CreateDataStoreException.errorCodeLevel(),
                    MsgKey.DATASTORE_TRADITIONAL_CREATE_ERROR.localize());
        } catch (Exception e) {
            // DatastoreListException is rebuilt with its code and error list. This keeps the
            // per-item errors instead of flattening them into a message.
            if (e instanceof DatastoreListException) {
                throw new DatastoreListException(((DatastoreListException) e).getErrorCode(),
                        ((DatastoreListException) e).getErrorList());
            }
            logger.error("General Exception in createDataStore: ", e);
            throw new VscApiException(NvpfApplicationErrorCodes.CreateDataStoreException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;
    }

    // Applies throughput limits only when the profile's QoS type matches QOS, compared ignoring
    // case. A maximum of 0 becomes "INF", and a positive maximum becomes, for example, 500 giving
    // "500iops". A negative maximum leaves the placeholder. A minimum is applied only when
    // positive, so a minimum of 0 keeps the placeholder.
    private void validateAndSetQosSettings(StorageCapabilityProfileV2 profile, ProvisioningDatastoreSpec datstoreSpec) {
        if (Objects.nonNull(profile.getCapabilities().getStorageQualityOfService())
                && profile.getCapabilities().getStorageQualityOfService().getType()
                        .equalsIgnoreCase(StorageQualityOfService.Type.QOS.toString())) {
            if (Objects.nonNull(profile.getCapabilities().getStorageQualityOfService().getMaxThroughputIops())) {
                if (profile.getCapabilities().getStorageQualityOfService().getMaxThroughputIops() == 0)
                    datstoreSpec.setMaxThroughputValue("INF");
                else if (profile.getCapabilities().getStorageQualityOfService().getMaxThroughputIops() > 0)
                    datstoreSpec.setMaxThroughputValue(Long.toString(profile.getCapabilities().getStorageQualityOfService()
                            .getMaxThroughputIops()) + "iops");
            }
            if (Objects.nonNull(profile.getCapabilities().getStorageQualityOfService().getMinThroughputIops())
                    && profile.getCapabilities().getStorageQualityOfService().getMinThroughputIops() > 0) {
                datstoreSpec.setMinThroughputValue(Long.toString(profile.getCapabilities().getStorageQualityOfService()
                        .getMinThroughputIops()) + "iops");
            }
        }

    }

}
