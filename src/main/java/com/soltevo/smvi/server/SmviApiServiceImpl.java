/*
 * Exposes backup, restore, mount, scheduling, inventory and configuration operations by turning a
 * vSphere session into a SnapManagerService handle and forwarding each call to a new adapter
 * around it. Every method first resolves the caller through helpers inherited from
 * SmviApiBaseService. Some resolve a full UserCredential, either to pass into the adapter or only
 * for its user name; others fetch just the user name. Each then requests the service with that
 * user name and the session ID. No adapter or service is kept between calls, and the only field
 * this class declares is its static logger.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.SmviApiService;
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
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.data.credential.UserCredential;
import com.soltevo.smvi.server.service.RestoreServiceAdapter;
import com.soltevo.smvi.server.service.SnapManagerServiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmviApiServiceImpl extends SmviApiBaseService implements
		SmviApiService {

	/**
	 * Shared by all instances and used only for internal trace lines that record the moref, backup
	 * job or VM UUID a call was made with.
	 */
	private static final NALogger logger = NALogger.getLogger();

	@Override
	public List<BackupJob> getBackupJobList(NvpfVSphereSession nvpfSession, RequestQuery requestQuery) throws ApiException {
		// The credential is resolved first because its user name is needed for the service lookup,
		// and the same credential object is then handed to the adapter.
		UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(
				userCredential.getUserName(), nvpfSession.getSessionID());
		// Passing null instead of a list of entity references separates this unfiltered listing
		// from getBackupJobListByMoref, which sends a one-element list.
		return new SnapManagerServiceAdapter(snapManagerService)
				.getBackupJobList(userCredential, null, requestQuery);
	}
	
	@Override
	public List<BackupJob> getBackupJobListByMoref(NvpfVSphereSession nvpfSession, String moref, RequestQuery requestQuery) throws ApiException {
		logger.internal("inside getBackupJobListByMoref : moref = " + moref);
		
		// The adapter takes a list, so the single moref is wrapped in a list sized for one
		// element. A null moref is not special-cased here and is added as a null element, unlike
		// in getBackupJobCount.
		List<String> entityMoRefs = new ArrayList<>(1);
		entityMoRefs.add(moref);
		
		UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(
				userCredential.getUserName(), nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getBackupJobList(userCredential, entityMoRefs, requestQuery);
	}

	@Override
	public List<Backup> getBackupList(NvpfVSphereSession nvpfSession, String entityMoref, RequestQuery requestQuery)
			throws ApiException {
		// Only the user name is needed here, because this adapter call takes no credential.
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		// The second argument is fixed at true for this overload, while getBackupCount passes
		// false to its own adapter call, so callers cannot choose it.
		return new SnapManagerServiceAdapter(snapManagerService)
				.getBackupList(entityMoref, true, requestQuery);
	}
	
	/**
	 * Differs from the RequestQuery overload only in taking a BackupRequestFilter and a
	 * summaryOnly flag and returning the adapter's BackupListResult unchanged; both overloads
	 * resolve the service the same way.
	 */
	@Override
	public BackupListResult getBackupList(NvpfVSphereSession nvpfSession, String entityMoref, BackupRequestFilter filter, boolean summaryOnly)
			throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getBackupList(entityMoref, filter, summaryOnly);
	}

	@Override
	public void createBackup(NvpfVSphereSession nvpfSession, String entityMoref,
			Backup backup) throws ApiException {
		logger.internal("inside createBackup : moref = " + entityMoref);
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		new SnapManagerServiceAdapter(snapManagerService)
				.backup(entityMoref, backup);
	}

	@Override
	public void deleteBackups(NvpfVSphereSession nvpfSession, List<String> backupNames)
			throws ApiException {
		UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userCredential.getUserName(), nvpfSession.getSessionID());
		// The third argument is always false from this entry point, so callers of deleteBackups
		// cannot set it.
		new SnapManagerServiceAdapter(snapManagerService)
				.deleteBackup(userCredential, backupNames, false );
	}
	@Override
	public void renameBackup(NvpfVSphereSession nvpfSession, String backupName, String newbackupName)
			throws ApiException {
		 UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userCredential.getUserName(), nvpfSession.getSessionID());
		 new SnapManagerServiceAdapter(snapManagerService)
		 		.renameBackup(userCredential, backupName, newbackupName);
	}

	@Override
	public void deleteBackupJobs(NvpfVSphereSession nvpfSession, List<String> jobNames)
			throws ApiException {
		 UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(
				userCredential.getUserName(), nvpfSession.getSessionID());
		new SnapManagerServiceAdapter(snapManagerService)
				.deleteBackupJobs(userCredential, jobNames);
	}

	@Override
	public List<Host> getHostsForMountBackup(NvpfVSphereSession nvpfSession) throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getHostsForMountBackup();
		
	}

	@Override
	public void mountBackup(NvpfVSphereSession nvpfSession, String backupName, String hostName)
			throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		new SnapManagerServiceAdapter(snapManagerService)
				.mountBackup(backupName, hostName);
	}
	
	@Override
	public void updateBackupJob(NvpfVSphereSession nvpfSession, BackupJob backupJob, boolean runJobNow, boolean dontSaveJob) throws ApiException {
		UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userCredential.getUserName(), nvpfSession.getSessionID());
		// A credential is resolved, but only its user name is used. The job and both flags reach
		// the adapter exactly as given, so the adapter decides how runJobNow and dontSaveJob
		// combine.
		new SnapManagerServiceAdapter(snapManagerService)
				.updateBackupJobs(backupJob, runJobNow, dontSaveJob);
		
	}
	
	@Override
	public List<Datacenter> getDatacenterList(NvpfVSphereSession nvpfSession)
			throws ApiException {
		// The credential serves only to obtain the user name for the service lookup; the adapter
		// call itself takes no arguments.
		UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(
				userCredential.getUserName(), nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getDatacenterList();
	}

	@Override
	public List<VirtualMachine> getVirtualMachineList(
			NvpfVSphereSession nvpfSession, Datastore datastore)
			throws ApiException {	
		UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(
				userCredential.getUserName(), nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getVirtualMachineList(datastore);	
	}
	
	@Override
	public boolean isBackupJobNameExists(NvpfVSphereSession nvpfSession,
			String jobName) throws ApiException {
		UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(
				userCredential.getUserName(), nvpfSession.getSessionID());
		// Returns the adapter's boolean directly, with the credential forwarded alongside the job
		// name.
		return new SnapManagerServiceAdapter(snapManagerService)
				.isBackupJobNameExists(userCredential, jobName);
	}

	@Override
	public Backup getBackupById(NvpfVSphereSession nvpfSession, String id)
			throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getBackupById(id);
	}

	@Override
	public BackupJob getBackupJobById(NvpfVSphereSession nvpfSession, String id)
			throws ApiException {
		// Resolves both the user name and the full credential from the same session. The name
		// selects the service and the credential goes to the adapter, so both inherited helpers
		// are called for one request.
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		UserCredential userCredential = getUserCredential(nvpfSession);
		
		return new SnapManagerServiceAdapter(snapManagerService)
				.getBackupJobById(userCredential, id);
	}

	@Override
	public List<String> getAvailableScriptList(NvpfVSphereSession nvpfSession)
			throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getAvailableScriptList();
	}


	@Override
	public void notificationTestMail(NvpfVSphereSession nvpfSession,
			EmailConfiguration emailCfg) throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		new SnapManagerServiceAdapter(snapManagerService).notificationTest(emailCfg);
	}

	@Override
	public List<Datastore> getSpanningDatastoreList(
			NvpfVSphereSession nvpfSession, List<String> selectedEntity, boolean includeIndependentDisks)
			throws ApiException {
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getSpanningDatastoreList(selectedEntity, includeIndependentDisks);
	}

	@Override
	public void updateBackupJobs(NvpfVSphereSession nvpfSession,
			List<BackupJob> backupJobs) throws ApiException {
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		// This list form uses only the user name and calls the adapter's one-argument
		// updateBackupJobs, unlike updateBackupJob, which also passes the run and save flags.
		new SnapManagerServiceAdapter(snapManagerService).updateBackupJobs(backupJobs);
	}

	@Override
	public void unmountBackup(NvpfVSphereSession nvpfSession, List<String> backupNames) throws ApiException {
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		new SnapManagerServiceAdapter(snapManagerService)
				.unmountBackup(backupNames);
	}

	@Override
	public void runJobNow(NvpfVSphereSession nvpfSession, BackupJob backupJob) throws ApiException {
		// The job is concatenated into the message, so its string form appears in the trace.
		logger.internal("SmviApiServiceImpl.runJobNow() : backupJob = " + backupJob);
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		new SnapManagerServiceAdapter(snapManagerService).runJobNow(backupJob);
	}

	@Override
	public List<Datastore> getDatastoreListVM(NvpfVSphereSession nvpfSession,
			String vmUuid) throws ApiException {
		logger.internal("SmviApiServiceImpl.getDatastoreListVM() : vmUuid = " + vmUuid);
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getDatastoreListVM(vmUuid);
	}

	@Override
	public void updateGlobalConfiguration(NvpfVSphereSession nvpfSession, GlobalConfiguration globalConfiguration) throws ApiException {
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		new SnapManagerServiceAdapter(snapManagerService).updateGlobalConfiguration(globalConfiguration);
	}

	@Override
	public GlobalConfiguration getGlobalConfiguration(NvpfVSphereSession nvpfSession) throws ApiException {
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService).getGlobalConfiguration();
	}

	@Override
	public void restore(NvpfVSphereSession nvpfSession,
			RestoreModel restoreModel) throws ApiException {
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		new SnapManagerServiceAdapter(snapManagerService).restore(restoreModel);
	}

	@Override
	public void restoreVirtualDisk(NvpfVSphereSession nvpfSession,
			RestoreModel restoreVmDiskParam) throws ApiException {
		String userName = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(userName, nvpfSession.getSessionID());
		// Takes the same RestoreModel type as restore; the two methods differ only in which
		// adapter method receives the model.
		new SnapManagerServiceAdapter(snapManagerService).restoreVirtualDisk(restoreVmDiskParam);
		
	}

	@Override
	public RestoreInfo getRestoreInfo(NvpfVSphereSession nvpfSession, String entityUuid, String entityName, String backupUuid)
			throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		// Builds a RestoreServiceAdapter from the raw service and from a SnapManagerServiceAdapter
		// over that same service, so both adapters work against one service instance. This is the
		// only method here that uses an adapter other than SnapManagerServiceAdapter.
		return new RestoreServiceAdapter(snapManagerService, new SnapManagerServiceAdapter(snapManagerService)).getRestoreInfo(entityUuid, entityName, backupUuid);
	}

	@Override
	public List<Entity> getListOfEntityMorefsFromBackup(NvpfVSphereSession nvpfSession, List<String> backupNames) throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getListOfEntityMorefsFromBackup(backupNames);
	}

	@Override
	public List<Entity> getListOfHostMorefsFromBackups(NvpfVSphereSession nvpfSession,
			List<String> backupNames) throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService)
				.getListOfHostMorefsFromBackups(backupNames);
	}
	
	@Override
	public List<Entity> getMorefForEntities(
			NvpfVSphereSession nvpfSession, List<Entity> selectedEntityList)
			throws ApiException {
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		return new SnapManagerServiceAdapter(snapManagerService).getMorefForEntities(selectedEntityList);
	}

	@Override
	public int getBackupJobCount(NvpfVSphereSession nvpfSession, String moref)
			throws ApiException {
		logger.internal("inside getBackupJobCount : moref = " + moref);
		
		UserCredential userCredential = getUserCredential(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(
				userCredential.getUserName(), nvpfSession.getSessionID());
		// A null moref is forwarded as a null list, while any other value becomes a one-element
		// list; for example, a moref of vm-42 is sent as [vm-42].
		if (moref == null) {
			return new SnapManagerServiceAdapter(snapManagerService)
					.getBackupJobCount(userCredential, null);
		}
		List<String> entityMoRefs = new ArrayList<>(1);
		entityMoRefs.add(moref);
		return new SnapManagerServiceAdapter(snapManagerService)
				.getBackupJobCount(userCredential, entityMoRefs);
	}

	@Override
	public int getBackupCount(NvpfVSphereSession nvpfSession, String moref)
			throws ApiException {
		logger.internal("inside getBackupCount : moref = " + moref);
		String username = getVSphereUserName(nvpfSession);
		SnapManagerService snapManagerService = getSnapManagerService(username, nvpfSession.getSessionID());
		// The boolean is fixed at false here, the opposite of the value getBackupList passes.
		// Unlike getBackupJobCount, a null moref is forwarded as is rather than handled
		// separately.
		return new SnapManagerServiceAdapter(snapManagerService).getBackupCount(moref, false);
	}
}
