/*
 * Reports two separate ServerStatus values, one for the VSC and one for the VP service, next to
 * the inherited status and message. They are set independently, so one can be filled while the
 * other is not.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.ServerStatus;

/**
 * Answer of the GetServerStatus operation: the status of the VSC and of the VP service.
 */
public class ServerStatusResponse extends ApplianceManagementServiceResponse {

    /**
     * A field that is never set stays null, which differs from an explicit ServerStatus.UNKNOWN.
     */
    private ServerStatus vscServerStatus;
    private ServerStatus vpServerStatus;

    public ServerStatusResponse() {
    }

    public ServerStatusResponse(boolean status, String msg) {
        super(status, msg);
    }

    public ServerStatus getVscServerStatus() {
        return vscServerStatus;
    }

    public void setVscServerStatus(ServerStatus vscServerStatus) {
        this.vscServerStatus = vscServerStatus;
    }

    public ServerStatus getVpServerStatus() {
        return vpServerStatus;
    }

    public void setVpServerStatus(ServerStatus vpServerStatus) {
        this.vpServerStatus = vpServerStatus;
    }
}
