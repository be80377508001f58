/*
 * Describes one LUN by name, path, used, free and total size in MB as BigDecimal, and a
 * thin-provisioning flag. NON_NULL leaves unset sizes out of JSON, while the primitive flag is
 * always written and defaults to false.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Lun {
	private String name;
	private String path;
	/**
	 * The three sizes are set independently; nothing here derives one from the others or checks
	 * that used plus free equals total.
	 */
	private BigDecimal usedSizeInMB;
	private BigDecimal freeSizeInMB;
	private BigDecimal totalSizeInMB;
	private boolean thinProvisioned;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public BigDecimal getUsedSizeInMB() {
		return usedSizeInMB;
	}

	public void setUsedSizeInMB(BigDecimal usedSizeInMB) {
		this.usedSizeInMB = usedSizeInMB;
	}

	public BigDecimal getFreeSizeInMB() {
		return freeSizeInMB;
	}

	public void setFreeSizeInMB(BigDecimal freeSizeInMB) {
		this.freeSizeInMB = freeSizeInMB;
	}

	public BigDecimal getTotalSizeInMB() {
		return totalSizeInMB;
	}

	public void setTotalSizeInMB(BigDecimal totalSizeInMB) {
		this.totalSizeInMB = totalSizeInMB;
	}

	public boolean isThinProvisioned() {
		return thinProvisioned;
	}

	public void setThinProvisioned(boolean thinProvisioned) {
		this.thinProvisioned = thinProvisioned;
	}

}
