package com.soltevo.nvpf.restapi.controllers.datastore;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCategory;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.DatastoreActionRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.MountDatastoreTaskResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.MountableDatastore;
import com.soltevo.nvpf.restapi.modelv2.datastore.MountableDatastoreListResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.NFSDetailsResponse;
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
import java.util.Calendar;
import java.util.List;
import java.util.Optional;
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

@Controller
@Api(tags = "Datastore", description = "Datastore provisioning and its capabilities.")
public class DatastoreController {

    @Autowired
    KaminoApiService kaminoService;

    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    DatastoreUtil datastoreUtil;

    @Autowired
    protected ServiceMediator mediator;

    private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

    private static Logger logger = Logger.getLogger(DatastoreController.class);

    @ApiOperation(value = "Delete datastore.", notes = "Delete either traditional datastore or VVOl datastore.<br>"
            + "forceDelete: flag can be set to true/false to delete traditional datastore and has to be set to false for VVOL datastore", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore", method = RequestMethod.DELETE)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public VscApiResponse deleteDatastoreV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
                                            @RequestParam(name = "datastore-moref", required = true) String datastoreMoref,
                                            @RequestParam(name = "force-delete", required = true) boolean forceDelete)
            throws VscApiException {

        logger.info("REST API deleteDatastoreV2 entered .");
        VscApiResponse response = new VscApiResponse();

        try {
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
            }

            // The moref is fully qualified before it is used to look up the datastore type and to
            // delete a traditional datastore; a malformed moref throws here.
            String qualifiedMoref = DatastoreUtil.fullyQualifyMorefWithException(datastoreMoref);

            DatastoreCategory datastoreCategory = kaminoService.getDatastoreType(qualifiedMoref,
                    sessionHolder.getSession());

            logger.debug("Delete deleteDatastoreV2: Datastore category is: " + datastoreCategory.toString());

            // Only TRAD and VVOL are handled; for any other category nothing is deleted, yet the
            // success message is still set.
            if (datastoreCategory == DatastoreCategory.TRAD) {

                kaminoService.deleteTradDatastore(qualifiedMoref, sessionHolder.getSession(), forceDelete);

            } else if (datastoreCategory == DatastoreCategory.VVOL) {

                // Force delete is allowed only for traditional datastores; a VVOL request with the
                // flag set is rejected before any deletion.
                if (forceDelete) {
                    throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
                            MsgKey.DATASTORE_VVOL_FORCEFLAG_USED.localize());
                }

                // moref instead qualifiedMoref
                kaminoService.deleteVvolDatastore(datastoreMoref, sessionId);
            }
            response.setResponseMessage(
                    MsgKey.VVOL_DATA_STORES_DELETE_SUCCESS.localize(datastoreMoref));

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in deleteDatastoreV2: " + MsgKey.INVALID_REQUEST.localize()
                    + e.getErrorCode());
            // The error is rethrown with the generic invalid request text placed in front of the
            // original message, keeping the original error code.
            throw new InvalidRequestException(e.getErrorCode(),
                    MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());

        } catch (ApiException api) {
            logger.error("ApiException in deleteDatastoreV2: " + api.getLocalizedMessage());
            // Backend ApiExceptions are turned into DatastoreException with the same error code
            // and message.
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
        logger.info("Get Mountable Datastores for an ESXi Host with hostMoref" + hostMoref);
        MountableDatastoreListResponse response = new MountableDatastoreListResponse();
        try {
            // A null or empty host moref is rejected as an IllegalArgumentException, which the
            // catch below maps to an invalid request error.
            if (StringUtil.emptyOrNull(hostMoref)) {
                logger.error("Invalid request. hostMoref null or blank");
                throw new IllegalArgumentException(MsgKey.HOSTSYSTEM_MOREF_NULL_VALUE.localize());
            }

            String qualifiedHostMf = DatastoreUtil.fullyQualifyMorefWithException(hostMoref);

            List<MountableDatastore> moutableDsList = new ArrayList<>();
            // The host moref is fully qualified before the backend lookup; the raw moref is used
            // only in log and error text.
            List<Datastore> datastores = kaminoService
                    .getMountableDatastores(qualifiedHostMf, sessionHolder.getSession());
            // A null or empty backend result still gives a valid response with an empty list and a
            // record count of zero.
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
            // ApiException keeps its backend error code, bad input maps to an invalid request
            // code, and anything else becomes a generic retrieval failure for the host.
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
        // Both the host moref and at least one datastore moref are required; an empty list is
        // treated the same as a missing one.
        if (StringUtil.emptyOrNull(hostMoref) || CollectionUtils.isEmpty(request.getDatastoreMorefs())) {
            logger.error("Invalid request. hostMoref or Datastore moref list are null or blank");
            throw new IllegalArgumentException(MsgKey.INVALID_REQUEST.localize());
        }

        // Duplicates are rejected up front; for example the morefs datastore-11, datastore-11 give
        // a distinct count of 1 against a size of 2, and the request fails before any backend
        // call.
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

        // An empty backend result means nothing can be mounted on this host, so every requested
        // moref is reported as not eligible.
        if (CollectionUtils.isNotEmpty(datastores)) {
            Consumer<? super String> con_funString = dsMoref -> {
                qualifiedDsMorefListOfRequest.add(DatastoreUtil.fullyQualifyMoref(dsMoref));
            };
            Consumer<? super Datastore> con_funDatastore = dsMoref -> {
                dsMorefListFromBackend.add(dsMoref.getMor());
            };

            request.getDatastoreMorefs().stream().distinct().forEach(con_funString);
            datastores.stream().forEach(con_funDatastore);

            // After the backend morefs are removed, whatever remains in the request list is not
            // mountable on this host; for example a request of datastore-11 and datastore-12
            // against a backend list holding only datastore-11 leaves datastore-12, which is named
            // in the error.
            qualifiedDsMorefListOfRequest.removeAll(dsMorefListFromBackend);
            if (CollectionUtils.isNotEmpty(qualifiedDsMorefListOfRequest)) {
                throw new IllegalArgumentException(MsgKey.HOST_MOUNT_DATASTORES_NOT_ELIGIBLE.localize(
                        qualifiedDsMorefListOfRequest.toString().replace("[", "").replace("]", ""), hostMoref));
            }

            // The whole backend list is returned, not just the requested entries; the async call
            // narrows it to the requested morefs later.
            return datastores;
        } else {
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

        MountDatastoreTaskResponse response = new MountDatastoreTaskResponse();

        // The task expires twenty minutes from now, measured when the request is accepted, not
        // when the mount starts.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 20);

        TaskStatus taskStatus = new TaskStatus();
        // The id comes from TaskStatus and is returned to the client as the handle for polling
        // this mount.
        Long taskStatusId = TaskStatus.getNextId();
        taskStatus.setId(taskStatusId);
        taskStatus.setTaskExpirationTime(cal.getTime());
        taskStatus.setOperationName(ServiceId.MountDatastores);

        ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
                ServiceId.MountDatastores, new WsCallable<Void>(ServiceId.MountDatastores, taskStatus) {

                    @Override
                    public Void doWsCall() throws ApiException {

                        try {
                            // The status object is the same one passed to the WsCallable and later
                            // registered with the mediator, so every state change here is what a
                            // client polling the task id sees.
                            TaskStatus status = taskStatus;
                            status.setStatus(OperationStatus.STARTED);

                            // The list was already checked as non-empty during validation; this
                            // check guards the async path on its own.
                            if (CollectionUtils.isNotEmpty(datastores)) {
                                logger.info("Mounting datastores now, as passed datastores are eligible to mount.");

                                Supplier<Stream<Datastore>> streamSupplier = () -> datastores.stream();
                                // The request morefs are mapped back to the Datastore objects
                                // returned by the backend, keeping request order; the supplier is
                                // needed because a stream can be consumed only once and each moref
                                // needs a fresh pass over the list.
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

                                // The mount is sent with the qualified host moref and the backend
                                // Datastore objects, not with the raw request strings.
                                if (CollectionUtils.isNotEmpty(toMountList)) {
                                    String qualifiedHostMf = DatastoreUtil.fullyQualifyMorefWithException(hostMoref);
                                    kaminoService.mountDatastores(qualifiedHostMf, toMountList,
                                            sessionHolder.getSession());
                                    logger.info("Successfully mounted " + toMountList.size()
                                        + " datastore(s) on given ESXi host with moref: " + hostMoref);
                                } else {
                                    logger.error("No datastore found to  mount. " + datastores.size()
                                            + " datastore(s) on given host with host moref: " + hostMoref);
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
                            // Any failure, including the empty-list VscApiException thrown above,
                            // ends as FAILED with a message and stack on the task; nothing is
                            // rethrown, so doWsCall always returns null and the caller never sees
                            // the exception.
                            taskStatus.setStatus(OperationStatus.FAILED);
                            // An IllegalArgumentException carries a message meant for the user and
                            // is passed through as is, while any other exception is replaced by a
                            // generic mount failure message for the host.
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

        // The wrapper is asynchronous, so this returns right after the hand-off and the response
        // carries only the task id, not the mount result.
        mediator.handleRequest(wrapper);
        // The task is registered with the mediator only after the wrapper has been handed over, so
        // a client polling with the returned id straight away may briefly not find it; keep this
        // order unless the mediator's behaviour is known.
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

        logger.info("Mount traditional datastore(s) on an ESXi Host");
        try {
            List<Datastore> datastores = validateDatastoreMountRequest(mountRequest, hostMoref);

            // The action is checked only after validation, so an invalid moref list is reported
            // before an unsupported action; the comparison ignores case.
            String s = mountRequest.getAction().name();
            if (s.equalsIgnoreCase(DatastoreActionRequest.datastoreMountUnmountEnum.mount.name())) {
                return mountTraditionalDatastoreAsyncCall(mountRequest, datastores, hostMoref);
            } else {
                // Any action other than mount is rejected as an invalid request.
                throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        MsgKey.HOST_MOUNTABLE_DATASTORES_RETRIEVE_FAIL.localize(hostMoref));
            }
        } catch (Exception e) {
            if (e instanceof ApiException) {
                ApiException apiEx = (ApiException) e;
                logger.error("Encountered ApiException : " + apiEx.getLocalizedMessage());
                // An invalid host moref from the backend is reported with a host-not-found message
                // rather than the backend text.
                if (apiEx.getErrorCode() == NvpfApplicationErrorCodes.InvalidHostMoref.errorCodeLevel()) {
                    throw new VscApiException(apiEx.getErrorCode(), MsgKey.HOST_MOREF_NOT_FOUND.localize(hostMoref));
                } else {
                    throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
                }
            } else if (e instanceof IllegalArgumentException) {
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
