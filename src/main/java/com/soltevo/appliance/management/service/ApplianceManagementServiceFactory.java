package com.soltevo.appliance.management.service;

import com.soltevo.common.credentials.CredentialConstants;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;

/**
 * Makes the appliance management services. Their settings come from nvpf.properties on the class
 * path with every system property over it (as the server's own settings), loaded the first time a
 * service is made: appliance.state.dir (the state folder, see {@link ApplianceState}), server.host
 * (the appliance's host name, the CN of its self-signed certificates) and
 * credential.persistence.file.path (the stored VP credential, whose password is the
 * administrator's). {@link #setConfigBundle(ConfigBundle)} replaces them, for tests.
 */
public final class ApplianceManagementServiceFactory {

    public static final String CONFIG_FILE = "nvpf.properties";

    /** The appliance's host name. */
    public static final ConfigProperty<String> SERVER_HOST = ConfigProperty.stringProperty("server.host", "localhost");

    /**
     * Made lazily and kept. Every access is synchronized on the class, so setting and getting see
     * the same bundle.
     */
    private static ConfigBundle configBundle;

    private ApplianceManagementServiceFactory() {
    }

    /**
     * Replaces the settings the services are made with; null loads nvpf.properties again.
     */
    public static synchronized void setConfigBundle(ConfigBundle bundle) {
        configBundle = bundle;
    }

    static synchronized ConfigBundle getConfigBundle() {
        if (configBundle == null) {
            // System properties override nvpf.properties, as the class comment states. The result
            // is kept; setting null makes the next call read both again.
            configBundle = new ConfigBundle(new ConfigBundle(CONFIG_FILE), new ConfigBundle(System.getProperties()));
        }
        return configBundle;
    }

    /**
     * @return a new service for the operation
     */
    public static ApplianceManagementService getApplianceManagementServiceInstance(ApplianceManagementService.Type type) {
        if (type == null) {
            throw new IllegalArgumentException("No appliance management operation given");
        }
        ConfigBundle bundle = getConfigBundle();
        // A new ApplianceState on each call, but every instance shares one static lock, so locking
        // still spans requests.
        ApplianceState state = ApplianceState.fromConfig(bundle);
        // Read on each call, so a bundle given to setConfigBundle applies to the next service
        // made.
        String host = SERVER_HOST.lookup(bundle);
        switch (type) {
        case SSHGetStatus:
            return new SSHGetStatusAppMgtService(state);
        case SSHEnable:
            return new SSHSetStateAppMgtService(state, true);
        case SSHDisable:
            return new SSHSetStateAppMgtService(state, false);
        case SetNTPServer:
            return new SetNTPServerAppMgtService(state);
        case GetNTPServer:
            return new GetNTPServerAppMgtService(state);
        case GetApplianceDetail:
            return new GetApplianceDetailAppMgtService(state, host);
        case NetworkSettingsGet:
            return new NetworkSettingGetAppMgtService(state);
        case NetworkSettingsPut:
            return new NetworkSettingPutAppMgtService(state);
        case SetLogLevel:
            return new SetLogLevelAppMgtService(state);
        case GetLogLevel:
            return new GetLogLevelAppMgtService(state);
        case PingHost:
            return new PINGHostAppMgtService(state);
        case ResetPassword:
            // Only the password reset needs the path of the stored credential.
            return new ResetPasswordAppMgtService(state, CredentialConstants.PERSISTENCE_FILE_PATH.lookup(bundle));
        case SetTimezone:
            return new SetTimeZoneAppMgtService(state);
        case GetTimezone:
            return new GetTimeZoneAppMgtService(state);
        case GetTimezonesList:
            return new GetTimeZonesListAppMgtService(state);
        case GetStaticRoute:
            return new GetStaticRouteAppMgtService(state);
        case AddStaticRoute:
            return new AddStaticRouteAppMgtService(state);
        case DeleteStaticRoute:
            return new DeleteStaticRouteAppMgtService(state);
        case GenerateSupportBundle:
            return new GenerateSupportBundleAppMgtService(state);
        case GetCerticateDetails:
            return new GetCertificateDetailAppMgtService(state, host);
        case ResetCerticate:
            return new ResetCertificateDetailAppMgtService(state, host);
        case ImportCertificate:
            return new ImportCertificateAppMgtService(state, host);
        case CreateCSR:
            return new CreateCSRAppMgtService(state, host);
        case GetServerStatus:
            return new GetServerStatusAppMgtService(state);
        case RestartService:
            return new RestartServiceAppMgtService(state);
        // Reached only for a constant added to Type without a case here.
        default:
            throw new IllegalArgumentException("Unknown appliance management operation " + type);
        }
    }
}
