/*
 * Fills an ApplianceDetails from build constants, localized version keys, the host name given to
 * the constructor and the IP address of the network setting read from the state folder, then wraps
 * it in a successful response. Only reading the network setting can fail; it throws through
 * stateFailure with the GetApplianceVersion code, so no partial details are ever returned.
 */
package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.ApplianceDetails;
import com.soltevo.appliance.management.service.model.ApplianceDetailsResponse;
import com.soltevo.nvpf.BuildMsgKey;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.BrandPluginConstants;

import java.io.IOException;

/**
 * Answers what the appliance is: the product's name (brand.properties), its versions
 * (version.properties), the appliance's host name (the setting server.host) and the address of
 * its network settings.
 */
public class GetApplianceDetailAppMgtService extends AbstractAppMgtService {

    /**
     * Stored as passed in; execute neither checks it nor looks it up.
     */
    private final String hostName;

    public GetApplianceDetailAppMgtService(ApplianceState state, String hostName) {
        super(state);
        this.hostName = hostName;
    }

    @Override
    public ApplianceDetailsResponse execute() throws ApplianceManagementServiceException {
        ApplianceDetails details = new ApplianceDetails();
        details.setProductName(BrandPluginConstants.BRAND_LONG_NAME);
        details.setVersion(BuildMsgKey.VSC_VERSION.localize());
        details.setFrameworkVersion(BuildMsgKey.FRAMEWORK_VERSION.localize());
        details.setHostName(hostName);
        try {
            // The only step that touches the state folder, and the only one that can fail.
            details.setIpAddress(NetworkSettingGetAppMgtService.readSetting(state).getIp());
        } catch (IOException e) {
            throw stateFailure(ApplianceManagementErrorCodes.GetApplianceVersion, e);
        }
        ApplianceDetailsResponse response = new ApplianceDetailsResponse(true,
                MsgKey.APP_MANAGEMENT_GET_APPLIANCE_VERSION_SUCCESS.localize());
        response.setAppDetails(details);
        return response;
    }
}
