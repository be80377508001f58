/*
 * A mutable record of names, paths, volume, status, security and export settings, plus three host
 * lists, set and read through plain accessors with no validation or derived values.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

public class Qtree extends ModelObject
{
        private static final long serialVersionUID = -5945348445022511774L;
        
        private String name;
	private String exportPathname;
	private String actualPathname;
	private String volume;
	private String status;
	private String security;
	/**
	 * These are raw List types, so the element type is unchecked; callers reading the hosts must
	 * cast each element, and a wrong type fails only at that cast.
	 */
	private List readOnlyHosts;
	private List readWriteHosts;
	private List rootAccessHosts;
	private String anonymousUser;
	private String exportPolicyName;
	

	/**
	 * Leaves every field null; no constructor fills values, so callers set each field afterwards.
	 */
	public Qtree()
	{
		
	}

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getExportPathname()
	{
		return exportPathname;
	}
	public void setExportPathname(String exportPathname)
	{
		this.exportPathname = exportPathname;
	}
	public String getActualPathname()
	{
		return actualPathname;
	}
	public void setActualPathname(String actualPathname)
	{
		this.actualPathname = actualPathname;
	}
	
	public String getVolume()
	{
		return volume;
	}
	public void setVolume(String volume)
	{
		this.volume = volume;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public String getSecurity()
	{
		return security;
	}
	public void setSecurity(String security)
	{
		this.security = security;
	}
	public List getReadOnlyHosts()
	{
		return readOnlyHosts;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up through
	 * getReadOnlyHosts; the same holds for the other two host lists.
	 */
	public void setReadOnlyHosts(List readOnlyHosts)
	{
		this.readOnlyHosts = readOnlyHosts;
	}
	public List getReadWriteHosts()
	{
		return readWriteHosts;
	}
	public void setReadWriteHosts(List readWriteHosts)
	{
		this.readWriteHosts = readWriteHosts;
	}
	public List getRootAccessHosts()
	{
		return rootAccessHosts;
	}
	public void setRootAccessHosts(List rootAccessHosts)
	{
		this.rootAccessHosts = rootAccessHosts;
	}
	public String getAnonymousUser()
	{
		return anonymousUser;
	}
	public void setAnonymousUser(String anonymousUser)
	{
		this.anonymousUser = anonymousUser;
	}
	public String getExportPolicyName()
	{
		return exportPolicyName;
	}
	public void setExportPolicyName(String exportPolicyName)
	{
		this.exportPolicyName = exportPolicyName;
	}

}
