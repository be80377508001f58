/*
 * Holds an NTP server name and a skipRefresh flag, which JAXB binds through the fields rather than
 * the accessors.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class NtpServer {
	private String name;

	/**
	 * Primitive, so it reads false when the input leaves it out, and it is always written out.
	 */
	private boolean skipRefresh;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSkipRefresh() {
		return skipRefresh;
	}

	public void setSkipRefresh(boolean skipRefresh) {
		this.skipRefresh = skipRefresh;
	}

}
