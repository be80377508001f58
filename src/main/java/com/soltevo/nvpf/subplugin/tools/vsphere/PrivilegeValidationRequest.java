/*
 * Carries the inputs of one privilege check: the service URL, a session string, the privilege id
 * to require and the set of entity morefs to check it on. Fields can be set through chained
 * methods that return this or through ordinary setters; both write the same fields, and nothing is
 * validated.
 */
package com.soltevo.nvpf.subplugin.tools.vsphere;

import java.net.URL;
import java.util.Set;

public class PrivilegeValidationRequest {
    
    private URL serviceURL;
    private String sessionStr;    
    private String requiredPrivilegeId;
    private Set<String> entityMorefs;
    
    public PrivilegeValidationRequest serviceURL(URL serviceURL) {
        this.serviceURL = serviceURL;
        return this;
    }
    
    public PrivilegeValidationRequest sessionStr(String sessionStr) {
        this.sessionStr = sessionStr;
        return this;
    }
    
    public PrivilegeValidationRequest requiredPrivilegeId(String requiredPrivilegeId) {
        this.requiredPrivilegeId = requiredPrivilegeId;
        return this;
    }
    
    /**
     * The set is stored by reference, so later changes made by the caller are seen through
     * getEntityMorefs.
     */
    public PrivilegeValidationRequest entityMorefs(Set<String> entityMorefs) {
        this.entityMorefs = entityMorefs;
        return this;
    }

    public URL getServiceURL() {
        return serviceURL;
    }

    public void setServiceURL(URL serviceURL) {
        this.serviceURL = serviceURL;
    }

    public String getSessionStr() {
        return sessionStr;
    }

    public void setSessionStr(String sessionStr) {
        this.sessionStr = sessionStr;
    }

    public String getRequiredPrivilegeId() {
        return requiredPrivilegeId;
    }

    public void setRequiredPrivilegeId(String requiredPrivilegeId) {
        this.requiredPrivilegeId = requiredPrivilegeId;
    }

    public Set<String> getEntityMorefs() {
        return entityMorefs;
    }

    public void setEntityMorefs(Set<String> entityMorefs) {
        this.entityMorefs = entityMorefs;
    }
    
}
