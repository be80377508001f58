package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * A network interface (LIF) of a storage system. Dozer fills it from the API model of the same
 * name, so the property names are the API model's; the controller then overwrites id with the
 * cluster or SVM id that was asked for.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LogicalInterface implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Dozer copies by property name, so id is first copied from the source and then overwritten. A
     * field renamed here is no longer copied.
     */
    private String id;
    /**
     * name and lifName are separate properties, each filled from the API model property of the
     * same name.
     */
    private String name;
    private String lifName;
    private String vserverName;
    private String ipAddress;
    private String role;
    /**
     * A null list leaves the protocols out of the JSON, while an empty list is written as [].
     */
    private List<String> dataProtocolAccess;
    private String opStatus;
    /**
     * Boxed so "unknown" can be null; the accessors are getIsHome/setIsHome as on the API model.
     */
    private Boolean isHome;
    private String homeNode;
    private String currentNode;
    private String currentPort;
    private String lifType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLifName() {
        return lifName;
    }

    public void setLifName(String lifName) {
        this.lifName = lifName;
    }

    public String getVserverName() {
        return vserverName;
    }

    public void setVserverName(String vserverName) {
        this.vserverName = vserverName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public List<String> getDataProtocolAccess() {
        return dataProtocolAccess;
    }

    public void setDataProtocolAccess(List<String> dataProtocolAccess) {
        this.dataProtocolAccess = dataProtocolAccess;
    }

    public String getOpStatus() {
        return opStatus;
    }

    public void setOpStatus(String opStatus) {
        this.opStatus = opStatus;
    }

    /**
     * Jackson derives the JSON name isHome from getIsHome. A getter named isHome() returning
     * Boolean would not be picked up, because the is-prefix applies only to primitive boolean.
     */
    public Boolean getIsHome() {
        return isHome;
    }

    public void setIsHome(Boolean isHome) {
        this.isHome = isHome;
    }

    public String getHomeNode() {
        return homeNode;
    }

    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    public String getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(String currentNode) {
        this.currentNode = currentNode;
    }

    public String getCurrentPort() {
        return currentPort;
    }

    public void setCurrentPort(String currentPort) {
        this.currentPort = currentPort;
    }

    public String getLifType() {
        return lifType;
    }

    public void setLifType(String lifType) {
        this.lifType = lifType;
    }
}
