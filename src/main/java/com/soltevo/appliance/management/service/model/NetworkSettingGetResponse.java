/*
 * Wraps one NetworkSetting in the status-and-message response. The status constructor leaves it
 * null, so a failure response carries no settings unless setNetworkSetting is called.
 */
package com.soltevo.appliance.management.service.model;

import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;

/**
 * Answer of the NetworkSettingsGet operation.
 */
public class NetworkSettingGetResponse extends ApplianceManagementServiceResponse {

    private NetworkSetting networkSetting;

    public NetworkSettingGetResponse() {
    }

    public NetworkSettingGetResponse(boolean status, String msg) {
        super(status, msg);
    }

    public NetworkSetting getNetworkSetting() {
        return networkSetting;
    }

    public void setNetworkSetting(NetworkSetting networkSetting) {
        this.networkSetting = networkSetting;
    }
}
