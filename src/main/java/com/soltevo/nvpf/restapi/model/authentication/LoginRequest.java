package com.soltevo.nvpf.restapi.model.authentication;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Inbound credentials; the final accessors stop subclasses from overriding how the user name and
 * password are read or bound.
 */
@XmlRootElement
public class LoginRequest
{
    private String vcenterUserName;

    private String vcenterPassword;

    /**
     * @return the vcenterUserName
     */
    public final String getVcenterUserName()
    {
        return vcenterUserName;
    }

    /**
     * @param vcenterUserName the vcenterUserName to set
     */
    public final void setVcenterUserName(String vcenterUserName)
    {
        this.vcenterUserName = vcenterUserName;
    }

    /**
     * @return the vcenterPassword
     */
    public final String getVcenterPassword()
    {
        return vcenterPassword;
    }

    /**
     * @param vcenterPassword the vcenterPassword to set
     */
    public final void setVcenterPassword(String vcenterPassword)
    {
        this.vcenterPassword = vcenterPassword;
    }
}
