/*
 * Validates storage-system update requests, applies their settings to a controller fetched through
 * the injected API service, checks the controller's credentials, and builds the V2 datastore
 * listing for a storage system. The property check reads the request's settings without a null
 * test, so validateStorageSettingRequest must pass before validateStorageSettingRequestProperty
 * runs. Each remote call takes the current session from the shared session holder. Every
 * ApiException is rewrapped before it leaves: as a VscApiException, or as a StorageSystemException
 * for the datastore listing. The listing maps each raw NAS or SAN header to its V2 form with a
 * shared Dozer mapper, then sets its state from the raw status field.
 */
package com.soltevo.nvpf.restapi.util;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.NasDetailsHeader;
import com.soltevo.nvpf.api.model.storagesystem.SanDetailsHeader;
import com.soltevo.nvpf.api.model.storagesystem.StorageDatastoreList;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.StorageSystemException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.datastore.State;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.NasDetailsHeaderV2;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.SanDetailsHeaderV2;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.StorageDatastoreListV2;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.UpdateStorageSystemRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StorageSystemUtil {
	private static Logger logger = Logger.getLogger(StorageSystemUtil.class);

	/**
	 * With SSL enabled the only port the property check accepts is 443; without SSL it accepts
	 * only 80.
	 */
	private static final Integer PORT_80 = 80;
	private static final Integer PORT_443 = 443;

	/**
	 * Dozer mapper from the library's process-wide singleton, used here only to copy NAS and SAN
	 * headers into their V2 forms.
	 */
	private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

	@Autowired
	protected NvpfVSphereSessionHolder sessionHolder;

	@Autowired
	protected ExoforceApiService exoforceApiService;

	/**
	 * Throws InvalidRequestException with the controller-id-required code when StringUtils.isBlank
	 * reports the id blank; otherwise has no effect.
	 */
	public void validateStorageObjectId(String controllerId) throws InvalidRequestException {
		if (StringUtils.isBlank(controllerId)) {
			String msg = MsgKey.CONTROLLER_ID_BLANK.localize();
			logger.error(msg);
			throw new InvalidRequestException(NvpfApplicationErrorCodes.ControllerIdRequired.errorCodeLevel(), msg);
		}
	}
	
	/**
	 * Passes only when both the request and its settings object are present; if either is missing,
	 * the null-request error is thrown and logged at debug, not error.
	 */
	public void validateStorageSettingRequest(UpdateStorageSystemRequest request) throws VscApiException {
		if (!Objects.isNull(request) && !Objects.isNull(request.getSettings())) {
			return;
		} else {
			logger.debug("Encountered an InvalidRequestException"
					+ " : Rest request body found to be null which is not supported");
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.REST_REQUEST_NULL.localize());
		}
	}

	/**
	 * Requires a non-null request and settings. Checks run in a fixed order and the first failure
	 * wins: username and password, then port presence, then the port matching the SSL flag, then
	 * IP address. Example: useSSL true with port 8443 fails with a message naming 443, even when
	 * the IP address is also blank.
	 */
	public void validateStorageSettingRequestProperty(UpdateStorageSystemRequest request) throws VscApiException {

		String msg;
		// Both username and password must be present, otherwise the mandatory-fields error is
		// raised here.
		if (!StringUtils.isBlank(request.getSettings().getUsername())
				&& !StringUtils.isBlank(request.getSettings().getPassword())) {
			// Port is boxed; this null check must come before the equals calls below, which would
			// otherwise throw NullPointerException.
			if (request.getSettings().getPort() == null) {
				msg = MsgKey.INVALID_REQUEST.localize() + "PORT " + MsgKey.ISREQUIRED.localize();
				logger.error(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), msg);

			}
			if (request.getSettings().isUseSSL()) {
				if (!request.getSettings().getPort().equals(PORT_443)) {
					msg = MsgKey.STORAGE_SYSTEM_INVALID_PORT.localize(PORT_443);
					logger.error(msg);
					throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), msg);
				}
			} else {
				if (!request.getSettings().getPort().equals(PORT_80)) {
					msg = MsgKey.STORAGE_SYSTEM_INVALID_PORT.localize(PORT_80);
					logger.error(msg);
					throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), msg);
				}
			}
			if (StringUtils.isBlank(request.getSettings().getIpAddress())) {
				msg = MsgKey.INVALID_REQUEST.localize() + "IP Address" + MsgKey.ISREQUIRED.localize();
				logger.error(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), msg);

			}

		} else {
			msg = MsgKey.APP_MANAGEMENT_MANDATORY_FIELDS_MISSING.localize();
			logger.error(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), msg);
		}
	}

	/**
	 * Mutates and returns the same controller instance, copying the active address, credentials,
	 * port and SSL flag from the request.
	 */
	public Controller transformController(UpdateStorageSystemRequest request, Controller controller)
			throws VscApiException {
		if (controller.getIpAddressList().stream()
				.anyMatch(ip -> ip.equals(request.getSettings().getIpAddress()))) {
			controller.setIpAddress(request.getSettings().getIpAddress());
		} else {
			throw new VscApiException(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(),
					MsgKey.VALIDATEDCREDENTIALS_SET_IPADDRESS_ERROR.localize());
		}

		controller.setUsername(request.getSettings().getUsername());
		controller.setPassword(request.getSettings().getPassword());
		controller.setPort(request.getSettings().getPort());
		controller.setUseSSL(request.getSettings().isUseSSL());
		controller.setFlagSet(0);
		// An empty list in the request keeps the controller's current addresses
		if (request.getSettings().getIpAddressList() != null
				&& !request.getSettings().getIpAddressList().isEmpty()) {
			controller.setIpAddressList(request.getSettings().getIpAddressList());
		}
		return controller;

	}

	/**
	 * Any ApiException, whatever its cause, is reported as controller-not-found with the API's
	 * message.
	 */
	public Controller getControllerDetail(String stroageObjectId) throws VscApiException {
		
		Controller controllerById;
		try {
			controllerById = exoforceApiService.getControllerById(stroageObjectId, sessionHolder.getSession());
		} catch (ApiException e) {
			logger.error(e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.ControllerNotFoundException.errorCodeLevel(),
					e.getMessage());
		}
		return controllerById;
	}

	/**
	 * Returns normally when the service accepts the credentials. On failure it keeps the API's own
	 * error code and wraps its message in the localized credential-error text.
	 */
	public void verifyCredential(Controller controller) throws VscApiException {
		try {
			exoforceApiService.verifyCredential(controller, sessionHolder.getSession());
		} catch (ApiException e) {
			String msg = MsgKey.VALIDATEDCREDENTIALS_SET_ERROR.localize(e.getMessage());
			logger.debug(msg);
			throw new VscApiException(e.getErrorCode(), msg);
		}
	}

	/**
	 * Copies the five provisioning options onto the given controller and returns it, leaving other
	 * fields as they are. The request's provisioning settings must be non-null.
	 */
	public Controller setControllerTransform(Controller controllerProvisoiningDetail,
			UpdateStorageSystemRequest request) throws VscApiException {

		controllerProvisoiningDetail.setCreateVolumeWrapper(request.getProvisioningSetting().isCreateVolumeWrapper());
		controllerProvisoiningDetail
				.setSpaceReserveNewVolumes(request.getProvisioningSetting().isSpaceReserveNewVolumes());
		controllerProvisoiningDetail
				.setThinProvisionVolumeClones(request.getProvisioningSetting().isThinProvisionVolumeClones());
		controllerProvisoiningDetail
				.setDeleteVolumeIfLastLun(request.getProvisioningSetting().isDeleteVolumeIfLastLun());
		controllerProvisoiningDetail.setVolumeWrapperBuffer(request.getProvisioningSetting().getVolumeWrapperBuffer());
		return controllerProvisoiningDetail;
	}
	/**
	 * Always returns non-null NAS and SAN lists. A null result or an empty list from the service
	 * leaves the matching list empty. datastoreType is passed to the service unchanged.
	 */
	public StorageDatastoreListV2 getStorageDataStorageList(String storageObjectId, String datastoreType)
			throws VscApiException {

		StorageDatastoreListV2 storageDatastoreListV2 = new StorageDatastoreListV2();
		List<NasDetailsHeaderV2> nasDetailsHeaderList = new ArrayList<NasDetailsHeaderV2>();
		List<SanDetailsHeaderV2> sanDetailsHeaderList = new ArrayList<SanDetailsHeaderV2>();
		State state;
		State status;
		try {
			StorageDatastoreList storageDatastoreList = exoforceApiService.getDatastoreListFromStorageSystemId(
					sessionHolder.getSession(), storageObjectId, datastoreType);

			if (storageDatastoreList != null) {
				if (!CollectionUtils.isEmpty(storageDatastoreList.getNasDatastoreList())) {
					for (NasDetailsHeader nasDetailHeader : storageDatastoreList.getNasDatastoreList()) {
						NasDetailsHeaderV2 mappedNasDetailHeader = mapper.map(nasDetailHeader,
								NasDetailsHeaderV2.class);
						// The state is recomputed from the raw status string and replaces whatever
						// the mapper copied.
						state = setUdpatedState(nasDetailHeader.getQtreestatus());
						mappedNasDetailHeader.setState(state);
						nasDetailsHeaderList.add(mappedNasDetailHeader);
					}
				}
				if (!CollectionUtils.isEmpty(storageDatastoreList.getSanDatastoreList())) {
					for (SanDetailsHeader sanDetailHeader : storageDatastoreList.getSanDatastoreList()) {
						SanDetailsHeaderV2 mappedSanDetailHeader = mapper.map(sanDetailHeader,
								SanDetailsHeaderV2.class);
						// SAN entries carry a boolean storage status instead of a string, so they
						// go through setLunStatus.
						status = setLunStatus(sanDetailHeader.getStoragestatus());
						mappedSanDetailHeader.setStatus(status);

						sanDetailsHeaderList.add(mappedSanDetailHeader);
					}
				}
			}

			storageDatastoreListV2.setNasDatastoreList(nasDetailsHeaderList);
			storageDatastoreListV2.setSanDatastoreList(sanDetailsHeaderList);

		} catch (ApiException e) {

			// An ApiException keeps its error code and becomes a StorageSystemException. Any other
			// failure, including a mapping or null-pointer error, becomes a generic
			// VscApiException.
			logger.error("Encountered ApiException : " + e.getLocalizedMessage());
			throw new StorageSystemException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
		}
		return storageDatastoreListV2;
	}

	/**
	 * Compares the raw status, ignoring case, against the localized state texts, so whether it
	 * matches depends on the active locale's wording. Online, force-online and mixed give normal;
	 * offline and force-offline give alert. Anything else, restricted included, gives warning with
	 * the restricted reason. A null status throws NullPointerException.
	 */
	public State setUdpatedState(String status) {

		State state = new State();

		if (status.equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_ONLINE.localize())) {
			state.setType(State.StateType.normal.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_ONLINE.localize());
		} else if (status.equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_FORCE_ONLINE.localize())) {
			state.setType(State.StateType.normal.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_FORCE_ONLINE.localize());
		} else if (status.equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_MIXED.localize())) {
			state.setType(State.StateType.normal.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_MIXED.localize());
		} else if (status.equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_OFFLINE.localize())) {
			state.setType(State.StateType.alert.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_OFFLINE.localize());
		} else if (status.equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_FORCE_OFFLINE.localize())) {
			state.setType(State.StateType.alert.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_FORCE_OFFLINE.localize());
		} else {
			state.setType(State.StateType.warning.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_RESTRICTED.localize());
		}
		return state;

	}

	/**
	 * True gives normal with the online reason and false gives alert with the offline reason,
	 * reusing the NFS state message keys. A null status throws NullPointerException on unboxing.
	 */
	public State setLunStatus(Boolean status) {

		State state = new State();
		if (status) {
			state.setType(State.StateType.normal.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_ONLINE.localize());
		} else {
			state.setType(State.StateType.alert.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_OFFLINE.localize());
		}

		return state;

	}

}
