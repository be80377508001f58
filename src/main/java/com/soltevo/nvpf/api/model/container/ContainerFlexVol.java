/*
 * Serializable bean describing one flexvol, either existing or to be made, with size, aggregate,
 * name and optional auto-grow settings. It binds as an XML root element, and its JSON output
 * leaves out the properties that are null.
 */
package com.soltevo.nvpf.api.model.container;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.AutoGrow;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContainerFlexVol implements Serializable{

	private static final long serialVersionUID = -6689720927798956360L;

	/**
	 * A Long, so an unset size stays null and is left out of the JSON.
	 */
	private Long sizeInMB;

	private String aggregateName;

	private String name;

	/**
	 * A primitive that defaults to false, so JSON always carries it, even when no caller set it.
	 */
	private boolean existingFlexVol;

	private AutoGrow autoGrow;

	public boolean isExistingFlexVol() {
		return existingFlexVol;
	}

	public void setExistingFlexVol(boolean existingFlexVol) {
		this.existingFlexVol = existingFlexVol;
	}

	public AutoGrow getAutoGrow() {
		return autoGrow;
	}

	public void setAutoGrow(AutoGrow autoGrow) {
		this.autoGrow = autoGrow;
	}

	public Long getSizeInMB() {
		return sizeInMB;
	}

	public void setSizeInMB(Long sizeInMB) {
		this.sizeInMB = sizeInMB;
	}

	public String getAggregateName() {
		return aggregateName;
	}

	public void setAggregateName(String aggregateName) {
		this.aggregateName = aggregateName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
