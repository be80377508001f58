/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/**
 * Names one object on vCenter: its type (e.g. "HostSystem") and its value (e.g. "host-21").
 * The value is reachable under two names, getVal/setVal and get_value/set_value, as callers use both.
 */
public class ManagedObjectReference {
    private String type;
    private String val;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String get_value() {
        return val;
    }

    public void set_value(String value) {
        this.val = value;
    }

    @Override
    public String toString() {
        return type + ":" + val;
    }
}
