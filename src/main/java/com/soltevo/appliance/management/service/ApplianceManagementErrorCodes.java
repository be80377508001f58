package com.soltevo.appliance.management.service;

/**
 * Error codes of the appliance management operations. The REST layer also looks constants up by
 * name ({@code valueOf}) from the names written in {@code @RequiredParamsCodes}, before it tries
 * NvpfApplicationErrorCodes, so every name used there that NvpfApplicationErrorCodes lacks must be
 * here (InvalidHostName, for one). The codes are in the 15000 range, which NvpfApplicationErrorCodes
 * does not use.
 */
public enum ApplianceManagementErrorCodes {

    /**
     * The REST layer looks these names up with valueOf, so renaming one breaks the lookup,
     * whatever its spelling. Codes go in blocks of ten per operation, and nothing here checks that
     * they are distinct.
     */
    SSHGetStaus(15001),
    SSHEnable(15002),
    SSHDisable(15003),
    SSHAlreadyEnabled(15004),
    SSHAlreadyDisabled(15005),

    SetNTPServer(15010),
    GetNTPServer(15011),

    GetApplianceVersion(15020),
    getServerStatus(15021),
    RestartService(15022),
    InvalidApplianceAction(15023),
    InvalidServiceType(15024),

    NetworkSettingGetGenericFailure(15030),
    NetworkSettingGetDomainFailed(15031),
    NetworkSettingGetIPFailed(15032),
    NetworkSettingPutFailure(15033),
    NetworkSettingPutGenericError(15034),
    NetworkSettingRequestFailure(15035),
    InvalidMode(15036),
    InvalidIPFAMILY(15037),
    InvalidIP(15038),
    InvalidNetMask(15039),
    InvalidGateway(15040),
    InvalidDNSServer(15041),

    SetLogLevel(15050),
    GetLogLevel(15051),
    LogLevelFailure(15052),
    LogLevelServerFailure(15053),

    PingHost(15060),
    PingHostFailure(15061),
    InvalidHostName(15062),

    ResetPasswordFailed(15070),
    InvalidNewPassword(15071),
    PasswordLengthError(15072),

    SetTimeZone(15080),
    GetTimeZone(15081),
    GetTimeZonesList(15082),

    GetStaticRoute(15090),
    GetStaticRouteFailure(15091),
    AddStaticRoute(15092),
    DeleteStaticRoute(15093),
    DeleteStaticRouteFailure(15094),
    StaticRouteInvalidHost(15095),
    StaticRouteInvalidGateway(15096),

    GenerateSupportBundleFailed(15100),
    GenerateSupportBundleGenericError(15101),

    getCertificateDetail(15110),
    getCertificateDetailFailure(15111),
    ResetCertificateDetailFailure(15112),
    CreateCSR(15113),
    CreateCSRFailure(15114),
    ImportCertificate(15115),
    InvalidCertificate(15116);

    private final long errorCode;

    private ApplianceManagementErrorCodes(long errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Passed on as the code of ApplianceManagementServiceException, as stateFailure does.
     */
    public long errorCode() {
        return errorCode;
    }
}
