/*
 * Serializable pair naming a flexvol and its SCP. It binds to XML as a root element and to JSON,
 * where a null name is left out.
 */
package com.soltevo.nvpf.api.model.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlexVolSCPNames implements Serializable {

	private static final long serialVersionUID = -8554631240591568012L;

	public String flexVolName;

	public String scpName;

	public String getFlexVolName() {
		return flexVolName;
	}

	public void setFlexVolName(String flexVolName) {
		this.flexVolName = flexVolName;
	}

	public String getScpName() {
		return scpName;
	}

	public void setScpName(String scpName) {
		this.scpName = scpName;
	}


}
