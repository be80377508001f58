/*
 * Mutable, serializable bean describing a single host for REST output: identity strings (name,
 * address, version, moref, username), a monitoring status with its reason, a set of boolean
 * settings and state flags, and an array of virtual machine morefs. @XmlRootElement lets JAXB
 * marshal it as an XML root, and @JsonInclude(NON_NULL) makes Jackson drop properties whose value
 * is null. Only the String and array fields can be dropped that way. The eight primitive booleans
 * are never null, so they are always written, as false when never set. Accessors store and return
 * values exactly as given, with no checks.
 */
package com.soltevo.nvpf.restapi.modelv2.host;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HostDetailResponse implements Serializable
{
    /**
     * Fixed at 1 and not derived from the fields, so adding or removing fields does not by itself
     * change the class version seen by Java serialization.
     */
    private static final long serialVersionUID = 1L;
    private  String name;
    private  String ipAddress;
    private  String version;
    private  String monitorStatus;
    private  String statusReason;
    private  String moref;
    private  boolean adapterSettings;
    private  boolean mpioSettings;
    private  boolean nfsSettings;
    private  boolean qFullSettings;
    private  boolean skipped;
    private  boolean patchCompatible;
    private  String[] virtualMachineMorefs;   
    private  String username;
    private  boolean inMaintenanceMode;

    /**
     * JAXB and Jackson create the bean reflectively through this no-arg constructor before calling
     * the setters; if another constructor is added, this one must stay or unmarshalling fails.
     */
    public HostDetailResponse() {
        super();
    }
    
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    
    public String getMonitorStatus()
    {
        return monitorStatus;
    }

    public void setMonitorStatus(String monitorStatus)
    {
        this.monitorStatus = monitorStatus;
    }

    public String getStatusReason()
    {
        return statusReason;
    }

    public void setStatusReason(String statusReason)
    {
        this.statusReason = statusReason;
    }
    
    public String getMoref()
    {
        return moref;
    }

    public void setMoref(String moref)
    {
        this.moref = moref;
    }

    public boolean isAdapterSettings()
    {
        return adapterSettings;
    }

    public void setAdapterSettings(boolean adapterSettings)
    {
        this.adapterSettings = adapterSettings;
    }

    public boolean isMpioSettings()
    {
        return mpioSettings;
    }

    public void setMpioSettings(boolean mpioSettings)
    {
        this.mpioSettings = mpioSettings;
    }

    public boolean isNfsSettings()
    {
        return nfsSettings;
    }

    public void setNfsSettings(boolean nfsSettings)
    {
        this.nfsSettings = nfsSettings;
    }

    public boolean isqFullSettings()
    {
        return qFullSettings;
    }

    public void setqFullSettings(boolean qFullSettings)
    {
        this.qFullSettings = qFullSettings;
    }

    public boolean isSkipped()
    {
        return skipped;
    }

    public void setSkipped(boolean skipped)
    {
        this.skipped = skipped;
    }

    public boolean isPatchCompatible()
    {
        return patchCompatible;
    }

    public void setPatchCompatible(boolean patchCompatible)
    {
        this.patchCompatible = patchCompatible;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements are visible in
     * this bean.
     */
    public String[] getVirtualMachineMorefs()
    {
        return virtualMachineMorefs;
    }

    public void setVirtualMachineMorefs(String[] virtualMachineMorefs)
    {
        this.virtualMachineMorefs = virtualMachineMorefs;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public boolean isInMaintenanceMode()
    {
        return inMaintenanceMode;
    }

    public void setInMaintenanceMode(boolean inMaintenanceMode)
    {
        this.inMaintenanceMode = inMaintenanceMode;
    }
}
