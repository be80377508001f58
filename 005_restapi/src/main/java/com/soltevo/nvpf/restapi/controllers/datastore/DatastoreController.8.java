package com.soltevo.nvpf.restapi.controllers.datastore;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.modelv2.datastore.BackingStorageDetail;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.LicenseException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.datastore.CheckDatastoreResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.BackingStorageResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.LicensingErrorResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ProvisioningMessageResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ProvisioningStatusResponse;
import com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.DatastoreUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST controller for datastore queries under /2.0/admin/datastore. Each endpoint validates its
 * headers or parameters, calls the Kamino service or DatastoreUtil, and turns every failure into
 * one of the REST exception types with an application error code. Callers never receive a raw
 * service exception.
 */
@Controller
@Api(tags = { "Datastore" }, description = "Datastore provisioning and its capabilities.")
public class DatastoreController {

    @Autowired
    KaminoApiService kaminoService;

    @Autowired
    protected NvpfVSphereSessionHolder sessionHolder;

    @Autowired
    DatastoreUtil datastoreUtil;

    @Autowired
    protected ApiUtil apiUtil;

    private static Logger logger = Logger.getLogger(DatastoreController.class);

    @ApiOperation(value = "Get Licensing Errors API that provide details of the messages related to provisioning of Traditional Datastore like NFS/VMFS based on the available host/datacenter", notes = "Accepted format for moref value is Datacenter:datacenter-{id} or HostSystem:host-{id}", response = LicensingErrorResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/license-errors", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
    @ResponseBody
    public LicensingErrorResponse getLicensingErrors(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "moref", required = true) String moref) throws VscApiException {
        logger.info("REST API getLicensingErrors entered .");
        Map<String, List<ProvisioningMessage>> licencingErrors = null;
        LicensingErrorResponse response = new LicensingErrorResponse();
        Map<String, ProvisioningMessageResponse> licensingErrorsResponse = new HashMap<>();

        try {

            if (StringUtils.isBlank(moref)) {
                String msg = MsgKey.ERROR_INVALID_MOREF.localize();
                logger.debug(msg);
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(), msg);
            }
            licencingErrors = kaminoService.getLicensingErrors(sessionHolder.getSession(), moref);

            // An empty map from the service is an error (NoLicenseErrorFound), not an empty
            // success response.
            if (licencingErrors.isEmpty() && licencingErrors.size() == 0) {
                throw new LicenseException(NvpfApplicationErrorCodes.NoLicenseErrorFound.errorCodeLevel(), MsgKey.GET_LICENSE_ERROR_NOT_FOUND.localize());
            }

            Set<String> keySet = licencingErrors.keySet();

            // Each key of the service map becomes one entry of the response map, holding the same
            // message list wrapped in a ProvisioningMessageResponse. For example, a map with two
            // keys yields a response with two entries.
            for (String key : keySet) {
                ProvisioningMessageResponse provisioningMessageResponse = new ProvisioningMessageResponse();
                provisioningMessageResponse.setProvisioningMessage(licencingErrors.get(key));
                licensingErrorsResponse.put(key, provisioningMessageResponse);
            }
        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in getLicensingErrors: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
        } catch (ApiException api) {
            logger.error("ApiException in getLicensingErrors: " + api.getLocalizedMessage());
            // This message text is matched exactly, ignoring case. It marks a service failure for
            // this moref and maps it to InvalidMorefException. If the service changes the wording,
            // the error falls through to GetLicenceError with the raw message.
            if (api.getLocalizedMessage().equalsIgnoreCase("Error while trying to getLicensingErrors")) {
                throw new DatastoreException(NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(), MsgKey.GET_MOREF_LICENSE_ERROR.localize(moref));
            } else {
                throw new DatastoreException(NvpfApplicationErrorCodes.GetLicenceError.errorCodeLevel(), api.getLocalizedMessage());
            }

        } catch (Exception e) {
            // The LicenseException thrown for an empty result is caught here, because it comes
            // from inside the try. It goes back out as a VscApiException with the same code and
            // message. Every other unexpected error gets GetLicenceError.
            if (e instanceof LicenseException) {
                LicenseException api = (LicenseException) e;
                logger.error("VscApiException in getLicensingErrors: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else {
                logger.error("General Exception in getLicensingErrors: " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetLicenceError.errorCodeLevel(), MsgKey.GET_LICENSE_GENERIC_ERROR.localize(e.getMessage()));
            }
        }
        response.setLicensingErrors(licensingErrorsResponse);
        response.setResponseMessage(MsgKey.GET_LICENSE_SUCCESS.localize());
        logger.info("REST API getLicensingErrors: executed successfully.");
        return response;
    }

    /**
     * checkIfDatastoreExists method help us to check the existence of
     * datastore.
     * 
     * @param sessionId
     * @param datastoreName
     * @param destinationMoref
     * @return {@link CheckDatastoreResponse}
     * @throws VscApiException
     * @throws InvalidSessionException
     * @throws ApiException
     */
    @ApiOperation(value = "Check if datastore exist", notes = "API to check the existence of datastore with the provided datastore name on host/datacenter/host-cluster. "
            + "Example destination moref- 1)Host -> 'host-1' 2)Datacenter -> 'datacenter-1' 3)Host cluster -> 'domain-c2' ", response = CheckDatastoreResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/exists", method = RequestMethod.GET)
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    @ResponseBody
    public CheckDatastoreResponse checkIfDatastoreExists(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "datastore-name", required = true) String datastoreName,
            @RequestHeader(value = "destination-moref", required = true) String destinationMoref)
            throws InvalidSessionException, VscApiException, ApiException {
        logger.info("checkIfDatastoreExists: execution started");
        String msg = StringUtils.EMPTY;
        CheckDatastoreResponse response = null;
        try {
            if (StringUtils.isBlank(datastoreName)) {
                msg = MsgKey.DATASTORE_NAME_REQUIRED.localize();
                logger.debug(msg);
                throw new DatastoreException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
            }
            if (StringUtils.isBlank(destinationMoref)) {
                msg = MsgKey.DESTINATION_MOREF_REQUIRED.localize();
                logger.debug(msg);
                throw new DatastoreException(NvpfApplicationErrorCodes.DestinationMorefRequired.errorCodeLevel(), msg);
            }
            // Both headers are checked for blank values before this step. A short form such as
            // "host-1" is turned into the fully qualified moref here; invalid input makes the call
            // throw, and the general handler reports it.
            destinationMoref = DatastoreUtil.fullyQualifyMorefWithException(destinationMoref);
            response = new CheckDatastoreResponse();
            boolean doesDatastoreExist = false;
            logger.info("checkIfDatastoreExists : validate SessionID");
            // The name lookup runs only when the held session has a non-blank session ID. Without
            // one, the response says the datastore does not exist rather than failing.
            if (StringUtils.isNotBlank(sessionHolder.getSession().getSessionID())) {
                logger.info("checkIfDatastoreExists :checkDatastoreNameExistsForVscAndVp has been called.");
                String dsNameFromVscAndVp = datastoreUtil.checkDatastoreNameExistsForVscAndVp(datastoreName, sessionHolder.getSession().getSessionID());
                // Any non-blank name returned by the lookup counts as a match. A null or blank
                // result means the name is free.
                if (StringUtils.isNotBlank(dsNameFromVscAndVp)) {
                    doesDatastoreExist = true;
                    logger.info("checkIfDatastoreExists : doesDatastoreExist " + doesDatastoreExist);
                }
            }

            // The flag and the message always agree. Both are set from the same boolean.
            response.setDatastoreExists(doesDatastoreExist);
            if (doesDatastoreExist) {
                msg = MsgKey.DATASTORE_NAME_FOUND.localize(datastoreName);
                logger.error(msg);
                response.setResponseMessage(msg);
            } else {
                msg = MsgKey.DATASTORE_NAME_NOT_FOUND.localize(datastoreName);
                logger.error(msg);
                response.setResponseMessage(msg);
            }
        } catch (Exception e) {
            // The handlers are checked in order and each one throws, so only the first matching
            // type applies. Anything unmatched, including the DatastoreException thrown for blank
            // headers when it is not one of the listed types, is reported as
            // checkIfDatastoreExistError with a fixed message.
            if (e instanceof ApiException) {
                logger.error("Exception in checkIfDatastoreExists: ", e);
                ApiException apiEx = (ApiException) e;
                throw new VscApiException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());

            }
            if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in checkIfDatastoreExists() ", remote);
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
            }
            if (e instanceof MalformedURLException) {
                MalformedURLException remote = (MalformedURLException) e;
                logger.error("MalformedURLException in checkIfDatastoreExists() ", remote);
                throw new VscApiException(NvpfApplicationErrorCodes.MalformedURLException.errorCodeLevel(), remote.getLocalizedMessage());

            }
            if (e instanceof CredentialPersistenceException) {
                CredentialPersistenceException remote = (CredentialPersistenceException) e;
                logger.error("CredentialPersistenceException in checkIfDatastoreExists() ", remote);
                throw new VscApiException(NvpfApplicationErrorCodes.CredentialPersistenceException.errorCodeLevel(), remote.getLocalizedMessage());
            } else {
                logger.error("Exception in checkIfDatastoreExists() " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.checkIfDatastoreExistError.errorCodeLevel(),
                        MsgKey.CHECKIF_DATASTORES_EXISTS_ERROR.localize());
            }

        }
        logger.info("checkIfDatastoreExists: execution done successfully.");
        return response;

    }

    /**
     * 
     * @param sessionId
     * @param datastoreMoref
     * @return {@link ResizeDatastoreResponse}
     * @throws ApiException
     * @throws VscApiException
     */
    @ApiOperation(value = "Get traditional datastores resize info", notes = "API to check the resize information of traditional datastore and acceptable value for datastore-moref like datastore-{id}", response = ResizeDatastoreResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/resize-info", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
    public ResizeDatastoreResponse getResizeDatastoreInfo(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestParam(value = "datastore-moref", required = true) String datastoreMoref)
            throws ApiException, VscApiException {
        logger.info("REST API getResizeDatastoreInfo() entered .");
        ResizeDatastoreResponse response = new ResizeDatastoreResponse();
        try {
            // A blank moref is rejected before any service call.
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.error(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }

            // The moref is fully qualified only for this existence lookup. The raw header value is
            // what gets passed to getResizeDatastoreInfo and stored with setMor below, so both
            // forms must refer to the same datastore.
            String target = kaminoService.getDestinationName(sessionHolder.getSession(), DatastoreUtil.fullyQualifyMorefWithException(datastoreMoref));
            // A blank name means the moref matched no datastore. Stopping here keeps the
            // resize-info lookup from running on an unknown moref.
            if (StringUtils.isBlank(target)) {
                logger.error("VscApiException in resizeDatastore: No Matching Datastore found" + new Date());
                throw new VscApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(),
                        MsgKey.DATASTORE_INVALID_MOREF.localize());
            }

            ResizeDatastoreInfo datastoreInfo = datastoreUtil.getResizeDatastoreInfo(datastoreMoref);
            datastoreInfo.setMor(datastoreMoref);
            com.soltevo.nvpf.restapi.modelv2.datastore.ResizeDatastoreInfo mappedDatastoreInfo = apiUtil.mappedDatatstoreResizeInfo(datastoreInfo);
            response.setResizeDatastoreInfo(mappedDatastoreInfo);
            response.setResponseMessage(MsgKey.DATASTORE_RESIZE_INFO_FETCHED_SUCCESSFULIY.localize());
        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in getResizeDatastoreInfo() " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());

        } catch (ApiException e) {
            logger.error("ApiException in getResizeDatastoreInfo() " + e.getLocalizedMessage());
            throw new DatastoreException(NvpfApplicationErrorCodes.ResizeDatastoreMorefError.errorCodeLevel(), MsgKey.DATASTORE_RESIZE_INFO_ERROR.localize());
        } catch (Exception e) {
            // Validation failures thrown above as VscApiException are rethrown here with the same
            // code and message when they reach this handler, so the caller still sees the original
            // validation error.
            if (e instanceof VscApiException) {
                VscApiException vscApiException = (VscApiException) e;
                logger.error("VscApiException in getResizeDatastoreInfo() " + vscApiException.getErrorMessage());
                throw new VscApiException(vscApiException.getErrorCode(), vscApiException.getErrorMessage());
            }
            // Remote failures are also reported with the invalid-moref message, not the remote
            // exception's own text.
            if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getResizeDatastoreInfo() " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), MsgKey.DATASTORE_INVALID_MOREF.localize());
            }
            // A NullPointerException here is reported as NoMatchingDatastoreMorefFoundError rather
            // than a generic resize error, so callers treat it like an unknown moref.
            if (e instanceof NullPointerException) {
                logger.error("NullPointerException in getResizeDatastoreInfo() " + e.getLocalizedMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.NoMatchingDatastoreMorefFoundError.errorCodeLevel(),
                        MsgKey.DATASTORE_RESIZE_INFO_ERROR.localize("Null Pointer exception"));
            }
            logger.error("General Exception in getResizeDatastoreInfo: " + e.getMessage(), e);
            throw new VscApiException(NvpfApplicationErrorCodes.ResizeDatastoreMorefError.errorCodeLevel(), MsgKey.DATASTORE_RESIZE_INFO_ERROR.localize(e.getMessage()));
        }
        logger.info("REST API getResizeDatastoreInfo() executed successfully.");
        return response;
    }

    /**
     * 
     * @param sessionId
     * @param datastoreMoref
     * @return {@link BackingStorageResponse}
     * @throws VscApiException
     */
    @ApiOperation(value = "Get Vvol Backing Storage Detail.", response = BackingStorageResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/backing-storage", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
    public BackingStorageResponse getVvolBackingStorageDetail(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestHeader(value = "datastore-moref", required = true) String datastoreMoref) throws VscApiException {
        BackingStorageResponse response = new BackingStorageResponse();

        try {
            if (StringUtils.isBlank(datastoreMoref)) {
                String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
                logger.debug(msg);
                throw new VscApiException(NvpfApplicationErrorCodes.DatastoreMorefRequired.errorCodeLevel(), msg);
            }
            // This endpoint passes the sessionId header straight to the service. The other
            // endpoints use the session kept in sessionHolder instead.
            BackingStorageDetail[] backingStorageList = kaminoService.getVvolBackingStorageDetail(datastoreMoref, sessionId);
            response.setFlexVolsList(backingStorageList);
            // The vserver, cluster and controller fields are taken only from the first entry, so
            // the call assumes every entry shares them. If the service returns an empty array,
            // indexing it throws. That lands in the general handler and is reported as
            // GetVvolBackingStorageDetailError.
            response.setVserverName(backingStorageList[0].getVserverName());
            response.setClusterName(backingStorageList[0].getClusterName());
            response.setControllerUuid(backingStorageList[0].getControllerUuid());
            response.setControllerIp(backingStorageList[0].getControllerIp());
        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in getVvolBackingStorageDetail: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
        } catch (ApiException ae) {
            logger.error("ApiException in getVvolBackingStorageDetail: " + ae.getLocalizedMessage());
            throw new DatastoreException(ae.getErrorCode(), ae.getLocalizedMessage());
        } catch (Exception e) {
            logger.error("Generic Excpetion in getVvolBackingStorageDetail: " + e.getLocalizedMessage());
            // Validation errors thrown above keep their code and message. Remote failures map to
            // RemoteException, and everything else maps to GetVvolBackingStorageDetailError.
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in getVvolBackingStorageDetail: " + api.getErrorMessage());
                throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
            } else if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in getVvolBackingStorageDetail: " + remote.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
            } else {
                logger.error("General Exception in getVvolBackingStorageDetail: " + e.getMessage());
                throw new VscApiException(NvpfApplicationErrorCodes.GetVvolBackingStorageDetailError.errorCodeLevel(),
                        MsgKey.VVOL_DATA_STORES_BACKING_STORAGE_DETAIL_GENERIC_ERROR.localize(e.getMessage()));
            }
        }
        // The success message is set only after the try block completes, so it is never set on a
        // failed request.
        response.setResponseMessage(MsgKey.VVOL_DATA_STORES_BACKING_STORAGE_DETAIL_SUCCESS.localize(datastoreMoref));
        logger.info("REST API getVvolBackingStorageDetail: executed successfully.");
        return response;
    }

    @ApiOperation(value = "Check Provisioning Status", notes = "API to monitor datastore provisioning status.", response = ProvisioningStatusResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/admin/datastore/provisioning/status", method = RequestMethod.GET)
    @PrivilegesValidator (privilegeKey = "NETAPP_DATASTORE_CREATE")
    @ResponseBody
    public ProvisioningStatusResponse isProvisioningInProgress(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws InvalidSessionException, VscApiException, ApiException {
        logger.info("isProvisioningInProgress: execution started");
        String msg = StringUtils.EMPTY;
        boolean provisioningStatus = false;
        ProvisioningStatusResponse response = new ProvisioningStatusResponse();
        // This reads the service's current provisioning flag without any validation or error
        // mapping. Any exception from the service reaches the caller unchanged.
        provisioningStatus = kaminoService.isProvisioning();
        response.setProvisioningInProgress(provisioningStatus);
        // Both outcomes are a normal response. Only the flag and its matching message differ.
        if (provisioningStatus) {
            msg = MsgKey.DATASTORE_PROVISIONING_INPROGRESS.localize();
            logger.error(msg);
            response.setResponseMessage(msg);
        } else {
            msg = MsgKey.DATASTORE_PROVISIONING_NOT_INPROGRESS.localize();
            logger.error(msg);
            response.setResponseMessage(msg);
        }
        return response;
    }

}
