package com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetAggregate;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetVolume;

import java.util.List;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class ProvisioningTargetStorageSystemDetail {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** minSize */
    private double minSize;

    /** maxSize */
    private double maxSize;

    /** defaultSize */
    private double defaultSize;

    /** thinProvisionMinSize */
    private double thinProvisionMinSize;

    /** thinProvisionMaxSize */
    private double thinProvisionMaxSize;

    /** aggregates */
    private List<ProvisioningTargetAggregate> aggregates;

    /** volumes */
    private List<ProvisioningTargetVolume> volumes;

    /** datastoreClusters */
    private List<ProvisioningTargetStoragePod> datastoreClusters;

    /** defaultIncrementSize */
    private double defaultIncrementSize;

    /** maxIncrementSize */
    private double maxIncrementSize;

    /** maxDatastoreSize */
    private double maxDatastoreSize;

    /** defaultDatastoreSize */
    private double defaultDatastoreSize;

    /** maxSizeForVolume */
    private double maxSizeForVolume;

    /** thinProvisionMaxSizeForVolume */
    private double thinProvisionMaxSizeForVolume;

    /** showBlockSizeList */
    private boolean showBlockSizeList;

    /** volumeWrapperBuffer */
    private int volumeWrapperBuffer;

    /** provisioningControllerDestinationName */
    private String provisioningControllerDestinationName;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        this.vcenterServerUuid = vcenterServerUuid;
    }

    /**
     * @return the minSize
     */
    public double getMinSize() {
        // minSize, maxSize and defaultSize are set one by one, and nothing keeps min below default
        // below max. A maxSize of 10 with a minSize of 20 passes through unchanged.
        return minSize;
    }

    /**
     * @param minSize the minSize to set
     */
    public void setMinSize(double minSize) {
        this.minSize = minSize;
    }

    /**
     * @return the maxSize
     */
    public double getMaxSize() {
        return maxSize;
    }

    /**
     * @param maxSize the maxSize to set
     */
    public void setMaxSize(double maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * @return the defaultSize
     */
    public double getDefaultSize() {
        return defaultSize;
    }

    /**
     * @param defaultSize the defaultSize to set
     */
    public void setDefaultSize(double defaultSize) {
        this.defaultSize = defaultSize;
    }

    /**
     * @return the thinProvisionMinSize
     */
    public double getThinProvisionMinSize() {
        // The thin-provisioning limits are separate from minSize and maxSize. Each double reads
        // 0.0 until set, which cannot be told apart from a real zero.
        return thinProvisionMinSize;
    }

    /**
     * @param thinProvisionMinSize the thinProvisionMinSize to set
     */
    public void setThinProvisionMinSize(double thinProvisionMinSize) {
        this.thinProvisionMinSize = thinProvisionMinSize;
    }

    /**
     * @return the thinProvisionMaxSize
     */
    public double getThinProvisionMaxSize() {
        return thinProvisionMaxSize;
    }

    /**
     * @param thinProvisionMaxSize the thinProvisionMaxSize to set
     */
    public void setThinProvisionMaxSize(double thinProvisionMaxSize) {
        this.thinProvisionMaxSize = thinProvisionMaxSize;
    }

    /**
     * @return the aggregates
     */
    public List<ProvisioningTargetAggregate> getAggregates() {
        // aggregates and volumes hold the api model types themselves, not SOAP mirrors, so their
        // XML shape follows those classes.
        return aggregates;
    }

    /**
     * @param aggregates the aggregates to set
     */
    public void setAggregates(List<ProvisioningTargetAggregate> aggregates) {
        this.aggregates = aggregates;
    }

    /**
     * @return the volumes
     */
    public List<ProvisioningTargetVolume> getVolumes() {
        return volumes;
    }

    /**
     * @param volumes the volumes to set
     */
    public void setVolumes(List<ProvisioningTargetVolume> volumes) {
        this.volumes = volumes;
    }

    /**
     * @return the datastoreClusters
     */
    public List<ProvisioningTargetStoragePod> getDatastoreClusters() {
        // Unlike aggregates and volumes, datastoreClusters holds the SOAP mirror
        // ProvisioningTargetStoragePod, so each element is mapped into that class by property
        // name.
        return datastoreClusters;
    }

    /**
     * @param datastoreClusters the datastoreClusters to set
     */
    public void setDatastoreClusters(List<ProvisioningTargetStoragePod> datastoreClusters) {
        this.datastoreClusters = datastoreClusters;
    }

    /**
     * @return the defaultIncrementSize
     */
    public double getDefaultIncrementSize() {
        // The increment sizes are not tied to each other here, and defaultIncrementSize may exceed
        // maxIncrementSize.
        return defaultIncrementSize;
    }

    /**
     * @param defaultIncrementSize the defaultIncrementSize to set
     */
    public void setDefaultIncrementSize(double defaultIncrementSize) {
        this.defaultIncrementSize = defaultIncrementSize;
    }

    /**
     * @return the maxIncrementSize
     */
    public double getMaxIncrementSize() {
        return maxIncrementSize;
    }

    /**
     * @param maxIncrementSize the maxIncrementSize to set
     */
    public void setMaxIncrementSize(double maxIncrementSize) {
        this.maxIncrementSize = maxIncrementSize;
    }

    /**
     * @return the maxDatastoreSize
     */
    public double getMaxDatastoreSize() {
        // maxDatastoreSize and defaultDatastoreSize are kept apart from maxSize and defaultSize.
        // Setting one pair leaves the other as it was.
        return maxDatastoreSize;
    }

    /**
     * @param maxDatastoreSize the maxDatastoreSize to set
     */
    public void setMaxDatastoreSize(double maxDatastoreSize) {
        this.maxDatastoreSize = maxDatastoreSize;
    }

    /**
     * @return the defaultDatastoreSize
     */
    public double getDefaultDatastoreSize() {
        return defaultDatastoreSize;
    }

    /**
     * @param defaultDatastoreSize the defaultDatastoreSize to set
     */
    public void setDefaultDatastoreSize(double defaultDatastoreSize) {
        this.defaultDatastoreSize = defaultDatastoreSize;
    }

    /**
     * @return the maxSizeForVolume
     */
    public double getMaxSizeForVolume() {
        // maxSizeForVolume and thinProvisionMaxSizeForVolume are independent of maxSize and
        // thinProvisionMaxSize.
        return maxSizeForVolume;
    }

    /**
     * @param maxSizeForVolume the maxSizeForVolume to set
     */
    public void setMaxSizeForVolume(double maxSizeForVolume) {
        this.maxSizeForVolume = maxSizeForVolume;
    }

    /**
     * @return the thinProvisionMaxSizeForVolume
     */
    public double getThinProvisionMaxSizeForVolume() {
        return thinProvisionMaxSizeForVolume;
    }

    /**
     * @param thinProvisionMaxSizeForVolume the thinProvisionMaxSizeForVolume to set
     */
    public void setThinProvisionMaxSizeForVolume(double thinProvisionMaxSizeForVolume) {
        this.thinProvisionMaxSizeForVolume = thinProvisionMaxSizeForVolume;
    }

    /**
     * @return the showBlockSizeList
     */
    public boolean isShowBlockSizeList() {
        // Primitive, so it reads false until set.
        return showBlockSizeList;
    }

    /**
     * @param showBlockSizeList the showBlockSizeList to set
     */
    public void setShowBlockSizeList(boolean showBlockSizeList) {
        this.showBlockSizeList = showBlockSizeList;
    }

    /**
     * @return the volumeWrapperBuffer
     */
    public int getVolumeWrapperBuffer() {
        // volumeWrapperBuffer is an int that reads 0 until set, and no range is checked here.
        return volumeWrapperBuffer;
    }

    /**
     * @param volumeWrapperBuffer the volumeWrapperBuffer to set
     */
    public void setVolumeWrapperBuffer(int volumeWrapperBuffer) {
        this.volumeWrapperBuffer = volumeWrapperBuffer;
    }

    /**
     * @return the provisioningControllerDestinationName
     */
    public String getProvisioningControllerDestinationName() {
        // Plain text, passed through as given.
        return provisioningControllerDestinationName;
    }

    /**
     * @param provisioningControllerDestinationName the provisioningControllerDestinationName to set
     */
    public void setProvisioningControllerDestinationName(String provisioningControllerDestinationName) {
        this.provisioningControllerDestinationName = provisioningControllerDestinationName;
    }
}
