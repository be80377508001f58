/*
 * Describes one storage system: identity, partner, address, version, protocols, capacity totals,
 * status and role flags. It has no @XmlRootElement, so in XML it appears nested, for example as
 * each entry of ControllerResponse's storageSystems, under its own type name and namespace. Four
 * fields take different JSON keys through @JsonProperty; JAXB ignores those annotations, so for
 * them the XML names follow the Java property names instead.
 */
package com.soltevo.nvpf.restapi.model.storagesystem;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlType;

@XmlType(name="controllerV1",namespace="controllerV1")
public class Controller {

    private String id;
    private String name;
    private String partner;
    private String ipAddress;
    private String version;
    private String vaaiCapable;

    /**
     * Written to JSON as supportedProtocols.
     */
    @JsonProperty("supportedProtocols")
    private String[] protocolsSupported;

    /**
     * Written to JSON as parentController; the getter and setter keep the Java name
     * controllerGroupingName.
     */
    @JsonProperty("parentController")
    private String controllerGroupingName;

    // Type of Controller
    @JsonProperty("type")
    private String controllerType;

    /**
     * Read and written in JSON under the key type, as set by the annotation on the field.
     */
    public String getControllerType() {
        return controllerType;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public boolean isUserAddedSvm() {
        return userAddedSvm;
    }

    public void setUserAddedSvm(boolean userAddedSvm) {
        this.userAddedSvm = userAddedSvm;
    }

    /**
     * Declared after its accessors but works the same; it starts false, so a controller that is
     * never flagged reports false.
     */
    private boolean userAddedSvm = false;

    /**
     * Capacity totals are boxed Long, so each can be null when not filled, unlike the boolean
     * flags, which default to false.
     */
    private Long totalCapacity;
    private Long totalAllocated;
    private Long totalUsed;
    private Long totalFree;

    /**
     * Holds the controller's type, reason and detail strings as a Status; it stays null until set.
     */
    private Status status;

    /**
     * Role flags all default to false, so a controller reports no role until a setter marks one.
     */
    private boolean clusterNode;
    private boolean clusterVServer;
    private boolean clusterAdmin;

    /**
     * Written to JSON as discoveryInProgress, while the accessors below keep the Java name
     * updating.
     */
    @JsonProperty("discoveryInProgress")
    private boolean updating;

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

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

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String[] getProtocolsSupported() {
        return protocolsSupported;
    }

    /**
     * Stores the caller's array reference without copying it, so later changes to that array show
     * up in this object.
     */
    public void setProtocolsSupported(String[] ontapVersionNumber) {
        this.protocolsSupported = ontapVersionNumber;
    }

    public Long getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(Long totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public Long getTotalAllocated() {
        return totalAllocated;
    }

    public void setTotalAllocated(Long totalAllocated) {
        this.totalAllocated = totalAllocated;
    }

    public Long getTotalUsed() {
        return totalUsed;
    }

    public void setTotalUsed(Long totalUsed) {
        this.totalUsed = totalUsed;
    }

    public Long getTotalFree() {
        return totalFree;
    }

    public void setTotalFree(Long totalFree) {
        this.totalFree = totalFree;
    }

    public boolean isClusterNode() {
        return clusterNode;
    }

    public void setClusterNode(boolean clusterNode) {
        this.clusterNode = clusterNode;
    }

    public boolean isClusterVServer() {
        return clusterVServer;
    }

    public void setClusterVServer(boolean clusterVServer) {
        this.clusterVServer = clusterVServer;
    }

    public boolean isClusterAdmin() {
        return clusterAdmin;
    }

    public void setClusterAdmin(boolean clusterAdmin) {
        this.clusterAdmin = clusterAdmin;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVaaiCapable() {
        return vaaiCapable;
    }

    public void setVaaiCapable(String vaaiCapable) {
        this.vaaiCapable = vaaiCapable;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getControllerGroupingName() {
        return controllerGroupingName;
    }

    public void setControllerGroupingName(String controllarGroupingName) {
        this.controllerGroupingName = controllarGroupingName;
    }
}
