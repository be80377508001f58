/*
 * Serves the virtual machine API by forwarding every call to kaminoService. For nearly every call
 * it first reads the current vSphere session from sessionHolder at the time of the call, then
 * passes it along with the caller's arguments. No call caches, checks or transforms anything, so
 * return values and ApiExceptions come straight from kaminoService. The position of the session
 * argument differs between target methods, and doesHardwareVersionUpgradeApply passes no session
 * at all.
 */
package com.soltevo.nvpf.api;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VirtualMachineApiService;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.storagesystem.QosThroughput;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningLimits;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.CloningModel;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem;
import com.soltevo.nvpf.api.model.virtualmachine.cloning.RedeployClones;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Any validation or error mapping for these operations happens in kaminoService, not here.
 */
public class VirtualMachineApiServiceImpl implements VirtualMachineApiService {

    /**
     * Receives every call made by this class.
     */
    @Autowired
    KaminoApiService kaminoService;
    
    @Autowired
    ExoforceApiService exoforceService;
    
    /**
     * Read on every call rather than stored, so each request uses whatever session the holder
     * returns at that moment.
     */
    @Autowired
    NvpfVSphereSessionHolder sessionHolder;
    
    @Override
    public VirtualMachine getVirtualMachineInfo(String moref) throws ApiException {
        // The session is passed after the moref here, whereas the cloning methods below pass it
        // first.
        return kaminoService.getVirtualMachineInfo(moref, sessionHolder.getSession());
    }

    @Override
    public VirtualMachine getVirtualMachineByMoref(String moref) throws ApiException {
        return kaminoService.getVirtualMachineByMoref(moref, sessionHolder.getSession());
    }
    
    @Override
    public List<VirtualMachine> getVirtualMachineListByMoref(List<String> morefList) throws ApiException {
        // The caller's list is handed over as is; empty or null lists are handled, if at all, by
        // kaminoService.
        return kaminoService.getVirtualMachineListByMoref(morefList, sessionHolder.getSession());
    }

    @Override
    public void reclaimSpace(String moref) throws ApiException {
        kaminoService.reclaimSpace(moref, sessionHolder.getSession());
    }

    @Override
    public CloningLimits getCloningLimits(CloningLimits inputCloningLimits) {
        // Declares no checked exception, so only runtime failures from kaminoService can escape.
        return kaminoService.getCloningLimits(sessionHolder.getSession(), inputCloningLimits);
    }
    
    @Override
    public CloningModel getCloningModel(String moref) throws ApiException {
        return kaminoService.getCloningModel(sessionHolder.getSession(), moref);
    }

    @Override
    public InventoryItem getDestinationHostDetail(String moref) throws ApiException {
        return kaminoService.getDestinationHostDetail(sessionHolder.getSession(), moref);
    }
    
    @Override
    public InventoryItem getVmFolderTreeModel(String moref) throws ApiException {
        return kaminoService.getVmFolderTreeModel(sessionHolder.getSession(), moref);
    }
    
    @Override
    public List<ProvisioningTargetController> getControllersForVMCloning(String moref) throws ApiException {
        return kaminoService.getControllersForVMCloning(sessionHolder.getSession(), moref);
    }
    
    @Override
    public List<Datastore> getDatastoresForVMCloning(String moref, String controllerId, InventoryItem rootInventoryItem, 
            InventoryItem selectedInventoryItem) throws ApiException {
        // Both inventory items are forwarded unchanged, in the same order as received, after the
        // session, moref and controller id.
        return kaminoService.getDatastoresForVMCloning(sessionHolder.getSession(), moref, controllerId, rootInventoryItem, 
                selectedInventoryItem);
    }
    
    @Override
    public void createClones(String moref, CloningModel cloningModel) throws ApiException {
        // Returns nothing; any failure is reported only through the ApiException that
        // kaminoService throws.
        kaminoService.createClones(sessionHolder.getSession(), moref, cloningModel);
    }

    @Override
    public boolean checkDatastoreSpace(String moref, CloningModel cloningModel) throws ApiException {
        return kaminoService.checkDatastoreSpace(sessionHolder.getSession(), moref, cloningModel);
    }

    @Override
    public List<String> getExistingViewPoolNames(String moref, String viewServerNameOrIp, 
            String domain, String username, String password, boolean manualPoolsOnly) throws ApiException {
         // The View server credentials are passed through in plain form exactly as received and
         // are not stored here.
         return kaminoService.getExistingViewPoolNames(sessionHolder.getSession(), moref, viewServerNameOrIp, 
                 domain, username, password, manualPoolsOnly);
    }

    @Override
    public List<VirtualMachineFile> getVirtualMachineFilesForVMCloning(String moref, String controllerId, InventoryItem rootInventoryItem, InventoryItem selectedInventoryItem) throws ApiException {
        return kaminoService.getVirtualMachineFilesForVMCloning(sessionHolder.getSession(),moref,controllerId,rootInventoryItem, selectedInventoryItem);
    }

    @Override
    public Set<VirtualMachine> getVirtualMachines() throws ApiException {
       return kaminoService.getVirtualMachines(sessionHolder.getSession());
    }

    @Override
    public List<VirtualMachine> getVirtualMachinesFromBaseline(String moref,String instanceUuid,String uuid) throws ApiException {
       // The moref and both UUIDs are forwarded in the order received, after the session.
       return kaminoService.getVirtualMachinesFromBaseline(sessionHolder.getSession(),moref,instanceUuid,uuid);
    }

    @Override
    public void redeployClones(RedeployClones redeployClones) throws ApiException {
        kaminoService.redeployClones(sessionHolder.getSession(), redeployClones);
    }
    
    @Override
    public CloningLimits getCloningLimitsForNFSDatastoreConfiguration(InventoryItem inventoryItem, 
            String controllerID, String moref) throws ApiException {

        // Unlike the other calls, the session goes last here, after the inventory item, controller
        // id and moref.
        return kaminoService.getCloningLimitsForNFSDatastoreConfiguration(inventoryItem, controllerID, moref, 
                sessionHolder.getSession());
    }

    @Override
    public Map<String, List<ProvisioningMessage>> getLicensingErrors(InventoryItem destination) throws ApiException {
        return kaminoService.getLicensingErrors(sessionHolder.getSession(), destination);
    }

    @Override
    public void setVMQos(String moref, QosThroughput qosSetting) throws ApiException {
        // Applies the given throughput setting to the VM named by the moref, using the current
        // session.
        kaminoService.setVMQos(sessionHolder.getSession(), moref, qosSetting);
    }

    @Override
    public boolean doesHardwareVersionUpgradeApply(VirtualMachine source, InventoryItem destination) {
        // Needs no session, so it does not touch sessionHolder and declares no checked exception.
        return kaminoService.doesHardwareVersionUpgradeApply(source, destination);
    }
}
