package com.soltevo.nvpf.restapi.model.storagesystem;

/**
 * One role (or the total over all roles) of the storage system privilege report: the role's name,
 * its description and the privileges the user is missing for it. Filled by Dozer from
 * api.model.storagesystem.ControllerPrivilegeInfoBean (same property names) after the HTML markup
 * has been stripped.
 */
public class ControllerPrivilegeInfoBean {

    /**
     * The property names must match api.model.storagesystem.ControllerPrivilegeInfoBean for Dozer
     * to copy them. A renamed field stays null.
     */
    private String roleName;

    private String roleDescription;

    /**
     * Null when no privilege is missing.
     */
    private String missingPrivs;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleDescription() {
        return roleDescription;
    }

    public void setRoleDescription(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    public String getMissingPrivs() {
        return missingPrivs;
    }

    /**
     * The value arrives with its HTML markup already stripped. This class strips none itself.
     */
    public void setMissingPrivs(String missingPrivs) {
        this.missingPrivs = missingPrivs;
    }

    /**
     * A missing value prints as the text null; for example, missingPrivs=null means no privilege
     * is missing.
     */
    @Override
    public String toString() {
        return "ControllerPrivilegeInfoBean [roleName=" + roleName + ", roleDescription=" + roleDescription
                + ", missingPrivs=" + missingPrivs + "]";
    }
}
