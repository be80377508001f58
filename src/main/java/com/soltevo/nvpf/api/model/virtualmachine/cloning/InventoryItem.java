/*
 * A node in an inventory tree, linked in both directions through children and parent, with a name,
 * mor, creation date, type and processor count. The type is held as an InventoryItemTypeEnum but
 * can also be read and written as its int code through the inventoryItemType accessors.
 */
package com.soltevo.nvpf.api.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Date;

public class InventoryItem extends ModelObject {

	private static final long serialVersionUID = 3934391713649503491L;

	private String name;
	
	private String mor;

	private Date creationDate;
	
	/**
	 * setChildren and setParent are separate calls, so keeping both directions of a link in step
	 * is up to the caller.
	 */
	private InventoryItem[] children;

	private InventoryItem parent;
	
	private InventoryItemTypeEnum type;
	
	private boolean isHost;
	
	private Integer processors;

	/**
	 * Throws NullPointerException while type is null, which is also the state after setting an
	 * unknown code.
	 */
	public int getInventoryItemType() {
		return getType().getInventoryItemTypeValue();
	}

	public void setInventoryItemType(int inventoryItemType) {
		this.setType(InventoryItemTypeEnum.getInventoryItemEnum(inventoryItemType));
	}

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}

	public String getMor()
	{
		return mor;
	}
	public void setMor(String mor)
	{
		this.mor = mor;
	}

	public Date getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	
	public InventoryItem[] getChildren() {
		return children;
	}
	public void setChildren(InventoryItem[] children) {
		this.children = children;
	}

	public InventoryItem getParent() {
		return parent;
	}
	public void setParent(InventoryItem parent) {
		this.parent = parent;
	}

	public InventoryItemTypeEnum getType() {
		return type;
	}
	public void setType(InventoryItemTypeEnum type) {
		this.type = type;
	}

	public boolean isHost() {
		return isHost;
	}
	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}

	public Integer getProcessors()
	{
		return processors;
	}
	public void setProcessors(Integer processors)
	{
		this.processors = processors;
	}
}
