/*
 * Carries a named backup configuration with its description, its BackupPolicy array, an
 * application-object string and three status strings. It holds no logic of its own: every getter
 * returns its field as stored and every setter replaces it.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

public class BackupConfiguration extends ModelObject {
    private static final long serialVersionUID = 2329440560481764300L;
    private String name;
    private String description;
    /**
     * Stored and returned by reference, so a caller that edits the array returned by getPolicies
     * edits this configuration.
     */
    private BackupPolicy[] policies;
    private String vscAppObject;
    /**
     * Run status, configuration status and alerts are free-form strings; nothing here restricts
     * their values.
     */
    private String lastRunStatus;
    private String configStatus;
    private String alerts;

    /**
     * Leaves every field null until a setter is called.
     */
    public BackupConfiguration() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BackupPolicy[] getPolicies() {
        return this.policies;
    }

    public void setPolicies(BackupPolicy[] policies) {
        this.policies = policies;
    }

    public String getVscAppObject() {
        return vscAppObject;
    }

    public void setVscAppObject(String vscAppObject) {
        this.vscAppObject = vscAppObject;
    }

    public String getLastRunStatus() {
        return lastRunStatus;
    }

    public void setLastRunStatus(String lastRunStatus) {
        this.lastRunStatus = lastRunStatus;
    }

    public String getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(String configStatus) {
        this.configStatus = configStatus;
    }

    public String getAlerts() {
        return alerts;
    }

    public void setAlerts(String alerts) {
        this.alerts = alerts;
    }

}
