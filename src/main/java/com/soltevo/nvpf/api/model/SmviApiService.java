/*
 * Declares the backup operations: backup jobs and their backups, and creating, renaming, deleting,
 * mounting and unmounting backups. It also covers restoring machines or single virtual disks,
 * global and email configuration, and the datacenter, datastore, host and entity lookups these
 * need. Every method takes the caller's NvpfVSphereSession first and declares ApiException.
 */
package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.backup.Backup;
import com.soltevo.nvpf.api.model.backup.BackupJob;
import com.soltevo.nvpf.api.model.backup.BackupListResult;
import com.soltevo.nvpf.api.model.backup.BackupRequestFilter;
import com.soltevo.nvpf.api.model.backup.Entity;
import com.soltevo.nvpf.api.model.backup.RestoreInfo;
import com.soltevo.nvpf.api.model.backup.RestoreModel;
import com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration;
import com.soltevo.nvpf.api.model.backup.configuration.GlobalConfiguration;
import com.soltevo.nvpf.api.model.datacenter.Datacenter;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;

import java.util.List;

public interface SmviApiService
{
	/**
	 * Jobs are listed by query, narrowed to one VM moref, or fetched singly by uid.
	 */
	public List<BackupJob> getBackupJobList( NvpfVSphereSession session, RequestQuery requestQuery ) throws ApiException;
	public List<BackupJob> getBackupJobListByMoref(
			NvpfVSphereSession session, String vmMoref,
			RequestQuery requestQuery) throws ApiException;
	public BackupJob getBackupJobById( NvpfVSphereSession session, String uid ) throws ApiException;
	/**
	 * The two list forms differ in result: a plain list for a RequestQuery, or a BackupListResult
	 * for a filter with a flag selecting log backups.
	 */
	public List<Backup> getBackupList( NvpfVSphereSession session, String uid, RequestQuery requestQuery ) throws ApiException;
	public BackupListResult getBackupList( NvpfVSphereSession session, String uid, BackupRequestFilter filter, boolean isRequestForLogBackup ) throws ApiException;
	/**
	 * Single backups, deletion, renaming and mounting address backups by snapshot id, while
	 * unmountBackup and the entity lookups take backup uids.
	 */
	public Backup getBackupById( NvpfVSphereSession session, String snapshotID ) throws ApiException;
	public void createBackup( NvpfVSphereSession session, String jobUid, Backup backup ) throws ApiException;
	public void deleteBackups( NvpfVSphereSession session, List<String> snapIds) throws ApiException;
	public void renameBackup( NvpfVSphereSession session, String snapId, String name ) throws ApiException;
	public void deleteBackupJobs( NvpfVSphereSession session, List<String> backupJobIds ) throws ApiException;
	/**
	 * Supplies the hosts a backup can be mounted on; mountBackup itself takes a snapshot id and an
	 * NFS address as text.
	 */
	public List<Host> getHostsForMountBackup( NvpfVSphereSession session ) throws ApiException;
	public void mountBackup( NvpfVSphereSession session, String snapId, String nfsAddress) throws ApiException;
	/**
	 * Two flags go with the updated job: whether the default policy job is selected and whether
	 * the job is updated per entity.
	 */
	public void updateBackupJob( NvpfVSphereSession session, BackupJob backupJob,
			boolean isDefaultPolicyJobSelected,
			boolean isJobUpdatedPerEntity) throws ApiException;
	public List<Datacenter> getDatacenterList( NvpfVSphereSession session ) throws ApiException;
	public List<VirtualMachine> getVirtualMachineList( NvpfVSphereSession session, Datastore ds ) throws ApiException;
	public boolean isBackupJobNameExists( NvpfVSphereSession session, String vcenterServerUuid ) throws ApiException;
	public List<String> getAvailableScriptList( NvpfVSphereSession session ) throws ApiException;
	public void notificationTestMail(NvpfVSphereSession session, EmailConfiguration emailConfiguration) throws ApiException;
	/**
	 * Takes a list of morefs and a flag that selects NFS datastores.
	 */
	public List<Datastore> getSpanningDatastoreList( NvpfVSphereSession session, List<String> moref, boolean isNfsDs ) throws ApiException;
	public void updateBackupJobs(NvpfVSphereSession session, List<BackupJob> backupJobs) throws ApiException;
	public void unmountBackup(NvpfVSphereSession session, List<String> backupUIds) throws ApiException;
	public void runJobNow(NvpfVSphereSession session, BackupJob backupJob) throws ApiException;
	public List<Datastore> getDatastoreListVM( NvpfVSphereSession session, String vmMoref ) throws ApiException;
	public void updateGlobalConfiguration(NvpfVSphereSession session, GlobalConfiguration globalConfiguration) throws ApiException; 
	public GlobalConfiguration getGlobalConfiguration(NvpfVSphereSession session) throws ApiException;
	/**
	 * Full and virtual-disk restores both take a RestoreModel; getRestoreInfo identifies the
	 * snapshot by uid and name for one VM moref.
	 */
	public void restore(NvpfVSphereSession session, RestoreModel restoreModel) throws ApiException;
	public void restoreVirtualDisk( NvpfVSphereSession session, RestoreModel restoreVirtualDiskModel) throws ApiException;
	public RestoreInfo getRestoreInfo(NvpfVSphereSession session, String snapUid, String snapName, String vmMoref) throws ApiException;
	/**
	 * Both lookups work from a list of backup uids and return Entity objects.
	 */
	public List<Entity> getListOfEntityMorefsFromBackup(NvpfVSphereSession session, List<String> backupUids) throws ApiException;
	public List<Entity> getListOfHostMorefsFromBackups(NvpfVSphereSession session, List<String> backupUids) throws ApiException;
	public List<Entity> getMorefForEntities( NvpfVSphereSession session, List<Entity> entities ) throws ApiException;
	/**
	 * Both counts come back as plain int for one entity moref.
	 */
	public int getBackupJobCount( NvpfVSphereSession session, String entityMoref ) throws ApiException;
	public int getBackupCount( NvpfVSphereSession nvpfVSphereSession, String entityMoref ) throws ApiException;

}
