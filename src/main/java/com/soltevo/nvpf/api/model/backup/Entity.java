/*
 * Holds descriptive strings for one item (type, name, moref, uuid and localVMWareUuid) for XML
 * binding. It has no logic beyond plain accessors. ProtectionGroup keeps an array of these
 * objects.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Entity extends ModelObject
{
    private static final long serialVersionUID = 3477647572512486261L;

    /**
     * Free text: this class places no restriction on which entity types may be stored.
     */
    private String entityType;
    private String name;
    private String moref;
    private String uuid;
    private String localVMWareUuid;
    
    public String getEntityType()
    {
        return entityType;
    }

    public void setEntityType(String entityType)
    {
        this.entityType = entityType;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getMoref()
    {
        return moref;
    }

    public void setMoref(String moref)
    {
        this.moref = moref;
    }

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getLocalVMWareUuid() {
		return localVMWareUuid;
	}

	public void setLocalVMWareUuid(String localVMWareUuid) {
		this.localVMWareUuid = localVMWareUuid;
	}

}
