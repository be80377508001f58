/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** A server entry of an extension. */
public class ExtensionServerInfo {
    private String url;
    private Description description;
    private String company;
    private String type;
    private String[] adminEmail;
    private String serverThumbprint;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getAdminEmail() {
        return adminEmail;
    }

    public void setAdminEmail(String[] adminEmail) {
        this.adminEmail = adminEmail;
    }

    public String getServerThumbprint() {
        return serverThumbprint;
    }

    public void setServerThumbprint(String serverThumbprint) {
        this.serverThumbprint = serverThumbprint;
    }
}
