package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.Set;

/**
 * An aggregate offered as a provisioning target of a controller detail, with the free space on it
 * and the reasons, if any, that it cannot take the new datastore. The id (from ModelObject)
 * identifies the aggregate in error messages.
 */
public class ProvisioningTargetAggregate extends ModelObject
{
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * This is 0.0 until set, so an aggregate whose space was never filled in looks as if it has no
     * free space.
     */
    private double freeSpaceInMB;
    /**
     * Null or empty when the aggregate can be used.
     */
    private Set<ProvisioningMessage> errors;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public double getFreeSpaceInMB()
    {
        return freeSpaceInMB;
    }

    public void setFreeSpaceInMB(double freeSpaceInMB)
    {
        this.freeSpaceInMB = freeSpaceInMB;
    }

    /**
     * The set is stored and returned as the same reference, so changes a caller makes show up in
     * this aggregate. It can be null.
     */
    public Set<ProvisioningMessage> getErrors()
    {
        return errors;
    }

    public void setErrors(Set<ProvisioningMessage> errors)
    {
        this.errors = errors;
    }
}
