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
import com.soltevo.nvpf.api.model.datastore.provisioning.DataCenter;
import com.soltevo.nvpf.api.model.datastore.provisioning.HostCluster;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetAggregatesForSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetsList;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.datastore.GetProvisionableTargetAggregatesForSCPResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.Aggregates;
import com.soltevo.nvpf.restapi.modelv2.datastore.ProvisionableTargetsResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;
import com.soltevo.nvpf.restapi.util.StorageSystemUtil;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

// REST endpoints for datastore provisioning: aggregates matching storage capability profiles
// and the targets on which datastores can be provisioned.
@Controller
@Api(tags = "Datastore", description = "Datastore provisioning and its capabilities.")
public class DatastoreController {

    private static final String IOPS = "iops";
    private static final String INF = "INF";

    @Autowired
    KaminoApiService kaminoService;

    @Autowired
    protected StorageSystemUtil storageSystemUtil;

    @Autowired
    ExoforceApiService exoforceApiService;

    @Autowired
    VasaRegistrationService vpApiService;

    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    DatastoreApiService datastoreApiService;

    @Autowired
    DatastoreUtil datastoreUtil;
    @Autowired
    protected ServiceMediator mediator;
    @Autowired
    protected ApiUtil apiUtil;
    @Autowired
    protected ConnectionManager wsConnectionManager;

    /**
     * A single shared Dozer mapper instance, obtained once per controller.
     */
    private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

    private static Logger logger = Logger.getLogger(DatastoreController.class);

    private static final String NOT_NETAPP_DATASTORE = "notNetAppDatastoreError";
    private static final String MOREF_NOT_FOUND_ERROR = "no.matching.datastore.moref.found.error";
    private static final String VVOL = "vvol";
    private static final String TRADITIONAL = "traditional";
    private static final String LICNESE_ERROR = "Error while trying to getLicensingErrors";
    private static final String NFS = "NFS";
    private static final String VMFS = "VMFS";
    private static final String VMFS5 = "VMFS5";
    private static final String VMFS6 = "VMFS6";
    private static final String NFS3 = "NFS3";
    private static final String NFS41 = "NFS41";
    private static final String THIN = "Thin";
    private static final String THICK = "Thick";
    private static final Long MINIMUM_DS_SIZE = 1024L;
    private static final String CLUSTER = "Cluster";
    private static final String SVM = "SVM";
    private static final String STORAGE_POD = "StoragePod";
    private static final String VALUE_NOT_SPECIFIED = "VALUE_NOT_SPECIFIED";
    /**
     * Names must start with a letter or an underscore, followed only by letters, digits or
     * underscores. For example, "ds_01" and "_a1" match, while "1ds" and "ds-01" do not.
     */
    private static final String datastoreNameValidateRegex = "^[A-Za-z_][A-Za-z0-9_]*$";
    /**
     * Upper bound on datastore name length, in characters.
     */
    private static final int maxDSNameSize = 42;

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
            // Rejects a missing cluster, a missing vserver, or an empty or absent profile list
            // before any backend call is made. Spring builds the profile list from the
            // comma-separated "profile-names" header.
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
            // A null or empty result is reported as "no match" rather than as an empty success.
            // The catch block below passes that error through with its code unchanged.
            if (provisionableTargetAggregatesForSCP == null || provisionableTargetAggregatesForSCP.length == 0) {
                throw new VscApiException(
                        NvpfApplicationErrorCodes.ProvisionableAggregateNoMatchFound.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_NOT_FOUND.localize());
            }

            logger.debug("Response from KaminoService:getProvisionableTargetAggregatesForSCP - Returned: " + provisionableTargetAggregatesForSCP.length + " objects");
            List<ProvisionableTargetAggregatesForSCP> aggrsForSCP = new ArrayList<ProvisionableTargetAggregatesForSCP>();
            // Copies the array into a list element by element, so the response keeps the order the
            // backend returned.
            for (ProvisionableTargetAggregatesForSCP provisionableTargetAggreatesForSCP : provisionableTargetAggregatesForSCP) {
                aggrsForSCP.add(provisionableTargetAggreatesForSCP);
            }
            response.setProvisionableTargetAggregatesForSCP(aggrsForSCP);
            response.setResponseMessage(MsgKey.PROVISIONABLEAGGREGATES_SUCCESS.localize());
        } catch (Exception e) {
            // Exceptions thrown inside this try, including the two above, land here. The
            // instanceof chain is first-match, so the order of the branches decides which error
            // code the caller sees. The two request-level exceptions are rebuilt with the same
            // code and message, but without the original cause.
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
            // Reached only when no branch above matched, because every branch throws. Only this
            // path logs the full stack trace.
            logger.error("General Exception in getProvisionableTargetAggregatesForSCP: " + e.getMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableAggregateGenericError.errorCodeLevel(),
                    MsgKey.PROVISIONABLEAGGREGATES_GENERIC_ERROR.localize(e.getMessage()));
        }
        logger.info("REST API getProvisionableTargetAggregatesForSCP: executed successfully.");
        return response;
    }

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
            // CollectionUtils.isEmpty covers both a null and an empty id list.
            if (StringUtils.isEmpty(cluster)
                    || StringUtils.isEmpty(vserver)
                    || CollectionUtils.isEmpty(scpIdList)) {
                throw new InvalidRequestException(
                        NvpfApplicationErrorCodes.ProvisionableAggregateInvalidRequest.errorCodeLevel(),
                        MsgKey.PROVISIONABLEAGGREGATES_INVALID_INPUT.localize());
            }
            List<String> scps = new ArrayList<String>();
            // Each profile id is resolved to its name, because the backend query takes names. The
            // names keep the order of the ids. One unknown id, or a profile with a blank name,
            // rejects the whole request and names that id. No partial result is returned.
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
            // Same rule as the 1.0 endpoint: an empty match is an error, not an empty record list.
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
            // The count matches the records list, so it equals the number of aggregates returned.
            response.setNumRecords(aggrsForSCP.size());
            logger.debug(MsgKey.PROVISIONABLEAGGREGATES_SUCCESS.localize());
        } catch (Exception e) {
            // Same exception mapping as the 1.0 endpoint. The order of the instanceof checks
            // decides the error code.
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

    @ApiOperation(value = "API to get the list of targets such as Datacenters, HostClusters and Hosts on which datastores can be provisioned.", response = ProvisionableTargetsList.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/provisioning/targets", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
    public ProvisionableTargetsResponse getProvisionableTargetList(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws InvalidRequestException, VscApiException, ApiException {
        // The header session id is stored as the vCenter GUID of this identifier.
        VCenterInfo vcIdentifier = new VCenterInfo();
        vcIdentifier.setVcGuid(sessionId);

        logger.info("Invoking Rest API: getProvisionableTargetList.");
        ProvisionableTargetsResponse response = new ProvisionableTargetsResponse();
        ProvisionableTargetsList provisionableTargetList = new ProvisionableTargetsList();

        try {
            // The targets are looked up with the session held by sessionHolder, not with the
            // sessionId header value.
            provisionableTargetList = datastoreUtil.getProvisionableTargets(sessionHolder.getSession()
                    .getSessionID());

            // Drop clusters without hosts, then datacenters left with neither hosts nor clusters
            Iterator<DataCenter> iter = provisionableTargetList.getDataCenter().iterator();
            while (iter.hasNext()) {
                DataCenter dataCenter = iter.next();

                // Clusters are pruned before the datacenter check below. This way, a datacenter
                // whose only clusters had no hosts is dropped too. Iterator.remove is used because
                // removing through the list while iterating it would throw
                // ConcurrentModificationException.
                if (CollectionUtils.isNotEmpty(dataCenter.getClusters())) {
                    Iterator<HostCluster> iterHostCluster = dataCenter.getClusters().iterator();
                    while (iterHostCluster.hasNext()) {
                        HostCluster hc = iterHostCluster.next();
                        if (CollectionUtils.isEmpty(hc.getHosts())) {
                            iterHostCluster.remove();
                        }
                    }
                }

                // A datacenter is kept if it still has either direct hosts or at least one cluster
                // with hosts. For example, a datacenter with 0 hosts and 2 host-less clusters ends
                // with 0 clusters and is removed.
                if (CollectionUtils.isEmpty(dataCenter.getHosts()) && CollectionUtils.isEmpty(dataCenter.getClusters())) {
                    iter.remove();
                }
            }
            response.setProvisionableTargetsList(provisionableTargetList);
            // Counts the datacenters left after pruning, not the hosts or clusters.
            response.setRecordCount(provisionableTargetList.getDataCenter().size());

        } catch (Exception e) {
            // The mapping follows the same first-match order as the aggregate endpoints. It adds a
            // CredentialPersistenceException branch that keeps its own error code.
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
                CredentialPersistenceException credentialPersistenceException = (CredentialPersistenceException) e;
                logger.error("CredentialPersistenceException in getProvisionableTargetList : ", credentialPersistenceException);
                throw new VscApiException(NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(),
                        credentialPersistenceException.getLocalizedMessage());
            }
            // Any exception not matched above ends up as the generic provisioning-targets error,
            // with its message and stack trace logged.
            logger.error("General Exception in getProvisionableTargetList : " + e.getMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.ProvisionableTargetsGenericError.errorCodeLevel(),
                    MsgKey.PROVISIONABLETARGETS_GENERIC_ERROR.localize(e.getMessage()));
        }

        logger.info("REST API getProvisionableTargetList: executed successfully.");
        return response;
    }
}
