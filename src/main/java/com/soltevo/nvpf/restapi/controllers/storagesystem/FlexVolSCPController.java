/*
 * Serves REST endpoints that list the flexible volumes of a storage server filtered by storage
 * capability profiles, and that create a volume for a named profile. Each handler first checks its
 * inputs. It then asks the injected service for known profiles or a single profile, and then for
 * the volumes of one server, cluster and protocol. It keeps only the volumes whose matching
 * profiles include a requested name or id, and copies them into a response model for that
 * endpoint. Failures leave as VscApiException or InvalidRequestException, each carrying an
 * application error code and a localized message, and handlers share nothing beyond the injected
 * service and the static logger.
 */
package com.soltevo.nvpf.restapi.controllers.storagesystem;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCP;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVolSCPResults;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.storagesystem.CreateFlexVolRequest;
import com.soltevo.nvpf.restapi.model.storagesystem.CreateFlexVolResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.FlexVolSCPListResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.FlexVolSCPListResponseObject;
import com.soltevo.nvpf.restapi.modelv2.Protocol;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.FlexVolDetails;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.FlexVolResponseV2;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.FlexVolSCPs;
import com.soltevo.nvpf.restapi.modelv2.storagesystem.FlexVolumeV2;
import com.soltevo.nvpf.restapi.util.FlexvolProtocol;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "Storage Systems", description = "APIs related to storage systems.")
public class FlexVolSCPController {
	
	/**
	 * Every handler delegates profile lookups, volume listings and volume creation to this
	 * injected service; it is the only instance field, so no request data is held between calls.
	 */
	@Autowired
	private KaminoApiService kaminoApiService;
	
	/**
	 * Static logger shared by all handlers: entry and success messages go to debug, while
	 * validation and remote failures go to error.
	 */
	private static Logger logger = Logger.getLogger(FlexVolSCPController.class.getName());
	
	/**
	 * API_1_0: Returns the FlexVols that match the given profile(s).
	 * 
	 * @param sessionId
	 * @param vServerName
	 * @param controllerIp
	 * @param protocol
	 * @param scpsList
	 * 
	 * @return the matching flex vols
	 * 
	 * @throws VscApiException
	 */
	@ApiOperation(value = "Retreives flexvols matching the given scp(s).", response = FlexVolSCPListResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/admin/storage-systems/provisioning/flex-vols", method = RequestMethod.GET)
	@ResponseBody 
	public FlexVolSCPListResponse getFlexVolMatchinSCPs(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value="vserver-name", required = true) String vServerName,
			@RequestHeader(value="cluster", required = true) String controllerIp,
			@RequestHeader(value="protocol", required = true) String protocol,
			@RequestHeader(value="scps", required = true) List<String> scpsList)
			throws VscApiException {
		// Logs the server, cluster and protocol values on entry; the session id and profile names
		// are not included in this line.
		logger.debug("REST API getFlexVolSCPList entered with: " + vServerName + ", " + controllerIp + ", " + protocol);
		
		FlexVolSCPResults results = null;
		FlexVolSCPListResponse response = new FlexVolSCPListResponse();
		List<FlexVolSCPListResponseObject> flexVolObjectsList = new ArrayList<FlexVolSCPListResponseObject>();
		
		// Per-volume flag, set when a requested name is found on the current volume and cleared
		// after each volume so that one volume's match never carries over to the next.
		boolean matchingScp = false;

		// Any ApiException from validation or from the service leaves this block as a
		// VscApiException with the same error code; any other exception becomes
		// FlexVolServerError.
		try {
			
			// Split the comma separated scp list
			if(CollectionUtils.isEmpty(scpsList) || StringUtils.isEmpty(scpsList.get(0))) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_SCP.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.FlexVolScpBlankError.errorCodeLevel(), msg);
			}
			List<String> scps = new ArrayList<String>();
			for (String scpsString : scpsList) {
				// Splits on commas and absorbs the whitespace around them, so "Gold , Silver"
				// gives "Gold" and "Silver". String.split drops trailing empty parts, so ", ,"
				// yields no names and the empty-list check below rejects it, while ",Gold" keeps
				// an empty first entry.
				String[] scpsStringArray = scpsString.split("\\s*,\\s*");
				scps.addAll(Arrays.asList(scpsStringArray));
			}
			
			// VservrName is null or empty
			if (vServerName == null || vServerName.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_VSERVERNAME.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolvServerBlankError.errorCodeLevel(), msg);
			} 
			
			// Controller is null or empty
			if (controllerIp == null || controllerIp.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_CLUSTERIP.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolClusterIPBlankError.errorCodeLevel(), msg);
			} 
			
			// Protocol is null or empty
			if (protocol == null || protocol.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_PROTOCOL.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolProtocolBlankError.errorCodeLevel(), msg);
			}
			
			// scps are null or empty
			if (scps == null || scps.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_SCP.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolScpBlankError.errorCodeLevel(), msg);
			}
			// The request passes this check if at least one name is non-empty, so ["", "Gold"]
			// goes on and the empty entry then faces the existence check like any other name.
			boolean isScpBlank = true;
			for(String scp : scps) {
				// scps are null or empty
				if (!scp.isEmpty()) {
					isScpBlank = false;
					break;
				}
			} 
			if(isScpBlank) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_SCP.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolScpBlankError.errorCodeLevel(), msg);
			}
			
			
			/*Checking SCP exist or not*/
			List<String> profilelist=kaminoApiService.getPolicies();
			//Removing "None"
			profilelist.remove("None"); 
			// The known names come from getPolicies with one "None" entry removed, so a request
			// naming "None" is reported as unknown. The set difference also collapses duplicates:
			// requested Gold, Silver, Gold against known Gold, Bronze leaves {Silver}, which is
			// placed in the error message.
			Collection<String> scpMatchingSet = new HashSet<String>(scps);
			scpMatchingSet.removeAll(profilelist);
			if(!scpMatchingSet.isEmpty() && null != scpMatchingSet) {
				String msg = MsgKey.FLEXVOL_SCP_INVALID_SCP.localize(scpMatchingSet);
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(), msg);
			}
			
			
			// Protocol is invalid
			if (!protocol.toUpperCase().equals(FlexvolProtocol.NFS.toString()) 
					&& !protocol.toUpperCase().equals(FlexvolProtocol.FCP.toString())
					&& !protocol.toUpperCase().equals(FlexvolProtocol.ISCSI.toString())) {
				// The request value is upper-cased before it is compared with the string forms of
				// the NFS, FCP and ISCSI constants, so "nfs" passes. This check runs after the
				// existence check, so a request with both a bad profile and a bad protocol reports
				// the profile error.
				String msg = MsgKey.FLEXVOL_SCP_INVALID_PROTOCOL.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolProtocolInvalidError.errorCodeLevel(), msg);
			}
			
			// The requested names are not passed to the service, and the protocol goes as sent,
			// not upper-cased; the requested names are applied only in the loop below.
			results = kaminoApiService.getFlexVolsSCPList(vServerName, controllerIp, protocol);
			FlexVolSCPListResponseObject fvResObj = null;
			// A null result or a null volume list skips the loop and leaves the response list
			// unset, and the empty-list check below then fails the request.
			if(null != results && null != results.getFlexVolScpResults()) {
				for(FlexVolSCP fvscp : results.getFlexVolScpResults()) {
					fvResObj = new FlexVolSCPListResponseObject();
					fvResObj.setFlexVolName(fvscp.getFlexVol().getName());
					logger.debug("Flex vol name: " + fvResObj.getFlexVolName());
					// Keep only the profiles of this flex vol that were requested
					List<DatastoreCapabilityProfile> matchingScpList = fvscp.getMatchingScpList();
					if(null != matchingScpList) { 
						// Keeps only the requested names among this volume's matching profiles.
						// For example, if Gold is requested and the volume matches Gold and
						// Bronze, the list becomes [Gold]; a volume that matches only Bronze gets
						// an empty list.
						List<String> matchingScpNames = new ArrayList<String>();
						for (DatastoreCapabilityProfile dscp : matchingScpList) {
							logger.debug("Adding to matching scp list: " + dscp.getName());
							if(scps.contains(dscp.getName())){
								matchingScpNames.add(dscp.getName());
							}
						}
						fvResObj.setMatchingScpList(matchingScpNames);
					}
					// Filtering the flexvol based on Matching SCPs request
					for(String scp: scps) {
						// The list holds only requested names, so any non-empty list produces a
						// match here, and a volume with an empty list is left out of the response.
						if (fvResObj.getMatchingScpList().contains(scp)) {
							matchingScp = true;
							break;
						}
					}
					if (matchingScp) {
						flexVolObjectsList.add(fvResObj); 
					}
					/* Reset the variable before processing next flex vol */
					matchingScp = false;	
				}
				response.setFlexVolScpResponseList(flexVolObjectsList);			
			}
			
			// An empty list, whether no volumes came back or none matched, ends the request with
			// the not-found message. It is thrown inside the try, so the catch clauses below
			// rethrow it as a new VscApiException.
			if (flexVolObjectsList.isEmpty()) {
				/* Reset the variable before returning error */
				matchingScp = false;	
				String msg = MsgKey.FLEXVOL_SCP_NOTFOUND.localize();
				throw new VscApiException(
						NvpfApplicationErrorCodes.FlexVolServerError.errorCodeLevel(), msg);
			}
			
		} catch (ApiException e) {
			// Keeps the error code and message from validation or the service, so a caller sees
			// SCPDoesNotExist, for example, instead of a generic server error.
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			// Any other failure, such as a failed service call, is reported as FlexVolServerError
			// with the underlying message.
			throw new VscApiException(
					NvpfApplicationErrorCodes.FlexVolServerError.errorCodeLevel(), e.getLocalizedMessage());
		}
		
		// Reached only when at least one volume matched; the localized success text is placed in
		// the response beside the list.
		String msg = MsgKey.FLEXVOL_SCP_SUCCESS.localize();
		logger.debug(msg);
		
		response.setResponseMessage(msg);
		return response;
	}
	
	//API2.0 v2
	@ApiOperation(value = "Retreives flexvols matching the given scp(s).", response = FlexVolSCPs.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/storage/flexvolumes", method = RequestMethod.GET)
	@ResponseBody 
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY") 
	public FlexVolSCPs getFlexVolMatchinSCPsV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestParam(name="vserver-name", required = true) String vServerName,
			@RequestParam(name="cluster", required = true) String controllerIp,
			@RequestParam(name="protocol", required = true) String protocol,
			@RequestParam(name="scps", required = true) List<String> scpsList)
			throws VscApiException {
		// Follows the 1.0 listing step by step, but the values come as query parameters and the
		// handler carries a PrivilegesValidator annotation for NETAPP_DATASTORE_MODIFY.
		logger.debug("REST API getFlexVolSCPList entered with: " + vServerName + ", " + controllerIp + ", " + protocol);
		
		FlexVolSCPResults results = null;
		FlexVolSCPs response = new FlexVolSCPs();
		List<FlexVolSCPListResponseObject> flexVolObjectsList = new ArrayList<FlexVolSCPListResponseObject>();
		
		boolean matchingScp = false;

		try {
			
			// Split the comma separated scp list
			if(CollectionUtils.isEmpty(scpsList) || StringUtils.isEmpty(scpsList.get(0))) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_SCP.localize();
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.FlexVolScpBlankError.errorCodeLevel(), msg);
			}
			List<String> scps = new ArrayList<String>();
			for (String scpsString : scpsList) {
				// Uses the same comma split as 1.0, so ", ," yields no names and is rejected by
				// the empty-list check.
				String[] scpsStringArray = scpsString.split("\\s*,\\s*");
				scps.addAll(Arrays.asList(scpsStringArray));
			}
			
			// VservrName is null or empty
			if (vServerName == null || vServerName.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_VSERVERNAME.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolvServerBlankError.errorCodeLevel(), msg);
			} 
			
			// Controller is null or empty
			if (controllerIp == null || controllerIp.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_CLUSTERIP.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolClusterIPBlankError.errorCodeLevel(), msg);
			} 
			
			// Protocol is null or empty
			if (protocol == null || protocol.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_PROTOCOL.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolProtocolBlankError.errorCodeLevel(), msg);
			}
			
			// scps are null or empty
			if (scps == null || scps.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_SCP.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolScpBlankError.errorCodeLevel(), msg);
			}
			// At least one non-empty name is needed; empty entries go on to the existence check.
			boolean isScpBlank = true;
			for(String scp : scps) {
				// scps are null or empty
				if (!scp.isEmpty()) {
					isScpBlank = false;
					break;
				}
			} 
			if(isScpBlank) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_SCP.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolScpBlankError.errorCodeLevel(), msg);
			}
			
			
			/*Checking SCP exist or not*/
			List<String> profilelist=kaminoApiService.getPolicies();
			//Removing "None"
			profilelist.remove("None"); 
			// Requested names missing from the known profiles, with "None" removed, fail with
			// SCPDoesNotExist and are listed in the message.
			Collection<String> scpMatchingSet = new HashSet<String>(scps);
			scpMatchingSet.removeAll(profilelist);
			if(!scpMatchingSet.isEmpty() && null != scpMatchingSet) {
				String msg = MsgKey.FLEXVOL_SCP_INVALID_SCP.localize(scpMatchingSet);
				logger.error(msg);
				throw new ApiException(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(), msg);
			}
			
			
			// Protocol is invalid
			if (!protocol.toUpperCase().equals(FlexvolProtocol.NFS.toString()) 
					&& !protocol.toUpperCase().equals(FlexvolProtocol.FCP.toString())
					&& !protocol.toUpperCase().equals(FlexvolProtocol.ISCSI.toString())) {
				String msg = MsgKey.FLEXVOL_SCP_INVALID_PROTOCOL.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolProtocolInvalidError.errorCodeLevel(), msg);
			}
			
			// Volumes are fetched for the protocol as sent; only the comparison above upper-cased
			// it.
			results = kaminoApiService.getFlexVolsSCPList(vServerName, controllerIp, protocol);
			FlexVolSCPListResponseObject fvResObj = null;
			if(null != results && null != results.getFlexVolScpResults()) {
				// Each volume keeps only the requested profile names and is listed if any remain,
				// with the flag reset per volume as in 1.0.
				for(FlexVolSCP fvscp : results.getFlexVolScpResults()) {
					fvResObj = new FlexVolSCPListResponseObject();
					fvResObj.setFlexVolName(fvscp.getFlexVol().getName());
					logger.debug("Flex vol name: " + fvResObj.getFlexVolName());
					// Keep only the profiles of this flex vol that were requested
					List<DatastoreCapabilityProfile> matchingScpList = fvscp.getMatchingScpList();
					if(null != matchingScpList) { 
						List<String> matchingScpNames = new ArrayList<String>();
						for (DatastoreCapabilityProfile dscp : matchingScpList) {
							logger.debug("Adding to matching scp list: " + dscp.getName());
							if(scps.contains(dscp.getName())){
								matchingScpNames.add(dscp.getName());
							}
						}
						fvResObj.setMatchingScpList(matchingScpNames);
					}
					// Filtering the flexvol based on Matching SCPs request
					for(String scp: scps) {
						if (fvResObj.getMatchingScpList().contains(scp)) {
							matchingScp = true;
							break;
						}
					}
					if (matchingScp) {
						flexVolObjectsList.add(fvResObj); 
					}
					/* Reset the variable before processing next flex vol */
					matchingScp = false;	
				}
				// Records and their count are set together, so numRecords always equals the list
				// size; neither is set when the service returned no volume list.
				response.setRecords(flexVolObjectsList);
				response.setNumRecords(flexVolObjectsList.size());
			}
			
			if (flexVolObjectsList.isEmpty()) {
				/* Reset the variable before returning error */
				matchingScp = false;	
				String msg = MsgKey.FLEXVOL_SCP_NOTFOUND.localize();
				throw new VscApiException(
						NvpfApplicationErrorCodes.FlexVolServerError.errorCodeLevel(), msg);
			}
			
		} catch (ApiException e) {
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (Exception e) {
			throw new VscApiException(
					NvpfApplicationErrorCodes.FlexVolServerError.errorCodeLevel(), e.getLocalizedMessage());
		}
		
		// The success text is only logged; unlike 1.0, no message field is set on the response.
		String msg = MsgKey.FLEXVOL_SCP_SUCCESS.localize();
		logger.debug(msg);
		
		return response;
	}
	
	/**
	 * API_1_0: Create's a FlexVol on the Storage System for the profile.
	 * 
	 * @param sessionId
	 * @param request
	 * 
	 * @return the created flex vol
	 * 
	 * @throws VscApiException
	 */
	@ApiOperation(value = "Create flexvol based on profile provided.", response = CreateFlexVolResponse.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/admin/storage-systems/provisioning/flex-vols", method = RequestMethod.POST)
	@ResponseBody 
	public CreateFlexVolResponse createFlexVolForGivenSCP(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody CreateFlexVolRequest  request)
			throws VscApiException {
		// Works in two phases: the profile named in the request body must exist before creation is
		// attempted, and only then is the volume created.
		logger.debug("REST API createFlexVolForGivenSCP entered");
		CreateFlexVolResponse response = new CreateFlexVolResponse();
		try {
			// A null profile and any ApiException from the lookup both end as
			// InvalidRequestException with SCPDoesNotExist and the same localized message.
			StorageCapabilityProfile profile = kaminoApiService.getProfileByName(request.getFlexibleVolume().getProfileName());
			if(Objects.isNull(profile)) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(),MsgKey.ERROR_RESTAPI_SCP_NAME_INVALID.localize());
			}
		}catch(ApiException e) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(),MsgKey.ERROR_RESTAPI_SCP_NAME_INVALID.localize());
		}
		
		try {
			// The session id is stored through setVcGuid on the VCenterInfo handed to the service.
			VCenterInfo vcIdentifier = new VCenterInfo();
			vcIdentifier.setVcGuid(sessionId);
			// Creates the volume on the server and cluster from the request body under a fixed
			// folder string, passing the request's volume spec through as given.
			FlexVolSCP flexVol = kaminoApiService.createFlexVolForStorageContainer(request.getvServerName(), request.getClusterIp(),
					"Folder:group-d1", request.getFlexibleVolume(), vcIdentifier);
			
			// The response combines the created volume and the cluster name from the service with
			// the server name echoed from the request.
			response.setVolume(flexVol.getFlexVol());
			response.setClusterName(flexVol.getClusterName());
			response.setvServerName(request.getvServerName());
			
			response.setResponseMessage(MsgKey.FLEXVOL_CREATED_SUCCESSFULLY.localize());
		}
		catch(Exception e) {
			// Any failure during creation or while filling the response becomes VSCApiException
			// with the underlying message, whatever its original type.
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}
		return response;	
	}
	
	
//API2.0 v2
	@ApiOperation(value = "Create flexvol based on profile provided.", response = FlexVolDetails.class,
			consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/storage/flexvolumes", method = RequestMethod.POST)
	@ResponseBody 
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY") 
	public FlexVolDetails createFlexVolForGivenSCPV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody CreateFlexVolRequest  request)
			throws VscApiException {
		// Uses the same profile check and creation as the 1.0 create, but returns FlexVolDetails
		// and only logs the success message.
		logger.debug("REST API createFlexVolForGivenSCP entered");
		FlexVolDetails response = new FlexVolDetails();
		try {
			StorageCapabilityProfile profile = kaminoApiService.getProfileByName(request.getFlexibleVolume().getProfileName());
			if(Objects.isNull(profile)) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(),MsgKey.ERROR_RESTAPI_SCP_NAME_INVALID.localize());
			}
		}catch(ApiException e) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel(),MsgKey.ERROR_RESTAPI_SCP_NAME_INVALID.localize());
		}
		
		try {
			VCenterInfo vcIdentifier = new VCenterInfo();
			// As in 1.0, the session id is passed to the service through setVcGuid.
			vcIdentifier.setVcGuid(sessionId);
			
			FlexVolSCP flexVol = kaminoApiService.createFlexVolForStorageContainer(request.getvServerName(), request.getClusterIp(),
					"Folder:group-d1", request.getFlexibleVolume(), vcIdentifier);
			
			response.setVolume(flexVol.getFlexVol());
			response.setClusterName(flexVol.getClusterName());
			response.setvServerName(request.getvServerName());
			
			// The success text is only logged, because FlexVolDetails gets no message field here.
			logger.debug(MsgKey.FLEXVOL_CREATED_SUCCESSFULLY.localize());
		}
		catch(Exception e) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
		}
		return response;	
	}
	
	/**
	 * API_2_0: Returns all FlexVols, or the FlexVols that match the given profile ids.
	 * 
	 * @param sessionId
	 * @param vServerName
	 * @param controllerIp
	 * @param protocol
	 * @param profileList
	 * 
	 * @return the matching flex vols
	 * @throws VscApiException
	 */
    @ApiOperation(value = "Get all flexvols", notes= "Get all flexvols or get all flexvols matching Storage Capability Profiles." +
    		"<br>Acceptable values for protocol are 'NFS', 'ISCSI' and 'FCP'." +
    		"profileIdList: This field takes list of SCP Id's.", 
    		response = FlexVolResponseV2.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-systems/provisioning/flex-vols", method = RequestMethod.GET)
    @ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
	public FlexVolResponseV2 getFlexVolMatchinSCPsV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestParam(name = "vserver-name", required = true) String vServerName,
			@RequestParam(name = "cluster-Ip", required = true) String controllerIp,
			@RequestParam(name = "protocol", required = true) Protocol protocol,
			@RequestParam(name = "profileIdList", required = false) List<Long> profileList)
			throws VscApiException {
		// Spring converts the protocol parameter to the Protocol enum before this body runs.
		// profileIdList is optional, and without it every returned volume is listed.
		FlexVolResponseV2 response = new FlexVolResponseV2();
		try {
			//Validate request
			if(StringUtils.isBlank(vServerName)) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_VSERVERNAME.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolvServerBlankError.errorCodeLevel(), msg);
			}
			
			if(StringUtils.isBlank(controllerIp)) {
				String msg = MsgKey.FLEXVOL_SCP_BLANK_CLUSTERIP.localize();
				logger.error(msg);
				throw new ApiException(
						NvpfApplicationErrorCodes.FlexVolClusterIPBlankError.errorCodeLevel(), msg);
			}
            
            // Fails for an unknown profile id
            if(CollectionUtils.isNotEmpty(profileList)) {
                // Each id is looked up only so that a failed lookup ends the request before
                // volumes are fetched; the returned profiles are not kept.
                for(Long profileId: profileList) {
                    kaminoApiService.getProfileById(profileId);
                }
            }

			// Passes the enum's string form to the same listing call that the name-based handlers
			// use.
			FlexVolSCPResults results = kaminoApiService.getFlexVolsSCPList(vServerName, controllerIp, protocol.toString());
			List<FlexVolumeV2> flexVolumeV2List = new ArrayList<FlexVolumeV2>();
            if(Objects.nonNull(results)) {
                 // With no ids given, every volume is listed and its matching profile list is left
                 // null.
                 if(CollectionUtils.isEmpty(profileList) && Objects.nonNull(results.getFlexVolScpResults())) {
                    for (FlexVolSCP volScp : results.getFlexVolScpResults()) {
                       List<DatastoreCapabilityProfile> scpList = null;
                           flexVolumeV2List.add(populateFlexVolFields(volScp, scpList));
                    }
                   
                } else if(Objects.nonNull(results.getFlexVolScpResults())) {
                    for (FlexVolSCP volScp : results.getFlexVolScpResults()) {
                       List<DatastoreCapabilityProfile> scpList = new ArrayList<>();
                            
                       // Keeps this volume's matching profiles whose id was requested. For
                       // example, with ids 3 and 7 and a volume matching profiles 3 and 5, scpList
                       // holds profile 3 and the volume is listed; a volume matching only 5 is
                       // dropped.
                       if(CollectionUtils.isNotEmpty(profileList) && Objects.nonNull(volScp.getMatchingScpList())) {
                            List<DatastoreCapabilityProfile> matchingProfile = volScp.getMatchingScpList();
                            for(DatastoreCapabilityProfile scp: matchingProfile) {
                                if(profileList.contains(scp.getId())) {
                                    scpList.add(scp);
                                }
                            }
                        }
                       if(CollectionUtils.isNotEmpty(scpList)) {
                            // Unlike the name-based handlers, full profile objects, not just
                            // names, go into the response.
                            flexVolumeV2List.add(populateFlexVolFields(volScp, scpList));
                        }
                }
            }
        }
			
			// Thrown inside the try, so it is handled by the catch clauses below before it leaves
			// the method.
			if (flexVolumeV2List.isEmpty()) {
				String msg = MsgKey.FLEXVOL_SCP_NOTFOUND.localize();
				throw new VscApiException(NvpfApplicationErrorCodes.FlexVolServerError.errorCodeLevel(), msg);
			} 
            response.setFlexVolumeV2List(flexVolumeV2List);
            return response;
		} catch(InvalidRequestException e) {
			logger.error("Exception in getFlexVolMatchinSCPsV2: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
			// Keeps the error code and puts the localized invalid-request text in front of the
			// original message.
			throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
		} catch (ApiException e) {
			logger.error("Exception in getFlexVolMatchinSCPsV2: " + e.getMessage());
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		} catch (RemoteAccessException e) {
			logger.error("Exception in getFlexVolMatchinSCPsV2: " + e.getMessage());
            // Spring remoting failures are reported under the RemoteException error code with
            // their own message.
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), e.getLocalizedMessage());
		} catch (Exception e) {
			// Failures reaching the remote service are reported as VP server errors
			if(e.getLocalizedMessage().contains("Could not access HTTP invoker remote service")
					|| e.getLocalizedMessage().contains("Could not send Message")) {
				// Exceptions whose message contains either phrase are reported as
				// VpServerException with a fixed localized message, and the original text is
				// dropped.
				logger.error("Exception in getFlexVolMatchinSCPsV2: " + MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
				throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), 
						 MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
			} else {
				// Any other exception keeps its message under FlexVolServerError.
				logger.error("Exception in getFlexVolMatchinSCPsV2: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.FlexVolServerError.errorCodeLevel(), e.getMessage());
        }
    }
	}
		
    /**
     * Copies the name, aggregate name, and available and total sizes of the service's volume into
     * a FlexVolumeV2 without unit conversion, and attaches scpList as given, which is null for the
     * unfiltered listing.
     */
    private FlexVolumeV2 populateFlexVolFields(FlexVolSCP volScp, List<DatastoreCapabilityProfile> scpList) {
		FlexVolumeV2 flexVolumeV2 = new FlexVolumeV2();
		FlexVol vol = volScp.getFlexVol();
		flexVolumeV2.setName(vol.getName());
		flexVolumeV2.setAggrName(vol.getAggrName());
		flexVolumeV2.setAvailableSizeInMB(vol.getSizeAvailable());
		flexVolumeV2.setTotalSizeInMB(vol.getSizeTotal());
		flexVolumeV2.setMatchingProfileList(scpList);
		return flexVolumeV2;
	}
}
