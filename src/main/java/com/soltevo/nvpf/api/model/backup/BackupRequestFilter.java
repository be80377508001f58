/*
 * Holds the criteria for listing backups: name and entity text, a start and end time, a result
 * cap, two include flags and three tri-state filters. Each tri-state filter is a Boolean that can
 * be set directly or through a string form. The *Val accessors translate in both directions: ALL
 * to null, YES to true and NO to false.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BackupRequestFilter
    extends ModelObject
{

    private static final long serialVersionUID = 3068781352969438083L;

    private String backupName;

    private String entityName;

    private Date startTime;

    private Date endTime;

    /**
     * The null, true and false values of mounted, mountedForSFR and vmSnaps read back through the
     * *Val getters as ALL, YES and NO.
     */
    private Boolean mounted;

    private Boolean mountedForSFR;

    private Boolean vmSnaps;

    /**
     * Stored as given, with no bound, and 0 when never set.
     */
    private int maxResultCount;
    
    private boolean includeNextGenMounted;
    
    private boolean includeSmviMounted;
    
    
    /**
     * Matching ignores case, so "yes" sets true and getMountedVal then returns "YES". A null
     * argument throws NullPointerException. Any other text, such as "maybe", leaves the current
     * value as it was rather than resetting it.
     */
    public void setMountedVal(String mounted){
    	
    	if(mounted.equalsIgnoreCase("ALL")){
    		this.mounted=null;
    	}else if(mounted.equalsIgnoreCase("YES")){
    		this.mounted=true;
    	}else if(mounted.equalsIgnoreCase("NO")){
    		this.mounted=false;
    	}
    }
    
    /**
     * Always returns one of the three upper-case words. A value set through setMounted(Boolean)
     * therefore reads back the same as one set by string.
     */
    public String getMountedVal(){
    	if(mounted==null)
    		return "ALL";
    	else if(mounted)
    		return "YES";
    	else
    		return "NO";
    }

    
    /**
     * Uses the same case-insensitive mapping as setMountedVal, and treats null or unknown text the
     * same way.
     */
    public void setMountedForSFRVal(String mountedForSFR){
    	if(mountedForSFR.equalsIgnoreCase("ALL")){
    		this.mountedForSFR=null;
    	}else if(mountedForSFR.equalsIgnoreCase("YES")){
    		this.mountedForSFR=true;
    	}else if(mountedForSFR.equalsIgnoreCase("NO")){
    		this.mountedForSFR=false;
    	}
    }
    public String getMountedForSFRVal(){
    	if(mountedForSFR==null)
    		return "ALL";
    	else if(mountedForSFR)
    		return "YES";
    	else
    		return "NO";
    }
    
    
    /**
     * Uses the same mapping and the same handling of null or unknown text as setMountedVal,
     * applied to vmSnaps.
     */
    public void setVmSnapsVal(String vmSnaps){
    	if(vmSnaps.equalsIgnoreCase("ALL")){
    		this.vmSnaps=null;
    	}else if(vmSnaps.equalsIgnoreCase("YES")){
    		this.vmSnaps=true;
    	}else if(vmSnaps.equalsIgnoreCase("NO")){
    		this.vmSnaps=false;
    	}
    }
    
    public String getVmSnapsVal(){
    	if(vmSnaps==null)
    		return "ALL";
    	else if(vmSnaps)
    		return "YES";
    	else
    		return "NO";
    }
    
    
    public int getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(int maxResultCount) {
        this.maxResultCount = maxResultCount;
    }

    public Boolean getVmSnaps() {
        return vmSnaps;
    }

    public void setVmSnaps(Boolean vmSnaps) {
        this.vmSnaps = vmSnaps;
    }

    public String getBackupName()
    {
        return backupName;
    }

    public void setBackupName(String backupName)
    {
        this.backupName = backupName;
    }

    
    public String getEntityName()
    {
        return entityName;
    }

    public void setEntityName(String entityName)
    {
        this.entityName = entityName;
    }

    
    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    
    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }

    
    public Boolean getMounted()
    {
        return mounted;
    }

    public void setMounted(Boolean mounted)
    {
        this.mounted = mounted;
    }

    public Boolean getMountedForSFR()
    {
        return mountedForSFR;
    }

    public void setMountedForSFR(Boolean mountedForSFR)
    {
        this.mountedForSFR = mountedForSFR;
    }

	public boolean isIncludeNextGenMounted() {
		return includeNextGenMounted;
	}

	public void setIncludeNextGenMounted(boolean includeNextGenMounted) {
		this.includeNextGenMounted = includeNextGenMounted;
	}

	public boolean isIncludeSmviMounted() {
		return includeSmviMounted;
	}

	public void setIncludeSmviMounted(boolean includeSmviMounted) {
		this.includeSmviMounted = includeSmviMounted;
	}
	
	
}
