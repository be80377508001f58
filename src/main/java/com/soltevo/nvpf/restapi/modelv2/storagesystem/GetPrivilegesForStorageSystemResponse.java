/*
 * Carries the privilege check for one storage system user on top of the shared API response base,
 * so it also serializes that base's fields. Every field is a reference type that stays null until
 * it is set. Null fields are dropped from the JSON, so a partly filled response serializes only
 * what was set.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.storagesystem.ControllerPrivilegeInfoBean;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Privileges of the storage system's user: the roles it holds, the roles it lacks, and the sum
 * over all of them (totalBean), with HTML already stripped from the texts by the controller.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetPrivilegesForStorageSystemResponse extends VscApiResponse {

    /**
     * controllerId and userName identify which storage system and which login the role lists below
     * describe.
     */
    private String controllerId;
    private String userName;
    /**
     * The allowed and disallowed lists are set independently of each other. An empty list is
     * written as an empty array, while a null list is left out of the JSON.
     */
    private List<ControllerPrivilegeInfoBean> allowedRoles;
    private List<ControllerPrivilegeInfoBean> disallowedRoles;
    private ControllerPrivilegeInfoBean totalBean;

    public String getControllerId() {
        return controllerId;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ControllerPrivilegeInfoBean> getAllowedRoles() {
        return allowedRoles;
    }

    public void setAllowedRoles(List<ControllerPrivilegeInfoBean> allowedRoles) {
        this.allowedRoles = allowedRoles;
    }

    public List<ControllerPrivilegeInfoBean> getDisallowedRoles() {
        return disallowedRoles;
    }

    public void setDisallowedRoles(List<ControllerPrivilegeInfoBean> disallowedRoles) {
        this.disallowedRoles = disallowedRoles;
    }

    public ControllerPrivilegeInfoBean getTotalBean() {
        return totalBean;
    }

    public void setTotalBean(ControllerPrivilegeInfoBean totalBean) {
        this.totalBean = totalBean;
    }
}
