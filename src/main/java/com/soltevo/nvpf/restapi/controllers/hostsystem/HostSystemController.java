/*
 * Serves the 2.0 admin REST endpoints for ESXi hosts: switching a host's monitoring on or off,
 * reading full details for one or all hosts, returning recommended values per supported version,
 * listing hosts for a destination, and applying NFS, MPIO and adapter recommended settings. Each
 * handler takes a session id header and hands the work to injected services. hostApiService
 * supplies host lists and details and applies updates, while esxiUtil merges a Host with its
 * detail children into a HostFullDetails. Short morefs such as host-23 are turned into the stored
 * form before they are compared with morefs from getHostList. Failures are logged and rethrown as
 * VscApiException or InvalidRequestException, carrying an NvpfApplicationErrorCodes level and a
 * localized message.
 */
package com.soltevo.nvpf.restapi.controllers.hostsystem;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.HostApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.host.HostDetails;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.modelv2.host.HostListResponse;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.EsxiHostRecommendedValues;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostDetailsResponse;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostDetailsToHostFullDetailsTransformer;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostFullDetails;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostMonitoring;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.HostRecommendedValuesResponse;
import com.soltevo.nvpf.restapi.modelv2.hostsystem.UpdateHostRecommendedSettingsModel;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;
import com.soltevo.nvpf.restapi.util.ESXiUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The Class HostSystemController.
 * 
 */
@Controller
@Api(tags = "Esx Host", description = "API's related to ESX host.")
public class HostSystemController {

	/** The logger. */
	private static Logger logger = Logger.getLogger(HostSystemController.class);

	/**
	 * Supplies the host list and per-host details and performs the skip and settings updates;
	 * getRecommendedValues and getHosts do not use it.
	 */
	@Autowired
	protected HostApiService hostApiService;
	@Autowired
	protected ExoforceApiService exoforceApiService;
	
	/**
	 * Used by updateSkippedHost to turn any caught exception into the endpoint's error response.
	 */
	@Autowired
	protected ApiUtil apiUtil;
	
	/**
	 * Builds each HostFullDetails from a Host plus its detail children, and supplies the
	 * recommended values for a version string.
	 */
	@Autowired
	protected ESXiUtil esxiUtil;
	
	/**
	 * Source of the host list for getHosts, queried by destination moref, session id and optional
	 * protocol.
	 */
	@Autowired
	KaminoApiService kaminoService;
	
	/**
	 * getHosts checks this service first and refuses the request when the VP service is not
	 * enabled.
	 */
	@Autowired
	VasaRegistrationService vpApiService;
	
	/**
	 * Joined to a short moref with a colon, so host-23 becomes HostSystem:host-23, the form
	 * compared with getHostList morefs and passed to hostApiService.
	 */
	private final static String HOSTSYSTEM = "HostSystem";

	/**
	 * Builds a Host with the qualified moref and sets skipped from the disable-host-monitoring
	 * header, so true stops monitoring. The boolean returned by skipHost fills both
	 * hostMonitoringDisabled and the localized status message. Any exception, including the
	 * blank-moref one thrown here, goes to apiUtil.validateHostMonitoringOrThrowException; if that
	 * returns normally, the response is returned with whatever was set before the failure.
	 */
	@ApiOperation(value = "Enable/Disable ESX host monitoring", notes = "Enable or Disable ESX host monitoring.", response = HostMonitoring.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/esx/host-monitoring", method = RequestMethod.PUT)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
		public HostMonitoring updateSkippedHost(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "host-moref", required = true) String hostmoref,
			@RequestHeader(value = "disable-host-monitoring", required = true) boolean disableHostMonitoring)
			throws InvalidRequestException, VscApiException, ApiException {
		logger.info("Calling Rest API: getSkippedHost.");
		HostMonitoring hostMonitoringResponse = new HostMonitoring();
		try {
			Host host = new Host();
			// isBlank rejects null, empty and whitespace-only values before the prefix is added,
			// so a bare "HostSystem:" moref never reaches skipHost.
			if (StringUtils.isBlank(hostmoref)) {
				throw new VscApiException(
						NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(),
						MsgKey.HOSTSYSTEM_MOREF_NULL_VALUE.localize(hostmoref));
			} else {
				host.setMoref(HOSTSYSTEM + ":" + hostmoref);
			}
			host.setSkipped(disableHostMonitoring);
			boolean result = hostApiService.skipHost(host);
			hostMonitoringResponse.setHostMonitoringDisabled(result);
			hostMonitoringResponse.setResponseMessage(MsgKey.HOSTSYSTEM_MONITORING_STATUS_UPDATE.localize(result));
			logger.debug("get responce of host :" + hostMonitoringResponse);
		} catch (Exception e) {
		    apiUtil.validateHostMonitoringOrThrowException(e);
		}
		return hostMonitoringResponse;
	}

	/**
	 * With a blank moref, returns full details for every host from getHostList. Otherwise it
	 * returns details only for hosts whose moref equals the prefixed request value. Each included
	 * host costs one getHostDetails call, whose children esxiUtil merges with the Host.
	 */
	@ApiOperation(value = "Host Details Response.", notes = "This API will list the Host details based on host-moref."
			+ "If the host-moref is not passed,it will list the details of all the hosts."
			+ "<br> Example for passing moref: host-23", response = HostDetailsResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/esx/host-details", method = RequestMethod.GET)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public HostDetailsResponse getFullHostDetails(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestParam(value = "moref", required = false) String moRef) throws InvalidSessionException,
			VscApiException {
		final HostDetailsResponse response = new HostDetailsResponse();
		HostFullDetails hostFullDetail = new HostFullDetails();
		try {
			logger.debug("Retrieving Esxi Host data.");
			List<Host> hosts = new ArrayList<Host>();
			List<HostDetails> hostdetails = new ArrayList<HostDetails>();
			List<HostFullDetails> hostFullDetails = new ArrayList<>();
			// Set only inside the loops, so the not-found error fires when no host matched and
			// also when getHostList returns an empty list in the list-all case.
			boolean hostExists = false;

			hosts = hostApiService.getHostList();
			if (StringUtils.isBlank(moRef)) {
				for (Host host : hosts) {
					hostExists = true;
					hostdetails = hostApiService.getHostDetails(host.getMoref()).getChildren();
					hostFullDetail = esxiUtil.setHostDetails(host, hostdetails);
					hostFullDetails.add(hostFullDetail);
				}
			} else {
				// A caller passes host-23 but stored morefs read HostSystem:host-23, so equals
				// would never match without the prefix. Reassigning moRef also makes
				// getHostDetails receive the qualified form.
				moRef = HOSTSYSTEM + ":" + moRef;
				for (Host host : hosts) {
					// The loop keeps going after a match, so each list entry with an equal moref
					// adds its own details entry.
					if (host.getMoref().equals(moRef)) {
						hostExists = true;
						hostdetails = hostApiService.getHostDetails(moRef).getChildren();
						hostFullDetail = esxiUtil.setHostDetails(host, hostdetails);
						hostFullDetails.add(hostFullDetail);
					}
				}
			}
			if (!hostExists) {
				logger.error("Failed to find matching host for the specified host-moref.");
				throw new VscApiException(NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(),
						MsgKey.HOSTSYSTEM_SKIPHOST_NOT_FOUND.localize());
			}

			response.setHostFullDetails(hostFullDetails);// return the HostFullDetails
			response.setResponseMessage(MsgKey.HOSTSYSTEM_DETAILS_RETRIEVAL_SUCCESS.localize());
			logger.debug("Successfully retrieved Esxi Host's data: " + response);
			return response;
		} catch (Exception e) {
			logger.error("Error occured while retrieving Esxi Host details.", e);
			throw new VscApiException(NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(),
					e.getLocalizedMessage());
		}

	}

	/**
	 * With no version, returns two entries, 6.5.0 then 6.7.0. With exactly one of those strings it
	 * returns one entry. Any other value, such as 6.7 or 7.0.0, raises GetRecommendedHostSettings
	 * with the unsupported-version message. The match is exact and case-sensitive.
	 */
	@ApiOperation(value = "Netapp Recommended values for EsxiHost Response.", notes = "This API will suggest the NetApp recommended values for the esxi host."
			+ "<br>The supported versions are "+ HostSystemConstant.VERSION_650 +" and "+ HostSystemConstant.VERSION_670
			+ " <br>Example:<br>"
			+ "version:6.5.0",

              response = HostRecommendedValuesResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/host-recommended-values", method = RequestMethod.GET)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public HostRecommendedValuesResponse getRecommendedValues(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestParam(value = "version", required = false) String version)
			throws InvalidSessionException, VscApiException {
		HostRecommendedValuesResponse response = new HostRecommendedValuesResponse();
		
		List<EsxiHostRecommendedValues> esxiHostRecommendedValues = new ArrayList<>();
		EsxiHostRecommendedValues esxHostRecommendedValue = new EsxiHostRecommendedValues();
	
		if (StringUtils.isBlank(version)) {
			esxHostRecommendedValue = esxiUtil.getEsxiHostRecommendedValues(HostSystemConstant.VERSION_650);
			esxiHostRecommendedValues.add(esxHostRecommendedValue);
			esxHostRecommendedValue = esxiUtil.getEsxiHostRecommendedValues(HostSystemConstant.VERSION_670);
			esxiHostRecommendedValues.add(esxHostRecommendedValue);
		} else if (version.equals(HostSystemConstant.VERSION_670) || version.equals(HostSystemConstant.VERSION_650)) {
			esxHostRecommendedValue = esxiUtil.getEsxiHostRecommendedValues(version);
			esxiHostRecommendedValues.add(esxHostRecommendedValue);
		} else {
			throw new VscApiException(NvpfApplicationErrorCodes.GetRecommendedHostSettings.errorCodeLevel(),
					MsgKey.HOSTSYSTEM_DETAILS_UNSUPPORTED_VERSION.localize());
		}
		response.setEsxHostRecommendedValues(esxiHostRecommendedValues);
		response.setResponseMessage(MsgKey.HOSTSYSTEM_DETAILS_RETRIEVAL_SUCCESS.localize());
		return response;
	}

	/**
	 * Validates input before any remote call. An empty destination moref, or a protocol other than
	 * NFS, ISCSI or FCP, raises InvalidRequestException outside the try block, so those errors
	 * skip the remapping below. The host list comes from kaminoService only after vpApiService
	 * reports the VP service enabled.
	 */
	@ApiOperation(value = "Get list of ESXi hosts.", notes = "Get list of all incompatible"
			+ " and compatible hosts from the provided destination."
			+ " <br>Example formats for destination moref - "
			+ "<br> 1) Host moref 'host-{id}'"
			+ "<br>2) Datacenter moref 'datacenter-{id}'" + "<br>3) Cluster moref 'domain-{id}'", response = HostListResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/esxi/hosts", method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	@ResponseBody
	public HostListResponse getHosts(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "destination-moref", required = true) String destinationMoref,
			@RequestParam(value = "protocol", required = false) String protocol)
			throws VscApiException, InvalidRequestException {
		logger.info("REST API HostListResponse entered .");

		// isEmpty rather than isBlank, so only null or zero-length values are rejected here.
		if (StringUtils.isEmpty(destinationMoref)) {
			String msg = MsgKey.DESTINATION_MOREF_REQUIRED.localize();
			logger.debug(msg);
			throw new InvalidRequestException(
					NvpfApplicationErrorCodes.DestinationMorefRequired.errorCodeLevel(), msg);
		}
		List<String> validProtos = Arrays.asList("NFS", "ISCSI", "FCP");
		// Only this check upper-cases the protocol: nfs passes, but it reaches getVvolDsHosts
		// still lowercase. A null or empty protocol skips the check and is passed on as given.
		if (!StringUtils.isEmpty(protocol) && !validProtos.contains(protocol.toUpperCase())) {
			String msg = MsgKey.UNSUPPORTED_PROTOCOL_TYPE.localize();
			logger.debug(msg);
			throw new InvalidRequestException(
					NvpfApplicationErrorCodes.InvalidProtocolError.errorCodeLevel(), msg);
		}

		HostListResponse response = new HostListResponse();

		try {

			// Thrown inside the try, so it is caught below by the VscApiException branch and
			// rethrown with the same code and message.
			if (!vpApiService.isVpServiceEnabled()) {
				logger.error("An Exception occured while vpservice is not enabled");
				throw new VscApiException(NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel(),
						MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}
			
			// The destination moref is passed on as received, without the HostSystem prefix used
			// by the other endpoints.
			List<EsxHost> esxHosts = kaminoService.getVvolDsHosts(destinationMoref, sessionId, protocol);
			response.setHostList(esxHosts);
			
		} catch (Exception e) {
			// InvalidRequestException and VscApiException are rebuilt with their own code and
			// message, so the caller sees the same type. ApiException keeps its code but becomes a
			// VscApiException. Any other exception gets the GetHostDetails code, with its message
			// placed inside ESX_HOST_ACCESS_GENERIC_ERROR.
			if (e instanceof InvalidRequestException) {
				final InvalidRequestException invalid = (InvalidRequestException) e;
				logger.error("InvalidRequestException in getHosts: "
						+ MsgKey.INVALID_REQUEST.localize() + invalid.getErrorCode());
				throw new InvalidRequestException(invalid.getErrorCode(),
						invalid.getErrorMessage());
			} else if (e instanceof VscApiException) {
				final VscApiException api = (VscApiException) e;
				logger.error("VscApiException in getHosts: " + api.getErrorMessage());
				throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
			} else if (e instanceof ApiException) {
				final ApiException api = (ApiException) e;
				logger.error("ApiException in getHosts: " + api.getLocalizedMessage());
				throw new VscApiException(api.getErrorCode(), api.getLocalizedMessage());
			} else {
				logger.error("General Exception in getHosts: " + e.getMessage(), e);
				throw new VscApiException(
						NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(),
						MsgKey.ESX_HOST_ACCESS_GENERIC_ERROR.localize(e.getMessage()));
			}
		}

		logger.info("REST API getHosts: executed successfully.");

		return response;
	}
	
	/**
	 * Applies the chosen setting groups to each requested host and returns those hosts' refreshed
	 * full details. A host from getHostList is processed only if its moref is in the qualified
	 * request list and its monitor status is not "unknown". For each match, the NFS, MPIO and
	 * adapter updates run in that order, each only when its flag is set. Details are read after
	 * the updates so the response reflects them.
	 */
	@ApiOperation(value = "Update HBA, MPIO and NFS recommended values for the requested Esxi host(s).", 
			notes = "This API will update the ESX host(s) recommended settings like NFS ,MPIO Settings,HBA/CNA adapter Settings."
					+ " Example for passing moref: host-23", response = HostDetailsResponse.class, 
					consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/esxi-hosts/settings", method = RequestMethod.PUT)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_ESX_RECOMMENDED_SETTINGS")
	public HostDetailsResponse updateHostRecommendedSettings(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody(required = true) UpdateHostRecommendedSettingsModel reqModel) throws InvalidSessionException,
			VscApiException {
		final HostDetailsResponse response = new HostDetailsResponse();
		HostDetailsToHostFullDetailsTransformer detailsToFullDetailsTransformer = new HostDetailsToHostFullDetailsTransformer();

		logger.debug("Calling HostSystemController#updateHostRecommendedSettings()");
		try {
			// Runs inside the try, so its VscApiException is caught below and rebuilt with the
			// same code and message.
			validateUpdateHostRecommendedSettingsParams(reqModel);
			List<String> hostsMoref = new ArrayList<>();
			for (String str : reqModel.getHostMorefs()) {
				// Qualifying before the host loop lets contains compare request morefs with
				// host.getMoref() directly. A failure here ends the request before any host is
				// changed.
				str = DatastoreUtil.fullyQualifyMorefWithException(str);
				hostsMoref.add(str);
			}
			List<HostDetails> hostdetails = new ArrayList<HostDetails>();
			List<HostFullDetails> hostFullDetails = new ArrayList<>();
			HostFullDetails hostFullDetail = new HostFullDetails();

			List<Host> hosts = hostApiService.getHostList();
			for (Host host : hosts) {
				// Requested hosts with status "unknown" are left out without notice. Requesting
				// host-1 and host-2 when host-2 is unknown updates and returns only host-1.
				// getMonitorStatus must be non-null, or equals throws and the exception is not
				// caught here.
				if ((!host.getMonitorStatus().equals("unknown") && hostsMoref.contains(host.getMoref()))) {

					// The three flags are independent. With all of them false, matched hosts are
					// still re-read and returned unchanged.
					if (reqModel.isNfsSettings()) {
						logger.debug("Updating NFS settings");
						hostApiService.updateHostNfsSettings(host);
					}

					if (reqModel.isMpioSettings()) {
						logger.debug("Updating MPIO settings");
						hostApiService.updateHostMpioSettings(host);
					}

					if (reqModel.isAdapterSettings()) {
						logger.debug("Updating HBA/CNA settings");
						hostApiService.updateHostHbaSettings(host);
					}

					// Read after the updates, so the returned details show the values just
					// applied.
					hostdetails = hostApiService.getHostDetails(host.getMoref()).getChildren();
					hostFullDetail = esxiUtil.setHostDetails(host, hostdetails);
					hostFullDetails.add(hostFullDetail);
				}
			}

			// Raised only when no requested moref matched a host with a known status, so a partly
			// matching request succeeds with just the matched subset.
			if (CollectionUtils.isEmpty(hostFullDetails)) {
				logger.error("Could not find any ESX host for a given moref.");
				throw new VscApiException(NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(),
						MsgKey.HOSTSYSTEM_DETAILS_RETRIEVAL_ERROR.localize());
			}

			response.setHostFullDetails(hostFullDetails);// return the HostFullDetails
			response.setResponseMessage(MsgKey.HOSTSYSTEM_DETAILS_RETRIEVAL_SUCCESS.localize());
			logger.debug("Successfully retrieved ESXi host(s) details");
			return response;
		} catch (InvalidRequestException ie) {
			logger.error("InvalidRequestException in updateHostRecommendedSettings() "
					+ MsgKey.INVALID_REQUEST.localize() + ie.getErrorCode());
			throw new InvalidRequestException(ie.getErrorCode(),
					MsgKey.INVALID_REQUEST.localize() + ie.getErrorMessage());
		} catch (ApiException ae) {
			logger.error("ApiException in updateHostRecommendedSettings() " + ae.getLocalizedMessage());
			throw new VscApiException(ae.getErrorCode(), ae.getLocalizedMessage());
		} catch (VscApiException ve) {
			logger.error("Error occured while retrieving Esxi Host details in updateHostRecommendedSettings()");
			throw new VscApiException(ve.getErrorCode(), ve.getLocalizedMessage());
		}
	}

	/**
	 * Rejects a null body with the InvalidInputError code. A hostMorefs list that
	 * CollectionUtils.isEmpty reports empty is rejected with HostMorefCannotBeBlank. Individual
	 * entries in the list are not checked here.
	 */
	private void validateUpdateHostRecommendedSettingsParams(UpdateHostRecommendedSettingsModel reqModel)
			throws VscApiException {
		if (reqModel == null) {
			logger.error(MsgKey.REST_REQUEST_NULL);
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidInputError.errorCodeLevel(),
					MsgKey.REST_REQUEST_NULL.localize());
		}
		if (CollectionUtils.isEmpty(reqModel.getHostMorefs())) {
			logger.error(MsgKey.HOSTSYSTEM_MOREF_NULL_VALUE.localize());
			throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(),
					MsgKey.HOSTSYSTEM_MOREF_NULL_VALUE.localize());
		}
	}

}
