package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.cb.ConnectionBroker;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapability;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.storagesystem.Controller;
import com.soltevo.nvpf.api.model.storagesystem.DedupeData;
import com.soltevo.nvpf.api.model.storagesystem.DedupeItem;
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

public interface KaminoApiService
{
	/**
	 * With forceGetLatest set to true, the details should be fetched fresh rather than served from
	 * cached data.
	 */
	public Controller getControllerProvisioningDetails( String storageSystemUId, boolean forceGetLatest, NvpfVSphereSession session ) throws ApiException;
	public void confirmCredentials( Controller controller, NvpfVSphereSession session ) throws ApiException;
	/**
	 * The method name keeps its spelling as declared, and implementations and callers must match
	 * it exactly.
	 */
	public DedupeItem getStroageCapacityDetail( String storagePathMoref, NvpfVSphereSession session ) throws ApiException;
	public void updateDedupeOnDataStore(String datastoreUID, DedupeData dedupeData, NvpfVSphereSession session ) throws ApiException;
	public void updateProvisioningOptions( Controller controller, NvpfVSphereSession session ) throws ApiException;
	public void updateProvisioningResources( Controller controller, NvpfVSphereSession session ) throws ApiException;
	public Boolean checkDatastoreNameExists( String datastoreName, String vmMoref, NvpfVSphereSession session) throws ApiException;
	/**
	 * These two provisioning lookups take no session, unlike their neighbours, so any session
	 * context must come from elsewhere.
	 */
	public List <ProvisioningTargetController> getProvisionableControllers( String storagePathMoref, String datastoreName ) throws ApiException;
	public List <ProvisioningTargetController> getProvisionableControllersForPolicy( String storagePathMoref, String datastoreName, String policy ) throws ApiException;
	public Map<String, List<ProvisioningMessage>> getLicensingErrors(NvpfVSphereSession session, String folderId) throws ApiException;
	/**
	 * Size and unit arrive as separate strings, for example "10" with a gigabyte unit. Parsing and
	 * validation happen in the implementation.
	 */
	public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetail( String controllerUID, String storagePathMoref, String datastoreName, String size, String gigUnit, NvpfVSphereSession session) throws ApiException;
	public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetailForPolicy( String controllerUID, String storagePathMoref, String datastoreName, String size, String gigUnit, String policy, NvpfVSphereSession session) throws ApiException;
	public Boolean createDatastore(String hostMoref, ProvisioningDatastoreSpec provisioningDatastoreSpec, NvpfVSphereSession session) throws ApiException;
	public Datastore getDatastoreDestroyInfo(String datastoreUid, NvpfVSphereSession session) throws ApiException;
	public List<Datastore> getMountableDatastores(String vmUid, NvpfVSphereSession session) throws ApiException;
	public void mountDatastores(String vmUid, List<Datastore> datastores, NvpfVSphereSession session) throws ApiException;
	public void destroyDatastore(String datastoreMoref, String datastoreUid, NvpfVSphereSession session) throws ApiException;
	public Datastore getDatastoreReclaimSpaceInfo(String datastoreUid, NvpfVSphereSession session) throws ApiException;
	public void reclaimSpaceForDatastore(String vmUid, String datastoreName, NvpfVSphereSession session) throws ApiException;
	public ResizeDatastoreInfo getDatastoreResizeInfo(String datastoreUid, NvpfVSphereSession session) throws ApiException;
	/**
	 * The current size is passed so that the implementation can compute the change. The NFS form
	 * also needs the NFS version because resizing differs by protocol.
	 */
	public void resizeDatastoreForVMFS(String vmMoref, String datastoreName, double currentSize, NvpfVSphereSession session) throws ApiException;
	public void resizeDatastoreForNFS(String vmMoref, String datastoreName, double currentSize, String nfsVersion, NvpfVSphereSession session) throws ApiException;
	public VirtualMachine getVirtualMachineInfo(String vmUid, NvpfVSphereSession session) throws ApiException;
	public VirtualMachine getVirtualMachineByMoref(String vmMoref, NvpfVSphereSession session) throws ApiException;
	public List<VirtualMachine> getVirtualMachineListByMoref(List<String> vmMorefList, NvpfVSphereSession session) throws ApiException;
	public void reclaimSpace(String moref, NvpfVSphereSession session) throws ApiException;
	/**
	 * The declarations from here on rely on the interface's implicit public modifier, which has
	 * the same effect as the explicit one used above.
	 */
	Boolean isProvisioning();
	List<ConnectionBroker> getConnectionBrokers() throws ApiException;
	/**
	 * This is one of the few methods that declares no checked exception, so implementations must
	 * report errors without throwing ApiException.
	 */
	CloningLimits getCloningLimits(NvpfVSphereSession session, CloningLimits cloningLimits);
	CloningModel getCloningModel(NvpfVSphereSession session, String bundleId) throws ApiException;
	/**
	 * This overload is keyed by a base VM inventory item, whereas the earlier overload is keyed by
	 * a folder id.
	 */
	public Map<String, List<ProvisioningMessage>> getLicensingErrors( NvpfVSphereSession session,
			InventoryItem baseVm ) throws ApiException;
	public Boolean removeConnectionBrokers(
			List<ConnectionBroker> brokers) throws ApiException;
	public InventoryItem getDestinationHostDetail(NvpfVSphereSession session,
			String hostMoref) throws ApiException;
	public Boolean updateConnectionBroker(ConnectionBroker broker)
			throws ApiException;
	public InventoryItem getVmFolderTreeModel(NvpfVSphereSession session,
			String controllerId) throws ApiException;
	public List<ProvisioningTargetController> getControllersForVMCloning(
			NvpfVSphereSession session, String clusterUid)
			throws ApiException;
	public List<Datastore> getDatastoresForVMCloning(NvpfVSphereSession session,
			String controllerUid, String volumeUid, InventoryItem host,
			InventoryItem datacenter) throws ApiException;
	public void createClones(NvpfVSphereSession session,
			String baselineMoref, CloningModel bundle) throws ApiException;
	public boolean checkDatastoreSpace(NvpfVSphereSession session,
			String uid, CloningModel bundle) throws ApiException;
	/**
	 * Every argument narrows the search for existing pool names. The result allows a name clash to
	 * be detected before creation.
	 */
	public List<String> getExistingViewPoolNames(NvpfVSphereSession session,
			String name, String type, String pool, String container,
			String policy, boolean isPublic) throws ApiException;
	public List<VirtualMachineFile> getVirtualMachineFilesForVMCloning(
			NvpfVSphereSession session, String vmUid, String volName,
			InventoryItem host, InventoryItem datacenter) throws ApiException;
	public List<VirtualMachine> getVirtualMachinesFromBaseline(
			NvpfVSphereSession session, String baseline, String datastoreMorefs,
			String datastoreUid) throws ApiException;
	public void redeployClones(NvpfVSphereSession session,
			RedeployClones baselineDetails) throws ApiException;
	public Set<VirtualMachine> getVirtualMachines(NvpfVSphereSession session) throws ApiException;
	public CloningLimits getCloningLimitsForNFSDatastoreConfiguration(
			InventoryItem destinationHost, String volumeUid, String vmUid,
			NvpfVSphereSession session) throws ApiException;
	public Boolean validateDatastoreNameAgainstVolumeAndLunNames(
			String datastoreName, String controllerUid, String moref,
			String volumeUid, String datastoreType, NvpfVSphereSession session) throws ApiException;
	public void setVMQos(NvpfVSphereSession session,
			String moref, QosThroughput qosThroughput) throws ApiException;
	public List<String> getPolicies() throws ApiException;
	public Boolean isPolicyBasedProvisioningSupported()	throws ApiException;
	public List<DatastoreCapability> getDatastoreCapabilitiesForProfile(
			String moref) throws ApiException;
	/**
	 * This is a pure check with no session and no checked exception. It should decide from the VM
	 * model and the host alone.
	 */
	public boolean doesHardwareVersionUpgradeApply( VirtualMachine vmodel, InventoryItem host );
}
