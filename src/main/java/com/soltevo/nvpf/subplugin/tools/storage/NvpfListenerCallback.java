package com.soltevo.nvpf.subplugin.tools.storage;

/*
 * Functional interface with a single callback method.
 */
public interface NvpfListenerCallback {
    /**
     * Invoked by the callback driver together with the listener; implementations run the listener
     * work inside call().
     */
    public void call();
}
