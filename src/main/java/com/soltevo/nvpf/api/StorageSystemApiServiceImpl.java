/*
 * Exposes storage-system (controller) operations as a thin facade over two backend services.
 * Nearly every method reads the current vSphere session from the injected session holder at call
 * time and forwards it, with the caller's arguments, to the Exoforce service for discovery,
 * listings, counts and controller add, update and delete, or to the Kamino service for
 * provisioning details, credential confirmation, capacity details and provisioning-option updates.
 * No state is kept between calls, and results and ApiExceptions pass through unchanged.
 */
package com.soltevo.nvpf.api;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.StorageSystemApiService;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeOpinionBean;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;
import com.soltevo.nvpf.api.model.storagesystem.DedupeItem;
import com.soltevo.nvpf.api.model.storagesystem.LogicalInterface;
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDetailedDiscoveryStatus;
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDiscoveryStatus;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class StorageSystemApiServiceImpl implements StorageSystemApiService {

    /**
     * Backend for provisioning details, credential confirmation, capacity lookups and
     * provisioning-option updates.
     */
    @Autowired
    KaminoApiService kaminoService;

    /**
     * Backend for discovery, controller listings, counts, add, update, delete and default
     * credentials.
     */
    @Autowired
    ExoforceApiService exoforceService;

    /**
     * getSession() is called anew in each method rather than stored, so every request goes out
     * with the session current at that moment.
     */
    @Autowired
    NvpfVSphereSessionHolder sessionHolder;


    public List<Controller> getClusters() throws ApiException {
        return exoforceService.getClusters(sessionHolder.getSession());
    }

    public List<Controller> getVServers() throws ApiException{
        return exoforceService.getVServers(sessionHolder.getSession());
    }

    public List<Controller> getVFilers() throws ApiException {
        return exoforceService.getVFilers(sessionHolder.getSession());
    }

    public List<Controller> getSevenModeStorageSystems() throws ApiException {
        return exoforceService.getSevenModeStorageSystems(sessionHolder.getSession());
    }

    public List<Controller> getUnknownStorageSystems() throws ApiException {
        return exoforceService.getUnknownStorageSystems(sessionHolder.getSession());
    }

    public List<Controller> getAllStorageSystems(RequestQuery requestQuery) throws ApiException{
        return exoforceService.getAllStorageSystems(sessionHolder.getSession(), requestQuery);
    }

    public int getControllerCount(String moref, ControllerTypeEnum type) throws ApiException {
        return exoforceService.getControllerCount(sessionHolder.getSession(), moref, type);
    }

    public int getRelatedControllerCount(String controllerId, ControllerTypeEnum type) throws ApiException {
        return exoforceService.getRelatedControllerCount(sessionHolder.getSession(), controllerId, type);
    }

    public int getRelatedInterfacesCount(String controllerId) throws ApiException {
        return exoforceService.getRelatedInterfacesCount(sessionHolder.getSession(), controllerId);
    }

    /**
     * These controller-id overloads of getVServers and getVFilers pass the id to the backend ahead
     * of the session, the reverse of most other calls here.
     */
    public List<Controller> getVServers(String controllerId) throws ApiException{
        return exoforceService.getVServers(controllerId, sessionHolder.getSession());
    }

    public List<Controller> getVFilers(String controllerId) throws ApiException {
        return exoforceService.getVFilers(controllerId, sessionHolder.getSession());
    }

    public ControllerPrivilegeOpinionBean getControllerPrivileges(Controller controller, Boolean isNewController) throws ApiException {
        return exoforceService.getControllerPrivileges(controller, isNewController, sessionHolder.getSession());
    }

    public Controller getControllerById(String controllerId) throws ApiException {
        return exoforceService.getControllerById(controllerId, sessionHolder.getSession());
    }

    public List<LogicalInterface> getInterfaces(String controllerId, RequestQuery requestQuery) throws ApiException {
        return exoforceService.getInterfaces(controllerId, sessionHolder.getSession(), requestQuery);
    }

    /**
     * refreshController is passed straight through; this facade does no caching of its own, so any
     * refresh happens in the Kamino service.
     */
    public Controller getControllerProvisioningDetails(String controllerId, boolean refreshController) throws ApiException {
        return kaminoService.getControllerProvisioningDetails(controllerId, refreshController, sessionHolder.getSession());
    }

    public void confirmCredentials(Controller controller) throws ApiException {
        kaminoService.confirmCredentials(controller, sessionHolder.getSession());
    }

    public DedupeItem getStroageCapacityDetail(String controllerId) throws ApiException {
        return kaminoService.getStroageCapacityDetail(controllerId, sessionHolder.getSession());
    }

    /**
     * Returns whatever string the backend produces for the discovery request; the moref overload
     * below passes an entity reference after the session.
     */
    public String doDiscovery() throws ApiException {
        return exoforceService.doDiscovery(sessionHolder.getSession());
    }

    public String doDiscovery(String moref) throws ApiException {
        return exoforceService.doDiscovery(sessionHolder.getSession(), moref);
    }

    public Controller addController(Controller controller) throws ApiException {
        return exoforceService.addController(controller, sessionHolder.getSession());
    }

    /**
     * Either argument may be null to skip that half: the controller goes to Exoforce, the
     * provisioning settings to Kamino. The Exoforce update runs first, so if it throws, the
     * provisioning options are not sent; if both are null nothing happens.
     */
    public void updateController(Controller controller, Controller controllerProvisioningSettings) throws ApiException {
        if(controller != null) {
            exoforceService.updateController(controller, sessionHolder.getSession());
        }
        if(controllerProvisioningSettings != null) {
            kaminoService.updateProvisioningOptions(controllerProvisioningSettings, sessionHolder.getSession());
        }
    }

    public Boolean deleteController(Controller controller) throws ApiException {
        return exoforceService.deleteController(controller, sessionHolder.getSession());
    }

    /**
     * Same listing as the query-only overload, with a moref inserted between the session and the
     * query.
     */
    public List<Controller> getAllStorageSystems(String moref, RequestQuery requestQuery) throws ApiException {
        return exoforceService.getAllStorageSystems(sessionHolder.getSession(), moref, requestQuery);
    }

    /**
     * The two default-credential methods are the only ones here that pass no session to the
     * backend.
     */
    public void setDefaultControllerCredentials(Controller controller) throws ApiException {
        exoforceService.setDefaultControllerCredentials(controller);
    }

    public Controller getDefaultControllerCredentials() throws ApiException {
        return exoforceService.getDefaultControllerCredentials();
    }

    /**
     * The summary and detailed discovery status are separate Exoforce calls, each made with the
     * current session.
     */
    @Override
    public StorageSystemDiscoveryStatus getStorageSystemDiscoveryStatus() throws ApiException {
        return exoforceService.getStorageSystemDiscoveryStatus(sessionHolder.getSession());
    }

    @Override
    public StorageSystemDetailedDiscoveryStatus getStorageSystemDetailedDiscoveryStatus() throws ApiException {
        return exoforceService.getStorageSystemDetailedDiscoveryStatus(sessionHolder.getSession());
    }
}
