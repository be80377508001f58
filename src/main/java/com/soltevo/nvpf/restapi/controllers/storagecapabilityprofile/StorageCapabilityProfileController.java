/*
 * Serves REST endpoints that create, update, clone, list, fetch and delete storage capability
 * profiles, in a /1.0 family and a /2.0 family that largely mirror each other. Each handler builds
 * or looks up a profile, hands it to kaminoService for the real work, and turns any failure into
 * the exception types the REST layer maps to error responses. Every /2.0 route asks vpApiService
 * whether its service is enabled before any service lookup and throws VscApiException if it is
 * not; /1.0 routes skip that check. Every delete route ends in deleteSCPByNameOrId, which refuses
 * to delete a profile still tied to datastores or volumes. The controller keeps no per-request
 * state; its three injected collaborators are shared by all calls.
 */
package com.soltevo.nvpf.restapi.controllers.storagecapabilityprofile;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.datastore.provisioning.StorageCapabilityProfile;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.exception.SCPException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.CloneStorageCapabilitiyProfileRequest;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.CloneStorageCapabilitiyProfileResponse;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.DeleteSCPResponse;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.EditStorageCapabilityProfileRequest;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.EditStorageCapabilityResponse;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.ProfileNameListResponse;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.StorageCapabilitiyProfileRequest;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.StorageCapabilitiyProfileResponse;
import com.soltevo.nvpf.restapi.model.storagecapabilityprofile.StorageCapabilityListResponse;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.CloneStorageCapabilitiyProfileV2Request;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.ModifyStorageCapabilitiyProfileV2Request;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.SCPStatus;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.StorageCapabilitiyProfileV2Request;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.StorageCapabilityListResponseV2;
import com.soltevo.nvpf.restapi.modelv2.storagecapabilityprofile.StorageCapabilityProfiles;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.SCPUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Swagger groups every endpoint here under one tag. The session-id header is required on each
 * route, but only getSCPListByDataStoreMoref reads it in its body. /2.0 routes carry a
 * PrivilegesValidator key, a write key on POST, PUT and DELETE and a view key on GET; among /1.0
 * routes only the clone route carries one.
 */
@Controller
@Api(tags = "Storage Capability Profile", description = "APIs related to Storage capability profile.")
public class StorageCapabilityProfileController {

    /**
     * Backend for every profile operation: create, update, clone, list, lookup by name or id,
     * impact checks and delete. Each handler catches the ApiException it throws and rewraps it.
     */
    @Autowired
    KaminoApiService kaminoService;

    /**
     * Only isVpServiceEnabled is called on it here, and that call gates every /2.0 route.
     */
    @Autowired
    VasaRegistrationService vpApiService;

    /**
     * Validation helpers used by the handlers whose bodies carry StorageCapabilityProfile. The
     * StorageCapabilityProfileV2 handlers validate through SCPUtil instead.
     */
    @Autowired
    protected ApiUtil apiUtil;

    private static Logger logger = Logger.getLogger(StorageCapabilityProfileController.class);

    /**
     * Creates a profile and returns it wrapped with a localized success message. The session
     * header is accepted but not read.
     */
    @ApiOperation(value = "Create a storage capability profile. ", response = StorageCapabilitiyProfileResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/storage-capabilities", method = RequestMethod.POST)
    public @ResponseBody VscApiResponse createStorageCapabilityProfile(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
                                                                       @RequestBody StorageCapabilitiyProfileRequest storageCapabilitiyProfileRequest)
            throws SCPException, InvalidRequestException, VscApiException {

        logger.debug("Calling Rest API: createStorageCapabilityProfile.");
        StorageCapabilitiyProfileResponse storageCapabilitiyProfileResponse = new StorageCapabilitiyProfileResponse();

        try {

            logger.debug("createStorageCapabilityProfile: Validating request parameters.");
            // Validation runs before the profile is built. A failure surfaces as
            // InvalidRequestException and is rethrown below with its error code kept and the
            // INVALID_REQUEST text put in front of its message.
            apiUtil.validateRequestParameters(storageCapabilitiyProfileRequest);

            // A fresh object is built instead of forwarding the request, so only name, description
            // and capabilities reach the service.
            StorageCapabilityProfile profile = new StorageCapabilityProfile();
            profile.setName(storageCapabilitiyProfileRequest.getName());
            profile.setDescription(storageCapabilitiyProfileRequest.getDescription());
            profile.setCapabilities(storageCapabilitiyProfileRequest.getCapabilities());
            // The response holds the service's returned profile, not the local one, so whatever
            // the service sets on it is what the caller sees. A null return makes getName below
            // throw NullPointerException, which is reported as an invalid create request.
            StorageCapabilityProfile capabilityProfile = kaminoService.createStorageCapabilityProfile(profile);
            storageCapabilitiyProfileResponse.setDatastoreCapabilityProfile(capabilityProfile);
            storageCapabilitiyProfileResponse.setResponseMessage(MsgKey.SCP_CREATE_SUCCESS.localize(capabilityProfile.getName()));

        } catch (InvalidRequestException e) {
            logger.error("Exception in createStorageCapabilityProfile: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (ApiException e) {
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            // Translation of service errors is delegated to StringUtil.scpExceptionTypes; this
            // branch adds no throw of its own.
            StringUtil.scpExceptionTypes(e);
        } catch (RemoteAccessException e) {
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            // Remoting failures keep their own message but take the RemoteException code.
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), e.getLocalizedMessage());
        } catch (NullPointerException e) {
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            // Any NullPointerException in the try block, whether from the request or from a null
            // service result, gets the create-request error code and a fixed message. The original
            // message is only logged.
            throw new VscApiException(NvpfApplicationErrorCodes.ScpCreateProfileInvalidRequest.errorCodeLevel(),MsgKey.SCP_CREATE_REQUEST_ERROR.localize());
        } catch (Exception e) {
            // Remaining failures are sorted by message text. Either remoting phrase is treated as
            // the remote service being unreachable and gets the VpServerException code with a
            // fixed message. Anything else gets the generic code with SCP_CREATE_ERROR before the
            // cause's message. The test is a case-sensitive substring match, so a reworded message
            // falls to the generic branch.
            if (e.getLocalizedMessage().contains("Could not access HTTP invoker remote service")
                    || e.getLocalizedMessage().contains("Could not send Message")) {
                logger.error("Exception in createStorageCapabilityProfile: " + MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
            }
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), MsgKey.SCP_CREATE_ERROR.localize() + e.getMessage());
        }
        logger.debug("REST API createStorageCapabilityProfile: executed successfully.");
        return storageCapabilitiyProfileResponse;
    }

    /**
     * Same build-and-create flow as the /1.0 create, but it returns the bare profile instead of a
     * wrapper and only logs the success message. It overloads the admin
     * createStorageCapabilityProfileV2: Java tells them apart by request type and Spring by route.
     */
    @ApiOperation(value = "Create a storage capability profile. ", response = StorageCapabilityProfile.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/storage/capability-profiles", method = RequestMethod.POST)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody StorageCapabilityProfile createStorageCapabilityProfileV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody StorageCapabilitiyProfileRequest storageCapabilitiyProfileRequest)
            throws SCPException, InvalidRequestException, VscApiException {

        logger.debug("Calling Rest API: createStorageCapabilityProfile.");
        StorageCapabilityProfile capabilityProfile = null;
        try {
            // The service check comes before validation, so a request to a disabled service is
            // refused whatever its body holds.
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            logger.debug("createStorageCapabilityProfile: Validating request parameters.");
            apiUtil.validateRequestParameters(storageCapabilitiyProfileRequest);

            StorageCapabilityProfile profile = new StorageCapabilityProfile();
            profile.setName(storageCapabilitiyProfileRequest.getName());
            profile.setDescription(storageCapabilitiyProfileRequest.getDescription());
            profile.setCapabilities(storageCapabilitiyProfileRequest.getCapabilities());
            // Stays null until this call returns. The same null-result path as the /1.0 create
            // applies to the getName call on the next line.
            capabilityProfile = kaminoService.createStorageCapabilityProfile(profile);
            logger.debug(MsgKey.SCP_CREATE_SUCCESS.localize(capabilityProfile.getName()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in createStorageCapabilityProfile: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (ApiException e) {
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            StringUtil.scpExceptionTypes(e);
        } catch (RemoteAccessException e) {
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), e.getLocalizedMessage());
        } catch (NullPointerException e) {
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.ScpCreateProfileInvalidRequest.errorCodeLevel(),MsgKey.SCP_CREATE_REQUEST_ERROR.localize());
        } catch (Exception e) {
            if (e.getLocalizedMessage().contains("Could not access HTTP invoker remote service")
                    || e.getLocalizedMessage().contains("Could not send Message")) {
                logger.error("Exception in createStorageCapabilityProfile: " + MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
            }
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), MsgKey.SCP_CREATE_ERROR.localize() + e.getMessage());
        }
        logger.debug("REST API createStorageCapabilityProfile: executed successfully.");
        return capabilityProfile;
    }

    @ApiOperation(value = "Update storage capability profile. ", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/storage-capabilities", method = RequestMethod.PUT)
    public @ResponseBody VscApiResponse updateStorageCapabilityProfile(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @Validated @RequestBody EditStorageCapabilityProfileRequest editSCPRequest)
            throws SCPException, InvalidRequestException, VscApiException {

        logger.info("Calling Rest API: updateStorageCapabilityProfile.");

        try {

            // Both a missing body and a body without scp are rejected here, before any profile
            // field is read, so profile below is never null.
            if (Objects.isNull(editSCPRequest) || Objects.isNull(editSCPRequest.getScp())) {
                logger.debug("Encountered an InvalidRequestException : Rest request body found to be null which is not supported");
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        MsgKey.REST_REQUEST_NULL.localize());
            }

            StorageCapabilityProfile profile = editSCPRequest.getScp();

            // The required-name check runs first. The length guard below repeats an empty-or-null
            // test so that it only measures a name that is present.
            apiUtil.validateRequiredStringOrThrowException("Profile Name", profile.getName());

            // Validating profile name length, should not be more than 45
            if (StringUtil.notEmptyOrNull(profile.getName()) && profile.getName().length() > 45) {
                // A 45-character name passes. A 46-character one is rejected here with the
                // max-length code, before the service is called.
                throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateNameMaxLengthException.errorCodeLevel(),
                        MsgKey.SCP_CREATE_MAX_LENGTH_ERROR.localize());
            }

            EditStorageCapabilityResponse editSCPResponse = new EditStorageCapabilityResponse();

            // The profile itself tells the service which stored profile to change. Nothing from
            // the call is used, and success is assumed whenever it returns without throwing.
            kaminoService.updateDatastoreCapabilityProfile(profile);

            editSCPResponse.setResponseMessage(MsgKey.SCP_UPDATE_SUCCESS.localize(profile.getName()));
            logger.info("updateStorageCapabilityProfile completed successfully");
            return editSCPResponse;

        } catch (ApiException ex) {
            logger.debug("Encountered an APIException : " + ex.getMessage());
            // A missing profile becomes ResourceNotFoundException carrying the same code widened
            // to Long. Any other service error becomes SCPException with the service's code and
            // message.
            if (ex.getErrorCode() == NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()) {
                throw new ResourceNotFoundException(Long.valueOf(ex.getErrorCode()), ex.getLocalizedMessage());
            }
            throw new SCPException(ex.getErrorCode(), ex.getMessage());
        } catch (InvalidRequestException e) {
            logger.debug("Encountered an InvalidRequestException : " + e.getMessage());
            // Both the null-body error and the name errors land here. They are rethrown with the
            // general InvalidRequestException code, and only their localized message is kept.
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    e.getLocalizedMessage());
        } catch (Exception e) {
            logger.debug("Encountered an Exception : " + e.getMessage());
            // Anything else, remoting failures included, becomes VscApiException with the generic
            // code. Unlike the create handlers, no message-text sorting happens here.
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
    }

    @ApiOperation(value = "Update storage capability profile. ", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/storage/capability-profiles", method = RequestMethod.PUT)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    @ResponseStatus(HttpStatus.OK)
    public void updateStorageCapabilityProfileV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @Validated @RequestBody EditStorageCapabilityProfileRequest editSCPRequest)
            throws SCPException, InvalidRequestException, VscApiException {

        logger.info("Calling Rest API: updateStorageCapabilityProfile.");

        try {
            // Checked before the body, so a disabled service is reported even when the body is
            // null.
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }

            if (Objects.isNull(editSCPRequest) || Objects.isNull(editSCPRequest.getScp())) {
                logger.debug("Encountered an InvalidRequestException : Rest request body found to be null which is not supported");
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        MsgKey.REST_REQUEST_NULL.localize());
            }

            StorageCapabilityProfile profile = editSCPRequest.getScp();

            apiUtil.validateRequiredStringOrThrowException("Profile Name", profile.getName());

            // Validating profile name length, should not be more than 45
            if (StringUtil.notEmptyOrNull(profile.getName()) && profile.getName().length() > 45) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.ScpCreateNameMaxLengthException.errorCodeLevel(),
                        MsgKey.SCP_CREATE_MAX_LENGTH_ERROR.localize());
            }

            // As in the /1.0 update, the call's outcome is judged only by whether it throws.
            kaminoService.updateDatastoreCapabilityProfile(profile);

            logger.debug(MsgKey.SCP_UPDATE_SUCCESS.localize(profile.getName()));
            logger.info("updateStorageCapabilityProfile completed successfully");
        } catch (ApiException ex) {
            logger.debug("Encountered an APIException : " + ex.getMessage());
            // Error mapping matches the /1.0 update exactly, so both routes give callers the same
            // codes for the same failures.
            if (ex.getErrorCode() == NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()) {
                throw new ResourceNotFoundException(Long.valueOf(ex.getErrorCode()), ex.getLocalizedMessage());
            }
            throw new SCPException(ex.getErrorCode(), ex.getMessage());
        } catch (InvalidRequestException e) {
            logger.debug("Encountered an InvalidRequestException : " + e.getMessage());
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    e.getLocalizedMessage());
        } catch (Exception e) {
            logger.debug("Encountered an Exception : " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
    }

    /**
     * Looks the name up first so that an unknown name reports not-found, then delegates to
     * deleteSCPByNameOrId with the same string.
     */
    @ApiOperation(value = "Delete a Storage Capability Profile by name. ", response = DeleteSCPResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/storage-capabilities", method = RequestMethod.DELETE)
    public @ResponseBody DeleteSCPResponse deleteSCProfileByName(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "profile-name", required = true) String profileName) throws VscApiException {

        // Check if SCP name exists in Kamino DB's SCP table
        try {
            // Called only for its exception: the returned profile is discarded.
            kaminoService.getProfileByName(profileName);
        } catch (ApiException e) {
            logger.debug("Exception occured while deleting SCP. " + e.getMessage());
            // Every ApiException from the lookup, whatever its code, is reported as not-found with
            // the service's code and message.
            throw new ResourceNotFoundException(Long.valueOf(e.getErrorCode()), e.getLocalizedMessage());
        }

        return deleteSCPByNameOrId(profileName);
    }

    /**
     * /2.0/admin twin of deleteSCProfileByName, with the service check first and a write
     * privilege. Both name routes take the name from the profile-name header, not from the path or
     * a query parameter.
     */
    @ApiOperation(value = "Delete a Storage Capability Profile by name.", notes = "Delete a Storage Capability Profile by name.", response = DeleteSCPResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile", method = RequestMethod.DELETE)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody DeleteSCPResponse deleteSCProfileByNameV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "profile-name", required = true) String profileName) throws VscApiException {

        // Check if SCP name exists in Kamino DB's SCP table
        try {
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            kaminoService.getProfileByName(profileName);
        } catch (ApiException e) {
            logger.debug("Exception occured while deleting SCP. " + e.getMessage());
            throw new ResourceNotFoundException(Long.valueOf(e.getErrorCode()), e.getLocalizedMessage());
        }

        return deleteSCPByNameOrId(profileName);
    }

    /**
     * Checks that the id exists, then deletes through the shared helper. Both a null lookup result
     * and an ApiException count as not-found.
     */
    @ApiOperation(value = "Delete storage capability profile by Id. ", response = DeleteSCPResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/storage-capabilities/{id}", method = RequestMethod.DELETE)
    public @ResponseBody DeleteSCPResponse deleteSCProfileById(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable("id") Long profileId) throws VscApiException {
        try {

            StorageCapabilityProfile profile = null;

            profile = kaminoService.getProfileById(profileId);

            // getProfileById may return null instead of throwing. That case gets the
            // SCPDoesNotExist code and the invalid-id message.
            if (Objects.isNull(profile)) {
                logger.debug("Exception occured while deleting SCP.");
                throw new ResourceNotFoundException(Long.valueOf(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()),
                        MsgKey.ERROR_RESTAPI_SCP_ID_INVALID.localize());
            }
        } catch (ApiException e) {
            logger.debug("Exception occured while deleting SCP. " + e.getMessage());
            throw new ResourceNotFoundException(Long.valueOf(e.getErrorCode()), e.getLocalizedMessage());
        }
        // String.valueOf gives the Long's decimal form, e.g. id 12 becomes "12". The helper, and
        // the service calls it makes, therefore receive a name or an id as plain text through the
        // same parameter.
        return deleteSCPByNameOrId(String.valueOf(profileId));
    }

    /**
     * /2.0/storage delete with the same checks and delete step as deleteSCProfileByIdV2. The
     * response is cut down to an SCPStatus holding only the deleted flag, and the success message
     * is dropped.
     */
    @ApiOperation(value = "Delete storage capability profile by Id. ", response = SCPStatus.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/storage/capability-profiles/{id}", method = RequestMethod.DELETE)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody SCPStatus deleteSCProfileV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable("id") Long profileId) throws VscApiException {
        try {

            StorageCapabilityProfile profile = null;

            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }

            // Null result and ApiException are both turned into not-found, as in the /1.0 delete
            // by id.
            profile = kaminoService.getProfileById(profileId);

            if (Objects.isNull(profile)) {
                logger.debug("Exception occured while deleting SCP.");
                throw new ResourceNotFoundException(Long.valueOf(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()),
                        MsgKey.ERROR_RESTAPI_SCP_ID_INVALID.localize());
            }
        } catch (ApiException e) {
            logger.debug("Exception occured while deleting SCP. " + e.getMessage());
            throw new ResourceNotFoundException(Long.valueOf(e.getErrorCode()), e.getLocalizedMessage());
        }
        // Only the helper's deleted flag is passed on to the caller.
        DeleteSCPResponse deleteSCPResponse = deleteSCPByNameOrId(String.valueOf(profileId));
        SCPStatus status = new SCPStatus();
        status.setProfiledeleted(deleteSCPResponse.isProfiledeleted());
        return status;
    }

    /**
     * /2.0/admin twin of deleteSCProfileV2 that returns the full DeleteSCPResponse, message
     * included.
     */
    @ApiOperation(value = "Delete storage capability profile by Id.", notes = "Delete storage capability profile by Id.", response = DeleteSCPResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile/{id}", method = RequestMethod.DELETE)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody DeleteSCPResponse deleteSCProfileByIdV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable("id") Long profileId) throws VscApiException {
        try {
            StorageCapabilityProfile profile = null;
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }

            // Existence is confirmed before the helper runs, so the helper's impact checks only
            // ever see an id that resolved to a profile.
            profile = kaminoService.getProfileById(profileId);

            if (Objects.isNull(profile)) {
                logger.debug("Exception occured while deleting SCP.");
                throw new ResourceNotFoundException(Long.valueOf(NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()),
                        MsgKey.ERROR_RESTAPI_SCP_ID_INVALID.localize());
            }
        } catch (ApiException e) {
            logger.debug("Exception occured while deleting SCP. " + e.getMessage());
            throw new ResourceNotFoundException(Long.valueOf(e.getErrorCode()), e.getLocalizedMessage());
        }
        return deleteSCPByNameOrId(String.valueOf(profileId));
    }

    /**
     * Shared delete step for all delete routes. It asks the service for datastores, then volumes,
     * linked to the given name or id, and throws at the first non-empty list. The delete call
     * therefore runs only when both lists are null or empty. The service's boolean result is
     * copied into the response as is, and the success message is set whatever that value is.
     */
    private DeleteSCPResponse deleteSCPByNameOrId(String profileNameOrId) throws VscApiException, ResourceNotFoundException {
        DeleteSCPResponse response = new DeleteSCPResponse();

        try {

            // Verify if any Datastore is associated with this SCP
            String[] impactedDatastores = kaminoService.getListOfImpactedDatastores(profileNameOrId);

            // ArrayUtils.isEmpty treats null and a zero-length array alike, so either one means no
            // datastore uses the profile.
            if (!ArrayUtils.isEmpty(impactedDatastores)) {

                // Datastore names are joined with commas, e.g. ds1 and ds2 give "ds1,ds2". The
                // logged text adds the corrective-action sentence. The thrown exception carries
                // only the first sentence, under the SCPAssociatedToDatastore code.
                String errMsg = MsgKey.ERROR_RESTAPI_SCP_DELETE_PROFILE_USED_BY_DATASTORE
                        .localize(StringUtils.join(impactedDatastores, ",")) +
                        MsgKey.ERROR_RESTAPI_SCP_DELETE_PROFILE_USED_BY_DATASTORE_CORRECTIVE_ACTION.localize();
                logger.debug("Exception occured while deleting SCP." + errMsg);
                throw new VscApiException(NvpfApplicationErrorCodes.SCPAssociatedToDatastore.errorCodeLevel(),
                        MsgKey.ERROR_RESTAPI_SCP_DELETE_PROFILE_USED_BY_DATASTORE
                                .localize(StringUtils.join(impactedDatastores, ",")));
            }

            // Verify if any Volume is associated with this SCP
            String[] impactedVolumes = kaminoService.getListOfImpactedVolumes(profileNameOrId);

            // Checked only after the datastore test passes, so a profile used by both datastores
            // and volumes reports only its datastores. The same split between log and exception
            // text applies, under the SCPAssociatedToVolume code.
            if (!ArrayUtils.isEmpty(impactedVolumes)) {
                String errMsg = MsgKey.ERROR_RESTAPI_SCP_DELETE_PROFILE_USED_BY_VOLUME
                        .localize(StringUtils.join(impactedVolumes, ",")) +
                        MsgKey.ERROR_RESTAPI_SCP_DELETE_PROFILE_USED_BY_VOLUME_CORRECTIVE_ACTION.localize();
                logger.debug("Exception occured while deleting SCP. " + errMsg);
                throw new VscApiException(NvpfApplicationErrorCodes.SCPAssociatedToVolume.errorCodeLevel(),
                        MsgKey.ERROR_RESTAPI_SCP_DELETE_PROFILE_USED_BY_VOLUME
                                .localize(StringUtils.join(impactedVolumes, ",")));
            }

            // Reached only when neither list named anything, so the service is never asked to
            // delete a profile still in use.
            response.setProfiledeleted(kaminoService.deleteStorageCapabilityProfile(profileNameOrId));
            response.setResponseMessage(MsgKey.ERROR_RESTAPI_SCP_DELETED_SUCCESSFULLY.localize());

        } catch (ApiException e) {
            // Service errors from the impact lookups or the delete become VscApiException with the
            // generic code and the service's message.
            logger.debug("Exception occured while deleting SCP. " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * Returns profile names from getPolicies with the entry "None" taken out. The service's list
     * is changed in place and returned.
     */
    @ApiOperation(value = "List storage capability profile names. ", response = ProfileNameListResponse.class, produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/storage-capabilities/profile-names", method = RequestMethod.GET)
    public @ResponseBody ProfileNameListResponse profileList(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws VscApiException {
        ProfileNameListResponse response = new ProfileNameListResponse();
        try {
            List<String> profilelist = kaminoService.getPolicies();
            // List.remove(Object) drops only the first element equal to "None", e.g. [None, Gold,
            // None] becomes [Gold, None]. A list without it is left unchanged.
            profilelist.remove("None");
            response.setProfileNameList(profilelist);
            response.setResponseMessage(MsgKey.ERROR_RESTAPI_SCP_NAMES_LISTED_SUCCESSFULLY.localize());

        } catch (ApiException e) {
            logger.debug("Exception occured while listing SCP. " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;

    }

    /**
     * /2.0/admin twin of profileList, behind the service check and a view privilege. The names
     * returned and the "None" removal are the same.
     */
    @ApiOperation(value = "List storage capability profile names.", notes = "List storage capability profile names.", response = ProfileNameListResponse.class, produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile/profile-names", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_VIEW")
    public @ResponseBody ProfileNameListResponse profileListV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws VscApiException {
        ProfileNameListResponse response = new ProfileNameListResponse();
        try {
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            List<String> profilelist = kaminoService.getPolicies();
            profilelist.remove("None");
            response.setProfileNameList(profilelist);
            response.setResponseMessage(MsgKey.ERROR_RESTAPI_SCP_NAMES_LISTED_SUCCESSFULLY.localize());

        } catch (ApiException e) {
            logger.debug("Exception occured while listing SCP. " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;

    }

    /**
     * Lists every profile with a record count and a success message.
     */
    @ApiOperation(value = "List all storage capability profile details.", response = StorageCapabilityListResponse.class, produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/storage-capabilities", method = RequestMethod.GET)
    public @ResponseBody StorageCapabilityListResponse storageCapabilityProfileList(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws VscApiException {
        StorageCapabilityListResponse response = new StorageCapabilityListResponse();

        // This empty list is replaced by the service result before it is read.
        List<StorageCapabilityProfile> profileList = new ArrayList<StorageCapabilityProfile>();
        try {

            profileList = kaminoService.storageCapabilityProfileList();

            // When the service returns null, neither the count nor the list is set, but the
            // success message still is. Otherwise the count is the size as a string, e.g. 3
            // profiles give "3".
            if (profileList != null) {
                response.setNumOfRecords(String.valueOf(profileList.size()));
                response.setStorageCapabilityList(profileList);
            }
            response.setResponseMessage(MsgKey.ERROR_RESTAPI_SCP_LISTED_SUCCESSFULLY.localize());

        } catch (ApiException e) {
            logger.debug("Exception occured while listing SCP. " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;

    }

    /**
     * Same listing under /2.0/storage, returned as StorageCapabilityProfiles with numRecords and
     * records; the success message is only logged. It is one of three
     * storageCapabilityProfileListV2 overloads, told apart by their parameter lists.
     */
    @ApiOperation(value = "List all storage capability profile details.", response = StorageCapabilityProfiles.class, produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/storage/capability-profiles", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_VIEW")
    public @ResponseBody StorageCapabilityProfiles storageCapabilityProfileListV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws VscApiException {
        StorageCapabilityProfiles response = new StorageCapabilityProfiles();

        List<StorageCapabilityProfile> profileList = new ArrayList<StorageCapabilityProfile>();
        try {

            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            profileList = kaminoService.storageCapabilityProfileList();

            if (profileList != null) {
                response.setNumRecords(String.valueOf(profileList.size()));
                response.setRecords(profileList);
            }
            logger.debug(MsgKey.ERROR_RESTAPI_SCP_LISTED_SUCCESSFULLY.localize());

        } catch (ApiException e) {
            logger.debug("Exception occured while listing SCP. " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;

    }

    /**
     * Lists StorageCapabilityProfileV2 records, optionally filtered on migration. With isMigrated
     * absent, every profile is returned; otherwise only profiles whose isMigratedProfile equals
     * it.
     */
    @ApiOperation(value = "List all storage capability profile details.", notes = "List all storage capability profile details.", response = StorageCapabilityListResponseV2.class, responseContainer = "List", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_VIEW")
    public @ResponseBody StorageCapabilityListResponseV2 storageCapabilityProfileListV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId, @RequestParam(value = "isMigrated", required = false) Boolean isMigrated)
            throws VscApiException {
        StorageCapabilityListResponseV2 response = new StorageCapabilityListResponseV2();

        List<StorageCapabilityProfileV2> profileList = new ArrayList<StorageCapabilityProfileV2>();
        try {
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            // The full list is fetched, and filtering happens here rather than in the service.
            profileList = kaminoService.storageCapabilityProfileListV2();
            List<StorageCapabilityProfileV2> filteredProfileList = new ArrayList<StorageCapabilityProfileV2>();

            // Example: of three profiles, one is migrated. isMigrated=true keeps 1,
            // isMigrated=false keeps 2, and no parameter keeps all 3. The service's order is
            // preserved.
            for (int i = 0; i < profileList.size(); i++) {
                StorageCapabilityProfileV2 obj = profileList.get(i);
                if (Objects.nonNull(isMigrated)) {
                    if (isMigrated.booleanValue() == obj.isMigratedProfile()) {
                        filteredProfileList.add(obj);
                    }
                } else {
                    filteredProfileList.add(obj);
                }
            }

            if (filteredProfileList != null) {
                // Count and list both come from the filtered list, so numOfRecords reflects the
                // filter, e.g. "2" in the false case above.
                response.setNumOfRecords(String.valueOf(filteredProfileList.size()));
                response.setStorageCapabilityList(filteredProfileList);
            }
            response.setResponseMessage(MsgKey.ERROR_RESTAPI_SCP_LISTED_SUCCESSFULLY.localize());

        } catch (ApiException e) {
            logger.debug("Exception occured while listing SCP. " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
        return response;

    }

    /**
     * Returns the service's profile for the id, inside a response with a fetched message. Unlike
     * the delete routes, this route has no null check: the result is placed in the response as it
     * is.
     */
    @ApiOperation(value = "Get storage capability profile by Id. ", response = StorageCapabilitiyProfileResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/storage-capabilities/{id}", method = RequestMethod.GET)
    public @ResponseBody StorageCapabilitiyProfileResponse storageCapabilityProfileListById(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable("id") Long profileId) throws VscApiException {
        StorageCapabilitiyProfileResponse response = new StorageCapabilitiyProfileResponse();
        try {
            response.setDatastoreCapabilityProfile(kaminoService.getProfileById(profileId));
            response.setResponseMessage(MsgKey.ERROR_RESTAPI_SCP_FETCHED_SUCCESSFULLY.localize());
        } catch (ApiException e) {
            logger.debug("Exception occured while fetching SCP. " + e.getMessage());
            // Service errors keep their own code here instead of being mapped to the generic one.
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        }
        return response;

    }

    /**
     * Bare-profile form of storageCapabilityProfileListById, behind the service check and a view
     * privilege. The fetched message is only logged, and service errors keep their code.
     */
    @ApiOperation(value = "Get storage capability profile by Id. ", response = StorageCapabilityProfile.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/storage/capability-profiles/{id}", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_VIEW")
    public @ResponseBody StorageCapabilityProfile storageCapabilityProfileListV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable("id") Long profileId) throws VscApiException {
        StorageCapabilityProfile scp = null;
        try {
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            scp = kaminoService.getProfileById(profileId);
            logger.debug(MsgKey.ERROR_RESTAPI_SCP_FETCHED_SUCCESSFULLY.localize());
        } catch (ApiException e) {
            logger.debug("Exception occured while fetching SCP. " + e.getMessage());
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        }
        return scp;
    }

    /**
     * Copies the profile named by baseProfileName in the body, using the body's scp for the new
     * profile's settings. This /1.0 route carries a write privilege but, unlike /2.0 routes, has
     * no service check.
     */
    @ApiOperation(value = "Clone storage capability profile. ", response = CloneStorageCapabilitiyProfileResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/admin/storage-capabilities/clone", method = RequestMethod.POST)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody CloneStorageCapabilitiyProfileResponse cloneStorageCapabilityProfile(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody CloneStorageCapabilitiyProfileRequest cloneScpRequest)
            throws SCPException, InvalidRequestException, VscApiException {

        logger.debug("Calling Rest API: cloneStorageCapabilitiyProfileRequest.");
        CloneStorageCapabilitiyProfileResponse cloneScpResponse = new CloneStorageCapabilitiyProfileResponse();

        try {

            logger.debug("cloneStorageCapabilitiyProfileRequest: Validating request parameters.");

            // A null body makes this call throw NullPointerException, which is reported with the
            // clone-request error code.
            StorageCapabilityProfile profile = cloneScpRequest.getScp();

            // Both the base name and the new profile are validated before the service is called,
            // so an invalid request never reaches cloneStorageCapabilityProfile.
            apiUtil.validateRequiredStringOrThrowException("Base Profile Name", cloneScpRequest.getBaseProfileName());
            apiUtil.validateScpCloneParameters(profile);

            StorageCapabilityProfile capabilityProfile = kaminoService.cloneStorageCapabilityProfile(cloneScpRequest.getBaseProfileName(), profile);
            cloneScpResponse.setDatastoreCapabilityProfile(capabilityProfile);
            // The message names both the base profile and the clone as returned by the service.
            cloneScpResponse.setResponseMessage(MsgKey.SCP_CLONE_SUCCESS.localize(cloneScpRequest.getBaseProfileName(), capabilityProfile.getName()));

        } catch (InvalidRequestException e) {
            logger.error("Exception in cloneStorageCapabilityProfile: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (ApiException e) {
            logger.error("Exception in cloneStorageCapabilityProfile: " + e.getMessage());
            // An unknown base profile is reported as not-found. Other service errors go to
            // StringUtil.scpExceptionTypes, as in the create handlers.
            if (e.getErrorCode() == NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()) {
                throw new ResourceNotFoundException(Long.valueOf(e.getErrorCode()), e.getLocalizedMessage());
            }
            StringUtil.scpExceptionTypes(e);
        } catch (RemoteAccessException e) {
            logger.error("Exception in cloneStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), e.getLocalizedMessage());
        } catch (NullPointerException e) {
            logger.error("Exception in cloneStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.SCPCloneProfileInvalidRequest.errorCodeLevel(),MsgKey.SCP_CLONE_REQUEST_ERROR.localize());
        } catch (Exception e) {
            // Same message-text sorting as the create handlers, with SCP_CLONE_ERROR as the
            // generic prefix.
            if (e.getLocalizedMessage().contains("Could not access HTTP invoker remote service")
                    || e.getLocalizedMessage().contains("Could not send Message")) {
                logger.error("Exception in cloneStorageCapabilityProfile: " + MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
            }
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), MsgKey.SCP_CLONE_ERROR.localize() + e.getMessage());
        }
        return cloneScpResponse;
    }

    /**
     * /2.0/storage form of clone: the base profile name comes from the path segment, and any base
     * name in the body goes unused. The new profile's settings still come from the body's scp, and
     * the clone itself is returned instead of a wrapper.
     */
    @ApiOperation(value = "Clone storage capability profile. ", response = StorageCapabilityProfile.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/storage/capability-profiles/{base-profile-name}", method = RequestMethod.POST)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody StorageCapabilityProfile cloneStorageCapabilityProfileV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId, @RequestBody CloneStorageCapabilitiyProfileRequest cloneScpRequest, @PathVariable(name = "base-profile-name") String baseProfileName)
            throws SCPException, InvalidRequestException, VscApiException {

        logger.debug("Calling Rest API: cloneStorageCapabilitiyProfileRequest.");
        StorageCapabilityProfile capabilityProfile = null;
        try {
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            logger.debug("cloneStorageCapabilitiyProfileRequest: Validating request parameters.");

            StorageCapabilityProfile profile = cloneScpRequest.getScp();

            // Validates the path value, not cloneScpRequest.getBaseProfileName().
            apiUtil.validateRequiredStringOrThrowException("Base Profile Name", baseProfileName);
            apiUtil.validateScpCloneParameters(profile);

            // Stays null if any step before it throws. On success it holds the service's clone,
            // which is logged by name and returned.
            capabilityProfile = kaminoService.cloneStorageCapabilityProfile(baseProfileName, profile);
            logger.debug(MsgKey.SCP_CLONE_SUCCESS.localize(baseProfileName, capabilityProfile.getName()));

        } catch (InvalidRequestException e) {
            logger.error("Exception in cloneStorageCapabilityProfile: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (ApiException e) {
            logger.error("Exception in cloneStorageCapabilityProfile: " + e.getMessage());
            if (e.getErrorCode() == NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()) {
                throw new ResourceNotFoundException(Long.valueOf(e.getErrorCode()), e.getLocalizedMessage());
            }
            StringUtil.scpExceptionTypes(e);
        } catch (RemoteAccessException e) {
            logger.error("Exception in cloneStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), e.getLocalizedMessage());
        } catch (NullPointerException e) {
            logger.error("Exception in cloneStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.SCPCloneProfileInvalidRequest.errorCodeLevel(),
                    MsgKey.SCP_CLONE_REQUEST_ERROR.localize());
        } catch (Exception e) {
            if (e.getLocalizedMessage().contains("Could not access HTTP invoker remote service")
                    || e.getLocalizedMessage().contains("Could not send Message")) {
                logger.error("Exception in cloneStorageCapabilityProfile: " + MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
            }
            logger.error("Exception in createStorageCapabilityProfile: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(),
                    MsgKey.SCP_CLONE_ERROR.localize() + e.getMessage());
        }
        return capabilityProfile;
    }

    /**
     * Returns the profiles the service offers for the datastore named by datastoreMoref. The list
     * and its count are wrapped in a StorageCapabilityListResponseV2.
     */
    @ApiOperation(value = "Get default SCP list for a datastore.", notes = "This API gets elligible SCP list such that one among this can be assigned as default SCP for a given datastore.", response = StorageCapabilityListResponseV2.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile/scpList", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_VIEW")
    public @ResponseBody StorageCapabilityListResponseV2 getSCPListByDataStoreMoref(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId, @RequestParam(value = "datastore-moref", required = true) String datastoreMoref)
            throws VscApiException {
        logger.info("REST API getSCPListByDataStoreMoref() entered.");
        StorageCapabilityListResponseV2 scpListByMorefResponse = new StorageCapabilityListResponseV2();
        List<StorageCapabilityProfileV2> scpV2List = new ArrayList<StorageCapabilityProfileV2>();
        try {
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            // The session id is stored as vcGuid on a fresh VCenterInfo, which is then passed to
            // the service alongside datastoreMoref.
            VCenterInfo vCenterInfo = new VCenterInfo();
            vCenterInfo.setVcGuid(sessionId);
            // Spring already rejects a missing datastore-moref parameter because it is required.
            // This check catches one that is present but blank, such as an empty or
            // whitespace-only value.
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }

            scpV2List = kaminoService.getSCPListByDataStoreMoref(datastoreMoref, vCenterInfo);

            // The list is set even when it is empty, but the count only when it has at least one
            // element, so an empty result leaves numOfRecords unset.
            scpListByMorefResponse.setStorageCapabilityList(scpV2List);

            if (CollectionUtils.isNotEmpty(scpV2List)) {
                scpListByMorefResponse.setNumOfRecords(String.valueOf(scpV2List.size()));
            }
        } catch (ApiException apie) {
            logger.error(apie.getLocalizedMessage());
            // Service errors keep their own code and message.
            throw new VscApiException(apie.getErrorCode(), apie.getLocalizedMessage());
        } catch (Exception e) {
            // Errors thrown above, such as the disabled-service and blank-parameter ones, keep
            // their code and message when they reach this block. Remoting and null-pointer
            // failures get their own codes, and anything else gets the list-by-datastore code with
            // the cause's message.
            if (e instanceof VscApiException) {
                VscApiException vscApiException = (VscApiException) e;
                logger.error("VscApiException in getSCPListByDataStoreMoref() " + vscApiException.getErrorMessage());
                throw new VscApiException(vscApiException.getErrorCode(), vscApiException.getErrorMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getSCPListByDataStoreMoref() " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(),
                        remote.getLocalizedMessage());
            } else if (e instanceof NullPointerException) {
                logger.error("NullPointerException in getSCPListByDataStoreMoref() " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetScpListByDataStoreMorefError.errorCodeLevel(),
                        MsgKey.SCPLIST_MOREF_ERROR.localize("Null Pointer exception"));
            } else {
                logger.error("General Exception in getSCPListByDataStoreMoref() " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetScpListByDataStoreMorefError.errorCodeLevel(),
                        MsgKey.SCPLIST_MOREF_ERROR.localize(e.getMessage()));

            }

        }
        // Logged only on the normal path, since every catch branch throws.
        logger.info(MsgKey.SCPLIST_MOREF_SUCCESS.localize(datastoreMoref));
        logger.info("REST API getSCPListByDataStoreMoref() executed successfully.");
        return scpListByMorefResponse;
    }

    /**
     * Creates a profile from a StorageCapabilitiyProfileV2Request, checked by SCPUtil rather than
     * apiUtil. Returns the service's StorageCapabilityProfileV2, which replaces the empty preset
     * response on success.
     */
    @ApiOperation(value = "Create a storage capability profile.", notes = "Create a storage capability profile."
            + "<br>Acceptable values for 'platformType' are FAS and AFF."
            + "<br>Acceptable values for 'spaceEfficiency' are Thin and Thick."
            + "<br>Acceptable values for 'tieringPolicy' are NONE,SNAPSHOT and AUTO."
            + "<br>Acceptable values for 'adaptiveQos' are  VALUE,PERFORMANCE and EXTREME."
            + "<br>Acceptable values for 'type' are NONE, QOS and ADAPTIVE_QOS."
            , response = StorageCapabilityProfileV2.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile", method = RequestMethod.POST)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody StorageCapabilityProfileV2 createStorageCapabilityProfileV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody StorageCapabilitiyProfileV2Request request) throws SCPException, InvalidRequestException, VscApiException {

        logger.debug("Calling Rest API: createStorageCapabilityProfileV2.");
        StorageCapabilityProfileV2 response = new StorageCapabilityProfileV2();
        try {

            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            // Validating the Parameters

            SCPUtil.validateCreateSCPV2Params(request);

            StorageCapabilityProfileV2 profile = new StorageCapabilityProfileV2();
            // As with the /1.0 create, a fresh object is built, so only name, description and
            // capabilities reach the service.
            profile.setName(request.getName());
            profile.setDescription(request.getDescription());
            profile.setCapabilities(request.getCapabilities());
            // Exceptions from this call go through the same translation chain as the /1.0 create,
            // with createStorageCapabilityProfileV2 in the log lines.
            response = kaminoService.createStorageCapabilityProfileV2(profile);

        } catch (InvalidRequestException e) {
            logger.error("Exception in createStorageCapabilityProfileV2: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (ApiException e) {
            logger.error("Exception in createStorageCapabilityProfileV2: " + e.getMessage());
            StringUtil.scpExceptionTypes(e);
        } catch (RemoteAccessException e) {
            logger.error("Exception in createStorageCapabilityProfileV2: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), e.getLocalizedMessage());
        } catch (NullPointerException e) {
            logger.error("Exception in createStorageCapabilityProfileV2: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.ScpCreateProfileInvalidRequest.errorCodeLevel(),MsgKey.SCP_CREATE_REQUEST_ERROR.localize());
        } catch (Exception e) {
            if (e.getLocalizedMessage().contains("Could not access HTTP invoker remote service")
                    || e.getLocalizedMessage().contains("Could not send Message")) {
                logger.error("Exception in createStorageCapabilityProfileV2: " + MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
            }
            logger.error("Exception in createStorageCapabilityProfileV2: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), MsgKey.SCP_CREATE_ERROR.localize() + e.getMessage());
        }
        logger.debug("REST API createStorageCapabilityProfileV2: executed successfully.");
        return response;
    }

    /**
     * Copies a profile chosen by base profile id. The base is fetched with getProfileByIdV2, and
     * SCPUtil.validateCloneSCPV2Params checks the request against it. Only baseProfile is then
     * handed to cloneStorageCapabilityProfileV2; the request itself is never passed to the
     * service.
     */
    @ApiOperation(value = "Clone storage capability profile.", notes = "Clone storage capability profile."
            + "<br>Acceptable values for 'platformType' are FAS and AFF."
            + "<br>Acceptable values for 'spaceEfficiency' are Thin and Thick."
            + "<br>Acceptable values for 'tieringPolicy' are NONE,SNAPSHOT and AUTO."
            + "<br>Acceptable values for 'adaptiveQos' are  VALUE,PERFORMANCE and EXTREME."
            + "<br>Acceptable values for 'type' are NONE, QOS and ADAPTIVE_QOS."
            , response = StorageCapabilityProfileV2.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile/clone", method = RequestMethod.POST)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody StorageCapabilityProfileV2 cloneStorageCapabilityProfileV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestBody CloneStorageCapabilitiyProfileV2Request cloneScpRequest)
            throws SCPException, InvalidRequestException, VscApiException {

        logger.debug("Calling Rest API: cloneStorageCapabilityProfileV2.");
        StorageCapabilityProfileV2 capabilityProfile = new StorageCapabilityProfileV2();
        try {

            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }

            // The fetch comes before validation. If it fails with SCPDoesNotExist, the caller gets
            // not-found before any request field is checked.
            StorageCapabilityProfileV2 baseProfile = kaminoService.getProfileByIdV2(cloneScpRequest.getBaseProfileId());
            SCPUtil.validateCloneSCPV2Params(cloneScpRequest, baseProfile);

            // The preset empty profile is replaced by the service's clone, which becomes the
            // response body.
            capabilityProfile = kaminoService.cloneStorageCapabilityProfileV2(baseProfile);

        } catch (InvalidRequestException e) {
            logger.error("Exception in cloneStorageCapabilityProfileV2: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (ApiException e) {
            logger.error("Exception in cloneStorageCapabilityProfileV2: " + e.getMessage());
            // Same mapping as the other clone handlers: not-found for a missing base,
            // StringUtil.scpExceptionTypes for other service errors.
            if (e.getErrorCode() == NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()) {
                throw new ResourceNotFoundException(Long.valueOf(e.getErrorCode()), e.getLocalizedMessage());
            }
            StringUtil.scpExceptionTypes(e);
        } catch (RemoteAccessException e) {
            logger.error("Exception in cloneStorageCapabilityProfileV2: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), e.getLocalizedMessage());
        } catch (NullPointerException e) {
            logger.error("Exception in cloneStorageCapabilityProfileV2: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.SCPCloneProfileInvalidRequest.errorCodeLevel(),MsgKey.SCP_CLONE_REQUEST_ERROR.localize());
        } catch (Exception e) {
            if (e.getLocalizedMessage().contains("Could not access HTTP invoker remote service")
                    || e.getLocalizedMessage().contains("Could not send Message")) {
                logger.error("Exception in cloneStorageCapabilityProfileV2: " + MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
            }
            logger.error("Exception in cloneStorageCapabilityProfileV2: " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), MsgKey.SCP_CLONE_ERROR.localize() + e.getMessage());
        }
        return capabilityProfile;
    }

    /**
     * Fetches a StorageCapabilityProfileV2 by id, behind the service check and a view privilege.
     * Service errors keep their own code and message.
     */
    @ApiOperation(value = "Get storage capability profile by Id. ", notes = "Get storage capability profile by Id.", response = StorageCapabilityProfileV2.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile/{id}", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_VIEW")
    public @ResponseBody StorageCapabilityProfileV2 storageCapabilityProfileListByIdV2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @PathVariable("id") Long profileId) throws VscApiException {
        StorageCapabilityProfileV2 response = new StorageCapabilityProfileV2();
        try {
            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }
            // The preset empty profile is replaced by the service's result, whatever that is.
            response = kaminoService.getProfileByIdV2(profileId);
        } catch (ApiException e) {
            logger.debug("Exception occured while fetching SCP. " + e.getMessage());
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        }
        return response;

    }

    /**
     * Updates a profile by id. The stored profile is fetched, SCPUtil.validateModifySCPV2Params
     * checks the request against it, and that stored profile object, not the request, is sent to
     * updateDatastoreCapabilityProfileV2. The service's returned profile is the response body.
     */
    @ApiOperation(value = "Update storage capability profile. ", notes = "Update storage capability profile."
            + "<br>Acceptable values for 'platformType' are FAS and AFF."
            + "<br>Acceptable values for 'spaceEfficiency' are Thin and Thick."
            + "<br>Acceptable values for 'tieringPolicy' are NONE,SNAPSHOT and AUTO."
            + "<br>Acceptable values for 'adaptiveQos' are  VALUE,PERFORMANCE and EXTREME."
            + "<br>Acceptable values for 'type' are NONE, QOS and ADAPTIVE_QOS."
            , response = StorageCapabilityProfileV2.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/storage-capability-profile", method = RequestMethod.PUT)
    @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
    public @ResponseBody StorageCapabilityProfileV2 modifyStorageCapabilityProfilev2(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @Validated @RequestBody ModifyStorageCapabilitiyProfileV2Request request)
            throws SCPException, InvalidRequestException, VscApiException {

        logger.info("Calling Rest API: modifyStorageCapabilityProfilev2.");
        try {

            if (!vpApiService.isVpServiceEnabled()) {
                logger.error("An Exception occured while vpservice is not enabled");
                throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),
                        MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
            }

            // Fetching first means a missing id can raise SCPDoesNotExist before validation, which
            // becomes not-found below.
            StorageCapabilityProfileV2 profile = kaminoService.getProfileByIdV2(request.getId());
            SCPUtil.validateModifySCPV2Params(request, profile);

            new EditStorageCapabilityResponse();

            // Only the fetched, validated profile reaches the service; the request object stays
            // inside this handler.
            StorageCapabilityProfileV2 response = kaminoService.updateDatastoreCapabilityProfileV2(profile);

            logger.info("modifyStorageCapabilityProfilev2 completed successfully");
            return response;

        } catch (ApiException ex) {
            logger.debug("Encountered an APIException : " + ex.getMessage());
            // Error mapping matches the /1.0 update: not-found for a missing profile, SCPException
            // for other service errors, the general code for invalid requests, and VscApiException
            // for everything else.
            if (ex.getErrorCode() == NvpfApplicationErrorCodes.SCPDoesNotExist.errorCodeLevel()) {
                throw new ResourceNotFoundException(Long.valueOf(ex.getErrorCode()), ex.getLocalizedMessage());
            }
            throw new SCPException(ex.getErrorCode(), ex.getMessage());
        } catch (InvalidRequestException e) {
            logger.debug("Encountered an InvalidRequestException : " + e.getMessage());
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                    e.getLocalizedMessage());
        } catch (Exception e) {
            logger.debug("Encountered an Exception : " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getLocalizedMessage());
        }
    }

}
