package com.soltevo.nvpf.subplugin.tools.topology;

/** Listener that can be registered for processing topology updates like
 * VP being discovered etc.
 */
public interface VscTopologyListener {
    /** Notify the listener that an updated VP host has been found.
     * @param address
     * @param username
     * @param password 
     */
    void vpUpdated(String address, String username, String password);
}
