/*
 * Serves the 1.0 and 2.0 REST routes for datastores: listing aggregates, clusters, targets and
 * datastores, and creating, modifying, mounting, unmounting, resizing and deleting datastores or
 * their flexvols. Each handler checks its input, hands the work to an injected service (mostly
 * kaminoService), and rewraps failures as VscApiException-family errors that carry a code and
 * localized MsgKey text. Long operations build a TaskStatus with a new id and a 20-minute expiry,
 * wrap a WsCallable in an asynchronous ServiceWrapper, give it to the mediator, register the
 * status and return only the id. Handlers share the injected singletons, sessionHolder's session
 * and one Dozer mapper.
 */
package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.DatastoreApiService;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.FlexVolSCPNames;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.TraditionalDatastore;
import com.soltevo.nvpf.api.model.datastore.VvolDatastore;
import com.soltevo.nvpf.api.model.datastore.provisioning.CreateDataStoreRequest;
import com.soltevo.nvpf.api.model.datastore.provisioning.DataCenter;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCategory;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.HostCluster;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregate;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregatesForSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetsList;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetAggregate;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetVolume;
import com.soltevo.nvpf.api.model.datastore.provisioning.SCPClusters;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.api.model.perf.dashboard.DataStorePerformanceMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DatastorePerformanceMetricsObj;
import com.soltevo.nvpf.api.model.storagesystem.FlexVolData;
import com.soltevo.nvpf.api.model.storagesystem.SanDetails;
import com.soltevo.nvpf.api.model.storagesystem.StorageControllerData;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.nvpf.api.modelv2.datastore.BackingStorageDetail;
import com.soltevo.nvpf.api.modelv2.datastore.ClusterAdmin;
import com.soltevo.nvpf.api.modelv2.datastore.VvolDatastoreV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.DatastoreCluster;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.ExistingFlexvolSCP;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolSCPV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.FlexVolV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.SCPClustersV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageQualityOfService;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;
import com.soltevo.nvpf.api.modelv2.storagesystem.VvolFlexVolSCPResultsV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.AggregateException;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.DatastoreListException;
import com.soltevo.nvpf.restapi.exception.DatastoreProvisioningException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.LicenseException;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.exception.StorageSystemException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.datastore.CheckDatastoreResponse;
import com.soltevo.nvpf.restapi.model.datastore.ClusterListResponse;
import com.soltevo.nvpf.restapi.model.datastore.CreateDataStoreResponse;
import com.soltevo.nvpf.restapi.model.datastore.CreateDatastoreTaskStatus;
import com.soltevo.nvpf.restapi.model.datastore.DatastoresListResponse;
import com.soltevo.nvpf.restapi.model.datastore.GetProvisionableTargetAggregatesForSCPResponse;
import com.soltevo.nvpf.restapi.model.datastore.MountDatastoreOnHostRequest;
import com.soltevo.nvpf.restapi.model.datastore.MountDatastoreRequest;
import com.soltevo.nvpf.restapi.model.datastore.MountDatastoreResponse;
import com.soltevo.nvpf.restapi.model.datastore.UnmountDatastoreRequest;
import com.soltevo.nvpf.restapi.model.host.UnmountedHostListResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.AddStorageToDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.DatastoreType;
import com.soltevo.nvpf.restapi.modelv2.Protocol;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.Task;
import com.soltevo.nvpf.restapi.modelv2.datastore.Aggregates;
import com.soltevo.nvpf.restapi.modelv2.datastore.BackingStorageResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.CheckFlexVolResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ClusterListResponseV2;
import com.soltevo.nvpf.restapi.modelv2.datastore.DataStoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.DatastoreActionRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.DatastoreClustersResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.Datastores;
import com.soltevo.nvpf.restapi.modelv2.datastore.DatastoresListResponseV2;
import com.soltevo.nvpf.restapi.modelv2.datastore.DeleteFlexVols;
import com.soltevo.nvpf.restapi.modelv2.datastore.FlexVolSCPResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.LicensingErrorResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.LunDetailsResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.MountDatastoreTaskResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.MountableDatastore;
import com.soltevo.nvpf.restapi.modelv2.datastore.MountableDatastoreListResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.NFSDetailsResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ProvisionableTargetsResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ProvisioningMessageResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ProvisioningStatusResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ProvisioningTargetControllerDetailResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.State;
import com.soltevo.nvpf.restapi.modelv2.datastore.TraditionalDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.ValidateDatastoreNameRequestV2;
import com.soltevo.nvpf.restapi.modelv2.datastore.ValidateDatastoreNameResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachineListResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.VvolDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.AddStorageToDatastoreRequestV2;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.AddStorageToDatastoreResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.FlexVol;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.FlexVolWithScpResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.VvolFlexVolSCPResultsResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;
import com.soltevo.nvpf.restapi.util.StorageSystemUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.restapi.util.VirtualMachinePowerState;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.framework.WsCallable;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

// REST endpoints for datastores: provisioning (aggregates matching storage capability profiles,
// the targets on which datastores can be provisioned), listing, creating, mounting, unmounting,
// resizing and deleting datastores, and adding storage to them or removing it.
@Controller
@Api(tags = "Datastore", description = "Datastore provisioning and its capabilities.")
public class DatastoreController {

    private static final String IOPS = "iops";
    private static final String INF = "INF";

    /**
     * Main backend service. Nearly every handler sends its profile, aggregate, cluster, VVol
     * datastore, mount, unmount, create, delete and licensing work here, so most catch blocks
     * below are translating the ApiException or RemoteAccessException this service raises.
     */
    @Autowired
    KaminoApiService kaminoService;

    /**
     * Used only by getLunDetails, which calls it to turn the raw LUN status and the volume status
     * from SanDetails into State values for the response.
     */
    @Autowired
    protected StorageSystemUtil storageSystemUtil;

    /**
     * Supplies three things: the datastore performance report that getTraditionalDatastoreMorefs
     * reads morefs from, the traditional datastore details that setTraditionalDatastore puts in
     * the listing, and the SAN details behind getLunDetails.
     */
    @Autowired
    ExoforceApiService exoforceApiService;

    /**
     * Consulted only when a traditional create request names a profile. In that case
     * createTraditionalDatastore refuses the request while isVpServiceEnabled returns false.
     */
    @Autowired
    VasaRegistrationService vpApiService;

    /**
     * Holds the current session object. Many backend calls receive sessionHolder.getSession()
     * rather than the session-id header, so those calls run under the held session whatever header
     * value arrived.
     */
    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    DatastoreApiService datastoreApiService;

    /**
     * Helper for work that spans several backend calls: provisionable targets, datastore name
     * checks, resize info and resizing, NFS detail, and turning a ProvisioningMessage into display
     * text.
     */
    @Autowired
    DatastoreUtil datastoreUtil;
    /**
     * Runs ServiceWrapper jobs and keeps TaskStatus objects by id. Every asynchronous handler
     * calls handleRequest with its wrapper and then addTask with the status, so the task id it
     * returns can be looked up later.
     */
    @Autowired
    protected ServiceMediator mediator;
    /**
     * Request checks are delegated here: required strings, create parameters, description,
     * autogrow and profile existence. It also converts host morefs and maps resize info to the 2.0
     * model.
     */
    @Autowired
    protected ApiUtil apiUtil;
    @Autowired
    protected ConnectionManager wsConnectionManager;

    /**
     * One Dozer mapper shared by all requests. It copies backend model objects into response types
     * (flexvols, capability profiles, controller detail, LUN details, mountable datastores) and
     * copies the 2.0 VVol request into the 1.0 create request.
     */
    private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

    private static Logger logger = Logger.getLogger(DatastoreController.class);

    /**
     * Holds the same text that getDestroyDatastoreInfo looks for inside an ApiException message to
     * report a datastore the backend does not manage.
     */
    private static final String NOT_NETAPP_DATASTORE = "notNetAppDatastoreError";
    /**
     * Holds the same text that getDestroyDatastoreInfo looks for inside an ApiException message to
     * report that no datastore matches the given moref.
     */
    private static final String MOREF_NOT_FOUND_ERROR = "no.matching.datastore.moref.found.error";
    private static final String VVOL = "vvol";
    private static final String TRADITIONAL = "traditional";
    /**
     * Holds the same text that getLicensingErrors compares with an ApiException message, ignoring
     * case. On a match the error is reported as an invalid moref instead of a general licensing
     * failure.
     */
    private static final String LICNESE_ERROR = "Error while trying to getLicensingErrors";
    private static final String NFS = "NFS";
    private static final String VMFS = "VMFS";
    private static final String VMFS5 = "VMFS5";
    private static final String VMFS6 = "VMFS6";
    private static final String NFS3 = "NFS3";
    private static final String NFS41 = "NFS41";
    private static final String THIN = "Thin";
    private static final String THICK = "Thick";
    /**
     * Smallest size in MB accepted for a new flexvol or a traditional datastore.
     * ValidateNewFlexVolSize and validateWorkflowPrerequisites refuse anything below it, so 1023
     * fails and 1024 passes.
     */
    private static final Long MINIMUM_DS_SIZE = 1024L;
    private static final String CLUSTER = "Cluster";
    private static final String SVM = "SVM";
    private static final String STORAGE_POD = "StoragePod";
    private static final String VALUE_NOT_SPECIFIED = "VALUE_NOT_SPECIFIED";
    /**
     * Accepted datastore name shape: a letter or underscore, then only letters, digits or
     * underscores. "ds_01" and "_a9" match, while "1ds", "ds-1" and "ds 1" do not.
     * validateRequestParametersInfo applies the same pattern to traditional create requests.
     */
    private static final String datastoreNameValidateRegex = "^[A-Za-z_][A-Za-z0-9_]*$";
    /**
     * Longest datastore name allowed, in characters. This is the same limit
     * validateRequestParametersInfo enforces: a 43-character name is refused and a 42-character
     * name passes.
     */
    private static final int maxDSNameSize = 42;

    /**
     * Route 1.0 aggregate lookup. Cluster, vserver and one or more profile names come from
     * headers, and the response holds the aggregates the backend finds for those profiles plus a
     * success message. Every failure, including the checks made inside the try, leaves through the
     * catch chain below.
     */
    @ApiOperation(value = "Get list of aggregates matching SCP(s).", response = GetProvisionableTargetAggregatesForSCPResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/datastore/provisioning/aggregates/forscp", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public VscApiResponse getProvisionableTargetAggregatesForSCP(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "cluster", required = true) String cluster,
            @RequestHeader(value = "vserver-name", required = true) String vserver,
            @RequestHeader(value = "profile-names", required = true) List<String> scps)
            throws InvalidRequestException, VscApiException, ApiException {
        logger.info("Calling Rest API: getProvisionableTargetAggregatesForSCP.");
        GetProvisionableTargetAggregatesForSCPResponse response = new GetProvisionableTargetAggregatesForSCPResponse();
        try {
            // All three inputs are required. A blank cluster or vserver, or a null or empty
            // profile list, is refused before any backend call. The profile list is then passed on
            // as an array in the order given.
            if (StringUtils.isEmpty(cluster)
                    || StringUtils.isEmpty(vserver)
                    || scps == null
                    || scps.size() == 0) {
                throw new InvalidRequestException(
                        NvpfApplicationErrorCodes.ProvisionableAggregateInvalidRequest.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_INVALID_INPUT.localize());
            }
            // SDK call to kamino with given parameters
            ProvisionableTargetAggregatesForSCP[] provisionableTargetAggregatesForSCP = kaminoService
                    .getProvisionableTargetAggregatesForSCP(cluster, vserver,
                            scps.toArray(new String[scps.size()]));
            // A null result and an empty result are treated alike and reported as no match, so a
            // success response always carries at least one entry.
            if (provisionableTargetAggregatesForSCP == null || provisionableTargetAggregatesForSCP.length == 0) {
                throw new VscApiException(
                        NvpfApplicationErrorCodes.ProvisionableAggregateNoMatchFound.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_NOT_FOUND.localize());
            }

            logger.debug("Response from KaminoService:getProvisionableTargetAggregatesForSCP - Returned: " + provisionableTargetAggregatesForSCP.length + " objects");
            // The array is copied into a list one element at a time because the response setter
            // takes a List. The backend order is kept.
            List<ProvisionableTargetAggregatesForSCP> aggrsForSCP = new ArrayList<ProvisionableTargetAggregatesForSCP>();
            for (ProvisionableTargetAggregatesForSCP provisionableTargetAggreatesForSCP : provisionableTargetAggregatesForSCP) {
                aggrsForSCP.add(provisionableTargetAggreatesForSCP);
            }
            // The list and the success message are set only after the no-match check has passed.
            response.setProvisionableTargetAggregatesForSCP(aggrsForSCP);
            response.setResponseMessage(MsgKey.PROVISIONABLEAGGREGATES_SUCCESS.localize());
        } catch (Exception e) {
            // Every exception, including those thrown inside the try, is sorted here by type.
            // InvalidRequestException and VscApiException are rebuilt with their own code and
            // message. ApiException and NullPointerException become
            // ProvisionableAggregateServerError, and RemoteAccessException becomes
            // RemoteException. Each branch throws, so the first matching branch wins.
            if (e instanceof InvalidRequestException) {
                InvalidRequestException invalid = (InvalidRequestException) e;
                logger.error("InvalidRequestException in getProvisionableTargetAggregatesForSCP: " + MsgKey.INVALID_REQUEST.localize() + invalid.getErrorCode());
                throw new InvalidRequestException(invalid.getErrorCode(), invalid.getErrorMessage());
            } else if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in getProvisionableTargetAggregatesForSCP: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if (e instanceof ApiException) {
                ApiException api = (ApiException) e;
                logger.error("ApiException in getProvisionableTargetAggregatesForSCP: " + api.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableAggregateServerError.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_INTERNAL_SERVER_ERROR.localize(api.getLocalizedMessage()));
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getProvisionableTargetAggregatesForSCP: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            } else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in getProvisionableTargetAggregatesForSCP: " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableAggregateServerError.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_INTERNAL_SERVER_ERROR.localize("NulL Pointer exception"));
            }
            // Reached only when no branch above matched. The original message is wrapped in the
            // generic aggregate error and the stack trace is logged.
            logger.error("General Exception in getProvisionableTargetAggregatesForSCP: " + e.getMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableAggregateGenericError.errorCodeLevel(),
                    MsgKey.PROVISIONABLEAGGREGATES_GENERIC_ERROR.localize(e.getMessage()));
        }
        logger.info("REST API getProvisionableTargetAggregatesForSCP: executed successfully.");
        return response;
    }

    /**
     * Route 2.0 aggregate lookup. Profiles arrive as numeric ids in query parameters and are
     * turned into names before the same backend call. The result is returned as records with a
     * count instead of a message.
     */
    @ApiOperation(value = "Get list of aggregates matching SCP(s).", response = Aggregates.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/storage/aggregates", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public Aggregates getProvisionableTargetAggregatesForSCPV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestParam(name = "cluster", required = true) String cluster,
            @RequestParam(name = "vserver-name", required = true) String vserver,
            @RequestParam(name = "profile-ids", required = true) List<Long> scpIdList)
            throws InvalidRequestException, VscApiException, ApiException {
        logger.info("Calling Rest API: getProvisionableTargetAggregatesForSCP.");
        Aggregates response = new Aggregates();
        try {
            // CollectionUtils.isEmpty covers both a null and an empty id list, so either is
            // refused as invalid input, as is a blank cluster or vserver.
            if (StringUtils.isEmpty(cluster)
                    || StringUtils.isEmpty(vserver)
                    || CollectionUtils.isEmpty(scpIdList)) {
                throw new InvalidRequestException(
                        NvpfApplicationErrorCodes.ProvisionableAggregateInvalidRequest.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_INVALID_INPUT.localize());
            }
            List<String> scps = new ArrayList<String>();
            // Each id is resolved to its profile name in list order. The first id with no profile,
            // or whose profile has a blank name, stops the whole request with an error naming that
            // id. For ids [3, 7] where 7 is unknown, 3 resolves, 7 fails, and no aggregate query
            // is made.
            for (Long scpId : scpIdList) {
                StorageCapabilityProfile storageCapabilityProfile = kaminoService.getProfileById(scpId);
                if (storageCapabilityProfile != null && StringUtils.isNotBlank(storageCapabilityProfile.getName())) {
                    scps.add(storageCapabilityProfile.getName());
                } else {
                    throw new InvalidRequestException(
                            NvpfApplicationErrorCodes.ProvisionableAggregateInvalidRequest.errorCodeLevel(),
                            MsgKey.PROVISIONABLEAGGREGATES_INVALID_SCP_ID_ERROR.localize(scpId));
                }
            }
            // SDK call to kamino with given parameters
            ProvisionableTargetAggregatesForSCP[] provisionableTargetAggregatesForSCP = kaminoService
                    .getProvisionableTargetAggregatesForSCP(cluster, vserver,
                            scps.toArray(new String[scps.size()]));
            // As on route 1.0, a null or empty backend result is a no-match error rather than an
            // empty success.
            if (provisionableTargetAggregatesForSCP == null || provisionableTargetAggregatesForSCP.length == 0) {
                throw new VscApiException(
                        NvpfApplicationErrorCodes.ProvisionableAggregateNoMatchFound.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_NOT_FOUND.localize());
            }

            logger.debug("Response from KaminoService:getProvisionableTargetAggregatesForSCP - Returned: " + provisionableTargetAggregatesForSCP.length + " objects");
            List<ProvisionableTargetAggregatesForSCP> aggrsForSCP = new ArrayList<ProvisionableTargetAggregatesForSCP>();
            for (ProvisionableTargetAggregatesForSCP provisionableTargetAggreatesForSCP : provisionableTargetAggregatesForSCP) {
                aggrsForSCP.add(provisionableTargetAggreatesForSCP);
            }
            response.setRecords(aggrsForSCP);
            // numRecords always equals the size of the records list set on the previous line.
            response.setNumRecords(aggrsForSCP.size());
            // The success text is only logged. The Aggregates response carries records and a count
            // but no message.
            logger.debug(MsgKey.PROVISIONABLEAGGREGATES_SUCCESS.localize());
        } catch (Exception e) {
            if (e instanceof InvalidRequestException) {
                InvalidRequestException invalid = (InvalidRequestException) e;
                logger.error("InvalidRequestException in getProvisionableTargetAggregatesForSCP: " + MsgKey.INVALID_REQUEST.localize() + invalid.getErrorCode());
                throw new InvalidRequestException(invalid.getErrorCode(), invalid.getErrorMessage());
            } else if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in getProvisionableTargetAggregatesForSCP: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if (e instanceof ApiException) {
                ApiException api = (ApiException) e;
                logger.error("ApiException in getProvisionableTargetAggregatesForSCP: " + api.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableAggregateServerError.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_INTERNAL_SERVER_ERROR.localize(api.getLocalizedMessage()));
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getProvisionableTargetAggregatesForSCP: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            } else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in getProvisionableTargetAggregatesForSCP: " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableAggregateServerError.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_INTERNAL_SERVER_ERROR.localize("NulL Pointer exception"));
            }
            logger.error("General Exception in getProvisionableTargetAggregatesForSCP: " + e.getMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableAggregateGenericError.errorCodeLevel(),
                    MsgKey.PROVISIONABLEAGGREGATES_GENERIC_ERROR.localize(e.getMessage()));
        }
        logger.info("REST API getProvisionableTargetAggregatesForSCP: executed successfully.");
        return response;
    }

    /**
     * Returns the datacenters, clusters and hosts on which a datastore can be provisioned, after
     * removing entries that hold no host to provision on.
     */
    @ApiOperation(value = "API to get the list of targets such as Datacenters, HostClusters and Hosts on which datastores can be provisioned.", response = ProvisionableTargetsList.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/provisioning/targets", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
    public ProvisionableTargetsResponse getProvisionableTargetList(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws InvalidRequestException, VscApiException, ApiException {
        VCenterInfo vcIdentifier = new VCenterInfo();
        vcIdentifier.setVcGuid(sessionId);

        logger.info("Invoking Rest API: getProvisionableTargetList.");
        ProvisionableTargetsResponse response = new ProvisionableTargetsResponse();
        ProvisionableTargetsList provisionableTargetList = new ProvisionableTargetsList();

        try {
            // The lookup uses the session ID held by sessionHolder, not the session-id header.
            provisionableTargetList = datastoreUtil.getProvisionableTargets(sessionHolder.getSession()
                    .getSessionID());

            // Drop clusters without hosts, then datacenters left with neither hosts nor clusters
            Iterator<DataCenter> iter = provisionableTargetList.getDataCenter().iterator();
            while (iter.hasNext()) {
                DataCenter dataCenter = iter.next();

                // Clusters are pruned before the datacenter test below, so a datacenter whose
                // clusters all had no hosts is then seen as empty and dropped. For example, a
                // datacenter with no standalone hosts and one cluster with zero hosts loses the
                // cluster first and is removed next.
                if (CollectionUtils.isNotEmpty(dataCenter.getClusters())) {
                    Iterator<HostCluster> iterHostCluster = dataCenter.getClusters().iterator();
                    while (iterHostCluster.hasNext()) {
                        HostCluster hc = iterHostCluster.next();
                        if (CollectionUtils.isEmpty(hc.getHosts())) {
                            // Removal goes through the iterator because removing from the list
                            // inside a for-each over it would throw
                            // ConcurrentModificationException.
                            iterHostCluster.remove();
                        }
                    }
                }

                // A datacenter stays if it still has standalone hosts or at least one cluster that
                // holds hosts.
                if (CollectionUtils.isEmpty(dataCenter.getHosts()) && CollectionUtils.isEmpty(dataCenter.getClusters())) {
                    iter.remove();
                }
            }
            response.setProvisionableTargetsList(provisionableTargetList);
            // The record count is the number of datacenters left after pruning, not the number of
            // hosts or clusters.
            response.setRecordCount(provisionableTargetList.getDataCenter().size());

        } catch (Exception e) {
            // Translation uses the same ordered type checks as the aggregate routes, plus a branch
            // that maps CredentialPersistenceException to its own code.
            if (e instanceof InvalidRequestException) {
                InvalidRequestException invalid = (InvalidRequestException) e;
                logger.error("InvalidRequestException in getProvisionableTargetList : " + MsgKey.INVALID_REQUEST.localize() + invalid.getErrorCode());
                throw new InvalidRequestException(invalid.getErrorCode(), invalid.getErrorMessage());
            } else if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in getProvisionableTargetList : " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if (e instanceof ApiException) {
                ApiException api = (ApiException) e;
                logger.error("ApiException in getProvisionableTargetList : " + api.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableTargetsGenericError.errorCodeLevel(),
                        api.getLocalizedMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getProvisionableTargetList : " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            } else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in getProvisionableTargetList : " + e.getLocalizedMessage());
                throw new VscApiException(
                        NvpfApplicationErrorCodes.ProvisionableTargetsGenericError.errorCodeLevel(),
                        MsgKey.PROVISIONABLETARGETS_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
            } else if (e instanceof CredentialPersistenceException) {
                // The credential failure is logged with its stack and keeps its own message under
                // the CredentialPersistenceException code.
                CredentialPersistenceException credentialPersistenceException = (CredentialPersistenceException) e;
                logger.error("CredentialPersistenceException in getProvisionableTargetList : ", credentialPersistenceException);
                throw new VscApiException(NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(),
                        credentialPersistenceException.getLocalizedMessage());
            }
            // Any other failure becomes ProvisionableTargetsGenericError carrying the original
            // message text.
            logger.error("General Exception in getProvisionableTargetList : " + e.getMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableTargetsGenericError.errorCodeLevel(),
                    MsgKey.PROVISIONABLETARGETS_GENERIC_ERROR.localize(e.getMessage()));
        }

        logger.info("REST API getProvisionableTargetList: executed successfully.");
        return response;
    }

    /**
     * Lists datastore clusters for a target moref, filtered by datastore type. Only NFS and VMFS
     * are accepted.
     */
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
            // The enum can hold other values, so anything other than NFS or VMFS is refused here
            // before the backend is asked.
            if (!(datastoreType == DatastoreType.NFS || datastoreType == DatastoreType.VMFS)) {
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersInvalidDatastoreTypeError.errorCodeLevel(), 
                    MsgKey.DATASTORECLUSTERS_INVALID_DATASTORETYPE_ERROR.localize());            
            }
            
            // The type goes to the backend as the enum's string form, together with the held
            // session. The returned list is put in the response unchanged.
            List<DatastoreCluster> results = kaminoService.getDatastoreClustersList(sessionHolder.getSession(), targetMoref, datastoreType.toString());
            
            datastoreClustersResponse.setDatastoreClusters(results);
            responseMessage = MsgKey.DATASTORECLUSTERS_SUCCESS.localize();
            datastoreClustersResponse.setResponseMessage(responseMessage);
            
        } catch (Exception exception) {
        	// Translation chain: InvalidRequestException and VscApiException keep their code and
        	// message. ApiException and NullPointerException map to DatastoreClustersGenericError,
        	// RemoteAccessException maps to RemoteException, and anything else gets the generic
        	// error with the original text.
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
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remoteAccessException.getLocalizedMessage());
            }
            else if (exception instanceof NullPointerException) 
            {
                logger.error("NullPointerException in getDatastoreClustersList: "+exception.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersGenericError.errorCodeLevel(),
                        MsgKey.DATASTORECLUSTERS_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
            }
            else {
                // Catch-all branch. The full stack is logged, and the message is wrapped in the
                // generic datastore-clusters error.
                logger.error("General Exception in getDatastoreClustersList: "+exception.getMessage(), exception);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreClustersGenericError.errorCodeLevel(),
                                        MsgKey.DATASTORECLUSTERS_GENERIC_ERROR.localize(exception.getMessage()));
            }        
        }
        logger.info("REST API getDatastoreClustersList: executed successfully.");
        return datastoreClustersResponse;
    }

    /**
     * Route 1.0 listing of VVol datastores, either all of them or those matching the name header.
     * The datastore-type header must be "vvol", in any letter case.
     */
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
        // VCenterInfo carries the session-id header as its guid. The kamino VVol listing calls
        // identify the caller through it.
        VCenterInfo vcIdentifier = new VCenterInfo();
        vcIdentifier.setVcGuid(sessionId);
        List<VvolDatastore> dsList = null;
        DatastoresListResponse datastoresListResponse = new DatastoresListResponse();
        try {
            /*
             * Reject the request when "datastore-type" is empty or contains any value other than "vvol"
             */
            if (null == datastoreType || datastoreType.isEmpty()) {
                // A missing or empty type and a type other than "vvol" raise ApiExceptions with
                // different codes. Both are caught below and rethrown as VscApiException with that
                // code.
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
            
            // Without a name, every VVol datastore is listed; with a name, only matches for it. An
            // empty result fails either way, with NoVvolDatastoreFoundError for the full list and
            // NoMatchingVvolDatastoreFoundError for a name.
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
            // After the empty checks above this holds whenever a list was returned, so a success
            // response always carries the datastores.
            if(dsList != null && dsList.size() > 0){
                datastoresListResponse.setDatastoresList(dsList);
            }
        } catch (ApiException apiEx) {
            // ApiExceptions keep their error code and text. This includes the type and
            // empty-result errors raised above.
            logger.error(apiEx.getLocalizedMessage());
            throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
        } catch (Exception ex) {
            // Any other failure loses its own message: the caller sees VvolDatastoreServerError
            // with the fixed VVol datastores error text.
            logger.error(ex.getLocalizedMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VvolDatastoreServerError.errorCodeLevel(), 
                    MsgKey.VVOL_DATASTORES_ERROR.localize());
        }
        // The success message is set only after the try finishes without throwing.
        String responseMessage = MsgKey.VVOL_DATASTORES_SUCCESS.localize();
        logger.debug(responseMessage);
        datastoresListResponse.setResponseMessage(responseMessage);
        return datastoresListResponse;
    }

    /**
     * Route 2.0 VVol listing. It runs the same checks and lookups as route 1.0, but type and name
     * come from query parameters and the result is returned as records with a count.
     */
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
            // Records and count are set together, so numRecords matches the list length.
            if(dsList != null && dsList.size() > 0){
                datastoresListResponse.setRecords(dsList);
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
        // The success text is built and logged but not placed in the Datastores response.
        String responseMessage = MsgKey.VVOL_DATASTORES_SUCCESS.localize();
        logger.debug(responseMessage);
        return datastoresListResponse;
    }

    /**
     * Lists traditional datastores, VVol datastores or both. With no datastore-type header both
     * kinds are returned; with "vvol" or "traditional" only that kind. Morefs, when given, limit
     * the lookup.
     */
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
        // Both lists start empty, so a branch that finds nothing still returns empty lists rather
        // than null.
        List<VvolDatastoreV2> vvolDatastoreV2List = new ArrayList<>();
        List<TraditionalDatastore> dsList=new ArrayList<>();
        try   {
           // No type given: traditional and VVol datastores are both gathered. When morefs are
           // given, each moref is tried as a key for both kinds.
           if(StringUtils.isEmpty(datastoreType)){
                    //Get all the traditional and VVol datastores if datastoreMorefs is not passed
                    if(CollectionUtils.isEmpty(datastoreMorefs)){
                        logger.info("Invoking Rest API:datastoreType && datastoreMorefs are not passed");
                        if(kaminoService.getVvolDatastoresV2List(vcIdentifier)!=null){
                        vvolDatastoreV2List = kaminoService.getVvolDatastoresV2List(vcIdentifier);
                        }
                         // Without morefs, the traditional morefs come from the performance
                         // report, so only datastores present in that report appear as
                         // traditional.
                         datastoreMorefs=getTraditionalDatastoreMorefs(datastoreMorefs);
                    setTraditionalDatastore(datastoreMorefs,datastoresListResponse);
                       
                    }
                    else{
                        //Get traditional and VVol datastores by morefs if morefs are passed
                        logger.info("Invoking Rest API: datastoreType==null ");
                        // When morefs are given, the same list drives the traditional lookup and
                        // then one VVol lookup per moref.
                        setTraditionalDatastore(datastoreMorefs,datastoresListResponse);
                        getVvolDatastoreByMoref(datastoreMorefs, vcIdentifier, vvolDatastoreV2List);
                    }
                    // Controller IP, SVM name, vserver UUID and storage name are filled into every
                    // VVol entry before the list goes into the response.
                    populateRootParameters(vcIdentifier, vvolDatastoreV2List);
                    datastoresListResponse.setVvoldatastoreList(vvolDatastoreV2List);
             } else {
               //validate datastore type
               validateDatastoreType(datastoreType);
                // The type was checked just above, so it is "vvol" or "traditional" in some letter
                // case, and exactly one of these branches runs.
                if (datastoreType.equalsIgnoreCase("vvol")) {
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
                        // Root parameters are filled whether the VVol list came from the full
                        // listing or from the moref lookups.
                        populateRootParameters(vcIdentifier, vvolDatastoreV2List);
                        datastoresListResponse.setVvoldatastoreList(vvolDatastoreV2List);
                    } catch (ApiException apiEx) {
                        // Failures inside the VVol branch are turned into VscApiException here, so
                        // they do not reach the outer ApiException catch as ApiException.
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
                       // A null or empty moref list is replaced by the morefs from the performance
                       // report. A list that was given is used as is.
                       datastoreMorefs = getTraditionalDatastoreMorefs(datastoreMorefs);
                    } 
                    // Each moref is prefixed with "Datastore:" inside setTraditionalDatastore
                    // before the details lookup.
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
            // Catches the ApiException from validateDatastoreType. The inner catches have already
            // converted failures from the two branches.
            logger.error(apiEx.getLocalizedMessage());
            throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
        }
        logger.info("DatastoreController#getDatastoresList executed successfully.");
        return datastoresListResponse;
        
    }

    /**
     * For each moref in order, asks the backend for matching VVol datastores and appends every
     * match to dsLists, which the caller passes in and later puts in the response. The by-moref
     * lookup is made only when the full-list call returns non-null; otherwise that moref adds
     * nothing.
     */
    private void getVvolDatastoreByMoref(List<String> datastoreMorefs, VCenterInfo vcIdentifier, List<VvolDatastoreV2> dsLists) throws ApiException {
        for(String datastoreMoref:datastoreMorefs){
                        List<VvolDatastoreV2> dLists=new ArrayList<>();
                        if(kaminoService.getVvolDatastoresV2List(vcIdentifier)!=null){
                    dLists = kaminoService.getVvolDatastoreByMoref(datastoreMoref, vcIdentifier);
                        }
                    for(VvolDatastoreV2 dList:dLists){
                    dsLists.add(dList);
                }
    }

    }

    /**
     * Reads the morefs of all datastores in the performance report, in report order. When the
     * report is null, the argument is returned unchanged.
     */
    private List<String> getTraditionalDatastoreMorefs(List<String> datastoreMorefs) throws ApiException {
        DataStorePerformanceMetricsReportInfo dataStorePerformanceMetricsReport=exoforceApiService.getDatastoresPerfReportDetails(sessionHolder.getSession());
        if(dataStorePerformanceMetricsReport!=null){
        datastoreMorefs=dataStorePerformanceMetricsReport.getDsPerfMetrics().stream().map(DatastorePerformanceMetricsObj::getMorValue).collect(Collectors.toList());
        }
        return datastoreMorefs;
    }

    /**
     * Prefixes each moref with "Datastore:", so "datastore-11" becomes "Datastore:datastore-11".
     * It then fetches details for all of them in one call under the held session and stores that
     * list as the response's traditional datastores, replacing any earlier list.
     */
    private void setTraditionalDatastore(
            List<String> datastoreMorefs,DatastoresListResponseV2 datastoresListResponse)
            throws ApiException {
        List<String> moRefs = new ArrayList<>();
        for(String datastoremoref: datastoreMorefs){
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

           // A null or empty list is left as is. For each datastore, the first flexvol whose
           // storage controller has both a name and an IP supplies the controller IP, SVM name and
           // vserver UUID. Datastores with no such flexvol keep those fields unset.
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
                               // The storage name is the cluster admin name found for that
                               // controller IP. The break that follows limits this to one lookup
                               // per datastore, and a lookup failure aborts the whole listing.
                               populateStorageNameV2(flexVolume.getStorageController().getControllerIp(), vcIdentifier, vvolDs);
                               break;
                           }
                       }
                   }
               }
           }
            logger.info("DatastoreController#populateRootParameters() executed successfully.");
          }

  /**
   * Asks the backend for the cluster admin behind the controller IP and copies its name into the
   * datastore. An ApiException becomes a VscApiException with the VSCApiException code and the
   * backend text appended.
   */
  private void populateStorageNameV2(String cotrollerIP, VCenterInfo vcIdentifier, VvolDatastoreV2 vvolDs) throws VscApiException {
    logger.info("DatastoreController#populateStorageNameV2() is called.");
    try {
      ClusterAdmin clusterAdmin = kaminoService.getClusterAdmin(vcIdentifier, cotrollerIP);
      vvolDs.setStorageName(clusterAdmin.getName());
      logger.info("DatastoreController#populateStorageNameV2() executed successfully.");
    } catch (ApiException e) {
      logger.debug("Error occured while getting cluster admin(). " + e.getMessage());
      throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), "Error occured while getting cluster admin. " + e.getMessage());
    }
  }

  /**
   * Accepts "vvol" or "traditional" in any letter case, so "VVOL" passes and "nfs" fails with
   * UnsupportedDatastoreTypeError. Several routes that receive a datastore-type value share this
   * check.
   */
  private void validateDatastoreType(String datastoreType) throws ApiException {
    logger.info("validateDatastoreType is called.");
    if (!(datastoreType.equalsIgnoreCase("vvol") || datastoreType.equalsIgnoreCase("traditional"))) {
      String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
      logger.error(msg);
      throw new ApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);
    }
    logger.info("validateDatastoreType exexcuted successfully.");
  }

  /**
   * This API lists matching NetApp clusters including storage capability
   * profiles for a specified protocol.
   */
  @ApiOperation(value = "Get all clusters matching protocol and SCP(s).", notes = "Acceptable values for protocol are 'nfs', 'nfs41', 'iscsi' and 'fcp'.", response = ClusterListResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
  @RequestMapping(value = "/1.0/admin/datastore/clusters", method = RequestMethod.GET)
  @ResponseBody
  @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
  public ClusterListResponse getClusterList(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
      @RequestHeader(value = "profile-names", required = true) List<String> scps,
      @RequestHeader(value = "protocol", required = true) String protocol)
      throws VscApiException {

    // Route 1.0: returns clusters and their matching capability profiles for the given profile
    // names and protocol. An empty backend result is an error here, not an empty success.
    logger.info("Calling Rest API: getClusterList.");
    ClusterListResponse response = new ClusterListResponse();
    // The protocol is lowercased before it is looked up in this set, so "NFS" and "iSCSI" are
    // accepted while "nfs3" is refused.
    Set<String> protocols = new HashSet<>(Arrays.asList("nfs", "nfs41", "iscsi", "fcp"));
    try {
      // Only the first profile name is tested for emptiness. Later names are passed on as given.
      if (StringUtils.isEmpty(protocol) || CollectionUtils.isEmpty(scps) || StringUtils.isEmpty(scps.get(0))) {
        throw new InvalidRequestException(NvpfApplicationErrorCodes.ClusterListInvalidRequest.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INVALID_INPUT.localize());
      }

      // Check if the protocol specified is valid or not
      if (!protocols.contains(protocol.toLowerCase())) {
        throw new InvalidRequestException(NvpfApplicationErrorCodes.ClusterListInvalidRequest.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INVALID_PROTOCOL.localize());
      }

      //calling getClusterList service
      List<SCPClusters> clusterDSList = kaminoService.getClusterList(scps.toArray(new String[scps.size()]), protocol);
      // A non-empty list goes into the response. An empty one raises ClusterListNoMatchFound,
      // which the ApiException catch turns into a DatastoreException.
      if (clusterDSList != null && clusterDSList.size() > 0) {
        response.setClusterList(clusterDSList);
      } else if (clusterDSList.isEmpty()) {
        String msg = MsgKey.VVOL_CLUSTER_NOT_FOUND.localize();
        logger.error(msg);
        throw new ApiException(NvpfApplicationErrorCodes.ClusterListNoMatchFound.errorCodeLevel(), msg);

      }

      logger.debug("Response from getClusterList - Returned: " + clusterDSList.size() + " objects");
      response.setResponseMessage(MsgKey.VVOL_CLUSTER_SUCCESS.localize());

    } catch (InvalidRequestException e) {
      logger.error("InvalidRequestException in getClusterList: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
      // The localized invalid-request text is prefixed to the original message before rethrowing.
      throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
    } catch (ApiException api) {
      logger.error("ApiException in getClusterList: " + api.getLocalizedMessage());
      // ApiException, including the no-match error above, keeps its code and becomes a
      // DatastoreException.
      throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
    } catch (Exception e) {
      // InvalidRequestException and ApiException are caught above, so this chain handles
      // VscApiException, RemoteAccessException, NullPointerException and everything else.
      if (e instanceof VscApiException) {
        VscApiException api = (VscApiException) e;
        logger.error("VscApiException in getClusterList: " + api.getErrorMessage());
        throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
      } else if (e instanceof RemoteAccessException) {
        RemoteAccessException remote = (RemoteAccessException) e;
        logger.error("RemoteAccessException in getClusterList: " + remote.getMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
      } else if (e instanceof NullPointerException) {
        logger.error("NullPointerException in getClusterList: " + e.getLocalizedMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.ClusterListServerError.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
      } else {
        logger.error("General Exception in getClusterList: " + e.getMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.ClusterListGenericError.errorCodeLevel(), MsgKey.VVOL_CLUSTER_GENERIC_ERROR.localize(e.getMessage()));
      }
    }
    logger.info("REST API getClusterList: executed successfully.");
    return response;
  }

  /**
   * This API lists matching NetApp clusters including storage capability
   * profiles for a specified protocol.
   */
  @ApiOperation(value = "Get all clusters matching protocol and SCP(s).", notes = "Acceptable values for protocol are 'nfs', 'nfs41', 'iscsi' and 'fcp'.", response = ClusterListResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
  @RequestMapping(value = "/2.0/admin/datastore/clusters", method = RequestMethod.GET)
  @ResponseBody
  @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
  public ClusterListResponseV2 getClusterListV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
      @RequestHeader(value = "profile-names", required = true) List<String> scps,
      @RequestHeader(value = "protocol", required = true) String protocol)
      throws VscApiException {

    // Route 2.0 cluster lookup. It makes the same input checks, but returns the backend list with
    // its size, and an empty list is a normal result.
    logger.info("Calling Rest API: getClusterListV2.");
    ClusterListResponseV2 response = new ClusterListResponseV2();
    Set<String> protocols = new HashSet<>(Arrays.asList("nfs", "nfs41", "iscsi", "fcp"));
    List<SCPClustersV2> clusterDSListV2 = new ArrayList<SCPClustersV2>();
    try {
      if (StringUtils.isEmpty(protocol) || CollectionUtils.isEmpty(scps) || StringUtils.isEmpty(scps.get(0))) {
        throw new InvalidRequestException(NvpfApplicationErrorCodes.ClusterListInvalidRequest.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INVALID_INPUT.localize());
      }

      // Check if the protocol specified is valid or not
      if (!protocols.contains(protocol.toLowerCase())) {
        throw new InvalidRequestException(NvpfApplicationErrorCodes.ClusterListInvalidRequest.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INVALID_PROTOCOL.localize());
      }

      //calling getClusterListV2 service
      clusterDSListV2 = kaminoService.getClusterListV2(scps.toArray(new String[scps.size()]), protocol);
      response.setClusterList(clusterDSListV2);
      // numOfEntries is the list size, and a size of 0 is returned without error.
      response.setNumOfEntries(clusterDSListV2.size());

    } catch (InvalidRequestException e) {
      logger.error("InvalidRequestException in getClusterList: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
      throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
    } catch (ApiException api) {
      logger.error("ApiException in getClusterList: " + api.getLocalizedMessage());
      throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
    } catch (Exception e) {
      if (e instanceof VscApiException) {
        VscApiException api = (VscApiException) e;
        logger.error("VscApiException in getClusterList: " + api.getErrorMessage());
        throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
      } else if (e instanceof RemoteAccessException) {
        RemoteAccessException remote = (RemoteAccessException) e;
        logger.error("RemoteAccessException in getClusterList: " + remote.getMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
      } else if (e instanceof NullPointerException) {
        logger.error("NullPointerException in getClusterList: " + e.getLocalizedMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.ClusterListServerError.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
      } else {
        logger.error("General Exception in getClusterList: " + e.getMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.ClusterListGenericError.errorCodeLevel(), MsgKey.VVOL_CLUSTER_GENERIC_ERROR.localize(e.getMessage()));
      }
    }
    logger.info("REST API getClusterList: executed successfully.");
    return response;
  }

  /**
   * This API unmounts a given datastore from the specified hosts.
   *
   * @return response carrying the unmount result message
   */
  @ApiOperation(value = "Un-mount datastore from the specified host.", notes = " Acceptable value for datastore-type is 'VVOL'.", response = VscApiResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
  @RequestMapping(value = "/1.0/admin/datastore/unmount", method = RequestMethod.PUT)
  @ResponseBody
  @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
  public VscApiResponse unmountDatastore(@RequestHeader(value = "vmware-api-session-id", required = true) String vcGuid,
      @RequestBody UnmountDatastoreRequest request) throws VscApiException {
    // Route 1.0: unmounts one datastore from each host moref in the body. The type must pass
    // validateDatastoreType, and both the datastore moref and the host list must be present.
    VscApiResponse unmountDsResponse = new VscApiResponse();
    try {
      logger.debug("Invoking Rest API: unmountDatastore");

      String datastoreType = request.getDatastoreType();
      List<String> hostMoref = request.getHostMoref();
      String datastoreMoref = request.getDatastoreMoref();

      //Validate datastore type
      validateDatastoreType(datastoreType);

      // Validate datastoreMoref param
      if (datastoreMoref == null || datastoreMoref.isEmpty()) {
        String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
        logger.debug(msg);
        throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
      }

      // Validate hostMoref
      if (hostMoref == null || hostMoref.isEmpty()) {
        String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
        logger.debug(msg);
        throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
      }

      // One backend unmount call is made per host moref, in list order. After the loop, a false
      // flag raises UnMountDatastoreError.
      boolean isUnmountSuccess = false;
      for (String moref : hostMoref) {
        isUnmountSuccess = kaminoService.unmountDatastore(moref, datastoreMoref, vcGuid);
      }
      logger.debug("unmountDatastore Rest API returned: " + isUnmountSuccess);
      if (!isUnmountSuccess) {
        String msg = MsgKey.DATASTORES_UNMOUNT_ERROR.localize();
        logger.debug(msg);
        // This ApiException is caught just below and rethrown as a VscApiException with the same
        // code.
        throw new ApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(), msg);
      }
      String msg = MsgKey.DATASTORES_UNMOUNT_SUCCESS.localize();
      logger.debug(msg);
      unmountDsResponse.setResponseMessage(msg);

    } catch (ApiException e) {
      // ApiExceptions keep their code. This includes the type check's error and the unmount
      // failure raised above.
      logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
      throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
    } catch (Exception e) {
      // VscApiException is not an ApiException, as the separate catch clauses in
      // createTraditionalDatastore require. The moref and host checks above therefore land here
      // and are rethrown with the UnMountDatastoreError code, keeping their message.
      logger.error(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel() + " " + e.getLocalizedMessage());
      throw new VscApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(), e.getLocalizedMessage());
    }
    return unmountDsResponse;
  }

  /**
   * This API unmounts a given datastore from the specified hosts.
   */
  @ApiOperation(value = "Un-mount datastore from the specified host.", notes = " Acceptable value for datastore-type is 'VVOL'.", consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
  @RequestMapping(value = "/2.0/admin/datastore/{datastore-moref}/unmount", method = RequestMethod.PUT)
  @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
  @ResponseStatus(HttpStatus.OK)
  public void unmountDatastoreV2(@RequestHeader(value = "vmware-api-session-id", required = true) String vcGuid,
      @PathVariable(name = "datastore-moref", required = true) String datastoreMoref, @RequestBody UnmountDatastoreRequest request) throws VscApiException {
    // Route 2.0 follows the same unmount steps as route 1.0, but the datastore moref comes from
    // the path and success returns HTTP 200 with no body.
    try {
      logger.debug("Invoking Rest API: unmountDatastore");

      String datastoreType = request.getDatastoreType();
      List<String> hostMoref = request.getHostMoref();

      //Validate datastore type
      validateDatastoreType(datastoreType);

      // Validate datastoreMoref param
      if (datastoreMoref == null || datastoreMoref.isEmpty()) {
        String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
        logger.debug(msg);
        throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
      }

      // Validate hostMoref
      if (hostMoref == null || hostMoref.isEmpty()) {
        String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
        logger.debug(msg);
        throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
      }

      // Hosts are unmounted one backend call at a time, in list order, as on route 1.0.
      boolean isUnmountSuccess = false;
      for (String moref : hostMoref) {
        isUnmountSuccess = kaminoService.unmountDatastore(moref, datastoreMoref, vcGuid);
      }
      logger.debug("unmountDatastore Rest API returned: " + isUnmountSuccess);
      if (!isUnmountSuccess) {
        String msg = MsgKey.DATASTORES_UNMOUNT_ERROR.localize();
        logger.debug(msg);
        throw new ApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(), msg);
      }
      String msg = MsgKey.DATASTORES_UNMOUNT_SUCCESS.localize();
      logger.debug(msg);

    } catch (ApiException e) {
      logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
      throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
    } catch (Exception e) {
      // As on route 1.0, the VscApiExceptions from the moref and host checks arrive here and are
      // rethrown with UnMountDatastoreError as their code.
      logger.error(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel() + " " + e.getLocalizedMessage());
      throw new VscApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(), e.getLocalizedMessage());
    }
  }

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
		// Route 1.0: adds named flexvols, each paired with a capability profile name, to a VVol
		// datastore in one synchronous backend call, then returns a success message naming the
		// datastore.
		logger.debug("REST API datastoreAddStorage entered .");
		VscApiResponse response = new VscApiResponse();
		
		try{
			
			// Validate the input strings. 
			validateDatastoreType(datastoreType);			
			// apiUtil checks each required string and throws when it is missing. The label is the
			// field name used in its message.
			apiUtil.validateRequiredStringOrThrowException("Cluster Ip", addStorageRequest.getClusterIP());
			apiUtil.validateRequiredStringOrThrowException("Datastore Name", addStorageRequest.getDatastoreName());
			apiUtil.validateRequiredStringOrThrowException("vServer Name", addStorageRequest.getVserverName());
			
			// At least one flexvol-profile pair is required. A null or empty list is refused
			// before the per-pair checks.
			if(addStorageRequest.getFlexVolSCPNames() == null || addStorageRequest.getFlexVolSCPNames().isEmpty()) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), 
						MsgKey.INVALID_REQUEST.localize() + MsgKey.VVOL_STORAGE_ADD_FLEXVOL_REQUIRED);
			}
			
			// Every pair needs both a flexvol name and a profile name, and the first gap stops the
			// request.
			for (FlexVolSCPNames flexVolSCPNames : addStorageRequest.getFlexVolSCPNames()) {
				apiUtil.validateRequiredStringOrThrowException("FlexVol Name", flexVolSCPNames.getFlexVolName());
				apiUtil.validateRequiredStringOrThrowException("SCP Name", flexVolSCPNames.getScpName());
			}
			
			VCenterInfo vcIdentifier = new VCenterInfo();
			vcIdentifier.setVcGuid(sessionId);
	
			// The whole pair list goes to the backend in one call, under a VCenterInfo that
			// carries the session-id header.
			kaminoService.datastoreAddStorage(
					addStorageRequest.getVserverName(), 
					addStorageRequest.getClusterIP(), 
					addStorageRequest.getDatastoreName(), 
					addStorageRequest.getFlexVolSCPNames(), 
					vcIdentifier);
			} catch (InvalidRequestException e) {
				// Invalid-request errors get the localized invalid-request prefix, and
				// ApiException becomes DatastoreException with its code. Other types follow the
				// usual order: VscApiException, RemoteAccessException, NullPointerException, then
				// generic.
				logger.error("InvalidRequestException in datastoreAddStorage: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
				throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
			} catch (ApiException api) {
				logger.error("ApiException in datastoreAddStorage: " + api.getLocalizedMessage());
				throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
			} catch (Exception e) {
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
			
			// Reached only when no exception escaped, so the message always reports success for
			// the named datastore.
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
		// Route 2.0 follows the same add-storage steps, with the datastore name taken from the
		// path and HTTP 200 with no body on success.
		logger.debug("REST API datastoreAddStorage entered .");
		try{
			// Validate the input strings. 
			apiUtil.validateRequiredStringOrThrowException("Cluster Ip", addStorageRequest.getClusterIP());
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
	
			// The datastore passed to the backend is the name from the path, not a body field.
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
		// Route 1.0: removes the flexvols listed in the flex-vol-names header from the named VVol
		// datastore in one synchronous backend call.
		logger.debug("REST API removeDatastoreStorage entered.");
		VscApiResponse response = new VscApiResponse();
		try {
			
			// Validate the input strings. 
			validateDatastoreType(datastoreType);
			apiUtil.validateRequiredStringOrThrowException("Datastore Name", datastoreName);
			
			// A null or empty flexvol list is refused. Individual names are not checked for blanks
			// here.
			if(flexVolNames == null || flexVolNames.isEmpty()) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), 
						MsgKey.INVALID_REQUEST.localize() + MsgKey.VVOL_STORAGE_ADD_FLEXVOL_REQUIRED);
			}
			
			VCenterInfo vcIdentifier = new VCenterInfo();
			vcIdentifier.setVcGuid(sessionId);
	
			// Removal is keyed by datastore name and runs under a VCenterInfo carrying the
			// session-id header.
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
				throw new VscApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(), 
						MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_SERVER_ERROR.localize("Null Pointer exception"));
			}
			logger.error("General Exception in removeDatastoreStorage: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(), 
					MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_GENERIC_ERROR.localize(e.getMessage()));
		}
	
		// Set only after a successful backend call; the message names the datastore.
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
		// Route 2.0: the datastore type and flexvol names come from the body, and the datastore is
		// identified by the path moref rather than by name.
		logger.debug("REST API removeDatastoreStorage entered.");
		
		// These reads happen before the try, so they sit outside the exception translation below.
		String datastoreType = deleteFlexVols.getDatastoreType();
		List<String> flexVolNames = deleteFlexVols.getFlexVolNames();
		
		try {
			
			// Validate the input strings. 
			validateDatastoreType(datastoreType);
			apiUtil.validateRequiredStringOrThrowException("Datastore Moref", datastoreMoref);
			
			if(flexVolNames == null || flexVolNames.isEmpty()) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), 
						MsgKey.INVALID_REQUEST.localize() + MsgKey.VVOL_STORAGE_ADD_FLEXVOL_REQUIRED);
			}
			
			VCenterInfo vcIdentifier = new VCenterInfo();
			vcIdentifier.setVcGuid(sessionId);
	
			// Removal is keyed by moref here, not by datastore name as on route 1.0.
			kaminoService.removeDatastoreStorageByDatastoreMoref(datastoreMoref, flexVolNames, vcIdentifier);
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
				throw new VscApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(), 
						MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_SERVER_ERROR.localize("Null Pointer exception"));
			}
			logger.error("General Exception in removeDatastoreStorage: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.RemoveStorageFlexVolError.errorCodeLevel(), 
					MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_GENERIC_ERROR.localize(e.getMessage()));
		}
	
		logger.debug(MsgKey.VVOL_STORAGE_REMOVE_FLEXVOL_SUCCESS.localize(datastoreMoref));
		logger.info("REST API datastoreAddStorage: executed successfully.");
	}

	/**
	 * Mount Datastores on Hosts.
	 * @param vcGuid
	 * @param request
	 * @throws Exception 
	 */
	@ApiOperation(value="Mount datastore on a given host(s).", 
	notes="Mounting on a single host will yield a faster response. Response time increases if number of hosts increases."
			+ "<br>Acceptable value for datastoreType is 'VVOL'.",
			response = MountDatastoreResponse.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value= "/1.0/admin/datastore/mount-on-additional-hosts", method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	public @ResponseBody MountDatastoreResponse mountDatastore(@RequestHeader(value="vmware-api-session-id", required=true)String vcGuid, @RequestBody MountDatastoreRequest request)
	throws VscApiException, Exception {
		// Route 1.0: mounts an existing VVol datastore on the hosts in the body. Checks run on the
		// request thread, the mount itself runs later as a task, and only the task id is returned.
		logger.debug("Entered Rest API: mountDatastore");
		MountDatastoreResponse mountDsResponse = new MountDatastoreResponse();
		String datastoreMoref = request.getDatastoreMoref();
		String datastoreType = request.getDatastoreType();
		List<String> hostMoref = request.getHostMoref();
		logger.debug("Entered Rest API: mountDatastore: " + (hostMoref == null ? 0 : hostMoref.size()));
		// These checks sit outside the try, so their VscApiExceptions reach the caller unchanged.
		if(datastoreMoref == null || datastoreMoref.isEmpty()) {
			String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
		}
		
		if(hostMoref == null || hostMoref.isEmpty()) {
			String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		} else {
			// Only "vvol", compared ignoring case, is accepted. A null type also fails, because
			// the comparison is called on the literal.
			if(!"vvol".equalsIgnoreCase(datastoreType)) {
				String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);				
			}

			try {
				// The task is given an expiry 20 minutes from the current time.
				Calendar cal = Calendar.getInstance();
		        cal.add(Calendar.MINUTE, 20);
		        TaskStatus taskStatus = new TaskStatus();
		        // TaskStatus.getNextId supplies the id the caller will use to look up the task.
		        Long taskStatusId = TaskStatus.getNextId();
		        taskStatus.setId(taskStatusId);
		        taskStatus.setTaskExpirationTime(cal.getTime());
		        // The operation name marks the task as a datastore mount.
		        taskStatus.setOperationName(ServiceId.MountDatastores);
		        // The callable runs after this method returns. It marks the status STARTED, mounts
		        // the datastore on all hosts in one backend call, then marks COMPLETE. An
		        // ApiException instead marks FAILED and records the message and stack text; only
		        // ApiException is caught inside it.
		        ServiceWrapper<Void> wrapper = new ServiceWrapper<>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {
					@Override
					public Void doWsCall() throws ApiException
					{
						logger.debug("Executing mount datastore Rest API");
						try {
			            	this.taskStatus.setStatus(OperationStatus.STARTED);
			                kaminoService.mountDatastoreOnHosts(datastoreMoref, hostMoref, vcGuid);
			                this.taskStatus.setStatus(OperationStatus.COMPLETE);
			            } catch (ApiException e) {
			                this.taskStatus.setStatus(OperationStatus.FAILED);
			                this.taskStatus.setErrorMessage(e.getMessage());
			                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
			            }
						// The callable always returns null. The outcome is recorded only in the
						// task status.
						return null;
					}
				});

		        // The wrapper is handed to the mediator and the status is registered under its id.
		        // The response then carries that id and an in-progress message, not the mount
		        // result.
		        mediator.handleRequest(wrapper);
		        mediator.addTask(taskStatusId, taskStatus);
		        String msg = MsgKey.DATASTORE_MOUNT_INPROGRESS.localize();
				logger.debug(msg);
				mountDsResponse.setTaskId(taskStatusId);
				mountDsResponse.setResponseMessage(msg);
		        return mountDsResponse;
			} catch(ApiException e) {
				logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
				throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
			} catch(Exception e) {
				logger.error(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
						+ " " + e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
						, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Mount Datastores on Hosts, accepting only hosts that can mount the datastore.
	 * @param vcGuid
	 * @param request
	 * @throws Exception 
	 */
	@ApiOperation(value="Mount datastore on a given host(s).",
	notes="Mounting on a single host will yield a faster response. Response time increases if number of hosts increases."
			+ "<br>Acceptable value for datastoreType is 'VVOL'."
			 +"<br> Host(s) moref list should contain hosts available in the same datacenter, except the hosts on which the datastore is mounted.",
			response = MountDatastoreResponse.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
		@RequestMapping(value= "/2.0/admin/datastore/mount-on-additional-hosts", method = RequestMethod.PUT)
		@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
		public @ResponseBody MountDatastoreResponse mountDatastoreV2(@RequestHeader(value="vmware-api-session-id", required=true)String vcGuid,
    		@RequestBody MountDatastoreRequest request)
	throws VscApiException, Exception {
		// Route 2.0 adds one check to route 1.0: every requested host must be one the backend
		// reports as able to mount this VVol datastore.
		logger.debug("Entered Rest API: mountDatastore");
		MountDatastoreResponse mountDsResponse = new MountDatastoreResponse();
		String datastoreMoref = request.getDatastoreMoref();
		String datastoreType = request.getDatastoreType();
		List<String> hostMoref = request.getHostMoref();
		logger.debug("Entered Rest API: mountDatastore: " + (hostMoref == null ? 0 : hostMoref.size()));
		if(datastoreMoref == null || datastoreMoref.isEmpty()) {
			String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
		}
		
		if(hostMoref == null || hostMoref.isEmpty()) {
			String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		} else {
			if(!"vvol".equalsIgnoreCase(datastoreType)) {
				String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);				
			}
			
			//Hosts moref specified for mount request validation
			List<String> unqualifiedHostsMorefSpecifiedList;
			try {
				// The backend's list of hosts on which this datastore is not mounted is the set of
				// allowed targets.
				List<EsxHost> esxHostList = kaminoService.getVvolDsUnmountedHosts(datastoreMoref, vcGuid);
				//convert the mountable hosts to morefs for comparison with the input
				List<String> qualifiedHostsMorefList = (CollectionUtils.isEmpty(esxHostList) ? Stream.<EsxHost>empty() : esxHostList.stream())
						.map(o -> {
							// Each host is converted to the unqualified moref form callers use. A
							// host whose conversion fails is logged and becomes null, so it
							// matches no requested moref.
							try {
								return apiUtil.mountableHostUnqualifiedMoref(o);
							} catch (Exception e) {
								logger.debug(e.getLocalizedMessage());
							}
							return null;
						})
						.collect(Collectors.toList());
				
				//validation for hosts moref specified for the mount request
				unqualifiedHostsMorefSpecifiedList = hostMoref.stream().filter(
						moref -> !qualifiedHostsMorefList.contains(moref))
					.collect(Collectors.toList());
				
			} catch (Exception e) {
				// Any failure while fetching or converting the allowed hosts becomes the generic
				// mountable-hosts validation error.
				throw new VscApiException(NvpfApplicationErrorCodes.GenericErrorWhileValidatingMounatbleHostsForVvolDatastore.errorCodeLevel(),
						MsgKey.GENERIC_ERROR_VALIDATING_MOUNTABLE_HOSTS_FOR_VVOL_DS.localize(e.getMessage()));
			}
			
			// send error response if some of the hosts are not qualified for mount of the vvol
			// datastore specified.
			if(CollectionUtils.isNotEmpty(unqualifiedHostsMorefSpecifiedList)) {
				// Requested morefs are compared by exact string equality with the unqualified
				// forms, and each one not found is named in the error. For a request of ["host-1",
				// "host-9"] where only host-1 is allowed, the message lists host-9 and nothing is
				// mounted.
				String msg = MsgKey.INVALID_MOREFS_SPECIFIED_TO_MOUNT_VVOL_DS.localize(
						String.join(", ",unqualifiedHostsMorefSpecifiedList));
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidHostMorefSpecifiedToMountVvolDatastore.errorCodeLevel()
						, msg);
			}
			try {
				Calendar cal = Calendar.getInstance();
		        cal.add(Calendar.MINUTE, 20);
		        TaskStatus taskStatus = new TaskStatus();
		        Long taskStatusId = TaskStatus.getNextId();
		        taskStatus.setId(taskStatusId);
		        taskStatus.setTaskExpirationTime(cal.getTime());
		        taskStatus.setOperationName(ServiceId.MountDatastores);
		        ServiceWrapper<Void> wrapper = new ServiceWrapper<>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {
					@Override
					public Void doWsCall() throws ApiException
					{
						logger.debug("Executing mount datastore Rest API");
						try {
			            	this.taskStatus.setStatus(OperationStatus.STARTED);
			                // The callable mounts on every requested host in one backend call, as
			                // on route 1.0.
			                kaminoService.mountDatastoreOnHosts(datastoreMoref, hostMoref, vcGuid);
			                this.taskStatus.setStatus(OperationStatus.COMPLETE);
			            } catch (ApiException e) {
			                this.taskStatus.setStatus(OperationStatus.FAILED);
			                this.taskStatus.setErrorMessage(e.getMessage());
			                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
			            }
						return null;
					}
				});

		        mediator.handleRequest(wrapper);
		        mediator.addTask(taskStatusId, taskStatus);
		        String msg = MsgKey.DATASTORE_MOUNT_INPROGRESS.localize();
				logger.debug(msg);
				mountDsResponse.setTaskId(taskStatusId);
				mountDsResponse.setResponseMessage(msg);
		        return mountDsResponse;
			} catch(ApiException e) {
				logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
				throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
			} catch(Exception e) {
				logger.error(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
						+ " " + e.getLocalizedMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
						, e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Mount Datastore on Host.
	 * @param vcGuid
	 * @param request
	 * @throws Exception 
	 */
	@ApiOperation(value="Mount datastore on a given host.",
			notes = " Acceptable value for datastoreType is 'VVOL'.",
			response = MountDatastoreResponse.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value= "/1.0/admin/datastore/mount-on-host", method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
	public @ResponseBody MountDatastoreResponse mountDatastoreOnHost(@RequestHeader(value="vmware-api-session-id", required=true)String vcGuid
			,@RequestBody MountDatastoreOnHostRequest request)
	throws VscApiException, Exception {
		// Route 1.0: mounts a VVol datastore, identified by name and container id, on a single
		// host as an asynchronous task.
		logger.debug("Entered Rest API: mountDatastoreOnHost");
		MountDatastoreResponse mountDsResponse = new MountDatastoreResponse();
		String datastoreName = request.getDatastoreName();
		String datastoreType = request.getDatastoreType();
		String hostMoref = request.getHostMoref();
		String containerId = request.getContainerId();
		logger.debug("Entered Rest API: mountDatastoreOnHost: " + hostMoref);
		if(StringUtils.isBlank(datastoreName)) {
			String msg = MsgKey.DATASTORE_NAME_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
		}
		
		if(StringUtils.isBlank(hostMoref)) {
			String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		}
		
		// A blank type fails first; otherwise only "vvol", ignoring case, is accepted.
		if(StringUtils.isBlank(datastoreType) || !datastoreType.equalsIgnoreCase("vvol")) {
			String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);				
		}

		// The container id is required because the backend mount call takes it alongside the
		// datastore name.
		if(StringUtils.isBlank(containerId)) {
			String msg = MsgKey.DATASTORE_CONTAINER_ID_BLANK.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.ContainerIdBlank.errorCodeLevel(), msg);
		}

		try {
			Calendar cal = Calendar.getInstance();
	        cal.add(Calendar.MINUTE, 20);
	        TaskStatus taskStatus = new TaskStatus();
	        Long taskStatusId = TaskStatus.getNextId();
	        taskStatus.setId(taskStatusId);
	        taskStatus.setTaskExpirationTime(cal.getTime());
	        taskStatus.setOperationName(ServiceId.MountDatastores);
	        ServiceWrapper<Void> wrapper = new ServiceWrapper<>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {
				@Override
				public Void doWsCall() throws ApiException
				{
					logger.debug("Executing mount datastore Rest API");
					try {
		            	this.taskStatus.setStatus(OperationStatus.STARTED);
		                // Inside the task, the single-host mount uses the datastore name, host
		                // moref and container id captured from the request.
		                kaminoService.mountDatastoreOnHost(datastoreName, hostMoref, containerId, vcGuid);
		                this.taskStatus.setStatus(OperationStatus.COMPLETE);
		            } catch (ApiException e) {
		                this.taskStatus.setStatus(OperationStatus.FAILED);
		                this.taskStatus.setErrorMessage(e.getMessage());
		                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
		            }
					return null;
				}
			});

	        mediator.handleRequest(wrapper);
	        mediator.addTask(taskStatusId, taskStatus);
	        String msg = MsgKey.DATASTORE_MOUNT_INPROGRESS.localize();
			logger.debug(msg);
			mountDsResponse.setTaskId(taskStatusId);
			mountDsResponse.setResponseMessage(msg);
	        return mountDsResponse;
		} catch(ApiException e) {
			logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch(Exception e) {
			logger.error(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
					+ " " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
					, e.getLocalizedMessage());
		}
	
	}

	/**
	 * Mount Datastore on Host.
	 * @param vcGuid
	 * @param request
	 * @param datastoreName
	 * @throws VscApiException
	 * @throws Exception
	 */
	@ApiOperation(value="Mount datastore on a given host.",
			notes = " Acceptable value for datastoreType is 'VVOL'.",
			response = Task.class, consumes = "application/json, application/xml",
			produces = "application/json, application/xml"
		)
	@RequestMapping(value= "/2.0/hosts/datastores/{datastore-name}", method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	public @ResponseBody Task mountUnMountDatastoreOnHosts(@RequestHeader(value="vmware-api-session-id", required=true)String vcGuid
			,@RequestBody MountDatastoreOnHostRequest request, @PathVariable(name="datastore-name")String datastoreName)
	throws VscApiException, Exception {
		// Route 2.0: the datastore name comes from the path and the response is a Task holding
		// only the id. The work is the same single-host mount as route 1.0.
		logger.debug("Entered Rest API: mountDatastoreOnHost");
		Task mountDsResponse = new Task();
		String datastoreType = request.getDatastoreType();
		String hostMoref = request.getHostMoref();
		String containerId = request.getContainerId();
		logger.debug("Entered Rest API: mountDatastoreOnHost: " + hostMoref);
		if(StringUtils.isBlank(datastoreName)) {
			String msg = MsgKey.DATASTORE_NAME_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
		}
		
		if(StringUtils.isBlank(hostMoref)) {
			String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		}
		
		if(StringUtils.isBlank(datastoreType) || !datastoreType.equalsIgnoreCase("vvol")) {
			String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);				
		}

		if(StringUtils.isBlank(containerId)) {
			String msg = MsgKey.DATASTORE_CONTAINER_ID_BLANK.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.ContainerIdBlank.errorCodeLevel(), msg);
		}

		try {
			Calendar cal = Calendar.getInstance();
	        cal.add(Calendar.MINUTE, 20);
	        TaskStatus taskStatus = new TaskStatus();
	        Long taskStatusId = TaskStatus.getNextId();
	        taskStatus.setId(taskStatusId);
	        taskStatus.setTaskExpirationTime(cal.getTime());
	        taskStatus.setOperationName(ServiceId.MountDatastores);
	        ServiceWrapper<Void> wrapper = new ServiceWrapper<>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {
				@Override
				public Void doWsCall() throws ApiException
				{
					logger.debug("Executing mount datastore Rest API");
					try {
		            	this.taskStatus.setStatus(OperationStatus.STARTED);
		                kaminoService.mountDatastoreOnHost(datastoreName, hostMoref, containerId, vcGuid);
		                this.taskStatus.setStatus(OperationStatus.COMPLETE);
		            } catch (ApiException e) {
		                this.taskStatus.setStatus(OperationStatus.FAILED);
		                this.taskStatus.setErrorMessage(e.getMessage());
		                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
		            }
					return null;
				}
			});

	        mediator.handleRequest(wrapper);
	        mediator.addTask(taskStatusId, taskStatus);
	        String msg = MsgKey.DATASTORE_MOUNT_INPROGRESS.localize();
			logger.debug(msg);
			mountDsResponse.setTaskId(taskStatusId);
	        // Only the task id is set; the in-progress text is logged, not returned.
	        return mountDsResponse;
		} catch(ApiException e) {
			logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch(Exception e) {
			logger.error(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
					+ " " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.MountDatastoreError.errorCodeLevel()
					, e.getLocalizedMessage());
		}
	
	}

    /**
     * Route 1.0 VVol create. It checks the request, requires the default profile to be among the
     * flexvol profiles and every profile to exist, then creates the datastore in a task whose
     * status will hold the new container id.
     */
    @ApiOperation(value = "Create datastore.", notes = " Acceptable value for datastoreType is \'VVOL\'.", response = CreateDataStoreResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/datastore", method = RequestMethod.POST)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public CreateDataStoreResponse createDataStore(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody CreateDataStoreRequest request) throws VscApiException {
        // apiUtil checks the request parameters before the type tests below run.
        apiUtil.validateCreateDatastoreRequestParameters(request);
        logger.error("DataStore Type:" + DatastoreCategory.VVOL.toString());
        logger.error("DataStore Type passed:" + request.getDataStoreType());
        // VVOL and TRAD both pass this test, ignoring case. TRAD is refused right after, so only
        // VVOL gets through.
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
        // Profile names are the values of the flexvol-to-profile map, and the same name may appear
        // more than once.
        for(Map.Entry<String, String> entry : request.getFlexVolSCPMap().entrySet()) {
            profileNamesList.add(entry.getValue());
        }
        // The default profile must be one of those values. With a map {vol1: Gold, vol2: Silver},
        // a default of Silver passes and Bronze is refused.
        if(!profileNamesList.contains(request.getDefaultSCP())) {
            //Default profile specified is not present in volume profiles list
            logger.error("createDataStore:Default profile not part of volume profiles");
            throw new VscApiException(NvpfApplicationErrorCodes.CreateDataStoreDefaultProfileNotFoundInList.errorCodeLevel(),
                    MsgKey.DATASTORE_DEFAULT_PROFILE_NOT_FOUND_IN_LIST.localize());
        }
        // checkProfilesExist returns the names that do not exist, and any entry stops the request.
        // The list text has its brackets removed, so [Gold, X] is reported as "Gold, X".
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
            // A CreateDatastoreTaskStatus is used so the task can also carry the container id of
            // the new datastore.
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
                                // The backend returns the container id of the created datastore.
                                // Storing it on the status makes it available to whoever reads the
                                // task.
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
            // The status is registered under the same id that is returned to the caller.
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

    /**
     * Route 2.0 VVol create runs the same checks and task as route 1.0. The response is a Task
     * with the id, and the in-progress text is only logged.
     */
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

    /**
     * Route 1.0 delete: the datastore moref and type come from headers. The type must pass
     * validateDatastoreType and the moref must be non-empty before the backend delete call.
     */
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

            // The delete is synchronous, and the success text naming the moref is set only if this
            // returns without throwing.
            kaminoService.deleteVvolDatastore(datastoreMoref,sessionId);

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in deleteDatastore: "+MsgKey.INVALID_REQUEST.localize()+e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(),
                    MsgKey.INVALID_REQUEST.localize()+e.getErrorMessage());
        } catch (ApiException api) {
            logger.error("ApiException in deleteDatastore: "+api.getLocalizedMessage());
            throw new DatastoreException(api.getErrorCode(),api.getLocalizedMessage());
        } catch (Exception e) {
            // VscApiException, including the missing-moref error above, is rebuilt with its own
            // code and message.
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

    /**
     * Route 2.0 deletes a VVol datastore by path moref. No type is read, and success returns HTTP
     * 200 with no body.
     */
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
        // Lists the hosts the backend reports as not having this VVol datastore mounted, with each
        // host's moref rewritten to the unqualified form the 2.0 mount route expects.
        logger.info("REST API mountable-hosts entered .");
        boolean invalidDatastoreMorefError = false;
        // A null or whitespace-only moref is refused before the try, so the error reaches the
        // caller directly.
        if(datastoreMoref == null || datastoreMoref.trim().isEmpty()) {
            invalidDatastoreMorefError = true;
        }
        if(invalidDatastoreMorefError){
            String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
            logger.debug(msg);
            throw new InvalidRequestException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
        }
        UnmountedHostListResponse response = new UnmountedHostListResponse();
        List<EsxHost> esxHostList = null;
        try {
             esxHostList = kaminoService.getVvolDsUnmountedHosts(datastoreMoref, sessionId);
            if(CollectionUtils.isNotEmpty(esxHostList)){
                // Convert each qualified host moref to its unqualified form
                for (EsxHost host : esxHostList){
                    // The host object's moref is overwritten in place with the form apiUtil
                    // produces, the same form mountDatastoreV2 compares requested morefs against.
                    String unqualifiedMoref = apiUtil.mountableHostUnqualifiedMoref (host);
                    logger.info("getAllMountableHosts - setting unqualified moref: " + unqualifiedMoref);
                    host.setMoref(unqualifiedMoref);
                }                                       
            }else{
                // A null or empty backend result becomes an empty list, so the record count is 0
                // rather than the response holding null.
                esxHostList = new ArrayList<EsxHost>();
            }
            response.setUnmountedHosts(esxHostList);
            // The record count always matches the list placed in the response.
            response.setRecordCount(esxHostList.size());
        }catch (Exception e) {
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
     * Turns each backend flexvol-with-profiles entry into a response entry. Dozer maps the flexvol
     * to FlexVol and each matching profile to DatastoreCapabilityProfile.
     */
    private List<FlexVolWithScpResponse> performItreation(List<FlexVolSCPV2> li) {

        List<FlexVolWithScpResponse> flexVolWithScpResponses = new ArrayList<FlexVolWithScpResponse>();
        Consumer<FlexVolSCPV2> clubbedDataTrasnformed = fscp -> {
            FlexVolWithScpResponse fVolWithSCP = new FlexVolWithScpResponse();
            // flex map mapping

            fVolWithSCP.setFlexVol(mapper.map(fscp.getFlexVol(), FlexVol.class));
            // scp mapping
            if (CollectionUtils.isNotEmpty(fscp.getMatchingScpList())) {
                logger.info("Matching SCP found for: " + fscp.getFlexVol().getName());
                List<DatastoreCapabilityProfile> scpList = new ArrayList<>();
                Consumer<StorageCapabilityProfileV2> con_toTransform = scpV2 -> scpList
                        .add(mapper.map(scpV2, DatastoreCapabilityProfile.class));
                fscp.getMatchingScpList().stream().forEach(con_toTransform);
                fVolWithSCP.setMatchingScpList(scpList);
            } else {
                logger.info("No Matching SCP found for: " + fscp.getFlexVol().getName());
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

        // Lists the flexvols that could be added to the given VVol datastore, each with its
        // matching capability profiles, plus the controller IP.
        logger.info("Get Storage details to add by datastore moref: " + datastoreMoref);
        VvolFlexVolSCPResultsResponse response = new VvolFlexVolSCPResultsResponse();
        try {
            // A null or empty moref raises IllegalArgumentException, which the catch below turns
            // into a StorageSystemException with the invalid-request code.
            if (StringUtil.emptyOrNull(datastoreMoref)) {
                logger.error("Invalid request. Moref null or blank");
                throw new IllegalArgumentException(MsgKey.STORAGE_DETAILS_WITH_VVOL_DS_MOREF_BLANK_NULL.localize());
            }
            // Surrounding whitespace is removed before the backend lookup and before the moref
            // appears in messages.
            datastoreMoref = datastoreMoref.trim();
            VCenterInfo vcIdentifier = new VCenterInfo();
            vcIdentifier.setVcGuid(sessionId);
            List<FlexVolSCPV2> li = new ArrayList<>(1);
            List<FlexVolWithScpResponse> flexVolWithScpResponses = new ArrayList<>(1);
       
            VvolFlexVolSCPResultsV2 vvolFlexVolSCPResults =  kaminoService.getStorageDetailsToAddByMoref(datastoreMoref, vcIdentifier);
                        
            // There are three outcomes. If selected flexvols are present, the response gets the
            // mapped list and the controller IP. If there are no flexvols but there is a
            // controller IP, it gets just the IP. A null result gives an empty list and no IP.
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
            // li stays the empty starting list unless selected results were found, so the count is
            // 0 in the other two outcomes.
            response.setRecordCount(li.size()); //empty if no result found
       
            logger.info("Successfully retrieved storage details: "
                    + (vvolFlexVolSCPResults != null ? vvolFlexVolSCPResults.getControllerIp() : null)
                    + " for given vvol datastore with Moref: " + datastoreMoref);
            return response;
        } catch (Exception e) 
         { 
        // An ApiException with the VPNotEnabled code is reported with the VP server message, and
        // any other ApiException keeps its text. Both become StorageSystemException with the
        // original code.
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
         // An IllegalArgumentException here comes from the moref check at the top of the try.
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
        // Modifies a VVol datastore's name, description or default profile. The steps run in
        // order: spec check, profile lookup, compliance check, then the modify call. Any failing
        // step stops the later ones.
        logger.info("REST API modifyDatastore() entered.");
        VscApiResponse response = new VscApiResponse();
        try {
            

            // validate the request spec
            validateProvisionDatastoreSpec(datastoreSpec);            
            // check if default storage capability profile exists 
            kaminoService.getProfileByName(datastoreSpec.getDefaultStorageCapabilityProfile());
            
            //check datastore capability compliance
            String complianceFailReason = kaminoService.checkVvolDatastoreProfileCompliance(datastoreSpec, sessionId);
            // The compliance check returns reason text when the datastore cannot comply with the
            // requested change. Any non-blank reason is refused, with that reason in the message.
            if(!StringUtils.isBlank(complianceFailReason) ){
                logger.info("Compliance check failed reason : "+complianceFailReason);
                throw new VscApiException(NvpfApplicationErrorCodes.VvolModifyDatastoreError.errorCodeLevel(), 
                        MsgKey.VVOL_DATASTORES_COMPLIANCE_CHECK_ERROR.localize(complianceFailReason));
            }
            // Runs only after every check has passed, and the success message follows it.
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
            // Every other exception type is translated by multipleExceptionChecker, which throws
            // in each of its branches.
            multipleExceptionChecker(e);
            logger.error(MsgKey.VVOL_DATASTORES_EDIT_ERROR.localize());
        }
        logger.info("REST API modifyDatastore() executed successfully.");
        return response;         
        
    }

    /**
     * Shared translation for modifyDatastore. VscApiException keeps its code and message,
     * RemoteAccessException maps to RemoteException, and NullPointerException or anything else
     * maps to VvolModifyDatastoreError with the fixed edit-error text. Each branch throws.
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
        // Refuses a null spec, a blank datastore moref, or a spec whose default profile, name and
        // description are all blank. A spec carrying only a moref fails with the
        // no-property-modified error, while one that also sets a new name passes.
        if(datastoreSpec == null){
            logger.error(MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                    MsgKey.PROVISIONDATASTORESPEC_DATASTORESPEC.localize(),datastoreSpec));
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                    MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                            MsgKey.PROVISIONDATASTORESPEC_DATASTORESPEC.localize(),datastoreSpec));
        }
        if(StringUtils.isBlank(datastoreSpec.getDatastoreMoref())){
            logger.debug(MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                    MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                    MsgKey.PROVISIONDATASTORESPEC_DATASTOREMOREF.localize(),datastoreSpec.getDatastoreMoref())));
            throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), 
                    MsgKey.PROVISIONDATASTORESPEC_REQUEST_ERROR.localize(
                    MsgKey.PROVISIONDATASTORESPEC_DATASTOREMOREF.localize(),datastoreSpec.getDatastoreMoref()));
        }
        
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
        // Returns the flexvols that could be removed from the VVol datastore with the given moref,
        // plus a success message naming that moref.
        logger.info("REST API getRemovableStorageByMoref() entered.");
        FlexVolSCPResponse response = new FlexVolSCPResponse();
        try {
            
            // check request headers
            if(StringUtils.isBlank(datastoreMoref)){
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error( msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }
         
            // The backend result goes straight into the response with no filtering.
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
        response.setResponseMessage(MsgKey.REMOVABLESTORAGE_MOREF_SUCCESS.localize(datastoreMoref));
        logger.info("REST API getRemovableStorageByMoref() executed successfully.");
        return response;
    }

    @ApiOperation(value = "Get Licensing Errors API that provide details of the messages related to provisioning of Traditional Datastore like NFS/VMFS based on the available host/datacenter", notes = "Accepted format for moref value is Datacenter:datacenter-{id} or HostSystem:host-{id}", response = LicensingErrorResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/license-errors", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
    @ResponseBody
    public LicensingErrorResponse getLicensingErrors(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "moref", required = true) String moref) throws VscApiException {
        // Returns licensing messages about provisioning traditional datastores on the given host
        // or datacenter moref, grouped by the backend's category keys.
        logger.info("REST API getLicensingErrors entered .");
        Map<String, List<ProvisioningMessage>> licencingErrors = null;
        LicensingErrorResponse response = new LicensingErrorResponse();
        Map<String, ProvisioningMessageResponse> licensingErrorsResponse = new HashMap<>();

        try {

            if (StringUtils.isBlank(moref)) {
                String msg = MsgKey.ERROR_INVALID_MOREF.localize();
                logger.debug(msg);
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(), msg);
            }
            licencingErrors = kaminoService.getLicensingErrors(sessionHolder.getSession(), moref);

            // An empty map means no messages were found, which is reported as an error rather than
            // an empty success.
            if (licencingErrors.isEmpty() && licencingErrors.size() == 0) {
                throw new LicenseException(NvpfApplicationErrorCodes.NoLicenseErrorFound.errorCodeLevel(), MsgKey.GET_LICENSE_ERROR_NOT_FOUND.localize());
            }

            Set<String> keySet = licencingErrors.keySet();

            // Each category key keeps its list of messages, wrapped in a
            // ProvisioningMessageResponse.
            for (String key : keySet) {
                ProvisioningMessageResponse provisioningMessageResponse = new ProvisioningMessageResponse();
                provisioningMessageResponse.setProvisioningMessage(licencingErrors.get(key));
                licensingErrorsResponse.put(key, provisioningMessageResponse);
            }
        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in getLicensingErrors: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
        } catch (ApiException api) {
            logger.error("ApiException in getLicensingErrors: " + api.getLocalizedMessage());
            // An ApiException whose text equals "Error while trying to getLicensingErrors",
            // ignoring case, is reported as an invalid moref naming the given moref. Other texts
            // keep their wording under GetLicenceError.
            if (api.getLocalizedMessage().equalsIgnoreCase("Error while trying to getLicensingErrors")) {
                throw new DatastoreException(NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(), MsgKey.GET_MOREF_LICENSE_ERROR.localize(moref));
            } else {
                throw new DatastoreException(NvpfApplicationErrorCodes.GetLicenceError.errorCodeLevel(), api.getLocalizedMessage());
            }

        } catch (Exception e) {
            // LicenseException, such as the empty-result error above, keeps its code and message.
            // Any other failure gets GetLicenceError.
            if (e instanceof LicenseException) {
                LicenseException api = (LicenseException) e;
                logger.error("VscApiException in getLicensingErrors: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else {
                logger.error("General Exception in getLicensingErrors: " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetLicenceError.errorCodeLevel(), MsgKey.GET_LICENSE_GENERIC_ERROR.localize(e.getMessage()));
            }
        }
        // The map and the success message are set only after the loop has finished.
        response.setLicensingErrors(licensingErrorsResponse);
        response.setResponseMessage(MsgKey.GET_LICENSE_SUCCESS.localize());
        logger.info("REST API getLicensingErrors: executed successfully.");
        return response;
    }

    /**
     * checkIfDatastoreExists method help us to check the existence of
     * datastore.
     * 
     * @param sessionId
     * @param datastoreName
     * @param destinationMoref
     * @return {@link CheckDatastoreResponse}
     * @throws VscApiException
     * @throws InvalidSessionException
     * @throws ApiException
     */
    @ApiOperation(value = "Check if datastore exist", notes = "API to check the existence of datastore with the provided datastore name on host/datacenter/host-cluster. "
            + "Example destination moref- 1)Host -> 'host-1' 2)Datacenter -> 'datacenter-1' 3)Host cluster -> 'domain-c2' ", response = CheckDatastoreResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/exists", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    @ResponseBody
    public CheckDatastoreResponse checkIfDatastoreExists(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "datastore-name", required = true) String datastoreName,
            @RequestHeader(value = "destination-moref", required = true) String destinationMoref)
            throws InvalidSessionException, VscApiException, ApiException {
        // Reports whether a datastore with the given name already exists. The name and the
        // destination moref are both required.
        logger.info("checkIfDatastoreExists: execution started");
        String msg = StringUtils.EMPTY;
        CheckDatastoreResponse response = null;
        try {
            if (StringUtils.isBlank(datastoreName)) {
                msg = MsgKey.DATASTORE_NAME_REQUIRED.localize();
                logger.debug(msg);
                throw new DatastoreException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
            }
            if (StringUtils.isBlank(destinationMoref)) {
                msg = MsgKey.DESTINATION_MOREF_REQUIRED.localize();
                logger.debug(msg);
                throw new DatastoreException(NvpfApplicationErrorCodes.DestinationMorefRequired.errorCodeLevel(), msg);
            }
            destinationMoref = DatastoreUtil.fullyQualifyMorefWithException(destinationMoref);
            response = new CheckDatastoreResponse();
            boolean doesDatastoreExist = false;
            logger.info("checkIfDatastoreExists : validate SessionID");
            // The name check runs only when the held session has a session ID; without one, the
            // answer stays false.
            if (StringUtils.isNotBlank(sessionHolder.getSession().getSessionID())) {
                logger.info("checkIfDatastoreExists :checkDatastoreNameExistsForVscAndVp has been called.");
                // A non-blank name returned by datastoreUtil means a datastore with that name was
                // found.
                String dsNameFromVscAndVp = datastoreUtil.checkDatastoreNameExistsForVscAndVp(datastoreName, sessionHolder.getSession().getSessionID());
                if (StringUtils.isNotBlank(dsNameFromVscAndVp)) {
                    doesDatastoreExist = true;
                    logger.info("checkIfDatastoreExists : doesDatastoreExist " + doesDatastoreExist);
                }
            }

            // The flag is always stored, and the message text differs between found and not found.
            response.setDatastoreExists(doesDatastoreExist);
            if (doesDatastoreExist) {
                msg = MsgKey.DATASTORE_NAME_FOUND.localize(datastoreName);
                logger.error(msg);
                response.setResponseMessage(msg);
            } else {
                msg = MsgKey.DATASTORE_NAME_NOT_FOUND.localize(datastoreName);
                logger.error(msg);
                response.setResponseMessage(msg);
            }
        } catch (Exception e) {
            // Each type check throws, so together they act as an ordered chain: ApiException,
            // RemoteAccessException, MalformedURLException, CredentialPersistenceException, then
            // everything else with the generic check-exists error.
            if (e instanceof ApiException) {
                logger.error("Exception in checkIfDatastoreExists: ", e);
                ApiException apiEx = (ApiException) e;
                throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());

            }
            if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in checkIfDatastoreExists() ", remote);
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
            }
            if (e instanceof MalformedURLException) {
                MalformedURLException remote = (MalformedURLException) e;
                logger.error("MalformedURLException in checkIfDatastoreExists() ", remote);
                throw new VscApiException(NvpfApplicationErrorCodes.MalformedURLException.errorCodeLevel(), remote.getLocalizedMessage());

            }
            if (e instanceof CredentialPersistenceException) {
                CredentialPersistenceException remote = (CredentialPersistenceException) e;
                logger.error("CredentialPersistenceException in checkIfDatastoreExists() ", remote);
                throw new VscApiException(NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(), remote.getLocalizedMessage());
            } else {
                logger.error("Exception in checkIfDatastoreExists() " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.checkIfDatastoreExistError.errorCodeLevel(),
                        MsgKey.CHECKIF_DATASTORES_EXISTS_ERROR.localize());
            }

        }
        logger.info("checkIfDatastoreExists: execution done successfully.");
        return response;

    }

    /**
     * 
     * @param sessionId
     * @param datastoreMoref
     * @return {@link ResizeDatastoreResponse}
     * @throws ApiException
     * @throws VscApiException
     */
    @ApiOperation(value = "Get traditional datastores resize info", notes = "API to check the resize information of traditional datastore and acceptable value for datastore-moref like datastore-{id}", response = ResizeDatastoreResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/resize-info", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public ResizeDatastoreResponse getResizeDatastoreInfo(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestParam(value = "datastore-moref", required = true) String datastoreMoref)
            throws ApiException, VscApiException {
        // Returns resize information for a traditional datastore after confirming that the moref
        // resolves to a named entity.
        logger.info("REST API getResizeDatastoreInfo() entered .");
        ResizeDatastoreResponse response = new ResizeDatastoreResponse();
        try {
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }

            // The moref is fully qualified before the name lookup. A blank name means nothing
            // matches, and the request is refused.
            String target = kaminoService.getDestinationName(sessionHolder.getSession(), DatastoreUtil.fullyQualifyMorefWithException(datastoreMoref));
            if (StringUtils.isBlank(target)) {
                logger.error("VscApiException in resizeDatastore: No Matching Datastore found" + new Date());
                throw new VscApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(),
                        MsgKey.DATASTORE_INVALID_MOREF.localize());
            }

            // datastoreUtil receives the moref as the caller sent it. The result's mor is set to
            // that same value before apiUtil maps it to the 2.0 model.
            ResizeDatastoreInfo datastoreInfo = datastoreUtil.getResizeDatastoreInfo(datastoreMoref);
            datastoreInfo.setMor(datastoreMoref);
            com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreInfo mappedDatastoreInfo = apiUtil.mappedDatatstoreResizeInfo(datastoreInfo);
            response.setResizeDatastoreInfo(mappedDatastoreInfo);
            response.setResponseMessage(MsgKey.DATASTORE_RESIZE_INFO_FETCHED_SUCCESSFULIY.localize());
        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in getResizeDatastoreInfo() " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());

        } catch (ApiException e) {
            logger.error("ApiException in getResizeDatastoreInfo() " + e.getLocalizedMessage());
            // Any ApiException is replaced by the fixed resize-info error; the backend text is
            // logged but not returned.
            throw new DatastoreException(NvpfApplicationErrorCodes.ResizeDatastoreMorefError.errorCodeLevel(), MsgKey.DATASTORE_RESIZE_INFO_ERROR.localize());
        } catch (Exception e) {
            if (e instanceof VscApiException) {
                VscApiException vscApiException = (VscApiException) e;
                logger.error("VscApiException in getResizeDatastoreInfo() " + vscApiException.getErrorMessage());
                throw new VscApiException(vscApiException.getErrorCode(), vscApiException.getErrorMessage());
            }
            if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getResizeDatastoreInfo() " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), MsgKey.DATASTORE_INVALID_MOREF.localize());
            }
            if (e instanceof NullPointerException) {
                logger.error("NullPointerException in getResizeDatastoreInfo() " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(),
                        MsgKey.DATASTORE_RESIZE_INFO_ERROR.localize("Null Pointer exception"));
            }
            logger.error("General Exception in getResizeDatastoreInfo: " + e.getMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.ResizeDatastoreMorefError.errorCodeLevel(), MsgKey.DATASTORE_RESIZE_INFO_ERROR.localize(e.getMessage()));
        }
        logger.info("REST API getResizeDatastoreInfo() executed successfully.");
        return response;
    }

    /**
     * 
     * @param sessionId
     * @param datastoreMoref
     * @return {@link BackingStorageResponse}
     * @throws VscApiException
     */
    @ApiOperation(value = "Get Vvol Backing Storage Detail.", response = BackingStorageResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/backing-storage", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    public BackingStorageResponse getVvolBackingStorageDetail(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "datastore-moref", required = true) String datastoreMoref) throws VscApiException {
        // Returns the backing flexvols of a VVol datastore, with the vserver, cluster and
        // controller fields copied from the first entry.
        BackingStorageResponse response = new BackingStorageResponse();

        try {
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.debug(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }
            BackingStorageDetail[] backingStorageList = kaminoService.getVvolBackingStorageDetail(datastoreMoref, sessionId);
            response.setFlexVolsList(backingStorageList);
            // These reads assume at least one entry. An empty array raises
            // ArrayIndexOutOfBoundsException, which falls to the final branch and becomes
            // GetVvolBackingStorageDetailError.
            response.setVserverName(backingStorageList[0].getVserverName());
            response.setClusterName(backingStorageList[0].getClusterName());
            response.setControllerUuid(backingStorageList[0].getControllerUuid());
            response.setControllerIp(backingStorageList[0].getControllerIp());
        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in getVvolBackingStorageDetail: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
        } catch (ApiException ae) {
            logger.error("ApiException in getVvolBackingStorageDetail: " + ae.getLocalizedMessage());
            throw new DatastoreException(ae.getErrorCode(), ae.getLocalizedMessage());
        } catch (Exception e) {
            logger.error("Generic Excpetion in getVvolBackingStorageDetail: " + e.getLocalizedMessage());
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in getVvolBackingStorageDetail: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getVvolBackingStorageDetail: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
            } else {
                logger.error("General Exception in getVvolBackingStorageDetail: " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetVvolBackingStorageDetailError.errorCodeLevel(),
                        MsgKey.VVOL_DATA_STORES_BACKING_STORAGE_DETAIL_GENERIC_ERROR.localize(e.getMessage()));
            }
        }
        response.setResponseMessage(MsgKey.VVOL_DATA_STORES_BACKING_STORAGE_DETAIL_SUCCESS.localize(datastoreMoref));
        logger.info("REST API getVvolBackingStorageDetail: executed successfully.");
        return response;
    }

    @ApiOperation(value = "Check Provisioning Status", notes = "API to monitor datastore provisioning status.", response = ProvisioningStatusResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/provisioning/status", method = RequestMethod.GET)
    @PrivilegesValidator (privilegeKey = "NETAPP_DATASTORE_CREATE")
    @ResponseBody
    public ProvisioningStatusResponse isProvisioningInProgress(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws InvalidSessionException, VscApiException, ApiException {
        // Reports whether the backend says a provisioning operation is running. There is no try,
        // so backend exceptions propagate as declared.
        logger.info("isProvisioningInProgress: execution started");
        String msg = StringUtils.EMPTY;
        boolean provisioningStatus = false;
        ProvisioningStatusResponse response = new ProvisioningStatusResponse();
        provisioningStatus = kaminoService.isProvisioning();
        response.setProvisioningInProgress(provisioningStatus);
        // The flag chooses between the in-progress and not-in-progress messages.
        if (provisioningStatus) {
            msg = MsgKey.DATASTORE_PROVISIONING_INPROGRESS.localize();
            logger.error(msg);
            response.setResponseMessage(msg);
        } else {
            msg = MsgKey.DATASTORE_PROVISIONING_NOT_INPROGRESS.localize();
            logger.error(msg);
            response.setResponseMessage(msg);
        }
        return response;
    }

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
        // Resizes a traditional datastore in order: validate the request and moref, confirm the
        // moref resolves, read the current resize info, check the request against it, resize, and
        // return the updated info.
        ResizeDatastoreResponse response = new ResizeDatastoreResponse();
        
        try {
            logger.debug("Invoking Rest API: resizeDatastore" + new Date());
            
            // datastoreUtil validates the request body and the moref before any backend lookup.
            datastoreUtil.validationforDatastoreResize(request, datastoreMoref);
            String target = kaminoService.getDestinationName(sessionHolder.getSession(),
                    DatastoreUtil.fullyQualifyMorefWithException(datastoreMoref));
            
            // A blank resolved name means the moref matches no entity, so the resize error is
            // raised before any resize info is read.
            if (StringUtils.isBlank(target)) {
                logger.error("VscApiException in resizeDatastore: " + "No Matching Datastore found" + new Date());
                throw new VscApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(), 
                        MsgKey.DATASTORE_RESIZE_DATASTORE_ERROR.localize());
            }
            
            // Current info is read first so validateRequestwithDatastoreInfo can compare the
            // requested change with it before resizeTRADDatastore runs.
            ResizeDatastoreInfo resizeDatastoreInfo = datastoreUtil.getResizeDatastoreInfo(datastoreMoref);
            datastoreUtil.validateRequestwithDatastoreInfo(request, resizeDatastoreInfo);
            ResizeDatastoreInfo resizeDatastoreInfoUpdated = datastoreUtil.resizeTRADDatastore(request, resizeDatastoreInfo, datastoreMoref);
            
            // The caller's moref is set on the returned info before it is mapped to the 2.0 model.
            resizeDatastoreInfoUpdated.setMor(datastoreMoref);
            com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreInfo mappedDatastoreInfo = apiUtil.mappedDatatstoreResizeInfo(resizeDatastoreInfoUpdated);
            response.setResizeDatastoreInfo(mappedDatastoreInfo);
        } catch(Exception e) {
        	logger.error("Excpetion in resizeDatastore: " + e.getLocalizedMessage());
            // VscApiException keeps its code and message, RemoteAccessException maps to
            // RemoteException, and anything else maps to ResizeError with the original text.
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
        // Reports whether a volume or LUN already uses the datastore name on the given vserver.
        ValidateDatastoreNameResponse returnResponse = new ValidateDatastoreNameResponse();
        String msg;
        boolean ret = false;
        try {
        	String datastoreName = request.getDatastoreName();
        	String datastoreType = request.getDatastoreType();
        	String vserverUuid = request.getVserverUuid();
        	String volumeName =  request.getVolumeName();

        	// Name, type and vserver UUID are required. The type must be the NFS or VMFS value,
        	// and VMFS also needs a volume name.
        	validateDSNameAgainstVolOrLunParams(datastoreName, datastoreType, vserverUuid, volumeName);

        	// The backend receives the name, vserver UUID, type and volume name with a null target
        	// moref and the held session. True means a volume or LUN with that name exists.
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
     * Throws an ApiException for the first failed rule: blank name, blank type, blank vserver
     * UUID, a type not equal (case-sensitive) to the NFS or VMFS enum string, or VMFS with an
     * empty volume name.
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

    	if (!datastoreType.equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.NFS.toString())
    			&& !datastoreType.equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString()) ) {
    		msg = MsgKey.DATASTORE_INVALID_TYPE.localize(); 
    		logger.error(msg);
    		throw new ApiException(NvpfApplicationErrorCodes.DatastoreTypeInvalid.errorCodeLevel(), msg);
		}
		
		if (datastoreType.equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.NFS.toString())) {
			volumeName = "";
		} 

		// For VMFS the volume name is the LUN to compare against, so it must not be empty.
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

        // Creates the new flexvols of a VVol request and returns them, or an empty list when none
        // are requested. Each volume is checked in order for a repeated name and then for a
        // suitable aggregate, before one backend call creates them all. For names [a, b, a], a and
        // b pass their checks and the third entry fails as a name conflict.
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
                for (TargetVolumeV2 tv : volReq.getNewFlexibleVolumes()) {
                    if (namesOfFlexvol.stream().anyMatch(name -> name.equals(tv.getVolumeName()))) {
                        throw new InvalidRequestException(
                                NvpfApplicationErrorCodes.FlexvolNameConflicts.errorCodeLevel(),
                                MsgKey.FLEXVOL_NAME_CONFLICT.localize(tv.getVolumeName()));
                    }
                    // Aggregate name and size are checked against the aggregates suited to the
                    // volume's profile on this cluster IP and vserver.
                    checkForAggregateParameters(requestV2.getVvolDatastoreRequest().getVserverName(),
                    		requestV2.getVvolDatastoreRequest().getClusterIp(), tv);
                    namesOfFlexvol.add(tv.getVolumeName());
                }
                namesOfFlexvol.clear();
                namesOfFlexvol = null;

                // All new volumes are created in a single call against the target moref, which the
                // caller has already qualified.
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
        // Builds the 1.0 create request from a 2.0 VVol request. It runs inside the create task,
        // so its errors surface as a failed task rather than an HTTP error. New flexvols are
        // created here, before the profile checks that follow.
        apiUtil.validateCreateDatastoreRequestParametersV2(requestV2.getVvolDatastoreRequest());
        ArrayList<String> existingFlexvolsProfiles = new ArrayList<String>();
        ArrayList<String> mergedExistingAndNewFlexvolsProfilesList = new ArrayList<String>();
        logger.info("Working for VVOL");
        // Will create only new flexvols and returns new flexvols list, so that we can check if it
        // contains default profile.
        List<FlexVolSCP> newFlexvolsList = createFlexvols(requestV2, sessionId, vcIdentifier);
        List<ExistingFlexvolSCP> newAndExistingFlexvolsSCPList = new ArrayList<ExistingFlexvolSCP>();

        // New flexvols join the profile list and the flexvol list only when creation returned
        // something. Each profile id is looked up to get its name.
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
            // Profile names from existing flexvols are appended after those from new ones.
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
        // Names that do not exist are listed without brackets, as on the 1.0 create route.
        if (profiles.size() > 0) {
            logger.error("Following profiles do not exist, profiles:" + profiles);
            throw new ResourceNotFoundException(
                    Long.valueOf(NvpfApplicationErrorCodes.CreateDataStoreProfilesNotFound.errorCodeLevel()),
                    MsgKey.DATASTORE_PROFILES_DONT_EXIST.localize(
                            profiles.toString().replace("[", "").replace("]", "")));
        }
        // Adding existing flexvols next to the new ones
        if (CollectionUtils.isNotEmpty(volReq.getExistingFlexVolList())) {
        	newAndExistingFlexvolsSCPList.addAll(volReq.getExistingFlexVolList());
        }

        // Dozer copies the VVol request into a 1.0 request, whose flexvol map is then replaced
        // below.
        CreateDataStoreRequest reqV1 = mapper.map(volReq, CreateDataStoreRequest.class);
        //Creating Map - which is having new and existing flexvols data
        //and will passed to RMI call along with CreateRequest.
        Map<String, String> mapToPassToRMI = new HashMap<String, String>(newAndExistingFlexvolsSCPList.size());
        // Map keys are flexvol names and values are profile names, looked up again by id. If two
        // entries share a flexvol name, only the later one remains.
        for (ExistingFlexvolSCP exFlex : newAndExistingFlexvolsSCPList) {
        	StorageCapabilityProfile scp = kaminoService.getProfileById(exFlex.getProfileId());
            mapToPassToRMI.put(exFlex.getFlexvolName(), scp.getName());
        }
        reqV1.setFlexVolSCPMap(mapToPassToRMI);
        return reqV1;
    }

    /**
     * Refuses the request when any new flexvol has no profile id. A null list of new flexvols
     * passes.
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
		// Each new flexvol must be at least MINIMUM_DS_SIZE MB. The first smaller one is named in
		// the error together with its size.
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
        // Exactly one of the two lists must be non-empty. Both empty and both filled are each
        // refused, with different messages.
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
        return DatastoreUtil.fullyQualifyMorefWithException(moref);
    }

    /**
     * Looks up the volume's profile name and fetches the aggregates suited to it on the cluster IP
     * and vserver. Every returned group must contain the named aggregate, with enough space.
     */
    private void checkForAggregateParameters(String vserverName, String clusterIP, TargetVolumeV2 tv2) throws InvalidRequestException, ApiException {
        StorageCapabilityProfile scp = kaminoService.getProfileById(tv2.getProfileId());
        String scpArray[] = { scp.getName() };
        ProvisionableTargetAggregatesForSCP[] aggregatesArray = kaminoService.getProvisionableTargetAggregatesForSCP(clusterIP, vserverName, scpArray);
        // If no suitable aggregate exists at all, a no-match ApiException is raised.
        if (aggregatesArray == null || aggregatesArray.length == 0) {
            throw new ApiException(NvpfApplicationErrorCodes.ProvisionableAggregateNoMatchFound.errorCodeLevel(),
                    MsgKey.PROVISIONABLEAGGREGATES_NOT_FOUND.localize());
        } else {
            logger.info("Provisionable TargetAggregates For SCP - Returned: " + aggregatesArray.length + "SCP is " + scp.getName());
            for (ProvisionableTargetAggregatesForSCP pt : aggregatesArray) {
                List<ProvisionableTargetAggregate> aTargetAggregates = pt.getProvisionableTargetAggregates();
                Optional<ProvisionableTargetAggregate> provisionable = aTargetAggregates.stream()
                        .filter(agr -> agr.getName().equals(tv2.getAggrName())).findFirst();
                // A group that lacks the requested aggregate refuses the request, with a message
                // naming the aggregate, the volume and the profile.
                if (!provisionable.isPresent()) {
                    throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                            MsgKey.DATASTORE_FLEXVOL_CREATE_ERROR_INVALID_AGGRIGATE.localize(tv2.getAggrName(), tv2.getVolumeName(),
                                    scp.getName()));
                } else {
                    ProvisionableTargetAggregate ptFinalObj = provisionable.get();
                    // Available size is cast to long, which drops any fraction, and is then
                    // compared with the requested MB. A request of 400001 MB against 400000.7
                    // available is refused; 400000 MB passes.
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
        // Exactly one of a traditional or a VVol request is accepted. Both missing and both
        // present are refused with the same message.
        CreateDataStoreResponse response = new CreateDataStoreResponse();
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
        // A traditional request goes to createTraditionalDatastore; otherwise the VVol path runs.
        if (Objects.nonNull(requestV2.getTraditionalDatastoreRequest()))
            response = createTraditionalDatastore(requestV2.getTraditionalDatastoreRequest());
        else
            response = createVVolDatastoreV2(requestV2, sessionId);

        return response;
    }

    /**
     * Validates a 2.0 VVol create request on the request thread, then starts a task that builds
     * the flexvols and the datastore and mounts it on the target.
     */
    public CreateDataStoreResponse createVVolDatastoreV2(DataStoreRequest requestV2, String sessionId)
            throws VscApiException {
        CreateDataStoreResponse response = new CreateDataStoreResponse();
        if (Objects.isNull(requestV2.getVvolDatastoreRequest())) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.INVALID_REQUEST.localize());
        }
        try {
            // The target moref is qualified and written back into the request, so the task and the
            // mount use the qualified form.
            String qualifiedTargetMoref = qualifyMoref(requestV2.getVvolDatastoreRequest().getTargetMoref());
            VvolDatastoreRequest vvolReq = requestV2.getVvolDatastoreRequest();
            vvolReq.setTargetMoref(qualifiedTargetMoref);

            // Validate that same volume details are not provided twice
            checkNewAndExistingFlevolsDataOccurance(vvolReq.getNewFlexibleVolumes(), vvolReq.getExistingFlexVolList());
            // Profile ids must be present on new flexvols. The description, size and autogrow
            // checks that follow run only when those fields are given.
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
            vcIdentifier.setVcGuid(sessionId);

            // Set the task expiration time to be 20 minutes
            Calendar cal = Calendar.getInstance();
            // The task is given an expiry 20 minutes from the current time.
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
                            // Inside the task: build the 1.0 request, which creates any new
                            // flexvols and checks profiles; create the datastore; then mount it on
                            // the target when a container id comes back. A blank container id
                            // skips the mount but still marks COMPLETE.
                            try {
                                CreateDatastoreTaskStatus status = (CreateDatastoreTaskStatus) taskStatus;
                                status.setStatus(OperationStatus.STARTED);
                                CreateDataStoreRequest reqV1 = null;
                                reqV1 = createVvolDatastoreWithFlexvolsNewAndExisting(requestV2, sessionId, vcIdentifier);
                                String contiId = kaminoService.createDatastore(reqV1, vcIdentifier);
                                logger.info("VVol Datastore created successfully" + contiId);
                                logger.info("Newly created vvol Ds name is " + vvolReq.getName());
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
            // The status is registered under the id that is returned in the response.
            mediator.addTask(taskStatus.getId(), taskStatus);

            // Return task Id and an in-progress message to the user
            response.setTaskId(taskStatusId);
            response.setResponseMessage(MsgKey.DATASTORE_CREATED_INPROGRESS.localize());
        } catch (ApiException e) {
            logger.error("Exception in createDataStore: ", e);
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        } catch (Exception e) {
            // Failures while setting up the task, other than ApiException, become
            // VpServerException with the original text.
            logger.error("General Exception in createDataStore: ", e);
            throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * Runs the traditional create chain in order: parameter checks, type and protocol checks, spec
     * type mapping, prerequisites, licensing, optional profile and QoS, controller, name and
     * aggregate checks, then the create task. The first failing check stops all later steps.
     */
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
            // This check also qualifies the target moref and any datastore cluster moref and
            // writes them back into the request, so later steps use the qualified values.
            validateRequestParametersInfo(request);
            validateDatastoreTypeProtocolInfo(request);
            datstoreSpec.setDatastoreType(request.getDatastoreType().toString());
            datstoreSpec.setDatastoreProtocol(request.getProtocol().toString());
            // Spec type mapping: NFS with NFS41 becomes NFS41 for both type and protocol and may
            // not target a datastore cluster. NFS3 keeps the enum names. VMFS5 maps to VMFS and
            // VMFS6 to VMFS6.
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
                    if (request.getVmfsFileSystem().equals("VMFS5")) {
                        datstoreSpec.setDatastoreType("VMFS");
                    } else if (request.getVmfsFileSystem().equals("VMFS6")) {
                        datstoreSpec.setDatastoreType("VMFS6");
                    }
                }
            }

            // Prerequisites refuse the request while any provisioning runs, when the name already
            // exists at the target, or when the size is below MINIMUM_DS_SIZE.
            validateWorkflowPrerequisites(request);
            // Licensing messages for the chosen type and protocol are collected and thrown
            // together as a DatastoreListException.
            validateLicenseErrorsInfo(request);
            // Throughput defaults to the not-specified marker; validateAndSetQosSettings may
            // replace these values when a profile is given.
            datstoreSpec.setMaxThroughputValue("VALUE_NOT_SPECIFIED");
            datstoreSpec.setMinThroughputValue("VALUE_NOT_SPECIFIED");
            // A profile id of 0 counts as no profile, the same as null.
            if (request.getProfileID() != null && request.getProfileID() != 0) {
                if (!vpApiService.isVpServiceEnabled()) {
                    logger.error("An Exception occured while vpservice is not enabled");
                    throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                            MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
                }
                // When found, the profile drives QoS here and later the controller selection, the
                // size checks and the thin flag.
                profile = kaminoService.getProfileByIdV2(request.getProfileID());
                if (Objects.nonNull(profile))
                    validateAndSetQosSettings(profile, datstoreSpec);
            }
            // Returns the SVM controller entry, which becomes the spec's controller.
            ProvisioningTargetController provisioningController = validateProvisioningTargetControllerInfo(request, profile);
            // Refuses the request when a volume or LUN already carries the datastore name.
            validateDatastoreNameAgainstVolumeAndLunNamesInfo(request);
            // Checks size limits and the named aggregate or existing volume against the controller
            // detail.
            validateAggregateAndVolumeInfo(request, profile);
            // The spec passed in already holds the type, protocol and throughput. Name, size,
            // target and container are added to that same object.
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
                                // The task creates the datastore from the SVM id, the finished
                                // spec and the held session. An ApiException marks it FAILED.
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
            // InvalidRequestException and VscApiException are caught in their own clauses after
            // ApiException, and both are rebuilt with their code and text.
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
            // A DatastoreListException, such as the licensing list, is rebuilt with its code and
            // full message list so the client receives every message.
            if (e instanceof DatastoreListException) {
                throw new DatastoreListException(((DatastoreListException) e).getErrorCode(),
                        ((DatastoreListException) e).getErrorList());
            }
            logger.error("General Exception in createDataStore: ", e);
            throw new VscApiException(NvpfApplicationErrorCodes.CreateDataStoreException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * Applies QoS only when the profile's QoS type equals the QOS type name, ignoring case. A max
     * of 0 becomes "INF", and a positive max n becomes "<n>iops", so 5000 gives "5000iops". A min
     * is set only when positive; other values leave the not-specified defaults.
     */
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

    /**
     * Fills the rest of the provisioning spec: name, controller, size, target, block size 0, the
     * optional datastore cluster, the thin flag, the container and the policy.
     */
    public ProvisioningDatastoreSpec createProvisioningDatastoreSpec(TraditionalDatastoreRequest tradDSReq,
            ProvisioningTargetController provisioningController, StorageCapabilityProfileV2 profile,
            ProvisioningDatastoreSpec provisioningDatastoreSpec) throws VscApiException, ApiException {

        provisioningDatastoreSpec.setDatastoreName(tradDSReq.getName());
        provisioningDatastoreSpec.setController(provisioningController);
        provisioningDatastoreSpec.setSizeInMB(tradDSReq.getDatastoreSizeInMB());
        provisioningDatastoreSpec.setTargetMor(tradDSReq.getTargetMoref());
        provisioningDatastoreSpec.setBlockSize(0);
        if (StringUtils.isNotBlank(tradDSReq.getDatastoreClusterMoref())) {
            provisioningDatastoreSpec.setPodMoref(tradDSReq.getDatastoreClusterMoref());
        }
        // Without a profile, thin comes from the space reserve being exactly "Thin". With a
        // profile, it comes from the profile's space efficiency equalling "Thin", ignoring case.
        if (profile == null) {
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

        // An existing flexvol name becomes the container. Otherwise the aggregate name is the
        // container and wrapperVol is set to true.
        if (StringUtils.isNotEmpty(tradDSReq.getExistingFlexVolName())) {
            provisioningDatastoreSpec.setContainerName(tradDSReq.getExistingFlexVolName());
        } else {
            provisioningDatastoreSpec.setContainerName(tradDSReq.getAggrName());
            provisioningDatastoreSpec.setWrapperVol(Boolean.TRUE);
        }

        // A profile supplies the policy by name; without one, deduplication is set to the
        // not-specified marker.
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
       // Logs each message and its argument list at debug level. A null or empty set logs nothing.
       if (!CollectionUtils.isEmpty(errors)){
          for(ProvisioningMessage error : errors){
              logger.debug("Provisioning Error: " + error.getMessage());
              logger.debug("Provisioning Array List: " +
                  (error.getArgList() != null ? Arrays.toString(error.getArgList().toArray()) : null));
           }
      }
    }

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
        // Route 2.0 add-storage by datastore moref. It checks the request, new flexvol sizes,
        // autogrow, the one-of-new-or-existing rule, profile ids and aggregates, then adds the
        // storage in a task.
        logger.debug("REST API datastoreAddStorage entered .");
        AddStorageToDatastoreResponse response = new AddStorageToDatastoreResponse();

        try {
            validateDatastoreType(datastoreType);
            apiUtil.validateRequiredStringOrThrowException("Cluster Ip", addStorageRequestV2.getClusterIP());
            apiUtil.validateRequiredStringOrThrowException("Datastore Moref",
                    addStorageRequestV2.getVvolDatastoreMoref());
            apiUtil.validateRequiredStringOrThrowException("vServer Name", addStorageRequestV2.getVserverName());

            qualifyMoref(addStorageRequestV2.getVvolDatastoreMoref());

            // The size and autogrow rules apply only when new flexvols are given.
            if (CollectionUtils.isNotEmpty(addStorageRequestV2.getNewFlexibleVolumes())) {
                ValidateNewFlexVolSize(addStorageRequestV2.getNewFlexibleVolumes());
                apiUtil.validateAutogrow(addStorageRequestV2.getNewFlexibleVolumes());
            }
            // Exactly one of the new and existing flexvol lists must be non-empty.
            checkNewAndExistingFlevolsDataOccurance(addStorageRequestV2.getNewFlexibleVolumes(),
                    addStorageRequestV2.getExistingFlexvolSCPs());

            checkIfProfileIdIsPresentInRequest(addStorageRequestV2.getExistingFlexvolSCPs(),
                    addStorageRequestV2.getNewFlexibleVolumes());

            VCenterInfo vcIdentifier = new VCenterInfo();
            vcIdentifier.setVcGuid(sessionId);

            List<String> namesOfFlexvol = null;
            if (CollectionUtils.isNotEmpty(addStorageRequestV2.getNewFlexibleVolumes())) {
                namesOfFlexvol = new ArrayList<>(addStorageRequestV2.getNewFlexibleVolumes().size());
                // Each new volume is checked in order: aggregate suitability first, then the
                // repeated-name check, so a repeated name is caught only after its aggregate check
                // passes.
                for (TargetVolumeV2 tv : addStorageRequestV2.getNewFlexibleVolumes()) {
                    checkForAggregateParameters(addStorageRequestV2.getVserverName(), addStorageRequestV2.getClusterIP(), tv);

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
            TaskStatus taskStatus = new TaskStatus();

            Long taskStatusId = TaskStatus.getNextId();
            taskStatus.setId(taskStatusId);
            taskStatus.setTaskExpirationTime(cal.getTime());
            // The operation name marks the task as adding storage to a datastore.
            taskStatus.setOperationName(ServiceId.AddStorageToDatastore);

            ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
                    ServiceId.AddStorageToDatastore, new WsCallable<Void>(ServiceId.AddStorageToDatastore, taskStatus) {

                        @Override
                        public Void doWsCall() throws ApiException {
                            try {
                                TaskStatus status = this.taskStatus;
                                status.setStatus(OperationStatus.STARTED);

                                // Both the new and the existing flexvol lists are passed; the
                                // checks above ensure only one of them is non-empty.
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
            mediator.handleRequest(wrapper);
            mediator.addTask(taskStatus.getId(), taskStatus);
            response.setTaskId(taskStatusId);
            // The message reports that the task has started for the datastore moref, not that the
            // storage was added.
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
            logger.error("General Exception in datastoreAddStorage: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.AddStorageFlexVolListError.errorCodeLevel(),
                    MsgKey.VVOL_CLUSTER_GENERIC_ERROR.localize(e.getMessage()));
        }
        logger.info("REST API datastoreAddStorage: executed successfully.");
        return response;
    }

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
                // Returns the provisioning detail for an SVM, optionally under a cluster: usable
                // aggregates and related data for a destination, type and protocol. A policy
                // variant is used when a profile id is given.
                logger.info("REST: getProvisioningTargetControllerDetail: execution started");

                logger.info("REST: getProvisioningTargetControllerDetail : "
                        + sessionHolder.getSession().getMoref() + " "
                        + sessionHolder.getSession().getServiceURL() + " "
                        + sessionHolder.getSession().getSessionID());

                // This static check runs outside the try, so its exceptions are not translated
                // below.
                ApiUtil.validateProvisioningControllerDetails(svmId, clusterId, destinationMoref, datastoreType, protocol);
                ProvisioningTargetControllerDetailResponse response = new ProvisioningTargetControllerDetailResponse();

                try {
                    // The destination moref is fully qualified before either backend call.
                    destinationMoref = DatastoreUtil.fullyQualifyMorefWithException(destinationMoref);

                    ProvisioningTargetControllerDetail targetDetail = null;
                    // Without a profile the plain backend lookup is used. With one, the profile id
                    // is passed to the policy variant as its decimal string.
                    if (storageCapabilityProfile == null) {
                        targetDetail = kaminoService.getProvisioningTargetControllerDetail(svmId, clusterId, destinationMoref,
                                datastoreType.getType(), protocol.getProtocol(), sessionHolder.getSession());
                    } else {
                        targetDetail = kaminoService.getProvisioningTargetControllerDetailForPolicy(svmId, clusterId, destinationMoref,
                                datastoreType.getType(), protocol.getProtocol(), storageCapabilityProfile.toString(), sessionHolder.getSession());
                    }

                    // Drop aggregates that reported errors.
                    Iterator<ProvisioningTargetAggregate> iter = targetDetail.getAggregates().iterator();
                    // Aggregates that report errors have those errors logged and are removed, so
                    // the response lists only error-free aggregates.
                    while (iter.hasNext()) {
                        ProvisioningTargetAggregate aggr = iter.next();

                        if (aggr.getErrors() != null && aggr.getErrors().size() > 0) {
                            logErrors(aggr.getErrors());
                            iter.remove();
                        }
                    }
                    // Dozer maps the pruned detail into the 2.0 response type.
                    response = mapper.map(targetDetail, ProvisioningTargetControllerDetailResponse.class);
                } catch (ApiException e) {
                    logger.debug("An ApiException is thrown from backend layer : " + e.getMessage());

                    // The backend message is searched for known MsgKey property names in this
                    // order, and the first one found selects a provisioning-specific
                    // AggregateException. With no match, the text is returned as a
                    // VscApiException.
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
                    throw new VscApiException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(), e.getLocalizedMessage());
                } catch (IllegalStateException e) {
                    // IllegalStateException is mapped to the same controller-detail error code,
                    // keeping its text.
                    logger.debug("An ApiException is thrown from backend layer : " + e.getMessage());
                    throw new VscApiException(NvpfApplicationErrorCodes.GetProvisioningControllerDetail.errorCodeLevel(), e.getLocalizedMessage());
                }
                logger.info("REST: getProvisioningTargetControllerDetail: execution completed");
                return response;

    }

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
        // Returns LUN details for a SAN datastore, with the LUN state and volume state converted
        // to State values.
        logger.debug("getLunDetails API started with input moref: " + datastoreMoref);
        LunDetailsResponse lunDetails = new LunDetailsResponse();
        SanDetails sanDetails = new SanDetails();
        String datastoreMorefMod = new String();
        
        try {
            
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
            } else {
                // A moref without a colon gets the "Datastore:" prefix, so "datastore-11" becomes
                // "Datastore:datastore-11". A moref that already has a colon is only trimmed.
                if (!datastoreMoref.contains(":")) {
                    datastoreMorefMod = "Datastore:" + datastoreMoref.trim();
                } else {
                    // Already qualified moref
                    datastoreMorefMod = datastoreMoref.trim();
                }
                logger.debug("Calling  exoforceApiService to get SanDetails with moref " + datastoreMorefMod);
                sanDetails = exoforceApiService.getSanDetails(datastoreMorefMod, sessionHolder.getSession());
                
                // Set lunDetails
                lunDetails = mapper.map(sanDetails, LunDetailsResponse.class);
                // A null name after mapping is taken to mean the LUN details could not be read for
                // this moref.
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
            // VscApiException keeps its code and message, and RemoteAccessException maps to
            // RemoteException. Everything else, ApiException included, becomes LunDetailsError
            // with the original text.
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
        // Lists the virtual machines on a traditional datastore with their name, moref and power
        // state.
        logger.info("REST API getDestroyDatastoreInfo() entered .");
        
        VirtualMachineListResponse response = new VirtualMachineListResponse();
        
        try {
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }
            // The moref is qualified with fullyQualifyMoref here, not with the WithException
            // variant used elsewhere.
            Datastore datastore = kaminoService.getDestroyDatastoreInfo(DatastoreUtil.fullyQualifyMoref(datastoreMoref),
                    sessionHolder.getSession());
            
            VirtualMachine[] virtualMachines = datastore.getVirtualMachines();
            
            List<com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachine> mappedVirtualMachines = new ArrayList<com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachine>();
            
            // Mapping powerState
            for (VirtualMachine vm : virtualMachines) {
                com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachine mappedVM = new com.soltevo.nvpf.restapi.modelv2.datastore.VirtualMachine();
                mappedVM.setName(vm.getName());
                mappedVM.setMoref(vm.getMoref());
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
                // ApiException text is searched for two marker strings: one for a datastore the
                // backend does not manage, and one for an unmatched moref. Each maps to its own
                // code and a message naming the moref; other ApiExceptions keep their code with
                // the destroy-info error text.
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
        // Reports whether a flexvol with exactly this name exists on the vservers the backend
        // returns for the UUID.
        boolean doesFlexVolExist = false;
        List<StorageControllerData> vservers = new ArrayList<StorageControllerData>();
        List<FlexVolData> flexVols = new ArrayList<>();
        CheckFlexVolResponse response = new CheckFlexVolResponse();
        try {
            validateCheckFlexVolParams(flexVolName, vServerUuid);
            // Get a list of all vservers
            vservers = kaminoService.vserverList(vServerUuid);
            logger.debug("vservers:" + vservers);
            // The break leaves only the inner loop. The outer loop goes on to later vservers, and
            // the flag stays true once set.
            for (StorageControllerData vserver : vservers) {
                // Get a list of all flexvols
                flexVols = vserver.getFlexvols();
                for (FlexVolData flexVol : flexVols) {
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
        // The flexvol name is checked first, then the vserver UUID; only the first blank one is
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
        
        // The name must match the pattern held in datastoreNameValidateRegex, so "ds-1" or "1ds"
        // is refused.
        if (!request.getName().matches("^[A-Za-z_][A-Za-z0-9_]*$")) {
            String msg = MsgKey.DATASTORE_NAME_VALIDATE.localize(request.getName());
            logger.debug(msg);
            throw new DatastoreException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        }
        
        // The longest accepted name is 42 characters, the value of maxDSNameSize.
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
            // The qualified moref has been written back to the request, so every later step and
            // the task use it. A blank resolved name means the target does not exist.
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
        
        // Null and 0 are refused here. Sizes from 1 to 1023 pass this check and are refused later
        // by validateWorkflowPrerequisites.
        if (request.getDatastoreSizeInMB() == null || request.getDatastoreSizeInMB() == 0l) {
            String msg = MsgKey.DATASTRE_SIZE_REQUIRED.localize();
            logger.error(msg);
            throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
        }
        
        // Exactly one of existing flexvol name and aggregate name must be given
        if (StringUtils.isNotEmpty(request.getExistingFlexVolName())
                && StringUtils.isNotEmpty(request.getAggrName())) {
            // Exactly one of existing flexvol name and aggregate name must be given. Both given
            // and neither given raise the same message.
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
            // The datastore cluster moref must arrive unqualified, so one containing a colon is
            // refused. It is then prefixed with "StoragePod:" and written back to the request, and
            // a blank resolved name refuses it.
            if (request.getDatastoreClusterMoref().contains(":")) {
                
                throw new InvalidRequestException(
                        NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(),
                        MsgKey.ERROR_INVALID_DATSTRE_CLUSTER_MOREF.localize(request.getDatastoreClusterMoref()));
            }
            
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
        
        // The space reserve and profile rules run last, after the request fields above have been
        // checked and qualified.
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
            // A non-zero profile id and a non-blank space reserve together are refused. Without a
            // profile, the space reserve is required and must be exactly "Thin" or "Thick", so
            // "thin" in lower case is refused.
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

	private void validateDatastoreTypeProtocolInfo(
			TraditionalDatastoreRequest traditionalDSRequest)
					throws VscApiException, ApiException {

		// The type must be NFS or VMFS. NFS needs version NFS3 or NFS41 and no VMFS file system;
		// VMFS needs VMFS5 or VMFS6 and no NFS version. After that, NFS must use protocol NFS and
		// VMFS must use FCP or ISCSI.
		if (!traditionalDSRequest.getDatastoreType().toString().equals("NFS")
				&& !traditionalDSRequest.getDatastoreType().toString().equals("VMFS")) {
			String msg = MsgKey.DATASTORECLUSTERS_INVALID_DATASTORETYPE_ERROR.localize();
			logger.error(msg);
			throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);

		} else if (traditionalDSRequest.getDatastoreType().toString().equals("NFS")) {
			if (StringUtils.isBlank(traditionalDSRequest.getNfsVersion()))
			{
				String msg = MsgKey.NFS_VERSION_REQUIRED.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);

			} else if (!traditionalDSRequest.getNfsVersion().equals("NFS3")
					&& !traditionalDSRequest.getNfsVersion().equals("NFS41"))		{
				String msg = MsgKey.NFS_VERSION_INVALID.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);

			}
			if (StringUtils.isNotBlank(traditionalDSRequest.getVmfsFileSystem())) {
				String msg = MsgKey.NFS_FILESYSTEM_INVALID.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.NFSNOTVMFSFILESYSTEM.errorCodeLevel(), msg);

			}
		}
		if (traditionalDSRequest.getDatastoreType().toString().equals("VMFS")) 
		{
			if (StringUtils.isBlank(traditionalDSRequest.getVmfsFileSystem()))
			{
				String msg = MsgKey.VMFS_FILE_SYSTEM_REQUIRED.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);

			}
			else if (!traditionalDSRequest.getVmfsFileSystem().equals("VMFS5") && 
					!traditionalDSRequest.getVmfsFileSystem().equals("VMFS6")) 
			{
				String msg = MsgKey.VMFS_FILESYSTEM_INVALID.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
			}

			if (StringUtils.isNotBlank(traditionalDSRequest.getNfsVersion())) {
				String msg = MsgKey.VMFS_NFS_VERSION_INVALID.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.VMFSNOTNFSVERSION.errorCodeLevel(), msg);

			}
		}
		if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.NFS.toString())
                && !traditionalDSRequest.getProtocol().toString().equals(Protocol.NFS.toString())) {            
            // InvalidRequestException is thrown directly, so the caller's catch for that type
            // handles it.
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.SS_PROVISIONING_INVALID_NFS_PROTOCOL.localize());
        }
        if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString())
                && (!traditionalDSRequest.getProtocol().toString().equals(Protocol.FCP.toString()) &&
                !traditionalDSRequest.getProtocol().toString().equals(Protocol.ISCSI.toString()))) {            
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    MsgKey.SS_PROVISIONING_INVALID_VMFS_PROTOCOL.localize());
        }
	}

	private void validateLicenseErrorsInfo(TraditionalDatastoreRequest traditionalDSRequest)
					throws VscApiException, ApiException, DatastoreListException {
		
		List<String> allErrors = new ArrayList<String>();
		// Licensing messages are fetched for the qualified target moref and then read by fixed
		// category keys.
		Map<String, List<ProvisioningMessage>> licencingErrors = kaminoService.getLicensingErrors(sessionHolder.getSession(),
				traditionalDSRequest.getTargetMoref());
		
		// At most one category applies, taken from the first matching branch: NFS; VMFS6 over
		// ISCSI; VMFS5 over ISCSI; VMFS over FCP. VMFS6 over FCP skips the second branch because
		// that branch needs ISCSI, and is caught by the FCP branch.
		if (traditionalDSRequest.getDatastoreType().toString().equals("NFS")
				&& CollectionUtils
				.isNotEmpty(licencingErrors.get("hostWithNFSLicensingErrors"))) {
			// NFS licensing errors on host
			allErrors.addAll(getLicenseError(
					licencingErrors.get("hostWithNFSLicensingErrors"), "NFS"));

		} else if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString())
				&& traditionalDSRequest.getVmfsFileSystem().equals("VMFS6") 
				&& CollectionUtils.isNotEmpty(
						licencingErrors.get("hostWithVMFS6LicensingErrors")) 
						&& traditionalDSRequest.getProtocol().toString().equals(Protocol.ISCSI.toString())) {
			// VMFS6 over iSCSI licensing errors on host
			allErrors.addAll(getLicenseError(licencingErrors.get("hostWithVMFS6LicensingErrors"), "VMFS6"));

		} else if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString())
				&& traditionalDSRequest.getVmfsFileSystem().equals("VMFS5") 
				&& CollectionUtils.isNotEmpty(
						licencingErrors.get("hostWithISCSILicensingErrors")) 
						&& traditionalDSRequest.getProtocol().toString().equals(Protocol.ISCSI.toString())) {
			// VMFS5 over iSCSI licensing errors on host
			allErrors.addAll(getLicenseError(licencingErrors.get("hostWithISCSILicensingErrors"), "VMFS"));
		} else if (traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString())
				&& traditionalDSRequest.getProtocol().toString().equals(Protocol.FCP.toString())
				&& CollectionUtils.isNotEmpty(
						licencingErrors.get("hostWithFCPLicensingErrors"))) {
			// VMFS over FCP licensing errors on host
			allErrors.addAll(getLicenseError(licencingErrors.get("hostWithFCPLicensingErrors"), "VMFS"));
		}
		logger.debug("Licensing error on ESXi host: " + allErrors);
		// Any collected message stops the create, and all of them travel together in the
		// DatastoreListException.
		if (CollectionUtils.isNotEmpty(allErrors)) {
			throw new DatastoreListException(NvpfApplicationErrorCodes.GetLicenceError.errorCodeLevel(), allErrors);
		}		
	}

	/**
	 * The first two arguments of each message fill the warning template: the NFS template for
	 * "NFS", the VMFS template for any other type string. A message with fewer than two arguments
	 * raises IndexOutOfBoundsException.
	 */
	private List<String> getLicenseError(List<ProvisioningMessage> list, String type)
			throws VscApiException, DatastoreListException {
		List<String> errors = new ArrayList<String>();
		List<String> licenseError = new ArrayList<String>();
		for (ProvisioningMessage message : list) {
			errors = message.getArgList();
			if (type.equals("NFS")) {
				licenseError.add(MsgKey.HOST_TYPE_SUPPORTED_WARNING.localize(errors.get(0), errors.get(1)));
			} else {
				licenseError.add(MsgKey.V_M_F_S_NOT_SUPPORTED_WARNING.localize(errors.get(0), errors.get(1)));
			}
		}
		return licenseError;
	}

	/**
	 * Refuses creation while any provisioning runs, when the name already exists at the target, or
	 * when the size is below MINIMUM_DS_SIZE, so 1000 MB is refused.
	 */
	private void validateWorkflowPrerequisites(TraditionalDatastoreRequest traditionalDSRequest) throws ApiException, VscApiException {

		if (kaminoService.isProvisioning()) {
			String msg = MsgKey.DATASTORE_PROVISIONING_INPROGRESS.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.AlreadyProvisioning.errorCodeLevel(), msg);
		}

		if (kaminoService.checkDatastoreNameExists(traditionalDSRequest.getName(), traditionalDSRequest.getTargetMoref(), sessionHolder.getSession())) {
			String msg = MsgKey.DATASTORE_NAME_FOUND.localize(traditionalDSRequest.getName());
			throw new ApiException(NvpfApplicationErrorCodes.DuplicateDatastoreName.errorCodeLevel(), msg);	
		}
		
		if(traditionalDSRequest.getDatastoreSizeInMB() < MINIMUM_DS_SIZE){
			String msg = MsgKey.DATASTRE_SIZE_MINIMUM_INVALID.localize();
			logger.error(msg);
			throw new ApiException(NvpfApplicationErrorCodes.MinimumDSSize.errorCodeLevel(), msg);	
		}
			
	}

	/**
	 * Finds the SVM the request targets among the provisionable controllers for its type and
	 * protocol, using the policy variant when a profile is given, and returns that SVM entry.
	 */
	private ProvisioningTargetController validateProvisioningTargetControllerInfo(
			TraditionalDatastoreRequest traditionalDSRequest, StorageCapabilityProfileV2 storageCapabilityProfile) throws ApiException, VscApiException
	{

		// Check if provisioning is available for the combination of target
		// cluster and svm
		
        ProvisioningTargetController targetCluster = null;
        ProvisioningTargetController targetSVM =
                new ProvisioningTargetController();
		List<ProvisioningTargetController> targetControllers =
                new ArrayList<ProvisioningTargetController>();

		if(traditionalDSRequest.getProfileID() == null || traditionalDSRequest.getProfileID() == 0){
			targetControllers = kaminoService.getProvisionableControllers(traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getProtocol().toString());

		}else{
			targetControllers = kaminoService.getProvisionableControllersForPolicy(traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getProtocol().toString(), storageCapabilityProfile.getName());
		}

		Iterator<ProvisioningTargetController> itr =
                targetControllers.iterator();

		boolean provisionableControllerFound = false;
        boolean provisionableSVMFound = false;
        // This is set as soon as any cluster entry is seen, even one that does not match. It makes
        // an unmatched cluster ID an error of its own (unless the SVM is one added directly),
        // separate from a missing SVM.
        boolean isCluster = false;
		while (itr.hasNext()) {
			ProvisioningTargetController element = itr.next();
			// A cluster entry whose id matches clusterID is checked for errors, then its children
			// are searched for the SVM id. The loop stops after that cluster whether or not the
			// SVM was found.
			if (element.getControllerType().name().equals("CLUSTER"))
			{
				isCluster = true;
				if(!StringUtils.isBlank(traditionalDSRequest.getClusterID()) && traditionalDSRequest.getClusterID().equals(element.getId())){
					provisionableControllerFound = true;
					targetCluster = element;
					if(!CollectionUtils.isEmpty(targetCluster.getErrors()) || !targetCluster.isProvisionable()){
						// thrownProvisionableErrors throws only when the errors yield non-blank
						// reason text, so a non-provisionable entry with no errors is not refused
						// there.
						thrownProvisionableErrors(targetCluster, "Cluster");
					}					
					Iterator iterator = targetCluster.getChildren().iterator();
                    while (iterator.hasNext()) {
                        ProvisioningTargetController next =
                                (ProvisioningTargetController)iterator.next();
                        if (next.getId().equals(traditionalDSRequest.getSvmID())) {
                            provisionableSVMFound = true;
                            targetSVM = next;
                            if (!CollectionUtils.isEmpty(targetSVM
                                    .getErrors())
                                    || !targetSVM.isProvisionable()) {
                                thrownProvisionableErrors(targetSVM, "SVM");
                            }
                            break;
                        }
                    }
        			break;
				}
			}
			else if ((element.getControllerType().name().equalsIgnoreCase("VSERVER")
                    || element.getControllerType().name().equalsIgnoreCase("DIRECT_VSERVER")) &&
					traditionalDSRequest.getSvmID().equals(element.getId())) 
			{
				// A VSERVER or DIRECT_VSERVER entry with the SVM id is taken as the target without
				// checking its errors.
				provisionableSVMFound = true;
				targetSVM = element;
				break;
			}
		}

		// The cluster error fires only when cluster entries exist and neither the cluster nor a
		// standalone SVM matched. For example, if cluster C is given and found but the SVM is not
		// among its children, this check passes and the SVM error below fires.
		if (isCluster && !provisionableControllerFound && !provisionableSVMFound) {
			String msg = MsgKey.CLUSTER_PROVISIONABLE_NOT_FOUND.localize(traditionalDSRequest.getClusterID());
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidClusterId.errorCodeLevel(), msg);
		}

		if (!provisionableSVMFound) 
		{
			String msg = MsgKey.SVM_PROVISIONABLE_NOT_FOUND.localize(traditionalDSRequest.getSvmID());
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidSVMId.errorCodeLevel(), msg);
		}
		
		// Reached only when the SVM was found, so the returned entry is the matched one.
		return targetSVM;
		
	}

	/**
	 * Checks the requested size, and the aggregate or existing volume, against the controller
	 * detail for this SVM, target, type and protocol.
	 */
	private void validateAggregateAndVolumeInfo(
			TraditionalDatastoreRequest traditionalDSRequest, StorageCapabilityProfileV2 storageCapabilityProfile) throws ApiException, VscApiException
	{

		ProvisioningTargetControllerDetail ProvisioningTargetControllerDetail =	new ProvisioningTargetControllerDetail();
		boolean aggregateMaches = false;
		boolean volumeMaches = false;

		if (traditionalDSRequest.getProfileID() == null || traditionalDSRequest.getProfileID() == 0)
		{
			ProvisioningTargetControllerDetail = kaminoService.getProvisioningTargetControllerDetail(traditionalDSRequest.getSvmID(), traditionalDSRequest.getClusterID(),
					traditionalDSRequest.getTargetMoref(), traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getProtocol().toString(), sessionHolder.getSession());

		}else {
			ProvisioningTargetControllerDetail = kaminoService.getProvisioningTargetControllerDetailForPolicy(traditionalDSRequest.getSvmID(), traditionalDSRequest.getClusterID(),
					traditionalDSRequest.getTargetMoref(), traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getProtocol().toString(), storageCapabilityProfile.getName(), sessionHolder.getSession());			
		}

		// The size in MB is compared as a double with the capacities in the detail.
		double datastoreSizeDouble = traditionalDSRequest.getDatastoreSizeInMB();


		if (traditionalDSRequest.getProfileID() ==null || traditionalDSRequest.getProfileID() == 0)
		{
			// A thin request may not exceed the thin maximum. With 2000000 MB requested and a
			// maximum of 1500000.456, the error shows the maximum as "1500000.46" through
			// DecimalFormat(".##").
			if ((traditionalDSRequest.getSpaceReserve().equals("Thin")) && (datastoreSizeDouble > ProvisioningTargetControllerDetail.getThinProvisionMaxSize()))
			{
				String msg = MsgKey.DATASTORE_SIZE_EXCEED_THIN_PROVISIONING_SIZE.localize(traditionalDSRequest.getDatastoreSizeInMB(),
						new DecimalFormat(".##").format(ProvisioningTargetControllerDetail.getThinProvisionMaxSize()));
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSize.errorCodeLevel(), msg);
			}
		}
		else {
			// With a profile, thin is read from the profile's space efficiency, compared
			// case-sensitively with "Thin".
			if (((storageCapabilityProfile.getCapabilities().getSpaceEfficiency().equals("Thin")) && (datastoreSizeDouble > ProvisioningTargetControllerDetail.getThinProvisionMaxSize())))
			{
				String msg = MsgKey.DATASTORE_SIZE_EXCEED_THIN_PROVISIONING_SIZE.localize(traditionalDSRequest.getDatastoreSizeInMB(),
						new DecimalFormat(".##").format(ProvisioningTargetControllerDetail.getThinProvisionMaxSize()));
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSize.errorCodeLevel(), msg);
			}
		}

		if (StringUtils.isNotBlank(traditionalDSRequest.getAggrName())) 
		{
               // The named aggregate must be among the detail's aggregates. Its free-space check
               // applies only to Thick, so a thin request may exceed free space up to the thin
               // maximum checked above.
               for (ProvisioningTargetAggregate provisioningTargetAggregateResponseData : ProvisioningTargetControllerDetail.getAggregates())
                {
                       if (provisioningTargetAggregateResponseData.getName().equals(traditionalDSRequest.getAggrName())) 
                       {
                               aggregateMaches = true;
                               if (storageCapabilityProfile == null)
                               {
                                       if (datastoreSizeDouble > provisioningTargetAggregateResponseData.getFreeSpaceInMB() && traditionalDSRequest.getSpaceReserve().equals("Thick"))
                                       {
                                               String msg = MsgKey.DATASTORE_AGGR_SIZE_EXCEED
                                                       .localize(traditionalDSRequest.getDatastoreSizeInMB(), provisioningTargetAggregateResponseData.getFreeSpaceInMB(), provisioningTargetAggregateResponseData.getName());
                                               logger.debug(msg); 
                                               throw new VscApiException(NvpfApplicationErrorCodes.DatastoreAggrSizeExceed.errorCodeLevel(), msg);
                                       }
                               }
                               else
                               {
                                       if (datastoreSizeDouble > provisioningTargetAggregateResponseData.getFreeSpaceInMB() && storageCapabilityProfile.getCapabilities().getSpaceEfficiency().equals("Thick"))
                                       {
                                               String msg = MsgKey.DATASTORE_AGGR_SIZE_EXCEED
                                                       .localize(traditionalDSRequest.getDatastoreSizeInMB(), provisioningTargetAggregateResponseData.getFreeSpaceInMB(), provisioningTargetAggregateResponseData.getName());
                                               logger.debug(msg); 
                                               throw new VscApiException(NvpfApplicationErrorCodes
                                                       .DatastoreAggrSizeExceed.errorCodeLevel(), msg);
                                       }
                               }
                               break;
                       }
                }

			if (!aggregateMaches) 
			{
				String msg = MsgKey.INVALID_AGGREGATE.localize(traditionalDSRequest.getAggrName());
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidAggregate.errorCodeLevel(), msg);
			}
		}
		// For VMFS with an existing flexvol, that volume must be present, and a Thick request
		// larger than its free space is refused.
		if (traditionalDSRequest.getDatastoreType().toString().equals("VMFS") &&
				StringUtils.isNotBlank(traditionalDSRequest.getExistingFlexVolName())) {
			for (ProvisioningTargetVolume provisioningTargetVolumeResponseData : ProvisioningTargetControllerDetail.getVolumes())
			{
				if (provisioningTargetVolumeResponseData.getName().equals(traditionalDSRequest.getExistingFlexVolName()))
				{
					volumeMaches = true;

					if (traditionalDSRequest.getProfileID() != null
							&& traditionalDSRequest.getProfileID() != 0) {
						if ((datastoreSizeDouble > provisioningTargetVolumeResponseData.getFreeSpaceInMB()) 
								&& (storageCapabilityProfile.getCapabilities().getSpaceEfficiency().equals("Thick"))) {
							String msg = MsgKey.DATASTORE_EXITING_VOLUME_SIZE_EXCEED.localize(traditionalDSRequest.getDatastoreSizeInMB(),
									provisioningTargetVolumeResponseData.getFreeSpaceInMB(), provisioningTargetVolumeResponseData.getName());
							logger.debug(msg);
							throw new VscApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSizeVolume.errorCodeLevel(), msg);
						}
					} else {
						if (datastoreSizeDouble > provisioningTargetVolumeResponseData.getFreeSpaceInMB()
								&& traditionalDSRequest.getSpaceReserve().equals("Thick")) {
							String msg = MsgKey.DATASTORE_EXITING_VOLUME_SIZE_EXCEED.localize(traditionalDSRequest.getDatastoreSizeInMB(),
									provisioningTargetVolumeResponseData.getFreeSpaceInMB(), provisioningTargetVolumeResponseData.getName());
							logger.debug(msg);
							throw new VscApiException(NvpfApplicationErrorCodes.DatastoreSizeExceedThinProvSizeVolume.errorCodeLevel(), msg);
						}
					}

					break;
				}

			}
			if (!volumeMaches) 
			{
				String msg = MsgKey.INVALID_VOLUME_NAME.localize(traditionalDSRequest.getExistingFlexVolName());
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.VolumeNameInvalid.errorCodeLevel(), msg);
			}
		}

	}

	private void validateDatastoreNameAgainstVolumeAndLunNamesInfo(
			TraditionalDatastoreRequest traditionalDSRequest) throws ApiException, VscApiException
	{

		// True from the backend means a volume or LUN already has this name. NFS gets the volume
		// message and VMFS gets the LUN message.
		Boolean check = kaminoService.validateDatastoreNameAgainstVolumeAndLunNames(traditionalDSRequest.getName(), traditionalDSRequest.getSvmID(),
				traditionalDSRequest.getDatastoreType().toString(), traditionalDSRequest.getExistingFlexVolName(), traditionalDSRequest.getTargetMoref(), sessionHolder.getSession());

		if (check) 
		{ 
			if(traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.NFS.toString()))
			{
				String msg = MsgKey.VALIDATE_DATASTORE_VOLUME_MESSAGE.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.ValidateLunVolume.errorCodeLevel(), msg);	
			}
			else if(traditionalDSRequest.getDatastoreType().toString().equals(com.soltevo.nvpf.api.model.datastore.DatastoreType.VMFS.toString()))
			{
				String msg = MsgKey.VALIDATE_DATASTORE_LUN_MESSAGE.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.ValidateLunVolume.errorCodeLevel(), msg);
			}
		}
	}

	/************************************************************************************************\
	 ****************| Common Functions to validate errors|**************************************
	 *************************************************************************************/

	private void thrownProvisionableErrors(ProvisioningTargetController element, String type) throws VscApiException
	{
		// Logs the errors and builds reason text. errorReason is reassigned on each pass, so the
		// reason kept is the text for the last message iterated. A blank reason means nothing is
		// thrown.
		String errorReason = "";
		String msg = "";
		if (!CollectionUtils.isEmpty(element.getErrors()))
		{
			logErrors(element.getErrors());
			for (ProvisioningMessage errors : element.getErrors()) 
			{
				errorReason = datastoreUtil.generateProvisioningMessage(errors);

			}
			if (StringUtils.isNotBlank(errorReason)) 
			{
				// The type string selects the cluster or SVM template; any other value leaves msg
				// empty.
				if(type.equals("Cluster"))
				{
					msg = MsgKey.CLUSTER_NOT_PROVISIONABLE.localize(element.getId(), errorReason);
				}
				else if(type.equals("SVM"))
				{
					msg = MsgKey.SVM_NOT_PROVISIONABLE.localize(element.getId(), errorReason);
				}
				logger.debug(msg);
				throw new DatastoreProvisioningException(NvpfApplicationErrorCodes.NotProvisionableError.errorCodeLevel(), msg);
			}
		}

	}

	/**
	 * Same pattern for an aggregate: log the errors, keep the text of the last message, and throw
	 * an AggregateException when that text is non-blank.
	 */
	private void throwAggrProvisionableErrors(ProvisioningTargetAggregate element, String type) throws VscApiException
	{
		String errorReason = "";
		String msg = "";
		if (!CollectionUtils.isEmpty(element.getErrors()))
		{
			logErrors(element.getErrors());
			for (ProvisioningMessage errors : element.getErrors()) 
			{
				errorReason = datastoreUtil.generateProvisioningMessage(errors);

			}
			if (StringUtils.isNotBlank(errorReason)) 
			{			
				msg = MsgKey.AGGREGATE_NOT_PROVISIONABLE.localize(element.getId(), errorReason);
				logger.debug(msg);
				throw new AggregateException(NvpfApplicationErrorCodes.NotProvisionableError.errorCodeLevel(), msg);
			}
		}

	}

    @ApiOperation(value = "Delete datastore.", notes = "Delete either traditional datastore or VVOl datastore.<br>"
            + "forceDelete: flag can be set to true/false to delete traditional datastore and has to be set to false for VVOL datastore", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore", method = RequestMethod.DELETE)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public VscApiResponse deleteDatastoreV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
                                            @RequestParam(name = "datastore-moref", required = true) String datastoreMoref,
                                            @RequestParam(name = "force-delete", required = true) boolean forceDelete)
            throws VscApiException {

        // Deletes a traditional or VVol datastore after asking the backend which category the
        // moref belongs to. force-delete applies only to traditional datastores.
        logger.info("REST API deleteDatastoreV2 entered .");
        VscApiResponse response = new VscApiResponse();

        try {
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
            }

            // The qualified moref is used for the category lookup and for the traditional delete.
            String qualifiedMoref = DatastoreUtil.fullyQualifyMorefWithException(datastoreMoref);

            DatastoreCategory datastoreCategory = kaminoService.getDatastoreType(qualifiedMoref,
                    sessionHolder.getSession());

            logger.debug("Delete deleteDatastoreV2: Datastore category is: " + datastoreCategory.toString());

            // Traditional deletion passes the force flag through to the backend.
            if (datastoreCategory == DatastoreCategory.TRAD) {

                kaminoService.deleteTradDatastore(qualifiedMoref, sessionHolder.getSession(), forceDelete);

            } else if (datastoreCategory == DatastoreCategory.VVOL) {

                // force-delete set to true on a VVol datastore is refused before any delete call.
                if (forceDelete) {
                    throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                            MsgKey.DATASTORE_VVOL_FORCEFLAG_USED.localize());
                }

                // moref instead qualifiedMoref
                kaminoService.deleteVvolDatastore(datastoreMoref, sessionId);
            }
            // The same success message is used for both categories.
            response.setResponseMessage(
                    MsgKey.VVOL_DATA_STORES_DELETE_SUCCESS.localize(datastoreMoref));

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in deleteDatastoreV2: " + MsgKey.INVALID_REQUEST.localize()
                    + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(),
                    MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());

        } catch (ApiException api) {
            logger.error("ApiException in deleteDatastoreV2: " + api.getLocalizedMessage());
            throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());

        } catch (Exception e) {
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in deleteDatastoreV2: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in deleteDatastoreV2: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            } else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in deleteDatastoreV2: " + e.getStackTrace());
                throw new VscApiException(NvpfApplicationErrorCodes.DeleteVvolDatastoreError.errorCodeLevel(),
                        MsgKey.VVOL_DATA_STORES_DELETE_ERROR.localize("Null Pointer exception"));
            } else {
                logger.error("General Exception in deleteDatastoreV2: " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.DeleteVvolDatastoreError.errorCodeLevel(),
                        MsgKey.VVOL_DATA_STORES_DELETE_GENERIC_ERROR.localize(e.getMessage()));
            }
        }
        logger.info("REST API deleteDatastoreV2: executed successfully.");
        return response;
    }

    @ApiOperation(value = "NFS details", notes = "This API will return NFS details for a given NAS datastore moref<br>"
            + " Example value for datastoreMoref is 'datastore-11'.", response = NFSDetailsResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/{datastoreMoref}/nfsDetails", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    @ResponseBody
    public NFSDetailsResponse getNFSDetails(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable(value = "datastoreMoref") String datastoreMoref) throws VscApiException {

        // Delegates entirely to datastoreUtil, which also decides the errors for a bad moref.
        logger.debug("getNFSDetails API started with input moref: " + datastoreMoref);

        return datastoreUtil.getNFSDetail(datastoreMoref);
    }

    /**
     *
     * @param sessionId
     * @param hostMoref
     * @return Get mountable traditional datastores for the passed ESXi Host
     * @throws VscApiException
     */
    @ApiOperation(value = "Get mountable traditional datastores for an ESXi Host", notes = "API to get mountable traditional datastores for an ESXi Host by passing host moref", response = MountableDatastoreListResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @GetMapping("/2.0/admin/datastore/mountable/{hostMoref}")
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    @ResponseBody
    public MountableDatastoreListResponse getMountableTraditionalDatastoresForHost(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable(name = "hostMoref", required = true) String hostMoref)
            throws VscApiException {
        // Lists the traditional datastores that can be mounted on the given host, each mapped to
        // MountableDatastore.
        logger.info("Get Mountable Datastores for an ESXi Host with hostMoref" + hostMoref);
        MountableDatastoreListResponse response = new MountableDatastoreListResponse();
        try {
            if (StringUtil.emptyOrNull(hostMoref)) {
                logger.error("Invalid request. hostMoref null or blank");
                throw new IllegalArgumentException(MsgKey.HOSTSYSTEM_MOREF_NULL_VALUE.localize());
            }

            // The host moref is qualified before the backend lookup.
            String qualifiedHostMf = DatastoreUtil.fullyQualifyMorefWithException(hostMoref);

            List<MountableDatastore> moutableDsList = new ArrayList<>();
            List<Datastore> datastores = kaminoService
                    .getMountableDatastores(qualifiedHostMf, sessionHolder.getSession());
            // A null or empty backend result gives an empty list and a count of 0.
            if (CollectionUtils.isNotEmpty(datastores)) {
                Consumer<? super Datastore> con_fun = dsObj -> {
                    moutableDsList.add(mapper.map(dsObj, MountableDatastore.class));
                };
                datastores.stream().forEach(con_fun);
                logger.info("Successfully retrieved mountable datastores for an ESXi Host with Moref: " + hostMoref);
            } else {
                logger.info("No datastore found to mount" + hostMoref);
            }
            response.setMountableDatastores(moutableDsList);
            response.setRecordCount(moutableDsList.size());
            return response;
        } catch (Exception e) {
            if (e instanceof ApiException) {
                ApiException apiEx = (ApiException) e;
                logger.error("Encountered ApiException : " + apiEx.getLocalizedMessage());
                throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
            } else if (e instanceof IllegalArgumentException) {
                logger.error("Encountered IllegalArgumentException : " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        e.getLocalizedMessage());
            } else {
                logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
                throw new VscApiException(NvpfApplicationErrorCodes.MountableDatastoreRetrievalError.errorCodeLevel(),
                        MsgKey.HOST_MOUNTABLE_DATASTORES_RETRIEVE_FAIL.localize(hostMoref));
            }
        }
    }

    /**
     *
     * @param request
     * @param hostMoref
     * @return validate and return mountable traditional datastore for go-ahead invoking of
     * mounting method
     * @throws IllegalArgumentException
     */
    private List<Datastore> validateDatastoreMountRequest(DatastoreActionRequest request,
            String hostMoref) throws IllegalArgumentException, InvalidRequestException, ApiException {
        // Refuses a blank host moref, an empty datastore list, repeated morefs, or any moref not
        // among the host's mountable datastores. On success it returns the backend's full
        // mountable list for the mount step.
        if (StringUtil.emptyOrNull(hostMoref) || CollectionUtils.isEmpty(request.getDatastoreMorefs())) {
            logger.error("Invalid request. hostMoref or Datastore moref list are null or blank");
            throw new IllegalArgumentException(MsgKey.INVALID_REQUEST.localize());
        }

        // Repeats are found by comparing the distinct count with the list size: ["datastore-1",
        // "datastore-1"] gives 1 < 2 and is refused.
        if (request.getDatastoreMorefs().stream().distinct().count() < request.getDatastoreMorefs().size()) {
            throw new IllegalArgumentException(
                MsgKey.HOST_MOUNT_DATASTORE_MOREF_DUPLICATE_ERROR.localize());
        } else {
            logger.info("Request: hostmoref " + hostMoref + " trad. DS morefs " + request.getDatastoreMorefs());
        }

        List<String> qualifiedDsMorefListOfRequest = new ArrayList<>();
        List<String> dsMorefListFromBackend = new ArrayList<>();
        List<Datastore> datastores = kaminoService.getMountableDatastores(
                DatastoreUtil.fullyQualifyMorefWithException(hostMoref), sessionHolder.getSession());

        // Requested morefs are qualified, then those the backend lists are removed; whatever
        // remains is not mountable on this host. For a request [datastore-1, datastore-2] with
        // only Datastore:datastore-1 mountable, the error names Datastore:datastore-2.
        if (CollectionUtils.isNotEmpty(datastores)) {
            Consumer<? super String> con_funString = dsMoref -> {
                qualifiedDsMorefListOfRequest.add(DatastoreUtil.fullyQualifyMoref(dsMoref));
            };
            Consumer<? super Datastore> con_funDatastore = dsMoref -> {
                dsMorefListFromBackend.add(dsMoref.getMor());
            };

            request.getDatastoreMorefs().stream().distinct().forEach(con_funString);
            datastores.stream().forEach(con_funDatastore);

            qualifiedDsMorefListOfRequest.removeAll(dsMorefListFromBackend);
            if (CollectionUtils.isNotEmpty(qualifiedDsMorefListOfRequest)) {
                throw new IllegalArgumentException(MsgKey.HOST_MOUNT_DATASTORES_NOT_ELIGIBLE.localize(
                        qualifiedDsMorefListOfRequest.toString().replace("[", "").replace("]", ""), hostMoref));
            }

            return datastores;
        } else {
            // When there are no mountable datastores at all, every requested moref is refused and
            // listed as given.
            throw new IllegalArgumentException(
                    MsgKey.HOST_MOUNT_DATASTORES_NOT_ELIGIBLE.localize(
                            request.getDatastoreMorefs().toString().replace("[", "").replace("]", ""),
                            hostMoref));
        }
    }

    /**
     *
     * @param hostMoref
     * @return asynchronous call for mounting traditional datastore(s) on an ESXi Host
     * @throws VscApiException
     */
    private MountDatastoreTaskResponse mountTraditionalDatastoreAsyncCall(DatastoreActionRequest mountRequest,
            List<Datastore> datastores,
            String hostMoref)
            throws ApiException, VscApiException {

        // Starts a task that mounts the requested traditional datastores on the host, and returns
        // only the task id.
        MountDatastoreTaskResponse response = new MountDatastoreTaskResponse();

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 20);

        TaskStatus taskStatus = new TaskStatus();
        Long taskStatusId = TaskStatus.getNextId();
        taskStatus.setId(taskStatusId);
        taskStatus.setTaskExpirationTime(cal.getTime());
        taskStatus.setOperationName(ServiceId.MountDatastores);

        ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
                ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {

                    @Override
                    public Void doWsCall() throws ApiException {

                        try {
                            TaskStatus status = taskStatus;
                            status.setStatus(OperationStatus.STARTED);

                            if (CollectionUtils.isNotEmpty(datastores)) {
                                logger.info("Mounting datastores now, as passed datastores are eligible to mount.");

                                // A Supplier is used because a stream can be consumed only once,
                                // and a fresh stream is needed for each requested moref.
                                Supplier<Stream<Datastore>> streamSupplier = () -> datastores.stream();
                                // Each requested moref is matched against the backend datastores
                                // with String.matches, so the qualified moref is applied as a
                                // regular expression to the whole mor. The first match is used,
                                // and a moref with no match adds null to the list.
                                List<Datastore> toMountList =
                                    mountRequest.getDatastoreMorefs().stream().map(dsMoref -> {
                                        Optional<Datastore> dsToMount = streamSupplier.get()
                                            .filter(dsObj -> dsObj.getMor()
                                                .matches(DatastoreUtil.fullyQualifyMoref(dsMoref)))
                                            .findFirst();
                                        if (dsToMount.isPresent()) {
                                            return dsToMount.get();
                                        } else {
                                            logger.error("Datastore object not found for moref " + dsMoref);
                                            return null;
                                        }
                                    }).collect(Collectors.toList());

                                // All collected datastores go to the backend in one call on the
                                // qualified host moref.
                                if (CollectionUtils.isNotEmpty(toMountList)) {
                                    String qualifiedHostMf = DatastoreUtil.fullyQualifyMorefWithException(hostMoref);
                                    kaminoService.mountDatastores(qualifiedHostMf, toMountList,
                                            sessionHolder.getSession());
                                    logger.info("Successfully mounted " + toMountList.size()
                                        + " datastore(s) on given ESXi host with moref: " + hostMoref);
                                } else {
                                    logger.error("No datastore found to  mount. " + datastores.size()
                                            + " datastore(s) on given host with host moref: " + hostMoref);
                                    // An empty list throws a VscApiException, which is caught just
                                    // below and recorded as the host mount failure text.
                                    throw new VscApiException();
                                }
                            } else {
                                logger.error(
                                        "get mountable datastores (kaminoService.getMountableDatastores) API returns empty datastores to mount. Unable to process mounting ");
                                throw new IllegalArgumentException(
                                        MsgKey.HOST_MOUNT_DATASTORES_NOT_ELIGIBLE.localize(hostMoref));
                            }
                            status.setStatus(OperationStatus.COMPLETE);

                        } catch (Exception e) {
                            // Any exception marks the task FAILED. IllegalArgumentException keeps
                            // its own message, other exceptions get the host mount failure text,
                            // and both record the stack.
                            taskStatus.setStatus(OperationStatus.FAILED);
                            if (e instanceof IllegalArgumentException) {
                                IllegalArgumentException ex = (IllegalArgumentException) e;
                                logger.error("Encountered IllegalArgumentException : " + ex.getLocalizedMessage());
                                taskStatus.setErrorMessage(e.getLocalizedMessage());
                                taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
                            } else {
                                logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
                                taskStatus.setErrorMessage(
                                        MsgKey.HOST_MOUNT_DATASTORE_FAIL.localize(hostMoref));
                                taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
                            }
                        }
                        return null;
                    }
                });

        mediator.handleRequest(wrapper);
        mediator.addTask(taskStatus.getId(), taskStatus);
        response.setTaskId(taskStatusId);

        return response;
    }

    @ApiOperation(value = "Mount traditional datastore(s) on an ESXi host", notes = "API to mount traditional datastore(s) on an ESXi host by passing host moref and traditional datastore(s) moref "
            + "<br>To mount datastore, allowable value for attribute 'action' is 'MOUNT' (case-sensitive) "
            + "<br> ESXi host moref and traditional datastore(s) moref are mandatory "
            + "<br>Example values for Host moref- 'host-{id}' and for Datastore moref- 'datastore-{id}'", consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @PutMapping("/2.0/admin/hosts/{hostMoref}/datastore")
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    @ResponseBody
    public MountDatastoreTaskResponse mountTraditionalDataStoresOnAnHost(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable(name = "hostMoref", required = true) String hostMoref,
            @RequestBody(required = true) DatastoreActionRequest mountRequest) throws VscApiException {

        // Validation runs first, on the request thread. Only the mount action, compared ignoring
        // case with the enum's mount name, starts a task; any other action is refused.
        logger.info("Mount traditional datastore(s) on an ESXi Host");
        try {
            List<Datastore> datastores = validateDatastoreMountRequest(mountRequest, hostMoref);

            String s = mountRequest.getAction().name();
            if (s.equalsIgnoreCase(DatastoreActionRequest.datastoreMountUnmountEnum.mount.name())) {
                return mountTraditionalDatastoreAsyncCall(mountRequest, datastores, hostMoref);
            } else {
                throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        MsgKey.HOST_MOUNTABLE_DATASTORES_RETRIEVE_FAIL.localize(hostMoref));
            }
        } catch (Exception e) {
            if (e instanceof ApiException) {
                ApiException apiEx = (ApiException) e;
                logger.error("Encountered ApiException : " + apiEx.getLocalizedMessage());
                // An ApiException carrying the InvalidHostMoref code is reported with the
                // host-not-found message naming the moref. Other ApiExceptions keep their text.
                if (apiEx.getErrorCode() == NvpfApplicationErrorCodes.InvalidHostMoref.errorCodeLevel()) {
                    throw new VscApiException(apiEx.getErrorCode(), MsgKey.HOST_MOREF_NOT_FOUND.localize(hostMoref));
                } else {
                    throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
                }
            } else if (e instanceof IllegalArgumentException) {
                // IllegalArgumentException, which the validation uses for each refusal, becomes an
                // invalid-request VscApiException with the same text.
                logger.error("Encountered IllegalArgumentException : " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        e.getLocalizedMessage());
            } else {
                logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
                throw new VscApiException(NvpfApplicationErrorCodes.MountTradDatastoreError.errorCodeLevel(),
                        MsgKey.HOST_MOUNTABLE_DATASTORES_RETRIEVE_FAIL.localize(hostMoref));
            }
        }
    }
}
