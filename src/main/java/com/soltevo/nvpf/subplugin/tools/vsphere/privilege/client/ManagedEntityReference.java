package com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client;

import java.io.Serializable;

/**
 * Value holder pairing a moref with a display name; equality and hashing cover both fields, so two
 * references with the same moref but different names are not equal.
 */
public class ManagedEntityReference implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Managed object reference as retrieved from VSphere.
     */
    private final String moref;

    /**
     * The name of this managed entity
     */
    private final String name;

    /**
     * Creates a basic managed entity reference
     *
     * @param moref the managed object reference string
     * @param name the name of the entity
     */
    public ManagedEntityReference(String moref, String name)
    {
        this.moref = moref;
        this.name = name;
    }

    /**
     * Gets the managed object reference string.
     *
     * @return the managed object reference string
     */
    public String getMoref()
    {
        return moref;
    }

    /**
     * Gets the name of the managed entity.
     *
     * @return the name of the managed entity
     */
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return "moref=" + getMoref() + ", name=" + getName();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ManagedEntityReference that = (ManagedEntityReference) o;

        // Both fields must be non-null here, since the constructor accepts nulls but equals and
        // hashCode dereference them and would throw.
        if (!moref.equals(that.moref)) return false;
        if (!name.equals(that.name)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = moref.hashCode();
        // Standard 31-multiplier combine, kept consistent with equals so instances work as HashSet
        // or HashMap keys.
        result = 31 * result + name.hashCode();
        return result;
    }
}
