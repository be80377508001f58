/*
 * Carries one page of FlexVol replication group records read from JSON: Jackson maps "num_records"
 * into recordCount and the "records" array into replicationGroupList, and a null field is left out
 * when the object is written back.
 */
package com.soltevo.nvpf.api.model.replicationgroups;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Serializable DTO for REST API FlexVol replication groups response.
 */
@XmlRootElement
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ReplicationGroupResponse implements Serializable {

	/**
	 * Kept exactly as received; nothing checks this count against the size of
	 * replicationGroupList, and either one may be null.
	 */
	@JsonProperty("num_records")
	Integer recordCount;

	@JsonProperty("records")
	List<FlexVolReplicationGroupDto> replicationGroupList;

	public Integer getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(Integer recordCount) {
		this.recordCount = recordCount;
	}

	public List<FlexVolReplicationGroupDto> getReplicationGroupList() {
		return replicationGroupList;
	}

	public void setReplicationGroupList(List<FlexVolReplicationGroupDto> replicationGroupList) {
		this.replicationGroupList = replicationGroupList;
	}

}
