/*
 * Groups two ThresholdSettingDetails objects, one for volumes and one for aggregates, into a
 * single model object. Either one may stay null, and the NON_NULL rule then leaves it out of the
 * JSON.
 */
package com.soltevo.nvpf.api.model.setting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The typeStr and uri properties listed below are skipped by Jackson on both read and write, so
 * they never show up in this object's JSON.
 */
@XmlRootElement
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(value = { "typeStr", "uri" })
public class ThresholdSetting extends ModelObject {

	private static final long serialVersionUID = 3507697408329294228L;
	private ThresholdSettingDetails volume;
	private ThresholdSettingDetails aggregate;

	/**
	 * @return the volume threshold
	 */
	public ThresholdSettingDetails getVolume() {
		return this.volume;
	}

	/**
	 * @param volumeThreshold
	 *            the volume to set
	 */
	public void setVolume(ThresholdSettingDetails volumeThreshold) {
		this.volume = volumeThreshold;
	}

	/**
	 * @return the aggregate threshold
	 */
	public ThresholdSettingDetails getAggregate() {
		return this.aggregate;
	}

	/**
	 * @param aggregateThreshold
	 *            the aggregate to set
	 */
	public void setAggregate(ThresholdSettingDetails aggregateThreshold) {
		this.aggregate = aggregateThreshold;
	}
}
