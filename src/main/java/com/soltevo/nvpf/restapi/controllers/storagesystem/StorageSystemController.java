/*
 * Spring MVC REST endpoints for storage systems, in older 1.0 and newer 2.0 forms: list, fetch,
 * add and remove controllers; read aggregates and flexvols; start rediscovery; read and set
 * default credentials; report privileges; read and update provisioning settings; validate
 * credentials and addresses; list datastores; and list provisionable controllers. Most handlers
 * follow one path: take a session from sessionHolder, or a fresh one built by apiUtil, call
 * exoforceApiService or kaminoService, copy the backend bean into a REST bean with the shared
 * Dozer mapper, then let apiUtil adjust the copy. Backend ApiException and RemoteAccessException
 * are turned into REST exceptions that carry error-code levels and localized MsgKey text. The
 * rediscover endpoints do their work in the background: they register a TaskStatus with the
 * ServiceMediator and return its id at once.
 */
package com.soltevo.nvpf.restapi.controllers.storagesystem;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeInfoBean;
import com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeOpinionBean;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.model.storagesystem.DedupeItem;
import com.soltevo.nvpf.api.model.storagesystem.FlexVolData;
import com.soltevo.nvpf.api.model.storagesystem.StorageControllerData;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.AggregateException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.StorageSystemException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.AggregatesResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.ClusterRediscoverResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.ControllerRequest;
import com.soltevo.nvpf.restapi.model.storagesystem.ControllerResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.FlexVolResponse;
import com.soltevo.nvpf.restapi.modelv2.DatastoreType;
import com.soltevo.nvpf.restapi.modelv2.Protocol;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.Task;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.Aggregate;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.Aggregates;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.Clusters;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.DefaultCredentials;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.DefaultCredentialsRequest;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.DefaultCredentialsResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.GetPrivilegesForStorageSystemResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.GetSettingsForStorageSystemResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.ProvisionableStorageSystemListResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.ProvisionableStorageSystems;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.SetDefaultCredentialsResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.StorageDatastoreListV2;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.StorageSystemDatastoreResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.UpdateStorageSystemRequest;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.ValidateStorageSystemResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.ValidatedCredentialsResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StorageSystemUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.framework.WsCallable;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@Api(tags = "Storage Systems", description = "APIs related to storage systems.")
public class StorageSystemController {

	/**
	 * Used only as a substring test against ApiException messages in the two remove handlers. When
	 * a backend message contains this text, the response uses the removal-failure message key with
	 * the controller name instead of the generic error key.
	 */
	public static final String REMOVE_STORAGE_ERROR = "Not able to delete Controller with controller Id :";

	/**
	 * Together with SAN_DATASTORE, the only non-blank values the datastore-list endpoint accepts
	 * for datastore-type. The comparison uses equals, so it is case-sensitive: "NAS" passes, "nas"
	 * is rejected.
	 */
	private static final String NAS_DATASTORE = "NAS";

	private static final String SAN_DATASTORE = "SAN";

	/**
	 * Used with replaceAll to strip markup from privilege texts. The reluctant .*? removes each
	 * tag on its own, so "<b>read</b> only" becomes "read only"; a greedy .* would span from the
	 * first < to the last > and leave just " only".
	 */
	private static final String HTML_TAG_REGEX = "\\<.*?\\>";

	/**
	 * Compared with controller.getType().toString() in storageSystemPrivileges. Privileges are
	 * fetched only for controllers whose type string is exactly this or DIRECT_VSERVER.
	 */
	private static String CLUSTER = "Cluster";
	
	private static String DIRECT_VSERVER = "DirectVServer";

	/**
	 * Canonical spellings for three role names. fun_ replaces any case-insensitive match with
	 * these exact strings, so a backend name such as "destroy STORAGE" leaves as "Destroy
	 * storage".
	 */
	private static String DESTORY_STORAGE = "Destroy storage";
	private static String MODIFY_STORAGE = "Modify storage";
	private static String CREATE_STORAGE = "Create storage";

	/**
	 * Supplies the session passed to most backend reads and updates. The add endpoints, and the
	 * delete call inside the remove endpoints, use apiUtil.getNewSession() instead.
	 */
	@Autowired
	protected NvpfVSphereSessionHolder sessionHolder;
	
	/**
	 * Creates per-request sessions from the header id, validates request beans, and post-processes
	 * beans after Dozer mapping (transform, transformController, setAggregateStatus,
	 * transformCapacity and related helpers).
	 */
	@Autowired
	protected ApiUtil apiUtil;

	/**
	 * Receives each asynchronous rediscovery ServiceWrapper and keeps the matching TaskStatus
	 * under its id, so callers can track the task by the id returned to them.
	 */
	@Autowired
	protected ServiceMediator mediator;
	
	/**
	 * Backend for controller lookup, add, update and delete, for aggregates, default credentials,
	 * privileges, credential checks and discovery.
	 */
	@Autowired
	protected ExoforceApiService exoforceApiService;

	/**
	 * Backend for vserver and flexvol listings, capacity details, provisioning details and
	 * options, cluster rediscovery, provisionable-controller queries and removal from VP.
	 */
	@Autowired
	KaminoApiService kaminoService;

	/**
	 * Validates and transforms inputs for the settings-update and datastore-list endpoints, and
	 * fetches controller details for the update.
	 */
	@Autowired
	StorageSystemUtil storageSystemUtil;
	
	/**
	 * Queried only through isVpServiceEnabled(). The answer decides whether removal and
	 * rediscovery also run the kaminoService VP steps.
	 */
	@Autowired
	VasaRegistrationService vpApiService;
	
	/**
	 * One Dozer mapper instance obtained from the library singleton wrapper and shared by all
	 * handlers and by fun_; it is used to copy backend beans into REST beans field by field.
	 */
	private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();
	
	private static Logger logger  = Logger.getLogger(StorageSystemController.class.getName());

	/**
	 * Lists every storage system in the 1.0 shape. Each backend controller is copied by Dozer,
	 * then apiUtil.transform receives both the copy and the source so it can adjust the copy after
	 * the mapper has run. If the backend returns null, the record list and count stay unset, yet
	 * the success message is still set.
	 */
	@ApiOperation(value = "Get all storage systems details.", response = ControllerResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/1.0/admin/storage-systems" }, method = RequestMethod.GET)
	public @ResponseBody ControllerResponse getAllStorageSystems(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws InvalidSessionException, VscApiException {
		ControllerResponse response = new ControllerResponse();
		List<com.soltevo.nvpf.restapi.model.storagesystem.Controller> transformedControllers = new ArrayList<com.soltevo.nvpf.restapi.model.storagesystem.Controller>();

		// A freshly constructed RequestQuery; this method sets none of its fields before passing
		// it to the backend.
		RequestQuery requestQuery = new RequestQuery();
		try {
			List<com.soltevo.nvpf.api.model.storagesystem.Controller> controllers = exoforceApiService
					.getAllStorageSystems(sessionHolder.getSession(), requestQuery);

			if (controllers != null) {
				for (com.soltevo.nvpf.api.model.storagesystem.Controller controller : controllers) {
					com.soltevo.nvpf.restapi.model.storagesystem.Controller mappedController = mapper.map(controller,
							com.soltevo.nvpf.restapi.model.storagesystem.Controller.class);

					// Must come after mapper.map, because transform works on the already-mapped
					// bean and can overwrite what Dozer copied.
					apiUtil.transform(mappedController, controller);
					transformedControllers.add(mappedController);
				}

				// The count is the backend list size written as a string, so three controllers
				// give "3". It always matches the number of mapped records, since every element is
				// mapped.
				response.setNumOfRecords(String.valueOf(controllers.size()));
				response.setStorageSystems(transformedControllers);
			}
		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					"Authentication Failed. " + e.getMessage());
		} catch (ApiException e) {
			logger.debug("Error occured while getting System(s) details. " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					"Error occured while getting Storage System(s) details. " + e.getMessage());
		}

		response.setResponseMessage("Got All Storage Systems Successfully");
		return response;

	}

	/**
	 * The 2.0 twin of getAllStorageSystems. It does the same fetch, map and transform loop, but
	 * fills Clusters records and numRecords and only logs the success text instead of returning a
	 * message. A null backend list leaves the records unset.
	 */
	@ApiOperation(value = "Get all storage systems details.", response = Clusters.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/storage/clusters" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody Clusters getAllStorageSystemsV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws InvalidSessionException, VscApiException {
		Clusters response = new Clusters();
		List<com.soltevo.nvpf.restapi.model.storagesystem.Controller> transformedControllers = new ArrayList<com.soltevo.nvpf.restapi.model.storagesystem.Controller>();

		RequestQuery requestQuery = new RequestQuery();
		try {
			List<com.soltevo.nvpf.api.model.storagesystem.Controller> controllers = exoforceApiService
					.getAllStorageSystems(sessionHolder.getSession(), requestQuery);

			if (controllers != null) {
				for (com.soltevo.nvpf.api.model.storagesystem.Controller controller : controllers) {
					com.soltevo.nvpf.restapi.model.storagesystem.Controller mappedController = mapper.map(controller,
							com.soltevo.nvpf.restapi.model.storagesystem.Controller.class);

					apiUtil.transform(mappedController, controller);
					transformedControllers.add(mappedController);
				}

				response.setNumRecords(String.valueOf(controllers.size()));
				response.setRecords(transformedControllers);
			}
		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					"Authentication Failed. " + e.getMessage());
		} catch (ApiException e) {
			// The backend error code is logged here, but the thrown VscApiException always carries
			// the generic VSCApiException level, not that code.
			logger.debug("Error occured while getting System(s) details. " + e.getMessage()+" Error_code:"+e.getErrorCode());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					"Error occured while getting Storage System(s) details. " + e.getMessage());
		}
		logger.debug("Got All Storage Systems Successfully");
		return response;

	}

	/**
	 * Fetches one controller by the clusterId path value. A null result returns an empty response
	 * with no message and no error. The catch order matters: ApiException keeps the backend error
	 * code, IllegalArgumentException maps to the invalid-request level, and anything else falls to
	 * the final Exception clause with the generic level.
	 */
	@ApiOperation(value = "Get storage system details by Id.", response = ControllerResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/1.0/admin/storage-systems/{clusterId}" }, method = RequestMethod.GET)
	public @ResponseBody ControllerResponse getStorageSystemById(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("clusterId") String controllerId) throws StorageSystemException, VscApiException {
		logger.debug("REST API: calling getStorageSystemById with controllerId: " + controllerId);
		ControllerResponse response = new ControllerResponse();

		try {
			com.soltevo.nvpf.api.model.storagesystem.Controller controller = exoforceApiService
					.getControllerById(controllerId, sessionHolder.getSession());

			if (controller != null) {
				com.soltevo.nvpf.restapi.model.storagesystem.Controller mappedController = mapper.map(controller,
						com.soltevo.nvpf.restapi.model.storagesystem.Controller.class);

				apiUtil.transform(mappedController, controller);
				// Arrays.asList gives a fixed-size one-element list, so the response always holds
				// exactly one system when the controller is found.
				response.setStorageSystems(Arrays.asList(mappedController));
				response.setResponseMessage(MsgKey.STORAGE_SYSTEM_SUCCESS.localize(controllerId));
			}

		} catch (ApiException e) {
			logger.error("Encountered ApiException : " + e.getLocalizedMessage());
			throw new StorageSystemException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (IllegalArgumentException e) {
			logger.error("Encountered IllegalArgumentException : " + e.getLocalizedMessage());
			throw new StorageSystemException(
					NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("Encountered error : " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					e.getLocalizedMessage());

		}

		logger.debug("REST API: Successfully got details of STORAGE_SYSTEM_SUCCESS with Id: " + controllerId);
		return response;

	}

	/**
	 * The 2.0 single-controller read. It uses the same lookup and the same exception mapping as
	 * the 1.0 version, but wraps the result in Clusters. When the controller is found, numRecords
	 * is always "1"; when it is null, records and count stay unset.
	 */
	@ApiOperation(value = "Get storage system details by Id.", response = Clusters.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/storage/clusters/{controller-id}" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody Clusters getStorageSystemByControllerIdV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("controller-id") String controllerId) throws StorageSystemException, VscApiException {
		logger.debug("REST API: calling getStorageSystemById with controllerId: "
				+ controllerId);
		Clusters response = new Clusters();

		try {
			com.soltevo.nvpf.api.model.storagesystem.Controller controller = exoforceApiService
					.getControllerById(controllerId, sessionHolder.getSession());

			if (controller != null) {
				com.soltevo.nvpf.restapi.model.storagesystem.Controller mappedController = mapper.map(controller,
						com.soltevo.nvpf.restapi.model.storagesystem.Controller.class);

				apiUtil.transform(mappedController, controller);
				List<com.soltevo.nvpf.restapi.model.storagesystem.Controller> records = Arrays
						.asList(mappedController);
				response.setRecords(records);
				response.setNumRecords(String.valueOf(records.size()));
				logger.debug(MsgKey.STORAGE_SYSTEM_SUCCESS.localize(controllerId));
			}

		} catch (ApiException e) {
			logger.error("Encountered ApiException : " + e.getLocalizedMessage());
			throw new StorageSystemException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (IllegalArgumentException e) {
			logger.error("Encountered IllegalArgumentException : " + e.getLocalizedMessage());
			throw new StorageSystemException(
					NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("Encountered error : " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					e.getLocalizedMessage());

		}
		logger.debug("REST API: Successfully got details of STORAGE_SYSTEM_SUCCESS with Id: " + controllerId);
		return response;

	}

	/**
	 * Richer 2.0 read on the admin path. Each aggregate of the controller is mapped into the
	 * modelv2 Aggregate with its status set, then transformController runs on the whole bean, then
	 * capacity figures from kaminoService are merged in if present. Both cluster and SVM ids go
	 * straight to the same getControllerById call.
	 */
	@ApiOperation(value = "Get storage system details by Id.", notes = "The API will fetch the details of a storage system based on the storage system id. The API accepts both Cluster and SVM Id.", response = com.soltevo.nvpf.restapi.modelv2.storagesystem.Controller.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/admin/storage-systems/{storageObjectId}" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody com.soltevo.nvpf.restapi.modelv2.storagesystem.ControllerResponse getStorageSystemByIdV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable(name = "storageObjectId", required = true) String storageObjectId)
			throws StorageSystemException, VscApiException {
		logger.debug("REST API: calling getStorageSystemById version 2 with controllerId: "
				+ storageObjectId);
		com.soltevo.nvpf.restapi.modelv2.storagesystem.ControllerResponse response = new com.soltevo.nvpf.restapi.modelv2.storagesystem.ControllerResponse();

		try {
			// The InvalidRequestException raised here is inside the try, so it leaves the method
			// through one of the catch clauses below and is rewrapped there, not thrown as is.
			if (StringUtils.isBlank(storageObjectId)) {
				String msg = MsgKey.CONTROLLER_ID_BLANK.localize();
				logger.error(msg);
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(), msg);
			}
			com.soltevo.nvpf.api.model.storagesystem.Controller controller = exoforceApiService
					.getControllerById(storageObjectId, sessionHolder.getSession());

			if (controller != null) {
				com.soltevo.nvpf.restapi.modelv2.storagesystem.Controller mappedController = mapper.map(controller,
						com.soltevo.nvpf.restapi.modelv2.storagesystem.Controller.class);
				List<Aggregate> restAggrList = new ArrayList<>();
				// Aggregates are mapped one at a time, not with the controller, so that
				// apiUtil.setAggregateStatus can derive each REST status from its own backend
				// aggregate.
				for (com.soltevo.nvpf.api.model.storagesystem.Aggregate aggr : controller.getAggregate()) {
					Aggregate restAggr = mapper.map(aggr,
							Aggregate.class);
					apiUtil.setAggregateStatus(aggr, restAggr);
					restAggrList.add(restAggr);
				}
				// The mapped aggregate list is set before transformController, so that helper sees
				// the finished aggregate list on the bean.
				mappedController.setAggregate(restAggrList);
				apiUtil.transformController(mappedController, controller);
				// A second backend call, keyed by the same storageObjectId. When it returns null,
				// the capacity fields are left as the controller mapping produced them.
				DedupeItem dedupItem = kaminoService.getStroageCapacityDetail(storageObjectId, sessionHolder.getSession());
				if (null != dedupItem) {
					apiUtil.transformCapacity(dedupItem,mappedController);
				}
				response.setStorageSystems(
						Arrays.asList(mappedController));
				response.setResponseMessage(MsgKey.STORAGE_SYSTEM_SUCCESS.localize(storageObjectId));
			}

		} catch (ApiException e) {
			logger.error("Encountered ApiException : " + e.getLocalizedMessage());
			throw new StorageSystemException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (IllegalArgumentException e) {
			logger.error("Encountered IllegalArgumentException : " + e.getLocalizedMessage());
			throw new StorageSystemException(
					NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("Encountered error : " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					e.getLocalizedMessage());

		}
		logger.debug(MsgKey.STORAGE_SYSTEM_SUCCESS.localize(storageObjectId));
		return response;

	}

	/**
	 * Adds a storage system (1.0). The order matters: a session is first created from the header
	 * id, the request is validated, and the backend add then runs under apiUtil.getNewSession(),
	 * which depends on that creation. The response holds either zero or one record, depending on
	 * whether addController returned a bean.
	 */
	@ApiOperation(value = "Add storage system.", response = ControllerResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/1.0/admin/storage-systems" }, method = RequestMethod.POST)
	public @ResponseBody ControllerResponse addStorageSystem(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody ControllerRequest controllerRequest) throws InvalidSessionException, VscApiException,InvalidRequestException {
		ControllerResponse response = new ControllerResponse();
		List<com.soltevo.nvpf.restapi.model.storagesystem.Controller> transformedControllers = new ArrayList<com.soltevo.nvpf.restapi.model.storagesystem.Controller>();
		try {
			apiUtil.createNewNvpfSession(sessionId);
			apiUtil.validateRequestParameters(controllerRequest);
			com.soltevo.nvpf.api.model.storagesystem.Controller storageSystem = new com.soltevo.nvpf.api.model.storagesystem.Controller();
			storageSystem.setIpAddress(controllerRequest.getNameOrIpAddress());
			storageSystem.setUsername(controllerRequest.getUsername());
			storageSystem.setPassword(controllerRequest.getPassword());
			// TLS is forced on for every added system; the request has no say. Port, address and
			// credentials are copied from the request unchanged.
			storageSystem.setUseSSL(true);
			storageSystem.setPort(controllerRequest.getPort());

			// The returned bean replaces the request-built one, so the mapping below reflects what
			// the backend stored, not what the client sent.
			storageSystem = exoforceApiService.addController(storageSystem, apiUtil.getNewSession());

			if (storageSystem != null) {
				com.soltevo.nvpf.restapi.model.storagesystem.Controller mappedController = mapper.map(storageSystem,
						com.soltevo.nvpf.restapi.model.storagesystem.Controller.class);

				apiUtil.transform(mappedController, storageSystem);
				transformedControllers.add(mappedController);

			}
			response.setNumOfRecords(String.valueOf(transformedControllers.size()));
			response.setStorageSystems(transformedControllers);
		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					"Authentication Failed. " + e.getMessage());
		} catch(InvalidRequestException e){
			logger.debug("Invalid Request. " + e.getMessage());
			throw e;
		}catch (ApiException e) {
			logger.debug("Error occured while adding System. " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					"Error occured while adding Storage System. " + e.getMessage());
		}
		String successMsg = MsgKey.STORAGE_SYSTEM_ADD_SUCCESS.localize();
		response.setResponseMessage(successMsg);
		return response;

	}

	/**
	 * 2.0 add. Before adding, it asks the backend for the controller's privileges with the flag
	 * set to true. The result is discarded; any ApiException from that call aborts the add before
	 * addController runs. Failures are then sorted into specific error codes by matching the
	 * backend message text.
	 */
	@ApiOperation(value = "Add storage system.", response = Clusters.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/storage/clusters" }, method = RequestMethod.POST)
	@PrivilegesValidator(privilegeKey="NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public @ResponseBody Clusters addStorageSystemV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody ControllerRequest controllerRequest) throws InvalidSessionException, VscApiException,InvalidRequestException {
		Clusters response = new Clusters();
		List<com.soltevo.nvpf.restapi.model.storagesystem.Controller> transformedControllers = new ArrayList<com.soltevo.nvpf.restapi.model.storagesystem.Controller>();
		try {
			apiUtil.createNewNvpfSession(sessionId);
			apiUtil.validateRequestParameters(controllerRequest);
			com.soltevo.nvpf.api.model.storagesystem.Controller storageSystem = new com.soltevo.nvpf.api.model.storagesystem.Controller();
			storageSystem.setIpAddress(controllerRequest.getNameOrIpAddress());
			storageSystem.setUsername(controllerRequest.getUsername());
			storageSystem.setPassword(controllerRequest.getPassword());
			storageSystem.setUseSSL(true);
			storageSystem.setPort(controllerRequest.getPort());

			// The privilege call and the add each call apiUtil.getNewSession(); both depend on the
			// session created at the top of the try.
			exoforceApiService.getControllerPrivileges(storageSystem,true, apiUtil.getNewSession());
			storageSystem = exoforceApiService.addController(storageSystem, apiUtil.getNewSession());

			if (storageSystem != null) {
				com.soltevo.nvpf.restapi.model.storagesystem.Controller mappedController = mapper.map(storageSystem,
						com.soltevo.nvpf.restapi.model.storagesystem.Controller.class);

				apiUtil.transform(mappedController, storageSystem);
				transformedControllers.add(mappedController);

			}
			response.setNumRecords(String.valueOf(transformedControllers.size()));
			response.setRecords(transformedControllers);
		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					"Authentication Failed. " + e.getMessage());
		} catch(InvalidRequestException e){
			logger.debug("Invalid Request. " + e.getMessage());
			throw e;
		}catch (ApiException e) {
			// Message-based classification. An exact "Authentication failure" maps to the
			// wrong-credentials code. A message containing the connection-parameters sentence maps
			// to the incorrect-port code. A timeout or an unresolved hostname maps to the
			// check-controller-IP code; for example, "Connection timed out: connect" gets that
			// code. Any other message gets the generic level with the raw text appended.
			if (e.getMessage().equals("Authentication failure")) {
				logger.debug("Check your username and password. ");
				throw new VscApiException(
						NvpfApplicationErrorCodes.WrongControllerCredentials.errorCodeLevel(),
						"Error occured while adding Storage System."
								+ MsgKey.STORAGE_SYSTEM_ADD_CREDENTIALS_ERROR.localize());
			}
			if (e.getMessage().contains("Check the connection parameters and try again.")) {
				logger.debug("Verfify port number and try again.");
				throw new VscApiException(
						NvpfApplicationErrorCodes.IncorrectPort.errorCodeLevel(),
						"Error occured while adding Storage System."
								+ MsgKey.STORAGE_SYSTEM_ADD_PORT_ERROR.localize());
			} else if (e.getMessage().contains("Connection timed out")
					|| e.getMessage().contains("The hostname cannot be resolved.")) {
				logger.debug("Check Controller Ip and try again.");
				throw new VscApiException(
						NvpfApplicationErrorCodes.CheckControllerIp.errorCodeLevel(),
						"Error occured while adding Storage System."
								+ MsgKey.STORAGE_SYSTEM_ADD_CONTROLLER_IP_ERROR.localize());
			} else {
				logger.debug("Error occured while adding System. " + e.getMessage());
				throw new VscApiException(
						NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
						"Error occured while adding Storage System. " + e.getMessage());
			}
		}

		String successMsg = MsgKey.STORAGE_SYSTEM_ADD_SUCCESS.localize();
		logger.debug(successMsg);
		return response;

	}

	/**
	 * Lists a cluster's aggregates (1.0). A null or empty backend list is not an error: the
	 * response then carries only the list-empty message, with aggregates and count unset. The
	 * return sits inside the try, so every exit from the backend call goes through the mapping
	 * below.
	 */
	@ApiOperation(value = "Get all aggregates details.", response = AggregatesResponse.class, produces = "application/json, application/xml")
	@RequestMapping(value = { "/1.0/admin/storage-systems/{clusterId}/aggregates" }, method = RequestMethod.GET)
	public @ResponseBody VscApiResponse getAllAggregates(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("clusterId") String clusterId) throws AggregateException, VscApiException {

		logger.info("REST : Called getAllAggregates with clusterId : " + clusterId);
		AggregatesResponse aggrResponse = new AggregatesResponse();

		try {
			List<com.soltevo.nvpf.api.model.storagesystem.Aggregate> aggregates = exoforceApiService
					.getAllAggregates(clusterId, sessionHolder.getSession());

			logger.debug("Response from exoforceApiService.getAllAggregates : " + aggregates);

			// Both null and size 0 take the empty branch, so the mapping loop only runs on a list
			// with at least one element.
			if (aggregates != null && aggregates.size() > 0) {
				List<com.soltevo.nvpf.restapi.model.storagesystem.Aggregate> restAggrList = new ArrayList<>();
				for (com.soltevo.nvpf.api.model.storagesystem.Aggregate aggr : aggregates) {
					com.soltevo.nvpf.restapi.model.storagesystem.Aggregate restAggr = mapper.map(aggr,
							com.soltevo.nvpf.restapi.model.storagesystem.Aggregate.class);
					// Status is derived from the backend aggregate and written onto the mapped
					// REST aggregate, because the Dozer copy alone does not set it here.
					apiUtil.setAggregateStatus(aggr, restAggr);
					restAggrList.add(restAggr);
				}
				aggrResponse.setAggregates(restAggrList);
				aggrResponse.setNumOfRecords((long) aggregates.size());
				aggrResponse.setResponseMessage((MsgKey.AGGR_LIST_SUCCESS.localize(clusterId)));

			} else {
				aggrResponse.setResponseMessage(MsgKey.AGGR_LIST_EMPTY.localize(clusterId));
			}

			return aggrResponse;
		} catch (ApiException e) {
			logger.error("Encountered ApiException : " + e.getMessage());
			throw new AggregateException(e.getErrorCode(), e.getMessage());
		} catch (IllegalArgumentException e) {
			logger.error("Encountered IllegalArgumentException : " + e.getMessage());
			throw new AggregateException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					e.getMessage());
		} catch (Exception e) {
			logger.error("Encountered error : " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}

	}

	/**
	 * The 2.0 aggregate list. It uses the same fetch and mapping as the 1.0 version, but the empty
	 * case still fills records, with an empty list and a count of 0, so clients always get both
	 * fields.
	 */
	@ApiOperation(value = "Get all aggregates details.", response = Aggregates.class, produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/storage/clusters/{cluster-id}/aggregates" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody Aggregates getAllAggregatesV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("cluster-id") String clusterId) throws AggregateException, VscApiException {

		logger.info("REST : Called getAllAggregates with clusterId : " + clusterId);
		Aggregates aggrResponse = new Aggregates();

		try {
			List<com.soltevo.nvpf.api.model.storagesystem.Aggregate> aggregates = exoforceApiService
					.getAllAggregates(clusterId, sessionHolder.getSession());

			logger.debug("Response from exoforceApiService.getAllAggregates : " + aggregates);

			if (aggregates != null && aggregates.size() > 0) {
				List<com.soltevo.nvpf.restapi.model.storagesystem.Aggregate> restAggrList = new ArrayList<>();
				for (com.soltevo.nvpf.api.model.storagesystem.Aggregate aggr : aggregates) {
					com.soltevo.nvpf.restapi.model.storagesystem.Aggregate restAggr = mapper.map(aggr,
							com.soltevo.nvpf.restapi.model.storagesystem.Aggregate.class);
					apiUtil.setAggregateStatus(aggr, restAggr);
					restAggrList.add(restAggr);
				}
				aggrResponse.setRecords(restAggrList);
				aggrResponse.setNumRecords((long) aggregates.size());
				logger.debug(MsgKey.AGGR_LIST_SUCCESS.localize(clusterId));

			} else {
				logger.debug(MsgKey.AGGR_LIST_EMPTY.localize(clusterId));
				aggrResponse.setRecords(Collections.emptyList());
				// Collections.emptyList().size() is always 0, so this sets the count to zero.
				aggrResponse.setNumRecords((long) Collections.emptyList().size());
			}

			return aggrResponse;
		} catch (ApiException e) {
			logger.error("Encountered ApiException : " + e.getMessage());
			throw new AggregateException(e.getErrorCode(), e.getMessage());
		} catch (IllegalArgumentException e) {
			logger.error("Encountered IllegalArgumentException : " + e.getMessage());
			throw new AggregateException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					e.getMessage());
		} catch (Exception e) {
			logger.error("Encountered error : " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}

	}

	/**
	 * Fetches one aggregate (1.0). The mapping's headers condition means only requests that send
	 * an aggregateName header reach this method. A null result is reported as a not-found message
	 * in a normal response, not as an error.
	 */
	@ApiOperation(value = "Get specific aggregate details.", response = AggregatesResponse.class, produces = "application/json, application/xml")
	@RequestMapping(value = { "/1.0/admin/storage-systems/{clusterId}/aggregate" }, method = RequestMethod.GET, headers = {
			"aggregateName" })
	public @ResponseBody VscApiResponse getAgggregate(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("clusterId") String clusterId,
			@RequestHeader(value = "aggregateName") String aggrName) throws AggregateException, VscApiException {

		logger.info("REST : Called getAgggregate with clusterId : " + clusterId + " and Aggregate name : " + aggrName);
		AggregatesResponse aggrResponse = new AggregatesResponse();

		try {
			com.soltevo.nvpf.api.model.storagesystem.Aggregate aggr = exoforceApiService.getAggregate(clusterId, aggrName,
					sessionHolder.getSession());

			logger.debug("Response from exoforceApiService.getAggregate : " + aggr);

			if (aggr != null) {
				com.soltevo.nvpf.restapi.model.storagesystem.Aggregate restAggr = mapper.map(aggr,
						com.soltevo.nvpf.restapi.model.storagesystem.Aggregate.class);
				aggrResponse.setResponseMessage(MsgKey.AGGR_FOUND_SUCCESS.localize(aggrName, clusterId));
				// Status is set on the mapped copy before the copy is wrapped into the one-element
				// list, so the response carries the derived status.
				apiUtil.setAggregateStatus(aggr, restAggr);
				aggrResponse.setAggregates(Arrays.asList(restAggr));
			} else {
				aggrResponse.setResponseMessage(MsgKey.AGGR_NOT_FOUND.localize(aggrName, clusterId));
			}

			return aggrResponse;
		} catch (ApiException e) {
			logger.error("Encountered ApiException : " + e.getMessage());
			throw new AggregateException(e.getErrorCode(), e.getMessage());
		} catch (IllegalArgumentException e) {
			logger.error("Encountered IllegalArgumentException : " + e.getMessage());
			throw new AggregateException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					e.getMessage());
		} catch (Exception e) {
			logger.error("Encountered error : " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}

	}

	/**
	 * The 2.0 single-aggregate read. It has the same body and exception mapping as getAgggregate,
	 * with a privilege check added by the annotation.
	 */
	@ApiOperation(value = "Get specific aggregate details.", response = AggregatesResponse.class, produces = "application/json, application/xml")
	@RequestMapping(value = { "2.0/admin/storage-systems/{clusterId}/aggregate" }, method = RequestMethod.GET, headers = {
	"aggregateName" })
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody VscApiResponse getAgggregateV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("clusterId") String clusterId,
			@RequestHeader(value = "aggregateName") String aggrName)
			throws AggregateException, VscApiException {
		logger.info("REST : Called getAgggregate with clusterId : " + clusterId + " and Aggregate name : " + aggrName);
		AggregatesResponse aggrResponse = new AggregatesResponse();

		try {
			com.soltevo.nvpf.api.model.storagesystem.Aggregate aggr = exoforceApiService.getAggregate(clusterId, aggrName,
					sessionHolder.getSession());

			logger.debug("Response from exoforceApiService.getAggregate : " + aggr);

			if (aggr != null) {
				com.soltevo.nvpf.restapi.model.storagesystem.Aggregate restAggr = mapper.map(aggr,
						com.soltevo.nvpf.restapi.model.storagesystem.Aggregate.class);
				aggrResponse.setResponseMessage(MsgKey.AGGR_FOUND_SUCCESS.localize(aggrName, clusterId));
				apiUtil.setAggregateStatus(aggr, restAggr);
				aggrResponse.setAggregates(Arrays.asList(restAggr));
			} else {
				aggrResponse.setResponseMessage(MsgKey.AGGR_NOT_FOUND.localize(aggrName, clusterId));
			}

			return aggrResponse;
		} catch (ApiException e) {
			logger.error("Encountered ApiException : " + e.getMessage());
			throw new AggregateException(e.getErrorCode(), e.getMessage());
		} catch (IllegalArgumentException e) {
			logger.error("Encountered IllegalArgumentException : " + e.getMessage());
			throw new AggregateException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					e.getMessage());
		} catch (Exception e) {
			logger.error("Encountered error : " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}

	}

	/**
	 * Hidden from the API docs. It asks kaminoService for controllers by the vserver value and
	 * keeps the flexvols of only those entries whose uuid equals that value. For example, if the
	 * service returns entries with uuids A and B and the path holds B, only B's flexvols are
	 * returned. An empty result becomes an ApiException inside the try, which the first catch
	 * converts while keeping its no-match error code.
	 */
	@ApiOperation(value = "Get all flexvols details.", response = FlexVolResponse.class, produces = "application/json, application/xml", hidden = true)
	@RequestMapping(value = { "/1.0/admin/storage-systems/{vserver}/flexVols" }, method = RequestMethod.GET)
	public @ResponseBody VscApiResponse getAllFlexVols(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("vserver") String vserver) throws ApiException, VscApiException {

		logger.info("Invoking StorageSystemController#getAllFlexVols for vserver : " + vserver);
		FlexVolResponse flexVolResponse = new FlexVolResponse();

		try {
			List<FlexVolData> flexVols = new ArrayList<>();
			flexVolResponse.setFlexVols(flexVols);

			List<StorageControllerData> storageControllers = kaminoService.vserverList(vserver);

			logger.debug("StorageSystemController#getAllFlexVols: Response from kaminoService.vserverList : "
					+ storageControllers);

			if (storageControllers != null && storageControllers.size() > 0) {
				for (StorageControllerData controllerData : storageControllers) {

					// The path value is the receiver of equals, so an entry with a null uuid is
					// simply skipped. An entry with a null flexvol list adds nothing.
					if (vserver.equals(controllerData.getUuid())) {
						if (controllerData.getFlexvols() != null) {
							flexVols.addAll(controllerData.getFlexvols());
						}
					}
				}

				flexVolResponse.setNumOfRecords(flexVols.size());
				flexVolResponse.setResponseMessage((MsgKey.FLEXVOL_LIST_SUCCESS.localize(vserver)));

				logger.debug("Response from StorageSystemController#getAllFlexVols for vserver: " + vserver + " is: "
						+ flexVolResponse);
			}

			// Covers three cases: the service returned null, an empty list, or entries whose uuids
			// never matched. All of them end in the same no-match error.
			if (flexVols.size() == 0) {
				throw new ApiException(NvpfApplicationErrorCodes.FlexVolControllerNoMatchFound.errorCodeLevel(),
						MsgKey.FLEXVOL_LIST_EMPTY.localize(vserver));
			}

			return flexVolResponse;
		} catch (ApiException e) {
			logger.error("ApiException while retrieving list of FlexVol for: " + vserver + ". "
					+ e.getLocalizedMessage());
			// Keeps the error code of the ApiException, including the no-match code thrown just
			// above. Other failures fall to the next clause with the generic flexvol error level.
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error(
					"Encountered error while retrieving list of FlexVol for: " + vserver + ". " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.FlexVolGenericError.errorCodeLevel(),
					e.getLocalizedMessage());
		}
	}

	/**
	 * The 2.0 flexvol list. It has the same filtering, no-match error and exception mapping as
	 * getAllFlexVols, under the datastore-modify privilege key.
	 */
	@ApiOperation(value = "Get all flexvols details.", response = FlexVolResponse.class, produces = "application/json, application/xml", hidden = true)
	@RequestMapping(value = { "2.0/admin/storage-systems/{vserver}/flexVols" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	public @ResponseBody VscApiResponse getAllFlexVolsV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("vserver") String vserver)
					throws ApiException, VscApiException {

		logger.info("Invoking StorageSystemController#getAllFlexVols for vserver : " + vserver);
		FlexVolResponse flexVolResponse = new FlexVolResponse();

		try {
			List<FlexVolData> flexVols = new ArrayList<>();
			flexVolResponse.setFlexVols(flexVols);

			List<StorageControllerData> storageControllers = kaminoService.vserverList(vserver);

			logger.debug("StorageSystemController#getAllFlexVols: Response from kaminoService.vserverList : "
					+ storageControllers);

			if (storageControllers != null && storageControllers.size() > 0) {
				for (StorageControllerData controllerData : storageControllers) {

					if (vserver.equals(controllerData.getUuid())) {
						if (controllerData.getFlexvols() != null) {
							flexVols.addAll(controllerData.getFlexvols());
						}
					}
				}

				flexVolResponse.setNumOfRecords(flexVols.size());
				flexVolResponse.setResponseMessage((MsgKey.FLEXVOL_LIST_SUCCESS.localize(vserver)));

				logger.debug("Response from StorageSystemController#getAllFlexVols for vserver: " + vserver + " is: "
						+ flexVolResponse);
			}

			if (flexVols.size() == 0) {
				throw new ApiException(NvpfApplicationErrorCodes.FlexVolControllerNoMatchFound.errorCodeLevel(),
						MsgKey.FLEXVOL_LIST_EMPTY.localize(vserver));
			}

			return flexVolResponse;
		} catch (ApiException e) {
			logger.error("ApiException while retrieving list of FlexVol for: " + vserver + ". "
					+ e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error(
					"Encountered error while retrieving list of FlexVol for: " + vserver + ". " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.FlexVolGenericError.errorCodeLevel(),
					e.getLocalizedMessage());
		}

	}
	

	/**
	 * Hidden lookup of one flexvol by uuid. Every controller the service returns is scanned,
	 * regardless of its own uuid. The inner break stops at the first match within one controller
	 * only, so if two controllers both list flexvol X, the response holds two records and
	 * numOfRecords is 2.
	 */
	@ApiOperation(value = "Get flexvol details.", response = FlexVolResponse.class, produces = "application/json, application/xml", hidden = true)
	@RequestMapping(value = { "/1.0/admin/storage-systems/{vserver}/flexVols/{flexVol}" }, method = RequestMethod.GET)
	public @ResponseBody VscApiResponse getFlexVol(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("vserver") String vserver, @PathVariable("flexVol") String flexVol)
					throws ApiException, VscApiException {

		logger.info("Invoking StorageSystemController#getFlexVol for flexVol : " + flexVol + " in vserver "
				+ vserver);
		FlexVolResponse flexVolResponse = new FlexVolResponse();

		try {

			List<FlexVolData> flexVols = new ArrayList<>();
			flexVolResponse.setFlexVols(flexVols);

			List<StorageControllerData> storageControllers = kaminoService.vserverList(vserver);

			logger.debug("StorageSystemController#getFlexVol: Response from kaminoService.vserverList : "
					+ storageControllers);

			if (storageControllers != null && storageControllers.size() > 0) {

				for (StorageControllerData controllerData : storageControllers) {

					if (controllerData.getFlexvols() != null) {
						for (FlexVolData flexVolData : controllerData.getFlexvols()) {

							// Null flexvol entries are skipped, and the path value is the receiver
							// of equals, so a flexvol with a null uuid never matches.
							if (flexVolData != null && flexVol.equals(flexVolData.getUuid())) {
								flexVols.add(flexVolData);
								break;
							}
						}
					}
				}
			}

			// No match anywhere becomes a not-found ApiException, which the catch below converts
			// while keeping its error code.
			if (flexVols.size() <= 0) {
				throw new ApiException(NvpfApplicationErrorCodes.FlexVolNoMatchFound.errorCodeLevel(),
						MsgKey.FLEXVOL_NOT_FOUND.localize(flexVol, vserver));
			}

			flexVolResponse.setNumOfRecords(flexVols.size());
			flexVolResponse.setResponseMessage((MsgKey.FLEXVOL_FOUND_SUCCESS.localize(flexVol, vserver)));

			logger.debug("Response from StorageSystemController#getFlexVol for vserver: " + vserver + ", flexVolId: "
					+ flexVol + " is: " + flexVolResponse);

			return flexVolResponse;
		} catch (ApiException e) {
			logger.error("ApiException while retrieving FlexVol information for " + vserver + " with id: " + flexVol
					+ ". " + e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("Encountered error while retrieving FlexVol information for " + vserver + " with id: "
					+ flexVol + ". " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.FlexVolGenericError.errorCodeLevel(),
					e.getLocalizedMessage());
		}
	}
	
	/**
	 * The 2.0 flexvol read. It has the same scan, duplicate behaviour and exception mapping as
	 * getFlexVol, under the datastore-modify privilege key.
	 */
	@ApiOperation(value = "Get flexvol details.", response = FlexVolResponse.class, produces = "application/json, application/xml", hidden = true)
	@RequestMapping(value = { "/2.0/admin/storage-systems/{vserver}/flexVols/{flexVol}" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	public @ResponseBody VscApiResponse getFlexVolV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("vserver") String vserver, @PathVariable("flexVol") String flexVol)
					throws ApiException, VscApiException {

		logger.info("Invoking StorageSystemController#getFlexVol for flexVol : " + flexVol + " in vserver "
				+ vserver);
		FlexVolResponse flexVolResponse = new FlexVolResponse();

		try {

			List<FlexVolData> flexVols = new ArrayList<>();
			flexVolResponse.setFlexVols(flexVols);

			List<StorageControllerData> storageControllers = kaminoService.vserverList(vserver);

			logger.debug("StorageSystemController#getFlexVol: Response from kaminoService.vserverList : "
					+ storageControllers);

			if (storageControllers != null && storageControllers.size() > 0) {

				for (StorageControllerData controllerData : storageControllers) {

					if (controllerData.getFlexvols() != null) {
						for (FlexVolData flexVolData : controllerData.getFlexvols()) {

							if (flexVolData != null && flexVol.equals(flexVolData.getUuid())) {
								flexVols.add(flexVolData);
								break;
							}
						}
					}
				}
			}

			if (flexVols.size() <= 0) {
				throw new ApiException(NvpfApplicationErrorCodes.FlexVolNoMatchFound.errorCodeLevel(),
						MsgKey.FLEXVOL_NOT_FOUND.localize(flexVol, vserver));
			}

			flexVolResponse.setNumOfRecords(flexVols.size());
			flexVolResponse.setResponseMessage((MsgKey.FLEXVOL_FOUND_SUCCESS.localize(flexVol, vserver)));

			logger.debug("Response from StorageSystemController#getFlexVol for vserver: " + vserver + ", flexVolId: "
					+ flexVol + " is: " + flexVolResponse);

			return flexVolResponse;
		} catch (ApiException e) {
			logger.error("ApiException while retrieving FlexVol information for " + vserver + " with id: " + flexVol
					+ ". " + e.getLocalizedMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("Encountered error while retrieving FlexVol information for " + vserver + " with id: "
					+ flexVol + ". " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.FlexVolGenericError.errorCodeLevel(),
					e.getLocalizedMessage());
		}

	}
	

	/**
	 * Starts cluster rediscovery in the background and returns at once with the task id and an
	 * in-progress message. The caller tracks the outcome through the TaskStatus registered with
	 * the mediator, not through this response.
	 */
	@ApiOperation(value = "Rediscover storage systems ", response = ClusterRediscoverResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/1.0/admin/storage-systems/rediscover" }, method = RequestMethod.POST)
	public @ResponseBody ClusterRediscoverResponse clusterRediscover(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws VscApiException {
		ClusterRediscoverResponse response = new ClusterRediscoverResponse();
		try {

			// The expiration is the current time plus 20 minutes. A request made at 10:00 gives a
			// task that expires at 10:20.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, 20);

			// Start a rediscovery
			final TaskStatus taskStatus = new TaskStatus();
			// getNextId supplies the id that keys the task in the mediator and is returned to the
			// client as taskId.
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			taskStatus.setOperationName(ServiceId.ClusterRediscover);

			ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
					ServiceId.ClusterRediscover, new WsCallable<Void>(ServiceId.ClusterRediscover, taskStatus) {

						@Override
						public Void doWsCall() throws ApiException {

							try {
								// this.taskStatus is the field WsCallable holds, which is the same
								// object passed to its constructor above. The local variable
								// shadows the outer final one, but both point to that object.
								TaskStatus taskStatus = this.taskStatus;
								taskStatus.setStatus(OperationStatus.STARTED);

								kaminoService.clusterRediscovery();

								taskStatus.setStatus(OperationStatus.COMPLETE);

							} catch (ApiException ex) {
								logger.error("Exception in clusterRediscover: " + ex.getMessage());
								this.taskStatus.setStatus(OperationStatus.FAILED);
								this.taskStatus.setErrorMessage(ex.getMessage());
								this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
							}

							// The callable is typed Void, so null is its only possible result. The
							// task's state, not the return value, carries the outcome.
							return null;
						}

					});

			// The wrapper is handed to the mediator before the task is registered under its id.
			// The id then returned to the caller is the key of that registration.
			mediator.handleRequest(wrapper);
			mediator.addTask(taskStatus.getId(), taskStatus);

			response.setTaskId(taskStatusId);
			response.setResponseMessage(MsgKey.CLUSTER_REDISCOVER_INPROGRESS.localize());
		} catch (ApiException e) {
			logger.error("Exception in clusterRediscover: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.ClusterRediscoverException.errorCodeLevel(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("General Exception in clusterRediscover: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
					e.getLocalizedMessage());
		}
		return response;
	}

	/**
	 * The 2.0 rediscover on the clusters path. It has the same task setup, background body and
	 * error mapping as clusterRediscover, but responds with a Task that carries only the id; the
	 * in-progress text is only logged.
	 */
	@ApiOperation(value = "Rediscover storage systems ", response = Task.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/storage/clusters/discover" }, method = RequestMethod.POST)
	@PrivilegesValidator(privilegeKey="NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public @ResponseBody Task clusterDiscoverV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws VscApiException {
		Task response = new Task();
		try {

			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, 20);

			// Start a rediscovery
			final TaskStatus taskStatus = new TaskStatus();
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			taskStatus.setOperationName(ServiceId.ClusterRediscover);

			ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
					ServiceId.ClusterRediscover, new WsCallable<Void>(ServiceId.ClusterRediscover, taskStatus) {

						@Override
						public Void doWsCall() throws ApiException {

							try {
								TaskStatus taskStatus = this.taskStatus;
								taskStatus.setStatus(OperationStatus.STARTED);

								kaminoService.clusterRediscovery();

								taskStatus.setStatus(OperationStatus.COMPLETE);

							} catch (ApiException ex) {
								logger.error("Exception in clusterRediscover: " + ex.getMessage());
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
			logger.debug(MsgKey.CLUSTER_REDISCOVER_INPROGRESS.localize());
		} catch (ApiException e) {
			logger.error("Exception in clusterRediscover: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.ClusterRediscoverException.errorCodeLevel(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("General Exception in clusterRediscover: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
					e.getLocalizedMessage());
		}
		return response;
	}

	/**
	 * Removes a storage system (1.0), with the id taken from a required header. The controller is
	 * looked up under the held session and, if found, deleted under apiUtil.getNewSession(). If
	 * the lookup returns null, nothing is deleted and the success message names the raw
	 * controllerId.
	 */
	@ApiOperation(value = "Remove storage system.", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/1.0/admin/storage-systems" }, method = RequestMethod.DELETE)
	public @ResponseBody VscApiResponse removeStorageSystem(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "controllerId", required = true) String controllerId)
					throws InvalidSessionException, VscApiException {
		logger.debug("removeStorageSystem API started controllerId: " + controllerId);
		VscApiResponse response = new VscApiResponse();
		com.soltevo.nvpf.api.model.storagesystem.Controller controller = null;

		try {
			// Only null and the empty string are rejected here; a blank such as "  " passes on to
			// the backend lookup.
			if (controllerId == null || controllerId.isEmpty()) {
				String msg = MsgKey.CONTROLLER_ID_BLANK.localize();
				logger.error(msg);
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(), msg);
			}
			controller = exoforceApiService.getControllerById(controllerId, sessionHolder.getSession());

			if (controller != null) {
				exoforceApiService.deleteController(controller,apiUtil.getNewSession());
			}

		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_INVALID_REQUEST.localize(e.getMessage()));
		} catch (ApiException e) {
			// The message substring picks between two keys. The failure key names the controller;
			// the error key names the controller, or the raw id when the lookup never returned
			// one, together with the backend message.
			if (e.getLocalizedMessage().contains(REMOVE_STORAGE_ERROR)) {
				logger.error("Error occured while removing System. getLocalizedMessage-REMOVE_STORAGE_ERROR"
						+ e.getLocalizedMessage());
				throw new VscApiException(
						NvpfApplicationErrorCodes.RemoveStorageSystem.errorCodeLevel(),
						MsgKey.REMOVE_STORAGE_SYSTEM_FAILURE.localize(controller.getName()));
			} else {
				logger.error("Error occured while removing System. " + e.getMessage());
				throw new VscApiException(
						NvpfApplicationErrorCodes.RemoveStorageSystem.errorCodeLevel(),
						MsgKey.REMOVE_STORAGE_SYSTEM_ERROR.localize(controller == null ? controllerId : controller.getName(), e.getMessage()));
			}
		}

		// The success text prefers the controller's name and falls back to the id when no
		// controller was found.
		response.setResponseMessage(MsgKey.REMOVE_STORAGE_SYSTEM_SUCCESS.localize(controller == null ? controllerId : controller.getName()));

		logger.debug("removeStorageSystem API completed Succefully");
		return response;

	}

	/**
	 * 2.0 removal by path id. It returns an empty 200 response. When the VP service is enabled,
	 * the cluster is first removed from VP by its IP address and only then deleted from the
	 * backend. An ApiException from the VP step therefore stops the method before deleteController
	 * runs.
	 */
	@ApiOperation(value = "Remove storage system.", consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/storage/clusters/{controller-id}" }, method = RequestMethod.DELETE)
	@PrivilegesValidator(privilegeKey="NETAPP_STORAGE_SYSTEM_REMOVE")
	@ResponseStatus(code = HttpStatus.OK)
	public void removeStorageSystemV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable(name = "controller-id") String controllerId)
					throws InvalidSessionException, VscApiException {
		logger.debug("removeStorageSystem API started controllerId: " + controllerId);
		com.soltevo.nvpf.api.model.storagesystem.Controller controller = null;

		try {
			if (controllerId == null || controllerId.isEmpty()) {
				String msg = MsgKey.CONTROLLER_ID_BLANK.localize();
				logger.error(msg);
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(), msg);
			}
			controller = exoforceApiService.getControllerById(controllerId, sessionHolder.getSession());

			if (controller != null) {
				// The VP check is made per request, so whether the VP removal step runs depends on
				// the service's state at the moment of the call.
				if (vpApiService.isVpServiceEnabled()) {
					kaminoService.removeclusterFromVP(controller.getIpAddress());
				}
				exoforceApiService.deleteController(controller,apiUtil.getNewSession());
			}

		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_INVALID_REQUEST.localize(e.getMessage()));
		} catch (ApiException e) {
			if (e.getLocalizedMessage().contains(REMOVE_STORAGE_ERROR)) {
				logger.error("Error occured while removing System. getLocalizedMessage-REMOVE_STORAGE_ERROR"
						+ e.getLocalizedMessage());
				throw new VscApiException(
						NvpfApplicationErrorCodes.RemoveStorageSystem.errorCodeLevel(),
						MsgKey.REMOVE_STORAGE_SYSTEM_FAILURE.localize(controller.getName()));
			} else {
				logger.error("Error occured while removing System. " + e.getMessage());
				throw new VscApiException(
						NvpfApplicationErrorCodes.RemoveStorageSystem.errorCodeLevel(),
						MsgKey.REMOVE_STORAGE_SYSTEM_ERROR.localize(controller == null ? controllerId : controller.getName(), e.getMessage()));
			}
		}

		// With no response body, the success text is only logged. The name falls back to the id
		// exactly as in the 1.0 version.
		logger.debug(MsgKey.REMOVE_STORAGE_SYSTEM_SUCCESS.localize(controller == null ? controllerId : controller.getName()));

		logger.debug("removeStorageSystem API completed Succefully");
		return;

	}

	/**
	 * Reads the stored default controller credentials.
	 * apiUtil.transformControllerToDefaultCredentials copies them into a DefaultCredentials bean,
	 * and its return value is what gets set on the response. A null controller leaves
	 * defaultCredentials unset but still sets the success message.
	 */
	@ApiOperation(value = "Get the default credentials of Stroage Systems.", response = DefaultCredentialsResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/admin/storage-systems/credentials" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody DefaultCredentialsResponse getDefaultCredentials(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
					throws InvalidSessionException, VscApiException {
		logger.debug("getDefaultCredentials# Started ");
		DefaultCredentialsResponse response = new DefaultCredentialsResponse();

		try {
			com.soltevo.nvpf.api.model.storagesystem.Controller controller = exoforceApiService
					.getDefaultControllerCredentials();

			if (controller != null) {
				DefaultCredentials defaultControllerCredential = new DefaultCredentials();
				defaultControllerCredential = apiUtil.transformControllerToDefaultCredentials(
						defaultControllerCredential, controller);
				response.setDefaultCredentials(defaultControllerCredential);
			}
		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_INVALID_REQUEST.localize(e.getMessage()));
		} catch (ApiException e) {
			logger.debug("Error occured while adding System. " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					"Error occured while adding Storage System. " + e.getMessage());
		}

		response.setResponseMessage(MsgKey.DEFAULTCREDENTIALS_ACCESS_SUCCESS.localize());

		logger.debug("getDefaultCredentials API completed Succefully");
		return response;

	}

	/**
	 * Stores default credentials. A missing defaultCredentials object is rejected before the try,
	 * so it surfaces directly as VscApiException. The values are then validated by apiUtil, and
	 * username, password, TLS flag and port are copied into a fresh backend Controller that has no
	 * address set. The setter is given only this bean.
	 */
	@ApiOperation(value = "Set default credentials for storage system.", notes = "API to set default credentials of storage system for admin user where allowed port value is 443 and TLS would be enabled always(i.e. TLSenable = true always)", response = SetDefaultCredentialsResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/admin/storage-systems/credentials" }, method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey="NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public @ResponseBody SetDefaultCredentialsResponse setDefaultCredentials(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody(required = true) DefaultCredentialsRequest request)
					throws InvalidSessionException, VscApiException {
		logger.debug("Entered Rest API: setDefaultCredentials");
		// A body without the defaultCredentials field parses but fails this check, giving the
		// invalid-request level.
		if (request.getDefaultCredentials() == null) {
			String msg = MsgKey.INVALID_REQUEST.localize();
			logger.error(msg);
			throw new VscApiException(
					NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), msg);
		}

		try {

			DefaultCredentials defaultCredRequset = request.getDefaultCredentials();
			apiUtil.validateRequestParametersForCredentials(defaultCredRequset);

			SetDefaultCredentialsResponse response = new SetDefaultCredentialsResponse();
			com.soltevo.nvpf.api.model.storagesystem.Controller controller = new com.soltevo.nvpf.api.model.storagesystem.Controller();

			controller.setUsername(defaultCredRequset.getUsername());
			controller.setPassword(defaultCredRequset.getPassword());
			controller.setUseSSL(defaultCredRequset.isEnableTLS());
			controller.setPort(defaultCredRequset.getPort());
			exoforceApiService.setDefaultControllerCredentials(controller);

			response.setSuccess(true);
			response.setResponseMessage(MsgKey.DEFAULTCREDENTIALS_SET_SUCCESS.localize());
			logger.debug("setDefaultCredentials API completed Succefully");
			return response;
		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_INVALID_REQUEST.localize(e.getMessage()));
		} catch (ApiException e) {
			// Any backend ApiException becomes the fixed set-error message and code; the backend
			// text is not carried into the response.
			String msg = MsgKey.DEFAULTCREDENTIALS_SET_ERROR.localize();
			logger.debug(msg);
			throw new VscApiException(
					NvpfApplicationErrorCodes.DefaultCredentialsSetError.errorCodeLevel(), msg);
		}

	}

	// Strips the given pattern from role texts, normalizes known role names and maps to the REST bean
	BiFunction<ControllerPrivilegeInfoBean, String, com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean> fun_ = new BiFunction<ControllerPrivilegeInfoBean, String, com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean>() {

		// Works in place on the backend bean cp before mapping, so the caller's bean also loses
		// its tags. roleDescription is dereferenced with no null guard, while a null missingPrivs
		// is passed through as null. Example: role name "MODIFY STORAGE" with description
		// "<i>edit</i> volumes" leaves as "Modify storage" and "edit volumes". Names other than
		// the three constants keep their original case.
		@Override
		public com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean apply(
				ControllerPrivilegeInfoBean cp, String rex) {
			cp.setRoleDescription(cp.getRoleDescription().replaceAll(rex, ""));

			cp.setMissingPrivs(cp.getMissingPrivs()
					!= null ? cp.getMissingPrivs().replaceAll(rex, "") : null);
			// Empty or null role names skip normalization but are still mapped.
			if (!StringUtils.isEmpty(cp.getRoleName())) {
				if (cp.getRoleName().equalsIgnoreCase(DESTORY_STORAGE)) {
					cp.setRoleName(DESTORY_STORAGE);
				} else if (cp.getRoleName().equalsIgnoreCase(MODIFY_STORAGE)) {
					cp.setRoleName(MODIFY_STORAGE);
				} else if (cp.getRoleName().equalsIgnoreCase(CREATE_STORAGE)) {
					cp.setRoleName(CREATE_STORAGE);
				}

			}
			
			com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean mappedController = mapper.map(cp,
					com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean.class);

			return mappedController;
		}

	};

	/**
	 * Reports allowed and disallowed privilege roles for a Cluster or DirectVServer. Any other
	 * type, or a null type, raises an ApiException with the incorrect-privileges level, which the
	 * catch rethrows with its code and message intact. The allowed and disallowed lists go through
	 * fun_, which strips tags and normalizes names. The total bean is cleaned separately here,
	 * because fun_ is not applied to it. A null controller returns an empty response with no
	 * message.
	 */
	@ApiOperation(value = "Storage system privileges.", response = GetPrivilegesForStorageSystemResponse.class, notes = "The API will fetch the privileges assigned on the storage system to perform ONTAP operations. The API accepts both Cluster and SVM Id.", consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/admin/storage-systems/privileges/{storageObjectId}" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody GetPrivilegesForStorageSystemResponse storageSystemPrivileges(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@PathVariable("storageObjectId") String storageObjectId)
					throws InvalidSessionException, VscApiException {
		logger.debug("storageSystemPrivileges API started controllerId: " + storageObjectId);
		GetPrivilegesForStorageSystemResponse privilegesForStorageSystem = new GetPrivilegesForStorageSystemResponse();

		try {
			if (StringUtils.isBlank(storageObjectId)) {
				String msg = MsgKey.CONTROLLER_ID_BLANK.localize();
				logger.error(msg);
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(), msg);
			}

			ControllerPrivilegeOpinionBean controllerPrivilegeBean = new ControllerPrivilegeOpinionBean();

			com.soltevo.nvpf.api.model.storagesystem.Controller controller = exoforceApiService
					.getControllerById(storageObjectId, sessionHolder.getSession());
			if (controller != null) {
				// The type is compared by its toString value. A type printing "Cluster" or
				// "DirectVServer" passes; anything else, including a null type, raises the
				// incorrect-privileges error.
				if (controller.getType() == null || (!controller.getType().toString().equals(CLUSTER) && !controller.getType().toString().equals(DIRECT_VSERVER))) {
					throw new ApiException(
							NvpfApplicationErrorCodes.IncorrectStorageSystemPrivileges.errorCodeLevel(),
							MsgKey.STORAGE_SYSTEM_PRIVILEGES_INCORRECT_DETAILS
									.localize(controller.getControllerGroupingName()));
				}
				// FALSE is passed here, whereas the 2.0 add endpoint passes true to the same call;
				// this method also uses the held session, not a new one.
				controllerPrivilegeBean = exoforceApiService.getControllerPrivileges(controller, Boolean.FALSE,
						sessionHolder.getSession());

				List<com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean> controllerPrivilegeInfoBeanAllowedRole = controllerPrivilegeBean
						.getAllowedRoles().stream()
						.map(d -> fun_.apply(d, HTML_TAG_REGEX))
						.collect(Collectors.toList());

				List<com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean> controllerPrivilegeInfoBeanDisAllowedRole = controllerPrivilegeBean
						.getDisallowedRoles().stream()
						.map(d -> fun_.apply(d, HTML_TAG_REGEX))
						.collect(Collectors.toList());

				// The total bean's missing privileges and description are stripped in place before
				// the bean is mapped below, so the mapped total bean carries tag-free text.
				controllerPrivilegeBean.getTotalBean().setMissingPrivs(
						controllerPrivilegeBean.getTotalBean().getMissingPrivs()
								!= null ? controllerPrivilegeBean.getTotalBean().getMissingPrivs()
										.replaceAll(HTML_TAG_REGEX, "") : null);

				controllerPrivilegeBean.getTotalBean()
						.setRoleDescription(controllerPrivilegeBean.getTotalBean().getRoleDescription()
								.replaceAll(HTML_TAG_REGEX, ""));

				privilegesForStorageSystem.setControllerId(controllerPrivilegeBean.getControllerId());
				privilegesForStorageSystem.setUserName(controllerPrivilegeBean.getUsername());

				privilegesForStorageSystem.setAllowedRoles(controllerPrivilegeInfoBeanAllowedRole);
				privilegesForStorageSystem.setDisallowedRoles(controllerPrivilegeInfoBeanDisAllowedRole);

				com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean mappedController = mapper
						.map(controllerPrivilegeBean.getTotalBean(),
								com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean.class);

				privilegesForStorageSystem.setTotalBean(mappedController);
				privilegesForStorageSystem.setResponseMessage(MsgKey.STORAGE_SYSTEM_PRIVILEGES_SUCCESS.localize());

			}

		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_INVALID_REQUEST.localize(e.getMessage()));
		} catch (ApiException e) {
			logger.error("Error occured while fetching storage System privileges: " + e.getMessage());
			// Keeps the code only for the type-check error raised above. Every other backend
			// failure is rewrapped with the privileges-error level and a localized message that
			// embeds the backend text.
			if (e.getErrorCode() == NvpfApplicationErrorCodes.IncorrectStorageSystemPrivileges
					.errorCodeLevel()) {
				throw new VscApiException(
						e.getErrorCode(),
						e.getLocalizedMessage());
			} else {
				throw new VscApiException(
						NvpfApplicationErrorCodes.ControllerPrivilegesError.errorCodeLevel(),
						MsgKey.STORAGE_SYSTEM_PRIVILEGES_ERROR.localize(e.getMessage()));
			}
		}

		logger.debug("storageSystemPrivileges API completed succefully.");
		return privilegesForStorageSystem;

	}

	/**
	 * Returns provisioning settings for one controller. The controller is looked up first; if
	 * found, its provisioning details come from kaminoService, with refreshController defaulting
	 * to false. apiUtil.generateSettingforStorageSystem then merges the controller and the details
	 * into the response. A null controller returns an empty response that still carries the
	 * success message.
	 */
	@ApiOperation(value = "Get provisioning settings of Storage System.", response = GetSettingsForStorageSystemResponse.class, notes = "The API will fetch provisioning settings of Storage System.", consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/admin/storage-systems/settings" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public @ResponseBody GetSettingsForStorageSystemResponse getStorageSystemwithProvisionSettings(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestParam(value = "storageObjectId") String controllerId,
			@RequestParam(value = "refreshController", required = false, defaultValue = "false") Boolean refreshController)
					throws InvalidSessionException, VscApiException {
		logger.debug("GetSettingsForStorageSystem API started controllerId: " + controllerId);
		GetSettingsForStorageSystemResponse getSettingsForStorageSystemResponse = new GetSettingsForStorageSystemResponse();

		try {
			if (StringUtils.isBlank(controllerId)) {
				String msg = MsgKey.CONTROLLER_ID_BLANK.localize();
				logger.error(msg);
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(), msg);
			}

			com.soltevo.nvpf.api.model.storagesystem.Controller controller = exoforceApiService
					.getControllerById(controllerId, sessionHolder.getSession());

			if (controller != null) {

				com.soltevo.nvpf.api.model.storagesystem.Controller controllerProvisoiningDetail = kaminoService
						.getControllerProvisioningDetails(controllerId, refreshController, sessionHolder.getSession());

				// The helper builds a new response object that replaces the empty one created at
				// the start; the success message is set on it after the try.
				getSettingsForStorageSystemResponse = apiUtil
						.generateSettingforStorageSystem(controller, controllerProvisoiningDetail);
			}

		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_INVALID_REQUEST.localize(e.getMessage()));
		} catch (ApiException e) {
			logger.error("Error occured while fetching storage System provisioningSetting: " + e.getMessage());
			throw new VscApiException(
					NvpfApplicationErrorCodes.GetStorageSystemSettingError.errorCodeLevel(),
					MsgKey.STORAGE_SYSTEM_PROVISION_ERROR.localize(e.getMessage()));
		}
		getSettingsForStorageSystemResponse.setResponseMessage(MsgKey.STORAGE_SYSTEM_PROVISION_SUCCESS.localize());

		logger.debug("GetSettingsForStorageSystem API completed succefully.");
		return getSettingsForStorageSystemResponse;

	}

	/**
	 * Checks storage credentials taken from request headers against a known controller. The
	 * blank-field checks come first, then the lookup. Any lookup ApiException is rewrapped with
	 * the controller-not-found level. The supplied IP must equal one of the controller's listed
	 * addresses. The fetched controller's IP, username and password are then overwritten and
	 * passed to verifyCredential, and success means no exception was raised.
	 */
	@ApiOperation(value = "Validate storage system credentials.", notes = "This API validates the storage system credentials and returns a boolean response based on validation.", response = ValidatedCredentialsResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "2.0/admin/storage-systems/validate-credentials" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public @ResponseBody ValidatedCredentialsResponse validateStorageSystemCredentials(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "IPAddress", required = true) String ipAddress,
			@RequestHeader(value = "username", required = true) String username,
			@RequestHeader(value = "password", required = true) String password,
			@RequestParam(value = "storageObjectId") String storageObjectId)
					throws VscApiException {
		logger.info("REST API validateCredentials entered .");

		com.soltevo.nvpf.api.model.storagesystem.Controller controller = null;
		ValidatedCredentialsResponse response = new ValidatedCredentialsResponse();

		try {
			if (StringUtils.isBlank(ipAddress)) {

				String msg = ipAddress + " " + MsgKey.ISREQUIRED.localize();
				logger.error(msg);
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
			}

			if (StringUtils.isBlank(username)) {

				String msg = username + " " + MsgKey.ISREQUIRED.localize();
				logger.error(msg);
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
			}

			if (StringUtils.isBlank(password)) {

				String msg = password + " " + MsgKey.ISREQUIRED.localize();
				logger.error(msg);
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(), msg);
			}

			// The inner try exists only to replace whatever code the lookup failed with by the
			// controller-not-found level, while keeping the backend message.
			try {
				controller = exoforceApiService.getControllerById(storageObjectId, sessionHolder.getSession());
			} catch (ApiException e) {
				logger.error(e.getMessage());
				throw new ApiException(
						NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(), e.getMessage());
			}
			if (controller != null) {
				// The match uses exact string equality with no normalization, so the header must
				// be written exactly as it appears in the controller's address list; another
				// spelling of the same host is rejected.
				if (controller.getIpAddressList().stream().anyMatch(ip -> ip.equals(ipAddress)) == false) {
					throw new ApiException(
							NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(),
							MsgKey.VALIDATEDCREDENTIALS_SET_IPADDRESS_ERROR.localize());
				}
				// These values change only the fetched bean passed to verifyCredential; no update
				// call follows in this method.
				controller.setIpAddress(ipAddress);
				controller.setUsername(username);
				controller.setPassword(password);
				exoforceApiService.verifyCredential(controller, sessionHolder.getSession());

			}
			response.setSuccess(Boolean.TRUE);
			response.setResponseMessage(MsgKey.VALIDATEDCREDENTIALS_ACCESS_SUCCESS.localize());
			logger.debug("validateCredentials API completed Succefully");
			return response;
		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_INVALID_REQUEST.localize(e.getMessage()));
		} catch (ApiException e) {
			String msg = MsgKey.VALIDATEDCREDENTIALS_SET_ERROR.localize(e.getMessage());

			logger.debug(msg);
			// The error code carried by the ApiException is kept, so the lookup and address
			// failures above reach the client with the not-found level.
			throw new VscApiException(e.getErrorCode(), msg);
		}

	}

	/**
	 * Reports whether an address resolves and answers within a timeout. An unresolvable name, an
	 * unreachable host, and an I/O error during the probe all produce a normal response with the
	 * valid flag false, not an error. Only a blank header, a RemoteAccessException or another
	 * unexpected exception raise an error.
	 */
	@ApiOperation(value = "Validate storage system address", response = ValidateStorageSystemResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/admin/storage-systems/validate-address" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public @ResponseBody ValidateStorageSystemResponse validateStorageSystemAddress(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "storageSystemAddress", required = true) String storageSystemAddress)
					throws InvalidSessionException, VscApiException,InvalidRequestException {
		ValidateStorageSystemResponse storageSystemResponse = new ValidateStorageSystemResponse();
		if (StringUtils.isBlank(storageSystemAddress)) {
			String msg = MsgKey.STORAGESYSTEM_ADDRESS_REQUIRED.localize();
			throw new VscApiException(NvpfApplicationErrorCodes.StorageSystemAddressRequired.errorCodeLevel(), msg);
		}
		InetAddress addr;
		try {
			// InetAddress.getByName accepts both a hostname and a literal address; a name that
			// cannot be resolved raises UnknownHostException, handled below as invalid.
			addr = InetAddress.getByName(storageSystemAddress);
			if (addr != null) {
				try {
					// The timeout text comes from the MsgKey bundle and is parsed as whole
					// milliseconds for isReachable, so a value of 3000 would wait up to three
					// seconds. Text that does not parse raises NumberFormatException, which the
					// final catch turns into a VscApiException.
					Integer pingTimeOut = Integer.parseInt(MsgKey.STORAGESYSTEM_PING_TIMEOUT.localize());
					if (addr.isReachable(pingTimeOut)) {
						String msg = MsgKey.STORAGESYSTEM_VALID.localize();
						storageSystemResponse.setStorageSystemAddressValid(true);
						storageSystemResponse.setResponseMessage(msg);

					} else {
						String msg = MsgKey.STORAGESYSTEM_INVALID.localize();
						storageSystemResponse.setStorageSystemAddressValid(false);
						storageSystemResponse.setResponseMessage(msg);
					}

				} catch (IOException e) {
					String msg = MsgKey.STORAGESYSTEM_INVALID.localize();
					storageSystemResponse.setStorageSystemAddressValid(false);
					storageSystemResponse.setResponseMessage(msg);
				}
			}

		} catch (UnknownHostException e1) {
			String msg = MsgKey.STORAGESYSTEM_INVALID.localize();
			storageSystemResponse.setStorageSystemAddressValid(false);
			storageSystemResponse.setResponseMessage(msg);
		} catch (RemoteAccessException e) {
			logger.debug("Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					"Authentication Failed. " + e.getMessage());
		} catch (Exception e) {
			logger.debug("Error occured while validating Storage System. " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
					"Error occured while validating Storage System. " + e.getMessage());
		}

		return storageSystemResponse;

	}

	/**
	 * Updates a controller and, optionally, its provisioning options. The id and the request are
	 * validated before the try, so their exceptions are not rewrapped here. The full path runs
	 * only when monitoring is not skipped and the controller type is not UNSUPPORTED. Otherwise
	 * the else branch persists only the flag change and ignores the rest of the request.
	 */
	@ApiOperation(value = "Update Storage System and provisioning settings of Storage System.", notes = "Update Storage System and provisioning settings of Storage System.", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/admin/storage-systems/settings" }, method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey="NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public @ResponseBody VscApiResponse updateStorageSystemAndProvisioningSettings(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody(required = true) UpdateStorageSystemRequest request, @RequestParam("storageObjectId") String controllerId)
					throws InvalidSessionException, VscApiException {
		logger.debug("Entered Rest API: updateStorageSystemAndProvisioningSettings");
		storageSystemUtil.validateStorageObjectId(controllerId);
		VscApiResponse vscApiResponse = new VscApiResponse();
		// validate
		storageSystemUtil.validateStorageSettingRequest(request);
		try {

			com.soltevo.nvpf.api.model.storagesystem.Controller controller = storageSystemUtil
					.getControllerDetail(controllerId);

			if (controller != null) {
				// The type test compares the type's string form with UNSUPPORTED
				// case-insensitively. A request with monitoring skipped takes the else branch even
				// for a supported type.
				if (!request.getSettings().isMonitoringSkipped() && !controller.getType().toString().equalsIgnoreCase(ControllerTypeEnum.UNSUPPORTED.name())) {
					storageSystemUtil.validateStorageSettingRequestProperty(request);

					// The transform folds the request values into the controller and returns it;
					// the returned bean replaces the local reference and is the one verified and
					// saved.
					controller = storageSystemUtil.transformController(request, controller);// bean->controller
					// Credentials are checked before anything is saved, so a failing check leaves
					// both the controller and the provisioning options unchanged.
					storageSystemUtil.verifyCredential(controller);
					exoforceApiService.updateController(controller, sessionHolder.getSession());

					// Provisioning options are touched only when both the settings and the
					// provisioning block are present. The details are fetched with refresh set to
					// TRUE, then updated from the request and written back.
					if (request.getSettings() != null && request.getProvisioningSetting() != null) {
						com.soltevo.nvpf.api.model.storagesystem.Controller controllerProvisoiningDetail = kaminoService
								.getControllerProvisioningDetails(controllerId, Boolean.TRUE, sessionHolder.getSession());
						if (controllerProvisoiningDetail != null) {
							controllerProvisoiningDetail = storageSystemUtil
									.setControllerTransform(controllerProvisoiningDetail, request);
							kaminoService.updateProvisioningOptions(controllerProvisoiningDetail,
									sessionHolder.getSession());
						}
					}
				}else{
					// Reached when monitoring is skipped or the type is UNSUPPORTED; only this
					// flag change is persisted, through the same updateController call.
					controller.setFlagSet(0x10);//turn enable monitoring off
					exoforceApiService.updateController(controller, sessionHolder.getSession());
				}
			}
			logger.debug("updateStorageSystemAndProvisioningSettings API completed Succefully");

			vscApiResponse.setResponseMessage(MsgKey.STORAGE_SYSTEM_UPDATE_SUCCESS.localize());
			return vscApiResponse;
		} catch (RemoteAccessException e) {
			logger.debug("updateStorageSystemAndProvisioningSettings Authentication Failed. " + e.getMessage());
			throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
					MsgKey.VSPHERE_SECURITY_INVALID_REQUEST.localize(e.getMessage()));
		} catch (ApiException e) {
			// Every backend failure in the update path, including a credential check or a
			// provisioning-options call, shares the single put-settings error level and embeds the
			// backend message.
			String msg = MsgKey.STORAGE_SYSTEM_UPDATE_ERROR.localize(e.getMessage());

			logger.debug(msg);
			throw new VscApiException(
					NvpfApplicationErrorCodes.PutStorageSystemSettingError.errorCodeLevel(), msg);
		}

	}
	/**
	 * Lists a storage system's datastores. A blank datastore-type means all datastores; otherwise
	 * the value must be exactly NAS or SAN. storageSystemUtil builds the list. Validation errors
	 * thrown inside the try are rewrapped as StorageSystemException, keeping their own error
	 * codes.
	 */
	@ApiOperation(value = "Get datastore list from a given storage system",
			response = StorageSystemDatastoreResponse.class,
			notes = "The API will fetch list of NAS/SAN/all datastores depending on the query param for a given storage system id. <br> Supported values are NAS/SAN. For all datastores, leave the field blank",
			consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value = {"/2.0/admin/storage-systems/datastoreList"}, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody StorageSystemDatastoreResponse getDatastoreListFromStorageSystemId(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestParam(value = "storageObjectId", required = true) String storageObjectId,
			@RequestParam(value = "datastore-type", required = false) String datastoreType) throws StorageSystemException, VscApiException {
		logger.debug("getDatastoreListFromStorageSystemId API started with input storageObjectId: "+storageObjectId+" and datastore-type "+datastoreType);
		StorageSystemDatastoreResponse storageSystemDatastoreResponse = new StorageSystemDatastoreResponse();
		try{
			if(StringUtils.isBlank(storageObjectId)) {
				String msg = MsgKey.CONTROLLER_ID_BLANK.localize();
				logger.error(msg);
				throw new InvalidRequestException
						(NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(),msg);
			}
			// Blank passes, as do "NAS" and "SAN" exactly. "nas" or "NFS" gets the invalid-type
			// error.
			if(!StringUtils.isBlank(datastoreType) && !NAS_DATASTORE.equals(datastoreType) && !SAN_DATASTORE.equals(datastoreType)) {
				String msg = MsgKey.DATASTORE_TYPE_INVALID.localize();
				logger.error(msg);
				throw new InvalidRequestException(NvpfApplicationErrorCodes.DatastoreTypeInvalid.errorCodeLevel(), msg);
			}
			StorageDatastoreListV2 storageDatastoreListV2 = storageSystemUtil.getStorageDataStorageList(storageObjectId, datastoreType);
			storageSystemDatastoreResponse.setStorageDatastoreList(storageDatastoreListV2);
			logger.debug("REST API: Successfully got datastore list from storageObjectId "+ storageObjectId);
			storageSystemDatastoreResponse.setResponseMessage(MsgKey.STORAGE_SYSTEM_DATASTORE_LIST_RETRIEVAL_SUCCESS.localize(storageObjectId));

		}catch(IllegalArgumentException e){
			logger.error("Encountered IllegalArgumentException : " + e.getLocalizedMessage());
			throw new StorageSystemException
					(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),e.getLocalizedMessage());
		} catch(InvalidRequestException e){
			logger.error("Encountered IllegalArgumentException : " + e.getLocalizedMessage());
			throw new StorageSystemException(e.getErrorCode(), e.getLocalizedMessage());
		}catch(Exception e){
			logger.error("Encountered error : " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),e.getLocalizedMessage());

		}

		return storageSystemDatastoreResponse;

	}

	/**
	 * Background discovery on the admin path. Backend discovery runs first; if VP is enabled,
	 * cluster rediscovery follows. The response returns the task id and an in-progress message
	 * immediately. On ApiException the task ends FAILED with message and stack.
	 */
	@ApiOperation(value = "discover storage systems ", response = ClusterRediscoverResponse.class,
			notes = "API to discover storage-system available for VSC and VP in case enabled",
			consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value = {"/2.0/admin/storage-systems/rediscover" }, method = RequestMethod.POST)
	@PrivilegesValidator(privilegeKey = "NETAPP_STORAGE_SYSTEM_ADD_MOD_SKIP")
	public @ResponseBody ClusterRediscoverResponse clusterRediscoverV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws VscApiException {

		ClusterRediscoverResponse response = new ClusterRediscoverResponse();
		try{
		
			Calendar cal = Calendar.getInstance();
	        cal.add(Calendar.MINUTE, 20);
	        // Start a rediscovery
	        final TaskStatus taskStatus = new TaskStatus();
	        Long taskStatusId = TaskStatus.getNextId();
	        taskStatus.setId(taskStatusId);
	        taskStatus.setTaskExpirationTime(cal.getTime());
	        taskStatus.setOperationName(ServiceId.ClusterRediscover);
	        
	        
	        ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.ClusterRediscover,
	            new WsCallable<Void>(ServiceId.ClusterRediscover, taskStatus) {
	             
	           @Override
	            public Void doWsCall() throws ApiException {
	             
	              try {            
	                    TaskStatus taskStatus = this.taskStatus;                    
	                    taskStatus.setStatus(OperationStatus.STARTED);
	                    
	                    /*
                		  Discover Controller
                		*/
						
						exoforceApiService.doDiscovery(sessionHolder.getSession());
						// Logged after doDiscovery returns; any ApiException from it skips the VP
						// step and goes straight to the FAILED handling.
						logger.info("VSC server discovery started");
						
						/*
                		  
                		  Cluster Rediscover
                		*/
                		if(vpApiService.isVpServiceEnabled()){
                			kaminoService.clusterRediscovery();
                			taskStatus.setStatus(OperationStatus.RUNNING);
                	 		taskStatus.setStatusMessage(MsgKey.CLUSTER_REDISCOVER_INPROGRESS.localize());
                	 		logger.info("VP server discovery will start after VSC");
                		}else{
                			taskStatus.setStatus(OperationStatus.RUNNING);
                	 		taskStatus.setStatusMessage(MsgKey.CLUSTER_REDISCOVER_VSC_INPROGRESS.localize());
                	 		logger.info("no VP server discovery as VP is disabled");
                		}
                		
                		// COMPLETE overwrites RUNNING in the same call, so a poller sees RUNNING
                		// only briefly. The status message set above stays as the task's final
                		// text.
                		taskStatus.setStatus(OperationStatus.COMPLETE);
                		logger.info("Cluster rediscovery completed successfully");
                		
	                } catch (ApiException ex) {
	                    logger.error("Exception in storage system : " + ex.getMessage());
	                    this.taskStatus.setStatus(OperationStatus.FAILED);
	                    this.taskStatus.setErrorMessage(ex.getMessage());
	                    this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
	                }
	             
	               return null;
	           }
	   
	       });
	      			
	      // Registration and response follow the same order as the other rediscover endpoints: the
	      // wrapper is submitted, the task is stored by id, and that id is returned.
	      mediator.handleRequest(wrapper);
		  mediator.addTask(taskStatus.getId(), taskStatus);
		  
		  response.setTaskId(taskStatusId);
	      response.setResponseMessage(MsgKey.CLUSTER_REDISCOVER_INPROGRESS.localize());
	      	
	     
		} catch (ApiException e) {
			logger.error("Exception in discoverStorageSystem: " + e.getMessage());
			throw new VscApiException(
					NvpfApplicationErrorCodes.ClusterRediscoverException.errorCodeLevel(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("General Exception in discoverStorageSystem: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
					e.getLocalizedMessage());
		}
		return response;
	}

	/**
	 * Lists controllers able to host a new datastore for the given type and protocol. If a profile
	 * id is supplied, its existence is checked first and the policy-scoped query is used. Only
	 * controllers marked provisionable and free of errors are kept, each converted together with
	 * its error-free SVM children. Rejected controllers are logged at debug level and removed from
	 * the working list.
	 */
	@ApiOperation(value = "Get Provisionable Controllers.", response = ProvisionableStorageSystemListResponse.class,
			notes = "Get all controllers that can be used to provision a traditional Datastore.<br> "
					+ "Acceptable values for datastore-type are 'NFS' and 'VMFS'.<br> "
					+ "Acceptable values for protocol are 'NFS', 'FCP' and 'ISCSI'.",
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = { "/2.0/admin/storage-systems/" }, method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey="NETAPP_DATASTORE_CREATE")
	public @ResponseBody ProvisionableStorageSystemListResponse getProvisionableControllers(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestParam(name = "datastore-type") DatastoreType datastoreType,
			@RequestParam(name= "protocol") Protocol protocol,
			@RequestParam(name= "profile", required = false) Long profile)
	throws VscApiException {

		// A static check on the type and protocol pair. It runs outside the try, so its exceptions
		// are not remapped by the clauses below.
		ApiUtil.ValidateProvisionableControllerParams(datastoreType, protocol);

		ProvisionableStorageSystemListResponse response = new ProvisionableStorageSystemListResponse();
		List<ProvisioningTargetController> controllers = new ArrayList<>();
		try {
			// Without a profile the unscoped query is used. With one, the profile id is passed to
			// the policy query as its decimal string, so 42 becomes "42".
			if(profile == null) {
				controllers = kaminoService.getProvisionableControllers(datastoreType.toString(), protocol.toString());
			} else {
				//invoke the ProfileByIdV2 for data existence validation
				kaminoService.getProfileByIdV2(profile);
				controllers = kaminoService.getProvisionableControllersForPolicy(datastoreType.toString(), protocol.toString(), profile.toString());
			}

			List<ProvisionableStorageSystems> systems = new ArrayList<>();
			// An explicit iterator is used so that rejected elements can be removed from
			// controllers during the walk. Only the systems list built alongside it goes into the
			// response.
			for (Iterator<ProvisioningTargetController> itr = controllers.iterator(); itr.hasNext();) {
				ProvisioningTargetController element = itr.next();

				logErrors(element);

				// Both conditions must hold. A provisionable controller with even one error is
				// dropped, and so is a non-provisionable one with no errors.
				if (element.isProvisionable()
						&& CollectionUtils.isEmpty(element.getErrors())) {
					systems.add(populateStorageSystems(element));
				} else {
					itr.remove();
				}
			}

			response.setProvisionableStorageSystems(systems);

		} catch (ApiException e) {
			logger.error("Exception in getProvisionableControllers: " + e.getMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (RemoteAccessException e) {
			logger.error("Exception in getProvisionableControllers: " + e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
					e.getLocalizedMessage());
		} catch (Exception e) {
			// Transport failures are recognised by message text. A message containing "Could not
			// send Message", for example, is reported with the VP-server-not-running text and the
			// VpServerException level; any other message gets the generic level.
			if (e.getLocalizedMessage().contains("Could not access HTTP invoker remote service")
					|| e.getLocalizedMessage().contains("Could not send Message")) {
				logger.error("Exception in getProvisionableControllers: " + MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
				throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
						MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
			} else {
				logger.error("Exception in getProvisionableControllers: " + e.getMessage());
				throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
						e.getMessage());
			}
		}
		return response;
	}

	/**
	 * Debug-only logging. It writes the owner's name and each message, plus the argument list when
	 * one exists, and does nothing when the error collection is null or empty.
	 */
	private void logErrors(ProvisioningTargetController element) {
		if (!CollectionUtils.isEmpty(element.getErrors())) {
			for (ProvisioningMessage error : element.getErrors()) {
				logger.debug("Provisioning Error: " + element.getName() + ": " + error.getMessage());
				if (error.getArgList() != null) {
					logger.debug("Provisioning Array List: " + Arrays.toString(error.getArgList().toArray()));
				}
			}
		}
	}

	/**
	 * Builds the response bean for one controller and recurses into its children. Children are
	 * filtered only on errors, not on isProvisionable. The vserver list is null when there are no
	 * children, but an empty list when every child has errors. For example, three children with
	 * one erroneous child give two SVM entries.
	 */
	private ProvisionableStorageSystems populateStorageSystems(ProvisioningTargetController element) {
		ProvisionableStorageSystems system = new ProvisionableStorageSystems();
		system.setId(element.getId());
		system.setName(element.getName());
		system.setIpAddress(element.getIpAddress());
		system.setStorageSystemType(element.getControllerTypeAsString());
		List<ProvisionableStorageSystems> svms = null;
		if (!CollectionUtils.isEmpty(element.getChildren())) {
			svms = new ArrayList<>();
			for (ProvisioningTargetController child: element.getChildren()) {

				logErrors(child);

				// A child is dropped only for its own errors; the child's own children go through
				// the same rule inside the recursive call.
				if (CollectionUtils.isEmpty(child.getErrors())) {
					svms.add(populateStorageSystems(child));
				}
			}
		}
		system.setVserverList(svms);
		return system;
	}
}
