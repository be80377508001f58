/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** Localized key/value resources of an extension for one locale and module. */
public class ExtensionResourceInfo {
    private String locale;
    private String module;
    private KeyValue[] data;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public KeyValue[] getData() {
        return data;
    }

    public void setData(KeyValue[] data) {
        this.data = data;
    }
}
