/*
 * Reports sizing for one matching storage capability profile. It holds the profile, an aggregate,
 * the size, used size and maximum possible size in megabytes, two flags and an array of candidate
 * aggregates. Every member is a plain get/set pair with no computation, so the sizes are only as
 * consistent as whoever sets them.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;
import com.soltevo.nvpf.api.modelv2.storagesystem.AggregateV2;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScpWithSize extends ModelObject {

    private static final long serialVersionUID = -7624127253791206732L;
    private StorageCapabilityProfileV2 matchingScp;
    private AggregateV2 aggregate;
    
    /**
     * These three sizes are primitive longs, so an unset size reads as 0 and is still written to
     * the JSON. Only the profile, aggregate and array fields can be omitted under NON_NULL.
     */
    private long sizeInMegabytes;
    private long sizeUsedInMegabytes;
    private long maximumPossibleSizeInMegabytes;
    private boolean mixedAggregates;
    private boolean anyVolumeMoving;
    /**
     * The array is stored and returned by reference, not copied. Changes a caller makes to its
     * elements therefore change what this object holds.
     */
    private CandidateAggregate[] candidateAggregates;

    public StorageCapabilityProfileV2 getMatchingScp() {
        return matchingScp;
    }

    public void setMatchingScp(StorageCapabilityProfileV2 matchingScp) {
        this.matchingScp = matchingScp;
    }

	public AggregateV2 getAggregate() {
		return aggregate;
	}

	public void setAggregate(AggregateV2 aggregate) {
		this.aggregate = aggregate;
	}

	public long getSizeInMegabytes() {
		return sizeInMegabytes;
	}

	public void setSizeInMegabytes(long sizeInMegabytes) {
		this.sizeInMegabytes = sizeInMegabytes;
	}

	public long getSizeUsedInMegabytes() {
		return sizeUsedInMegabytes;
	}

	public void setSizeUsedInMegabytes(long sizeUsedInMegabytes) {
		this.sizeUsedInMegabytes = sizeUsedInMegabytes;
	}

	public long getMaximumPossibleSizeInMegabytes() {
		return maximumPossibleSizeInMegabytes;
	}

	public void setMaximumPossibleSizeInMegabytes(long maximumPossibleSizeInMegabytes) {
		this.maximumPossibleSizeInMegabytes = maximumPossibleSizeInMegabytes;
	}

	public boolean isMixedAggregates() {
		return mixedAggregates;
	}

	public void setMixedAggregates(boolean mixedAggregates) {
		this.mixedAggregates = mixedAggregates;
	}

	public boolean isAnyVolumeMoving() {
        return anyVolumeMoving;
    }

    public void setAnyVolumeMoving(boolean anyVolumeMoving) {
        this.anyVolumeMoving = anyVolumeMoving;
    }
    
	public CandidateAggregate[] getCandidateAggregates() {
		return candidateAggregates;
	}

	public void setCandidateAggregates(CandidateAggregate[] candidateAggregates) {
		this.candidateAggregates = candidateAggregates;
	}

}
