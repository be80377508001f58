/*
 * Converts the platform BackupJob model into the smvi metadata BackupJob, one field group at a
 * time. Plain values are copied directly, status strings become enums by name, and a Notification
 * is built from the email configuration plus the alert label. Schedule, retention and each entity
 * are handed to their own transformers. Optional arrays are converted only when they are non-null
 * and non-empty, so an empty input leaves the matching target list unset rather than empty.
 */
package com.soltevo.smvi.server.domain;

import com.soltevo.nvpf.api.model.backup.BackupJob;
import com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration;
import com.soltevo.smvi.data.metadata.BackupStatus;
import com.soltevo.smvi.data.metadata.Entity;
import com.soltevo.smvi.data.metadata.schedule.BackupJobState;
import com.soltevo.smvi.data.metadata.schedule.BackupRetention;
import com.soltevo.smvi.data.metadata.schedule.BaseSchedule;
import com.soltevo.smvi.data.metadata.schedule.Notification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.Transformer;

public class BackupJobToSmviBackupJobTransformer implements Transformer {

	@Override
	public Object transform(Object object) {
		BackupJob backupJob = (BackupJob)object;
		com.soltevo.smvi.data.metadata.schedule.BackupJob smviBackupJob = new com.soltevo.smvi.data.metadata.schedule.BackupJob();
		EmailConfiguration emailConfiguration = backupJob.getEmailConfiguration();
		Notification notification = new Notification();
		
		smviBackupJob.setJobname(backupJob.getJobname());
		smviBackupJob.setJobdesc(backupJob.getJobdesc());
		if(backupJob.getLastRunStatus() != null){
			// BackupStatus.valueOf needs the exact constant name and throws
			// IllegalArgumentException otherwise; a null status skips the call and leaves
			// lastRunStatus unset.
			smviBackupJob.setLastRunStatus(BackupStatus.valueOf(backupJob.getLastRunStatus()));
		}
		
		// Unlike the last-run status there is no null check here, so the job status must be
		// present and must match a BackupJobState constant name exactly.
		smviBackupJob.setJobState(BackupJobState.valueOf(backupJob.getJobStatus()));
		smviBackupJob.setIncludeIndependentDisks(backupJob.isIncludeIndependentDisks());
		smviBackupJob.setNoVmSnaps(backupJob.isNoVmSnaps());
		smviBackupJob.setUpdateMirror(backupJob.isUpdateMirror());
        smviBackupJob.setUpdateSnapVault(backupJob.isUpdateVault());
        smviBackupJob.setJobId(backupJob.getJobId());
        // Arrays.asList returns a fixed-size list backed by the source array, so adding to or
        // removing from the scripts list later throws.
        if(backupJob.getSelectedScripts() != null && backupJob.getSelectedScripts().length > 0){
        	smviBackupJob.setScripts(Arrays.asList(backupJob.getSelectedScripts()));
        }
        if(backupJob.getExcludeDatastores() != null && backupJob.getExcludeDatastores().length > 0){
        	smviBackupJob.setExcludeDatastores(Arrays.asList(backupJob.getExcludeDatastores()));
        }
        
        smviBackupJob.setUsername(backupJob.getUsername());
        smviBackupJob.setPassword(backupJob.getPassword());
        
        // Without an email configuration the notification is still attached, carrying only the
        // type taken from the alert label.
        if(emailConfiguration != null){
        	notification.setFromAddress(emailConfiguration.getFromAddress());
        	if(emailConfiguration.getAddresses() != null && emailConfiguration.getAddresses().length > 0){
        		notification.setAddresses(Arrays.asList(emailConfiguration.getAddresses()));
        	}
        	notification.setSmtphost(emailConfiguration.getSmtpHost());
        }
        // getNotification calls equals on the label, so alerts must be non-null here.
        notification.setType(getNotification(backupJob.getAlerts()));
        smviBackupJob.setNotification(notification);

        ScheduleToSmviScheduleTransformer scheduleObjectTransformer = new ScheduleToSmviScheduleTransformer();
        // The target holds a list of schedules, so the single converted schedule is wrapped in a
        // one-element list.
        BaseSchedule baseSchedule = (BaseSchedule)scheduleObjectTransformer.transform(backupJob.getSchedule());
        if(baseSchedule != null){
        	List<BaseSchedule> scheduleList = new ArrayList<BaseSchedule>();
        	scheduleList.add(baseSchedule);
        	smviBackupJob.setSchedule(scheduleList);
        }
        
        
        BackupRetentionToSmviBackupRetentionTransformer retentionTransformer = new BackupRetentionToSmviBackupRetentionTransformer(); 
        BackupRetention backupRetentionObject = (BackupRetention)retentionTransformer.transform(backupJob.getBackupRetention());
        if(backupRetentionObject != null){
            smviBackupJob.setRetention(backupRetentionObject);
        }

        if(backupJob.getEntities() != null && backupJob.getEntities().length > 0){
            List<Entity> entities = new ArrayList<Entity>();
            // Entities are converted one by one with a fresh transformer and added in their source
            // order.
            for(com.soltevo.nvpf.api.model.backup.Entity entity:backupJob.getEntities()){
                entities.add((Entity)new EntityToSmviEntityTransformer().transform(entity));
            }
            smviBackupJob.setEntities(entities);
        }
		
        
		return smviBackupJob;
	}
    /*
     * Maps the alert label ("Always", "Errors or Warnings", "Errors", "Never") to a notification type.
     */
	public Notification.NotificationType getNotification(String alert){
		if(alert.equals("Always")){
			return Notification.NotificationType.ALL;
		}
		
		if(alert.equals("Errors or Warnings")){
			return Notification.NotificationType.WARNING_OR_FAILURE;
		}
		
		if(alert.equals("Errors")){
			return Notification.NotificationType.FAILURE;
		}
		if(alert.equals("Never")){
			return Notification.NotificationType.NO_NOTIFICATION;
		}
		return null;
	}
	
	
	

}
