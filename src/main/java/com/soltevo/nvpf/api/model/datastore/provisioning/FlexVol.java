/*
 * Holds the attributes of one volume as plain fields with get/set pairs: its name, junction path
 * and sizes, its aggregate by UUID and name, its state and type, several feature flags, policy
 * strings and a StorageController reference. No method computes or checks anything. sizeTotal,
 * sizeUsed and sizeAvailable are stored independently, so whoever fills the object has to keep
 * them consistent. FlexVolSCP wraps an instance together with cluster, vserver and profile-match
 * data.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.storagesystem.StorageController;

/**
 * Null-valued properties are left out of the JSON. This affects only the String, Boolean and
 * StorageController fields. The long, int and boolean fields can't be null, so they are always
 * written and default to 0 or false.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlexVol extends ModelObject {

	private static final long serialVersionUID = 4183009284873752637L;

	private String name;
	private String junctionPath;
	private long sizeAvailable;
	private String aggregateUuid;
	private long sizeTotal;
	private long sizeUsed;
	private StorageController storageController;

	public StorageController getStorageController() {
		return storageController;
	}

	public void setStorageController(StorageController storageController) {
		this.storageController = storageController;
	}

	private String spaceGuarantee;
	private String uuid;
	private String failedReason;
	private int hosedValue;
	private String aggrName;
	private String state;
	private String type;
	/**
	 * Unlike the other flags, this one is a boxed Boolean. It stays null until set, so it is
	 * omitted from the JSON under NON_NULL. Unboxing the getter's null result to boolean throws
	 * NullPointerException.
	 */
	private Boolean autoGrowEnabled;
	private boolean root;
	/**
	 * With Jackson's default bean naming, the JSON property name comes from the accessors. This
	 * field and the three is-prefixed fields below therefore appear as moving, dedupeEnabled,
	 * encryptionEnabled and compressionEnabled, without the is prefix.
	 */
	private boolean isMoving;
	private boolean isDedupeEnabled;
	private boolean isEncryptionEnabled;
	private boolean isCompressionEnabled;
	/**
	 * The explicit null equals the field's default, and while the field is unset it is omitted
	 * from the JSON.
	 */
	private String qosPolicyGroup = null;
	private String tieringPolicy;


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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJunctionPath() {
		return junctionPath;
	}

	public void setJunctionPath(String junctionPath) {
		this.junctionPath = junctionPath;
	}

	public long getSizeAvailable() {
		return sizeAvailable;
	}

	public void setSizeAvailable(long sizeAvailable) {
		this.sizeAvailable = sizeAvailable;
	}

	public String getAggregateUuid() {
		return aggregateUuid;
	}

	public void setAggregateUuid(String aggregateUuid) {
		this.aggregateUuid = aggregateUuid;
	}

	public long getSizeTotal() {
		return sizeTotal;
	}

	public void setSizeTotal(long sizeTotal) {
		this.sizeTotal = sizeTotal;
	}

	public long getSizeUsed() {
		return sizeUsed;
	}

	public void setSizeUsed(long sizeUsed) {
		this.sizeUsed = sizeUsed;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getSpaceGuarantee() {
		return spaceGuarantee;
	}

	public void setSpaceGuarantee(String spaceGuarantee) {
		this.spaceGuarantee = spaceGuarantee;
	}

	public String getFailedReason() {
		return failedReason;
	}

	public void setFailedReason(String failedReason) {
		this.failedReason = failedReason;
	}

	public int getHosedValue() {
		return hosedValue;
	}

	public void setHosedValue(int hosedValue) {
		this.hosedValue = hosedValue;
	}

	public String getAggrName() {
		return aggrName;
	}

	public void setAggrName(String aggrName) {
		this.aggrName = aggrName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getAutoGrowEnabled() {
		return autoGrowEnabled;
	}

	public void setAutoGrowEnabled(Boolean autoGrowEnabled) {
		this.autoGrowEnabled = autoGrowEnabled;
	}

	public boolean isRoot() {
		return root;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public boolean isMoving() {
		return isMoving;
	}

	public void setMoving(boolean isMoving) {
		this.isMoving = isMoving;
	}
}
