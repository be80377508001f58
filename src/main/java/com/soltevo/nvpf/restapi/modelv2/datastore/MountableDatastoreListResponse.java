/*
 * Wraps a list of MountableDatastore entries with a record count for XML or JSON output. The two
 * values are set independently, and nothing here ties the count to the list size.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MountableDatastoreListResponse implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The list is written inside a wrapper element named after the field, and a null list is left
	 * out.
	 */
	@XmlElementWrapper
	private List<MountableDatastore> mountableDatastores;
	
	/**
	 * A primitive int, so NON_NULL never drops it, and it reads 0 until set.
	 */
	private int recordCount;

	

	public List<MountableDatastore> getMountableDatastores() {
		return mountableDatastores;
	}

	public void setMountableDatastores(List<MountableDatastore> mountableDatastores) {
		this.mountableDatastores = mountableDatastores;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	
	
	
}
