/*
 * Covers lookup of a VM by id or moref and space reclaim. The clone workflow reads limits and the
 * cloning model for a vCenter instance, resolves the destination host and folder tree, and lists
 * candidate controllers, datastores and VM files. It then checks datastore space and licensing,
 * and finally creates or redeploys clones. getDestinationHostDetail and getVmFolderTreeModel
 * return InventoryItem, the type that the datastore and file lookups take as hostDetail and
 * vmFolderTreeModel. QoS is applied separately through setVMQos.
 */
package com.soltevo.nvpf.api.model;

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

/**
 * Service contract for virtual machine lookup, cloning and QoS.
 */
public interface VirtualMachineApiService {

    public VirtualMachine getVirtualMachineInfo(String vmId) throws ApiException;
    
    VirtualMachine getVirtualMachineByMoref(String moref) throws ApiException;

    /**
     * Takes a list of ids and returns a list of VirtualMachine, so a batch is resolved in one call
     * instead of one getVirtualMachineByMoref call per VM.
     */
    List<VirtualMachine> getVirtualMachineListByMoref(List<String> filteredVmIds) throws ApiException;

    void reclaimSpace(String vmId) throws ApiException;

    /**
     * Takes and returns a CloningLimits object and, like doesHardwareVersionUpgradeApply, declares
     * no ApiException.
     */
    CloningLimits getCloningLimits(CloningLimits cloningLimits);

    CloningModel getCloningModel(String vcInstanceUuid) throws ApiException;

    /**
     * Licensing problems come back grouped: each String key maps to a list of ProvisioningMessage
     * entries for that key.
     */
    Map<String, List<ProvisioningMessage>> getLicensingErrors(InventoryItem inventoryItem) throws ApiException;

    InventoryItem getDestinationHostDetail(String hostId) throws ApiException;

    InventoryItem getVmFolderTreeModel(String inventoryId) throws ApiException;

    List<ProvisioningTargetController> getControllersForVMCloning(String vcInstanceUuid) throws ApiException;

    List<Datastore> getDatastoresForVMCloning(String vcInstanceUuid, String sourceVMMoref, InventoryItem hostDetail,
            InventoryItem vmFolderTreeModel) throws ApiException;

    void createClones(String vcInstanceUuid, CloningModel model) throws ApiException;

    /**
     * Returns true or false for whether the given datastore suits the clone model, rather than
     * throwing for the normal case.
     */
    boolean checkDatastoreSpace(String datastoreId, CloningModel cloneModel) throws ApiException;

    /**
     * The isLMV flag is passed alongside the location arguments and changes which existing pool
     * names are returned.
     */
    List<String> getExistingViewPoolNames(String vcInstanceUuid, String resourcePoolMoRef, String inventoryFolderId,
            String hostId, String datastoreId, boolean isLMV) throws ApiException;

    List<VirtualMachineFile> getVirtualMachineFilesForVMCloning(String vcInstanceUuid, String hostId,
            InventoryItem hostDetail, InventoryItem vmFolderTreeModel) throws ApiException;

    List<VirtualMachine> getVirtualMachinesFromBaseline(String vcInstanceId, String baselineId, String datastoreName) throws ApiException;

    void redeployClones(RedeployClones redeployClonesModel) throws ApiException;

    /**
     * Returns a Set, so the result holds no duplicates as defined by VirtualMachine's equals.
     */
    Set<VirtualMachine> getVirtualMachines() throws ApiException;

    CloningLimits getCloningLimitsForNFSDatastoreConfiguration(InventoryItem designation, String controllerId, String datastoreName) throws ApiException;

    void setVMQos(String qosName, QosThroughput qosModel) throws ApiException;

    boolean doesHardwareVersionUpgradeApply(VirtualMachine selectedVm, InventoryItem targetHostDetails);

}
