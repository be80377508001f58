/*
 * Assembles restore information for a virtual machine held in a backup: the VM as an API model,
 * the backup, the candidate datastores with the VM's own datastore first, the hosts a backup can
 * be mounted on, and a default ESX host. getRestoreInfo drives this through
 * updateRestoreInfoWithDatastoreForVM, which looks the VM up by name in the backup. When the name
 * no longer matches or the datastore query fails, it falls back to
 * getRestoreInfoForDeletedRenamedVM. Every remote query starts an operation on SnapManagerService,
 * blocks in SnapManagerServiceAdapter.waitForOperation, then fetches the result by operation id.
 * Both collaborators are set only by the two-argument constructor.
 */
package com.soltevo.smvi.server.service;

import com.allen_sauer.gwt.log.client.Log;
import com.soltevo.common.flow.api.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.backup.Entity;
import com.soltevo.nvpf.api.model.backup.RestoreInfo;
import com.soltevo.nvpf.api.model.datacenter.Datacenter;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.data.metadata.Backup;
import com.soltevo.smvi.data.metadata.BackupStatus;
import com.soltevo.smvi.data.metadata.NfsDatastore;
import com.soltevo.smvi.data.metadata.VirtualMachine;
import com.soltevo.smvi.data.search.BasicSearchCriteria;
import com.soltevo.smvi.nvpf.logging.MsgKey;
import com.soltevo.smvi.result.BackupListResult;
import com.soltevo.smvi.result.VirtualMachineListResult;
import com.soltevo.smvi.server.domain.SmviBackupToBackupTransformer;
import com.soltevo.smvi.server.domain.SmviVirtualMachineToVirtualMachineTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class provides functionality to general restore function; e.g. fetch general restore information, etc.
 *
 */
public class RestoreServiceAdapter
{
    private static final NALogger logger = NALogger.getLogger();
    /**
     * Starts remote operations and fetches their results by operation id.
     */
    private SnapManagerService snapManagerService;
    /**
     * Waits for started operations and supplies datacenters, mount hosts and morefs.
     */
    private SnapManagerServiceAdapter snapManagerServiceAdapter;

    /**
     * Leaves both collaborators null, so only methods that never touch them, such as
     * getEsxHostForVm, work on an instance built this way.
     */
    public RestoreServiceAdapter() {
    }

    public RestoreServiceAdapter(SnapManagerService snapManagerService, SnapManagerServiceAdapter snapManagerServiceAdapter)
    {
        this.snapManagerService = snapManagerService;
        this.snapManagerServiceAdapter = snapManagerServiceAdapter;
    }

    /**
     * Gets general restore information for a given {@code Backup UUID} and {@code VirtualMachine UUID}.
     *
     * @param entityUuid
     *        {@code VirtualMachine UUID}
     *
     * @param entityName
     *        {@code VirtualMachine Name}
     *
     * @param backupUuid
     *        {@code Backup UUID}
     *
     * @return {@code RestoreInfo}
     *
     * @throws ApiException
     */
    public RestoreInfo getRestoreInfo(String entityUuid, String entityName, String backupUuid)
    throws ApiException
    {
        logger.internal("entityUuid is " + entityUuid);
        logger.internal("entityName is " + entityName);
        RestoreInfo restoreInfo = new RestoreInfo();

        restoreInfo = updateRestoreInfoWithDatastoreForVM(entityUuid, entityName, backupUuid);

        // Hosts are fetched here only when a VM was resolved but no hosts were set; the deleted or
        // renamed path always fills them itself before returning a VM.
        if (restoreInfo.getAvailableHosts() == null && restoreInfo.getVirtualMachine() != null) {
            List<Host> availableHosts = snapManagerServiceAdapter.getHostsForMountBackup();
            restoreInfo.setAvailableHosts(availableHosts.toArray(new Host[availableHosts.size()]));
        }

        // The ESX host is set only when a VM was resolved, in which case the hosts are filled.
        if (restoreInfo.getVirtualMachine() != null) {
            // The host array is non-null here because either the block above or the deleted or
            // renamed path has set it whenever a VM is present.
            restoreInfo.setEsxHostId(getEsxHostForVm(restoreInfo.getVirtualMachine().getMoref(), Arrays.asList(restoreInfo.getAvailableHosts())));
        }

        logger.internal("getRestoreInfo; EsxHostId is " + restoreInfo.getEsxHostId());

        return restoreInfo;
    }

    /**
     * Returns the name of the first host, in list order, whose VM morefs include vmMoref; failing
     * that, the first host's name; and null for a null or empty list. For example, with hosts A
     * (no match) and B (holding the moref), B's name is returned; with no match anywhere, A's name
     * is.
     */
    public String getEsxHostForVm(String vmMoref, List<Host> availableHosts)
    {

        // first try to find the moref in the Hosts
        if (availableHosts != null && availableHosts.size() > 0 && !StringUtils.isEmpty(vmMoref)) {
            for (Host host : availableHosts) {
                if (host.getVirtualMachineMorefs() != null) {
                    for (String vmMorefHost : host.getVirtualMachineMorefs()) {
                        // Matching is exact, case-sensitive string equality, and the scan stops at
                        // the first host that holds the moref.
                        if (vmMorefHost.equals(vmMoref)) {
                            Log.debug("found VM with Moref: " + vmMoref);
                            return host.getName();
                        }
                    }
                }
            }
        }

        // now return some default
        if (availableHosts != null && availableHosts.size() > 0) {
            String defaultChoice = availableHosts.get(0).getName();
            Log.debug("setting esxHostField default to first host in list " + defaultChoice);
            return defaultChoice;
        }

        // nothing will be selected
        return null;
    }

    /**
     * Flattens the datastores of every datacenter from the adapter into one array, in datacenter
     * order and then datastore order; a datastore listed under two datacenters appears twice.
     */
    private Datastore[] getAvailableDatastore()
        throws ApiException {
        List<Datastore> datastoreList = new ArrayList<Datastore>();
        List<Datacenter> datacenterList = snapManagerServiceAdapter.getDatacenterList();
        for (final Datacenter datacenter : datacenterList) {
            for (Datastore datastore : datacenter.getDatastores()) {
                datastoreList.add(datastore);
            }
        }
        return datastoreList.toArray(new Datastore[datastoreList.size()]);
    }

    /**
     * Returns the datastores whose name matches first, then the rest, each in original order.
     */
    private Datastore[] putDatastoreFirst(Datastore[] datastores, String name) {
        List<Datastore> ordered = new ArrayList<Datastore>();
        int matches = 0;
        for (Datastore datastore : datastores) {
            // Matching ignores case, and a null search name matches nothing, so the original order
            // is kept.
            if (datastore.getName().equalsIgnoreCase(name)) {
                // Inserting at the running match count keeps matches in their original order at
                // the front. For example, [a, X, b, x] with name X gives [X, x, a, b].
                ordered.add(matches++, datastore);
            } else {
                ordered.add(datastore);
            }
        }
        return ordered.toArray(new Datastore[ordered.size()]);
    }

    /**
     * Scans every datastore of the backup for a VM whose name equals vmName and returns the match
     * from the last datastore scanned. The break leaves only the inner loop, so later datastores
     * are still searched in both modes. With updateDatastoreInformation set, the location flags
     * build up across matches. For example, a VM named in an NFS datastore and then in a non-NFS
     * one is returned from the second, marked as located on both.
     */
    public VirtualMachine getVirtualMachineFromVmNameAndBackup(String vmName, Backup b, boolean updateDatastoreInformation) {
        VirtualMachine result = null;
        boolean vmOnNfsDatastore = false;
        boolean vmOnVmfsDatastore = false;

        Log.info("finding VM " + vmName);
        for (com.soltevo.smvi.data.metadata.Datastore datastore : b.getDatastores()) {
        	boolean isNfsDatastore = (datastore instanceof NfsDatastore);
            Log.debug("datastore " + datastore + " " + isNfsDatastore);
            for (VirtualMachine vm : datastore.getVirtualMachines()) {
                if (vm.getName().equals(vmName)) {
                    result = vm;
                    if (updateDatastoreInformation) {
                        // The flags only ever turn on: once an NFS datastore has been seen every
                        // later match keeps the NFS flag, and any match on a non-NFS datastore
                        // sets the VMFS flag.
                        vmOnNfsDatastore = vmOnNfsDatastore || vm.isLocatedOnNfsDatastore() || isNfsDatastore;
                        vmOnVmfsDatastore = vmOnVmfsDatastore || vm.isLocatedOnVmfsDatastore() || !isNfsDatastore;
                        vm.setLocatedOnNfsDatastore(vmOnNfsDatastore);
                        vm.setLocatedOnVmfsDatastore(vmOnVmfsDatastore);
                        Log.debug("nfs: " + vm.isLocatedOnNfsDatastore() + " vmfs: " + vm.isLocatedOnVmfsDatastore());
                    } else {
                        // don't search more VMs
                        break;
                    }
                }
            }
        }
        Log.info("VM found: " + result);

        return result;
    }

    /**
     * Gets general restore information for a given {@code Backup UUID} and {@code VirtualMachine UUID}.
     *
     * @param entityUuid
     *        {@code VirtualMachine UUID}
     *
     * @param backupUuid
     *        {@code Backup UUID}
     *
     * @return {@code RestoreInfo}
     *
     * @throws ApiException
     */
    private RestoreInfo updateRestoreInfoWithDatastoreForVM(String entityUuid, String entityName, String backupUuid)
        throws ApiException
    {
        RestoreInfo restoreInfo = new RestoreInfo();
        // Without a name the VM cannot be looked up, so an empty RestoreInfo is returned;
        // getRestoreInfo then skips hosts and the ESX host because no VM is set.
        if (StringUtils.isEmpty(entityName)) {
            logger.internal("cannot retrieve datastore list for VM: VM name is not known");

            // maybe we should throw an exception here?
            return restoreInfo;
        } else {
            restoreInfo.setEntityName(entityName);
            logger.internal("entityName " + restoreInfo.getEntityName());
        }

        // update restoreInfo with Backup and VM information

        // entityUuid is not set here
        // to find the entityUuid, we need the backupUuid

        List<Backup> backups = getSmviBackupListByID(backupUuid);

        // VirtualMachine is taken from backups.get(0); this may not be the correct backup!
        VirtualMachine smviVirtualMachine = getVirtualMachineFromVmNameAndBackup(entityName, backups.get(0), true);

        // A null result means the name is absent from the first backup returned; the fallback
        // resolves the VM from that backup's own VM list instead.
        if (smviVirtualMachine == null) {

            logger.internal("Could not find VM in backup either it is deleted or renamed vm");
            restoreInfo = getRestoreInfoForDeletedRenamedVM(entityName, entityUuid, backupUuid);
            return restoreInfo;
        }

        restoreInfo.setVirtualMachine((com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine) new SmviVirtualMachineToVirtualMachineTransformer()
                                          .transform(smviVirtualMachine));

        // The entity UUID is taken from the backup's copy of the VM, not from the caller's
        // entityUuid.
        restoreInfo.setEntityUuid(smviVirtualMachine.getUuid());

        List<com.soltevo.smvi.data.metadata.Datastore> datastoreList = null;

        // Datastore ordering and the VM-to-moref map are gathered only when no registration entry
        // exists yet for this VM's UUID.
        if (restoreInfo.getVmRegistrationInfo(smviVirtualMachine.getUuid()) == null) {
            try {
                datastoreList = getDatastoreList(smviVirtualMachine.getUuid());
            } catch (ApiException ae) {
                // A failed datastore query is treated as the VM no longer being registered: the
                // fallback result replaces everything built so far and is returned with the
                // registration flag false.
                restoreInfo = getRestoreInfoForDeletedRenamedVM(entityName, entityUuid, backupUuid);
                restoreInfo.addVmRegistrationInfo(smviVirtualMachine.getUuid(), false);
                return restoreInfo;
            }
            restoreInfo.addVmRegistrationInfo(smviVirtualMachine.getUuid(), true);
            // Reaching this point has already marked the VM as registered, yet an empty datastore
            // list still aborts with a localized ApiException.
            if (datastoreList == null || datastoreList.isEmpty()) {
                Log.debug("There were no datastores in the list, the VM may have been migrated");
                throw new ApiException(MessageBundle.localizeMessage(MsgKey.RESTORE_SERVICE_ADAPTER_FAILURE_RETRIEVING_DATASTORES_EXCP_MSG));
            }

            // Only the VM's first datastore decides the ordering below and which VMs go into the
            // moref map.
            com.soltevo.smvi.data.metadata.Datastore ds = datastoreList.get(0);

            Datastore datastore_one[] = getAvailableDatastore();
            // If the VM's datastore is not found the original order is kept; several name
            // matches all move to the front.
            Datastore datastore_two[]= putDatastoreFirst(datastore_one, ds.getName());

            restoreInfo.setAvailableDatastores(datastore_two);

            // Every VM listed on that datastore is recorded by name and moref, not just the VM
            // being restored.
            List<VirtualMachine> vmList = getVirtualMachineList(ds);
            for (VirtualMachine smviVM : vmList) {
                restoreInfo.addVmToMoref(smviVM.getName(), smviVM.getMoref());
            }
        } else {
            logger.internal("vm registration info already available");
        }

        // The remaining steps need the backup UUID; without it the result carries no backup model
        // and an empty moref stays empty.
        if (StringUtils.isEmpty(backupUuid)) {
            logger.internal("cannot retrieve backup: UUID is not known");
        } else {

            // check if VM has no Moref yet, if so, find it
            if (StringUtils.isEmpty(restoreInfo.getVirtualMachine().getMoref())) {
                Entity smviEntity = new Entity();

                // Only UUID and entity type identify the VM here, whereas the deleted or renamed
                // path also sends the name.
                smviEntity.setUuid(smviVirtualMachine.getUuid());
                smviEntity.setEntityType(smviVirtualMachine.getType().toString());

                List<Entity> morefs = snapManagerServiceAdapter.getMorefForEntities(Arrays.asList(smviEntity));
                restoreInfo.getVirtualMachine().setMoref(morefs.get(0).getMoref());
                for (Entity entity : morefs) {
                    logger.internal("Moref for " + smviVirtualMachine.getUuid() + " is " + entity.getMoref());
                }
            }

            // The backup list is queried a second time with the same UUID, this time to attach the
            // converted backup model.
            List<Backup> backups1 = getSmviBackupListByID(backupUuid);

            if (backups1 != null && !backups1.isEmpty()) {
                // More than one backup for a single UUID is an error, while an empty or null list
                // just leaves the backup unset.
                if (backups1.size() != 1) {
                    throw new ApiException(MessageBundle.localizeMessage(MsgKey.RESTORE_SERVICE_ADAPTER_EXACT_BACKUP_NOT_FOUND_IN_REPOSITORY_EXCP_MSG));
                }
                restoreInfo.setBackup((com.soltevo.nvpf.api.model.backup.Backup) new SmviBackupToBackupTransformer().transform(backups1.get(0)));
            }
        }
        return restoreInfo;
    }

    /**
     * Lists the VMs of one datastore by its type and id; the call blocks for as long as the remote
     * listing takes.
     */
    private List<VirtualMachine> getVirtualMachineList(com.soltevo.smvi.data.metadata.Datastore datastore) throws ApiException {
        logger.internal("SmviApiServiceImpl.getVirtualMachineList() : " + datastore.getId());

        OperationStartResult startResult = snapManagerService.virtualMachineList(null, datastore.getType().toString(), datastore.getId(), null);

        logger.internal("SmviApiServiceImpl.getVirtualMachineList() :  OPERATION ID: " + startResult.getId());
        // The result is fetched by operation id only after the wait returns.
        snapManagerServiceAdapter.waitForOperation(startResult);

        VirtualMachineListResult virtualMachineListResult = snapManagerService.virtualMachineListResult(startResult.getId());
        return virtualMachineListResult.getVirtualmachineList();
    }

    /**
     * Searches for the single given UUID, filtered to BackupStatus.SUCCESS, so backups with any
     * other status are not returned; callers treat more than one result as an error.
     */
    private List<Backup> getSmviBackupListByID(String backupUuid)
            throws ApiException
    {
        ArrayList<String> myBackupAsList = new ArrayList<String>();
        myBackupAsList.add(backupUuid);
        BasicSearchCriteria basicSearch = new BasicSearchCriteria(myBackupAsList, false, false, BackupStatus.SUCCESS);

        logger.internal("SmviApiServiceImpl.getBackupList() ");

        OperationStartResult startResult = snapManagerService.backupList(null, basicSearch, null, false);

        logger.internal("SmviApiServiceImpl.getBackupList() ID " + startResult.getId());
        snapManagerServiceAdapter.waitForOperation(startResult);

        BackupListResult backupListResult = snapManagerService.backedupListResult(startResult.getId());

        List<Backup> backups = backupListResult.getListBackup();
        return backups;
    }

    /**
     * Queries the datastores a VM currently occupies by its UUID;
     * updateRestoreInfoWithDatastoreForVM reads an ApiException from here as the VM being
     * unregistered.
     */
    private List<com.soltevo.smvi.data.metadata.Datastore> getDatastoreList(String vmUuid) throws ApiException
    {
        OperationStartResult startResult = snapManagerService.getDatastoreList(null, vmUuid, null);
        snapManagerServiceAdapter.waitForOperation(startResult);

        List<com.soltevo.smvi.data.metadata.Datastore> datastores = snapManagerService.getDatastoreListResult(startResult.getId()).getDatastoreList();
        return datastores;
    }

    /**
     * Builds restore information from the backup's own VM list when the VM cannot be found by its
     * current name. A backup holding one VM uses that VM whatever name and UUID were passed in. A
     * backup holding several picks the one whose UUID equals vmUuid. Hosts are attached at the
     * end, but the early return taken when no VM is resolved leaves them unset.
     */
    public RestoreInfo getRestoreInfoForDeletedRenamedVM(String vmName, String vmUuid, String backupUuid)
            throws ApiException {

        RestoreInfo restoreInfo = new RestoreInfo();
        String virtualMachineName = null;
        List<Backup> backups1 = getSmviBackupListByID(backupUuid);

        if (backups1 != null && !backups1.isEmpty()) {
            if (backups1.size() != 1) {
                throw new ApiException(MessageBundle.localizeMessage(MsgKey.RESTORE_SERVICE_ADAPTER_EXACT_BACKUP_NOT_FOUND_IN_REPOSITORY_EXCP_MSG));
            }
            restoreInfo.setBackup((com.soltevo.nvpf.api.model.backup.Backup) new SmviBackupToBackupTransformer().transform(backups1.get(0)));
        }

        // The VM list comes from the first backup, the same one converted above.
        Backup b = backups1.get(0);
        List<VirtualMachine> vmList = b.getVirtualMachines();

        if (backups1 != null && !backups1.isEmpty()) {
            List<com.soltevo.smvi.data.metadata.Datastore> listDS = backups1.get(0).getDatastores();
            Datastore datastore_one[] = getAvailableDatastore();
            // If the backup lists no datastores, this array of nulls, sized like the available
            // list, is what gets set as the available datastores.
            Datastore datastore_two[] = new Datastore[datastore_one.length];
            if (listDS != null && !listDS.isEmpty()) {
                com.soltevo.smvi.data.metadata.Datastore ds = listDS.get(0);
                datastore_two = putDatastoreFirst(datastore_one, ds.getName());
            }

            restoreInfo.setAvailableDatastores(datastore_two);

            if (vmList != null) {

                // A single-VM backup overrides both the name and vmUuid with that VM's values.
                if (vmList.size() == 1) {
                    virtualMachineName = vmList.get(0).getName();
                    vmUuid             = vmList.get(0).getUuid();
                } else if (vmList.size() > 1) {
                    // With several VMs the UUID decides; if none matches, virtualMachineName stays
                    // null.
                    for (int i = 0; i < vmList.size(); i++) {
                        if (vmList.get(i).getUuid().equals(vmUuid)) {
                            virtualMachineName = vmList.get(i).getName();
                            break;
                        }
                    }

                }

                // A null name can equal no VM's name, so that case returns early without hosts.
                VirtualMachine smviVirtualMachine = getVirtualMachineFromVmNameAndBackup(virtualMachineName, b, true);
                if (smviVirtualMachine == null) {

                    logger.internal("Could not find VM in backup virtual machine is null");
                    return restoreInfo;
                }

                restoreInfo.setVirtualMachine((com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine) new SmviVirtualMachineToVirtualMachineTransformer()
                        .transform(smviVirtualMachine));

                // Unlike the main path, this lookup sends the VM name as well, and the transformed
                // moref is kept when the adapter returns no entities.
                if (StringUtils.isEmpty(restoreInfo.getVirtualMachine().getMoref()) || restoreInfo.getVirtualMachine().getMoref() == null) {
                    Entity smviEntity = new Entity();
                    smviEntity.setName(smviVirtualMachine.getName());
                    smviEntity.setUuid(smviVirtualMachine.getUuid());
                    smviEntity.setEntityType(smviVirtualMachine.getType().toString());
                    List<Entity> morefs = snapManagerServiceAdapter.getMorefForEntities(Arrays.asList(smviEntity));
                    if (morefs != null && morefs.size() > 0) {
                        restoreInfo.getVirtualMachine().setMoref(morefs.get(0).getMoref());

                        for (Entity entity : morefs) {
                            logger.internal("Deleted Renamed VM Moref for " + smviVirtualMachine.getUuid() + " is " + entity.getMoref());
                        }
                    }
                }
                // Entity UUID and name come from the backup's VM, so for a renamed VM they can
                // differ from what the caller passed.
                restoreInfo.setEntityUuid(smviVirtualMachine.getUuid());
                restoreInfo.setEntityName(smviVirtualMachine.getName());

            }
        }

        // Hosts are set on every path that resolved a VM, which lets getRestoreInfo skip its own
        // host lookup.
        List<Host> availableHosts = snapManagerServiceAdapter.getHostsForMountBackup();
        restoreInfo.setAvailableHosts(availableHosts.toArray(new Host[availableHosts.size()]));

        return restoreInfo;
    }
}
