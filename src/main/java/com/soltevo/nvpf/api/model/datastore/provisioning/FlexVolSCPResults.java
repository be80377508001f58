/*
 * Wraps a list of FlexVolSCP entries so they can be returned as one JAXB root element. The list is
 * stored and returned as given, with no copy or null check.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FlexVolSCPResults extends ModelObject {

	private static final long serialVersionUID = 8308600421305145748L;
	
	private List<FlexVolSCP> flexVolScpResults;

	public List<FlexVolSCP> getFlexVolScpResults() {
		return flexVolScpResults;
	}

	public void setFlexVolScpResults(List<FlexVolSCP> flexVolScpResults) {
		this.flexVolScpResults = flexVolScpResults;
	}
}
