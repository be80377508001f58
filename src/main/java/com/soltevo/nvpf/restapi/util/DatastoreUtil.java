/*
 * Helpers for the datastore REST endpoints: resize validation and execution, NFS export details,
 * provisioning message translation and vSphere inventory lookups. The resize methods chain by
 * their inputs and outputs. validationforDatastoreResize checks the request shape,
 * getResizeDatastoreInfo fetches the current limits, validateRequestwithDatastoreInfo checks the
 * request against those limits, and resizeTRADDatastore calls the datastore service and re-reads
 * the info. Backend ApiExceptions become VscApiException or DatastoreException, carrying
 * NvpfApplicationErrorCodes levels and localized MsgKey text. Morefs move between the bare form
 * datastore-2 and the typed form Datastore:datastore-2 through fullyQualifyMoref and
 * unQualifyMoref. The inventory methods open a vijava ServiceInstance from the stored service URL
 * and a caller's session id, then walk it with InventoryNavigator.
 */
package com.soltevo.nvpf.restapi.util;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.DatastoreApiService;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.datastore.DatastoreType;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.DataCenter;
import com.soltevo.nvpf.api.model.datastore.provisioning.HostCluster;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisionableTargetsList;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.storagesystem.NasDetails;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.HostV2;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.datastore.NFSDetailsResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.State;
import com.vmware.vijava.vim25.mo.ClusterComputeResource;
import com.vmware.vijava.vim25.mo.Datacenter;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.Folder;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.InventoryNavigator;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Component;

/**
 * This will contain all re-usable methods of datastore specific.
 */
@Component
public class DatastoreUtil {

	private static Logger logger = Logger.getLogger(DatastoreUtil.class);

	/**
	 * Compared case-insensitively against the whole ApiException message in
	 * getResizeDatastoreInfo, so only an exact match apart from case selects the not-NetApp error.
	 */
	private static final String NOT_NETAPP_DATASTORE = "notNetAppDatastoreError";

	/**
	 * Matched as a substring of the ApiException message, so any message containing this text
	 * selects the insufficient-privileges error.
	 */
	private static final String PERMISSION_ERROR = "permissionsError";

	/**
	 * Backend service for resize info and for the NFS and VMFS resize calls; Spring injects it.
	 */
	@Autowired
	private
	DatastoreApiService datastoreApiService;
	
	/**
	 * Source of NAS export details in getNFSDetail, called together with the session taken from
	 * sessionHolder.
	 */
	@Autowired
    ExoforceApiService exoforceApiService;
	
	@Autowired
	protected NvpfVSphereSessionHolder sessionHolder;
	
	/**
	 * Supplies the vSphere service URL used to open a ServiceInstance in both inventory methods.
	 */
	@Autowired
	protected VSphereCredentialStore vSphereCredentialStore;
	
	/**
	 * Dozer copies NasDetails fields onto NFSDetailsResponse by matching property names; the state
	 * is set separately after mapping.
	 */
	private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();
	
	

	/**
	 * 
	 * This method returns the resize information of the given datastore
	 * 
	 * @param datastoreMoref
	 *            datastore moref, eg::- datastore-2
	 * @return it will return ResizeDatastoreInfo of the datastore
	 * @throws InvalidSessionException
	 * @throws VscApiException
	 * 
	 */
	public ResizeDatastoreInfo getResizeDatastoreInfo(String datastoreMoref) throws InvalidSessionException, VscApiException {

		try {
			// The bare moref is typed before the call, so datastore-2 is sent as
			// Datastore:datastore-2; an already typed value passes through unchanged.
			return datastoreApiService.getDatastoreResizeInfo(fullyQualifyMoref(datastoreMoref));
		} catch (com.soltevo.nvpf.api.model.ApiException e) {
			// Branches are checked in order and all three keep the same ResizeDatastoreMorefError
			// level, differing only in the localized text; only the first includes the caller's
			// moref.
			if (e.getMessage().equalsIgnoreCase(NOT_NETAPP_DATASTORE)) {
				logger.error("ApiException in getResizeDatastoreInfo() " + e.getLocalizedMessage());
				throw new DatastoreException(NvpfApplicationErrorCodes.ResizeDatastoreMorefError.errorCodeLevel(),
						MsgKey.DATASTORE_RESIZE_DATASTORE_ERROR.localize(datastoreMoref));
			} else if (e.getMessage().contains(PERMISSION_ERROR)) {
				logger.error("ApiException in getResizeDatastoreInfo() " + e.getLocalizedMessage());
				throw new DatastoreException(NvpfApplicationErrorCodes.ResizeDatastoreMorefError.errorCodeLevel(),
						MsgKey.INSUFFICIENT_PRIVILEGES_ERROR.localize());
			} else {
				logger.error("ApiException in getResizeDatastoreInfo() " + e.getLocalizedMessage());
				throw new DatastoreException(NvpfApplicationErrorCodes.ResizeDatastoreMorefError.errorCodeLevel(),
						MsgKey.DATASTORE_RESIZE_INFO_ERROR.localize());
			}
		}

	}

	/**
	 * 
	 * This is validate the inputs for resize datastore end point
	 * 
	 * @param resizeDatastoreRequest
	 *            resize request to validate
	 * @param datastoreMoref
	 *            moref of the datastore to resize
	 * @throws InvalidSessionException
	 * @throws VscApiException
	 * 
	 */
	public void validationforDatastoreResize(ResizeDatastoreRequest resizeDatastoreRequest, String datastoreMoref)
			throws InvalidSessionException, VscApiException {

		// Checks run in a fixed order and stop at the first failure, so a request missing both
		// host and protocol reports only the host error.
		if (StringUtils.isBlank(datastoreMoref)) {
			String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
		}
		if (StringUtils.isBlank(resizeDatastoreRequest.getHostMoref())) {
			String msg = MsgKey.DATASTORE_RESIZE_INVALID_HOSTMOREF.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
		}
		// Protocol passes only if it equals the NFS or VMFS type name ignoring case; a blank
		// protocol or any other value is rejected.
		if (StringUtils.isBlank(resizeDatastoreRequest.getProtocol())
				|| !(DatastoreType.NFS.toString().equalsIgnoreCase(resizeDatastoreRequest.getProtocol().toUpperCase())
						|| DatastoreType.VMFS.toString()
								.equalsIgnoreCase(resizeDatastoreRequest.getProtocol().toUpperCase()))) {
			String msg = MsgKey.DATASTORE_RESIZE_INVALID_PROTOCOL.localize();
			logger.debug(msg);
			throw new VscApiException(NvpfApplicationErrorCodes.ProtocolRequired.errorCodeLevel(), msg);
		} else {
			// The new size is only checked for presence here; its range is checked later against
			// the datastore's limits in validateRequestwithDatastoreInfo.
			if (Objects.isNull(resizeDatastoreRequest.getNewSizeInMB())) {
				String msg = MsgKey.DATASTORE_RESIZE_INVALID_NEWSIZE.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.ResizeError.errorCodeLevel(), msg);
			}
			
		}
	}

	/**
	 * 
	 * This validates the resize request against the current datastore resize info
	 * 
	 * @param resizeDatastoreRequest
	 *            resize request to validate
	 * @param resizeDatastoreInfo
	 *            current resize info of the datastore
	 * @throws InvalidSessionException
	 * @throws VscApiException
	 * @throws ParseException
	 * 
	 */
	public void validateRequestwithDatastoreInfo(ResizeDatastoreRequest resizeDatastoreRequest,
			ResizeDatastoreInfo resizeDatastoreInfo) throws InvalidSessionException, VscApiException, ParseException {

		// A null info skips every check and returns normally, so the limits are enforced only when
		// the caller has fetched the info first.
		if (null != resizeDatastoreInfo) {
			// Host check is a substring test on the typed forms: the request's HostSystem string
			// must contain the info's typed host moref.
			if (!(fullyQualifyMoref(resizeDatastoreRequest.getHostMoref())
					.contains(fullyQualifyMoref(resizeDatastoreInfo.getHostmoref())))) {
				String msg = MsgKey.DATASTORE_RESIZE_HOST_ERROR.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidHostMoref.errorCodeLevel(), msg);
			} else if (resizeDatastoreInfo.getMaxToResize() < 0.0
					|| resizeDatastoreInfo.getMaxToResize() <= resizeDatastoreInfo.getMinToResize()) {
				String msg = MsgKey.DATASTORE_RESIZE_NOT_RESIZE.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidResizeRequest.errorCodeLevel(), msg);
			} else if ((resizeDatastoreInfo.getMinToResize() * 1024) > resizeDatastoreRequest.getNewSizeInMB()
					|| (resizeDatastoreInfo.getMaxToResize() * 1024) < resizeDatastoreRequest.getNewSizeInMB()) {
				// Both bounds appear in the message scaled the same way with at most two decimals,
				// e.g. 1.5 shows as 1536 and 0.3333 as 341.3.
				String msg = MsgKey.DATASTORE_RESIZE_NOT_NEWSIZE
						.localize(new DecimalFormat(".##").format(resizeDatastoreInfo.getMinToResize() * 1024),
								new DecimalFormat(".##").format(resizeDatastoreInfo.getMaxToResize() * 1024));
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidResizeRequest.errorCodeLevel(), msg);
			} else if (!(resizeDatastoreInfo.getProtocol().toUpperCase()
					.startsWith(resizeDatastoreRequest.getProtocol().toUpperCase()))) {
				String msg = MsgKey.DATASTORE_RESIZE_ERROR_PROTOCOL.localize();
				logger.debug(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidResizeRequest.errorCodeLevel(), msg);
			}

		}
	}

	

	/**
	 * 
	 * This method will return resized Datastore Info
	 * 
	 * @param resizeDatastoreRequest
	 *            resize request holding protocol and new size
	 * @return it will return ResizeDatastoreInfo data as response
	 * @throws VscApiException
	 * @throws ParseException
	 * 
	 */
	public ResizeDatastoreInfo resizeTRADDatastore(ResizeDatastoreRequest resizeDatastoreRequest,
			ResizeDatastoreInfo resizeDatastoreInfo, String datastoreMoref) throws VscApiException, ParseException {

		try {
			// Protocol is matched exactly after upper-casing; any other value calls neither resize
			// method but still re-reads and returns the current info.
			if (resizeDatastoreRequest.getProtocol().toUpperCase().equals(DatastoreType.NFS.toString())) {

				// NFS resizes also take the backing volume name from the supplied info, which
				// therefore has to belong to this datastore.
				datastoreApiService.resizeDatastoreForNFS(fullyQualifyMoref(datastoreMoref),
						resizeDatastoreInfo.getControllerId(), resizeDatastoreRequest.getNewSizeInMB(),
						resizeDatastoreInfo.getVolume().getName());
			} else if (resizeDatastoreRequest.getProtocol().toUpperCase().equals(DatastoreType.VMFS.toString())) {

				datastoreApiService.resizeDatastoreForVMFS(fullyQualifyMoref(datastoreMoref),
						resizeDatastoreInfo.getControllerId(), resizeDatastoreRequest.getNewSizeInMB());

			}
			// The fresh info reflects the state after the resize; the typed moref passes through
			// fullyQualifyMoref again unchanged.
			return getResizeDatastoreInfo(fullyQualifyMoref(datastoreMoref));
		} catch (com.soltevo.nvpf.api.model.ApiException e) {
			// Backend failures keep their message but are reported under the InvalidResizeRequest
			// level.
			logger.debug(e.getMessage());
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidResizeRequest.errorCodeLevel(), e.getMessage());
		}
	}

	/**
	 * 
	 * This method prepares mor ref with type of managed object asper SPI
	 * requirement<br>
	 * <b>NOTE: </b>For example Give hostMoref as host-1, it will return like
	 * this "HostSystem:host-1"<br>
	 * For datastore-2 it will return like "Datastore:datastore-2"
	 * 
	 * @param moref
	 *            managed entity moref, eg::- host-1,datastore-2
	 * @return it will return moref as per managed object type ,
	 *         eg::host-1=HostSystem:host-1 datastore-2=Datastore:datastore-2
	 * 
	 */
	public static String fullyQualifyMoref(String moref) {

		// Prefixes are matched case-sensitively and in order. A moref with none of them, including
		// an already typed one such as Datastore:datastore-2, is returned as is;
		// fullyQualifyMorefWithException detects this by the missing colon.
		if (moref.startsWith("datastore-")) {
			return "Datastore:" + moref;
		}
		if (moref.startsWith("host-")) {
			return "HostSystem:" + moref;
		}
		if (moref.startsWith("datacenter-")) {
			return "Datacenter:" + moref;
		}
		if (moref.startsWith("group-")) {
			return "Folder:" + moref;
		}
		// domain- morefs are typed as ClusterComputeResource.
		if (moref.startsWith("domain-")) {
			return "ClusterComputeResource:" + moref;
		}
	
		if (moref.startsWith("vm-")) {
			return "VirtualMachine:" + moref;
		} else {
			return moref;
		}
	}
	
	
	/**
	 * Reverses fullyQualifyMoref for the six known type prefixes, returning the text after the
	 * first colon up to any next one, e.g. HostSystem:host-1 gives host-1; other strings, bare
	 * morefs included, come back unchanged.
	 */
	public static String unQualifyMoref(String moref) {
		
		// Only a placeholder; each matching branch replaces it with the split result.
		String[] qualified = new String[2];

		if (moref.startsWith("Datastore:")) {
			qualified = moref.split(":");
			return qualified[1];
		}
		if (moref.startsWith("HostSystem:")) {
			qualified = moref.split(":");
			return qualified[1];
		}
		if (moref.startsWith("Datacenter:")) {
			qualified = moref.split(":");
			return qualified[1];
		}
		if (moref.startsWith("Folder:")) {
			qualified = moref.split(":");
			return qualified[1];
		}
		if (moref.startsWith("ClusterComputeResource:")) {
			qualified = moref.split(":");
			return qualified[1];
		}
		if (moref.startsWith("VirtualMachine:")) {
			qualified = moref.split(":");
			return qualified[1];
		} else {
			return moref;
		}
	}

	/**
	 * Convert 32.6999 to 32.70
	 * 
	 * @param input
	 * 
	 * @throws ParseException
	 */
	public static BigDecimal converTwoPrecision(double input) throws ParseException {

		// valueOf goes through the double's shortest decimal form, then rounds to two places with
		// banker's rounding: 32.6999 gives 32.70, and 2.345 gives 2.34 because the dropped digit
		// is exactly half and 4 is even.
		return BigDecimal.valueOf(input).setScale(2, RoundingMode.HALF_EVEN);

	}

	
	/**
	 * Get the matching ESXi host details on which datastore mounted
	 * 
	 * @param nasDetails
	 * 
	 */
	private void setMatchedHostDetails(NasDetails nasDetails) {
				
		logger.info("Gettting actual ESXi hosts details on which datastore mount");
		
		// The three result lists are sized to the mounted-host count, the most any of them can
		// hold.
		List<String> read=new ArrayList<>(nasDetails.getMountedhosts().size()); 
		List<String> readWrite=new ArrayList<>(nasDetails.getMountedhosts().size()); 
		List<String> rootAccess=new ArrayList<>(nasDetails.getMountedhosts().size());
		

		// collecting only the mounted hosts that appear in each access list
		Consumer<String> con_hostIP = mountHost ->  
		   {
		    // Each access-list entry is used as a regular expression matched against the whole
		    // mounted-host string, and one host can land in more than one list.
		    if(nasDetails.getReadonlyhosts().stream().anyMatch(ip -> mountHost.matches(ip))) 
		    { 
		    	read.add(mountHost);
		    }
		     if (nasDetails.getReadwritehosts().stream().anyMatch(ip -> mountHost.matches(ip))) 
		     { 
		    	 readWrite.add(mountHost);
		     }
		     if (nasDetails.getRootaccesshosts().stream().anyMatch(ip -> mountHost.matches(ip))) 
		     { 
		    	 rootAccess.add(mountHost);
		     } 
		   };
		
		// Result lists follow the order of the mounted hosts and hold the mounted-host strings,
		// not the original access-list entries.
		nasDetails.getMountedhosts().stream().forEach(con_hostIP);
		
		// The NasDetails passed in is changed in place: each access list is replaced by its
		// mounted subset, e.g. read-only [a, b] with mounted [b, c] becomes [b].
		nasDetails.setReadonlyhosts(read);
		nasDetails.setReadwritehosts(readWrite);
		nasDetails.setRootaccesshosts(rootAccess);		
	}

	
	
	/**
	 * This method will return the NFS Details for a given Datastore Moref.
	 * 
	 * 
	 * @param datastoreMoref
	 *            moref of the datastore
	 * @return it will return NFSDetailsResponse response
	 * @throws VscApiException
	 * 
	 */
	public NFSDetailsResponse getNFSDetail(String datastoreMoref) throws VscApiException {
		NFSDetailsResponse nfsDetails=new NFSDetailsResponse();
		NasDetails nasDetails=new NasDetails();

		try {
			// This check sits inside the try, so its exception passes through the catch and is
			// rebuilt there with the same code and message.
			if(StringUtils.isBlank(datastoreMoref))
			{
				String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
				logger.error(msg);
				throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);

			}

			logger.debug("Calling  exoforceApiService to get NasDetails with moref " + fullyQualifyMorefWithException(datastoreMoref));
			
				// Typing the moref throws InvalidRequestException for a blank moref or one with no
				// known prefix; the current vSphere session from sessionHolder goes with the
				// request.
				nasDetails = exoforceApiService.getNasDetails(fullyQualifyMorefWithException(datastoreMoref),sessionHolder.getSession());
			
			// throwing exception, when no details found
		
				if(nasDetails==null || nasDetails.getMountedhosts()==null)
				{
					
					logger.error("No datastore found with given moref" + datastoreMoref);
					throw new VscApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(), MsgKey.DATASTORE_INVALID_MOREF.localize());
				}
			
			   //setting the actual host lists
				setMatchedHostDetails(nasDetails);
		
				nfsDetails=mapper.map(nasDetails, NFSDetailsResponse.class);
				
				// State is derived from the qtree status and set after mapping, replacing whatever
				// the mapper left in that field.
				State state=setUdpatedState(nasDetails);
				nfsDetails.setState(state);
				
				logger.info("nfs details retrieved successfully for datastore with\t moref: "+datastoreMoref);
			
				return nfsDetails;

			} catch (Exception e) {
			
				logger.error("Excpetion in nfsDetails: ",e);
	

				// Every branch rethrows a new VscApiException; remote, backend and unexpected
				// failures all use NFSDetailGenericError and differ only in the message.
				if (e instanceof VscApiException) {
					VscApiException api = (VscApiException) e;
					logger.error("VscApiException in nfsDetails: ",e);
					throw new VscApiException(api.getErrorCode(), api.getErrorMessage());

				} else if (e instanceof RemoteAccessException) {
					logger.error("RemoteAccessException in nfsDetails: ",e);
					/* throwing custom exception and setting custom messages */
					throw new VscApiException(NvpfApplicationErrorCodes.NFSDetailGenericError.errorCodeLevel(),
							MsgKey.DATASTORE_NFS_DETAILS_GENERIC_ERROR.localize(datastoreMoref));

				} else if (e instanceof ApiException) {
					com.soltevo.nvpf.api.model.ApiException api = (com.soltevo.nvpf.api.model.ApiException) e;
					logger.error("ApiException in nfsDetails: ",e);
					// A backend IllegalStateException code is reported as the datastore being
					// inaccessible rather than with the generic message.
					if (api.getErrorCode() == NvpfApplicationErrorCodes.IllegalStateException.errorCodeLevel()) {
						throw new VscApiException(NvpfApplicationErrorCodes.NFSDetailGenericError.errorCodeLevel(),
								MsgKey.DATASTORE_NFS_INACCESSIBLE_ERROR.localize(datastoreMoref));
					} else {
						throw new VscApiException(NvpfApplicationErrorCodes.NFSDetailGenericError.errorCodeLevel(),
								MsgKey.DATASTORE_NFS_DETAILS_GENERIC_ERROR.localize(datastoreMoref));
					}
				} else {
					logger.error("Generic Exception in nfsDetails: ",e);
					throw new VscApiException(NvpfApplicationErrorCodes.NFSDetailGenericError.errorCodeLevel(),
							MsgKey.DATASTORE_NFS_DETAILS_GENERIC_ERROR.localize(datastoreMoref));
				}
			}

	}
	
	/**
	 * This method prepares moref with exception
	 * <b>NOTE: </b>For example Give hostMoref as host-1, it will return like
	 * this "HostSystem:host-1"<br>
	 * For datastore-2 it will return like "Datastore:datastore-2"
	 * 
	 * @param moref
	 *            managed entity moref, eg::- host-1
	 * @return it will return moref as per managed object type ,
	 *         eg::host-1=HostSystem:host-1 datastore-2=Datastore:datastore-2
	 *         
	 *  @throws InvalidRequestException               
	 * 
	 */
	public static String fullyQualifyMorefWithException(String moref) throws InvalidRequestException {
		// Blank input fails before typing, so it gets its own blank-target error instead of the
		// invalid-moref one.
		if (StringUtil.emptyOrNull(moref)) {
			throw new InvalidRequestException(
					NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.DATASTORECLUSTERS_TARGET_MOREF_BLANK_ERROR.localize());
		}
		
		String qualifiedMoref= fullyQualifyMoref(moref);

		// fullyQualifyMoref returns unknown values unchanged, so a missing colon means no prefix
		// matched, e.g. vol-7 is rejected; a value that already has a colon is accepted as is.
		if(!qualifiedMoref.contains(":")){
			
			throw new InvalidRequestException(
					NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(),
					MsgKey.ERROR_INVALID_MOREF.localize(moref));
			
		}
		

		return qualifiedMoref;
	}
	
	
	
	/**
	 * 
	 * This method will return the localized message for a provisioning message key, or the message itself if the key is unknown.
	 * 
	 * @param message provisioning message to translate
	 * @return it will return error message string
	 */
	public String generateProvisioningMessage(ProvisioningMessage message) {
		String msg = "";
		
		// The test runs backwards: it asks whether the key's property name contains the incoming
		// text, so a fragment of a key name also matches. Keys are tried in order and the first
		// hit wins.
		if (MsgKey.CANNOT_GUARANTEE_SPACE_ERROR.getPropertyName().contains(message.getMessage())) {
			msg = MsgKey.CANNOT_GUARANTEE_SPACE_ERROR.localize();
		} else if (MsgKey.CANNOT_PROVISION_STORAGE_ERROR.getPropertyName().contains(message.getMessage())) {
			msg = MsgKey.CANNOT_PROVISION_STORAGE_ERROR.localize();
		} else if (MsgKey.CANNOT_DETERMINE_CLUSTER_TAX_WARNING.getPropertyName().contains(message.getMessage())) {
			msg = MsgKey.CANNOT_DETERMINE_CLUSTER_TAX_WARNING.localize();
		} else if (MsgKey.NFS_NOT_AVAILABLE_WARNING.getPropertyName().contains(message.getMessage())) {
			// These two warnings insert the first message argument, so their messages need a
			// non-empty argument list.
			msg = MsgKey.NFS_NOT_AVAILABLE_WARNING.localize(message.getArgList().get(0));
		} else if (MsgKey.NO_USABLE_ISCSI_INTERFACES_WARNING.getPropertyName().contains(message.getMessage())) {
			msg = MsgKey.NO_USABLE_ISCSI_INTERFACES_WARNING.localize(message.getArgList().get(0));
		} else if(MsgKey.CLUSTER_TAX_PENALTY_ERROR.getPropertyName().contains(message.getMessage())) {
			msg = MsgKey.CLUSTER_TAX_PENALTY_ERROR.localize();
		}else {
			// Unrecognised text is returned unchanged rather than localized.
			msg = message.getMessage();
		}
		return msg;
	}

	
	/**
	 * 
	 * This method will set updated State in NFS Details response
	 * 
	 * @param nasDetails as param which contains qtree status
	 * @return it will return State updated value
	 */
	public State setUdpatedState(NasDetails nasDetails) {
		State state=new State();
		// The status is compared case-insensitively with each key's localized text. Online,
		// force-online and mixed give normal; offline and force-offline give alert. The reason is
		// the localized text, not the raw status.
		if(nasDetails.getQtreestatus().equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_ONLINE.localize()))
		{
			state.setType(State.StateType.normal.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_ONLINE.localize());
		}else if(nasDetails.getQtreestatus().equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_FORCE_ONLINE.localize()))
		{
			state.setType(State.StateType.normal.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_FORCE_ONLINE.localize());
		}else if(nasDetails.getQtreestatus().equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_MIXED.localize()))
		{
			state.setType(State.StateType.normal.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_MIXED.localize());
		}else if(nasDetails.getQtreestatus().equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_OFFLINE.localize()))
		{
			state.setType(State.StateType.alert.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_OFFLINE.localize());
		}else if(nasDetails.getQtreestatus().equalsIgnoreCase(MsgKey.DATASTORE_NFS_STATE_FORCE_OFFLINE.localize()))
		{
			state.setType(State.StateType.alert.toString());
			state.setReason(MsgKey.DATASTORE_NFS_STATE_FORCE_OFFLINE.localize());
		}
		else {
          state.setType(State.StateType.warning.toString());
		  state.setReason(MsgKey.DATASTORE_NFS_STATE_RESTRICTED.localize());
		}
		

		return state;
	}
	
	
	/**
	 * 
	 * This method will verify datastore name which is alredy exists for vsc and vp or not. If exists then it will get Datastore Moref
	 * 
	 * @param dsName name of the datastore to look up
	 * @param sessionId vSphere session id
	 * @return it will return Moref of Datastore if already exists
	 * @throws Exception
	 * 
	 */
	public String checkDatastoreNameExistsForVscAndVp(String dsName, String sessionId) throws Exception {
		logger.info("DatastoreUtil - checkDatastoreNameExistsForVscAndVp : execution started.");
		String dsMoref = null;
		try {

			// The caller's session id is sent as the vmware_soap_session cookie, so the lookup
			// reuses that vSphere session; only the service URL comes from the credential store.
			ServiceInstance si = new ServiceInstance(vSphereCredentialStore.getVSphereCredential().getServiceURL(),
					"vmware_soap_session=\"" + sessionId + "\"", false);

			Datastore ds = null;
			if (si != null) {

				Folder rootFolder = si.getRootFolder();
				if (rootFolder != null) {

					// Searches the whole inventory from the root folder for a Datastore with
					// exactly this name, yielding the first match or null.
					ds = (Datastore) new InventoryNavigator(rootFolder).searchManagedEntity("Datastore", dsName);
					logger.info("DatastoreUtil ds " + ds);
				}
			}
			// Returns the bare moref value such as datastore-2, or null when no datastore has that
			// name.
			if (ds != null && ds.getMOR() != null && ds.getMOR().get_value() != null) {
				dsMoref = ds.getMOR().get_value();
			}
			logger.info("DatastoreUtil - checkDatastoreNameExistsForVscAndVp : executed successfully.");
			return dsMoref;

		} catch (Exception e) {
			// Any failure is logged and rethrown unchanged.
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	
	/**
	 * This will return provisionable targets depending on session details
	 * 
	 * @param sessionId
	 * @return ProvisionableTargetsList
	 * @throws RemoteException
	 * @throws MalformedURLException
	 * @throws CredentialPersistenceException
	 */
	public ProvisionableTargetsList getProvisionableTargets(String sessionId)
			throws RemoteException, MalformedURLException, CredentialPersistenceException {

		logger.info("Invoking Rest API DatastoreUtil: getProvisionableTargets execution started.");

		ProvisionableTargetsList provisionableTargets = new ProvisionableTargetsList();

		List<DataCenter> datacenters = new ArrayList<>();

		// Shared across all datacenters: every host moref seen under a cluster is recorded here so
		// the standalone-host pass can skip it.
		List<String> duplicateHosts = new ArrayList<>();

		ServiceInstance si = new ServiceInstance(vSphereCredentialStore.getVSphereCredential().getServiceURL(),
				"vmware_soap_session=\"" + sessionId + "\"", false);

		Folder rootFolder = si.getRootFolder();

		ManagedEntity[] datacenterEntities = new InventoryNavigator(rootFolder).searchManagedEntities("Datacenter");
		logger.info("Found " + (datacenterEntities != null ? datacenterEntities.length : 0) + " datacenters");

		if (datacenterEntities != null) {
			for (ManagedEntity datacenter : datacenterEntities) {
				Datacenter dc = (Datacenter) datacenter;
				DataCenter dcenter = new DataCenter();
				logger.info("Datacenter: " + dc.getName());
				dcenter.setDatacenterName(dc.getName());
				dcenter.setDatacenterMoref(dc.getMOR().get_value());
				dcenter.setMorefType(dc.getMOR().getType());

				// The cluster pass must run before the host pass below, since it fills
				// duplicateHosts.
				ManagedEntity[] clusters = new InventoryNavigator(dc).searchManagedEntities("ClusterComputeResource");
				logger.info("Found " + (clusters != null ? clusters.length : 0) + " host clusters");

				List<HostCluster> hostClusters = new ArrayList<>();

				if (clusters != null) {

					for (ManagedEntity cluster : clusters) {
						ClusterComputeResource ccr = (ClusterComputeResource) cluster;
						logger.info("ClusterComputeResource: " + ccr.getName());
						HostCluster hostCluster = new HostCluster();
						hostCluster.setClusterName(ccr.getName());
						hostCluster.setClusterMoref(ccr.getMOR().get_value());
						hostCluster.setMorefType(ccr.getMOR().getType());

						HostSystem[] clusterHosts = ccr.getHosts();

						List<HostV2> childHosts = new ArrayList<>();

						for (HostSystem h : clusterHosts) {
							logger.info("child host: " + h.getName());

							HostV2 host = new HostV2();

							host.setHostName(h.getName());
							host.setHostMoref(h.getMOR().get_value());
							host.setMorefType(h.getMOR().getType());
							// Connection state is stored as its string form, and maintenance mode
							// is read straight from the runtime info.
							host.setHostConnectionState(h.getRuntime().getConnectionState().toString());
							host.setMaintainanceMode(h.getRuntime().inMaintenanceMode);
							childHosts.add(host);

							duplicateHosts.add(host.getHostMoref());

						}
						hostCluster.setHosts(childHosts);
						hostClusters.add(hostCluster);
						// The same cluster list is set on every iteration, so after the loop the
						// datacenter holds all its clusters; a datacenter with no clusters never
						// has setClusters called.
						dcenter.setClusters(hostClusters);

					}
				}
				// This search returns every host in the datacenter, clustered ones included, hence
				// the duplicate filter.
				ManagedEntity[] hostEntities = new InventoryNavigator(dc).searchManagedEntities("HostSystem");
				logger.info("Found " + (hostEntities != null ? hostEntities.length : 0) + " hosts");

				Set<HostV2> hosts = new HashSet<>();

				if (hostEntities != null) {
					for (ManagedEntity me : hostEntities) {
						HostSystem hs = (HostSystem) me;

						HostV2 hst = new HostV2();

						hst.setHostName(hs.getName());
						hst.setHostMoref(hs.getMOR().get_value());
						hst.setMorefType(hs.getMOR().getType());
						hst.setHostConnectionState(hs.getRuntime().getConnectionState().toString());
						hst.setMaintainanceMode(hs.getRuntime().inMaintenanceMode);

						// hosts already listed under a cluster are skipped
						if (!duplicateHosts.contains(hst.getHostMoref())) {
							hosts.add(hst);
						}

						logger.info("HostSystem: " + hs.getName() + " " + me.toString());
					}
				}
				// Holds only unclustered hosts, e.g. a datacenter with clustered host-1 and
				// standalone host-9 lists just host-9 here.
				dcenter.setHosts(hosts);
				datacenters.add(dcenter);
			}
		}
		provisionableTargets.setDataCenter(datacenters);

		logger.info("Invoking Rest API DatastoreUtil: getProvisionableTargets executed successfully.");
		return provisionableTargets;

	}
	

}
