package com.soltevo.common.platform.windows;

/** A WMI object returned by a {@link WMIConnection}, read through {@link WMIElement} getters. */
public interface WbemObject {
    /** @return the relative object path of this object */
    @WMIElement("__RELPATH")
    String getRelpath();
}
