package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.ModelObject;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One entity (VM or datastore) held in a backup: its name, uuid and type, whether it was
 * quiesced, and the storage locations of its data.
 */
@XmlRootElement
public class EntitySummary extends ModelObject
{
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Held as a string, with no format check.
     */
    private String uuid;
    /**
     * Free text, not an enum.
     */
    private String type;
    /**
     * Boxed, so null means not known.
     */
    private Boolean quiesced;
    /**
     * Null until set. The array is stored and returned as given, so writes through it change this
     * summary.
     */
    private String[] locations;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public Boolean getQuiesced()
    {
        return quiesced;
    }

    public void setQuiesced(Boolean quiesced)
    {
        this.quiesced = quiesced;
    }

    public String[] getLocations()
    {
        return locations;
    }

    public void setLocations(String[] locations)
    {
        this.locations = locations;
    }
}
