/*
 * Declares the storage-system operations behind the controller views. Callers can list controllers
 * by kind, either globally or under a parent id and shaped by a RequestQuery, and count child
 * controllers and interfaces. They can read one controller's details, privileges, provisioning
 * settings and capacity, and add, update and delete controllers and their default credentials.
 * Discovery is started through doDiscovery and its progress is read back through the two status
 * getters. Every method declares ApiException for failures.
 */
package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeOpinionBean;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.model.storagesystem.DedupeItem;
import com.soltevo.nvpf.api.model.storagesystem.LogicalInterface;
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDetailedDiscoveryStatus;
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDiscoveryStatus;

import java.util.List;

public interface StorageSystemApiService {

    List<Controller> getClusters() throws ApiException;

    List<Controller> getVServers() throws ApiException;

    List<Controller> getVFilers() throws ApiException;

    List<Controller> getSevenModeStorageSystems() throws ApiException;

    List<Controller> getUnknownStorageSystems() throws ApiException;

    /**
     * Lists every storage system with the RequestQuery shaping the result; the overload taking
     * parentId narrows the list to one parent.
     */
    List<Controller> getAllStorageSystems(RequestQuery requestQuery) throws ApiException;

    /**
     * This count names the parent cluster by cluster id, while getRelatedControllerCount names it
     * by cluster object id; both filter children by ControllerTypeEnum.
     */
    int getControllerCount(String clusterId, ControllerTypeEnum childType) throws ApiException;

    int getRelatedControllerCount(String clusterObjectId, ControllerTypeEnum childType) throws ApiException;

    int getRelatedInterfacesCount(String controllerObjectId) throws ApiException;
    
    List<Controller> getAllStorageSystems(String parentId, RequestQuery requestQuery) throws ApiException;

    List<Controller> getVServers(String clusterId) throws ApiException;

    List<Controller> getVFilers(String clusterId) throws ApiException;

    Controller getControllerById(String id) throws ApiException;

    List<LogicalInterface> getInterfaces(String id, RequestQuery requestQuery) throws ApiException;

    /**
     * detailed is a boxed Boolean, so callers can pass null as well as true or false.
     */
    ControllerPrivilegeOpinionBean getControllerPrivileges(Controller controller, Boolean detailed) throws ApiException;

    Controller getControllerProvisioningDetails(String id, boolean defaultSystem) throws ApiException;

    void confirmCredentials(Controller newCredentials) throws ApiException;

    DedupeItem getStroageCapacityDetail(String controllerId) throws ApiException;

    /**
     * Starts discovery with no message; the overload below also takes a message string, and both
     * return a String.
     */
    String doDiscovery() throws ApiException;

    String doDiscovery(String message) throws ApiException;

    Controller addController(Controller controller) throws ApiException;

    /**
     * Either argument may be null to skip that part: the controller record, then the controller's
     * provisioning settings.
     */
    void updateController(Controller controller, Controller controllerProvisioningSettings) throws ApiException;

    Boolean deleteController(Controller controller) throws ApiException;

    /**
     * Default credentials travel in a Controller object both ways: stored here and read back by
     * getDefaultControllerCredentials.
     */
    void setDefaultControllerCredentials(Controller controller) throws ApiException;

    Controller getDefaultControllerCredentials() throws ApiException;
    
    StorageSystemDiscoveryStatus getStorageSystemDiscoveryStatus() throws ApiException;

    StorageSystemDetailedDiscoveryStatus getStorageSystemDetailedDiscoveryStatus() throws ApiException;

}
