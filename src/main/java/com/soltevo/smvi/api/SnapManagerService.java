package com.soltevo.smvi.api;

import com.soltevo.common.flow.api.OperationResult;
import com.soltevo.common.flow.api.OperationStartResult;
import com.soltevo.smvi.data.configuration.GlobalConfigurationDTO;
import com.soltevo.smvi.data.credential.UserCredential;
import com.soltevo.smvi.data.metadata.Entity;
import com.soltevo.smvi.data.metadata.schedule.BackupJob;
import com.soltevo.smvi.data.metadata.schedule.BackupRetention;
import com.soltevo.smvi.data.metadata.schedule.Notification;
import com.soltevo.smvi.data.search.AdvancedSearchCriteria;
import com.soltevo.smvi.data.search.BasicSearchCriteria;
import com.soltevo.smvi.result.BackupListResult;
import com.soltevo.smvi.result.DatacenterListResult;
import com.soltevo.smvi.result.DatastoreListResult;
import com.soltevo.smvi.result.EntityListResult;
import com.soltevo.smvi.result.GlobalConfigurationResult;
import com.soltevo.smvi.result.JobListResult;
import com.soltevo.smvi.result.ListEsxHostsResult;
import com.soltevo.smvi.result.ListScriptsResult;
import com.soltevo.smvi.result.RunJobResult;
import com.soltevo.smvi.result.SpanningDatastoreResult;
import com.soltevo.smvi.result.StorageSystemListResult;
import com.soltevo.smvi.result.VirtualMachineListResult;

import java.util.List;

/**
 * The backup server's API, reached over HTTP invoker (see
 * {@link com.soltevo.smvi.service.ServiceClient}).
 * <p>
 * Every operation runs asynchronously: it returns an {@link OperationStartResult} at once, the
 * caller polls {@link #operationResult(String)} with its id until the state is COMPLETE or FAILED,
 * and then fetches what the operation produced with the matching <code>...Result(id)</code>
 * method and the same id. The first parameter of every operation, <code>context</code>, is a
 * caller's label for the operation; callers pass null or an empty string. A null
 * {@link UserCredential} means the user the service client was made for.
 */
public interface SnapManagerService {

    /**
     * @param operationId the id an operation's {@link OperationStartResult} gave
     * @return the operation's state, INVALID_ID for an id no operation has
     */
    OperationResult operationResult(String operationId);

    // ---- backups

    /**
     * Lists backups.
     *
     * @param basic which backups: of which entities (or which backups by name), with which status
     * @param advanced further restrictions, or null
     * @param summaryOnly true to leave out the backups' datastore and virtual machine details
     */
    OperationStartResult backupList(String context, BasicSearchCriteria basic,
            AdvancedSearchCriteria advanced, boolean summaryOnly);

    /**
     * Pairs with backupList: call it with that operation's id once operationResult reports
     * COMPLETE. The odd name is the one callers bind to, so keep it.
     */
    BackupListResult backedupListResult(String operationId);

    /**
     * Backs up the given entities now.
     *
     * @param entityIds morefs of the entities to back up
     * @param backupName the new backup's name
     * @param noVmSnaps true to back up without VMware snapshots
     * @param updateSnapMirror update the SnapMirror destination afterwards
     * @param updateSnapVault update the SnapVault destination afterwards
     * @param scripts names of the scripts to run
     * @param notification whom to e-mail about the backup, or null for the server's default
     * @param allowPartialBackup back up VMs some of whose disks cannot be backed up
     * @param includeIndependentDisks include independent disks
     * @param excludeDatastores datastores to leave out
     * @param retention how long to keep the backup, or null for the server's default
     * @param credential the user the backup is made for, or null
     */
    OperationStartResult backup(String context, List<String> entityIds, String backupName,
            boolean noVmSnaps, boolean updateSnapMirror, boolean updateSnapVault,
            List<String> scripts, Notification notification, boolean allowPartialBackup,
            boolean includeIndependentDisks, List<String> excludeDatastores,
            BackupRetention retention, UserCredential credential);

    /**
     * @param backupNames the backups to delete
     * @param failedOnly true to delete only those of them that failed
     */
    OperationStartResult deleteBackup(String context, List<String> backupNames, Boolean failedOnly,
            UserCredential credential);

    /**
     * There is no matching result method, so the rename's outcome is known only from
     * operationResult's state for this id.
     */
    OperationStartResult renameBackup(String context, String backupName, String newBackupName,
            UserCredential credential);

    /**
     * Mounts a backup on an ESX host.
     *
     * @param esxHost the name of the host
     * @param sfr mount for single-file restore
     * @param vmdk mount to attach virtual disks
     */
    OperationStartResult mount(String context, String backupName, String esxHost, boolean sfr,
            boolean vmdk, UserCredential credential);

    /**
     * Unmounts a backup.
     *
     * @param esxHost the host to unmount it from, or null for every host it is mounted on
     * @param sfr the mount for single-file restore
     * @param vmdk the mount made to attach virtual disks
     */
    OperationStartResult unmount(String context, String backupName, String esxHost, boolean sfr,
            boolean vmdk, UserCredential credential);

    /**
     * Restores a virtual machine from a backup.
     *
     * @param virtualMachineId the VM to restore
     * @param esxHostId the host to register it on
     * @param storageId the storage system the backup is on
     * @param destDatastoreId the datastore to restore to
     * @param includeRDM restore raw device mappings too
     * @param restartVm start the VM after the restore
     */
    OperationStartResult restore(String context, String backupName, String virtualMachineId,
            String esxHostId, String storageId, String destDatastoreId, UserCredential credential,
            boolean includeRDM, boolean restartVm);

    /**
     * Restores virtual disks from a backup.
     *
     * @param virtualDiskIds the disks to restore
     * @param virtualMachineId the VM they belong to
     * @param destDatastoreIds the datastore each disk is restored to, in the same order
     */
    OperationStartResult restoreVirtualDisk(String context, String backupName,
            List<String> virtualDiskIds, String virtualMachineId, String esxHostId,
            String storageId, List<String> destDatastoreIds, UserCredential credential,
            boolean includeRDM);

    /** Looks up the entities the given backups hold, with their morefs. */
    OperationStartResult getListOfEntityMorefsFromBackup(String context, List<String> backupNames);

    /**
     * Pairs with getListOfEntityMorefsFromBackup; read it with the same id once that operation is
     * COMPLETE.
     */
    EntityListResult getListOfEntityMorefsFromBackupResult(String operationId);

    /** Looks up the ESX hosts the VMs of the given backups ran on. */
    OperationStartResult getListOfHostMorefsFromBackups(String context, List<String> backupNames);

    /**
     * Hosts come back as entities, in the same EntityListResult type the entity lookups use. Read
     * it only with the id getListOfHostMorefsFromBackups gave.
     */
    EntityListResult getListOfHostMorefsFromBackupsResult(String operationId);

    /** Looks up the current morefs of entities given by UUID (and type). */
    OperationStartResult getMorefForEntities(String context, List<Entity> entities);

    /**
     * The morefs found for the entities given to getMorefForEntities. Fetch it after that
     * operation reaches COMPLETE.
     */
    EntityListResult getMorefForEntitiesResult(String operationId);

    // ---- backup jobs

    /**
     * Lists backup jobs.
     *
     * @param entityIds morefs of entities whose jobs are listed; null or empty for every job
     */
    OperationStartResult jobList(String context, List<String> entityIds, UserCredential credential);

    /**
     * The jobs jobList found, under the same id once it is COMPLETE.
     */
    JobListResult jobListResult(String operationId);

    /**
     * Creates or changes backup jobs.
     *
     * @param runJobNow run the jobs once now
     * @param dontSaveJob run without saving the jobs
     */
    OperationStartResult updateJobs(String context, List<BackupJob> jobs, boolean runJobNow,
            boolean dontSaveJob, UserCredential credential);

    /** @param jobNames the names of the jobs to delete */
    OperationStartResult deleteJob(String context, List<String> jobNames, UserCredential credential);

    /** Runs a job now; its result names the backup operation the run started. */
    OperationStartResult runJobNow(String context, String jobId, BackupJob job,
            UserCredential credential);

    /**
     * The backup operation named here is a separate operation. Poll its id with operationResult to
     * learn how the backup itself ended.
     */
    RunJobResult runJobNowResult(String operationId);

    /**
     * Takes no credential, unlike the job calls; it runs as the user the service client was made
     * for.
     */
    OperationStartResult listScripts(String context);

    /**
     * The scripts listScripts found, under that operation's id.
     */
    ListScriptsResult listScriptsResult(String operationId);

    /** Sends a test e-mail with the given notification settings. */
    OperationStartResult notificationTest(String context, Notification notification);

    // ---- inventory

    /** Lists the ESX hosts backups can be mounted on. */
    OperationStartResult listEsxHosts(String context);

    /**
     * The hosts listEsxHosts found; fetch them once that operation is COMPLETE.
     */
    ListEsxHostsResult listEsxHostsResult(String operationId);

    /** Lists the datacenters with their datastores. */
    OperationStartResult datastoreList(String context, UserCredential credential);

    /**
     * Pairs with datastoreList, not getDatastoreList. It returns datacenters with their
     * datastores, not a flat datastore list.
     */
    DatacenterListResult datastoreListResult(String operationId);

    /** Lists the datastores a virtual machine is on. */
    OperationStartResult getDatastoreList(String context, String vmUuid, UserCredential credential);

    /**
     * Pairs with getDatastoreList: the datastores of the one VM whose UUID was given.
     */
    DatastoreListResult getDatastoreListResult(String operationId);

    /**
     * Lists the virtual machines in an entity.
     *
     * @param entityType the entity's {@link com.soltevo.smvi.data.metadata.EntityType} name
     * @param entityId the entity's id
     */
    OperationStartResult virtualMachineList(String context, String entityType, String entityId,
            UserCredential credential);

    /**
     * The VMs virtualMachineList found in the entity, under the same id.
     */
    VirtualMachineListResult virtualMachineListResult(String operationId);

    /**
     * Lists the datastores the given entities span, which a backup of them also covers.
     *
     * @param entityIds morefs of the entities
     */
    OperationStartResult spanningDatastoreList(String context, List<String> entityIds,
            boolean includeIndependentDisks, UserCredential credential);

    /**
     * The datastores spanningDatastoreList found, under the same id once it is COMPLETE.
     */
    SpanningDatastoreResult spanningDatastoreListResult(String operationId);

    // ---- settings

    OperationStartResult getGlobalConfiguration(String context);

    /**
     * The settings getGlobalConfiguration read, under that operation's id.
     */
    GlobalConfigurationResult getGlobalConfigurationResult(String operationId);

    /**
     * Has no result method. Whether the settings were saved shows only in operationResult's
     * COMPLETE or FAILED state.
     */
    OperationStartResult setGlobalConfiguration(String context, GlobalConfigurationDTO configuration,
            UserCredential credential);

    // ---- storage systems

    /** Lists the storage systems the server has credentials for. */
    OperationStartResult storageSystemList(String context, UserCredential credential);

    /**
     * The storage systems storageSystemList found, under the same id.
     */
    StorageSystemListResult storageSystemListResult(String operationId);

    /**
     * Adds a storage system, or changes its login.
     *
     * @param address the storage system's host name or IP address
     * @param storageCredential the storage system's login
     * @param credential the user the call is made for
     */
    OperationStartResult storageSystemAdd(String context, String address,
            UserCredential storageCredential, UserCredential credential);

    /**
     * The address names the storage system, as it was given to storageSystemAdd. The outcome is
     * seen only through operationResult.
     */
    OperationStartResult storageSystemDelete(String context, String address,
            UserCredential credential);
}
