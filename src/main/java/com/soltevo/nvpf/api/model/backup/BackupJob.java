/*
 * Describes a scheduled backup job. It holds the job's identity and description, schedule and
 * retention, the entities to back up and datastores to exclude, scripts, email settings,
 * replication and snapshot flags, policies, and the server and credentials it runs with, plus
 * status and suspension state. As an @XmlRootElement it can be marshalled by JAXB as a document
 * root, and JAXB's default access binds the public getter and setter pairs. getName is the only
 * accessor with logic.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BackupJob extends ModelObject {

    private static final long serialVersionUID = 2233302863455166787L;
    /**
     * The source of getName: whatever is set here is what getName reports.
     */
    private String jobname;
    private String jobId;
    private String jobdesc;
    private String lastRunStatus;
    private String jobStatus;
    private BackupRetention backupRetention;
    private String alerts;
    private Schedule schedule;
    private String name;
    private boolean includeIndependentDisks;
    private boolean updateMirror;
    private boolean updateVault;
    private boolean noVmSnaps;
    /**
     * Entity, script and excluded-datastore arrays stay null until set and are stored and returned
     * by reference.
     */
    private Entity[] entities;
    private EmailConfiguration emailConfiguration;
    private String[] selectedScripts;
    private String[] excludeDatastores;

    private String vscServer;

    private BackupPolicy[] policies;
    /**
     * Defaults to 0 when never set, as do the primitive boolean flags, which default to false.
     */
    private int version;
    private String username;
    private String password;
    
    /**
     * Boxed, unlike the other flags, so null is a possible value alongside true and false.
     */
    private Boolean suspended; 

    /**
     * JAXB needs a no-argument constructor to create instances when unmarshalling.
     */
    public BackupJob() {
    }

    public BackupPolicy[] getPolicies() {
        return policies;
    }

    public void setPolicies(BackupPolicy[] policies) {
        this.policies = policies;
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

    public EmailConfiguration getEmailConfiguration() {
        return emailConfiguration;
    }

    public void setEmailConfiguration(EmailConfiguration emailConfiguration) {
        this.emailConfiguration = emailConfiguration;
    }

    public Entity[] getEntities() {
        return entities;
    }

    public void setEntities(Entity[] entities) {
        this.entities = entities;
    }

    public boolean isIncludeIndependentDisks() {
        return includeIndependentDisks;
    }

    public void setIncludeIndependentDisks(boolean includeIndependentDisks) {
        this.includeIndependentDisks = includeIndependentDisks;
    }

    public boolean isUpdateMirror() {
        return updateMirror;
    }

    public void setUpdateMirror(boolean updateMirror) {
        this.updateMirror = updateMirror;
    }

    public boolean isUpdateVault() {
        return updateVault;
    }

    public void setUpdateVault(boolean updateVault) {
        this.updateVault = updateVault;
    }

    public boolean isNoVmSnaps() {
        return noVmSnaps;
    }

    public void setNoVmSnaps(boolean noVmSnaps) {
        this.noVmSnaps = noVmSnaps;
    }

    /**
     * Copies jobname into name before returning it. After setJobname("nightly") and setName("x"),
     * getName returns "nightly" and name then holds "nightly" too.
     */
    public String getName() {
        name = jobname;
        return name;
    }

    /**
     * The stored value lasts only until the next getName call, which overwrites it with jobname.
     */
    public void setName(String name) {
        this.name = name;
    }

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

    public String getLastRunStatus() {
        return lastRunStatus;
    }

    public void setLastRunStatus(String lastRunStatus) {
        this.lastRunStatus = lastRunStatus;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public BackupRetention getBackupRetention() {
        return backupRetention;
    }

    public void setBackupRetention(BackupRetention backupRetention) {
        this.backupRetention = backupRetention;
    }

    public String getAlerts() {
        return alerts;
    }

    public void setAlerts(String alerts) {
        this.alerts = alerts;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public String[] getSelectedScripts() {
        return selectedScripts;
    }

    public void setSelectedScripts(String[] selectedScripts) {
        this.selectedScripts = selectedScripts;
    }

    public String[] getExcludeDatastores() {
        return excludeDatastores;
    }

    public void setExcludeDatastores(String[] excludeDatastores) {
        this.excludeDatastores = excludeDatastores;
    }

    public Boolean getSuspended() {
        return suspended;
    }

    public void setSuspended(Boolean suspended) {
        this.suspended = suspended;
    }

    public String getVscServer() {
        return vscServer;
    }

    public void setVscServer(String vscServer) {
        this.vscServer = vscServer;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
