/*
 * Carries one replication group and the flexvol in it for a REST response. Jackson writes each
 * field under its snake_case @JsonProperty key. JAXB, which ignores Jackson annotations, derives
 * XML element names from the getter and setter pairs instead.
 */
package com.soltevo.nvpf.api.model.replicationgroups;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One record of the FlexVol replication groups response: a replication group and the FlexVol in
 * it, on its SVM.
 */
@XmlRootElement
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class FlexVolReplicationGroupDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The annotation values, not the field names, fix the JSON keys, so renaming a field keeps the
	 * wire format. Because of NON_NULL, a field left null is omitted from the JSON rather than
	 * written as null.
	 */
	@JsonProperty("replication_group_name")
	private String replicationGroupName;

	@JsonProperty("flexvol_name")
	private String flexVolName;

	@JsonProperty("flexvol_uuid")
	private String flexVolUuid;

	@JsonProperty("svm_name")
	private String svmName;

	public String getReplicationGroupName() {
		return replicationGroupName;
	}

	public void setReplicationGroupName(String replicationGroupName) {
		this.replicationGroupName = replicationGroupName;
	}

	public String getFlexVolName() {
		return flexVolName;
	}

	public void setFlexVolName(String flexVolName) {
		this.flexVolName = flexVolName;
	}

	public String getFlexVolUuid() {
		return flexVolUuid;
	}

	public void setFlexVolUuid(String flexVolUuid) {
		this.flexVolUuid = flexVolUuid;
	}

	public String getSvmName() {
		return svmName;
	}

	public void setSvmName(String svmName) {
		this.svmName = svmName;
	}
}
