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
 * The Interface BackupRecoveryApiService.
 */
public interface BackupRecoveryApiService {

	/**
	 * Gets the backup job list.
	 *
	 * @param requestQuery the request query.
	 * @param isVCenter indicating that {@code requestQuery} represents vCenter UUID.
	 * @param isProtectionGroup indicating that {@code requestQuery} represents protection group name.
	 * @return the backup job list.
	 * @throws ApiException the api exception.
	 */
	List<BackupJob> getBackupJobList(RequestQuery requestQuery, boolean isVCenter, boolean isProtectionGroup) throws ApiException;

	/**
	 * Gets the protection group list.
	 *
	 * @param requestQuery the request query.
	 * @param isVCenter indicating that {@code requestQuery} represents vCenter UUID.
	 * @param isProtectionGroup indicating that {@code requestQuery} represents protection group name.
	 * @return the protection group list.
	 * @throws ApiException the api exception.
	 */
	List<ProtectionGroup> getProtectionGroupList(RequestQuery requestQuery, boolean isVCenter, boolean isProtectionGroup) throws ApiException;

	/**
	 * Gets the backup job list by moref. The moref is either NVPF for vSphere UUID, vCenter UUID or protection group name.
	 *
	 * @param moref the moref.
	 * @param requestQuery the request query.
	 * @return the list of backup jobs.
	 * @throws ApiException the api exception.
	 */
	List<BackupJob> getBackupJobListByMoref(String moref, RequestQuery requestQuery) throws ApiException;

	/**
	 * Gets the backup job by id.
	 *
	 * @param jobId the job id.
	 * @return the backup job with given id.
	 * @throws ApiException the api exception.
	 */
	BackupJob getBackupJobById(String jobId) throws ApiException;

	/**
	 * Gets the backup list.
	 *
	 * @param protectionGroupName the protection group name.
	 * @param backupListFilter the backup list filter.
	 * @param isBackupName indicating that {@code backupListFilter} represents backup name.
	 * @param isBackupJobId indicating that {@code backupListFilter} represents backup job id.
	 * @param isBackupId indicating that {@code backupListFilter} represents backup id.
	 * @return the backup list.
	 * @throws ApiException the api exception.
	 */
	BackupListResult getBackupList(String protectionGroupName, BackupRequestFilter backupListFilter,
			boolean isBackupName, boolean isBackupJobId, boolean isBackupId) throws ApiException;

	/**
	 * Gets the backup by id.
	 *
	 * @param backupId the backup id.
	 * @return the backup with given id.
	 * @throws ApiException the api exception.
	 */
	Backup getBackupById(String backupId) throws ApiException;

	/**
	 * Create a new backup instance for the given protection group.
	 *
	 * @param protectionGroupName the protection group name.
	 * @param backup the backup.
	 * @throws ApiException the api exception.
	 */
	void createBackup(String protectionGroupName, Backup backup) throws ApiException;

	/**
	 * Delete backups with given backup ids.
	 *
	 * @param backupIds the backup ids.
	 * @throws ApiException the api exception.
	 */
	void deleteBackups(List<String> backupIds) throws ApiException;

	/**
	 * Rename backup.
	 *
	 * @param existingName the existing name.
	 * @param newName the new name.
	 * @throws ApiException the api exception.
	 */
	void renameBackup(String existingName, String newName) throws ApiException;

	/**
	 * Delete multiple backup jobs.
	 *
	 * @param backupJobNames the backup job names.
	 * @throws ApiException the api exception.
	 */
	void deleteBackupJobs(List<String> backupJobNames) throws ApiException;

	/**
	 * Initialize mount workflow for a backup instance.
	 *
	 * @param backupId the backup instance id.
	 * @param vmNameList the list of virtual machine names.
	 * @param datastoreNameList the list of datastore names.
	 * @param datastoreLocationList the list of datastore locations.
	 * @throws ApiException the api exception.
	 */
	void mountBackup(String backupId, List<String> vmNameList, String datastoreNameList,
			List<BackupLocations> datastoreLocationList) throws ApiException;

	/**
	 * Update the backup job details.
	 *
	 * @param backupJob the backup job.
	 * @param shouldStart indicating that job should start running/scheduled after update is done.
	 * @param shouldEnroll indicating that job should be enrolled for monitoring.
	 * @throws ApiException the api exception.
	 */
	void updateBackupJob(BackupJob backupJob, boolean shouldStart, boolean shouldEnroll) throws ApiException;

	/**
	 * Gets the list of all datacenters.
	 *
	 * @return the datacenter list.
	 * @throws ApiException the api exception.
	 */
	List<Datacenter> getDatacenterList() throws ApiException;

	/**
	 * Gets the virtual machine list for a datastore, or all if datastore is null.
	 *
	 * @param datastore the datastore or {@code null}.
	 * @return the virtual machine list.
	 * @throws ApiException the api exception.
	 */
	List<VirtualMachine> getVirtualMachineList(Datastore datastore) throws ApiException;

	/**
	 * Checks if backup job name is valid.
	 *
	 * @param backupJobName the backup job name.
	 * @return the {@code true} if name is valid.
	 * 			{@code false} otherwise.
	 * @throws ApiException the api exception.
	 */
	boolean isBackupJobNameExists(String backupJobName) throws ApiException;

	/**
	 * Gets the list of available scripts.
	 *
	 * @return the available script list.
	 * @throws ApiException the api exception.
	 */
	List<String> getAvailableScriptList() throws ApiException;

	/**
	 * Send a test email for notification.
	 * @param isReset whether notification details are being reset.
	 * @param emailConfiguration the email configuration.
	 * @throws ApiException the api exception.
	 */
	void notificationTestMail(boolean isReset, EmailConfiguration emailConfiguration) throws ApiException;

	/**
	 * Gets the spanning datastore list.
	 *
	 * @param isBackup indicating if datastores are to be checked for backup operation.
	 * @param datastoreNames the datastore names.
	 * @param forceFailOnUnsupportedBackupPolicy the force fail on unsupported backup policy.
	 * @return the spanning datastore list.
	 * @throws ApiException the api exception.
	 */
	List<Datastore> getSpanningDatastoreList(boolean isBackup, List<String> datastoreNames,
			boolean forceFailOnUnsupportedBackupPolicy) throws ApiException;

	/**
	 * Creates or modified multiple job instances. If a given object does not exist, it is created. If it already exists, it is modified.
	 *
	 * @param backupJobs the backup jobs.
	 * @throws ApiException the api exception.
	 */
	public void updateBackupJobs(List<BackupJob> backupJobs) throws ApiException;

	/**
	 * Run the backup job now.
	 *
	 * @param backupJob the backup job.
	 * @throws ApiException the api exception.
	 */
	public void runJobNow(BackupJob backupJob) throws ApiException;

	/**
	 * Gets the datastore list for a virtual machine.
	 *
	 * @param vmMoref the virtual machine moref.
	 * @return the datastore list.
	 * @throws ApiException the api exception.
	 */
	List<Datastore> getDatastoreListVM(String vmMoref) throws ApiException;

	/**
	 * Update global configuration details.
	 *
	 * @param config the global configuration details.
	 * @throws ApiException the api exception.
	 */
	void updateGlobalConfiguration(GlobalConfiguration config) throws ApiException;

	/**
	 * Gets the global configuration details.
	 *
	 * @return the global configuration details.
	 * @throws ApiException the api exception.
	 */
	GlobalConfiguration getGlobalConfiguration() throws ApiException;

	/**
	 * Restore entire virtual machine(s), list of relocate locations, or individual virtual disks.
	 *
	 * @param restoreModel the restore model object.
	 * @param datastoreNames the list of of datastore names.
	 * @throws ApiException the api exception.
	 */
	void restore(RestoreModel restoreModel, List<BackupLocations> datastoreNames) throws ApiException;

	/**
	 * Restore individual virtual disks from given backup to given datastore.
	 *
	 * @param restoreModel the restore model.
	 * @param vmdkLocations the vmdk locations or individual virtual disks.
	 * @throws ApiException the api exception.
	 */
	void restoreVirtualDisk(RestoreModel restoreModel, List<BackupLocations> vmdkLocations) throws ApiException;

	/**
	 * Gets the restore info containing source and target locations, and other details.
	 *
	 * @param backupId the backup id.
	 * @param sourceMoref the source moref.
	 * @param targetMoref the target moref.
	 * @return the restore info.
	 * @throws ApiException the api exception.
	 */
	RestoreInfo getRestoreInfo(String backupId, String sourceMoref, String targetMoref) throws ApiException;

	/**
	 * Gets the list of entity morefs from backups.
	 *
	 * @param backupIds the backup ids.
	 * @return the list of entity morefs from backups.
	 * @throws ApiException the api exception.
	 */
	public List<Entity> getListOfEntityMorefsFromBackup(List<String> backupIds) throws ApiException;

	/**
	 * Gets the list of host morefs from backups.
	 *
	 * @param backupIds the backup ids.
	 * @return the list of host morefs from backups.
	 * @throws ApiException the api exception.
	 */
	public List<Entity> getListOfHostMorefsFromBackups(List<String> backupIds) throws ApiException;

	/**
	 * Gets the morefs for the list of entities.
	 *
	 * @param activeEntityList the list of active entities.
	 * @param isCrossHostOperation true for cross-host restore operation, false for in-place restore.
	 * @return the morefs for entities.
	 * @throws ApiException the api exception.
	 */
	public List<Entity> getMorefForEntities(List<Entity> activeEntityList, boolean isCrossHostOperation) throws ApiException;

	/**
	 * Gets the backup job count for a vCenter instance.
	 *
	 * @param vCenter the vCenter uuid.
	 * @return the backup job count.
	 * @throws ApiException the api exception.
	 */
	public int getBackupJobCount(String vCenter) throws ApiException;

	/**
	 * Gets the registered host for backup/recovery.
	 *
	 * @return the registered host.
	 * @throws ApiException the api exception.
	 */
	SnapManagerConfiguration getRegisteredHost() throws ApiException;

	/**
	 * Register a host for backup/recovery.
	 *
	 * @param configuration the snap manager configuration.
	 * @throws ApiException the api exception.
	 */
	void registerHost(SnapManagerConfiguration configuration) throws ApiException;

	/**
	 * Gets the available backup policies.
	 *
	 * @param requestQuery the request query.
	 * @return the backup policies.
	 * @throws ApiException the api exception.
	 */
	BackupPolicy[] getPolicies(RequestQuery requestQuery) throws ApiException;

	/**
	 * Create new protection group.
	 *
	 * @param protectionGroup the protection group.
	 * @throws ApiException the api exception.
	 */
	void createProtectionGroup(ProtectionGroup protectionGroup) throws ApiException;

	/**
	 * Gets the backup count of a protection group.
	 *
	 * @param protectionGroupName the protection group name.
	 * @return the backup count.
	 * @throws ApiException the api exception.
	 */
	int getBackupCount(String protectionGroupName) throws ApiException;

	/**
	 * Gets the backup list for a protection group.
	 *
	 * @param protectionGroupName the protection group name.
	 * @param requestQuery the request query.
	 * @return the backup list.
	 * @throws ApiException the api exception.
	 */
	List<Backup> getBackupList(String protectionGroupName, RequestQuery requestQuery) throws ApiException;

	/**
	 * Create new backup now.
	 *
	 * @param protectionGroupName the protection group name.
	 * @param policyName the policy name.
	 * @throws ApiException the api exception.
	 */
	void createBackupNow(String protectionGroupName, String policyName) throws ApiException;

	/**
	 * Unmount backup.
	 *
	 * @param backups the backups.
	 * @param datastoreNameList the datastore names.
	 * @throws ApiException the api exception.
	 */
	void unmountBackups(String[] backups, String[] datastoreNameList) throws ApiException;

	/**
	 * Gets the mounted datastores from given NFS controller and export path.
	 *
	 * @param filter the filer string containing NFS controller and export path "nfsControllerIp(export_path)".
	 * @return the mounted datastores with given filter.
	 * @throws ApiException the api exception.
	 */
	List<Datastore> getMountedDatastores(String filter) throws ApiException;

	/**
	 * Update the protection group details.
	 *
	 * @param protectionGroup the protection group.
	 * @throws ApiException the api exception.
	 */
	void updateProtectionGroup(ProtectionGroup protectionGroup) throws ApiException;

	/**
	 * Adds the new policy.
	 *
	 * @param policy the policy.
	 * @throws ApiException the api exception.
	 */
	void addPolicy(BackupPolicy policy) throws ApiException;

	/**
	 * Delete policy.
	 *
	 * @param policyName the policy name.
	 * @throws ApiException the api exception.
	 */
	void deletePolicy(String policyName) throws ApiException;

	/**
	 * Gets the policy by id.
	 *
	 * @param policyId the policy id.
	 * @return the policy with given id.
	 * @throws ApiException the api exception.
	 */
	BackupPolicy getPolicyById(String policyId) throws ApiException;

	/**
	 * Update policy.
	 *
	 * @param policy the policy.
	 * @throws ApiException the api exception.
	 */
	void updatePolicy(BackupPolicy policy) throws ApiException;

	/**
	 * Gets the backup list.
	 *
	 * @param protectionGroupName the protection group name.
	 * @param backupRequestFilter the backup request filter.
	 * @return the backup list.
	 * @throws ApiException the api exception.
	 */
	public BackupListResult getBackupList(String protectionGroupName, BackupRequestFilter backupRequestFilter) throws ApiException;

	/**
	 * Checks if snap star is compatible for a list of datastores.
	 *
	 * @param datastoreNames the datastore names.
	 * @return {@code true} if snap star is compatible for atleast one of the datastores.
	 * 		{@code false} otherwise.
	 * @throws ApiException the api exception.
	 */
	boolean isSnapStarCompatible(List<String> datastoreNames) throws ApiException;

	/**
	 * Gets the protection groups for the vCenter instance/protection group.
	 *
	 * @param moref the vCenter UUID or protection group name.
	 * @param isVCenter indicating that {@code moref} represents vCenter UUID.
	 * @param requestQuery the request query.
	 * @return the list of protection groups.
	 * @throws ApiException the api exception.
	 */
	List<ProtectionGroup> getProtectionGroupsByMoref(String moref, boolean isVCenter, RequestQuery requestQuery) throws ApiException;

	/**
	 * Gets the available scripts for policy.
	 *
	 * @return the available scripts for policy.
	 * @throws ApiException the api exception.
	 */
	List<String> getAvailableScriptsForPolicy() throws ApiException;

	/**
	 * Gets the policy by name.
	 *
	 * @param policyName the policy name.
	 * @return the policy by name.
	 * @throws ApiException the api exception.
	 */
	BackupPolicy getPolicyByName(String policyName) throws ApiException;

	/**
	 * Gets the backup job by name.
	 *
	 * @param jobName the job name.
	 * @return the backup job by name.
	 * @throws ApiException the api exception.
	 */
	BackupJob getBackupJobByName(String jobName) throws ApiException;

	/**
	 * Gets the protection group by name.
	 *
	 * @param protectionGroupName the protection group name.
	 * @return the protection group by name.
	 * @throws ApiException the api exception.
	 */
	ProtectionGroup getProtectionGroupByName(String protectionGroupName) throws ApiException;

	/**
	 * Gets the entity by moref.
	 *
	 * @param moref the moref.
	 * @return the entity by moref.
	 * @throws ApiException the api exception.
	 */
	Entity getEntityByMoref(String moref) throws ApiException;

	/**
	 * Gets the datastore backup locators.
	 *
	 * @param moref the moref.
	 * @return the datastore backup locators.
	 * @throws ApiException the api exception.
	 */
	List<BackupLocations> getDatastoreBackupLocators(String moref) throws ApiException;

	/**
	 * Gets the datastore backup locators for restore.
	 *
	 * @param backupId the backup id.
	 * @param restoreModel the restore model.
	 * @return the datastore backup locators for restore.
	 * @throws ApiException the api exception.
	 */
	List<BackupLocations> getDatastoreBackupLocatorsForRestore(String backupId, RestoreModel restoreModel) throws ApiException;

	/**
	 * Gets the list of host morefs from datastore names.
	 *
	 * @param datastoreNames the datastore names.
	 * @return the list of host morefs from datastore names.
	 * @throws ApiException the api exception.
	 */
	List<Entity> getListOfHostMorefsFromDataStores(List<String> datastoreNames) throws ApiException;

	/**
	 * Attach virtual disks (VMDK) to a virtual machine from a datastore.
	 *
	 * @param vmMoref the VM moref.
	 * @param datastoreName the datastore name.
	 * @param vmdkPaths the vmdk paths.
	 * @throws ApiException the api exception.
	 */
	void attachVmdksToVM(String vmMoref, String datastoreName, List<String> vmdkPaths) throws ApiException;

	/**
	 * Gets the detachable vmdks from a virtual machine.
	 *
	 * @param vmMoref the VM moref.
	 * @return the detachable vmdks.
	 * @throws ApiException the api exception.
	 */
	List<String> getDetachableVmdksForVM(String vmMoref) throws ApiException;

	/**
	 * Detach virtual disks (VMDK) from a virtual machine.
	 *
	 * @param vmMoref the VM moref.
	 * @param vmdkPaths the vmdk paths.
	 * @throws ApiException the api exception.
	 */
	void detachVmdksFromVM(String vmMoref, List<String> vmdkPaths) throws ApiException;

	/**
	 * Gets the backup job summary.
	 *
	 * @param vCenterUuid the vCenter uuid.
	 * @param startTime the start time.
	 * @param endTime the end time.
	 * @return the backup job summary.
	 * @throws ApiException the api exception.
	 */
	List<BackupJobSummary> getBackupJobSummary(String vCenterUuid, Date startTime, Date endTime) throws ApiException;

	/**
	 * Resume a list of protection groups.
	 *
	 * @param protectionGroupNames the protection group names.
	 * @throws ApiException the api exception.
	 */
	void resumeProtectionGroups(List<String> protectionGroupNames) throws ApiException;

	/**
	 * Suspend a list of protection groups.
	 *
	 * @param protectionGroupNames the protection group names.
	 * @throws ApiException the api exception.
	 */
	void suspendProtectionGroups(List<String> protectionGroupNames) throws ApiException;
}
