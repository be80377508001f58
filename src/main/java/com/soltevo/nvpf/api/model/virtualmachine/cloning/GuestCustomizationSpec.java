/*
 * Names a guest customization specification and carries two flags about it, sysprepText and
 * useVmName; VirtualMachine holds one and CloningLimits lists several. The accessors only read and
 * write fields.
 */
package com.soltevo.nvpf.api.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.ModelObject;

public class GuestCustomizationSpec extends ModelObject
{
	private static final long serialVersionUID = -2819466221819575789L;

	private String name;
	private boolean sysprepText;
	private boolean useVmName;

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public boolean isSysprepText()
	{
		return sysprepText;
	}
	public void setSysprepText(boolean sysprepText)
	{
		this.sysprepText = sysprepText;
	}
	public boolean isUseVmName()
	{
		return useVmName;
	}
	public void setUseVmName(boolean useVmName)
	{
		this.useVmName = useVmName;
	}
}
