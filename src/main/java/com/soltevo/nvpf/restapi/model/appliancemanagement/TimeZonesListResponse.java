/*
 * Response that holds a list of time zone names and a separate size count.
 */
package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TimeZonesListResponse extends VscApiResponse
{
    private List<String> timezonesList;

    /**
     * Set on its own, apart from the list; nothing here keeps it equal to timezonesList.size(), so
     * callers must set both.
     */
    private long size;

    public List<String> getTimezonesList()
    {
        return timezonesList;
    }

    public void setTimezonesList(List<String> timezones)
    {
        this.timezonesList = timezones;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

}
