package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.backup.Backup;
import com.soltevo.nvpf.api.model.backup.BackupJob;
import com.soltevo.nvpf.api.model.backup.BackupJobSummary;
import com.soltevo.nvpf.api.model.backup.BackupListResult;
import com.soltevo.nvpf.api.model.backup.BackupLocations;
import com.soltevo.nvpf.api.model.backup.BackupPolicy;
import com.soltevo.nvpf.api.model.backup.BackupRequestFilter;
import com.soltevo.nvpf.api.model.backup.Entity;
import com.soltevo.nvpf.api.model.backup.ProtectionGroup;
import com.soltevo.nvpf.api.model.backup.RestoreInfo;
import com.soltevo.nvpf.api.model.backup.RestoreModel;
import com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration;
import com.soltevo.nvpf.api.model.backup.configuration.GlobalConfiguration;
import com.soltevo.nvpf.api.model.backup.configuration.SnapManagerConfiguration;
import com.soltevo.nvpf.api.model.datacenter.Datacenter;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;

import java.util.Date;
import java.util.List;

/**
 * The Interface AegisApiService provides methods for interacting with the NVPF Aegis REST API.
 */
public interface AegisApiService {

	/**
	 * Registers the hosts for backup/recovery.
	 *
	 * @param configuration the configuration containing details of registered host for backup/recovery.
	 * @param session the active session of NVPF.
	 * @throws ApiException the api exception.
	 */
	void registerHost(SnapManagerConfiguration configuration, NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the registered host.
	 *
	 * @return the registered host.
	 * @throws ApiException the api exception.
	 */
	SnapManagerConfiguration getRegisteredHost() throws ApiException;

	/**
	 * Gets the policies.
	 *
	 * @param query the query.
	 * @return the policies.
	 * @throws ApiException the api exception.
	 */
	BackupPolicy[] getPolicies(RequestQuery query) throws ApiException;

	/**
	 * Creates the protection group.
	 *
	 * @param session the active session of NVPF.
	 * @param protectionGroup the protection group to be created.
	 * @throws ApiException the api exception.
	 */
	void createProtectionGroup(NvpfVSphereSession session, ProtectionGroup protectionGroup) throws ApiException;

	/**
	 * Suspend protection groups.
	 *
	 * @param session the active session of NVPF.
	 * @param protectionGroupNames the protection group names to suspend.
	 * @throws ApiException the api exception.
	 */
	void suspendProtectionGroups(NvpfVSphereSession session, List<String> protectionGroupNames) throws ApiException;

	/**
	 * Resume protection groups.
	 *
	 * @param session the active session of NVPF.
	 * @param protectionGroupNames the protection group names to resume.
	 * @throws ApiException the api exception.
	 */
	void resumeProtectionGroups(NvpfVSphereSession session, List<String> protectionGroupNames) throws ApiException;

	/**
	 * Gets the backup count for a protection group.
	 *
	 * @param session the active session of NVPF.
	 * @param protectionGroupName the protection group name.
	 * @return the backup count.
	 * @throws ApiException the api exception.
	 */
	public int getBackupCount(NvpfVSphereSession session, String protectionGroupName) throws ApiException;

	/**
	 * Gets the backup list for a protection group with given request query.
	 *
	 * @param session the active session of NVPF.
	 * @param protectionGroupName the protection group name.
	 * @param query the query.
	 * @return the backup list.
	 * @throws ApiException the api exception.
	 */
	List<Backup> getBackupList(NvpfVSphereSession session, String protectionGroupName, RequestQuery query) throws ApiException;

	/**
	 * Delete protection groups with given names.
	 *
	 * @param session the active session of NVPF.
	 * @param protectionGroupNames the list of protection groups names.
	 * @throws ApiException the api exception.
	 */
	void deleteProtectionGroups(NvpfVSphereSession session, List<String> protectionGroupNames) throws ApiException;

	/**
	 * Creates the backup now.
	 *
	 * @param session the active session of NVPF.
	 * @param protectionGroupName the protection group name.
	 * @param policyName the policy name.
	 * @throws ApiException the api exception.
	 */
	void createBackupNow(NvpfVSphereSession session, String protectionGroupName, String policyName) throws ApiException;

	/**
	 * Delete backups with given names.
	 *
	 * @param session the active session of NVPF.
	 * @param backupNames the backup names.
	 * @throws ApiException the api exception.
	 */
	void deleteBackups(NvpfVSphereSession session, List<String> backupNames) throws ApiException;

	/**
	 * Gets the backup job by id.
	 *
	 * @param jobId the job id.
	 * @return the backup job with given id.
	 * @throws ApiException the api exception.
	 */
	public BackupJob getBackupJobById(String jobId) throws ApiException;

	/**
	 * Gets the backup by id.
	 *
	 * @param backupId the backup id.
	 * @return the backup with given id.
	 * @throws ApiException the api exception.
	 */
	public Backup getBackupById(String backupId) throws ApiException;

	/**
	 * Mount backup.
	 *
	 * @param session the active session of NVPF.
	 * @param backupId the backup id.
	 * @param datastoreNames the datastore names for mounting the backup.
	 * @throws ApiException the api exception.
	 */
	void mountBackup(NvpfVSphereSession session, String backupId, String datastoreNames) throws ApiException;

	/**
	 * Mount the datastores from a particular backup.
	 *
	 * @param session the active session of NVPF.
	 * @param backupId the backup id.
	 * @param datastoreNames the datastore names.
	 * @param hostMoref the morName of a host on which to mount the datastores corresponding to {@code datastoreNames}.
	 * @param datastoreLocations the datastore locations.
	 * @throws ApiException the api exception.
	 */
	void mountDatastoreFromBackup(NvpfVSphereSession session, String backupId, List<String> datastoreNames, String hostMoref,
			List<BackupLocations> datastoreLocations) throws ApiException;

	/**
	 * Restore entity from given backup.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param restoreModel the model object for restoring an entity.
	 * @param relocateLocations the relocate locations or entire entities.
	 * @throws ApiException the api exception.
	 */
	public void restore(NvpfVSphereSession session, RestoreModel restoreModel, List<BackupLocations> relocateLocations) throws ApiException;

	/**
	 * Restore virtual disks from given backup to given datastore.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param restoreModel the model object for restoring an entity.
	 * @param vmdkLocations the vmdk locations or individual virtual disks.
	 * @throws ApiException the api exception.
	 */
	void restoreVirtualDisk(NvpfVSphereSession session, RestoreModel restoreModel, List<BackupLocations> vmdkLocations)
			throws ApiException;

	/**
	 * Unmount datastores selected from global administrators window or from backup details.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param backupId the backup id.
	 * @param datastores the datastores to be unmounted.
	 * @throws ApiException the api exception.
	 */
	void unmountDatastores(NvpfVSphereSession session, String backupId, List<Datastore> datastores) throws ApiException;

	/**
	 * Gets the mounted datastores from given NFS controller and export path.
	 *
	 * @param session the active session.
	 * @param filter the filer string containing NFS controller and export path "nfsControllerIp(export_path)".
	 * @return the mounted datastores with given filter.
	 * @throws ApiException the api exception.
	 */
	List<Datastore> getMountedDatastores(NvpfVSphereSession session, String filter) throws ApiException;

	/**
	 * Update protection group.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param protectionGroup the protection group.
	 * @throws ApiException the api exception.
	 */
	void updateProtectionGroup(NvpfVSphereSession session, ProtectionGroup protectionGroup) throws ApiException;

	/**
	 * Adds the policy.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param policy the policy.
	 * @throws ApiException the api exception.
	 */
	void addPolicy(NvpfVSphereSession session, BackupPolicy policy) throws ApiException;

	/**
	 * Delete policy with name.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param policyName the policy name.
	 * @throws ApiException the api exception.
	 */
	void deletePolicy(NvpfVSphereSession session, String policyName) throws ApiException;

	/**
	 * Gets the policy by id.
	 *
	 * @param policyId the policy id.
	 * @return the policy with given id.
	 * @throws ApiException the api exception.
	 */
	BackupPolicy getPolicyById(String policyId) throws ApiException;

	/**
	 * Gets the restore info containing source and target locations, and other details.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param backupId the backup id.
	 * @param sourceMoref the source morRef for intra-host or cross-host restore operation.
	 * @param targetMoref the target morRef for intra-host or cross-host restore operation.
	 * @return the restore info.
	 * @throws ApiException the api exception.
	 */
	RestoreInfo getRestoreInfo(NvpfVSphereSession session, String backupId, String sourceMoref, String targetMoref)
			throws ApiException;

	/**
	 * Update policy.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param policy the policy to be updated.
	 * @throws ApiException the api exception.
	 */
	void updatePolicy(NvpfVSphereSession session, BackupPolicy policy) throws ApiException;

	/**
	 * Gets the backup list with inventory objects details.
	 *
	 * @param session the active session of NVPF for vSphere.
	 * @param protectionGroupName the protection group name.
	 * @param backupRequestFilter the backup request filter.
	 * @return the backup list.
	 * @throws ApiException the api exception.
	 */
	public BackupListResult getBackupList(NvpfVSphereSession session, String protectionGroupName,
			BackupRequestFilter backupRequestFilter) throws ApiException;

	/**
	 * Check if SnapStar is compatible for any of the given datastores.
	 *
	 * @param datastoreNames the list of datastore names.
	 * @param session the active session of NVPF for vSphere.
	 * @return {@code true} if SnapStar is compatible for any of the given datastores.
	 * 		{@code false} otherwise.
	 * @throws ApiException the api exception.
	 */
	boolean isSnapStarCompatible(List<String> datastoreNames, NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the backup job list for the given protection group/vCenter instance.
	 *
	 * @param moref the protection group name or vCenter uuid.
	 * @param isVCenter indicating that {@code moref} represents vCenter UUID.
	 * @param requestQuery the request query.
	 * @param session the active session.
	 * @return the list of backup jobs.
	 * @throws ApiException the api exception.
	 */
	public List<BackupJob> getBackupJobList(String moref, boolean isVCenter, RequestQuery requestQuery,
			NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the protection group list for the given protection group/vCenter instance.
	 *
	 * @param moref the protection group name or vCenter uuid.
	 * @param isVCenter indicating that {@code moref} represents vCenter UUID.
	 * @param requestQuery the request query.
	 * @param session the active session.
	 * @return the list of protection groups.
	 * @throws ApiException the api exception.
	 */
	public List<ProtectionGroup> getProtectionGroupList(String moref, boolean isVCenter, RequestQuery requestQuery,
			NvpfVSphereSession session) throws ApiException;

	/**
	 * Get the count of backup jobs for the vCenter instance.
	 *
	 * @param vCenter the vCenter UUID.
	 * @param session the active session.
	 * @return the count of backup jobs.
	 * @throws ApiException the api exception.
	 */
	public int getBackupJobCount(String vCenter, NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the protection groups for the vCenter instance/protection group.
	 *
	 * @param moref the vCenter UUID or protection group name.
	 * @param isVCenter indicating that {@code moref} represents vCenter UUID.
	 * @param requestQuery the request query.
	 * @param session the active session.
	 * @return the list of protection groups.
	 * @throws ApiException the api exception.
	 */
	List<ProtectionGroup> getProtectionGroupsByMoref(String moref, boolean isVCenter, RequestQuery requestQuery,
			NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the datacenter list for a vCenter.
	 *
	 * @param session the active session.
	 * @return the datacenter list.
	 * @throws ApiException the api exception.
	 */
	public List<Datacenter> getDatacenterList(NvpfVSphereSession session) throws ApiException;

	/**
	 * Send test email notification.
	 * @param session the active session.
	 * @param emailConfiguration the email configuration.
	 * @throws ApiException the api exception.
	 */
	void notificationTestMail(NvpfVSphereSession session, EmailConfiguration emailConfiguration) throws ApiException;

	/**
	 * Rename backup.
	 *
	 * @param session the active session.
	 * @param existingName the existing name.
	 * @param newName the new name.
	 * @throws ApiException the api exception.
	 */
	void renameBackup(NvpfVSphereSession session, String existingName, String newName) throws ApiException;

	/**
	 * Gets the available scripts for policy.
	 *
	 * @return the available scripts for policy.
	 * @throws ApiException the api exception.
	 */
	List<String> getAvailableScriptsForPolicy() throws ApiException;

	/**
	 * Gets the spanning datastore list.
	 *
	 * @param session the session.
	 * @param datastoreNames the datastore names.
	 * @return the spanning datastore list.
	 * @throws ApiException the api exception.
	 */
	List<Datastore> getSpanningDatastoreList(NvpfVSphereSession session, List<String> datastoreNames) throws ApiException;

	/**
	 * Gets the policy by name.
	 *
	 * @param policyName the policy name.
	 * @return the policy by name.
	 * @throws ApiException the api exception.
	 */
	BackupPolicy getPolicyByName(String policyName) throws ApiException;

	/**
	 * Gets the backup job with given name.
	 *
	 * @param jobName the job name.
	 * @return the backup job with given name.
	 * @throws ApiException the api exception.
	 */
	BackupJob getBackupJobByName(String jobName) throws ApiException;

	/**
	 * Gets the protection group with a given name.
	 *
	 * @param protectionGroupName the protection group name.
	 * @return the protection group with a given name.
	 * @throws ApiException the api exception.
	 */
	ProtectionGroup getProtectionGroupByName(String protectionGroupName) throws ApiException;

	/**
	 * Gets the morefs for the list of entities.
	 *
	 * @param session the active session.
	 * @param activeEntityList the list of active entities.
	 * @return the morefs for entities.
	 * @throws ApiException the api exception.
	 */
	public List<Entity> getMorefForEntities(NvpfVSphereSession session, List<Entity> activeEntityList) throws ApiException;

	/**
	 * Gets the list of entity morefs from backups.
	 *
	 * @param session the active session.
	 * @param backupIds the list of backup ids.
	 * @return the list of entity morefs from backups.
	 * @throws ApiException the api exception.
	 */
	List<Entity> getListOfEntityMorefsFromBackup(NvpfVSphereSession session, List<String> backupIds) throws ApiException;

	/**
	 * Gets the entity by moref.
	 *
	 * @param moref the moref.
	 * @param session the active session of NVPF.
	 * @return the entity by moref.
	 * @throws ApiException the api exception.
	 */
	public Entity getEntityByMoref(String moref, NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the backup locations for a virtual machine.
	 *
	 * @param moref the virtual machine moref.
	 * @param session the active session of NVPF.
	 * @return the datastore backup locators.
	 * @throws ApiException the api exception.
	 */
	public List<BackupLocations> getDatastoreBackupLocators(String moref, NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the datastore backup locations than can be restored with different options.
	 *
	 * @param session the active session of NVPF.
	 * @param backupId the backup id.
	 * @param restoreModel the restore model.
	 * @return the datastore backup locations.
	 * @throws ApiException the api exception.
	 */
	List<BackupLocations> getDatastoreBackupLocatorsForRestore(NvpfVSphereSession session, String backupId, RestoreModel restoreModel)
			throws ApiException;

	/**
	 * Gets the host morefs from datastore names.
	 *
	 * @param session the session.
	 * @param datastoreNames the datastore names.
	 * @return the host morefs.
	 * @throws ApiException the api exception.
	 */
	List<Entity> getListOfHostMorefsFromDataStores(NvpfVSphereSession session, List<String> datastoreNames)
			throws ApiException;

	/**
	 * Attach virtual disks (VMDK) to a virtual machine from a datastore.
	 *
	 * @param session the active session.
	 * @param vmMoref the VM moref.
	 * @param datastoreName the datastore name.
	 * @param vmdkPaths the vmdk paths.
	 * @throws ApiException the api exception.
	 */
	void attachVmdksToVM(NvpfVSphereSession session, String vmMoref, String datastoreName,
			List<String> vmdkPaths) throws ApiException;

	/**
	 * Gets the detachable vmdks from a virtual machine.
	 *
	 * @param session the active session.
	 * @param vmMoref the VM moref.
	 * @return the detachable vmdks.
	 * @throws ApiException the api exception.
	 */
	List<String> getDetachableVmdksForVM(NvpfVSphereSession session, String vmMoref) throws ApiException;

	/**
	 * Detach virtual disks (VMDK) from a virtual machine.
	 *
	 * @param session the active session.
	 * @param vmMoref the VM moref.
	 * @param vmdkPaths the vmdk paths.
	 * @throws ApiException the api exception.
	 */
	void detachVmdksFromVM(NvpfVSphereSession session, String vmMoref, List<String> vmdkPaths) throws ApiException;

	/**
	 * Gets the backup job summary in time range.
	 *
	 * @param vCenter the vCenter uuid.
	 * @param fromDate the from date.
	 * @param toDate the to date.
	 * @return the backup job summary.
	 * @throws ApiException the api exception.
	 */
	List<BackupJobSummary> getBackupJobSummary(String vCenter, Date fromDate, Date toDate) throws ApiException;

	/**
	 * Gets the virtual machine list for a datastore. Returns all if datastore is null.
	 *
	 * @param session the active session.
	 * @param datastore the datastore.
	 * @return the virtual machine list containing all if datastore is null.
	 * @throws ApiException the api exception.
	 */
	List<VirtualMachine> getVirtualMachineList(NvpfVSphereSession session, Datastore datastore) throws ApiException;

	/**
	 * Update the global configuration.
	 *
	 * @param session the active session.
	 * @param globalConfig the global configuration.
	 * @throws ApiException the api exception.
	 */
	void updateGlobalConfiguration(NvpfVSphereSession session, GlobalConfiguration globalConfig) throws ApiException;

}
