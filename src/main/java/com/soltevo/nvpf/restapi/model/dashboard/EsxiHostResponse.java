/*
 * Response for the host view: a total host count and three SettingESXIHostsList groups, each
 * splitting hosts into unknown, alert and normal lists. The class-level NON_NULL rule makes
 * Jackson omit any of the three groups that is still null. totalHostCount is a primitive int, so
 * it can never be null and is always written, as 0 if never set.
 */
package com.soltevo.nvpf.restapi.model.dashboard;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EsxiHostResponse extends VscApiResponse
{

	private int totalHostCount;

	/**
	 * Each of the three groups is null until its setter is called.
	 */
	private SettingESXIHostsList nfsSettingHostList;

	private SettingESXIHostsList adapterSettingHostList;

	private SettingESXIHostsList mpioSettingHostList;

	/**
	 * Total number of ESXi hosts.
	 */
	public int getTotalHostCount()
	{
		return totalHostCount;
	}

	public void setTotalHostCount(int totalHostCount)
	{
		this.totalHostCount = totalHostCount;
	}

	public SettingESXIHostsList getNfsSettingHostList()
	{
		return nfsSettingHostList;
	}

	public void setNfsSettingHostList(SettingESXIHostsList nfsSettingHostList)
	{
		this.nfsSettingHostList = nfsSettingHostList;
	}

	public SettingESXIHostsList getAdapterSettingHostList()
	{
		return adapterSettingHostList;
	}

	public void setAdapterSettingHostList(SettingESXIHostsList adapterSettingHostList)
	{
		this.adapterSettingHostList = adapterSettingHostList;
	}

	public SettingESXIHostsList getMpioSettingHostList()
	{
		return mpioSettingHostList;
	}

	public void setMpioSettingHostList(SettingESXIHostsList mpioSettingHostList)
	{
		this.mpioSettingHostList = mpioSettingHostList;
	}

	@Override
	public String toString()
	{
		// Concatenation calls toString on each group, and from there on each EsxiHost in its
		// lists; an unset group prints as null.
		return "HostPortletResponse [totalHostCount=" + totalHostCount + ", nfsSettingHostList=" + nfsSettingHostList
				+ ", adapterSettingHostList=" + adapterSettingHostList + ", mpioSettingHostList=" + mpioSettingHostList + "]";
	}

}
