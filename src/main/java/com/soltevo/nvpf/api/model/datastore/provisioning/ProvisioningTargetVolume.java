/*
 * Describes one volume offered as a provisioning target by its name and three space figures held
 * as doubles; ProvisioningTargetControllerDetail gathers these into its volumes list.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.ModelObject;

public class ProvisioningTargetVolume extends ModelObject
{
    /**
     * The SerialVersionUID for this class.
     */
    private static final long serialVersionUID = 6372140673938842673L;
    
    private String name;
    /**
     * freeSpaceInMB is in megabytes by its name while sizeTotal holds bytes, so compare them only
     * after converting: 1024 MB of free space matches a sizeTotal of 1073741824.
     */
    private double freeSpaceInMB;
    private double sizeAvailable;
    /**
     * The volume's total size in bytes, read by the REST model's sizeTotal.
     */
    private double sizeTotal;
    
    public double getSizeAvailable() {
        return sizeAvailable;
    }
    public void setSizeAvailable(double sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }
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
    public double getSizeTotal()
    {
        return sizeTotal;
    }
    public void setSizeTotal(double sizeTotal)
    {
        this.sizeTotal = sizeTotal;
    }
    
}
