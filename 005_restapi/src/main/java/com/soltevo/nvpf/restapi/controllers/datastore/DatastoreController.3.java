package com.soltevo.nvpf.restapi.controllers.datastore;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.SCPClusters;
import com.soltevo.nvpf.api.modelv2.datastore.ClusterAdmin;
import com.soltevo.nvpf.api.modelv2.datastore.VvolDatastoreV2;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.SCPClustersV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.DatastoreException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.datastore.ClusterListResponse;
import com.soltevo.nvpf.restapi.model.datastore.UnmountDatastoreRequest;
import com.soltevo.nvpf.restapi.modelv2.datastore.ClusterListResponseV2;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * REST endpoints for datastore provisioning: listing matching clusters and
 * unmounting datastores from hosts.
 */
@Controller
@Api(tags = { "Datastore" }, description = "Datastore provisioning and its capabilities.")
public class DatastoreController {

  @Autowired
  KaminoApiService kaminoService;

  private static Logger logger = Logger.getLogger(DatastoreController.class);

  // Sets the storage name on the datastore from the cluster admin name found for the given
  // controller in the given vCenter. An ApiException from the lookup is rethrown as
  // VscApiException with the VSCApiException code.
  private void populateStorageNameV2(String cotrollerIP, VCenterInfo vcIdentifier, VvolDatastoreV2 vvolDs) throws VscApiException {
    logger.info("DatastoreController#populateStorageNameV2() is called.");
    try {
      ClusterAdmin clusterAdmin = kaminoService.getClusterAdmin(vcIdentifier, cotrollerIP);
      vvolDs.setStorageName(clusterAdmin.getName());
      logger.info("DatastoreController#populateStorageNameV2() executed successfully.");
    } catch (ApiException e) {
      logger.debug("Error occured while getting cluster admin(). " + e.getMessage());
      throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), "Error occured while getting cluster admin. " + e.getMessage());
    }
  }

  // Accepts "vvol" or "traditional" in any letter case, so "VVOL" passes. Any other value raises
  // UnsupportedDatastoreTypeError. A null type fails on the method call itself, and the unmount
  // endpoints turn that into UnMountDatastoreError.
  private void validateDatastoreType(String datastoreType) throws ApiException {
    logger.info("validateDatastoreType is called.");
    if (!(datastoreType.equalsIgnoreCase("vvol") || datastoreType.equalsIgnoreCase("traditional"))) {
      String msg = MsgKey.DATASTORE_TYPE_UNSUPPORTED.localize();
      logger.error(msg);
      throw new ApiException(NvpfApplicationErrorCodes.UnsupportedDatastoreTypeError.errorCodeLevel(), msg);
    }
    logger.info("validateDatastoreType exexcuted successfully.");
  }

  /**
   * This API lists matching NetApp clusters including storage capability
   * profiles for a specified protocol.
   */
  @ApiOperation(value = "Get all clusters matching protocol and SCP(s).", notes = "Acceptable values for protocol are 'nfs', 'nfs41', 'iscsi' and 'fcp'.", response = ClusterListResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
  @RequestMapping(value = "/1.0/admin/datastore/clusters", method = RequestMethod.GET)
  @ResponseBody
  @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
  public ClusterListResponse getClusterList(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
      @RequestHeader(value = "profile-names", required = true) List<String> scps,
      @RequestHeader(value = "protocol", required = true) String protocol)
      throws VscApiException {

    // Rejects a blank protocol, a missing or empty profile list, and a list whose first profile
    // name is empty. Only the first profile name is checked, so ["gold", ""] passes and both names
    // go to the service.
    logger.info("Calling Rest API: getClusterList.");
    ClusterListResponse response = new ClusterListResponse();
    // Allowed protocols are kept in lower case. The header is lowered before the lookup, so
    // "NFS41" passes, but the service still gets the header exactly as sent.
    Set<String> protocols = new HashSet<>(Arrays.asList("nfs", "nfs41", "iscsi", "fcp"));
    try {
      if (StringUtils.isEmpty(protocol) || CollectionUtils.isEmpty(scps) || StringUtils.isEmpty(scps.get(0))) {
        throw new InvalidRequestException(NvpfApplicationErrorCodes.ClusterListInvalidRequest.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INVALID_INPUT.localize());
      }

      // Check if the protocol specified is valid or not
      if (!protocols.contains(protocol.toLowerCase())) {
        throw new InvalidRequestException(NvpfApplicationErrorCodes.ClusterListInvalidRequest.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INVALID_PROTOCOL.localize());
      }

      //calling getClusterList service
      List<SCPClusters> clusterDSList = kaminoService.getClusterList(scps.toArray(new String[scps.size()]), protocol);
      // A non-empty result is returned. An empty result becomes ClusterListNoMatchFound, which the
      // ApiException handler below turns into a DatastoreException.
      if (clusterDSList != null && clusterDSList.size() > 0) {
        response.setClusterList(clusterDSList);
      } else if (clusterDSList.isEmpty()) {
        String msg = MsgKey.VVOL_CLUSTER_NOT_FOUND.localize();
        logger.error(msg);
        throw new ApiException(NvpfApplicationErrorCodes.ClusterListNoMatchFound.errorCodeLevel(), msg);

      }

      logger.debug("Response from getClusterList - Returned: " + clusterDSList.size() + " objects");
      response.setResponseMessage(MsgKey.VVOL_CLUSTER_SUCCESS.localize());

    } catch (InvalidRequestException e) {
      // INVALID_REQUEST is put in front of the original message. The error code is passed through
      // unchanged so clients can still tell an input error from a protocol error.
      logger.error("InvalidRequestException in getClusterList: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
      throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
    } catch (ApiException api) {
      logger.error("ApiException in getClusterList: " + api.getLocalizedMessage());
      throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
    } catch (Exception e) {
      // This branch rethrows with the same code and message, so a VscApiException from the service
      // is not remapped to a generic error.
      if (e instanceof VscApiException) {
        VscApiException api = (VscApiException) e;
        logger.error("VscApiException in getClusterList: " + api.getErrorMessage());
        throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
      } else if (e instanceof RemoteAccessException) {
        RemoteAccessException remote = (RemoteAccessException) e;
        logger.error("RemoteAccessException in getClusterList: " + remote.getMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
      } else if (e instanceof NullPointerException) {
        logger.error("NullPointerException in getClusterList: " + e.getLocalizedMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.ClusterListServerError.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
      } else {
        logger.error("General Exception in getClusterList: " + e.getMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.ClusterListGenericError.errorCodeLevel(), MsgKey.VVOL_CLUSTER_GENERIC_ERROR.localize(e.getMessage()));
      }
    }
    logger.info("REST API getClusterList: executed successfully.");
    return response;
  }

  /**
   * This API lists matching NetApp clusters including storage capability
   * profiles for a specified protocol.
   */
  @ApiOperation(value = "Get all clusters matching protocol and SCP(s).", notes = "Acceptable values for protocol are 'nfs', 'nfs41', 'iscsi' and 'fcp'.", response = ClusterListResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
  @RequestMapping(value = "/2.0/admin/datastore/clusters", method = RequestMethod.GET)
  @ResponseBody
  @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_CREATE")
  public ClusterListResponseV2 getClusterListV2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
      @RequestHeader(value = "profile-names", required = true) List<String> scps,
      @RequestHeader(value = "protocol", required = true) String protocol)
      throws VscApiException {

    // Version 2 of the cluster lookup needs NETAPP_DATASTORE_CREATE instead of NETAPP_VASA_SCP.
    // Its input checks are the same as in version 1.
    logger.info("Calling Rest API: getClusterListV2.");
    ClusterListResponseV2 response = new ClusterListResponseV2();
    Set<String> protocols = new HashSet<>(Arrays.asList("nfs", "nfs41", "iscsi", "fcp"));
    List<SCPClustersV2> clusterDSListV2 = new ArrayList<SCPClustersV2>();
    try {
      if (StringUtils.isEmpty(protocol) || CollectionUtils.isEmpty(scps) || StringUtils.isEmpty(scps.get(0))) {
        throw new InvalidRequestException(NvpfApplicationErrorCodes.ClusterListInvalidRequest.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INVALID_INPUT.localize());
      }

      // Check if the protocol specified is valid or not
      if (!protocols.contains(protocol.toLowerCase())) {
        throw new InvalidRequestException(NvpfApplicationErrorCodes.ClusterListInvalidRequest.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INVALID_PROTOCOL.localize());
      }

      //calling getClusterListV2 service
      clusterDSListV2 = kaminoService.getClusterListV2(scps.toArray(new String[scps.size()]), protocol);
      response.setClusterList(clusterDSListV2);
      // numOfEntries is taken from the same list that is set as clusterList, so the two always
      // agree.
      response.setNumOfEntries(clusterDSListV2.size());

    } catch (InvalidRequestException e) {
      logger.error("InvalidRequestException in getClusterList: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
      throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
    } catch (ApiException api) {
      logger.error("ApiException in getClusterList: " + api.getLocalizedMessage());
      throw new DatastoreException(api.getErrorCode(), api.getLocalizedMessage());
    } catch (Exception e) {
      if (e instanceof VscApiException) {
        VscApiException api = (VscApiException) e;
        logger.error("VscApiException in getClusterList: " + api.getErrorMessage());
        throw new VscApiException(api.getErrorCode(), api.getErrorMessage());
      } else if (e instanceof RemoteAccessException) {
        RemoteAccessException remote = (RemoteAccessException) e;
        logger.error("RemoteAccessException in getClusterList: " + remote.getMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.RemoteException.errorCodeLevel(), remote.getLocalizedMessage());
      } else if (e instanceof NullPointerException) {
        logger.error("NullPointerException in getClusterList: " + e.getLocalizedMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.ClusterListServerError.errorCodeLevel(), MsgKey.VVOL_CLUSTER_INTERNAL_SERVER_ERROR.localize("Null Pointer exception"));
      } else {
        logger.error("General Exception in getClusterList: " + e.getMessage());
        throw new VscApiException(NvpfApplicationErrorCodes.ClusterListGenericError.errorCodeLevel(), MsgKey.VVOL_CLUSTER_GENERIC_ERROR.localize(e.getMessage()));
      }
    }
    logger.info("REST API getClusterList: executed successfully.");
    return response;
  }

  /**
   * This API unmounts a given datastore from the specified hosts.
   *
   * @return response carrying the unmount result message
   */
  @ApiOperation(value = "Un-mount datastore from the specified host.", notes = " Acceptable value for datastore-type is 'VVOL'.", response = VscApiResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
  @RequestMapping(value = "/1.0/admin/datastore/unmount", method = RequestMethod.PUT)
  @ResponseBody
  @PrivilegesValidator(privilegeKey = "NETAPP_VASA_SCP")
  public VscApiResponse unmountDatastore(@RequestHeader(value = "vmware-api-session-id", required = true) String vcGuid,
      @RequestBody UnmountDatastoreRequest request) throws VscApiException {
    // The response only carries a message on success. Every failure leaves this method as a
    // VscApiException.
    VscApiResponse unmountDsResponse = new VscApiResponse();
    try {
      logger.debug("Invoking Rest API: unmountDatastore");

      String datastoreType = request.getDatastoreType();
      List<String> hostMoref = request.getHostMoref();
      String datastoreMoref = request.getDatastoreMoref();

      //Validate datastore type
      validateDatastoreType(datastoreType);

      // Validate datastoreMoref param
      if (datastoreMoref == null || datastoreMoref.isEmpty()) {
        String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
        logger.debug(msg);
        throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
      }

      // Validate hostMoref
      if (hostMoref == null || hostMoref.isEmpty()) {
        String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
        logger.debug(msg);
        throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
      }

      // The service is called once per host, in list order. The flag is overwritten on each call,
      // so only the last host's result decides success. With hosts [h1, h2] where h1 fails and h2
      // succeeds, the request reports success.
      boolean isUnmountSuccess = false;
      for (String moref : hostMoref) {
        // If the call for one host throws, the loop stops there. Hosts earlier in the list have
        // already been processed, and later hosts are not tried.
        isUnmountSuccess = kaminoService.unmountDatastore(moref, datastoreMoref, vcGuid);
      }
      logger.debug("unmountDatastore Rest API returned: " + isUnmountSuccess);
      if (!isUnmountSuccess) {
        String msg = MsgKey.DATASTORES_UNMOUNT_ERROR.localize();
        logger.debug(msg);
        throw new ApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(), msg);
      }
      String msg = MsgKey.DATASTORES_UNMOUNT_SUCCESS.localize();
      logger.debug(msg);
      unmountDsResponse.setResponseMessage(msg);

    } catch (ApiException e) {
      logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
      throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
    } catch (Exception e) {
      // Unexpected failures get the UnMountDatastoreError code together with the original message.
      logger.error(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel() + " " + e.getLocalizedMessage());
      throw new VscApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(), e.getLocalizedMessage());
    }
    return unmountDsResponse;
  }

  /**
   * This API unmounts a given datastore from the specified hosts.
   */
  @ApiOperation(value = "Un-mount datastore from the specified host.", notes = " Acceptable value for datastore-type is 'VVOL'.", consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
  @RequestMapping(value = "/2.0/admin/datastore/{datastore-moref}/unmount", method = RequestMethod.PUT)
  @PrivilegesValidator(privilegeKey = "NETAPP_DATASTORE_MODIFY")
  @ResponseStatus(HttpStatus.OK)
  public void unmountDatastoreV2(@RequestHeader(value = "vmware-api-session-id", required = true) String vcGuid,
      @PathVariable(name = "datastore-moref", required = true) String datastoreMoref, @RequestBody UnmountDatastoreRequest request) throws VscApiException {
    // Version 2 takes the datastore reference from the URL path and ignores the one in the request
    // body. On success it returns no body, only the 200 status set by @ResponseStatus.
    try {
      logger.debug("Invoking Rest API: unmountDatastore");

      String datastoreType = request.getDatastoreType();
      List<String> hostMoref = request.getHostMoref();

      //Validate datastore type
      validateDatastoreType(datastoreType);

      // Validate datastoreMoref param
      if (datastoreMoref == null || datastoreMoref.isEmpty()) {
        String msg = MsgKey.DATASTORE_MOREF_REQUIRED.localize();
        logger.debug(msg);
        throw new VscApiException(NvpfApplicationErrorCodes.DatastoreNameRequired.errorCodeLevel(), msg);
      }

      // Validate hostMoref
      if (hostMoref == null || hostMoref.isEmpty()) {
        String msg = MsgKey.DATASTORE_UNMOUNT_HOSTMOREF_REQUIRED.localize();
        logger.debug(msg);
        throw new VscApiException(NvpfApplicationErrorCodes.HostMorefCannotBeBlank.errorCodeLevel(), msg);
      }

      // Same per-host loop as version 1: only the last host's result decides success, and an
      // exception stops the remaining hosts.
      boolean isUnmountSuccess = false;
      for (String moref : hostMoref) {
        isUnmountSuccess = kaminoService.unmountDatastore(moref, datastoreMoref, vcGuid);
      }
      logger.debug("unmountDatastore Rest API returned: " + isUnmountSuccess);
      if (!isUnmountSuccess) {
        String msg = MsgKey.DATASTORES_UNMOUNT_ERROR.localize();
        logger.debug(msg);
        throw new ApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(), msg);
      }
      // The success message is only logged, because this endpoint returns no body.
      String msg = MsgKey.DATASTORES_UNMOUNT_SUCCESS.localize();
      logger.debug(msg);

    } catch (ApiException e) {
      logger.error(e.getErrorCode() + " " + e.getLocalizedMessage());
      throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
    } catch (Exception e) {
      logger.error(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel() + " " + e.getLocalizedMessage());
      throw new VscApiException(NvpfApplicationErrorCodes.UnMountDatastoreError.errorCodeLevel(), e.getLocalizedMessage());
    }
  }

}
