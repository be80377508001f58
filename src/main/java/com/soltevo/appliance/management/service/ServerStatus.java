package com.soltevo.appliance.management.service;

/**
 * Status of one of the appliance's services (VSC, VP).
 */
public enum ServerStatus {
    RUNNING,
    STOPPED,
    /**
     * A status that is neither RUNNING nor STOPPED.
     */
    UNKNOWN
}
