/*
 * Validates incoming REST requests and converts storage-system, datastore, mapping and credential
 * models from the internal API into REST response models; every validator reports failure by
 * throwing InvalidRequestException (or VscApiException) with a localized MsgKey message.
 * createNewNvpfSession checks a vSphere session id through getServiceInstance and, only on
 * success, stores it in the shared session holder that getNewSession reads back. Controller
 * conversion runs through transformType, transformStatus, transformStatusReason and
 * transformProtocol, which decode the controller's flagSet bit mask and overall status code with
 * isFlagSet. Most request validators are built from validateRequiredStringOrThrowException plus
 * range or pattern checks, and several write defaults such as port 443 back into the request they
 * check.
 */
package com.soltevo.nvpf.restapi.util;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.StatusEnum;
import com.soltevo.nvpf.api.model.datastore.provisioning.CapabilityProfileDataTuple;
import com.soltevo.nvpf.api.model.datastore.provisioning.CreateDataStoreRequest;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.api.model.perf.vvol.ApiSCredential;
import com.soltevo.nvpf.api.model.storagemapping.StorageMapping;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.model.storagesystem.DedupeItem;
import com.soltevo.nvpf.api.model.storagesystem.Lun;
import com.soltevo.nvpf.api.model.storagesystem.Volume;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.logManagement.SyslogRequest;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.StorageCapabilitiyProfileRequest;
import com.soltevo.nvpf.restapi.model.storagesystem.Controller;
import com.soltevo.nvpf.restapi.model.storagesystem.ControllerRequest;
import com.soltevo.nvpf.restapi.model.storagesystem.Status;
import com.soltevo.nvpf.restapi.modelv2.DatastoreType;
import com.soltevo.nvpf.restapi.modelv2.Protocol;
import com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.restapi.modelv2.datastore.VvolDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ApiSRegistrationRequest;
import com.soltevo.nvpf.restapi.modelv2.storagemapping.Mapping;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.Aggregate;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.DefaultCredentials;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.GetSettingsForStorageSystemResponse;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.ProvisioningSetting;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.StorageSystemSetting;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Component;

/**
 * As a Spring component it receives the three autowired collaborators below; the session holder is
 * the one piece of state that calls share, written by createNewNvpfSession and read by
 * getNewSession.
 */
@Component
public class ApiUtil {

	/**
	 * Shared holder that createNewNvpfSession writes and getNewSession reads.
	 */
	@Autowired
	protected NvpfVSphereSessionHolder sessionHolder;

	/**
	 * Supplies the vSphere service URL that createNewNvpfSession connects to when checking a
	 * session id.
	 */
	@Autowired
	VSphereCredentialStore vsphereCredentialStore;

	/**
	 * Used only by checkProfilesExist to look up storage capability profiles by name.
	 */
	@Autowired
	KaminoApiService kaminoService;

	/**
	 * Returns whatever session the holder currently has; in this class it is only set by
	 * createNewNvpfSession, so the result reflects the last successful call.
	 */
	public NvpfVSphereSession getNewSession() {
		return sessionHolder.getSession();
	}

	/**
	 * Shared Dozer mapper used by transformStorageMappings; the static map helper takes its mapper
	 * as a parameter instead of using this one.
	 */
	private static Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();
	private static Logger logger = Logger.getLogger(ApiUtil.class);

	// static variable for the check in profile name
	public static final String SCP_TIERING_POLICY = "TieringPolicy";
	public static final String SCP_PLATFORM_FAS = "FAS";
	public static final String SCP_PLATFORM_AFF = "AFF";
	public static final String SCP_ANY = "ANY";
	public static final String SCP_THIN = "Thin";
	public static final String SCP_Adaptive_Value = "Value";
	public static final String VERSION_NAME_SEPERATOR = "&";
	public static final String SMVI_VERSION = "0";
	public static final String CSM_VERSION = "1";

	/**
	 * Accepted autogrow modes; validateAutogrow compares a volume's mode against both, ignoring
	 * case.
	 */
	public static final String AUTOGROW = "grow";
	public static final String AUTOGROW_SHRINK = "grow_shrink";

	/**
	 * Service types accepted by validateServiceType; input is upper-cased before the lookup, so
	 * "vsc" and "Sra" pass.
	 */
	public Set<String> serviceTypeSet = Stream.of("VP", "VSC", "ALL", "SRA").collect(Collectors.toCollection(HashSet::new));
	/**
	 * Log levels accepted by validateRequestParameter, matched after upper-casing; for example
	 * "debug" passes while "WARN" is rejected.
	 */
	public Set<String> logLevels = Stream.of("INFO", "DEBUG", "ERROR", "TRACE").collect(Collectors.toCollection(HashSet::new));

	/**
	 * Protocol codes form a bit mask with FC=1, iSCSI=2 and NFS=4, so each combination is the sum
	 * of its members, for example FC with NFS is 1+4=5; UNKNOWN=8 stands apart, and
	 * transformProtocol matches these exact values.
	 */
	public static final int NONE = 0;
	public static final int FC = 1;
	public static final int ISCSI = 2;
	public static final int NFS = 4;
	public static final int FCWITHISCSI = 3;
	public static final int FCWITHNFS = 5;
	public static final int ISCSIWITHNFS = 6;
	public static final int FCWITHNFSWITHISCSI = 7;
	public static final int UNKNOWN = 8;

	// The bit masks used to decode the flagSet integer
	public static int NOT_SECURE = 1;
	/**
	 * Each flag is a single bit, so several can be set at once in one flagSet; for example a
	 * flagSet of 40 is 32+8, meaning UNMANAGED_ONTAP and FAILED_AUTHENTICATION together, and
	 * isFlagSet tests one bit at a time.
	 */
	public static int DIRTY = 2;
	public static int SSL_NOT_CONFIGURED = 4;
	public static int FAILED_AUTHENTICATION = 8;
	public static int SKIPPED_DISCOVERY = 16;
	public static int UNMANAGED_ONTAP = 32;
	public static int ORPHANED_CONTROLLER = 64;
	public static int UNKNOWN_STATUS = 128;
	public static int INSUFFICIENT_PRIVILEGE = 256;
	public static int VSERVER_DIRECT = 512;
	private static final int ZERO = 0;
	private static final int ONE = 1;
	/**
	 * Upper bound shared by the port validators; validatePortOrThrowException and validatePort
	 * accept 1..65535, while validateTransformRequest also lets 0 through to mean "keep the old
	 * port".
	 */
	private static final int HTTP_MAX_PORT_NUMBER = 65535;

	/**
	 * Profile names must start with a letter, may then use letters, digits, underscore and hyphen,
	 * must end with a letter or digit, and may not contain two underscores in a row; "Gold_1" and
	 * "a" pass, "a__b", "gold-" and "1gold" fail.
	 */
	public static final String SCP_NAME_REGEX = "^[a-zA-Z](((?!__)[a-zA-Z0-9_-])*[a-zA-Z0-9])?$";

	/**
	 * Lower bound checked by validatePasswordLength; a 7-character password is rejected.
	 */
	public static final int PASSWORD_MIN_LENGTH = 8;

	/**
	 * Throws InvalidSessionException when the id does not identify a live vSphere session; the
	 * holder is written only after every check passes, so any failure leaves the previously stored
	 * session untouched.
	 */
	public void createNewNvpfSession(String sessionId) throws ApiException, VscApiException, InvalidSessionException {
		// The session is built in a local variable before it is stored in the holder, so
		// concurrent calls on the same instance each keep their own object.
		NvpfVSphereSession newSession = new NvpfVSphereSession();
		newSession.setSessionID(sessionId);

		try {
			// A CredentialPersistenceException from the credential store is turned into
			// ApiException by the first catch below.
			newSession.setServiceURL(vsphereCredentialStore.getVSphereCredential().getServiceURL().toString());

			ServiceInstance si = null;
			// The URL is rebuilt from the string stored on newSession so the value that is checked
			// is the same one kept on the session; a malformed URL becomes VscApiException.
			si = getServiceInstance(sessionId, new URL(newSession.getServiceURL()));
			// A missing current session on the session manager means the cookie did not match a
			// logged-in session, which is reported as an invalid session rather than a remote
			// failure.
			if (si == null || si.getSessionManager().getCurrentSession() == null) {
				throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(),
						"Session id " + sessionId + " is not valid");
			}

		} catch (CredentialPersistenceException e) {
			throw new ApiException(e.getLocalizedMessage());
		} catch (RemoteException re) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), re.getMessage());
		} catch (MalformedURLException mue) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), mue.getMessage());
		}

		// A fixed managed object reference is set on the session just before it is published to
		// the holder.
		newSession.setMoref("Folder:group-d1");
		sessionHolder.setSession(newSession);
	}

	/**
	 * Kept as a separate protected method so a subclass can substitute how the connection is made
	 * while createNewNvpfSession keeps its checks and exception mapping.
	 */
	protected ServiceInstance getServiceInstance(String sessionId, URL serviceUrl)
			throws CredentialPersistenceException, RemoteException, MalformedURLException {
		// Builds a client on an existing vSphere session by sending the given id as the
		// vmware_soap_session cookie instead of logging in; the final false keeps certificate
		// checks on the connection.
		return new ServiceInstance(serviceUrl, "vmware_soap_session=\"" + sessionId + "\"", false);
	}

	/**
	 * This method is used to transform the API model controller into the REST
	 * API model.
	 * 
	 * @param mappedController
	 * @param controller
	 */
	public void transform(Controller mappedController, com.soltevo.nvpf.api.model.storagesystem.Controller controller) {

		// Type text is resolved first; for a DirectVServer this also marks the controller as a
		// user-added SVM.
		transformType(controller.getType(), mappedController);

		// transformStatus fills the status reason text and type, then transformStatusReason
		// supplies the longer detail; both read the same flagSet in a similar priority order, so a
		// controller with SKIPPED_DISCOVERY set gets the "skipped" reason and the skipped
		// explanation as detail.
		Status controllerStatusEx = new Status();
		transformStatus(controller, controllerStatusEx);
		String reason = transformStatusReason(controller.getFlagSet(), controller.getOverallStatusReason());
		controllerStatusEx.setDetail(reason);
		String[] protocol = transformProtocol(controller.getSupportedProtocols());
		mappedController.setProtocolsSupported(protocol);

		mappedController.setStatus(controllerStatusEx);

	}

	/**
	 * Same conversion as transform but for the v2 controller model, which additionally carries a
	 * monitoringSkipped flag derived from the SKIPPED_DISCOVERY bit.
	 */
	public void transformController(com.soltevo.nvpf.restapi.modelv2.storagesystem.Controller mappedController,
			com.soltevo.nvpf.api.model.storagesystem.Controller controller) {

		transformType(controller.getType(), mappedController);

		Status controllerStatusEx = new Status();
		transformStatus(controller, controllerStatusEx);
		String reason = transformStatusReason(controller.getFlagSet(), controller.getOverallStatusReason());
		controllerStatusEx.setDetail(reason);
		String[] protocol = transformProtocol(controller.getSupportedProtocols());
		mappedController.setProtocolsSupported(protocol);

		mappedController.setStatus(controllerStatusEx);

		// Reset to false first so the flag reflects only the current flagSet and never a value
		// left from earlier mapping.
		mappedController.setMonitoringSkipped(false);
		Integer flagSetValue = controller.getFlagSet();
		if (isFlagSet(flagSetValue, SKIPPED_DISCOVERY)) {

			mappedController.setMonitoringSkipped(true);

		}
	}

	/**
	 * Copies deduplication savings onto each aggregate whose name exactly equals a child of
	 * dedupItem; aggregates with no matching child keep their values, and if two children share a
	 * name the later one wins.
	 */
	public void transformCapacity(DedupeItem dedupItem,
			com.soltevo.nvpf.restapi.modelv2.storagesystem.Controller mappedController) {
		for (com.soltevo.nvpf.restapi.modelv2.storagesystem.Aggregate aggr : mappedController.getAggregate()) {
			for (DedupeItem dedup : dedupItem.getChildren()) {
				if (aggr.getName().equals(dedup.getName())) {
					aggr.setDeduplication(dedup.getSaved());
					aggr.setDeduplicationPercentage(dedup.getPercentSaved());
				}
			}
		}
	}

	/**
	 * Produces a localized reason and a StatusType name for the controller; a null controller
	 * falls straight through to "unknown" with type unknown.
	 */
	private void transformStatus(com.soltevo.nvpf.api.model.storagesystem.Controller controller,
			Status controllerStatusEx) {
		String status = "unknown";
		String statusType = StatusType.unknown.name();
		if (controller != null) { // in case the controller does not exist
			Integer stat = controller.getOverallStatus();
			Integer flagSetValue = controller.getFlagSet();
			boolean isUpdating = controller.isUpdating();
			boolean isClusteredOntap = controller.isClusteredOntap();

			// The flags are checked in priority order; the first match decides
			// the status
			if (controller.getOverallStatus() == null) {
				status = "unknown";
				statusType = StatusType.unknown.name();
			} else if (isFlagSet(flagSetValue, SKIPPED_DISCOVERY)) {
				status = "skipped";
				statusType = StatusType.unknown.name();
			} else if (isUpdating) {
				status = "updating";
				statusType = StatusType.unknown.name();
			} else if (isFlagSet(flagSetValue, SSL_NOT_CONFIGURED)) {
				status = "sslnotconfiguredstatus";
				statusType = StatusType.alert.name();
			} else if (isFlagSet(flagSetValue, FAILED_AUTHENTICATION)) {
				status = "authenticationfailuresatus";
				statusType = StatusType.alert.name();
			} else if (isFlagSet(flagSetValue, UNMANAGED_ONTAP)) {
				status = "unmanagedstatus";
				statusType = StatusType.unknown.name();
			} else if (isFlagSet(flagSetValue, INSUFFICIENT_PRIVILEGE)) {
				status = "insufficientprivilegesstatus";
				statusType = StatusType.alert.name();
			} else if (isFlagSet(flagSetValue, UNKNOWN_STATUS)) {
				status = "unknown";
				statusType = StatusType.unknown.name();
			}
			// if all the flags are false, return status from NetApp based
			// overallstatus
			else if (stat == 3) {
				status = "normal";
				statusType = StatusType.normal.name();
			} else if (isClusteredOntap) {
				int overallStatusInt = stat;
				if (overallStatusInt == 4) {
					status = "okwithsuppressed";
					statusType = StatusType.alert.name();
				}

				else if (overallStatusInt == 5) {
					status = "degraded";
					statusType = StatusType.alert.name();
				}

				else if (overallStatusInt == 6) {
					status = "unreachable";
					statusType = StatusType.alert.name();
				}

				else if (controller.getType().toString().equals("DirectVServer") && overallStatusInt == -1
						&& "".equals(controller.getOverallStatusReason())) {
					status = "normal";
					statusType = StatusType.normal.name();
				} else {
					status = "alert";
					statusType = StatusType.alert.name();
				}

			}

			else {
				status = "alert";
				statusType = StatusType.alert.name();
			}
		}

		// The chosen status string is used as a message key and localized; the type stays the raw
		// StatusType name.
		controllerStatusEx.setReason(MsgKey.parseKey(status).localize());
		controllerStatusEx.setType(statusType);
	}

	/**
	 * 
	 * @param protocol
	 * @return
	 */
	private String[] transformProtocol(byte protocol) {
		// Returns an empty array for NONE, otherwise a single-element array whose one entry may
		// join several protocol names with ", "; for example 7 yields the FC, NFS and iSCSI names
		// in that order, and any value outside the table, such as 9, yields the unknown text.
		ArrayList<String> result = new ArrayList<String>();
		if (NONE != protocol) {
			if (UNKNOWN == protocol)
				result.add(MsgKey.UNKNOWN.localize());
			else if (FC == protocol)
				result.add(MsgKey.FCPROTOCOL.localize());
			else if (ISCSI == protocol)
				result.add(MsgKey.ISCSIPROTOCOL.localize());
			else if (NFS == protocol)
				result.add(MsgKey.NFSPROTOCOL.localize());
			else if (FCWITHISCSI == protocol)
				result.add(MsgKey.FCPROTOCOL.localize() + ", " + MsgKey.ISCSIPROTOCOL.localize());
			else if (FCWITHNFS == protocol)
				result.add(MsgKey.FCPROTOCOL.localize() + ", " + MsgKey.NFSPROTOCOL.localize());
			else if (ISCSIWITHNFS == protocol)
				result.add(MsgKey.ISCSIPROTOCOL.localize() + ", " + MsgKey.NFSPROTOCOL.localize());
			else if (FCWITHNFSWITHISCSI == protocol)
				result.add(MsgKey.FCPROTOCOL.localize() + ", " + MsgKey.NFSPROTOCOL.localize() + ", "
						+ MsgKey.ISCSIPROTOCOL.localize());
			else
				result.add(MsgKey.UNKNOWN.localize());
		}

		return result.toArray(new String[result.size()]);
	}

	/**
	 * Transform the controller type.
	 * 
	 * @param controllerTypeEnum
	 * @param mappedController
	 */
	private void transformType(ControllerTypeEnum controllerTypeEnum, Controller mappedController) {
		// A null or unrecognized type leaves the controller type as an empty string; only
		// DirectVServer also sets the user-added SVM flag.
		String result = "";
		if (controllerTypeEnum != null) {
			if (controllerTypeEnum.toString().equals("VServer")) {
				result = MsgKey.STORAGE_SYSTEM_TYPE_S_V_M.localize();
			} else if (controllerTypeEnum.toString().equals("DirectVServer")) {
				result = MsgKey.STORAGE_SYSTEM_TYPE_DIRECT_S_V_M.localize();
				mappedController.setUserAddedSvm(true);
			} else if (controllerTypeEnum.toString().equals("Cluster")) {
				result = MsgKey.STORAGE_SYSTEM_TYPE_CLUSTER.localize();
			} else if (controllerTypeEnum.toString().equals("ClusterNode")) {
				result = MsgKey.STORAGE_SYSTEM_TYPE_NODE.localize();
			} else if (controllerTypeEnum.toString().equals("Unknown")) {
				result = MsgKey.UNKNOWN.localize();
			}

		}
		mappedController.setControllerType(result);
	}

	/**
	 * Transform the status reason by checking bit of flagSet first.
	 * 
	 * @param flagSetValue
	 * @param statusReasonValue
	 * @return
	 */
	private String transformStatusReason(Integer flagSetValue, String statusReasonValue) {
		// A null reason yields the unknown text even when flags are set; otherwise the first
		// matching flag chooses an explanation, and a raw reason longer than 76 characters is cut
		// to its first 76 plus "...", so a 100-character reason becomes 79 characters.
		String result = "";
		if (statusReasonValue == null) {
			result = MsgKey.UNKNOWN.localize();
		} else {

			if (isFlagSet(flagSetValue, SKIPPED_DISCOVERY)) {
				result = MsgKey.SKIPPEDEXPLANATION.localize();
			} else if (isFlagSet(flagSetValue, SSL_NOT_CONFIGURED)) {
				result = MsgKey.SSLNOTCONFIGUREDEXPLANATION.localize();
			} else if (isFlagSet(flagSetValue, FAILED_AUTHENTICATION)) {
				result = MsgKey.AUTHENTICATIONFAILUREEXPLANATION.localize();
			} else if (isFlagSet(flagSetValue, UNMANAGED_ONTAP)) {
				result = MsgKey.UNMANAGEDEXPLANATION.localize();
			} else if (isFlagSet(flagSetValue, INSUFFICIENT_PRIVILEGE)) {
				result = MsgKey.INSUFFICIENTPRIVILEGESEXPLANATION.localize();
			} else if (statusReasonValue.length() > 76) {
				result = statusReasonValue.substring(0, 76) + "...";
			} else
				result = statusReasonValue;
		}
		return result;
	}

	// check if the flag is true
	/**
	 * Check the value in bits.
	 * 
	 * @param flagSetValue
	 * @param flagConst
	 * @return
	 */
	public static boolean isFlagSet(int flagSetValue, int flagConst) {
		// Bitwise AND of the two values; true when any bit of flagConst is present, so
		// isFlagSet(40, 8) gives 40 & 8 = 8 and true, while isFlagSet(40, 4) gives 0 and false.
		return (flagSetValue & flagConst) != 0;
	}

	/**
	 * Validate the parameter not be empty otherwise throw exception.
	 * 
	 * @param parameterName
	 * @param value
	 * @throws InvalidRequestException
	 */
	public void validateRequiredStringOrThrowException(String parameterName, String value)
			throws InvalidRequestException {
		// The message is the parameter name followed by the localized "is required" text, so
		// callers pass a display name such as "Username".
		if (StringUtil.emptyOrNull(value)) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					parameterName + " " + MsgKey.ISREQUIRED.localize());
		}
	}

	/**
	 * Register controller,validate mandatory parameters specifies by user.
	 * 
	 * @param controllerRequest
	 * @throws InvalidRequestException
	 */
	public void validateRequestParameters(ControllerRequest controllerRequest) throws InvalidRequestException {
		// The three required fields are checked in order and the first missing one throws; an
		// absent port is then defaulted to 443 and written back into the request itself.
		validateRequiredStringOrThrowException("IP address/host name", controllerRequest.getNameOrIpAddress());
		validateRequiredStringOrThrowException("Username", controllerRequest.getUsername());
		validateRequiredStringOrThrowException("Password", controllerRequest.getPassword());
		Integer port = controllerRequest.getPort();
		if (port == null || port.equals("")) {
			port = 443;
		}
		controllerRequest.setPort(port);
	}

	/**
	 * @param mapper
	 * @param source
	 * @param destType
	 * @return
	 */
	public static <T, U> List<U> map(Mapper mapper, final List<T> source, final Class<U> destType) {
		// Maps each element with the given Dozer mapper into a new list in the same order; source
		// must be non-null, and an empty source gives an empty list.
		final List<U> dest = new ArrayList<U>();
		for (final T element : source) {
			dest.add(mapper.map(element, destType));
		}
		return dest;
	}

	/**
	 * Validate the profile name and throws exception if it does not match the
	 * allowed name pattern.
	 * 
	 * @param errorCode
	 * @param profileName
	 * @throws InvalidRequestException
	 */
	public void validatescpProfileNameParameter(Long errorCode, String profileName) throws InvalidRequestException {

		// profileName must be non-null here; callers run the required-string check before this.
		if (!profileName.matches(SCP_NAME_REGEX)) {

			throw new InvalidRequestException(errorCode, MsgKey.SCP_NAME_INVALID.localize());

		}
	}

	/**
	 * Register StorageCapabilityProfile, validate mandatory parameters
	 * specifies by user.
	 * 
	 * @param profileRequest
	 * @throws InvalidRequestException
	 */
	public void validateRequestParameters(StorageCapabilitiyProfileRequest profileRequest)
			throws InvalidRequestException {
		// Checks run in this order: name present, name at most 45 characters, name pattern,
		// description at most 250 characters, platform type present, max IOPS not negative, and
		// finally adaptive QoS only with a zero max IOPS.
		validateRequiredStringOrThrowException("SCP Profile Name", profileRequest.getName());
		// To validate the scp name maximum length

		if (StringUtil.notEmptyOrNull(profileRequest.getName())) {
			if (profileRequest.getName().length() > 45)
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ScpCreateNameMaxLengthException.errorCodeLevel(),
						MsgKey.SCP_CREATE_MAX_LENGTH_ERROR.localize());
			else
				validatescpProfileNameParameter(
						NvpfApplicationErrorCodes.ScpCreateProfileInvalidRequest.errorCodeLevel(),
						profileRequest.getName());

		}
		// If scp description length is greater than 250 then give message as
		// maximum length is 250.And need to check description is not null.
		if (StringUtil.notEmptyOrNull(profileRequest.getDescription())) {
			if (profileRequest.getDescription().length() > 250) {
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ScpCreateDescMaxLengthException.errorCodeLevel(),
						MsgKey.SCP_CREATE_DESC_MAX_LENGTH_ERROR.localize());
			}
		}

		// The capabilities tuple is read without a null check, unlike the clone validator below.
		CapabilityProfileDataTuple tuple = profileRequest.getCapabilities();
		if (StringUtil.emptyOrNull(tuple.getPlatformType())) {
			throw new InvalidRequestException(
					NvpfApplicationErrorCodes.ScpCreateProfilePlatformTypeException.errorCodeLevel(),
					MsgKey.SCP_CREATE_PLATFORM_TYPE_REQUIRED.localize());
		}
		if ((tuple.getMaxThroughputIops() != null && tuple.getMaxThroughputIops() < 0)) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateMaxIopsException.errorCodeLevel(),
					MsgKey.SCP_CREATE_MAX_IOPS_ERROR.localize());
		}

		// With an adaptive QoS policy, max IOPS must be absent or exactly 0; for example adaptive
		// QoS with max IOPS 500 is rejected while 0 passes.
		if (StringUtil.notEmptyOrNull(tuple.getAdaptiveQoS()) && tuple.getMaxThroughputIops() != null
				&& (tuple.getMaxThroughputIops() > 0 || tuple.getMaxThroughputIops() < 0)) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateMaxIopsQosException.errorCodeLevel(),
					MsgKey.SCP_CREATE_MAX_IOPS_QOS_ERROR.localize());
		}

	}

	/**
	 * Clone Scp, validate mandatory parameters specifies by user.
	 * 
	 * @param cloneProfile
	 * @throws InvalidRequestException
	 */
	public void validateScpCloneParameters(StorageCapabilityProfile cloneProfile) throws InvalidRequestException {
		// Same name and description checks as profile creation, but the pattern failure uses the
		// clone error code and capabilities are optional.
		validateRequiredStringOrThrowException("Profile Name", cloneProfile.getName());
		// To validate the scp name maximum length

		if (StringUtil.notEmptyOrNull(cloneProfile.getName())) {
			if (cloneProfile.getName().length() > 45)
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ScpCreateNameMaxLengthException.errorCodeLevel(),
						MsgKey.SCP_CREATE_MAX_LENGTH_ERROR.localize());
			else
				validatescpProfileNameParameter(
						NvpfApplicationErrorCodes.SCPCloneProfileInvalidRequest.errorCodeLevel(),
						cloneProfile.getName());
		}
		// If scp description length is greater than 250 then give message as
		// maximum length is 250.And need to check description is not null.
		if (StringUtil.notEmptyOrNull(cloneProfile.getDescription())) {
			if (cloneProfile.getDescription().length() > 250) {
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ScpCreateDescMaxLengthException.errorCodeLevel(),
						MsgKey.SCP_CREATE_DESC_MAX_LENGTH_ERROR.localize());
			}
		}
		CapabilityProfileDataTuple tuple = cloneProfile.getCapabilities();
		// Without capabilities only the name and description are checked.
		if (tuple != null) {
			if (tuple.getMaxThroughputIops() != null && tuple.getMaxThroughputIops() < 0) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateMaxIopsException.errorCodeLevel(),
						MsgKey.SCP_CREATE_MAX_IOPS_ERROR.localize());
			}

			// The two IOPS comparisons together cover every value, so here an adaptive QoS policy
			// combined with any non-null max IOPS, including 0, is rejected.
			if (StringUtil.notEmptyOrNull(tuple.getAdaptiveQoS()) && tuple.getMaxThroughputIops() != null
					&& (tuple.getMaxThroughputIops() > 0 || tuple.getMaxThroughputIops() <= 0)) {
				throw new InvalidRequestException(
						NvpfApplicationErrorCodes.ScpCreateMaxIopsQosException.errorCodeLevel(),
						MsgKey.SCP_CREATE_MAX_IOPS_QOS_ERROR.localize());
			}
		}
	}

	/**
	 * After the required check the level is upper-cased and looked up in logLevels; the caller's
	 * original string is left as is.
	 */
	public void validateRequestParameter(String logLevel) throws InvalidRequestException {
		validateRequiredStringOrThrowException("Log Level", logLevel);

		if (!logLevels.contains(logLevel.toUpperCase())) {

			throw new InvalidRequestException(ApplianceManagementErrorCodes.LogLevelFailure.errorCode(),
					MsgKey.APP_MANAGEMENT_INVALID_LOG_LEVEL.localize());
		}

	}

	/**
	 * Required check first, then case-insensitive membership in serviceTypeSet; an unknown type
	 * throws with the invalid log server message.
	 */
	public void validateServiceType(String serviceType) throws InvalidRequestException {
		validateRequiredStringOrThrowException("service-type", serviceType);
		if (!serviceTypeSet.contains(serviceType.toUpperCase())) {

			throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidServiceType.errorCode(),
					MsgKey.APP_MANAGEMENT_INVALID_LOG_SERVER.localize());
		}

	}

	/**
	 * Either throws or returns true; it never returns false, so callers need not test the result.
	 */
	public boolean validatePasswordLength(String password) throws InvalidRequestException {
		if (StringUtil.emptyOrNull(password) || password.length() < PASSWORD_MIN_LENGTH) {
			throw new InvalidRequestException(ApplianceManagementErrorCodes.PasswordLengthError.errorCode(),
					MsgKey.APP_MANAGEMENT_PASSWORD_LENGTH_ERROR.localize());
		}
		return true;
	}

	/**
	 * Validate Datastore Create request params
	 * 
	 * @param request
	 * @throws InvalidRequestException
	 */
	public void validateCreateDatastoreRequestParameters(CreateDataStoreRequest request)
			throws InvalidRequestException {

		// Each required field is checked in order and the first missing one throws; after that the
		// FlexVol-to-SCP map must contain at least one entry.
		validateRequiredStringOrThrowException("Name", request.getName());
		validateRequiredStringOrThrowException("Cluster IP", request.getClusterIp());
		validateRequiredStringOrThrowException("Default SCP", request.getDefaultSCP());
		validateRequiredStringOrThrowException("Protocol", request.getProtocol());
		validateRequiredStringOrThrowException("Target-moref", request.getTargetMoref());
		validateRequiredStringOrThrowException("Vserver name", request.getVserverName());
		if (request.getFlexVolSCPMap().isEmpty()) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.DATASTORE_FLEXVOLMAP_EMPTY.localize());
		}

	}

	/**
	 * Same required-field checks as the first create validator, without the FlexVol map
	 * requirement.
	 */
	public void validateCreateDatastoreRequestParametersV2(VvolDatastoreRequest request)
			throws InvalidRequestException {

		validateRequiredStringOrThrowException("Name", request.getName());
		validateRequiredStringOrThrowException("Cluster IP", request.getClusterIp());
		validateRequiredStringOrThrowException("Default SCP", request.getDefaultSCP());
		validateRequiredStringOrThrowException("Protocol", request.getProtocol());
		validateRequiredStringOrThrowException("Target-moref", request.getTargetMoref());
		validateRequiredStringOrThrowException("Vserver name", request.getVserverName());

	}

	/**
	 * Passes only when the maximum is strictly larger than the current size; with a current size
	 * of 1024 MB, a maximum of 1024 throws and 2048 passes.
	 */
	private void validateMaxSizeOfNewFlexVol(long currentSizeInMB, long maxSizeInMB, String volName)
			throws InvalidRequestException {
		if (maxSizeInMB <= currentSizeInMB) {
			logger.error("Volume maximum size must be greater than or equal to the current volume size "
					+ currentSizeInMB + " MB for volume " + volName);
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.AUTOGROW_CURRENTSIZE_MAXSIZE_LESS_NOT_ALLOWED.localize((Long) currentSizeInMB, volName));
		}
	}

	/**
	 * description must be non-null; 250 characters is accepted and 251 is rejected.
	 */
	public void validateDescription(String description) throws InvalidRequestException {
		if (description.length() > 250) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.VVOL_DATASTORE_DESCRIPTION.localize());
		}
	}

	/**
	 * Volumes without an autogrow object are skipped; for the others the mode is required, the max
	 * size must be present and non-negative, the mode must be grow or grow_shrink ignoring case,
	 * and the max size must exceed the volume's current size, with the first failing volume ending
	 * the loop.
	 */
	public void validateAutogrow(List<TargetVolumeV2> TargetVolumeV2List) throws InvalidRequestException {
		for (TargetVolumeV2 targetVolumeV2 : TargetVolumeV2List) {

			/**
			 * UseCase: One targetVolume containing autogrow object.
			 **/

			if (targetVolumeV2.getAutogrow() != null) {
				this.validateRequiredStringOrThrowException("Mode", targetVolumeV2.getAutogrow().getMode());
				// A missing or negative maximum size is rejected
				if (targetVolumeV2.getAutogrow().getMaxSizeInMB() == null
						|| targetVolumeV2.getAutogrow().getMaxSizeInMB() < 0) {

					throw new InvalidRequestException(
							NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
							MsgKey.INVALID_AUTO_GROW_MAXSIZE_REQUEST.localize());
				} else if (!(targetVolumeV2.getAutogrow().getMode().equalsIgnoreCase(AUTOGROW)
						|| targetVolumeV2.getAutogrow().getMode().equalsIgnoreCase(AUTOGROW_SHRINK))) {

					throw new InvalidRequestException(
							NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
							MsgKey.INVALID_AUTO_GROW_MODE_REQUEST.localize());
				} else {
					// validate Max Size
					validateMaxSizeOfNewFlexVol(targetVolumeV2.getSizeInMB(),
							targetVolumeV2.getAutogrow().getMaxSizeInMB(), targetVolumeV2.getVolumeName());
				}
			}
		}
	}

	/**
	 * Validate syslog Create request params
	 * 
	 * @param request
	 * @throws InvalidRequestException
	 */
	public void validateSyslogRequestParameters(SyslogRequest request) throws InvalidRequestException {

		// Fields are checked in order and the first failure throws; the port is range-checked
		// between the two string checks.
		validateRequiredStringOrThrowException("Hostname", request.getHostname());
		validatePortOrThrowException(request.getPort());
		validateRequiredStringOrThrowException("Log Level", request.getLogLevel());
		validateRequiredStringOrThrowException("Pattern", request.getPattern());

	}

	public void validatePortOrThrowException(Integer port) throws InvalidRequestException {
		// Accepts 1..65535 inclusive; 0 and 65536 both throw.
		if (port < 1 || port > HTTP_MAX_PORT_NUMBER) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.SYSLOG_INVALID_PORT_SPECIFIED.localize());
		}
	}

	/**
	 * checks if profiles exist in the vsc
	 * 
	 * @param profileNamesList
	 * @return profiles not found in vsc
	 * @throws VscApiException
	 */
	public List<String> checkProfilesExist(ArrayList<String> profileNamesList) throws VscApiException {

		// Returns the names whose lookup raised ApiException, in input order; an empty list means
		// every lookup succeeded.
		List<String> profiles = new ArrayList<String>();

		for (String profileName : profileNamesList) {
			try {
				StorageCapabilityProfile profile = kaminoService.getProfileByName(profileName);
				// A lookup that returns null aborts the whole check with VscApiException instead
				// of adding the name to the result, since only ApiException is caught.
				if (Objects.isNull(profile)) {
					throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
							MsgKey.ERROR_RESTAPI_SCP_NAME_INVALID.localize());
				}

			} catch (ApiException e) {
				profiles.add(profileName);

			}
		}
		return profiles;
	}

	public URL createURL(HttpServletRequest httpRequest) throws MalformedURLException {
		URL contextURL = null;
		if (httpRequest != null) {
			// Builds scheme, host and port of the incoming request with an empty path; a null
			// request gives null.
			contextURL = new URL(httpRequest.getScheme(), httpRequest.getServerName(), httpRequest.getServerPort(),
					"");
		}
		return contextURL;
	}

	public String getVSCUrl(URL vscUrl) {
		String urlString = null;
		if (vscUrl != null) {
			urlString = vscUrl.getProtocol() + "://" + vscUrl.getHost();
			if (vscUrl.getPort() != -1) {
				urlString += ":" + vscUrl.getPort();
			}
		}
		return urlString;
	}

	/**
	 * This method is used to transform the API model to REST API model and map
	 * the controller detail to default credentials request param.
	 * 
	 * @param controller
	 * @return
	 */
	public DefaultCredentials transformControllerToDefaultCredentials(DefaultCredentials defaultCredentials,
			com.soltevo.nvpf.api.model.storagesystem.Controller controller) {

		// The password is blanked so the stored controller password is not copied into the
		// response object.
		defaultCredentials.setUsername(controller.getUsername());
		defaultCredentials.setPassword("");
		defaultCredentials.setPort(controller.getPort());
		defaultCredentials.setEnableTLS(controller.isUseSSL());
		return defaultCredentials;
	}

	/**
	 * 
	 * @param request
	 * @throws InvalidRequestException
	 */
	public void validateRequestParametersForCredentials(DefaultCredentials request) throws InvalidRequestException {

		validateRequiredStringOrThrowException("Username", request.getUsername());
		validateRequiredStringOrThrowException("Password", request.getPassword());
		// TLS must be enabled; the port may be absent or 443, and the request is always left with
		// port 443, for example an absent port becomes 443 and 8443 throws.
		boolean enableTLS = request.isEnableTLS();
		if (!enableTLS) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.DEFAULTCREDENTIALS_SET__INVALID_TLS_SPECIFIED.localize());
		}

		Integer port = request.getPort();

		if (port != null && port != 443 && !port.equals("")) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.DEFAULTCREDENTIALS_SET__INVALID_PORT_SPECIFIED.localize());
		}
		port = 443;

		request.setPort(port);
	}

	/**
	 * @param apiMappingList
	 * @param restMappingList
	 */
	public static void transformStorageMappings(List<StorageMapping> apiMappingList, List<Mapping> restMappingList) {
		// Dozer copies the shared fields, then the compliance-only fields are filled when
		// compliance data is present; every entry is appended to restMappingList, even one without
		// compliance data.
		for (StorageMapping apiMapping : apiMappingList) {
			Mapping restMapping = mapper.map(apiMapping, Mapping.class);

			// Fill the Rest Api model unique fields
			if (apiMapping != null && apiMapping.getStorageCompliance() != null) {
				restMapping.setNoncomplianceReason(apiMapping.getStorageCompliance().getComplianceReason());
				if (apiMapping.getStorageCompliance().getProfile() != null) {
					restMapping.setAssociatedProfile(apiMapping.getStorageCompliance().getProfile().getName());
				}

				// Set the storage location information
				if (apiMapping.getStorageCompliance().getLocation() != null) {
					restMapping.setClusterIP(apiMapping.getStorageCompliance().getLocation().getClusterIp());
					restMapping.setSvmName(apiMapping.getStorageCompliance().getLocation().getVserverName());
					restMapping.setFlexVolName(apiMapping.getStorageCompliance().getLocation().getFlexVolName());
					restMapping.setLunName(apiMapping.getStorageCompliance().getLocation().getFilePath());
					restMapping.setDatastoreMoref(apiMapping.getStorageCompliance().getLocation().getDatastoreMoref());
					restMapping.setDatastoreName(apiMapping.getStorageCompliance().getLocation().getDatastore());
				}

				// Set the count of matching SCPs
				if (restMapping.getMatchingSCPs() != null) {
					restMapping.setMatchingSCPCount(restMapping.getMatchingSCPs().size());
				}
			}
			restMappingList.add(restMapping);
		}
	}

	/**
	 * Set the aggregate status from API model to REST Api model
	 * 
	 * @param aggr
	 * @param restAggr
	 */
	public void setAggregateStatus(com.soltevo.nvpf.api.model.storagesystem.Aggregate aggr, Aggregate restAggr) {
		// Status text is compared against the StatusEnum names; a value matching none of the three
		// leaves the REST status unchanged.
		if (aggr.getStatus().equals(StatusEnum.ONLINE.toString()))
			restAggr.setStatus(MsgKey.STATUS_ONLINE.localize());
		else if (aggr.getStatus().equals(StatusEnum.OFFLINE.toString()))
			restAggr.setStatus(MsgKey.STATUS_OFFLINE.localize());
		else if (aggr.getStatus().equals(StatusEnum.UNKNOWN.toString()))
			restAggr.setStatus(MsgKey.STATUS_UNKNOWN.localize());
	}

	/**
	 * Set the aggregate status from API model to REST Api model
	 * 
	 * @param aggr
	 * @param restAggr
	 */
	public void setAggregateStatus(com.soltevo.nvpf.api.model.storagesystem.Aggregate aggr,
			com.soltevo.nvpf.restapi.model.storagesystem.Aggregate restAggr) {
		// Same mapping as the overload above, for the older REST aggregate model.
		if (aggr.getStatus().equals(StatusEnum.ONLINE.toString()))
			restAggr.setStatus(MsgKey.STATUS_ONLINE.localize());
		else if (aggr.getStatus().equals(StatusEnum.OFFLINE.toString()))
			restAggr.setStatus(MsgKey.STATUS_OFFLINE.localize());
		else if (aggr.getStatus().equals(StatusEnum.UNKNOWN.toString()))
			restAggr.setStatus(MsgKey.STATUS_UNKNOWN.localize());
	}

	/**
	 * check exception got while query getSkippedHost
	 * 
	 * @param e
	 * @throws InvalidRequestException
	 * @throws VscApiException
	 */
	public void validateHostMonitoringOrThrowException(Exception e) throws InvalidRequestException, VscApiException {

		// Every branch throws, so this never returns normally; types are tested top to bottom and
		// the first match picks the error code, with anything unrecognized becoming a generic
		// error that carries the original message.
		if (e instanceof InvalidRequestException) {
			InvalidRequestException invalid = (InvalidRequestException) e;

			logger.error("InvalidRequestException in getSkippedHost:" + MsgKey.INVALID_REQUEST.localize()
					+ invalid.getErrorCode());
			throw new InvalidRequestException(invalid.getErrorCode(), invalid.getErrorMessage());
		} else if (e instanceof ApiException) {
			ApiException api = (ApiException) e;
			logger.error("ApiException in getSkippedHost: " + api.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.SkippedHostNotFound.errorCodeLevel(),
					MsgKey.HOSTSYSTEM_SKIPHOST_NOT_FOUND.localize());
		} else if (e instanceof RemoteAccessException) {
			RemoteAccessException remote = (RemoteAccessException) e;
			logger.error("RemoteAccessException in getSkippedHost: " + remote.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
					remote.getLocalizedMessage());
		} else if (e instanceof NullPointerException) {
			logger.error("NullPointerException in getSkippedHost: " + e.getLocalizedMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.SkippedHostServerError.errorCodeLevel(),
					MsgKey.HOSTSYSTEM_INTERNAL_SERVER_ERROR.localize("NulL Pointer exception"));
		} else if (e instanceof VscApiException) {
			VscApiException api = (VscApiException) e;
			logger.error("VscApiException in getSkippedHost: " + api.getLocalizedMessage());

			throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
		} else {
			logger.error("General Exception in getSkippedHost: " + e.getMessage(), e);
			throw new VscApiException(NvpfApplicationErrorCodes.SkippedHostGenericError.errorCodeLevel(),
					MsgKey.HOSTSYSTEM_GENERIC_ERROR.localize(e.getMessage()));

		}

	}

	/**
	 * The password is always blanked in the returned settings, and provisioning settings are
	 * attached only when a provisioning controller is supplied, otherwise the response carries
	 * none.
	 */
	public GetSettingsForStorageSystemResponse generateSettingforStorageSystem(
			com.soltevo.nvpf.api.model.storagesystem.Controller controller,
			com.soltevo.nvpf.api.model.storagesystem.Controller provisioningController) {

		GetSettingsForStorageSystemResponse getSettingsForStorageSystemResponse = new GetSettingsForStorageSystemResponse();
		StorageSystemSetting storageSystemSetting = new StorageSystemSetting();
		ProvisioningSetting provisioningSetting = new ProvisioningSetting();

		// Uses the string-returning overload of transformType, which labels a DirectVServer the
		// same as a VServer and does not touch any controller object.
		getSettingsForStorageSystemResponse.setType(transformType(controller.getType()));

		storageSystemSetting.setIpAddress(controller.getIpAddress());
		storageSystemSetting.setIpAddressList(controller.getIpAddressList());
		storageSystemSetting.setPort(controller.getPort());
		storageSystemSetting.setUsername(controller.getUsername());
		storageSystemSetting.setUseSSL(controller.isUseSSL());
		storageSystemSetting.setPassword("");
		storageSystemSetting.setMonitoringSkipped(isFlagSet(controller.getFlagSet(), SKIPPED_DISCOVERY));
		getSettingsForStorageSystemResponse.setSettings(storageSystemSetting);

		if (provisioningController != null) {
			provisioningSetting.setCreateVolumeWrapper(provisioningController.getCreateVolumeWrapper());
			provisioningSetting.setDeleteVolumeIfLastLun(provisioningController.getDeleteVolumeIfLastLun());
			provisioningSetting.setSpaceReserveNewVolumes(provisioningController.getSpaceReserveNewVolumes());
			provisioningSetting.setThinProvisionVolumeClones(provisioningController.getThinProvisionVolumeClones());
			provisioningSetting.setVolumeWrapperBuffer(provisioningController.getVolumeWrapperBuffer());
			getSettingsForStorageSystemResponse.setProvisioningSetting(provisioningSetting);
		}

		return getSettingsForStorageSystemResponse;

	}

	/**
	 * Transform the controller type for storage system setting response.
	 * 
	 * @param controllerTypeEnum
	 * @return
	 */
	private String transformType(ControllerTypeEnum controllerTypeEnum) {
		// Unlike the overload that fills a controller, this one returns the text and gives
		// DirectVServer the plain SVM label; null or unrecognized types give an empty string.
		String result = "";
		if (controllerTypeEnum != null) {
			if (controllerTypeEnum.toString().equals("VServer")) {
				result = MsgKey.STORAGE_SYSTEM_TYPE_S_V_M.localize();
			} else if (controllerTypeEnum.toString().equals("DirectVServer")) {
				result = MsgKey.STORAGE_SYSTEM_TYPE_S_V_M.localize();
			} else if (controllerTypeEnum.toString().equals("Cluster")) {
				result = MsgKey.STORAGE_SYSTEM_TYPE_CLUSTER.localize();
			} else if (controllerTypeEnum.toString().equals("ClusterNode")) {
				result = MsgKey.STORAGE_SYSTEM_TYPE_NODE.localize();
			} else if (controllerTypeEnum.toString().equals("Unknown")) {
				result = MsgKey.UNKNOWN.localize();
			}

		}
		return result;
	}

	/**
	 * Get unqualified ESX moref.
	 * 
	 * @param esxHost
	 * @return String
	 * @throws VscApiException
	 * @throws ApiException
	 */
	public String mountableHostUnqualifiedMoref(EsxHost esxHost) throws VscApiException, ApiException {
		// Drops everything up to and including the first colon, so "HostSystem:host-12" becomes
		// "host-12"; a null moref or one without a colon is returned unchanged.
		String hostMoref = esxHost.getMoref();
		if (hostMoref != null && hostMoref.contains(":")) {
			return hostMoref.substring(hostMoref.indexOf(":") + 1, hostMoref.length());
		} else
			return hostMoref;

	}

	/**
	 * Used to validate the request parameters for Managed APIS Settings
	 * 
	 * @param request
	 * @throws InvalidRequestException
	 */
	public void validateApiSRequestParameters(ApiSRegistrationRequest request) throws InvalidRequestException {

		// Each field is passed to the required-string check only when it is blank, and the service
		// port is then checked by validatePort.
		if (StringUtils.isBlank(request.getHostNameOrIPAddress())) {
			validateRequiredStringOrThrowException("HostNameOrIPAddress", request.getHostNameOrIPAddress());
		}
		if (StringUtils.isBlank(request.getUserName())) {
			validateRequiredStringOrThrowException("UserName", request.getUserName());
		}
		if (StringUtils.isBlank(request.getPassword())) {
			validateRequiredStringOrThrowException("Password", request.getPassword());
		}

		validatePort(request.getServicePort());

	}

	/**
	 * 0 gets its own message for a missing port, separate from the out-of-range message; for
	 * example 70000 or -5 gives the range error.
	 */
	public void validatePort(int port) throws InvalidRequestException {
		if (port == 0) {
			String msg = MsgKey.INVALID_SERVICE_PORT.localize();
			logger.error(msg);
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidPort.errorCodeLevel(), msg);
		} else if (port < 1 || port > HTTP_MAX_PORT_NUMBER) { // It should not be smaller than
												// 1
			// or larger than 65535
			String msg = MsgKey.INVALID_SERVICE_PORT_RANGE.localize();
			logger.error(msg);
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidPortRange.errorCodeLevel(), msg);
		}

	}

	/**
	 * Used to validate the request paramters and Transform the requst to SMVI
	 * model Patch support is implemented here. This will compare the old and new
	 * parameters and update the present parameters with new ones.
	 * 
	 * @param oldApisCredential
	 * @param request
	 * @throws InvalidRequestException
	 */
	public ApiSRegistrationRequest validateTransformRequest(ApiSCredential oldApisCredential,
			ApiSRegistrationRequest request) throws InvalidRequestException {

		// Patch semantics: each blank field in the request falls back to the stored credential, so
		// a request with only a new password keeps the old host and user name.
		ApiSRegistrationRequest updatedRequest = new ApiSRegistrationRequest();
		if (!StringUtils.isBlank(request.getHostNameOrIPAddress())) {
			updatedRequest.setHostNameOrIPAddress(request.getHostNameOrIPAddress());
		} else {
			updatedRequest.setHostNameOrIPAddress(oldApisCredential.getHostNameOrIPAddress());
		}

		if (!StringUtils.isBlank(request.getUserName())) {
			updatedRequest.setUserName(request.getUserName());
		} else {
			updatedRequest.setUserName(oldApisCredential.getUserName());
		}

		if (!StringUtils.isBlank(request.getPassword())) {
			updatedRequest.setPassword(request.getPassword());
		} else {
			updatedRequest.setPassword(oldApisCredential.getPassword());
		}

		// If port is not provided it comes as 0 , hence check for port range is
		// added
		if ((request.getServicePort() < 0) || (request.getServicePort() > HTTP_MAX_PORT_NUMBER)) { // It
																					// should
																					// not
																					// be
																					// smaller
																					// than
																					// 0
			// or larger than 65535
			String msg = MsgKey.INVALID_SERVICE_PORT_RANGE.localize();
			logger.error(msg);
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidPortRange.errorCodeLevel(), msg);

		} else {
			// Port 0 means the request gave no port and the stored one is kept; for example
			// request 0 with stored 8146 gives 8146, request 9000 gives 9000.
			if (request.getServicePort() == 0) {
				updatedRequest.setServicePort(oldApisCredential.getServicePort());
			} else {
				updatedRequest.setServicePort(request.getServicePort());
			}

		}

		return updatedRequest;
	}

	/**
	 * Sizes from the API are multiplied by 1024 into the MB fields and passed through
	 * DatastoreUtil.converTwoPrecision; for example 1.5 becomes 1536.0.
	 */
	public ResizeDatastoreInfo mappedDatatstoreResizeInfo(
			com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo datastoreInfo) throws ParseException {

		ResizeDatastoreInfo mappedDatastoreInfo = new ResizeDatastoreInfo();
		mappedDatastoreInfo.setMaxToResizeInMB(
				DatastoreUtil.converTwoPrecision(((datastoreInfo.getMaxToResize()) * (1024.0d))));
		mappedDatastoreInfo.setDatastoreCurrentSizeInMB(
				DatastoreUtil.converTwoPrecision(((datastoreInfo.getDatastoreCurrentSize()) * (1024.0d))));
		mappedDatastoreInfo.setDatastoreName(datastoreInfo.getName());
		mappedDatastoreInfo.setDatastoreMoref(datastoreInfo.getMor());
		mappedDatastoreInfo.setProtocol(datastoreInfo.getProtocol());
		mappedDatastoreInfo.setControllerId(datastoreInfo.getControllerId());
		mappedDatastoreInfo.setHostMoref(datastoreInfo.getHostmoref());
		if (datastoreInfo.getLun() != null) {
			// For a LUN-backed datastore the minimum resize is raised to the current size when
			// lower, so a minimum of 2 with a current size of 5 yields 5 × 1024 = 5120 MB.
			if (datastoreInfo.getMinToResize() < datastoreInfo.getDatastoreCurrentSize()) {
				mappedDatastoreInfo.setMinToResizeInMB(DatastoreUtil
						.converTwoPrecision(((datastoreInfo.getDatastoreCurrentSize()) * (1024.0d))));
			} else {
				mappedDatastoreInfo
						.setMinToResizeInMB(DatastoreUtil.converTwoPrecision(((datastoreInfo.getMinToResize()) * (1024.0d))));
			}
			Lun lun = datastoreInfo.getLun();
			com.soltevo.nvpf.restapi.modelv2.datastore.Lun mappedLun = new com.soltevo.nvpf.restapi.modelv2.datastore.Lun();
			mappedLun.setName(lun.getName());
			mappedLun.setPath(lun.getPath());
			mappedLun.setThinProvisioned(lun.isThinProvisioned());
			mappedLun.setTotalSizeInMB(
					DatastoreUtil.converTwoPrecision(((lun.getTotalSize()) * (1024.0d))));
			mappedLun.setUsedSizeInMB(DatastoreUtil.converTwoPrecision(((lun.getUsedSize()) * (1024.0d))));
			mappedLun.setFreeSizeInMB(DatastoreUtil.converTwoPrecision(((lun.getFreeSize()) * (1024.0d))));
			mappedDatastoreInfo.setLun(mappedLun);

		} else {
			// Without a LUN the datastore is handled as volume-backed, so getVolume must return a
			// volume here, and the minimum is copied without comparing it to the current size.
			mappedDatastoreInfo
					.setMinToResizeInMB(DatastoreUtil.converTwoPrecision(((datastoreInfo.getMinToResize()) * (1024.0d))));
			Volume vol = datastoreInfo.getVolume();
			com.soltevo.nvpf.restapi.modelv2.datastore.Volume mappedVol = new com.soltevo.nvpf.restapi.modelv2.datastore.Volume();
			mappedVol.setName(vol.getName());
			mappedVol.setSnapshotPercentReserved(vol.getSnapshotPercentReserved());
			mappedVol.setSizeAvailableInMB(
					DatastoreUtil.converTwoPrecision(((vol.getSizeAvailable()) * (1024.0d))));
			mappedVol.setSizeTotalInMB(DatastoreUtil.converTwoPrecision(((vol.getSizeTotal()) * (1024.0d))));
			mappedVol.setSizeUsedInMB(DatastoreUtil.converTwoPrecision(((vol.getSizeUsed()) * (1024.0d))));
			mappedVol.setThinProvisioned(vol.isThinProvisioned());
			mappedDatastoreInfo.setVolume(mappedVol);
		}

		return mappedDatastoreInfo;
	}

	/**
	 * Validate the request parameters for datastore provisioning target
	 * details.
	 * 
	 * @param svmId
	 * @param clusterId
	 * @param destinationMoref
	 * @param datastoreType
	 * @param protocol
	 * @throws InvalidRequestException
	 */
	public static Void validateProvisioningControllerDetails(String svmId, String clusterId, String destinationMoref,
			DatastoreType datastoreType, Protocol protocol) throws InvalidRequestException {

		// Checks run in order moref, SVM id, datastore type and protocol, and the first failure
		// throws; clusterId is not checked. The declared Void result is always null.
		if (StringUtils.isBlank(destinationMoref)) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.DATASTORE_PROVISIONING_TARGET_DETAIL_INVALID_MOREF.localize());
		}
		if (StringUtils.isBlank(svmId)) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.DATASTORE_PROVISIONING_TARGET_DETAIL_INVALID_SVMID.localize());
		}
		if (datastoreType == null) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.DATASTORE_PROVISIONING_TARGET_DETAIL_INVALID_DATASTORE_TYPE.localize());
		}
		if (protocol == null) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.DATASTORE_PROVISIONING_TARGET_DETAIL_INVALID_PROTOCOL.localize());

		}

		ValidateProvisionableControllerParams(datastoreType, protocol);

		return null;

	}

	/**
	 * 
	 * @param datastoreType
	 * @param protocol
	 * @throws InvalidRequestException
	 */
	public static void ValidateProvisionableControllerParams(DatastoreType datastoreType, Protocol protocol)
			throws InvalidRequestException {

		// NFS datastores need the NFS protocol and VMFS datastores need FCP or iSCSI; any other
		// datastore type is accepted with any protocol.
		if (datastoreType == DatastoreType.NFS) {
			if (protocol != Protocol.NFS) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.SS_PROVISIONING_INVALID_NFS_PROTOCOL.localize());
			}

		} else if (datastoreType == DatastoreType.VMFS) {

			if (protocol != Protocol.FCP && protocol != Protocol.ISCSI) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.SS_PROVISIONING_INVALID_VMFS_PROTOCOL.localize());
			}

		}

	}
}
