/*
 * Bundles a name and description with arrays of Entity and BackupPolicy objects,
 * spanning-datastore choices, email settings and several status strings, for XML binding and
 * serialization. It holds only state. Each accessor stores or returns exactly the reference it was
 * given, so arrays and nested objects passed in stay shared with the caller.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProtectionGroup
    extends ModelObject
{

    private static final long serialVersionUID = 2329440560481764300L;

    private String name;

    private String description;

    /**
     * Entries compare through BackupPolicy.equals, which means two policies with the same id and
     * name count as equal even when their schedules differ.
     */
    private BackupPolicy[] policies;

    /**
     * lastRunStatus, configStatus, alerts and maintenanceStatus are plain strings. No fixed set of
     * values is enforced for any of them here.
     */
    private String lastRunStatus;

    private String configStatus;

    private String alerts;

    private Entity[] entities;

    /**
     * This stays null until it is set, because no default SpanningEntities is created.
     */
    private SpanningEntities spanningEntities;
    
    private EmailConfiguration emailConfiguration;

    private String maintenanceStatus;

    public Entity[] getEntities()
    {
        return entities;
    }

    public void setEntities(Entity[] entities)
    {
        this.entities = entities;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    
    public BackupPolicy[] getPolicies()
    {
        return policies;
    }

    public void setPolicies(BackupPolicy[] policies)
    {
        this.policies = policies;
    }

    public String getLastRunStatus()
    {
        return lastRunStatus;
    }

    public void setLastRunStatus(String lastRunStatus)
    {
        this.lastRunStatus = lastRunStatus;
    }

    public String getConfigStatus()
    {
        return configStatus;
    }

    public void setConfigStatus(String configStatus)
    {
        this.configStatus = configStatus;
    }

    public String getAlerts()
    {
        return alerts;
    }

    public void setAlerts(String alerts)
    {
        this.alerts = alerts;
    }

    public SpanningEntities getSpanningEntities()
    {
        return spanningEntities;
    }

    public void setSpanningEntities(SpanningEntities spanningEntities)
    {
        this.spanningEntities = spanningEntities;
    }

	public EmailConfiguration getEmailConfiguration() {
		return emailConfiguration;
	}

	public void setEmailConfiguration(EmailConfiguration emailConfiguration) {
		this.emailConfiguration = emailConfiguration;
	}

	public String getMaintenanceStatus() {
		return maintenanceStatus;
	}

	public void setMaintenanceStatus(String maintenanceStatus) {
		this.maintenanceStatus = maintenanceStatus;
	}
	

}
