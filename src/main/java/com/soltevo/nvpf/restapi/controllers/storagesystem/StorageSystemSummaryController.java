/*
 * Serves four read-only GET endpoints that report on one storage object, given as a cluster id or
 * an SVM id: its associated-object counts, its network interfaces, its virtual machines and its
 * connected hosts. Each handler checks storageObjectId, calls exoforceApiService with the session
 * taken from the injected sessionHolder, and wraps the result in a response object with a record
 * count and a localized message. Dozer copies the api model objects into the REST v2 model
 * classes. Every failure is turned into a VscApiException inside a catch block that keeps the
 * upstream error code when there is one. The hosts handler also joins the associated hosts with
 * hostApiService's host list by name.
 */
package com.soltevo.nvpf.restapi.controllers.storagesystem;

import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.HostApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.perf.VirtualMachineInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.StorageSystemAssociatedObjectsCount;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostDetails;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostDetailsListResponse;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostFullDetails;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.LogicalInterface;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.NetworkInterfacesResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.StorageSystemSummaryResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.VirtualMachineInfoListResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.ESXiUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "Storage Systems", description = "APIs related to storage systems.")
public class StorageSystemSummaryController {

    /**
     * A single logger for the class, shared by all requests; every catch block logs through it
     * before rethrowing.
     */
    private static Logger logger = Logger.getLogger(StorageSystemSummaryController.class.getName());

    /**
     * Supplies the session passed to every exoforceApiService call below; the handlers pass
     * sessionHolder.getSession() rather than the header value.
     */
    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    protected ExoforceApiService exoforceApiService;

    @Autowired
    protected ApiUtil apiUtil;

    @Autowired
    protected ESXiUtil esxiUtil;

    @Autowired
    protected HostApiService hostApiService;

    /**
     * The process-wide Dozer singleton, shared across concurrent requests; it builds a new target
     * object from each source object by copying matching properties.
     */
    private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

    @ApiOperation(value = "Get Storage System's Associated objects summary details", response = StorageSystemAssociatedObjectsCount.class,
            notes = "API to get storage system's associated objects counts. " +
                    "Parameter: storageObjectId can take either clusterId or SvmId as input",
            consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/2.0/admin/storage-systems/summary/associated_objects/",
            method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    @ResponseBody
    public StorageSystemSummaryResponse getStorageSystemAssociatedObjectCounts
            (@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
             @RequestParam(value ="storageObjectId", required = true) String storageObjectId) throws VscApiException {

        // The blank check sits inside the try so that its InvalidRequestException also goes
        // through the catch and leaves as a VscApiException, like every other failure.
        try {
            // StringUtils.isBlank treats null, empty and whitespace-only ids alike, so an id of "
            // " fails here with the ControllerIdRequired code.
            if (StringUtils.isBlank(storageObjectId)) {
                logger.error(MsgKey.STORAGE_SYSTEM_OBJECT_ID_INVALID.localize());
                throw new InvalidRequestException(NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(),
                        MsgKey.STORAGE_SYSTEM_OBJECT_ID_INVALID.localize());
            }

            StorageSystemSummaryResponse response = new StorageSystemSummaryResponse();
            // The counts object from the service goes into the response as it is; nothing in this
            // method reshapes or totals it.
            StorageSystemAssociatedObjectsCount associatedObjectsCount = exoforceApiService.getStorageSystemAssociatedObjectCounts(sessionHolder.getSession(), storageObjectId);
            response.setStorageAssociatedObjectsCount(associatedObjectsCount);
            // The success message is localized with the requested id, so the caller sees which
            // storage object the counts belong to.
            response.setResponseMessage(MsgKey.STORAGE_SYSTEM_OBJECTS_COUNT_RETRIEVAL_SUCCESS.localize(storageObjectId));
            logger.info("Storage System's associated objects count retrieved successfully");
            return response;

        } catch (Exception e) {
            // The order of the instanceof checks matters: InvalidRequestException is tested first
            // and keeps its own error code and message. Unlike the other handlers, this branch
            // does not log the exception.
            if (e instanceof InvalidRequestException) {
                InvalidRequestException invalidex = (InvalidRequestException)e;
                throw new VscApiException(invalidex.getErrorCode(), e.getLocalizedMessage());
            }

            if (e instanceof ApiException) {
                ApiException apiex = (ApiException)e;
                logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
                // A ControllerNotFound code from the service keeps its code but gets a not-found
                // message naming storageObjectId. Any other ApiException code is passed through
                // with the service's own message.
                if (apiex.getErrorCode() == NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel()) {
                    throw new VscApiException(apiex.getErrorCode(), MsgKey.STORAGE_SYSTEM_NOT_FOUND.localize(storageObjectId));
                }
                else {
                    throw new VscApiException(apiex.getErrorCode(), apiex.getLocalizedMessage());
                }
            }

            // Fallback for anything else, including runtime exceptions. The original cause is
            // logged, and the client sees only the generic associated-object fetch error code with
            // a message naming the id.
            logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.StorageSystemAssociatedObjectFetchError.errorCodeLevel(),
                    MsgKey.STORAGE_SYSTEM_OBJECTS_COUNT_RETRIEVAL_FAIL.localize(storageObjectId));
        }
    }

    @ApiOperation(value = "List all network interfaces of a storage system.", notes = "API to get list of storage system's network interfaces. " +
            "<br>Parameter: storageObjectId can take either ClusterId or SvmId as input.", responseContainer = "List", response = LogicalInterface.class,
            consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @GetMapping("/2.0/admin/storage-systems/networkInterfaces")
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    @ResponseBody
    public NetworkInterfacesResponse getStorageSystemNetworkInterfaces
            (@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
             @RequestParam(value ="storageObjectId", required = true) String storageObjectId) throws VscApiException {
        // The try/catch structure is the same as in the counts handler. Only the message keys and
        // the fallback error code (StorageSystemNetworkInterfaceFetchError) differ.
        try {
            if (StringUtils.isBlank(storageObjectId)) {
                logger.error(MsgKey.CONTROLLER_ID_BLANK.localize());
                throw new InvalidRequestException(NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(),
                        MsgKey.CONTROLLER_ID_BLANK.localize());
            }

            NetworkInterfacesResponse response = new NetworkInterfacesResponse();

            // The service returns the api-model LogicalInterface, written out by its full name
            // because the imported LogicalInterface is the REST v2 class it is mapped to.
            List<com.soltevo.nvpf.api.model.storagesystem.LogicalInterface> networkInterfaces =
                    exoforceApiService.getNetworkInterfaces(sessionHolder.getSession(), storageObjectId);
            List<LogicalInterface> networkInterfaceMapped = networkInterfaces.stream().map(
                    ntwInt -> {
                        // Mapping is one-to-one, so the output list has the same length and order
                        // as the service list; an empty list gives an empty response with a count
                        // of 0.
                        LogicalInterface interfaces = mapper.map(ntwInt, LogicalInterface.class);
                        // After mapping, the id of each interface is set to storageObjectId, so
                        // every entry in the response carries the requested storage object id.
                        interfaces.setId(storageObjectId);
                        return interfaces;
                    }
            ).collect(Collectors.toList());

            response.setNetworkInterfaces(networkInterfaceMapped);
            // The count is read from the source list; because the mapping is one-to-one, it always
            // equals the size of the mapped list.
            response.setRecordsCount(networkInterfaces.size());
            response.setResponseMessage(MsgKey.STORAGE_SYSTEM_NETWORK_INTERFACE_RETRIEVAL_SUCCESS.localize(storageObjectId));
            logger.info("Storage System's network interfaces details retrieved successfully");
            return response;

        } catch (Exception e) {
            if (e instanceof InvalidRequestException) {
                InvalidRequestException invalidex = (InvalidRequestException)e;
                logger.error("Encountered InvalidRequestException : " + invalidex.getLocalizedMessage(), invalidex);
                throw new VscApiException(invalidex.getErrorCode(), e.getLocalizedMessage());
            }

            if (e instanceof ApiException) {
                ApiException apiex = (ApiException)e;
                logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
                if (apiex.getErrorCode() == NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel()) {
                    throw new VscApiException(apiex.getErrorCode(), MsgKey.STORAGE_SYSTEM_NOT_FOUND.localize(storageObjectId));
                }
                else {
                    // On this path the exception is logged twice, once above with the generic
                    // message and once here as a non-not-found ApiException.
                    logger.error("Encountered ApiException other than ControllerNotFoundException : " + apiex.getLocalizedMessage(), apiex);
                    throw new VscApiException(apiex.getErrorCode(), apiex.getLocalizedMessage());
                }
            }

            logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.StorageSystemNetworkInterfaceFetchError.errorCodeLevel(),
                    MsgKey.STORAGE_SYSTEM_NETWORK_INTERFACE_RETRIEVAL_FAIL.localize(storageObjectId));
        }
    }

    @ApiOperation(value = "Storage System related VM(s) details", notes = "API to get list of storage system's virtual machines. " +
            "<br>Parameter: storageObjectId can take either ClusterId or SvmId as input.", responseContainer = "List", response = VirtualMachineInfo.class,
            consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @GetMapping("/2.0/admin/storage-systems/virtualMachines")
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    @ResponseBody
    public VirtualMachineInfoListResponse getVirtualMachinesOfStorageSystem
            (@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
             @RequestParam(value ="storageObjectId", required = true) String storageObjectId) throws VscApiException {
        // Same validation and error translation as the network-interfaces handler. Only the
        // fallback code differs: StorageSystemVirtualMachineFetchError.
        try {
            if (StringUtils.isBlank(storageObjectId)) {
                logger.error(MsgKey.CONTROLLER_ID_BLANK.localize());
                throw new InvalidRequestException(NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(),
                        MsgKey.CONTROLLER_ID_BLANK.localize());
            }

            VirtualMachineInfoListResponse response = new VirtualMachineInfoListResponse();
            List<VirtualMachineInfo> vmList =
                    exoforceApiService.getVirtualMachinesOfStorageSystem(sessionHolder.getSession(), storageObjectId);
            // Each api-model VirtualMachineInfo is copied into the REST v2 class of the same
            // simple name. The full name is needed because the api-model class is the one
            // imported.
            List<com.soltevo.nvpf.restapi.modelv2.storagesystem.VirtualMachineInfo> vmListOfv2 = vmList.stream().map(
                    vm ->
                            mapper.map(vm,
                                    com.soltevo.nvpf.restapi.modelv2.storagesystem.VirtualMachineInfo.class)
            ).collect(Collectors.toList());
            response.setVirtualMachines(vmListOfv2);
            // The record count equals vmList.size(), and the same number goes into the info log
            // line.
            response.setRecordCount(vmList.size());
            response.setResponseMessage(MsgKey.STORAGE_SYSTEM_VM_RETRIEVAL_SUCCESS.localize(storageObjectId));
            logger.info("Storage System's virtual machines info retrieved successfully. Total VMs are " + vmList.size());
            return response;

        } catch (Exception e) {
            if (e instanceof InvalidRequestException) {
                InvalidRequestException invalidex = (InvalidRequestException)e;
                logger.error("Encountered InvalidRequestException : " + invalidex.getLocalizedMessage(), invalidex);
                throw new VscApiException(invalidex.getErrorCode(), e.getLocalizedMessage());
            }

            if (e instanceof ApiException) {
                ApiException apiex = (ApiException)e;
                logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
                if (apiex.getErrorCode() == NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel()) {
                    throw new VscApiException(apiex.getErrorCode(), MsgKey.STORAGE_SYSTEM_NOT_FOUND.localize(storageObjectId));
                }
                else {
                    logger.error("Encountered ApiException other than ControllerNotFoundException : " + apiex.getLocalizedMessage(), apiex);
                    throw new VscApiException(apiex.getErrorCode(), apiex.getLocalizedMessage());
                }
            }

            logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.StorageSystemVirtualMachineFetchError.errorCodeLevel(),
                    MsgKey.STORAGE_SYSTEM_VM_RETRIEVAL_FAIL.localize(storageObjectId));
        }
    }

    @ApiOperation(value = "Storage System connected hosts details.", notes = "API to get list of storage system's connected hosts. " +
            "<br>Parameter: storageObjectId can take either ClusterId or SvmId as input.", responseContainer = "List", response = HostDetailsListResponse.class,
            consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @GetMapping("/2.0/admin/storage-systems/related-host")
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    public HostDetailsListResponse getHostDetailsByControllerId(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
                                                         @RequestParam(value = "storageObjectId", required = true) String storageObjectId) throws InvalidSessionException, VscApiException, InvalidRequestException {

        // The response object is created before the try, but it is returned only from the success
        // path.
        HostDetailsListResponse response = new HostDetailsListResponse();
        // Unlike the other handlers, a blank id here is only logged at debug level. The blank
        // value still goes to getAssociatedHosts, and whatever that call throws is translated by
        // the catch below.
        if (StringUtils.isBlank(storageObjectId)) {
            logger.debug("Storage ID blank ");
        }
        try {
            // This call takes its arguments in the order (id, session), the reverse of the other
            // exoforceApiService calls in this class.
            List<Host> associatedHostResult = exoforceApiService.getAssociatedHosts(storageObjectId, sessionHolder.getSession());
            // The full host inventory is fetched once per request and then searched linearly for
            // each associated host.
            List<Host> hostList = hostApiService.getHostList();

            List<Host> hostToReturn = new ArrayList<Host>();
            final List<HostDetails> finalHostdetails = new ArrayList<HostDetails>();
            // For each associated host, the first inventory host with an equal name is used.
            // Associated hosts with no name match are skipped silently. For example, associated
            // [A, B] against inventory [A, C] gives one entry, for A.
            Consumer<Host> cosumer = (ho) -> {
                Optional<Host> hostObj = hostList.stream().filter(hos -> hos.getName().equals(ho.getName())).findFirst();
                if (hostObj.isPresent() == true) {
                    List<com.soltevo.nvpf.api.model.host.HostDetails> hostdetails = new ArrayList<com.soltevo.nvpf.api.model.host.HostDetails>();
                    HostFullDetails hostFullDetail = new HostFullDetails();
                    hostToReturn.add(hostObj.get());
                    // If fetching details for the host's moref fails, the error is logged at info
                    // level and hostdetails stays an empty list. The host is still returned, with
                    // details built from no children.
                    try {
                        hostdetails = hostApiService.getHostDetails(hostObj.get().getMoref()).getChildren();
                    } catch (ApiException e1) {
                        logger.info("hostdetails blank ");
                    }
                    // esxiUtil combines the inventory host with its detail children into the
                    // HostFullDetails that goes into the response.
                    hostFullDetail = esxiUtil.setHostDetails(hostObj.get(), hostdetails);
                    HostDetails finalHostdetailObj = new HostDetails();
                    finalHostdetailObj.setHostDetails(hostFullDetail);
                    // Connected is set to true for every returned entry. Hosts that are not
                    // connected are not listed as false; they are simply absent.
                    finalHostdetailObj.setConnected(true);
                    finalHostdetails.add(finalHostdetailObj);
                }
            };
            // The stream is sequential, so entries come out in the order of the associated-host
            // list, and the shared ArrayLists are filled from a single thread.
            associatedHostResult.stream().forEach(cosumer);
            response.setHostDetails(finalHostdetails);
            // The record count is the number of associated hosts that matched by name, which can
            // be smaller than the associated-host list.
            response.setRecordCount(finalHostdetails.size());
            return response;
        } catch (Exception e) {
            if (e instanceof InvalidRequestException) {
                InvalidRequestException invalidex = (InvalidRequestException)e;
                logger.error("Encountered InvalidRequestException : " + invalidex.getLocalizedMessage(), invalidex);
                throw new VscApiException(invalidex.getErrorCode(), e.getLocalizedMessage());
            }
            if (e instanceof ApiException) {
                ApiException apiex = (ApiException)e;
                logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
                if (apiex.getErrorCode() == NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel()) {
                    throw new VscApiException(apiex.getErrorCode(), MsgKey.STORAGE_SYSTEM_NOT_FOUND.localize(storageObjectId));
                } else if (apiex.getErrorCode() == NvpfApplicationErrorCodes.StorageSystemNoHostsError.errorCodeLevel()) {
                    logger.info("hostList blank ");
                    throw new VscApiException(apiex.getErrorCode(), apiex.getLocalizedMessage());
                } else {
                    logger.error("Encountered ApiException other than ControllerNotFoundException : " + apiex.getLocalizedMessage(), apiex);
                    throw new VscApiException(apiex.getErrorCode(), apiex.getLocalizedMessage());
                }
            }
            // The fallback maps any non-ApiException, such as a runtime failure during the name
            // join, to StorageSystemHostsFetchError with a message naming the id.
            logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.StorageSystemHostsFetchError.errorCodeLevel(),
                    MsgKey.STORAGESYSTEM_HOSTS_RETRIEVAL_FAIL.localize(storageObjectId));
        }
    }
}
