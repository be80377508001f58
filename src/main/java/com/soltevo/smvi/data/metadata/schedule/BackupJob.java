/*
 * Holds one backup job as the backup server stores it: its identity and description, the outcome
 * of its last run, whether its schedule is active, backup options, the run-as user, notification
 * settings, schedules, retention and the entities to back up. The nested Notification,
 * BaseSchedule subclasses, BackupRetention and Entity objects all implement Serializable, so the
 * whole job serializes as one graph. Object fields are null and booleans false until set, and no
 * setter checks or copies its argument.
 */
package com.soltevo.smvi.data.metadata.schedule;

import com.soltevo.smvi.data.metadata.BackupStatus;
import com.soltevo.smvi.data.metadata.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * A backup job on the backup server: the entities it backs up, its schedules, retention,
 * notification and backup options.
 */
public class BackupJob implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The server's key for the job, kept separate from jobname.
     */
    private String jobId;
    private String jobname;
    private String jobdesc;
    /**
     * NONE when the job has not run yet; null until set.
     */
    private BackupStatus lastRunStatus;
    /**
     * Kept apart from the schedule list, so a SUSPENDED job keeps its schedules.
     */
    private BackupJobState jobState;
    private boolean includeIndependentDisks;
    /** True to back up without VMware snapshots. */
    private boolean noVmSnaps;
    /** Update the SnapMirror destination after the backup. */
    private boolean updateMirror;
    /** Update the SnapVault destination after the backup. */
    private boolean updateSnapVault;
    /** Names of the scripts the job runs. */
    private List<String> scripts;
    /** Datastores left out of the backup. */
    private List<String> excludeDatastores;
    /** The user the job runs as. */
    private String username;
    /** That user's password, in plain text. */
    private String password;
    /**
     * Per-job e-mail settings: the same fields as EmailConfiguration plus a NotificationType.
     */
    private Notification notification;
    /**
     * A list, so one job can have several schedules, e.g. an HourlySchedule and a WeeklySchedule,
     * and getScheduleType tells each entry's kind without instanceof. A NoSchedule entry marks a
     * job that runs only when started by hand.
     */
    private List<BaseSchedule> schedule;
    /**
     * A count paired with its type: count 7 with DAYS keeps backups for seven days, while count 7
     * with BACKUPS keeps the newest seven.
     */
    private BackupRetention retention;
    /**
     * Entities may be of any type, and an entry's getType tells whether it is a VM, a datastore or
     * a datacenter.
     */
    private List<Entity> entities;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getJobdesc() {
        return jobdesc;
    }

    public void setJobdesc(String jobdesc) {
        this.jobdesc = jobdesc;
    }

    public BackupStatus getLastRunStatus() {
        return lastRunStatus;
    }

    public void setLastRunStatus(BackupStatus lastRunStatus) {
        this.lastRunStatus = lastRunStatus;
    }

    public BackupJobState getJobState() {
        return jobState;
    }

    public void setJobState(BackupJobState jobState) {
        this.jobState = jobState;
    }

    public boolean isIncludeIndependentDisks() {
        return includeIndependentDisks;
    }

    public void setIncludeIndependentDisks(boolean includeIndependentDisks) {
        this.includeIndependentDisks = includeIndependentDisks;
    }

    public boolean isNoVmSnaps() {
        return noVmSnaps;
    }

    public void setNoVmSnaps(boolean noVmSnaps) {
        this.noVmSnaps = noVmSnaps;
    }

    public boolean isUpdateMirror() {
        return updateMirror;
    }

    public void setUpdateMirror(boolean updateMirror) {
        this.updateMirror = updateMirror;
    }

    public boolean isUpdateSnapVault() {
        return updateSnapVault;
    }

    public void setUpdateSnapVault(boolean updateSnapVault) {
        this.updateSnapVault = updateSnapVault;
    }

    public List<String> getScripts() {
        return scripts;
    }

    public void setScripts(List<String> scripts) {
        this.scripts = scripts;
    }

    public List<String> getExcludeDatastores() {
        return excludeDatastores;
    }

    public void setExcludeDatastores(List<String> excludeDatastores) {
        this.excludeDatastores = excludeDatastores;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public List<BaseSchedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<BaseSchedule> schedule) {
        this.schedule = schedule;
    }

    public BackupRetention getRetention() {
        return retention;
    }

    public void setRetention(BackupRetention retention) {
        this.retention = retention;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

}
