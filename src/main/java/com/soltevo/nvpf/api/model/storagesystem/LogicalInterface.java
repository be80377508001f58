/*
 * Describes one logical interface as a bean of text values, a list of data protocols and a home
 * flag, with setters that store their arguments unchanged. Its only behavior is toString, which
 * builds a bracketed one-line summary of the fields and then appends the superclass's own text.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.List;

public class LogicalInterface extends ModelObject
{

    private static final long serialVersionUID = -5698399023255055373L;

    /**
     * name is held alongside lifName, but toString prints only lifName, so a value set only
     * through setName does not appear in the summary.
     */
    private String name;

    private String lifName;

    private String vserverName;

    private String ipAddress;

    private String role;

    /**
     * The protocol list is kept by reference, so changes to the caller's list after
     * setDataProtocolAccess show up here. toString passes it to the inherited formatAsString
     * instead of appending it directly.
     */
    private List<String> dataProtocolAccess;

    private String opStatus;

    /**
     * isHome is a Boolean wrapper with three states: true, false, or null when never set. toString
     * appends null as the text null.
     */
    private Boolean isHome;

    private String homeNode;

    private String currentNode;

    private String currentPort;

    private String lifType;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLifName()
    {
        return lifName;
    }

    public void setLifName(String lifName)
    {
        this.lifName = lifName;
    }

    public String getVserverName()
    {
        return vserverName;
    }

    public void setVserverName(String vserverName)
    {
        this.vserverName = vserverName;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public String getRole()
    {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public List<String> getDataProtocolAccess()
    {
        return dataProtocolAccess;
    }

    public void setDataProtocolAccess(List<String> dataProtocolAccess)
    {
        this.dataProtocolAccess = dataProtocolAccess;
    }

    public String getOpStatus()
    {
        return opStatus;
    }

    public void setOpStatus(String opStatus)
    {
        this.opStatus = opStatus;
    }

    public Boolean getIsHome()
    {
        return isHome;
    }

    public void setIsHome(Boolean isHome)
    {
        this.isHome = isHome;
    }

    public String getHomeNode()
    {
        return homeNode;
    }

    public void setHomeNode(String homeNode)
    {
        this.homeNode = homeNode;
    }

    public String getCurrentNode()
    {
        return currentNode;
    }

    public void setCurrentNode(String currentNode)
    {
        this.currentNode = currentNode;
    }

    public String getCurrentPort()
    {
        return currentPort;
    }

    public void setCurrentPort(String currentPort)
    {
        this.currentPort = currentPort;
    }

    public String getLifType()
    {
        return lifType;
    }

    public void setLifType(String lifType)
    {
        this.lifType = lifType;
    }

    @Override
    public String toString()
    {
        // Fields are appended in a fixed order, each after its label. StringBuilder writes a null
        // String or Boolean as the text null rather than failing, so a freshly built instance
        // still prints. For example, with only lifName set to lif1, the result starts Interface
        // [lifName=lif1, vserverName=null.
        StringBuilder builder = new StringBuilder();
        builder.append("Interface [lifName=");
        builder.append(lifName);
        builder.append(", vserverName=");
        builder.append(vserverName);
        builder.append(", ipAddress=");
        builder.append(ipAddress);
        builder.append(", role=");
        builder.append(role);
        builder.append(", dataProtocolAccess=");
        builder.append(formatAsString(dataProtocolAccess));
        builder.append(", opStatus=");
        builder.append(opStatus);
        builder.append(", isHome=");
        builder.append(isHome);
        builder.append(", homeNode=");
        builder.append(homeNode);
        builder.append(", currentNode=");
        builder.append(currentNode);
        builder.append(", currentPort=");
        builder.append(currentPort);
        builder.append(", ");
        builder.append(", lifeType=");
        builder.append(lifType);
        builder.append(", ");
        // The superclass's toString goes last, just before the closing bracket, so its text sits
        // inside this summary rather than after it.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
