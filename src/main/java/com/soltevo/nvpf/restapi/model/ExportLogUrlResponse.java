package com.soltevo.nvpf.restapi.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response that carries a log URL on top of the shared responseMessage inherited from
 * VscApiResponse.
 */
@XmlRootElement
public class ExportLogUrlResponse extends VscApiResponse
{
    protected String logUrl;

    /**
     * @return the logUrl
     */
    public String getLogUrl()
    {
        return logUrl;
    }

    /**
     * @param logUrl
     *            the logUrl to set
     */
    public void setLogUrl(String logUrl)
    {
        this.logUrl = logUrl;
    }
}
