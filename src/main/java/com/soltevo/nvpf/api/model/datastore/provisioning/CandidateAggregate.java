/*
 * Pairs an AggregateV2 with the smallest and largest size in MB tied to it. It extends
 * ModelObject, and its JSON output leaves out a null aggregate.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.modelv2.storagesystem.AggregateV2;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CandidateAggregate extends ModelObject {
	
	private static final long serialVersionUID = -7624127253791206732L;

	private AggregateV2 aggregate;

	/**
	 * Both bounds are primitive longs that start at 0. The setters accept any value, including a
	 * minimum above the maximum.
	 */
	private long maximumSizeInMegabytes;

	private long minimumSizeInMegabytes;

	public long getMaximumSizeInMegabytes() {
		return maximumSizeInMegabytes;
	}

	public void setMaximumSizeInMegabytes(long maximumSizeInMegabytes) {
		this.maximumSizeInMegabytes = maximumSizeInMegabytes;
	}

	public long getMinimumSizeInMegabytes() {
		return minimumSizeInMegabytes;
	}

	public void setMinimumSizeInMegabytes(long minimumSizeInMegabytes) {
		this.minimumSizeInMegabytes = minimumSizeInMegabytes;
	}

	public AggregateV2 getAggregate() {
		return aggregate;
	}

	public void setAggregate(AggregateV2 aggregate) {
		this.aggregate = aggregate;
	}

}
