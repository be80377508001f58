/*
 * Holds two thresholds for one kind of storage, nearly full and full, as boxed Longs so that an
 * unset value stays null and is left out of the JSON.
 */
package com.soltevo.nvpf.api.model.setting;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ThresholdSettingDetails implements Serializable {
	private static final long serialVersionUID = 700911182512498746L;

	/**
	 * Nothing here checks that this value is below fullThreshold or lies in any range; each setter
	 * stores what it is given.
	 */
	private Long nearlyFullThreshold;
	private Long fullThreshold;

	/**
	 * @return the nearlyFullThreshold
	 */
	public Long getNearlyFullThreshold() {
		return nearlyFullThreshold;
	}

	/**
	 * @param nearlyFullThreshold
	 *            the nearlyFullThreshold to set
	 */
	public void setNearlyFullThreshold(Long nearlyFullThreshold) {
		this.nearlyFullThreshold = nearlyFullThreshold;
	}

	/**
	 * @return the fullThreshold
	 */
	public Long getFullThreshold() {
		return fullThreshold;
	}

	/**
	 * @param fullThreshold
	 *            the fullThreshold to set
	 */
	public void setFullThreshold(Long fullThreshold) {
		this.fullThreshold = fullThreshold;
	}

}
