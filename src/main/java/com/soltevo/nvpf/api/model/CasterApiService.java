package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.backup.WeeklySchedule;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.DatastoreInitiateScanValidationResult;
import com.soltevo.nvpf.api.model.datastore.DatastoreOptimizationResult;
import com.soltevo.nvpf.api.model.virtualmachine.migration.MigrationModel;
import com.soltevo.nvpf.api.model.virtualmachine.migration.ScannedVirtualMachine;
import com.soltevo.nvpf.api.model.virtualmachine.migration.VirtualMachineAlignmentResult;

import java.util.List;
import java.util.Map;

/**
 * The Interface CasterApiService provides methods to interact with Caster REST APIs.
 */
public interface CasterApiService {

	/**
	 * Fetches Datastore objects and attach scanner information with each object from Caster backend to NVPF vSphere cache.
	 * All details will be fetched, including storage system details, co-relating the details with datastore names. The datastores whose names exists in the list come
	 * only in resultset.
	 * 
	 * @param requestedDatastoreNames - The request list of datastores whose details will be collected for a scan operation.
	 * @param session  - The session object that is used to make REST API call to vSphere for fetching err details.
	 * @return A Map&lt;String, Datastore&gt; instance containing detail of fetched Datastore with a scan request queued in scanner.
	 * @throws ApiException the api exception.
	 */
	public Map<String, Datastore> getDatastoresWithScannerDetails(final List<String> requestedDatastoreNames, final NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the migration model.
	 *
	 * @param scannedDatastoreNames the scanned datastore names.
	 * @param session the session.
	 * @return the migration model.
	 * @throws ApiException the api exception.
	 */
	public MigrationModel getMigrationModel(final List<String> scannedDatastoreNames, final NvpfVSphereSession session) throws ApiException;

	/**
	 * Validate the selected controller for migration operation.
	 *
	 * @param controllerId the controller id.
	 * @param targetMoref the target moref (folder or datacenter).
	 * @param session the session.
	 * @return the error string indicating validity of selected controller.
	 * @throws ApiException the api exception.
	 */
	public String validateControllerForMigration(String controllerId, String targetMoref, NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the datastore objects for a given list of datastore names.
	 *
	 * @param datastoresNames the datastores names.
	 * @param session the session.
	 * @return the datastores.
	 * @throws ApiException the api exception.
	 */
	public List<Datastore> getDatastores(MigrationModel datastoresNames, NvpfVSphereSession session) throws ApiException;

	/**
	 * Start migration of NFS to NAS for the selected virtual machines.
	 *
	 * @param migrationModel the migration model.
	 * @param session the session.
	 * @throws ApiException the api exception.
	 */
	public void migrateVirtualMachines(MigrationModel migrationModel, NvpfVSphereSession session) throws ApiException;

	/**
	 * Verifies if list of Virtual Machine parameters has datastore name has corresponding NFS volumes in scanner cache corresponding to a given NFS controller instance. If
	 * an array of virtual machines is empty, the result is always true.
	 * 
	 * @param controllerId - The Id of NFS controller to be verified for volume name existence.
	 * @param vmParameters - The array of Virtual machine parameters instances whose datastore names are verified. The datastore names are fetched individually from each of
	 *                     these parameters.
	 * @param session - The session object used to make REST API calls. The session object needs a vSphere vCenter. It does not need a protection group.
	 * @return true - If all volumes matching datastore names from each virtual machine parameters exists in, whose export path starts with "/vol". If an array of virtual
	 *         machines is empty, the result is always true. False otherwise.
	 * @throws ApiException the api exception.
	 * 
	 */
	public boolean checkDatastoreNameExistsByScannedVM(String controllerId, ScannedVirtualMachine[] vmParameters, NvpfVSphereSession session) throws ApiException;

	/**
	 * Get the datastore optimization details.
	 *
	 * @param pageIndex the page index.
	 * @param pageSize the page size.
	 * @param vCenterUuid the vCenter uuid.
	 * @param ignoreCache to bypass cache and retrieve data directly from REST api.
	 * @param session the session.
	 * @return the datastore optimization result.
	 * @throws ApiException the api exception.
	 */
	public DatastoreOptimizationResult getDatastoreOptimizationDetails(int pageIndex, int pageSize, String vCenterUuid, boolean ignoreCache,
			NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the virtual machine alignment result.
	 *
	 * @param session the session.
	 * @param pageIndex the page index.
	 * @param pageSize the page size.
	 * @param datastoreMoref the datastore moref.
	 * @param ignoreCache to bypass cache and retrieve data directly from REST api.
	 * @param filterString the filter string.
	 * @param isDatacenter when {@code true} indicates that query is for datacenter UUID.
	 * @return the virtual machine alignment result.
	 * @throws ApiException the api exception.
	 */
	public VirtualMachineAlignmentResult getVirtualMachineAlignmentResult(NvpfVSphereSession session, int pageIndex, int pageSize, String datastoreMoref,
			boolean ignoreCache, String filterString, boolean isDatacenter) throws ApiException;

	/**
	 * Start alignment for a list of datastores.
	 *
	 * @param datastoreNames the datastore names.
	 * @param session the session.
	 * @return the datastore initiate scan validation result.
	 * @throws ApiException the api exception.
	 */
	public DatastoreInitiateScanValidationResult startAlignmentScan(String[] datastoreNames, NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the scan job status.
	 *
	 * @param datastoreName the datastore name.
	 * @return the scan job status.
	 * @throws ApiException the api exception.
	 */
	public String getScanJobStatus(String datastoreName) throws ApiException;

	/**
	 * Sets the datastores excluded.
	 *
	 * @param datastores the datastores.
	 * @param excluded whether the datastores are excluded.
	 * @throws ApiException the api exception.
	 */
	public void setDatastoresExcluded(String[] datastores, boolean excluded) throws ApiException;

	/**
	 * Get the schedule times.
	 *
	 * @param session the session.
	 * @return the schedule times.
	 * @throws ApiException the api exception.
	 */
	public WeeklySchedule[] getScheduleTimes(NvpfVSphereSession session) throws ApiException;

	/**
	 * Save the scheduled times for completing alignment scans.
	 *
	 * @param scheduleList the schedule list.
	 * @param session the session.
	 * @throws ApiException the api exception.
	 */
	public void saveScheduledTimes(List<WeeklySchedule> scheduleList, NvpfVSphereSession session) throws ApiException;

	/**
	 * Get datastore optimization details.
	 *
	 * @param vCenterUuid the vCenter uuid.
	 * @param ignoreCache to bypass cache and retrieve data directly from REST api.
	 * @param session the session.
	 * @return the datastore optimization result.
	 * @throws ApiException the api exception.
	 */
	public DatastoreOptimizationResult getDatastoreOptimizationDetails(String vCenterUuid, boolean ignoreCache,
			NvpfVSphereSession session) throws ApiException;

	/**
	 * Gets the virtual machine alignment result.
	 *
	 * @param session the session.
	 * @param vCenterUuid the vCenter uuid.
	 * @param ignoreCache to bypass cache and retrieve data directly from REST api.
	 * @param isDatastore indicating that filterstring is a datastore moref, otherwise its a datacenter uuid.
	 * @param filterString the filter string.
	 * @return the virtual machine alignment result.
	 * @throws ApiException the api exception.
	 */
	public VirtualMachineAlignmentResult getVirtualMachineAlignmentResult(NvpfVSphereSession session, String vCenterUuid, boolean ignoreCache,
			boolean isDatastore, String... filterString) throws ApiException;

	/**
	 * Start migration of NFS to NAS for the selected virtual machines which is present on multiple datastores.
	 *
	 * @param migrationModel the migration model.
	 * @param session the session.
	 * @throws ApiException the api exception.
	 */
	public void migrateVirtualMachinesOnMultipleDatastore(MigrationModel migrationModel, NvpfVSphereSession session) throws ApiException;

}
