package com.soltevo.smvi.server.service;

import com.soltevo.common.flow.api.OperationResult;
import com.soltevo.common.flow.api.OperationStartResult;
import com.soltevo.common.flow.api.OperationState;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.backup.Backup;
import com.soltevo.nvpf.api.model.backup.BackupJob;
import com.soltevo.nvpf.api.model.backup.BackupRequestFilter;
import com.soltevo.nvpf.api.model.backup.Entity;
import com.soltevo.nvpf.api.model.backup.RestoreModel;
import com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration;
import com.soltevo.nvpf.api.model.backup.configuration.GlobalConfiguration;
import com.soltevo.nvpf.api.model.datacenter.Datacenter;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.data.configuration.GlobalConfigurationDTO;
import com.soltevo.smvi.data.credential.UserCredential;
import com.soltevo.smvi.data.metadata.BackupStatus;
import com.soltevo.smvi.data.metadata.EntitySummary;
import com.soltevo.smvi.data.metadata.EntityType;
import com.soltevo.smvi.data.metadata.EsxHost;
import com.soltevo.smvi.data.metadata.Script;
import com.soltevo.smvi.data.metadata.schedule.Notification;
import com.soltevo.smvi.data.search.AdvancedSearchCriteria;
import com.soltevo.smvi.data.search.BasicSearchCriteria;
import com.soltevo.smvi.result.BackupListResult;
import com.soltevo.smvi.result.GlobalConfigurationResult;
import com.soltevo.smvi.result.JobListResult;
import com.soltevo.smvi.result.ListEsxHostsResult;
import com.soltevo.smvi.result.ListScriptsResult;
import com.soltevo.smvi.result.RunJobResult;
import com.soltevo.smvi.result.SpanningDatastoreResult;
import com.soltevo.smvi.result.VirtualMachineListResult;
import com.soltevo.smvi.server.domain.BackupJobToSmviBackupJobTransformer;
import com.soltevo.smvi.server.domain.BackupRecoveryComparator;
import com.soltevo.smvi.server.domain.BackupsComparator;
import com.soltevo.smvi.server.domain.GlobalConfigurationDTOToGlobalConfigurationTransformer;
import com.soltevo.smvi.server.domain.GlobalConfigurationToGlobalConfigurationDTOTransformer;
import com.soltevo.smvi.server.domain.SmviBackupJobToBackupJobTransformer;
import com.soltevo.smvi.server.domain.SmviBackupToBackupTransformer;
import com.soltevo.smvi.server.domain.SmviDatacenterToDatacenterTransformer;
import com.soltevo.smvi.server.domain.SmviDatastoreToDatastoreTransformer;
import com.soltevo.smvi.server.domain.SmviEntityToEntityTransformer;
import com.soltevo.smvi.server.domain.SmviEntityToObjectTransformer;
import com.soltevo.smvi.server.domain.SmviVirtualMachineToVirtualMachineTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class provides a way to interact with the SnapManagerService for VMware 
 * from the various controller classes. Often, these controller classes invoke a 
 * method on the SnapManagerService which returns an OperationStartResult object.
 * The job of this SnapManagerServiceAdapter class is then to invoke 
 * the waitForOperation method with that OperationStartResult 
 * as an input parameter to synchronously wait for the operation to 
 * finish. Then, it invokes the getXxxResult method with the ID 
 * of the OperationStartResult object to get the information that the 
 * controller class wants.
 */
public class SnapManagerServiceAdapter {

    private static final NALogger logger = NALogger.getLogger();
    
    /**
     * Upper bound on how many backups the unfiltered getBackupList overload returns; the full
     * count is still reported through setTotalCount.
     */
    private static final int MAX_COUNT = 100;

    /**
     * Time budget in milliseconds for the bounded waits; the counters compared against it grow by
     * 1000 per poll, whatever the actual sleep length.
     */
    private static final int MAX_WAIT_TIME = 30000;
      
    
    private SnapManagerService snapManagerService;

    /**
     * Gets the snapManagerService.
     * 
     * @return the snapManagerService
     */
    public SnapManagerService getSnapManagerService() {
        return snapManagerService;
    }

    /**
     * Sets the snapManagerService.
     * 
     * @param snapManagerService the snapManagerService to set
     */
    public void setSnapManagerService(SnapManagerService snapManagerService) {
        this.snapManagerService = snapManagerService;
    }
    
    // Explicit default constructor
    public SnapManagerServiceAdapter() {
    }

    /**
     * Creates an instance of SnapManagerServiceAdapter using the specified service.
     *
     * @param snapManagerService to initialize
     */
    public SnapManagerServiceAdapter(SnapManagerService snapManagerService) {
        this.snapManagerService = snapManagerService;
    }

    /**
     * Return list of backup jobs.
     * @param uc - UserCredential object that is used to get the job list
     * @param identifiers - List to include specific backup job entities; 
     *                    Pass empty list to get all jobs
     * @param requestQuery - It contains search key object
     * @return List of <code>BackupJob</code> objects
     * @throws ApiException - if the operation failed
     */
    public List<BackupJob> getBackupJobList(UserCredential uc, 
                            List<String> identifiers, RequestQuery requestQuery) throws ApiException {
        
        // Every call follows the same three steps: start the operation, block until it ends, then
        // fetch its result by the same operation ID; fetching before the wait returns may give an
        // unfinished result.
        OperationStartResult startResult = snapManagerService.jobList("",identifiers, uc);
        
        logger.internal("SmviApiServiceImpl.getBackupJobList() : Job list OPERATION ID: " + startResult.getId());
        
        waitForOperation(startResult);
        
        JobListResult jobListResult = snapManagerService.jobListResult(startResult.getId());
        
        List<BackupJob> backupJobList = new ArrayList<BackupJob>();
        List<com.soltevo.smvi.data.metadata.schedule.BackupJob> filterdBRecoveryList = new ArrayList<com.soltevo.smvi.data.metadata.schedule.BackupJob>(); 
        
        //Filter the List based on the Search String
        if (requestQuery != null && requestQuery.getSearchText() != null) {
            BackupRecoveryComparator backupRecoveryComparator = new BackupRecoveryComparator(requestQuery);
            for (int i = 0; i < jobListResult.getJobList().size(); i++) {
                if (backupRecoveryComparator.matchFilter(jobListResult.getJobList().get(i))) {
                    filterdBRecoveryList.add(jobListResult.getJobList().get(i)); 
                }
            }
        
            // When nothing matches, the list is emptied so the caller gets no jobs rather than the
            // unfiltered list.
            if(filterdBRecoveryList != null && filterdBRecoveryList.size() > 0) {
                // The list is cleared before the filtered copy replaces it because the
                // service-side result object holds the original list.
                jobListResult.getJobList().clear();
                jobListResult.setJobList(filterdBRecoveryList);
            } else {
                jobListResult.getJobList().clear();
            }
        }
        
        if (null != jobListResult.getJobList()) {
            for (com.soltevo.smvi.data.metadata.schedule.BackupJob smviBackupJob:jobListResult.getJobList()) {
                BackupJob backupJob = (BackupJob)new SmviBackupJobToBackupJobTransformer().transform(smviBackupJob);
                backupJobList.add(backupJob);
            }
            
            // Sorting is done with the same comparator that did the filtering, so the query
            // decides both which jobs are kept and their order.
            if(requestQuery != null ) {
                Collections.sort(backupJobList, new BackupRecoveryComparator(requestQuery));
            }
            
        }
        
        return backupJobList;
    }
    
    
    /**
     * Gets list of backups for given entity.
     * 
     * @param moref - the moref of entity for which list of backups
     *                has to be returned
     * @return List of <code>Backup</code> objects of the given entity
     * @throws ApiException - An <code>ApiException</code> will be thrown 
     *                        by the web service if some errors occur.
     */
    public List<Backup> getBackupList(String moref, boolean summaryOnly, RequestQuery requestQuery) throws ApiException {
        
        List<String> entities = new ArrayList<String>();
        // The search is scoped to this single entity and to backups with SUCCESS status only.
        entities.add(moref);
                
        /* Prepare Search Criteria */
        BasicSearchCriteria basicSearch = new BasicSearchCriteria(entities, false, false, BackupStatus.SUCCESS);
        
        logger.internal("SmviApiServiceImpl.getBackupList() moref " + moref);   
        
        OperationStartResult startResult = snapManagerService.backupList("",basicSearch,null,summaryOnly);
           
        waitForOperation(startResult);
            
        BackupListResult backupListResult = snapManagerService.backedupListResult(startResult.getId());
        
        List<Backup> backupList = new ArrayList<Backup>();
        List<com.soltevo.smvi.data.metadata.Backup> filterdBackupList = new ArrayList<com.soltevo.smvi.data.metadata.Backup>(); 
        
        //Filter the List based on the Search String
        if (requestQuery != null && requestQuery.getSearchText() != null) {
            BackupsComparator backupsComparator = new BackupsComparator(requestQuery);
            for (int i = 0; i < backupListResult.getListBackup().size(); i++) {
                if (backupsComparator.matchFilter(backupListResult.getListBackup().get(i))) {
                    filterdBackupList.add(backupListResult.getListBackup().get(i)); 
                }
            }
        
            // No match means an empty result, not the unfiltered list; the filtered copy is
            // written back into the result's own list.
            if(filterdBackupList != null && filterdBackupList.size() > 0) {
                backupListResult.getListBackup().clear(); 
                backupListResult.getListBackup().addAll(filterdBackupList);
            } else {
                backupListResult.getListBackup().clear();
            }
        }
        
        if(backupListResult.getListBackup() != null && !backupListResult.getListBackup().isEmpty()) {
            for (com.soltevo.smvi.data.metadata.Backup smviBackup : 
                                        backupListResult.getListBackup()) {
                Backup backup =  (Backup)new SmviBackupToBackupTransformer().transform(smviBackup);
                backupList.add(backup);
            } 
        }
        
        // Sort the Backup List
        if(requestQuery != null && backupListResult.getListBackup() != null && !backupListResult.getListBackup().isEmpty()) {
            Collections.sort(backupList, new BackupsComparator(requestQuery));
        }

        return backupList;
        
    }
    
    /**
     * Gets list of backups for given entity.
     * 
     * @param moref - the moref of entity for which list of backups
     *                has to be returned
     * @param filter - object contains the filter criteria for 
     *                getting the Backups
     * @return <code>BackupListResult</code> with the matching backups of the given entity
     * @throws ApiException - An <code>ApiException</code> will be thrown 
     *                        by the web service if some errors occur.
     */
    public com.soltevo.nvpf.api.model.backup.BackupListResult getBackupList(String moref, BackupRequestFilter filter, boolean summaryOnly) throws ApiException {
        
        // Without a filter, the list is capped: the total count is the full size and at most
        // MAX_COUNT backups are returned, taken in natural sort order. For 250 backups the count
        // is 250 and the list holds the first 100.
        if(filter == null) {
            List<Backup> backupList = getBackupList(moref, summaryOnly, null);
            logger.internal("SmviApiServiceImpl.getBackupList()  calling  moref " + moref);
            com.soltevo.nvpf.api.model.backup.BackupListResult result = new com.soltevo.nvpf.api.model.backup.BackupListResult();
            result.setTotalCount(backupList.size());
            
            //Return Sorted Top 100 backups
            if( backupList.size() > MAX_COUNT) {
                //sort the list
                Collections.sort(backupList);
                // The sublist is copied so the result does not hold a view backed by the larger
                // list.
                List<Backup> subList = new ArrayList<Backup>(backupList.subList(0, MAX_COUNT));
                result.setBackupList(subList);
                
            } else {
                Collections.sort(backupList);
                result.setBackupList(backupList);
            }
            
            return result;
        }
        else {
            // With a filter, the service does the coarse search and every backup it returns is
            // checked again below against the same filter fields.
            AdvancedSearchCriteria criteria = new AdvancedSearchCriteria();
            BasicSearchCriteria basicCriteria = new BasicSearchCriteria(); 
            
            List<String> entityNames = new ArrayList<String>();
            entityNames.add(moref);
            criteria.setNameOrUuids(entityNames);
            basicCriteria.setNameOrUuids(entityNames);
                        
            if(filter.getStartTime() != null) {
                logger.internal("filter.getStartTime() " + filter.getStartTime());
                criteria.setStartDate(filter.getStartTime());
            }
            
            if(filter.getEndTime() != null) {
                logger.internal("filter.getEndTime() " + filter.getEndTime());
                criteria.setEndDate(filter.getEndTime());
            }
            
            if(filter.getMountedForSFR() != null) {
                criteria.setGuestOsMounted(filter.getMountedForSFR());
            }
            
            if(filter.getVmSnaps() != null) {
                criteria.setVmwareConsistentSnapshot(filter.getVmSnaps());
            }
            
            if(filter.getMounted() != null) {
                basicCriteria.setMounted(filter.getMounted());
            }
            
            logger.internal("SmviApiServiceImpl.getBackupList with filters() ");
            OperationStartResult startResult = snapManagerService.backupList("",basicCriteria, criteria, summaryOnly);
            logger.internal("SmviApiServiceImpl.getBackupList() with filter ID " + startResult.getId());
            waitForOperation(startResult);
            BackupListResult backupListResult = snapManagerService.backedupListResult(startResult.getId());
            logger.internal("SmviApiServiceImpl.backedupListResult() with backupListResult size " + backupListResult.getListBackup().size());
            List<Backup> backupList = new ArrayList<Backup>();
            // Counts every backup that passes the filters, independent of how many are converted
            // into the returned list.
            int matchedBackupCount = 0;
            
            if(backupListResult.getListBackup() != null && !backupListResult.getListBackup().isEmpty()) {
                for (com.soltevo.smvi.data.metadata.Backup smviBackup : 
                                            backupListResult.getListBackup()) {
                   // A flag set to false excludes backups that have that property; a flag set to
                   // true adds no local check here, so only the service-side criteria apply to it.
                   if(filter.getMounted() != null && (!filter.getMounted() && smviBackup.isMounted())) {
                       continue;
                   }
                   // Note the inversion: vmSnaps set to false drops backups whose noVmSnaps flag
                   // is false.
                   if(filter.getVmSnaps() != null && (!filter.getVmSnaps() && !smviBackup.isNoVmSnaps())) {
                       continue;
                   }
                   if(filter.getMountedForSFR() != null && (!filter.getMountedForSFR() && smviBackup.isMountedForSFR())) {
                       continue;
                   }
                   // Name and entity matching are case-insensitive substring matches.
                   if(filter.getBackupName() != null && !smviBackup.getName().toLowerCase().contains(filter.getBackupName().toLowerCase())) {
                       continue;
                   }
                   if(filter.getEntityName() != null) {
                       boolean entityFound = false;
                       for(EntitySummary entity: smviBackup.getEntitySummaries()) {
                           if(entity.getName().toLowerCase().contains(filter.getEntityName().toLowerCase())) {
                               entityFound = true;
                               break;
                           }
                       }
                       if(!entityFound)
                           continue;
                   }
                   if(filter.getStartTime() != null) {
                       boolean entityFound = false;
                       // The time window is only enforced when the backup has both start and end
                       // times; a backup missing either always passes this check.
                       if((smviBackup.getStartTime() != null) && (smviBackup.getEndTime() != null)){
                           // Bounds are strict: a backup that starts exactly at the filter start
                           // time, or ends exactly at the filter end time, is excluded.
                           if(smviBackup.getStartTime().after(filter.getStartTime()) && (filter.getEndTime() == null
                                   || smviBackup.getEndTime().before(filter.getEndTime()))) {
                               entityFound = true;
                           }
                           if(!entityFound) 
                               continue;
                       }
                   }
                   
                   // The list can never grow past the number of backups in the result, so every
                   // match is converted; this check never limits the output.
                   if(backupList.size() < backupListResult.getListBackup().size()) {
                       Backup backup =  (Backup)new SmviBackupToBackupTransformer().transform(smviBackup);
                       backupList.add(backup);
                   }
                   ++matchedBackupCount; 
                } 
            }
            
            com.soltevo.nvpf.api.model.backup.BackupListResult result = new com.soltevo.nvpf.api.model.backup.BackupListResult();
            // The total is the number of locally matched backups, not the size the service
            // reported.
            result.setTotalCount(matchedBackupCount);
            Collections.sort(backupList);
            result.setBackupList(backupList);
            
            return result;
        }
    }
    
    
    /**
     * Creates a backup of the given entity.
     * 
     * @param moref - the moref of the entity to back up
     * @param backup - the backup model which has to be created
     * @throws ApiException - if the operation failed
     */
    public void backup(String moref, Backup backup) throws ApiException {
        
        /* Prepare the Inputs and run a backup */
        
        List<String>vmIds = new ArrayList<String>(1);
        vmIds.add(moref);
        
            logger.internal("SmviApiServiceImpl.backup() ");       
        // The backup targets only this one entity; the empty lists and nulls leave the optional
        // inputs of the service call unset.
        OperationStartResult startResult = snapManagerService.backup(null, vmIds, backup.getName(), backup.isNoVmSnaps(), 
                                                                     backup.isUpdateSnapMirror(), backup.isUpdateSnapVault(), 
                                                                     new ArrayList<String>(), null, false, 
                                                                     backup.isIncludeIndependentDisks(), 
                                                                     new ArrayList<String>(), null, null);
            logger.internal("SmviApiServiceImpl.backup() ");
        // The bounded wait means this call may return while the backup is still running; only a
        // failure seen within the wait raises an exception.
        waitFixedTimeForOperation(startResult);
        
    }
    
    /**
     * Gets list all available Esx Hosts.
     * 
     * @return List of <code>Host</code> objects
     * @throws ApiException - An <code>ApiException</code> will be thrown 
     *                        by the web service if some errors occur.
     */
    
    public List<Host> getHostsForMountBackup() throws ApiException {
        logger.internal("SmviApiServiceImpl.getEsxHost()");
        OperationStartResult startResult = snapManagerService.listEsxHosts(null);
        logger.internal("SmviApiServiceImpl.getEsxHost() with ID " + startResult.getId());
        waitForOperation(startResult);
        ListEsxHostsResult result = snapManagerService.listEsxHostsResult(startResult.getId());
        
        List<Host> hostsList = new ArrayList<Host>();
        // A null result yields an empty list; a non-null result is assumed to hold a non-null host
        // list.
        if(result != null && result.getEsxHosts().size() > 0) {
            for (EsxHost smviEsxHost : result.getEsxHosts()) {
                Host host = new Host();
                host.setName(smviEsxHost.getName());
                host.setMoref(smviEsxHost.getMoref());
                host.setIpAddress(smviEsxHost.getIpAddress());
                // The host's VM morefs are set only when there is at least one, so hosts without
                // VMs keep the Host default for that field.
                if(smviEsxHost.getVirtualMachineMorefs() != null && !smviEsxHost.getVirtualMachineMorefs().isEmpty()) {
                    host.setVirtualMachineMorefs(smviEsxHost.getVirtualMachineMorefs().toArray(
                            new String[smviEsxHost.getVirtualMachineMorefs().size()]));
                }         
                hostsList.add(host); 
            }
        }
        return hostsList;
    }
    
    /**
     * Mounts the given backup on given ESX host.
     * 
     * @param backupName - the backup name which has to be mounted
     * @param hostId - the esx host in which backup has to be mounted
     * @throws ApiException - if the operation failed
     */
    public void mountBackup(String backupName, String hostId) throws ApiException {
        //Invoke SnapManagerService to initiate mount backup
        logger.internal("SmviApiServiceImpl.mount()");
        // Returns after the bounded wait, so the mount may still be in progress when this method
        // returns.
        OperationStartResult startResult = snapManagerService.mount(null, backupName, hostId, false, false, null);
        logger.internal("SmviApiServiceImpl.mount() with ID " + startResult.getId());
        waitFixedTimeForOperation(startResult);
    }
    
    /**
     * Delete a list of backups.
     * @param uc - UserCredential object that is used to delete the backups
     * @param backupNames - List to include specific backup names; 
     * @param failed -  Boolean value true/false to filter failed backups
     * @throws ApiException - if the operation failed
     */
    public void deleteBackup(UserCredential uc, List<String> backupNames, Boolean failed)
                                                            throws ApiException {
        logger.internal("SmviApiServiceImpl.deleteBackup() : Calling a backup job list web service");
    
        OperationStartResult startResult = snapManagerService.deleteBackup("",backupNames, failed, uc );
                
        logger.internal("SmviApiServiceImpl.deleteBackup() : Job list OPERATION ID: " + startResult.getId());
        
        // Bounded wait: the log line below reports success once the wait ends without FAILED, even
        // if the delete has not yet completed.
        waitFixedTimeForOperation(startResult);
        
        // Counts the requested names, not confirmed deletions; a null backupNames list fails here
        // after the service call was already started.
        logger.internal("SmviApiServiceImpl.deleteBackup() : Successfully deleted "+
                             backupNames.size()+" backups.");
        
    }
    
    /**
     * Rename a backupName.
     * @param uc - UserCredential object that is used to rename the backup
     * @param backupName - Backup name which has to be updated
     * @param newBackupName -  New backup name
     * @throws ApiException - if the operation failed
     */
    public void renameBackup(UserCredential uc, String backupName, String newBackupName)
                                                            throws ApiException {
        logger.internal("SmviApiServiceImpl.renameBackup() : Calling a backup job list web service");
    
        OperationStartResult startResult = snapManagerService.renameBackup("",backupName,newBackupName, uc );
                
        logger.internal("SmviApiServiceImpl.renameBackup() : Job list OPERATION ID: " + startResult.getId());
        
        waitForOperation(startResult);
       
    }
    
    /**
     * Delete Backup Jobs 
     * @param uc - UserCredential object that is used to delete the jobs
     * @param jobs - List to include specific  job names; 
     * @throws ApiException - if the operation failed
     */
    public void deleteBackupJobs(UserCredential uc, List<String> jobs)
                                                            throws ApiException {
        logger.internal("SmviApiServiceImpl.deleteJob() : Calling a backup job delete web service");
    
        OperationStartResult startResult = snapManagerService.deleteJob(null,jobs, uc );
                
        logger.internal("SmviApiServiceImpl.deleteJob() : Job list OPERATION ID: " + startResult.getId());
        
        waitForOperation(startResult);
       
    }
    
    /**
     * Modify Backup Job
     * @param backupJob  - BackupJob model with modified properties
     * @param runJobNow - Invoke to indicate whether job has to be run now
     * @param dontSaveJob  - Invoke to indicate whether job should not be saved
     * @throws ApiException - if the operation failed
     */
    public void updateBackupJobs(BackupJob backupJob, boolean runJobNow, boolean dontSaveJob)
                                                                        throws ApiException {
        
        logger.internal("SmviApiServiceImpl.updateBackupJobs() : ");
        List<com.soltevo.smvi.data.metadata.schedule.BackupJob> backupJobs = 
            new ArrayList<com.soltevo.smvi.data.metadata.schedule.BackupJob>();
                
        // A single job is wrapped in a list so that the same list-based updateJobs call serves
        // both overloads.
        backupJobs.add((com.soltevo.smvi.data.metadata.schedule.BackupJob)
                new BackupJobToSmviBackupJobTransformer().transform(backupJob));
        
        OperationStartResult startResult = snapManagerService.updateJobs(null, backupJobs, 
                                                                  runJobNow, dontSaveJob, null);
        
        logger.internal("SmviApiServiceImpl.updateBackupJobs() :  OPERATION ID: " + startResult.getId());
                
        waitForOperation(startResult);
        
    }
    
    /**
     * Get Datacenter List 
     * @return List of Datacenter  
     * @throws ApiException - if the operation failed
     */
    public List<Datacenter> getDatacenterList() throws ApiException {
        
        logger.internal("SmviApiServiceImpl.getDatacenterList() : ");
        OperationStartResult startResult = snapManagerService.datastoreList(null, null);
        
        logger.internal("SmviApiServiceImpl.getDatacenterList() :  OPERATION ID: " + startResult.getId());
        
        waitForOperation(startResult);
        
        List<Datacenter> datacenterList = new ArrayList<Datacenter>();
        // The service result is assumed to hold a non-null datacenter list; there is no null check
        // before the loop.
        for (com.soltevo.smvi.data.metadata.Datacenter smviDatacenter:snapManagerService.
                    datastoreListResult(startResult.getId()).getDatacenterList()) {
            datacenterList.add((Datacenter)new SmviDatacenterToDatacenterTransformer().transform(smviDatacenter));
        }
        
        logger.internal("Datacenter List: " + datacenterList.toString());
        
        //Sort the datacenter list based on the Datacenter name (case-insensitive) 
        Collections.sort(datacenterList, new Comparator<Datacenter>(){
            public int compare(Datacenter d1, Datacenter d2) {
                // Ordering is case-insensitive by name; a null datacenter name makes the sort
                // throw.
                return d1.getDatacenterName().compareToIgnoreCase(d2.getDatacenterName());
            }
        });
        
        return datacenterList;        
    }

    /**
     * Get VirtualMachine List
     * @param datastore - Datastore object 
     * @return List of VirtualMachine  
     * @throws ApiException - if the operation failed
     */
    public List<VirtualMachine> getVirtualMachineList(Datastore datastore) throws ApiException {
        
        logger.internal("SmviApiServiceImpl.getVirtualMachineList() : " + datastore.getDatastoreType());
        logger.internal("SmviApiServiceImpl.getVirtualMachineList() : " + datastore.getId());
        OperationStartResult startResult = snapManagerService.virtualMachineList(null, datastore.getDatastoreType(), datastore.getId(), null);
        
        logger.internal("SmviApiServiceImpl.getVirtualMachineList() :  OPERATION ID: " + startResult.getId());
        
        waitForOperation(startResult);
        
        List<VirtualMachine> virtualMachineList = new ArrayList<VirtualMachine>();
        
        VirtualMachineListResult virtualMachineListResult =  snapManagerService.
                                       virtualMachineListResult(startResult.getId());
        // A null result gives an empty list, but a null VM list inside a non-null result is not
        // checked.
        if(virtualMachineListResult != null){
        for (com.soltevo.smvi.data.metadata.VirtualMachine smviVirtualMachine:
                        virtualMachineListResult.getVirtualmachineList()) {
            virtualMachineList.add((VirtualMachine)
                new SmviVirtualMachineToVirtualMachineTransformer().transform(smviVirtualMachine));
        } 
        }
        
        //Sort the VM list based on the VM name (case-insensitive) 
        Collections.sort(virtualMachineList, new Comparator<VirtualMachine>(){
            public int compare(VirtualMachine v1, VirtualMachine v2) {
                // Case-insensitive by VM name; a null name makes the sort throw.
                return v1.getName().compareToIgnoreCase(v2.getName());
            }
        });
               
        logger.internal("Virtual Machine List: " + virtualMachineList.toString());
        
        return virtualMachineList;        
    }

    /**
     * Checks if the backup job name exists or not 
     * @param uc - UserCredential object that is used to get the job list
     * @param backupJobName - Name of the Backup Job
     * @return true If backup job name exists; false otherwise
     * @throws ApiException - if the operation failed
     */
    public boolean isBackupJobNameExists(UserCredential uc, String backupJobName) 
            throws ApiException {
           
           logger.internal("Calling a backup job list web service for isBackJobNameExists");
       
           // A null identifier list is passed here, where getBackupJobList passes an empty list to
           // get all jobs.
           OperationStartResult startResult = snapManagerService.jobList("",null, uc);
                   
           logger.internal("Job list OPERATION ID: " + startResult.getId());
           
           waitForOperation(startResult);
           
           JobListResult jobListResult = snapManagerService.jobListResult(startResult.getId());
           
           if (null != jobListResult.getJobList() && !jobListResult.getJobList().isEmpty()) {
               for (com.soltevo.smvi.data.metadata.schedule.BackupJob job:jobListResult.getJobList()) {
                   // The comparison is exact and case-sensitive, and backupJobName must not be
                   // null.
                   if (backupJobName.equals(job.getJobname())) {
                       return true;
                   }
               }
           }
           
           return false;
    }
    
    
    /**
     * Get Backup object based on the passed backup Id
     * @param backupId - name of the backup
     * @return Backup object - If found a matching backup; null otherwise
     * @throws ApiException - if the operation failed
     */
    public Backup getBackupById(String backupId) throws ApiException {
        
        // The backup ID is passed as the entity moref for the search, then the results are matched
        // on exact backup name; the first match wins and null means no match.
        List<Backup> backupList = getBackupList(backupId, true, null);
        for (Backup backup: backupList) {
            if (backup.getName().equals(backupId)) {
                return backup;
            }
        }
        
        return null;
    }
    
    /**
     * Get backup job object based on the job name
     * @param uc - UserCredential object that is used to get the job list
     * @param backupJobId - Name of the Backup Job
     * @return - the matching BackupJob, null if none.
     * @throws ApiException - An <code>ApiException</code> will be thrown 
     *                        by the web service if some errors occur.
     */
    public BackupJob getBackupJobById(UserCredential uc, String backupJobId) 
        throws ApiException {
                
        // Fetches all jobs with no query, then matches the name exactly; the first match wins and
        // null means no match.
        List<BackupJob> jobList = getBackupJobList(uc, new ArrayList<String>(), null);
        for(BackupJob job : jobList) {
            if(job.getName().equals(backupJobId)) {
                return job;
            }
        }
        
        return null;  
    }
    
    /**
     * Get list of available scripts 
     * @return List of String - list of available scripts names
     * @throws ApiException - if the operation failed
     */
    public List<String> getAvailableScriptList() throws ApiException {
                    
            logger.internal("Calling a getScriptList ");
            OperationStartResult startResult = snapManagerService.listScripts("");
            
            logger.internal("getScriptList OPERATION ID: " + startResult.getId());
            
            waitForOperation(startResult);
            
            ListScriptsResult scriptListResult = snapManagerService.listScriptsResult(startResult.getId());
            
            List<String> scriptList = new ArrayList<String>();
            
            if (scriptListResult != null) {
                List<Script> smviScriptList 
                                        = scriptListResult.getScripts();
               
                if (smviScriptList != null && !smviScriptList.isEmpty()) {                   
                    for(Script script: smviScriptList){
                        scriptList.add(script.getName());
                    }
                }
            }
            
            return scriptList;            
    }
    
    /**
     * Test the Notification configuration
     * @param emailConfiguration - EmailConfiguration object     
     * @throws ApiException - if the operation failed
     */
    public void notificationTest(EmailConfiguration emailConfiguration) throws ApiException{
        logger.internal("SmviApiServiceImpl.notificationTest()");
        //Web service invocation.
        Notification notification = new Notification();
        // Addresses are copied only when the array is non-empty, so an empty array leaves the
        // notification's addresses unset.
        if(emailConfiguration.getAddresses()!= null && emailConfiguration.getAddresses().length > 0) {
            notification.setAddresses(Arrays.asList(emailConfiguration.getAddresses()));
        }        
        notification.setFromAddress(emailConfiguration.getFromAddress());
        notification.setSmtphost(emailConfiguration.getSmtpHost());
        
        OperationStartResult startResult = snapManagerService.notificationTest(null, notification);
        logger.internal("SmviApiServiceImpl.notificationTest() with ID " + startResult.getId());
        waitForOperation(startResult);
    }
    
    /**
     * Get the available spanning datastore list 
     * @param selectedEntity - List of selected resource moref     
     * @param includeIndependentDisks - include independent disks 
     * @return List of spanning datastore, null if none
     * @throws ApiException - if the operation failed
     */
    public List<Datastore> getSpanningDatastoreList(List<String> selectedEntity, boolean includeIndependentDisks) 
        throws ApiException{
        logger.internal("Calling a getSpanningDatastoreList ");
        OperationStartResult startResult = snapManagerService.spanningDatastoreList
            (null, selectedEntity, includeIndependentDisks, null);
        
        logger.internal("getSpanningDatastoreList OPERATION ID: " + startResult.getId());
        
        waitForOperation(startResult);
        
        SpanningDatastoreResult spanningDatastoreResult = snapManagerService.
                            spanningDatastoreListResult(startResult.getId());
        // Unlike most list methods here, this one returns null rather than an empty list when
        // there are no spanning datastores.
        List<Datastore> datastoreList = null;
        if (spanningDatastoreResult != null && spanningDatastoreResult.getSpanningDsList() != null 
            && !spanningDatastoreResult.getSpanningDsList().isEmpty()) {
            datastoreList =  new ArrayList<Datastore>();
            for(com.soltevo.smvi.data.metadata.Datastore smviDataStore : spanningDatastoreResult.getSpanningDsList()){
                Datastore datastore = (Datastore)new SmviDatastoreToDatastoreTransformer().transform(smviDataStore);
                datastoreList.add(datastore);
            }
        }
        
        return datastoreList;
    }
    
    /**
     * Wait until the specified operation is completed 
     * @param startResult - OperationStartResult object
     * @throws ApiException if the operation failed
     */
    void waitForOperation(OperationStartResult startResult)
            throws ApiException {

        OperationResult result;
        
        do {
            // Wait for one second
            try {
                // The interrupt is swallowed and the loop keeps polling, so this wait has no time
                // limit: it returns only when the operation reaches COMPLETE, FAILED, INCOMPLETE
                // or INVALID_ID, and any other state keeps it polling indefinitely.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }         
            
            // Polling starts only after the first one-second sleep, so even an operation that is
            // already finished costs at least one second here.
            result = snapManagerService.operationResult(startResult.getId());
            logger.internal("result.id " + result.getId() 
                            + "result.state  " + result.getState());
        } while (OperationState.COMPLETE != result.getState() 
                && OperationState.FAILED != result.getState()
                && OperationState.INCOMPLETE != result.getState()
                && OperationState.INVALID_ID != result.getState());
        
        if (OperationState.FAILED == result.getState()) {
            // FAILED is turned into an ApiException carrying only the first error's message; a
            // COMPLETE result returns normally with nothing read from it.
            throw new ApiException(result.getFirstError().getMessage());
        }
    }
    
    
    
    /**
     * Wait until the backup operation of a run-now job is completed or the wait limit is reached 
     * @param runJobNowResult - RunJobResult object
     * @throws ApiException if the operation failed
     */
    void waitForOperationRunJobNow(RunJobResult runJobNowResult)
            throws ApiException {
        int elapsedTime = 0;
        OperationResult result;
        
        logger.internal("waitForOperationRunJobNow ");
        do {
            // Wait 
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                logger.internal("Error while Runjob Now " + e.getMessage());
            }
            // The counter grows by 1000 per pass while each pass sleeps 2000 ms, so the
            // MAX_WAIT_TIME of 30000 is reached after about 31 passes, roughly 62 seconds of real
            // sleep rather than 30.
            elapsedTime = elapsedTime +1000;
            
            result = snapManagerService.operationResult(runJobNowResult.getBackupOperationId());
            logger.internal("waitForOperationRunJobNow result.id " + result.getId() 
                            + "waitForOperationRunJobNow result.state  " + result.getState());
        } while (OperationState.COMPLETE != result.getState() 
                     && OperationState.FAILED != result.getState()
                     &&  OperationState.INCOMPLETE != result.getState() 
                     && OperationState.INVALID_ID !=  result.getState() 
                     && elapsedTime <= MAX_WAIT_TIME);
        
        logger.internal("Elasped Time for Run Now Job: " + elapsedTime);
        if (OperationState.FAILED == result.getState()) {
            throw new ApiException(result.getFirstError().getMessage());
        }
    }
    
    /**
     * Wait until the specified operation is completed or the wait limit is reached 
     * @param startResult - OperationStartResult object
     * @throws ApiException if the operation failed
     */
    private void waitFixedTimeForOperation(OperationStartResult startResult)
            throws ApiException {
        
        int elapsedTime = 0;
        OperationResult result;
        do {
            // Wait 
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // One second is counted per one-second sleep, so with MAX_WAIT_TIME at 30000 the loop
            // runs at most 31 passes, stopping once the counter reaches 31000.
            elapsedTime = elapsedTime +1000;

            result = snapManagerService.operationResult(startResult.getId());
        } while ((OperationState.COMPLETE != result.getState()
                && OperationState.FAILED != result.getState() && elapsedTime <= 
            MAX_WAIT_TIME));

        // Running out of time is not an error: the method returns normally while the operation may
        // still be running, and only a FAILED state seen in the last poll raises an exception.
        if (OperationState.FAILED == result.getState()) {
            throw new ApiException(result.getFirstError().getMessage());
        }
    }
    
    /**
     * Modify Backup Jobs
     * 
     * @param backupJobs 
     *            - List of BackupJob model with modified properties
     * @throws ApiException
     *             - if the operation failed
     */
    public void updateBackupJobs(List<BackupJob> backupJobs) throws ApiException {

        logger.internal("SmviApiServiceImpl.updateBackupJobs() for List: ");
        List<com.soltevo.smvi.data.metadata.schedule.BackupJob> smviBackupJobs = 
                    new ArrayList<com.soltevo.smvi.data.metadata.schedule.BackupJob>();

        for (BackupJob backupJob : backupJobs) {
            smviBackupJobs.add((com.soltevo.smvi.data.metadata.schedule.BackupJob)
                        new BackupJobToSmviBackupJobTransformer().transform(backupJob));
        }

        OperationStartResult startResult = snapManagerService.updateJobs(null,
                                                        smviBackupJobs, false, false, null);

        logger.internal("SmviApiServiceImpl.updateBackupJobs() :  OPERATION ID: "
                + startResult.getId());

        waitForOperation(startResult); 

    }

    
    /**
     * Unmount Backup List
     * @param backupList - List of backup names which has to be unmounted
     * @throws ApiException - if the operation failed
     */
    public void unmountBackup(List<String> backupList) throws ApiException {
        
        logger.internal("SmviApiServiceImpl.unmountBackup()");
        if(backupList != null) {
            for(String backupName: backupList) {
                OperationStartResult startResult = snapManagerService.unmount(null, backupName, 
                                                                          null, false, false, null);
                // Only a single unmount is waited on, with the bounded wait; with several names
                // the operations are started one after another and nothing waits for them, so
                // failures go unreported.
                if(backupList.size() == 1) {
                    //Wait for unmount to complete only in case for single backup
                    //Otherwise, it would make too much time for multi-backup 
                    //unmount.
                    waitFixedTimeForOperation(startResult);
                }
                
                logger.internal("SmviApiServiceImpl.unmountBackup() with ID " + startResult.getId());
            }
        }        
    }

    /**
     * Run job now 
     * @param backupJob
     * @throws ApiException - if the operation failed
     */
    public void runJobNow(BackupJob backupJob) throws ApiException {
        logger.internal("Calling runJobNow()");        
        
        com.soltevo.smvi.data.metadata.schedule.BackupJob smviBackupJob = (com.soltevo.smvi.data.metadata.schedule.BackupJob)
                        new BackupJobToSmviBackupJobTransformer().transform(backupJob);        
        OperationStartResult startResult = snapManagerService.runJobNow(null, smviBackupJob.getJobId(), 
                                                                        smviBackupJob, null);
        
        // Two waits in sequence: the first for the operation that starts the job, then, through
        // its result, a bounded wait for the backup operation that the job started.
        waitForOperation(startResult);
        
        RunJobResult resultRunJobNow = snapManagerService.runJobNowResult(startResult.getId());

        if (resultRunJobNow != null) {
            waitForOperationRunJobNow(resultRunJobNow);
        }
    }

    
    /**
     * Gets the Datastore list by VMId
     * @param vmUuid - identifier of the Virtual machine
     * @return List Of Datastores
     * @throws ApiException - if the operation failed
     */
    public List<Datastore> getDatastoreListVM(String vmUuid) throws ApiException {
        
        logger.internal("SmviApiServiceImpl.getDatastoreListVM() : ");
        OperationStartResult startResult = snapManagerService.getDatastoreList(null,vmUuid, null);
        
        waitForOperation(startResult);
        
        List<Datastore> datastores = new ArrayList<Datastore>();
        for (com.soltevo.smvi.data.metadata.Datastore smviDatastore:snapManagerService.
                            getDatastoreListResult(startResult.getId()).getDatastoreList()) {
            datastores.add((Datastore)new SmviDatastoreToDatastoreTransformer().transform(smviDatastore));
        }
        
        return datastores;   
    }

    /**
     * Get the global configuration object
     * @return global configuration   
     */
    public GlobalConfiguration getGlobalConfiguration() throws ApiException {
        logger.internal("SmviApiServiceImpl.getGlobalConfiguration()");
        
        OperationStartResult startResult = snapManagerService.getGlobalConfiguration(null);
        
        logger.internal("SmviApiServiceImpl.getGlobalConfiguration() with ID " + startResult.getId());
        waitForOperation(startResult);
        
        GlobalConfigurationResult globalConfigurationResult =  snapManagerService.getGlobalConfigurationResult(startResult.getId());
        
        GlobalConfigurationDTO globalConfigurationDTO = globalConfigurationResult.getConfiguration();
        
        GlobalConfiguration globalConfiguration = 
                (GlobalConfiguration) new GlobalConfigurationDTOToGlobalConfigurationTransformer().transform(globalConfigurationDTO);
        
        return globalConfiguration;
    }

    
    
    /**
     * Updates the global configuration
     * @param globalConfiguration
     * @throws ApiException
     */
    public void updateGlobalConfiguration(GlobalConfiguration globalConfiguration) throws ApiException{
        logger.internal("SmviApiServiceImpl.updateGlobalConfiguration()");
        
       GlobalConfigurationDTO globalConfigurationDTO = 
                     (GlobalConfigurationDTO) new GlobalConfigurationToGlobalConfigurationDTOTransformer().transform(globalConfiguration);
        
        OperationStartResult startResult = snapManagerService.setGlobalConfiguration(null, globalConfigurationDTO, null);
        
        logger.internal("SmviApiServiceImpl.updateGlobalConfiguration() with ID " + startResult.getId());
        waitForOperation(startResult);
        
    }
    
    /**
     * VMBackup Restore
     * @param restoreModel - RestoreModel
     * @throws ApiException - if the operation failed
     */
    public void restore(RestoreModel restoreModel) throws ApiException {
        logger.internal("SmviApiServiceImpl.restore()");
        OperationStartResult startResult = snapManagerService.restore(null, restoreModel.getBackupName(), restoreModel.getVirtualMachineId()
                                                            , restoreModel.getEsxHostId(), restoreModel.getStorageId(), 
                        restoreModel.getDestDatastoreId(), null ,  restoreModel.isIncludeRDM(), restoreModel.isRestartVm());
        
        // Bounded wait: the restore may still be running when this returns.
        waitFixedTimeForOperation(startResult);
    }

    /**
     * Virtual Disk Restore 
     * @param restoreModel - RestoreModel
     * @throws ApiException - if the operation failed
     */
    public void restoreVirtualDisk(RestoreModel restoreModel) throws ApiException {
        logger.internal("SmviApiServiceImpl.restoreVirtualDisk()");
        
        // Both ID arrays are wrapped with Arrays.asList, so a null array throws before the service
        // is called.
        OperationStartResult startResult = snapManagerService.restoreVirtualDisk(null, restoreModel.getBackupName(), 
                Arrays.asList(restoreModel.getVirtualEntityIds()), restoreModel.getVirtualMachineId(), 
                restoreModel.getEsxHostId(), restoreModel.getStorageId(), Arrays.asList(restoreModel.getDestDatastoreIds()), 
                null, restoreModel.isIncludeRDM());
        
        logger.internal("SmviApiServiceImpl.updateGlobalConfiguration() with ID " + startResult.getId());
        waitFixedTimeForOperation(startResult);
    }

    
    /**
     * List of Entities from the backup
     * @param backupName - List of backup names
     * @return List<Entity> List of Entity object, empty list if none  
     * @throws ApiException - if the operation failed  
     */
    public List<Entity> getListOfEntityMorefsFromBackup(List<String> backupName) throws ApiException {

        OperationStartResult startResult = snapManagerService.getListOfEntityMorefsFromBackup("", backupName);

        logger.internal("SmviApiServiceImpl.getListOfEntityMorefsFromBackup() id " + startResult.getId());
        waitForOperation(startResult);

        List<Entity> entityList = new ArrayList<Entity>();

        List<com.soltevo.smvi.data.metadata.Entity> entityListFromServer = snapManagerService
                .getListOfEntityMorefsFromBackupResult(startResult.getId()).getEntityList();

        if (entityListFromServer != null && entityListFromServer.size() != 0) {
            for (com.soltevo.smvi.data.metadata.Entity entity : entityListFromServer) {
                entityList.add((Entity) new SmviEntityToEntityTransformer().transform(entity));
            }

        }

        return entityList;
    }
    
    /**
     * List of Hosts from the given backups of Virtual Machine
     * @param backupName - List of backup names
     * @return List<Entity> List of Host object, empty list if none  
     * @throws ApiException - if the operation failed  
     */
    public List<Entity> getListOfHostMorefsFromBackups(List<String> backupName) throws ApiException {

        OperationStartResult startResult = snapManagerService.getListOfHostMorefsFromBackups("", backupName);

        logger.internal("SmviApiServiceImpl.getListOfHostMorefsFromBackups() id " + startResult.getId());
        waitForOperation(startResult);

        List<Entity> entityList = new ArrayList<Entity>();

        List<com.soltevo.smvi.data.metadata.Entity> entityListFromServer = snapManagerService
                .getListOfHostMorefsFromBackupsResult(startResult.getId()).getEntityList();

        if (entityListFromServer != null && entityListFromServer.size() != 0) {
            for (com.soltevo.smvi.data.metadata.Entity entity : entityListFromServer) {
                entityList.add((Entity) new SmviEntityToObjectTransformer().transform(entity));
            }

        }

        return entityList;
    }
    
    /**
     * To get the Morefs of the Entities (VM, Datacenter , DataStore)
     * @param selectedEntityList -List<Entity> - List of Entity Object for which to get morefs
     * @return List<Entity> - List of Entity Object, empty if none 
     *                      -of Entities with Moref populated
     * @throws ApiException - if the operation failed    
     */
    public List<Entity> getMorefForEntities(List<Entity> selectedEntityList) throws ApiException {

        List<com.soltevo.smvi.data.metadata.Entity> transformedSelectedEntityList =
                new ArrayList<com.soltevo.smvi.data.metadata.Entity>();
        List<Entity> entityList = new ArrayList<Entity>();
        
        if(selectedEntityList != null) {

            for (Entity entity : selectedEntityList) {
                com.soltevo.smvi.data.metadata.Entity transformedEntity = new com.soltevo.smvi.data.metadata.Entity();
                transformedEntity.setId(entity.getId());
                transformedEntity.setUuid(entity.getUuid());
                transformedEntity.setName(entity.getName());
                transformedEntity.setMoref(entity.getMoref());
                // Only the three type strings listed here are mapped; any other type leaves the
                // entity's type unset, and a null entity type throws.
                if(entity.getEntityType().equals(EntityType.VIRTUAL_MACHINE.toString())) {
                    transformedEntity.setType(EntityType.VIRTUAL_MACHINE);
                } else  if(entity.getEntityType().equals(EntityType.DATASTORE.toString())) {
                    transformedEntity.setType(EntityType.DATASTORE);
                } else  if(entity.getEntityType().equals(EntityType.DATACENTER.toString())) {
                    transformedEntity.setType(EntityType.DATACENTER);
                }
               
                transformedSelectedEntityList.add(transformedEntity);
            }

            // The service is called only when at least one entity was given; a null or empty input
            // returns an empty list without contacting the service.
            if (transformedSelectedEntityList.size() != 0) {
                OperationStartResult startResult = snapManagerService.getMorefForEntities("", transformedSelectedEntityList);
                logger.internal("SnapManagerServiceAdapter.getMorefForEntities() id " + startResult.getId());
                waitForOperation(startResult);

                List<com.soltevo.smvi.data.metadata.Entity> entityListFromServer = snapManagerService
                        .getMorefForEntitiesResult(startResult.getId()).getEntityList();

                if (entityListFromServer != null && entityListFromServer.size() != 0) {
                    for (com.soltevo.smvi.data.metadata.Entity entity : entityListFromServer) {
                        entityList.add((Entity) new SmviEntityToEntityTransformer().transform(entity));
                    }

                }
            }
        }

        return entityList;
    }
       
    /**
     * Gets a count of backup jobs.
     * 
     * @param uc
     *            - UserCredential object that is used to get the job list
     * @param identifiers
     *            - List to include specific backup job entities; Pass empty
     *            list to get all jobs
     * @return number of backup jobs
     * @throws ApiException
     *             - if the operation failed
     */
    public int getBackupJobCount(UserCredential uc, List<String> identifiers) throws ApiException {

        logger.internal("SmviApiServiceImpl.getBackupJobCount() : Calling a backup job list web service");

        OperationStartResult startResult = snapManagerService.jobList("", identifiers, uc);

        logger.internal("SmviApiServiceImpl.getBackupJobCount() : Job list OPERATION ID: "
                + startResult.getId());

        waitForOperation(startResult);

        JobListResult jobListResult = snapManagerService.jobListResult(startResult.getId());
        // A null job list counts as zero.
        if (jobListResult.getJobList() != null) {
            return jobListResult.getJobList().size();         
        }

        return 0;
    }

    /**
     * Gets count of backups for given entity.
     * 
     * @param moref
     *            - the moref of entity for which list of backups has to be
     *            returned
     * @return count of backups for given entity
     * @throws ApiException
     *             - An <code>ApiException</code> will be thrown by the web
     *             service if some errors occur.
     */
    public int getBackupCount(String moref, boolean summaryOnly) throws ApiException {

        logger.internal("SmviApiServiceImpl.getBackupCount() moref " + moref);

        List<String> entities = new ArrayList<String>();
        entities.add(moref);

        /* Prepare Search Criteria */
        BasicSearchCriteria basicSearch = new BasicSearchCriteria(entities, false, false, BackupStatus.SUCCESS);

        // Same criteria as getBackupList: this entity only, SUCCESS status only.
        OperationStartResult startResult = snapManagerService.backupList("", basicSearch, null, summaryOnly);

        logger.internal("SmviApiServiceImpl.getBackupCount() ID " + startResult.getId());

        waitForOperation(startResult);

        BackupListResult backupListResult = snapManagerService.backedupListResult(startResult.getId());

        if (backupListResult.getListBackup() != null && !backupListResult.getListBackup().isEmpty()) {
            return backupListResult.getListBackup().size();
        }

        return 0;

    }
    
}
