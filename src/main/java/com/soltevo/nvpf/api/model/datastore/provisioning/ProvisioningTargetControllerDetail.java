package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

/**
 * Size limits, defaults and candidate placement targets for one controller. The numeric fields
 * start at 0 until set.
 */
public class ProvisioningTargetControllerDetail extends ModelObject
{
    /**
     * The SerialVersionUID for this class.
     */
    private static final long serialVersionUID = 902980354591464676L;

    /**
     * These size fields are plain doubles with no unit stated. Nothing here keeps minSize at or
     * below defaultSize, or defaultSize at or below maxSize.
     */
    private double minSize;
    private double maxSize;
    private double defaultSize;
    
    /**
     * Separate limits used for thin provisioning, kept apart from minSize and maxSize.
     */
    private double thinProvisionMinSize;
    private double thinProvisionMaxSize;
    
    /**
     * These lists are stored by reference and are null until set.
     */
    private List<ProvisioningTargetAggregate> aggregates;
    private List<ProvisioningTargetVolume> volumes;
    private List<ProvisioningTargetStoragePod> datastoreClusters;
    
    /**
     * The auto-grow increment limits. Nothing here relates them to each other.
     */
    private double defaultIncrementSize;
    private double maxIncrementSize;
    
    private double maxDatastoreSize;
    private double defaultDatastoreSize;
    
    /**
     * Volume-level limits, kept apart from the datastore limits above.
     */
    private double maxSizeForVolume;
    private double thinProvisionMaxSizeForVolume;
    
    private boolean showBlockSizeList;
    /**
     * An int, unlike the other sizes, which are doubles.
     */
    private int volumeWrapperBuffer;
    
    /**
     * the name of the destination to be used on the next page
     */
    private String provisioningControllerDestinationName;
    
    /**
     * gets the minSize
     * @return the minSize
     */
    public double getMinSize()
    {
        return minSize;
    }
    
    /**
     * sets the minSize
     * @param minSize the minSize
     */
    public void setMinSize(double minSize)
    {
        this.minSize = minSize;
    }
    
    /**
     * gets the maxSize
     * @return the maxSize
     */
    public double getMaxSize()
    {
        return maxSize;
    }
    
    /**
     * sets the maxSize
     * @param maxSize the maxSize
     */
    public void setMaxSize(double maxSize)
    {
        this.maxSize = maxSize;
    }
    
    /**
     * gets the defaultSize
     * @return the defaultSize
     */
    public double getDefaultSize()
    {
        return defaultSize;
    }
    
    /**
     * sets the defaultSize
     * @param defaultSize the defaultSize
     */
    public void setDefaultSize(double defaultSize)
    {
        this.defaultSize = defaultSize;
    }
    
    /**
     * gets the thin provision min size
     * @return the thin provision min size
     */
    public double getThinProvisionMinSize()
    {
        return thinProvisionMinSize;
    }
    
    /**
     * sets the thin provision min size
     * @param thinProvisionMinSize the thin provision min size
     */
    public void setThinProvisionMinSize(double thinProvisionMinSize)
    {
        this.thinProvisionMinSize = thinProvisionMinSize;
    }
    
    /**
     * gets the thin provision max size
     * @return the thin provision max size
     */
    public double getThinProvisionMaxSize()
    {
        return thinProvisionMaxSize;
    }
    
    /**
     * sets the thin provision max size
     * @param thinProvisionMaxSize the thin provision max size
     */
    public void setThinProvisionMaxSize(double thinProvisionMaxSize)
    {
        this.thinProvisionMaxSize = thinProvisionMaxSize;
    }

    /**
     * gets a list of ProvisioningTargetAggregate
     * @return the list of ProvisioningTargetAggregate
     */
    public List<ProvisioningTargetAggregate> getAggregates()
    {
        return aggregates;
    }

    /**
     * gets a list of ProvisioningTargetVolume
     * @return the list of ProvisioningTargetVolume
     */
    public List<ProvisioningTargetVolume> getVolumes()
    {
        return volumes;
    }

    /**
     * sets a list of ProvisioningTargetAggregate
     * @param aggregates a list of ProvisioningTargetAggregate
     */
    public void setAggregates(List<ProvisioningTargetAggregate> aggregates)
    {
        this.aggregates = aggregates;
    }
    
    /**
     * sets a list of ProvisioningTargetVolume
     * @param volumes a list of ProvisioningTargetVolume
     */
    public void setVolumes(List<ProvisioningTargetVolume> volumes)
    {
        this.volumes = volumes;
    }
    
    public List<ProvisioningTargetStoragePod> getDatastoreClusters()
    {
        return datastoreClusters;
    }

    public void setDatastoreClusters(List<ProvisioningTargetStoragePod> datastoreClusters)
    {
        this.datastoreClusters = datastoreClusters;
    }

    /**
     * gets the defaultIncrementSize
     * @return the defaultIncrementSize
     */
    public double getDefaultIncrementSize()
    {
        return defaultIncrementSize;
    }
    
    /**
     * 
     * sets the defaultIncrementSize
     * @param defaultIncrementSize the defaultIncrementSize
     */
    public void setDefaultIncrementSize(double defaultIncrementSize)
    {
        this.defaultIncrementSize = defaultIncrementSize;
    }
    
    /**
     * gets the maxIncrementSize
     * @return the maxIncrementSize
     */
    public double getMaxIncrementSize()
    {
        return maxIncrementSize;
    }
    
    /**
     * 
     * sets the maxIncrementSize
     * @param maxIncrementSize the maxIncrementSize
     */
    public void setMaxIncrementSize(double maxIncrementSize)
    {
        this.maxIncrementSize = maxIncrementSize;
    }
    
    /**
     * gets the maxDatastoreSize
     * @return the maxDatastoreSize
     */
    public double getMaxDatastoreSize()
    {
        return maxDatastoreSize;
    }
    
    /**
     * sets the maxDatastoreSize
     * @param maxDatastoreSize the maxDatastoreSize
     */
    public void setMaxDatastoreSize(double maxDatastoreSize)
    {
        this.maxDatastoreSize = maxDatastoreSize;
    }
    
    /**
     * gets the defaultDatastoreSize
     * @return the defaultDatastoreSize
     */
    public double getDefaultDatastoreSize()
    {
        return defaultDatastoreSize;
    }
    
    /**
     * sets the defaultDatastoreSize
     * @param defaultDatastoreSize the defaultDatastoreSize
     */
    public void setDefaultDatastoreSize(double defaultDatastoreSize)
    {
        this.defaultDatastoreSize = defaultDatastoreSize;
    }
        
    public String getProvisioningControllerDestinationName()
    {
        return provisioningControllerDestinationName;
    }
    public void setProvisioningControllerDestinationName(String provisioningControllerDestinationName)
    {
        this.provisioningControllerDestinationName = provisioningControllerDestinationName;
    }
    public double getMaxSizeForVolume()
    {
        return maxSizeForVolume;
    }
    public void setMaxSizeForVolume(double maxSizeForVolume)
    {
        this.maxSizeForVolume = maxSizeForVolume;
    }
    public double getThinProvisionMaxSizeForVolume()
    {
        return thinProvisionMaxSizeForVolume;
    }
    public void setThinProvisionMaxSizeForVolume(double thinProvisionMaxSizeForVolume)
    {
        this.thinProvisionMaxSizeForVolume = thinProvisionMaxSizeForVolume;
    }
    public boolean isShowBlockSizeList()
    {
        return showBlockSizeList;
    }
    public void setShowBlockSizeList(boolean showBlockSizeList)
    {
        this.showBlockSizeList = showBlockSizeList;
    }
    public int getVolumeWrapperBuffer()
    {
        return volumeWrapperBuffer;
    }
    public void setVolumeWrapperBuffer(int volumeWrapperBuffer)
    {
        this.volumeWrapperBuffer = volumeWrapperBuffer;
    }
}
