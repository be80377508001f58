package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.modelv2.storagesystem.StorageControllerV2;

/**
 * Fields left null are left out of the JSON, but the primitive fields (sizes, flags, hosedValue)
 * are never null, so they are always written, as 0 or false when unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlexVolV2 extends ModelObject {

    /**
     * Changing this id breaks Java deserialization of instances serialized with the old value.
     */
    private static final long serialVersionUID = 4183009284873752637L;

    private String name;
    private String junctionPath;
    /**
     * Primitive long, so an unset size reads as 0 and cannot be told apart from a real zero size.
     */
    private long size;
    private long sizeAvailable;
    private String aggregateUuid;
    private long sizeTotal;
    private long sizeUsed;
    /**
     * Holds a reference to the caller's controller object; changes made through either reference
     * show in both.
     */
    private StorageControllerV2 storageController;
    private String spaceGuarantee;
    private String uuid;
    private String failedReason;
    private int hosedValue;
    private String aggrName;
    private String state;
    private String type;
    /**
     * Boxed so that "not reported" (null, left out of the JSON) stays distinct from false.
     */
    private Boolean autoGrowEnabled;
    /**
     * The three ineligibility fields each hold a reason string per protocol; null means none was
     * set and the field is not serialized.
     */
    private String ineligibilityForIscsiContainer;
    private String ineligibilityForFcpContainer;
    private String ineligibilityForNfsContainer;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Plain accessors for the per-protocol ineligibility reasons, with no validation.
     */
    public String getIneligibilityForIscsiContainer() {
        return ineligibilityForIscsiContainer;
    }

    public void setIneligibilityForIscsiContainer(String ineligibilityForIscsiContainer) {
        this.ineligibilityForIscsiContainer = ineligibilityForIscsiContainer;
    }

    public String getIneligibilityForFcpContainer() {
        return ineligibilityForFcpContainer;
    }

    public void setIneligibilityForFcpContainer(String ineligibilityForFcpContainer) {
        this.ineligibilityForFcpContainer = ineligibilityForFcpContainer;
    }

    public String getIneligibilityForNfsContainer() {
        return ineligibilityForNfsContainer;
    }

    public void setIneligibilityForNfsContainer(String ineligibilityForNfsContainer) {
        this.ineligibilityForNfsContainer = ineligibilityForNfsContainer;
    }

    // QOS policy group of the flexvol
    private String qosPolicyGroup = null;

    private String tieringPolicy;
    /**
     * Primitive booleans default to false and are always serialized.
     */
    private boolean root;
    private boolean isMoving;
    private boolean isDedupeEnabled;
    private boolean isEncryptionEnabled;
    private boolean isCompressionEnabled;

    /**
     * The getter is isDedupeEnabled, so bean tools see a property named dedupeEnabled, not
     * isDedupeEnabled; the other is* fields follow the same rule.
     */
    public boolean isDedupeEnabled() {
        return isDedupeEnabled;
    }

    public void setDedupeEnabled(boolean isDedupeEnabled) {
        this.isDedupeEnabled = isDedupeEnabled;
    }

    public boolean isEncryptionEnabled() {
        return isEncryptionEnabled;
    }

    public void setEncryptionEnabled(boolean isEncryptionEnabled) {
        this.isEncryptionEnabled = isEncryptionEnabled;
    }

    public boolean isCompressionEnabled() {
        return isCompressionEnabled;
    }

    public void setCompressionEnabled(boolean isCompressionEnabled) {
        this.isCompressionEnabled = isCompressionEnabled;
    }

    public String getQosPolicyGroup() {
        return qosPolicyGroup;
    }

    public void setQosPolicyGroup(String qosPolicyGroup) {
        this.qosPolicyGroup = qosPolicyGroup;
    }

    public String getTieringPolicy() {
        return tieringPolicy;
    }

    public void setTieringPolicy(String tieringPolicy) {
        this.tieringPolicy = tieringPolicy;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the junctionPath
     */
    public String getJunctionPath() {
        return junctionPath;
    }

    /**
     * @param junctionPath the junctionPath to set
     */
    public void setJunctionPath(String junctionPath) {
        this.junctionPath = junctionPath;
    }

    /**
     * @return the sizeAvailable
     */
    public long getSizeAvailable() {
        return sizeAvailable;
    }

    /**
     * @param sizeAvailable the sizeAvailable to set
     */
    public void setSizeAvailable(long sizeAvailable) {
        this.sizeAvailable = sizeAvailable;
    }

    /**
     * @return the aggregateUuid
     */
    public String getAggregateUuid() {
        return aggregateUuid;
    }

    /**
     * @param aggregateUuid the aggregateUuid to set
     */
    public void setAggregateUuid(String aggregateUuid) {
        this.aggregateUuid = aggregateUuid;
    }

    /**
     * @return the sizeTotal
     */
    public long getSizeTotal() {
        return sizeTotal;
    }

    /**
     * @param sizeTotal the sizeTotal to set
     */
    public void setSizeTotal(long sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    /**
     * @return the sizeUsed
     */
    public long getSizeUsed() {
        return sizeUsed;
    }

    /**
     * @param sizeUsed the sizeUsed to set
     */
    public void setSizeUsed(long sizeUsed) {
        this.sizeUsed = sizeUsed;
    }

    /**
     * @return the storageController
     */
    public StorageControllerV2 getStorageController() {
        return storageController;
    }

    /**
     * @param storageController the storageController to set
     */
    public void setStorageController(StorageControllerV2 storageController) {
        this.storageController = storageController;
    }

    /**
     * @return the spaceGuarantee
     */
    public String getSpaceGuarantee() {
        return spaceGuarantee;
    }

    /**
     * @param spaceGuarantee the spaceGuarantee to set
     */
    public void setSpaceGuarantee(String spaceGuarantee) {
        this.spaceGuarantee = spaceGuarantee;
    }

    /**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * @return the failedReason
     */
    public String getFailedReason() {
        return failedReason;
    }

    /**
     * @param failedReason the failedReason to set
     */
    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    /**
     * @return the hosedValue
     */
    public int getHosedValue() {
        return hosedValue;
    }

    /**
     * @param hosedValue the hosedValue to set
     */
    public void setHosedValue(int hosedValue) {
        this.hosedValue = hosedValue;
    }

    /**
     * @return the aggrName
     */
    public String getAggrName() {
        return aggrName;
    }

    /**
     * @param aggrName the aggrName to set
     */
    public void setAggrName(String aggrName) {
        this.aggrName = aggrName;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the autoGrowEnabled
     */
    public Boolean getAutoGrowEnabled() {
        return autoGrowEnabled;
    }

    /**
     * @param autoGrowEnabled the autoGrowEnabled to set
     */
    public void setAutoGrowEnabled(Boolean autoGrowEnabled) {
        this.autoGrowEnabled = autoGrowEnabled;
    }

    /**
     * @return boolean
     */
    public boolean isRoot() {
        return root;
    }

    /**
     * @param root boolean
     */
    public void setRoot(boolean root) {
        this.root = root;
    }

    /**
     * Exposed as the property moving, matching setMoving, not the field name isMoving.
     */
    public boolean isMoving() {
        return isMoving;
    }

    public void setMoving(boolean isMoving) {
        this.isMoving = isMoving;
    }

}
