/*
 * Carries the inputs a datastore name check needs: the datastore name, its type, a volume or LUN
 * name and an SVM UUID, bound from XML or JSON by field.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@ApiModel(value = "validateDatastoreNameRequestV2")
public class ValidateDatastoreNameRequestV2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String datastoreName;
	/**
	 * allowableValues and required feed the generated API docs only; nothing in this class rejects
	 * other values or a null type.
	 */
	@ApiModelProperty(allowableValues = "NFS,VMFS", required = true, example = "NFS")
	private String datastoreType;
	/**
	 * The Java field is volumeName, but both XML and JSON call it lunName, so clients must send
	 * lunName; the accessors keep the Java name.
	 */
	@XmlElement(name = "lunName")
	@JsonProperty("lunName")
	private String volumeName;
	private String vserverUuid;

	public String getDatastoreName() {
		return datastoreName;
	}

	public void setDatastoreName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

	public String getDatastoreType() {
		return datastoreType;
	}

	public void setDatastoreType(String datastoreType) {
		this.datastoreType = datastoreType;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public String getVserverUuid() {
		return vserverUuid;
	}

	public void setVserverUuid(String vserverUuid) {
		this.vserverUuid = vserverUuid;
	}
}
