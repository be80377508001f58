/*
 * Describes one storage controller for provisioning: its IP, name, UUID, total available space in
 * MB, a list of vservers and an array of reason strings. The name and uuid fields are exposed as
 * controllerName and controllerUuid, through JsonProperty on the fields for Jackson and XmlElement
 * on the getters for JAXB, so JSON and XML use the same keys. Null fields are omitted from JSON.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.soltevo.nvpf.api.modelv2.storagesystem.StorageControllerVServerV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SCPClustersV2 implements Serializable {

    private static final long serialVersionUID = -9130925609113439805L;
    /**
     * Starts as an empty list, so a new object returns a non-null list until setVservers replaces
     * it, possibly with null.
     */
    private List<StorageControllerVServerV2> vservers = new ArrayList<StorageControllerVServerV2>();
    /**
     * Has no default, so it stays null and is left out of JSON until set.
     */
    private String[] vserverReasons;
    private String controllerIp;
    @JsonProperty(value = "controllerName")
    private String name;
    @JsonProperty(value = "controllerUuid")
    private String uuid;
    /**
     * A primitive, so it defaults to 0 and is always serialized; an unset value cannot be told
     * apart from zero space.
     */
    private long totalAvailableSpaceInMB;

    public long getTotalAvailableSpaceInMB() {
        return totalAvailableSpaceInMB;
    }

    public void setTotalAvailableSpaceInMB(long totalAvailableSpaceInMB) {
        this.totalAvailableSpaceInMB = totalAvailableSpaceInMB;
    }

    /**
     * @return the vservers
     */
    public List<StorageControllerVServerV2> getVservers() {
        // Returns the held list itself, so adding to or removing from it changes this object.
        return vservers;
    }

    /**
     * @param vservers the vservers to set
     */
    public void setVservers(List<StorageControllerVServerV2> vservers) {
        this.vservers = vservers;
    }

    /**
     * @return the vserverReasons
     */
    public String[] getVserverReasons() {
        // Returns the stored array itself, so writes into it by callers change this object's
        // reasons.
        return vserverReasons;
    }

    /**
     * @param vserverReasons the vserverReasons to set
     */
    public void setVserverReasons(String[] vserverReasons) {
        this.vserverReasons = vserverReasons;
    }

    /**
     * @return the controllerIp
     */
    public String getControllerIp() {
        return controllerIp;
    }

    /**
     * @param controllerIp the controllerIp to set
     */
    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }

    /**
     * @return the name
     */
    @XmlElement(name = "controllerName")
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the uuid
     */
    @XmlElement(name = "controllerUuid")
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
