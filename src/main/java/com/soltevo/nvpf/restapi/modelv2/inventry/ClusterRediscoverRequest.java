/*
 * JAXB root element carrying an action string and two discovery flags; with no accessor type set,
 * the public getter and setter pairs define the bound properties.
 */
package com.soltevo.nvpf.restapi.modelv2.inventry;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This API class is for sending re-discover request of cluster by user
 */

@XmlRootElement
public class ClusterRediscoverRequest{

	/**
	 * Not checked here; stays null if the request omits it.
	 */
	private String action;

	private boolean 	vscDiscover;
	
	private boolean 	vpDiscover;


	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public boolean isVscDiscover() {
		return vscDiscover;
	}

	public void setVscDiscover(boolean vscDiscover) {
		this.vscDiscover = vscDiscover;
	}

	public boolean isVpDiscover() {
		return vpDiscover;
	}

	public void setVpDiscover(boolean vpDiscover) {
		this.vpDiscover = vpDiscover;
	}

}
