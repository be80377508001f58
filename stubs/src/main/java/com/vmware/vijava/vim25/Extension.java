/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

import java.util.Calendar;

/** An extension registered with vCenter. */
public class Extension {
    /**
     * Holds an extension's registration data as plain fields, each with a getter and setter and no
     * checks; unlike vijava's Extension, it has no type, eventList, faultList or healthInfo
     * fields, so code that uses them will not compile against this stub.
     */
    private Description description;
    private String key;
    private String company;
    private String version;
    private String subjectName;
    private ExtensionServerInfo[] server;
    private ExtensionClientInfo[] client;
    private ExtensionTaskTypeInfo[] taskList;
    private ExtensionPrivilegeInfo[] privilegeList;
    private ExtensionResourceInfo[] resourceList;
    private Calendar lastHeartbeatTime;

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public ExtensionServerInfo[] getServer() {
        return server;
    }

    public void setServer(ExtensionServerInfo[] server) {
        this.server = server;
    }

    public ExtensionClientInfo[] getClient() {
        return client;
    }

    public void setClient(ExtensionClientInfo[] client) {
        this.client = client;
    }

    public ExtensionTaskTypeInfo[] getTaskList() {
        return taskList;
    }

    public void setTaskList(ExtensionTaskTypeInfo[] taskList) {
        this.taskList = taskList;
    }

    public ExtensionPrivilegeInfo[] getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(ExtensionPrivilegeInfo[] privilegeList) {
        this.privilegeList = privilegeList;
    }

    public ExtensionResourceInfo[] getResourceList() {
        return resourceList;
    }

    public void setResourceList(ExtensionResourceInfo[] resourceList) {
        this.resourceList = resourceList;
    }

    public Calendar getLastHeartbeatTime() {
        return lastHeartbeatTime;
    }

    public void setLastHeartbeatTime(Calendar lastHeartbeatTime) {
        this.lastHeartbeatTime = lastHeartbeatTime;
    }
}
