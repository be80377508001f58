/*
 * Describes one file belonging to a virtual machine: its name, size, datastore and whether it is
 * punchable, plus a test for whether it is the configuration file.
 */
package com.soltevo.nvpf.api.model.virtualmachine;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.Datastore;

public class VirtualMachineFile extends ModelObject
{
	private static final String VM_CONFIG = "Configuration File";

	private static final long serialVersionUID = -5945348445078757774L;

	private String name;

	/**
	 * Boxed types, so null means unknown and is distinct from false or 0.
	 */
	private Boolean punchable;

	private Long size;

	private String datastoreName;
	
	private Datastore datastore;


	/**
	 * True when name equals VM_CONFIG or contains .vmx or .vmtx anywhere in it; name must be set
	 * first, since a null name throws NullPointerException.
	 */
	public boolean isConfigurationFile()
	{
		if (name.equals(VM_CONFIG))
			return true;
		else
			return name.contains(".vmx") || name.contains(".vmtx");
	}

	public String getDatastoreName() {
		return datastoreName;
	}

	public void setDatastoreName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Boolean getPunchable() {
		return punchable;
	}

	public void setPunchable(Boolean punchable) {
		this.punchable = punchable;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public Datastore getDatastore() {
		return datastore;
	}

	public void setDatastore(Datastore datastore) {
		this.datastore = datastore;
	}



}
