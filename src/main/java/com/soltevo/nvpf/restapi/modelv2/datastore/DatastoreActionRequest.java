/*
 * Requests one action on a list of datastores given by moref strings; the enum allows mount as its
 * only action.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@ApiModel(value = "datastoreActionRequest")
public class DatastoreActionRequest implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Jackson reads this from the JSON string that matches a constant name, so any value other
	 * than mount fails deserialization. The Swagger annotation documents it as a string with that
	 * single allowed value.
	 */
	@ApiModelProperty(dataType = "string", allowableValues = "mount")
	private datastoreMountUnmountEnum action;
	private List<String> datastoreMorefs;

	public datastoreMountUnmountEnum getAction() {
		return action;
	}

	public void setAction(datastoreMountUnmountEnum action) {
		this.action = action;
	}

	public List<String> getDatastoreMorefs() {
		return datastoreMorefs;
	}

	public void setDatastoreMorefs(List<String> dataStoreMorefs) {
		this.datastoreMorefs = dataStoreMorefs;
	}

	public enum datastoreMountUnmountEnum {
		mount
	};

}
