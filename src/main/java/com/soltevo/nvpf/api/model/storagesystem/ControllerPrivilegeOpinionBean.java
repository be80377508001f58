package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Indicates if a user has the privilege or not to perform an operation.
 * 
 */
public class ControllerPrivilegeOpinionBean extends ModelObject implements Serializable {

    private static final long serialVersionUID = 675973129032245022L;

    /**
     * Username.
     */
    private String username;

    /**
     * Controller Id.
     */
    private String controllerId;

    /**
     * List allowed roles.
     */
    private List<ControllerPrivilegeInfoBean> allowedRoles;

    /**
     * List disallowed roles.
     */
    private List<ControllerPrivilegeInfoBean> disallowedRoles;

    /**
     * Total bean.
     */
    private ControllerPrivilegeInfoBean totalBean;
    
    /**
     * Indicates direct/indirect Vserver
     */
    
    private boolean directVserver;
    
    /**
     * Indicates direct/indirect Vfiler
     */
    
    private boolean directVfiler;
    
    /**
     * Defaults to false until set, as a primitive boolean.
     */
    public boolean isDirectVfiler()
    {
        return directVfiler;
    }

    public void setDirectVfiler(boolean directVfiler)
    {
        this.directVfiler = directVfiler;
    }
    
    public boolean isDirectVserver()
    {
        return directVserver;
    }

    public void setDirectVserver(boolean directVserver)
    {
        this.directVserver = directVserver;
    }
    
    

    /**
     * Constructor
     */
    public ControllerPrivilegeOpinionBean() {
        // Both role lists start empty rather than null, so a bean that was only constructed can be
        // iterated without a null check.
        allowedRoles = new ArrayList<ControllerPrivilegeInfoBean>();
        disallowedRoles = new ArrayList<ControllerPrivilegeInfoBean>();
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
    public void setUsername(final String username) {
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
    public void setControllerId(final String controllerId) {
        this.controllerId = controllerId;
    }

    /**
     * @return the allowedRoles
     */
    public List<ControllerPrivilegeInfoBean> getAllowedRoles() {
        // Returns the live list, not a copy; adding to it changes this bean's state.
        return allowedRoles;
    }

    /**
     * @param allowedRoles the allowedRoles to set
     */
    public void setAllowedRoles(final List<ControllerPrivilegeInfoBean> allowedRoles) {
        // Stores the given reference as is, so null is accepted and replaces the empty list the
        // constructor set up.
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
    public void setDisallowedRoles(final List<ControllerPrivilegeInfoBean> disallowedRoles) {
        // Same as the allowed list: the reference is kept, and passing null undoes the
        // constructor's empty default.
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
    public void setTotalBean(final ControllerPrivilegeInfoBean totalBean) {
        // No default is set, so this stays null until a caller supplies one.
        this.totalBean = totalBean;
    }

    @Override
    public String toString() {
        // Prints the two flags as isDirectVserver and isDirectVfiler, which differs from the field
        // names; the role lists print through their own toString.
        return "ControllerPrivilegeOpinionBean [username=" + username + ", controllerId=" + controllerId
                + ", allowedRoles=" + allowedRoles + ", disallowedRoles=" + disallowedRoles + ", totalBean="
                + totalBean + ", isDirectVserver=" + directVserver + ", isDirectVfiler=" + directVfiler + "]";
    }

}
