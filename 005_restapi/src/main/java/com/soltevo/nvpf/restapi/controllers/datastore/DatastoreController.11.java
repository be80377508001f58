package com.soltevo.nvpf.restapi.controllers.datastore;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetAggregate;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.AggregateException;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.modelv2.DatastoreType;
import com.soltevo.nvpf.restapi.modelv2.Protocol;
import com.soltevo.nvpf.restapi.modelv2.datastore.ProvisioningTargetControllerDetailResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.TraditionalDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.AddStorageToDatastoreRequestV2;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.AddStorageToDatastoreResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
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
public class DatastoreController {

    /**
     * Kamino Api Service instance
     */
    @Autowired
    KaminoApiService kaminoService;

    /**
     * Session holder which deliver vSphere session information.
     */
    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    protected ServiceMediator mediator;

    @Autowired
    protected ApiUtil apiUtil;

    private Mapper mapper = DozerBeanMapperSingletonWrapper
            .getInstance();

    /**
     * logger instance for this API.
     */
    private static Logger logger = Logger.getLogger(DatastoreController.class);

    /**
     * Fills the caller's spec in place and returns that same object, so callers may ignore the
     * return value. Block size is always set to 0. When a profile is given, its space efficiency
     * decides thin provisioning and its name becomes the policy; the request's space reserve is
     * then ignored.
     */
    public ProvisioningDatastoreSpec createProvisioningDatastoreSpec(TraditionalDatastoreRequest tradDSReq,
            ProvisioningTargetController provisioningController, StorageCapabilityProfileV2 profile,
            ProvisioningDatastoreSpec provisioningDatastoreSpec) throws VscApiException, ApiException {

        provisioningDatastoreSpec.setDatastoreName(tradDSReq.getName());
        provisioningDatastoreSpec.setController(provisioningController);
        provisioningDatastoreSpec.setSizeInMB(tradDSReq.getDatastoreSizeInMB());
        provisioningDatastoreSpec.setTargetMor(tradDSReq.getTargetMoref());
        provisioningDatastoreSpec.setBlockSize(0);
        // The datastore cluster moref is copied only when it has non-whitespace text, so a blank
        // value leaves any pod moref already on the spec untouched.
        if (StringUtils.isNotBlank(tradDSReq.getDatastoreClusterMoref())) {
            provisioningDatastoreSpec.setPodMoref(tradDSReq.getDatastoreClusterMoref());
        }
        if (profile == null) {
            // This match is exact and case-sensitive: "Thin" gives thin provisioning, while "thin"
            // or any other value gives thick.
            if (tradDSReq.getSpaceReserve().equals("Thin")) {
                provisioningDatastoreSpec.setThinProvision(Boolean.TRUE);
            } else {
                provisioningDatastoreSpec.setThinProvision(Boolean.FALSE);
            }
        } else {
            logger.info("Profile found with id: " + profile.getId() + " and Name: " + profile.getName());
            // Set Thin provisioning details from the Profile.
            if (profile.getCapabilities().getSpaceEfficiency().equalsIgnoreCase("Thin")) {
                provisioningDatastoreSpec.setThinProvision(true);
            } else {
                provisioningDatastoreSpec.setThinProvision(false);
            }
        }

        // A non-empty existing flexvol name makes that volume the container. Otherwise the
        // aggregate becomes the container and the wrapper volume flag is set, so the two choices
        // are exclusive.
        if (StringUtils.isNotEmpty(tradDSReq.getExistingFlexVolName())) {
            provisioningDatastoreSpec.setContainerName(tradDSReq.getExistingFlexVolName());
        } else {
            provisioningDatastoreSpec.setContainerName(tradDSReq.getAggrName());
            provisioningDatastoreSpec.setWrapperVol(Boolean.TRUE);
        }

        // Without a profile, no policy name is set and deduplication gets the
        // "VALUE_NOT_SPECIFIED" marker instead.
        if (profile != null) {
            provisioningDatastoreSpec.setPolicy(profile.getName());
        } else {
            provisioningDatastoreSpec.setPolicyDeduplication("VALUE_NOT_SPECIFIED");
        }

        provisioningDatastoreSpec.setMaxThroughputValue(provisioningDatastoreSpec.getMaxThroughputValue());
        provisioningDatastoreSpec.setMinThroughputValue(provisioningDatastoreSpec.getMinThroughputValue());
        return provisioningDatastoreSpec;
    }

    /**
     * Print the given provisioning errors to the log.
     * @param errors - contains all the error messages.
     */
    private void logErrors(Set<ProvisioningMessage> errors) {
       // A null or empty set logs nothing. Each error logs its message and its argument list, or
       // "null" when the list is absent, at debug level only.
       if (!CollectionUtils.isEmpty(errors)){
          for(ProvisioningMessage error : errors){
              logger.debug("Provisioning Error: " + error.getMessage());
              logger.debug("Provisioning Array List: " +
                  (error.getArgList() != null ? Arrays.toString(error.getArgList().toArray()) : null));
           }
      }
    }

    /**
     * Queues an asynchronous add-storage task and returns its task id at once. The storage work
     * runs later, so a successful response means only that the task was accepted.
     */
    @ApiOperation(value = "Add flexvol(s) to a datastore.",
            notes = "Acceptable value for datastore-type is 'VVOL'",
            response = VscApiResponse.class,
            consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/2.0/admin/datastore/storage", method = RequestMethod.PUT)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public AddStorageToDatastoreResponse addStorageToDatastoreV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "datastore-type", required = true) String datastoreType,
            @RequestBody AddStorageToDatastoreRequestV2 addStorageRequestV2) throws VscApiException {
        logger.debug("REST API datastoreAddStorage entered .");
        AddStorageToDatastoreResponse response = new AddStorageToDatastoreResponse();

        try {
            // All validation runs before any task is created, so a rejected request leaves no task
            // behind.
            validateDatastoreType(datastoreType);
            apiUtil.validateRequiredStringOrThrowException("Cluster Ip", addStorageRequestV2.getClusterIP());
            apiUtil.validateRequiredStringOrThrowException("Datastore Moref",
                    addStorageRequestV2.getVvolDatastoreMoref());
            apiUtil.validateRequiredStringOrThrowException("vServer Name", addStorageRequestV2.getVserverName());

            // The moref is checked for format here, before the flexvol checks, so a bad moref is
            // reported first.
            qualifyMoref(addStorageRequestV2.getVvolDatastoreMoref());

            if (CollectionUtils.isNotEmpty(addStorageRequestV2.getNewFlexibleVolumes())) {
                ValidateNewFlexVolSize(addStorageRequestV2.getNewFlexibleVolumes());
                apiUtil.validateAutogrow(addStorageRequestV2.getNewFlexibleVolumes());
            }
            // This runs even when the new flexvol list is empty, so the existing-flexvol entries
            // are still checked against it.
            checkNewAndExistingFlevolsDataOccurance(addStorageRequestV2.getNewFlexibleVolumes(),
                    addStorageRequestV2.getExistingFlexvolSCPs());

            checkIfProfileIdIsPresentInRequest(addStorageRequestV2.getExistingFlexvolSCPs(),
                    addStorageRequestV2.getNewFlexibleVolumes());

            VCenterInfo vcIdentifier = new VCenterInfo();
            vcIdentifier.setVcGuid(sessionId);

            // This list serves only the duplicate-name check in the loop below and is discarded
            // afterwards.
            List<String> namesOfFlexvol = null;
            if (CollectionUtils.isNotEmpty(addStorageRequestV2.getNewFlexibleVolumes())) {
                namesOfFlexvol = new ArrayList<>(addStorageRequestV2.getNewFlexibleVolumes().size());
                for (TargetVolumeV2 tv : addStorageRequestV2.getNewFlexibleVolumes()) {
                    checkForAggregateParameters(addStorageRequestV2.getVserverName(), addStorageRequestV2.getClusterIP(), tv);

                    // Names must be unique within one request. For example, with volumes a, b, a,
                    // the third entry fails with FlexvolNameConflicts before any task is queued.
                    if (namesOfFlexvol.stream().anyMatch(name -> name.equals(tv.getVolumeName()))) {
                        throw new InvalidRequestException(
                                NvpfApplicationErrorCodes.FlexvolNameConflicts.errorCodeLevel(),
                                MsgKey.FLEXVOL_NAME_CONFLICT.localize(tv.getVolumeName()));
                    }
                    namesOfFlexvol.add(tv.getVolumeName());
                }

                namesOfFlexvol.clear();
                namesOfFlexvol = null;
            }

            // Save the task details.
            Calendar cal = Calendar.getInstance();
            // Add the task for expiring in 20 minutes.
            cal.add(Calendar.MINUTE, 20);
            // The task expires 20 minutes after this request. A request made at 10:00 gives an
            // expiration time of 10:20.
            TaskStatus taskStatus = new TaskStatus();

            // The id is taken once, so the task status, the registration with the mediator and the
            // response all carry the same value.
            Long taskStatusId = TaskStatus.getNextId();
            taskStatus.setId(taskStatusId);
            taskStatus.setTaskExpirationTime(cal.getTime());
            taskStatus.setOperationName(ServiceId.AddStorageToDatastore);

            ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
                    ServiceId.AddStorageToDatastore, new WsCallable<Void>(ServiceId.AddStorageToDatastore, taskStatus) {

                        // This body runs later on the mediator's asynchronous path. An
                        // ApiException is recorded on the task as FAILED with its message and
                        // stack trace, and is never thrown back to the HTTP caller. Any other
                        // exception type is not caught here.
                        @Override
                        public Void doWsCall() throws ApiException {
                            try {
                                TaskStatus status = this.taskStatus;
                                // STARTED is set before the backend call, so a task that stays in
                                // STARTED did not reach COMPLETE or FAILED.
                                status.setStatus(OperationStatus.STARTED);

                                // The request object and vcIdentifier are captured by this
                                // callable, so they must not be changed after the wrapper is
                                // built.
                                kaminoService.datastoreAddStorageV2(addStorageRequestV2.getVserverName(),
                                        addStorageRequestV2.getClusterIP(),
                                        addStorageRequestV2.getVvolDatastoreMoref(),
                                        addStorageRequestV2.getNewFlexibleVolumes(),
                                        addStorageRequestV2.getExistingFlexvolSCPs(),
                                        vcIdentifier);

                                status.setStatus(OperationStatus.COMPLETE);
                            } catch (ApiException ex) {
                                logger.error("Exception in add storage to datastore: " + ex.getMessage());
                                taskStatus.setStatus(OperationStatus.FAILED);
                                taskStatus.setErrorMessage(ex.getMessage());
                                taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            return null;

                        }
            });
            // The wrapper is handed to the mediator before the task is registered under its id,
            // and the task id is put in the response only after both steps succeed.
            mediator.handleRequest(wrapper);
            mediator.addTask(taskStatus.getId(), taskStatus);
            response.setTaskId(taskStatusId);
            response.setResponseMessage(MsgKey.FLEXVOL_STORAGE_ADD_TASK_SUCCESS
                    .localize(addStorageRequestV2.getVvolDatastoreMoref()));

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in datastoreAddStorage: " + MsgKey.INVALID_REQUEST.localize()
                    + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize()
                    + e.getErrorMessage());
        } catch (ApiException api) {
            logger.error("ApiException in datastoreAddStorage: " + api.getLocalizedMessage());
            throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
        } catch (Exception e) {
            // A VscApiException from validation is rethrown with its original code and message,
            // not replaced by the generic error.
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in datastoreAddStorage: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in datastoreAddStorage: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            } else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in datastoreAddStorage: " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.AddStorageFlexVolListError.errorCodeLevel(),
                        MsgKey.VVOL_CLUSTER_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
            }
            // Any other exception uses the AddStorageFlexVolListError code, with the original
            // message inside the generic error text.
            logger.error("General Exception in datastoreAddStorage: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.AddStorageFlexVolListError.errorCodeLevel(),
                    MsgKey.VVOL_CLUSTER_GENERIC_ERROR.localize(e.getMessage()));
        }
        logger.info("REST API datastoreAddStorage: executed successfully.");
        return response;
    }

    /**
     * Read-only lookup of usable aggregates for an SVM. Aggregates that carry provisioning errors
     * are left out of the response.
     */
    @ApiOperation(value = "get Provisioning Target Controller Aggregate and Volume details",
            notes = "API to get the provisioning target controller details, which include all the usable aggregates and related details for it."
                    + "<br>svmId : Takes the UUID of the SVM or the child Storage System. It is mandatory field."
                    + " <br>clusterId : Takes the UUID of the Cluster or the parent Storage System. In case of direct SVM, do not set this field."
                    + " <br>moref : Moref of the vCenter entity on which the datastore is to be provisioned. Should be in the format EntityType:EntityMoref eg: Datacenter:datacenter-21"
                    + " <br>datastoreType : expected values are : NFS, VMFS"
                    + " <br>protocol : Expected values are : NFS, iSCSI, FCP",
            response = ProvisioningTargetControllerDetailResponse.class,
            consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
            @RequestMapping(value = "/2.0/admin/datastore-provisioning/target-controller-detail", method = RequestMethod.GET)
            @ResponseBody
            @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
            public ProvisioningTargetControllerDetailResponse getProvisioningTargetControllerDetail(
                    @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
                    @RequestParam("svm-id") String svmId,
                    @RequestParam(value="cluster-id", required = false) String clusterId,
                    @RequestParam("destination-moref") String destinationMoref,
                    @RequestParam("datastore-type") DatastoreType datastoreType,
                    @RequestParam("protocol") Protocol protocol,
                    @RequestParam(value = "profile", required = false) Long storageCapabilityProfile)
                            throws VscApiException, InvalidRequestException {
                logger.info("REST: getProvisioningTargetControllerDetail: execution started");

                logger.info("REST: getProvisioningTargetControllerDetail : "
                        + sessionHolder.getSession().getMoref() + " "
                        + sessionHolder.getSession().getServiceURL() + " "
                        + sessionHolder.getSession().getSessionID());

                // Validation runs outside the try block, so its exceptions reach the caller
                // unchanged and are not mapped to GetProvisioningControllerDetail errors.
                ApiUtil.validateProvisioningControllerDetails(svmId, clusterId, destinationMoref, datastoreType, protocol);
                ProvisioningTargetControllerDetailResponse response = new ProvisioningTargetControllerDetailResponse();

                try {
                    // The moref is fully qualified before the backend calls, which receive only
                    // the qualified form.
                    destinationMoref = DatastoreUtil.fullyQualifyMorefWithException(destinationMoref);

                    ProvisioningTargetControllerDetail targetDetail = null;
                    // With no profile, the plain lookup is used. Otherwise the profile id is
                    // passed as its decimal string, for example 42 becomes "42".
                    if (storageCapabilityProfile == null) {
                        targetDetail = kaminoService.getProvisioningTargetControllerDetail(svmId, clusterId, destinationMoref,
                                datastoreType.getType(), protocol.getProtocol(), sessionHolder.getSession());
                    } else {
                        targetDetail = kaminoService.getProvisioningTargetControllerDetailForPolicy(svmId, clusterId, destinationMoref,
                                datastoreType.getType(), protocol.getProtocol(), storageCapabilityProfile.toString(), sessionHolder.getSession());
                    }

                    // Drop aggregates that reported errors.
                    Iterator<ProvisioningTargetAggregate> iter = targetDetail.getAggregates().iterator();
                    // Removal goes through the iterator because removing from the collection
                    // during a for-each loop would throw ConcurrentModificationException.
                    while (iter.hasNext()) {
                        ProvisioningTargetAggregate aggr = iter.next();

                        // An aggregate is dropped only when its error set is non-null and
                        // non-empty. A null set keeps the aggregate.
                        if (aggr.getErrors() != null && aggr.getErrors().size() > 0) {
                            logErrors(aggr.getErrors());
                            iter.remove();
                        }
                    }
                    // Mapping happens after filtering, so the response holds only the aggregates
                    // that remain.
                    response = mapper.map(targetDetail, ProvisioningTargetControllerDetailResponse.class);
                } catch (ApiException e) {
                    logger.debug("An ApiException is thrown from backend layer : " + e.getMessage());

                    // The backend message is matched by substring against message property names.
                    // The first match wins, so the order of these branches decides which error is
                    // returned when several keys appear.
                    if (e.getMessage().contains(MsgKey.POLICY_ERROR.getPropertyName())) {
                        throw new AggregateException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(),
                                MsgKey.SVM_NOT_PROVISIONABLE.localize(svmId, MsgKey.POLICY_ERROR.localize()));
                    } else if (e.getMessage().contains(MsgKey.NFS_NOT_AVAILABLE_WARNING.getPropertyName())) {
                        throw new AggregateException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(),
                                MsgKey.NFS_NOT_AVAILABLE_WARNING.localize(svmId));
                    } else if (e.getMessage().contains(MsgKey.NO_USABLE_ISCSI_INTERFACES_WARNING.getPropertyName())) {
                        throw new AggregateException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(),
                                MsgKey.NO_USABLE_ISCSI_INTERFACES_WARNING.localize(svmId));
                    } else if (e.getMessage().contains(MsgKey.CANNOT_DETERMINE_CLUSTER_TAX_WARNING.getPropertyName())) {
                        throw new AggregateException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(),
                                MsgKey.SVM_NOT_PROVISIONABLE.localize(svmId, MsgKey.CANNOT_DETERMINE_CLUSTER_TAX_WARNING.localize()));
                    } else if (e.getMessage().contains(MsgKey.CANNOT_GUARANTEE_SPACE_ERROR.getPropertyName())) {
                        throw new AggregateException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(),
                                MsgKey.SVM_NOT_PROVISIONABLE.localize(svmId, MsgKey.CANNOT_GUARANTEE_SPACE_ERROR.localize()));
                    } else if (e.getMessage().contains(MsgKey.CANNOT_PROVISION_STORAGE_ERROR.getPropertyName())) {
                        throw new AggregateException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(),
                                MsgKey.SVM_NOT_PROVISIONABLE.localize(svmId, MsgKey.CANNOT_PROVISION_STORAGE_ERROR.localize()));
                    }
                    // When no known key is found in the message, the backend's localized message
                    // is passed through under the same error code.
                    throw new VscApiException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(), e.getLocalizedMessage());
                } catch (IllegalStateException e) {
                    // An IllegalStateException from the backend or the mapper is reported with the
                    // same error code as an unmatched ApiException.
                    logger.debug("An ApiException is thrown from backend layer : " + e.getMessage());
                    throw new VscApiException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(), e.getLocalizedMessage());
                }
                logger.info("REST: getProvisioningTargetControllerDetail: execution completed");
                return response;

    }

}
