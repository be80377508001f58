/*
 * Converts a metadata BackupJob into an api BackupJob. Scalar fields and enum states are copied
 * directly, and string lists become arrays. The job's notification supplies both the email
 * configuration and an alert label. The first schedule, the retention and each entity are handed
 * to SmviScheduleToScheduleTransformer, SmviBackupRetentionToBackupRetentionTransformer and
 * SmviEntityToEntityTransformer, and the suspended flag is derived from the job state.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.nvpf.api.model.backup.BackupRetention;
import com.soltevo.nvpf.api.model.backup.Entity;
import com.soltevo.nvpf.api.model.backup.Schedule;
import com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration;
import com.soltevo.smvi.data.metadata.schedule.BackupJob;
import com.soltevo.smvi.data.metadata.schedule.BackupJobState;
import com.soltevo.smvi.data.metadata.schedule.Notification;

import org.apache.commons.collections.Transformer;

/**
 * This is the class for converting the Smvi backup job into com.soltevo.nvpf.api.BackupJob.
 * 
 */
public class SmviBackupJobToBackupJobTransformer implements Transformer {
	/**
	 * Appended to the job name to build the id: with the separator "&", a job named nightly gets
	 * the id nightly&0.
	 */
	public static final int SMVI_VERSION = 0;
	public static final String ID_VERSION_SEPARATOR = "&";
	
	@Override
	public Object transform(Object object) {
		com.soltevo.smvi.data.metadata.schedule.BackupJob smviBackupJob = (BackupJob) object;
		com.soltevo.nvpf.api.model.backup.BackupJob backupJob = new com.soltevo.nvpf.api.model.backup.BackupJob();
		Notification notification = smviBackupJob.getNotification();
		
		backupJob.setJobname(smviBackupJob.getJobname());
		backupJob.setJobdesc(smviBackupJob.getJobdesc());
		// Last run status and job state must be non-null, since toString is called on both.
		backupJob.setLastRunStatus(smviBackupJob.getLastRunStatus().toString());
		backupJob.setJobStatus(smviBackupJob.getJobState().toString());
		backupJob.setIncludeIndependentDisks(smviBackupJob.isIncludeIndependentDisks());
		backupJob.setNoVmSnaps(smviBackupJob.isNoVmSnaps());
		backupJob.setUpdateMirror(smviBackupJob.isUpdateMirror());
		backupJob.setUpdateVault(smviBackupJob.isUpdateSnapVault());
		backupJob.setName(smviBackupJob.getJobname());
		backupJob.setId(smviBackupJob.getJobname().concat(ID_VERSION_SEPARATOR).concat(Integer.toString(SMVI_VERSION)));
		backupJob.setJobId(smviBackupJob.getJobId());
		// Scripts and excluded datastores are copied only when non-empty; otherwise the api arrays
		// stay unset.
		if (!CollectionUtils.isEmpty(smviBackupJob.getScripts())) {
			backupJob.setSelectedScripts((String[])smviBackupJob.getScripts().toArray(new String[smviBackupJob.getScripts().size()]));
		}
		if (!CollectionUtils.isEmpty(smviBackupJob.getExcludeDatastores())) {
			backupJob.setExcludeDatastores((String[])smviBackupJob.getExcludeDatastores().toArray(new String[smviBackupJob.getExcludeDatastores().size()]));
		}
		backupJob.setUsername(smviBackupJob.getUsername());
		backupJob.setPassword(smviBackupJob.getPassword());
		
		// Without a notification, the api job gets no email configuration at all.
		if( notification != null) {
			EmailConfiguration emailConfiguration = new EmailConfiguration();
			emailConfiguration.setFromAddress(notification.getFromAddress());
			if (!CollectionUtils.isEmpty(notification.getAddresses())) {
				emailConfiguration.setAddresses((String[])notification.getAddresses().toArray(new String[notification.getAddresses().size()]));
			}
			emailConfiguration.setSmtpHost(notification.getSmtphost());
			backupJob.setEmailConfiguration(emailConfiguration);
		}
		
		// transform the schedule object
		SmviScheduleToScheduleTransformer scheduleObjectTransformer = new SmviScheduleToScheduleTransformer();
		
		// Only the first schedule in the list is converted, so the list must hold at least one
		// element; an empty list fails on get(0).
		Schedule scheduleObject = (Schedule) scheduleObjectTransformer.transform(smviBackupJob.getSchedule().get(0));
		if (scheduleObject != null) {
			backupJob.setSchedule(scheduleObject);
		}
		
		SmviBackupRetentionToBackupRetentionTransformer retentionTransformer = new SmviBackupRetentionToBackupRetentionTransformer(); 
		// The retention transformer dereferences its argument, so the job must carry a retention.
		BackupRetention backupRetentionObject = (BackupRetention) retentionTransformer.transform(smviBackupJob.getRetention()); 
		if (backupRetentionObject != null) {
			backupJob.setBackupRetention(backupRetentionObject);
		}
		
		// Alerts are set only when the job has a notification.
		if (notification != null) {
			backupJob.setAlerts(getNotification(smviBackupJob.getNotification()));
		}
		
		if(smviBackupJob.getEntities() != null && ! smviBackupJob.getEntities().isEmpty()) {
			Entity [] entities = new Entity[smviBackupJob.getEntities().size()];
			// Each entity is converted by a new transformer per element, and the array keeps the
			// list's order.
			for(int count = 0; count < smviBackupJob.getEntities().size();count++){
				//transform the object to entity object
				entities[count] = (Entity) new SmviEntityToEntityTransformer().transform(smviBackupJob.getEntities().get(count));
			}
			backupJob.setEntities(entities);
		}
		// A job is suspended when its state is not ACTIVE.
		backupJob.setSuspended(!checkBackupJobState(smviBackupJob.getJobState()));
		return backupJob;
	}
	
	/**
	 * Maps a notification type to the label stored as the job's alerts; for example,
	 * WARNING_OR_FAILURE gives "Errors or Warnings". A type not listed gives an empty string, and
	 * a null type throws NullPointerException.
	 */
	public static String getNotification(com.soltevo.smvi.data.metadata.schedule.Notification notification){
		switch (notification.getType()) {
		case ALL:
			return "Always";
		case WARNING_OR_FAILURE:
			return "Errors or Warnings";
		case FAILURE:
			return "Errors";
		case NO_NOTIFICATION:
			return "Never";
		default:
			return "";
		}
	}
	
	/**
	 * Returns true only for ACTIVE; a null state throws NullPointerException from equals.
	 */
	private static boolean checkBackupJobState(BackupJobState backupJobState){
		return backupJobState.equals(BackupJobState.ACTIVE)?true:false;
	}
}
