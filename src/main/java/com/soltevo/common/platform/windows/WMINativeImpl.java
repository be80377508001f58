package com.soltevo.common.platform.windows;

import java.util.Collection;
import java.util.Map;

/** {@link WMIConnection} backed by the "wminative" library, which is loaded by each new instance, so a failed load is tried again. */
public class WMINativeImpl extends WMIConnection {
    public WMINativeImpl(String namespace) {
        super(namespace);
        // The load runs after super(namespace), so a failed load throws only after the superclass
        // constructor has finished.
        System.loadLibrary("wminative");
    }

    /**
     * These native methods work only once the library above has loaded.
     */
    @Override
    public native Collection<Map<String, Object>> query(String query);

    @Override
    public native Map<String, Object> getObject(String path);

    @Override
    public native Map<String, Object> execMethod(String path,
            String methodName, Map<String, Object> inParams);
}
