package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * One role (or the total over all roles) in a controller privilege opinion: the role's name, its
 * description, and the privileges the user is missing for it. The texts may hold HTML markup,
 * which the REST layer strips.
 */
public class ControllerPrivilegeInfoBean extends ModelObject {

    /**
     * Texts are kept as given, so any HTML markup in the role name or description is still present
     * here.
     */
    private static final long serialVersionUID = 1L;

    private String roleName;
    private String roleDescription;
    /**
     * Null when no privilege is missing.
     */
    private String missingPrivs;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(final String roleName) {
        this.roleName = roleName;
    }

    public String getRoleDescription() {
        return roleDescription;
    }

    public void setRoleDescription(final String roleDescription) {
        this.roleDescription = roleDescription;
    }

    public String getMissingPrivs() {
        return missingPrivs;
    }

    public void setMissingPrivs(final String missingPrivs) {
        this.missingPrivs = missingPrivs;
    }

    @Override
    public String toString() {
        // Prints the texts raw, markup included, and shows missingPrivs as "null" when no
        // privilege is missing.
        return "ControllerPrivilegeInfoBean [roleName=" + roleName + ", roleDescription=" + roleDescription
                + ", missingPrivs=" + missingPrivs + "]";
    }
}
