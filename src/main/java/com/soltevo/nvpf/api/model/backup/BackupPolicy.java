/*
 * Carries the settings of one backup policy for XML binding and serialization: a Schedule, age and
 * count values, consistency and update flags, a label, selected scripts and a script timeout.
 * Apart from the accessors, the only logic is identity. equals matches on id and name together,
 * and hashCode uses the id alone, so a policy keeps the same hash bucket when any of its other
 * settings change.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BackupPolicy
    extends ModelObject
{

    private static final long serialVersionUID = -3269647097892211462L;

    private String name;
    /**
     * Any Schedule subclass may sit here, and its getScheduleType tells which kind it is.
     */
    private Schedule schedule;
    /**
     * age and count are stored as given, with no range check, and stay 0 when never set.
     */
    private int age;
    private int count;
    private String description;
    private boolean vmConsistent;
    private boolean includeIndependentDisks;

    private boolean applySnapmirrorUpdate;

    private boolean applySnapvaultUpdate;

    private String snapVaultLabel;
    
    /**
     * The setter keeps the caller's array itself rather than a copy, so later edits to that array
     * show through this policy.
     */
    private String[] selectedScripts;
    
    private String vcenterServerName;

	/**
	 * No unit or bound is enforced here, and the value is 0 until set.
	 */
	private int scriptTimeOut;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Schedule getSchedule()
    {
        return schedule;
    }

    public void setSchedule(Schedule schedule)
    {
        this.schedule = schedule;
    }
    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public boolean isVmConsistent() {
        return vmConsistent;
    }

    public void setVmConsistent(boolean vmConsistent) {
        this.vmConsistent = vmConsistent;
    }

    public boolean isIncludeIndependentDisks() {
        return includeIndependentDisks;
    }

    public void setIncludeIndependentDisks(boolean includeIndependentDisks) {
        this.includeIndependentDisks = includeIndependentDisks;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }


    public boolean isApplySnapmirrorUpdate() {
        return applySnapmirrorUpdate;
    }

    public void setApplySnapmirrorUpdate(boolean applySnapmirrorUpdate) {
        this.applySnapmirrorUpdate = applySnapmirrorUpdate;
    }

    public boolean isApplySnapvaultUpdate() {
        return applySnapvaultUpdate;
    }

    public void setApplySnapvaultUpdate(boolean applySnapvaultUpdate) {
        this.applySnapvaultUpdate = applySnapvaultUpdate;
    }

    public String getSnapVaultLabel() {
        return snapVaultLabel;
    }

    public void setSnapVaultLabel(String snapVaultLabel) {
        this.snapVaultLabel = snapVaultLabel;
    }

	public String[] getSelectedScripts() {
		return selectedScripts;
	}

	public void setSelectedScripts(String[] selectedScripts) {
		this.selectedScripts = selectedScripts;
	}

	public String getVcenterServerName() {
		return vcenterServerName;
	}

	public void setVcenterServerName(String vcenterServerName) {
		this.vcenterServerName = vcenterServerName;
	}
	
	public boolean equals(Object obj){
		
		if(obj!=null && obj instanceof BackupPolicy){
			BackupPolicy backupPolicy=(BackupPolicy)obj;
			
			// Both id and name must match. This object's id and name must be non-null, because
			// equals is called on each of them.
			if(this.getId().equals(backupPolicy.getId()) && this.getName().equals(backupPolicy.getName())){
				return true;
			}else{
				return false;
			}			
		}		
		return false;
	}
	
	public int hashCode(){
		
		// Hashing on the id alone stays consistent with equals, because two equal policies always
		// share an id; policies with the same id but different names simply land in the same
		// bucket.
		return this.getId().hashCode();
	}

	public int getScriptTimeOut() {
		return scriptTimeOut;
	}

	public void setScriptTimeOut(int scriptTimeOut) {
		this.scriptTimeOut = scriptTimeOut;
	}
	
	
}
