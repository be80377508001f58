package com.soltevo.appliance.management.service;

import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;

/**
 * One appliance management operation. Get an instance from
 * {@link ApplianceManagementServiceFactory#getApplianceManagementServiceInstance(Type)}, set its
 * inputs (on the concrete class) and call {@link #execute()} once.
 * <p>
 * A request the operation refuses (an invalid address, an unknown time zone, a wrong password)
 * comes back as a response whose status is false and whose message says why; a failure of the
 * appliance itself (its state folder cannot be read or written) is thrown.
 */
public interface ApplianceManagementService {

    /**
     * The operations, one per service class.
     */
    enum Type {
        /**
         * Each constant needs a case in the factory's switch; one without a case is thrown there
         * as unknown. Names stand as spelled.
         */
        SSHGetStatus,
        SSHEnable,
        SSHDisable,
        SetNTPServer,
        GetNTPServer,
        GetApplianceDetail,
        NetworkSettingsGet,
        NetworkSettingsPut,
        SetLogLevel,
        GetLogLevel,
        PingHost,
        ResetPassword,
        SetTimezone,
        GetTimezone,
        GetTimezonesList,
        GetStaticRoute,
        AddStaticRoute,
        DeleteStaticRoute,
        GenerateSupportBundle,
        GetCerticateDetails,
        ResetCerticate,
        ImportCertificate,
        CreateCSR,
        GetServerStatus,
        RestartService
    }

    /**
     * The inputs sit in fields of the instance, so each request takes a new instance from the
     * factory.
     */
    ApplianceManagementServiceResponse execute() throws ApplianceManagementServiceException;
}
