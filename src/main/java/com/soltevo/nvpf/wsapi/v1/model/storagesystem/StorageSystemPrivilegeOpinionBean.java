package com.soltevo.nvpf.wsapi.v1.model.storagesystem;

import com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeInfoBean;

import java.util.List;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.storagesystem.ControllerPrivilegeOpinionBean},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class StorageSystemPrivilegeOpinionBean {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** username */
    private String username;

    /** controllerId */
    private String controllerId;

    /** allowedRoles */
    private List<ControllerPrivilegeInfoBean> allowedRoles;

    /** disallowedRoles */
    private List<ControllerPrivilegeInfoBean> disallowedRoles;

    /** totalBean */
    private ControllerPrivilegeInfoBean totalBean;

    /** directVserver */
    private boolean directVserver;

    /** directVfiler */
    private boolean directVfiler;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        this.vcenterServerUuid = vcenterServerUuid;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the controllerId
     */
    public String getControllerId() {
        return controllerId;
    }

    /**
     * @param controllerId the controllerId to set
     */
    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    /**
     * @return the allowedRoles
     */
    public List<ControllerPrivilegeInfoBean> getAllowedRoles() {
        // Returns the stored list itself, so a caller that adds to it changes this bean. The list
        // setters likewise keep the caller's list rather than a copy.
        return allowedRoles;
    }

    /**
     * @param allowedRoles the allowedRoles to set
     */
    public void setAllowedRoles(List<ControllerPrivilegeInfoBean> allowedRoles) {
        this.allowedRoles = allowedRoles;
    }

    /**
     * @return the disallowedRoles
     */
    public List<ControllerPrivilegeInfoBean> getDisallowedRoles() {
        return disallowedRoles;
    }

    /**
     * @param disallowedRoles the disallowedRoles to set
     */
    public void setDisallowedRoles(List<ControllerPrivilegeInfoBean> disallowedRoles) {
        // The allowed and disallowed lists are independent. Nothing here stops the same
        // ControllerPrivilegeInfoBean from appearing in both.
        this.disallowedRoles = disallowedRoles;
    }

    /**
     * @return the totalBean
     */
    public ControllerPrivilegeInfoBean getTotalBean() {
        return totalBean;
    }

    /**
     * @param totalBean the totalBean to set
     */
    public void setTotalBean(ControllerPrivilegeInfoBean totalBean) {
        // ControllerPrivilegeInfoBean is the api model class used directly, so the role lists and
        // totalBean are not SOAP mirrors.
        this.totalBean = totalBean;
    }

    /**
     * @return the directVserver
     */
    public boolean isDirectVserver() {
        return directVserver;
    }

    /**
     * @param directVserver the directVserver to set
     */
    public void setDirectVserver(boolean directVserver) {
        // directVserver and directVfiler are separate flags. Both may be true, and both read false
        // when never set.
        this.directVserver = directVserver;
    }

    /**
     * @return the directVfiler
     */
    public boolean isDirectVfiler() {
        return directVfiler;
    }

    /**
     * @param directVfiler the directVfiler to set
     */
    public void setDirectVfiler(boolean directVfiler) {
        this.directVfiler = directVfiler;
    }
}
