/*
 * Five notification choices; none carries data or behaviour here.
 */
package com.soltevo.nvpf.api.model.backup;

public enum NotificationEnum {
    
    ALL,
    SUCCESS,
    WARNING_OR_FAILURE,
    NO_NOTIFICATION,
    FAILURE
}
