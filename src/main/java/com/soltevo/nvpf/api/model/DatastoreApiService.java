package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.ResizeDatastoreInfo;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapability;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningDatastoreSpec;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.storagesystem.DedupeData;
import com.soltevo.nvpf.api.model.storagesystem.NasDetails;
import com.soltevo.nvpf.api.model.storagesystem.NasDetailsHeader;
import com.soltevo.nvpf.api.model.storagesystem.PathOptimizationDialogBean;
import com.soltevo.nvpf.api.model.storagesystem.SanDetails;
import com.soltevo.nvpf.api.model.storagesystem.SanDetailsHeader;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Interface DatastoreApiService.
 */
public interface DatastoreApiService {

	/**
	 * Gets NAS details headers for a controller with filter like volume or export
	 * path.
	 *
	 * @param controllerId  the controller id.
	 * @param requestQuery the request query.
	 * @return the nas details header list.
	 * @throws ApiException the api exception.
	 */
	List<NasDetailsHeader> getNasDetailsHeaders(final String controllerId, RequestQuery requestQuery)
			throws ApiException;

	/**
	 * Gets the san details headers for a controller with filter like volume name,
	 * lun.
	 *
	 * @param controllerId  the controller id.
	 * @param requestQuery  the request query.
	 * @return the san details header list.
	 * @throws ApiException the api exception.
	 */
	List<SanDetailsHeader> getSanDetailsHeaders(String controllerId, RequestQuery requestQuery) throws ApiException;

	/**
	 * Gets the details of a specific NAS export.
	 *
	 * @param nfsDescription the NFS description or export path.
	 * @param controllerId  the controller id.
	 * @param volumeName    the volume name.
	 * @param vserverName   the vserver name.
	 * @return the nas details.
	 * @throws ApiException the api exception.
	 */
	NasDetails getNasDetails(final String nfsDescription, final String controllerId, final String volumeName,
			final String vserverName) throws ApiException;

	/**
	 * Gets the NAS details for a controller.
	 *
	 * @param controllerId the controller id.
	 * @return the nas details.
	 * @throws ApiException the api exception.
	 */
	NasDetails getNasDetails(final String controllerId) throws ApiException;

	/**
	 * Gets the details of a specific SAN LUN.
	 *
	 * @param controllerId  the controller id.
	 * @param san           the lun path.
	 * @return the san details.
	 * @throws ApiException the api exception.
	 */
	SanDetails getSanDetails(final String controllerId, String san) throws ApiException;

	/**
	 * Gets the SAN details for a controller.
	 *
	 * @param controllerId the controller id.
	 * @return the san details.
	 * @throws ApiException the api exception.
	 */
	SanDetails getSanDetails(final String controllerId) throws ApiException;

	/**
	 * Gets the all NAS instances.
	 *
	 * @return A map containing mapping between controller ids and collection of nasDetails instance representing each NAS attached to slected VM.
	 * @throws ApiException the api exception.
	 */
	Map<String, Set<NasDetails>> getAllNasDetails() throws ApiException;

	/**
	 * Gets the all SAN instances.
	 *
	 * @return A map containing mapping between controller ids and collection of sanDetails instance representing each NAS attached to slected VM.
	 * @throws ApiException the api exception.
	 */
	Map<String, Set<SanDetails>> getAllSanDetails() throws ApiException;

	/**
	 * Update the deduplication settings for the selected datastore.
	 *
	 * @param controllerID the controller id.
	 * @param dedupeData   the deduplication data.
	 * @throws ApiException the api exception.
	 */
	void updateDedupeOnDataStore(String controllerID, DedupeData dedupeData) throws ApiException;

	/**
	 * Gets the path optimization dialog data for a host.
	 *
	 * @param vsphereVCenterId the vCenter id.
	 * @param hostMoref the host moref.
	 * @return the path optimization dialog bean.
	 * @throws ApiException the api exception.
	 */
	PathOptimizationDialogBean getPathOptimizationDialogBean(final String vsphereVCenterId, final String hostMoref)
			throws ApiException;

	/**
	 * Checks if an input string is valid datastore name.
	 *
	 * @param datastoreName the datastore name.
	 * @param moref         the moref.
	 * @return {@code true} if {@code datastoreName} is valid datastore name.
	 *         {@code false} otherwise.
	 * @throws ApiException the api exception.
	 */
	Boolean checkDatastoreNameExists(String datastoreName, String moref) throws ApiException;

	/**
	 * Gets the licensing errors for creating new datastores on each host within given morefs.
	 *
	 * @param moref the list of host morefs.
	 * @return the licensing errors map containing hostIds and associated list of error instances indicating reason of failure.
	 * @throws ApiException the api exception.
	 */
	Map<String, List<ProvisioningMessage>> getLicensingErrors(String moref) throws ApiException;

	/**
	 * Gets the provisioning target controller for each host.
	 *
	 * @param moref the moref.
	 * @param protocol the protocol.
	 * @return the provisioning target controller.
	 * @throws ApiException the api exception.
	 */
	List<ProvisioningTargetController> getProvisioningTargetController(String moref, String protocol) throws ApiException;

	/**
	 * Gets the provisioning target controller for each host for given policy name.
	 *
	 * @param moref the moref.
	 * @param policyName the policy name.
	 * @param protocol the protocol.
	 * @return the provisioning target controller for policy.
	 * @throws ApiException the api exception.
	 */
	List<ProvisioningTargetController> getProvisioningTargetControllerForPolicy(String moref, String policyName, String protocol)
			throws ApiException;

	/**
	 * Gets the provisioning target controller detail.
	 *
	 * @param controllerId the controller id.
	 * @param moref the moref.
	 * @param protocol the protocol.
	 * @param newDatastoreName the new datastore name.
	 * @param vserverName the vserver name.
	 * @return the provisioning target controller detail.
	 * @throws ApiException the api exception.
	 */
	ProvisioningTargetControllerDetail getProvisioningTargetControllerDetail(String controllerId, String moref, String protocol,
			String newDatastoreName, String vserverName) throws ApiException;

	/**
	 * Gets the provisioning target controller detail for a policy.
	 *
	 * @param controllerId the controller id.
	 * @param moref the moref.
	 * @param protocol the protocol.
	 * @param policyName the policy name.
	 * @param newDatastoreName the new datastore name.
	 * @param vserverName the vserver name.
	 * @return the provisioning target controller detail for policy.
	 * @throws ApiException the api exception.
	 */
	ProvisioningTargetControllerDetail getProvisioningTargetControllerDetailForPolicy(String controllerId, String moref, String protocol,
			String policyName, String newDatastoreName, String vserverName) throws ApiException;

	/**
	 * Creates the datastore.
	 *
	 * @param newDatastoreName the new datastore name.
	 * @param protocol the protocol.
	 * @return the boolean indicating if datastore provisioning is successful.
	 * @throws ApiException the api exception.
	 */
	Boolean createDatastore(String newDatastoreName, ProvisioningDatastoreSpec protocol) throws ApiException;

	/**
	 * Checks if is provisioning.
	 *
	 * @return the boolean if provisioning is enabled.
	 */
	Boolean isProvisioning();

	/**
	 * Gets the datastore details along with associated virtual machine names.
	 *
	 * @param moref the moref.
	 * @return the datastore destroy info.
	 * @throws ApiException the api exception.
	 */
	Datastore getDatastoreDestroyInfo(String moref) throws ApiException;

	/**
	 * Gets the datastore eligible for mounting on selected host.
	 *
	 * @param moref the moref.
	 * @return the mountable datastores.
	 * @throws ApiException the api exception.
	 */
	List<Datastore> getMountableDatastores(String moref) throws ApiException;

	/**
	 * Mount datastores on selected host.
	 *
	 * @param moref the moref.
	 * @param datastores the datastores to be mounted.
	 * @throws ApiException the api exception.
	 */
	void mountDatastores(String moref, List<Datastore> datastores) throws ApiException;

	/**
	 * Destroy the selected datastore.
	 *
	 * @param datastoreName the datastore name.
	 * @param moref the moref.
	 * @throws ApiException the api exception.
	 */
	void destroyDatastore(String datastoreName, String moref) throws ApiException;

	/**
	 * Gets the datastore/volume info for reclaim space operation.
	 *
	 * @param moref the moref.
	 * @return the datastore reclaim space info.
	 * @throws ApiException the api exception.
	 */
	Datastore getDatastoreReclaimSpaceInfo(String moref) throws ApiException;

	/**
	 * Reclaim unused space from the guest. Delete files if VM is powered off.
	 *
	 * @param datastoreName the datastore name.
	 * @param moref the moref.
	 * @throws ApiException the api exception.
	 */
	void reclaimSpaceForDatastore(String datastoreName, String moref) throws ApiException;

	/**
	 * Gets the datastore resize info.
	 *
	 * @param moref the moref.
	 * @return the datastore resize info.
	 * @throws ApiException the api exception.
	 */
	ResizeDatastoreInfo getDatastoreResizeInfo(String moref) throws ApiException;

	/**
	 * Resize the NFS datastore.
	 *
	 * @param datastoreName the datastore name.
	 * @param moref the moref.
	 * @param capacity the capacity.
	 * @param exportPath the export path.
	 * @throws ApiException the api exception.
	 */
	void resizeDatastoreForNFS(String datastoreName, String moref, double capacity, String exportPath) throws ApiException;

	/**
	 * Resize the VMFS datastore.
	 *
	 * @param datastoreName the datastore name.
	 * @param moref the moref.
	 * @param capacity the capacity.
	 * @throws ApiException the api exception.
	 */
	void resizeDatastoreForVMFS(String datastoreName, String moref, double capacity) throws ApiException;

	/**
	 * Gets the datastore details for a list of datastore names.
	 *
	 * @param datastoreNames the datastore names.
	 * @return the datastore details.
	 * @throws ApiException the api exception.
	 */
	List<Datastore> getDatastoreDetails(List<String> datastoreNames) throws ApiException;

	/**
	 * Validate if datastore name to be created is already used by another controller.
	 *
	 * @param datastoreToCreate the datastore to create.
	 * @param serverObjectsKey the server objects key.
	 * @param controllerName the controller name.
	 * @param controllerId the controller id.
	 * @param vserverName the vserver name.
	 * @return the boolean result of the validation.
	 * @throws ApiException the api exception.
	 */
	Boolean validateDatastoreNameAgainstVolumeAndLunNames(String datastoreToCreate, String serverObjectsKey, String controllerName, String controllerId,
			String vserverName) throws ApiException;

	/**
	 * Gets the count of provisioned NFS datastores for a given controller.
	 *
	 * @param controllerId the controller id.
	 * @return the count of provisioned NFS datastores for controller.
	 * @throws ApiException the api exception.
	 */
	int getNasCount(String controllerId) throws ApiException;

	/**
	 * Gets the count of provisioned VMFS datastores for a given controller.
	 *
	 * @param controllerId the controller id.
	 * @return the count of provisioned VMFS datastores for controller.
	 * @throws ApiException the api exception.
	 */
	int getSanCount(String controllerId) throws ApiException;

	/**
	 * Gets the provisioning policy names.
	 *
	 * @return the policy names.
	 * @throws ApiException the api exception.
	 */
	List<String> getPolicies() throws ApiException;

	/**
	 * Checks if policy based provisioning is supported.
	 *
	 * @return {@code true} if supported, {@code false} otherwise.
	 * @throws ApiException the api exception.
	 */
	Boolean isPolicyBasedProvisioningSupported() throws ApiException;

	/**
	 * Gets the datastore capabilities for a policy.
	 *
	 * @param policyName the policy name.
	 * @return the datastore capabilities.
	 * @throws ApiException the api exception.
	 */
	List<DatastoreCapability> getDatastoreCapabilitiesForProfile(String policyName) throws ApiException;
}
