package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * Carries one datastore provisioning request. Every field starts at its Java default (null, false
 * or 0) until a setter runs, and nothing here checks ranges or combinations.
 */
public class ProvisioningDatastoreSpec extends ModelObject {

    /** serial version UID */
    private static final long serialVersionUID = 4731337869823289275L;

    /**
     * Identifier of the ESX server where the datastores are wanted, per the getter's comment.
     */
    private String              mor;
    private String              targetMor;
    // the GoldVolume info. 
    private String              goldVolume;
    // the datastore protocol info
    private String              datastoreProtocol;
    // the created target of the GoldVolume
    private String              containerName;
    // the size in MB for each datastore to be created
    private Long                sizeInMB;
    // the flag indicating whether to be thin provisioned
    private boolean             thinProvision;
    // the flag indicating whether the volume is auto-grown
    private boolean             volAutoGrow;
    // a Long value reflecting the size in MB for growing increments to the destination volume
    private Long                volAutoGrowInc;
    // a Long value reflecting the maximum size allowed for auto-grow, when enabled
    private Long                volAutoGrowMax;
    // the datastore name
    private String              datastoreName;
    // the number of datastores to create
    private int                 numDatastores;
    /**
     * Only the name, address and type of the controller go into toString, and only when it is not
     * null.
     */
    private ProvisioningTargetController controller;
    private String temp;
    /**
     * Boxed, so null means no block size was chosen.
     */
    private Integer blockSize;
    private boolean wrapperVol;
    private boolean storageService;
    private String podMoref;
    
    /**
     * Boxed, so null stands apart from a prefix of 0.
     */
    private Integer lunPrefix;
    
    private String policy;
    private String policyDeduplication;
    private String policyQoS;
    
    // the datastore type, e.g. "NFS", "NFS41", "VMFS" or "VMFS6"
    private String datastoreType;
    // the QoS throughput limits as text: a number, "INF", or "VALUE_NOT_SPECIFIED"
    private String maxThroughputValue;
    private String minThroughputValue;
    
    /**
     * gets the mor simple Id of the ESX server where datastores are desired
     * 
     * @return mor id
     */
    public String getMor() {
        return mor;
    }
    
    /**
     * sets the mor simple Id of the ESX server where datastores are desired
     * 
     * @param mor The mor id
     */
    public void setMor(String mor) {
        this.mor = mor;
    }
    
    public String getTargetMor() {
        return targetMor;
    }
    
    public void setTargetMor(String targetMor) {
        this.targetMor = targetMor;
    }
    
    /**
     * gets the goldVolume info
     * 
     * @return goldVolume info
     */
    public String getGoldVolume() {
        return goldVolume;
    }
    
    /**
     * sets the goldVolume info
     * 
     * @param goldVolume the goldVolume info
     */
    public void setGoldVolume(String goldVolume) {
        this.goldVolume = goldVolume;
    }
    
    /**
     * gets the datastore protocol info
     * 
     * @return the datastore protocol info
     */
    public String getDatastoreProtocol() {
        return datastoreProtocol;
    }
    
    /**
     * sets the datastore protocol info
     * 
     * @param datastoreProtocol the datastore protocol info
     */
    public void setDatastoreProtocol(String datastoreProtocol) {
        this.datastoreProtocol = datastoreProtocol;
    }
    /**
     * gets the container name or the GoldVolume target
     * 
     * @return container name
     */
    public String getContainerName() {
        return containerName;
    }
    
    /**
     * sets the container name or the GoldVolume target
     * 
     * @param containerName The container name
     */
    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }
    
    /**
     * gets the size in MB for each datastore to be created
     * 
     * @return the size in MB for each datastore to be created
     */
    public Long getSizeInMB() {
        return sizeInMB;
    }
    
    /**
     * sets the size in MB for each datastore to be created
     * 
     * @param sizeInMB the size in MB for each datastore to be created
     */
    public void setSizeInMB(Long sizeInMB) {
        this.sizeInMB = sizeInMB;
    }
    
    /**
     * gets the thin provision flag indicating whether to be thin provisioned
     * 
     * @return the thin provision flag indicating whether to be thin provisioned
     */
    public boolean isThinProvision() {
        return thinProvision;
    }
    
    /**
     * sets the thin provision flag indicating whether to be thin provisioned
     * 
     * @param thinProvision The thin provision flag indicating whether to be thin provisioned
     */
    public void setThinProvision(boolean thinProvision) {
        this.thinProvision = thinProvision;
    }
    
    /**
     * gets the flag indicating whether the volume is auto-grown
     * 
     * @return the flag indicating whether the volume is auto-grown
     */
    public boolean isVolAutoGrow() {
        return volAutoGrow;
    }
    
    /**
     * sets the flag indicating whether the volume is auto-grown
     * 
     * @param volAutoGrow the flag indicating whether the volume is auto-grown
     */
    public void setVolAutoGrow(boolean volAutoGrow) {
        this.volAutoGrow = volAutoGrow;
    }
    
    /**
     * 
     * gets the value reflecting the size in MB for growing increments to the destination volume
     * 
     * @return the value reflecting the size in MB for growing increments to the destination volume
     */
    public Long getVolAutoGrowInc() {
        return volAutoGrowInc;
    }
    
    /**
     * 
     * sets the value reflecting the size in MB for growing increments to the destination volume
     * 
     * @param volAutoGrowInc the value reflecting the size in MB for growing increments to the destination volume
     */
    public void setVolAutoGrowInc(Long volAutoGrowInc) {
        this.volAutoGrowInc = volAutoGrowInc;
    }
    
    /**
     * 
     * gets the value reflecting the maximum size allowed for auto-grow, when enabled
     * 
     * @return the value reflecting the maximum size allowed for auto-grow, when enabled
     */
    public Long getVolAutoGrowMax() {
        return volAutoGrowMax;
    }
    
    /**
     * 
     * sets the value reflecting the maximum size allowed for auto-grow, when enabled
     * 
     * @param volAutoGrowMax the value reflecting the maximum size allowed for auto-grow, when enabled
     */
    public void setVolAutoGrowMax(Long volAutoGrowMax) {
        this.volAutoGrowMax = volAutoGrowMax;
    }
    
    /**
     * Returns 0 when the count was never set.
     */
    public int getNumDatastores() {
        return numDatastores;
    }
    
    public void setNumDatastores(int numDatastores) {
        this.numDatastores = numDatastores;
    }
    
    public ProvisioningTargetController getController() {
        return controller;
    }
    
    public void setController(ProvisioningTargetController controller) {
        this.controller = controller;
    }
    
    public String getTemp() {
        return temp;
    }
    
    public void setTemp(String temp) {
        this.temp = temp;
    }
    
    public Integer getBlockSize() {
        return blockSize;
    }
    
    public void setBlockSize(Integer blockSize) {
        this.blockSize = blockSize;
    }
    
    public boolean isWrapperVol() {
        return wrapperVol;
    }
    
    public void setWrapperVol(boolean wrapperVol) {
        this.wrapperVol = wrapperVol;
    }
    
    public boolean isStorageService() {
        return storageService;
    }
    
    public void setStorageService(boolean storageService) {
        this.storageService = storageService;
    }
    
    public String getPodMoref() {
        return podMoref;
    }
    
    public void setPodMoref(String podMoref) {
        this.podMoref = podMoref;
    }
    
    public Integer getLunPrefix() {
        return lunPrefix;
    }
    
    public void setLunPrefix(Integer lunPrefix) {
        this.lunPrefix = lunPrefix;
    }
    
    public String getDatastoreName() {
        return datastoreName;
    }
    
    public void setDatastoreName(String datastoreName) {
        this.datastoreName = datastoreName;
    }
    
    public String getPolicy() {
        return policy;
    }
    
    public void setPolicy(String policy) {
        this.policy = policy;
    }
    
    public String getPolicyDeduplication() {
        return policyDeduplication;
    }
    
    public void setPolicyDeduplication(String policyDeduplication) {
        this.policyDeduplication = policyDeduplication;
    }
    
    public String getPolicyQoS() {
        return policyQoS;
    }
    
    public void setPolicyQoS(String policyQoS) {
        this.policyQoS = policyQoS;
    }
    
    public String getDatastoreType() {
        return datastoreType;
    }
    
    public void setDatastoreType(String datastoreType) {
        this.datastoreType = datastoreType;
    }
    
    public String getMaxThroughputValue() {
        return maxThroughputValue;
    }
    
    public void setMaxThroughputValue(String maxThroughputValue) {
        this.maxThroughputValue = maxThroughputValue;
    }
    
    public String getMinThroughputValue() {
        return minThroughputValue;
    }
    
    public void setMinThroughputValue(String minThroughputValue) {
        this.minThroughputValue = minThroughputValue;
    }
    
    /**
     * The first field is appended with a leading ", ", so the text starts
     * "ProvisioningDatastoreSpec [, mor=...". temp is left out, and the parent's toString is
     * appended last, before the closing bracket.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ProvisioningDatastoreSpec [");
        stringBuilder.append(", mor=").append(mor);
        stringBuilder.append(", targetMor=").append(targetMor);
        stringBuilder.append(", goldVolume=").append(goldVolume);
        stringBuilder.append(", datastoreProtocol=").append(datastoreProtocol);
        stringBuilder.append(", containerName=").append(containerName);
        stringBuilder.append(", sizeInMB=").append(sizeInMB);
        stringBuilder.append(", thinProvision=").append(thinProvision);
        stringBuilder.append(", volAutoGrow=").append(volAutoGrow);
        stringBuilder.append(", volAutoGrowInc=").append(volAutoGrowInc);
        stringBuilder.append(", volAutoGrowMax=").append(volAutoGrowMax);
        stringBuilder.append(", datastoreName=").append(datastoreName);
        stringBuilder.append(", numDatastores=").append(numDatastores);
        stringBuilder.append(", blockSize=").append(blockSize);
        stringBuilder.append(", wrapperVol=").append(wrapperVol);
        stringBuilder.append(", storageService=").append(storageService);
        stringBuilder.append(", podMoref=").append(podMoref);
        stringBuilder.append(", lunPrefix=").append(lunPrefix);
        stringBuilder.append(", policy=").append(policy);
        stringBuilder.append(", policyDeduplication=").append(policyDeduplication);
        stringBuilder.append(", policyQoS=").append(policyQoS);
        stringBuilder.append(", datastoreType=").append(datastoreType);
        stringBuilder.append(", maxThroughputValue=").append(maxThroughputValue);
        stringBuilder.append(", minThroughputValue=").append(minThroughputValue);
        // The guard keeps toString from failing on a spec that has no controller.
        if (controller != null) {
            stringBuilder.append(", controller.getName()=").append(controller.getName());
            stringBuilder.append(", controller.getIpAddress()=").append(controller.getIpAddress());
            // This call also stores the converted type string in the controller, so printing the
            // spec changes that object.
            stringBuilder.append(", controller.getControllerTypeAsString()=").append(controller.getControllerTypeAsString());
        }
        stringBuilder.append(super.toString());
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
