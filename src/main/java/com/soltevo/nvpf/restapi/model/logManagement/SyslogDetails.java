/*
 * Holds a list of SyslogResponse entries that starts out empty.
 */
package com.soltevo.nvpf.restapi.model.logManagement;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)

public class SyslogDetails {
	/**
	 * Its accessors are named syslogServerList, so bean-based binding uses that name rather than
	 * the field name.
	 */
	private List<SyslogResponse> syslogServer;

	public List<SyslogResponse> getSyslogServerList() {
		return syslogServer;
	}

	public void setSyslogServerList(List<SyslogResponse> syslogList) {
		this.syslogServer = syslogList;
	}

	/**
	 * Starting with an empty list means the getter returns null only if the setter was given null.
	 */
	public SyslogDetails() {
		this.syslogServer = new ArrayList<SyslogResponse>();
	}

}
