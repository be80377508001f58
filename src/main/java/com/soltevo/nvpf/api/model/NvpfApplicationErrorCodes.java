/*
 * Enumerates the application's error identifiers, each bound at construction to a fixed numeric
 * code that callers read through errorCodeLevel(). The constants are grouped by feature area, but
 * the numbers are neither unique nor in declaration order. So ordinal(), compareTo() and values()
 * follow the listing order, not the codes. Several groups reuse the same values, so a code on its
 * own cannot be mapped back to one constant; pass the enum constant itself wherever the
 * distinction matters.
 */
package com.soltevo.nvpf.api.model;

public enum NvpfApplicationErrorCodes {

    VSCApiException(10000),
    InvalidSessionException(10001),
    CredentialPersistenceException(10002),
    RemoteException(10003),
    /**
     * MalformedURLException, IllegalStateException and similar names here are enum constants, not
     * exception classes; inside this enum's body a bare such name in an expression resolves to the
     * constant, because variables obscure types.
     */
    MalformedURLException(10004),
    InvalidRequestException(10005),
    CredentialServiceException(10006),
    ResourceNotFoundException(10007),
    IllegalStateException(10008),
    InvalidPort(10012),
    InvalidPortRange(10013),
    APISAlreadyRegistered(10014),
    APISAlreadyUnRegistered(10015),
    APISNotRegistered(10016),
    APISUnknownHostException(10017),
    APISInvalidCredentialsException(10018),
    APISWarning9_7ClusterDataOnly(10019),
    /**
     * Listing order departs from code order here: VpServerException (10009), ViApiException
     * (10010) and SessionORCredentialRequired (10011) are declared after
     * APISWarning9_7ClusterDataOnly (10019).
     */
    VpServerException(10009),
    ViApiException(10010),
    SessionORCredentialRequired(10011),
    /**
     * Jumps to 10100; no constant in this enum uses 10020 through 10099.
     */
    VSpherePrivilegeValidationException(10100),
    //VCP Errors
    SCProfileDoesNotExists(10200),
    SCPAssociatedToDatastore(10201),
    SCPAssociatedToVolume(10202),
    ScpCreateNameMaxLengthException(10203),
    ScpCreateDescMaxLengthException(10204),
    ScpCreateProfileInvalidRequest(10205),
    ScpCreateMaxIopsQosException(10206),
    ScpCreateMinIopsQosException(10207),
    ScpCreateMaxIopsException(10208),
    ScpCreateMaxMinIopsException(10218),
    ScpCreateProfilePlatformTypeException(10219),
    /**
     * Sits in the profile group but has the six-digit value 130014, which places it numerically
     * inside the 1300xx QoS series near the end of the enum.
     */
    ScpCreateProfileProtocolTypeException(130014),
    ScpCreateReplicationRPOException(10220),
    SCPPlatformTypeModifyException(10223),
    SCPInvalidEditRequestException(10224),
    SCPCloneProfileInvalidRequest(10225),
    SCPDoesNotExist(10226),
    SCPCannotSetMinQos(10242),
    SCPInvalidPlatformType(10243),
    SCPInvalidTieringPolicy(10244),
    SCPInvalidSpaceEfficiency(10245),
    SCPInvalidAdaptiveQos(10246),
    SCPInvalidQosType(10247),
    SCPDoesNotMatchDatastore(130015),

    //Caching Errors 10300-10399
    ControllerNotFoundException(10300),
    ClusterRediscoverException(10301),
    WrongControllerCredentials(10302),
    IncorrectPort(10303),
    CheckControllerIp(10304),
    ValidateASAClusterGenericError(10305),
    VerifyControllerId(10306),

    //Controller Errors
    PCVPAlreadyEnabled(10400),
    PCVPAlreadyDisabled(10401),
    PCSRAAlreadyEnabled(10402),
    PCSRAAlreadyDisabled(10403),
    PCVPBadPassword(10404),
    PCVPCannotFindHost(10405),
    PVVPVersionNotSupported(10406),
    PVVPVscNotRegistered(10407),
    VPNotEnabled(10408),
    PCINTERNALERROR(10409),
    PCGENERICERROR(10410),

    //    Replication Errors
    ReplicationEnabled(12112),
    ReplicationNewFlexVol(12113),
    ReplicationGroupCreationError(12115),

    // FlexVol Errors 10500-10599
    FlexVolMatchingScpNotFoundException(10500),
    FlexVolServerError(10501),
    FlexVolvServerBlankError(10502),
    FlexVolClusterIPBlankError(10503),
    FlexVolProtocolBlankError(10504),
    FlexVolProtocolInvalidError(10505),
    FlexVolScpBlankError(10506),
    FlexVolReplicationTypeBlankError(10511),
    FlexVolSnapmirrorScheduleBlankError(10512),
    FlexVolReplicationTypeInvalidError(10513),
    FlexVolReplicationTypeUnsupportedError(10514),
    InvalidFlexVolTypeError(10515),
    FlexVolNotFoundError(10516),
    FlexVolVolumeTypeError(10517),
    FlexVolNameRequired(10507),
    FlexVolClusterUUIDBlankError(10508),
    FlexVolvServerInvalidError(10509),
    SnapMirrorScheduleServerError(10510),

    //ProvisionableAggregate Errors
    ProvisionableAggregateInvalidRequest(10400),
    ProvisionableAggregateNoMatchFound(10401),
    ProvisionableAggregateServerError(10402),
    ProvisionableAggregateGenericError(10403),

    //ProvisionableTargets Errors
    ProvisionableTargetsInvalidRequest(10471),
    ProvisionableTargetsNotFound(10472),
    ProvisionableTargetsServerError(10473),
    ProvisionableTargetsGenericError(10474),

    //DatastoreClusters Errors
    DatastoreClustersInvalidRequest(10481),
    DatastoreClustersNotFound(10482),
    DatastoreClustersServerError(10483),
    DatastoreClustersGenericError(10484),
    DatastoreClustersInvalidDatastoreTypeError(10485),
    DatastoreClustersMorefBlankError(10486),
    DatastoreClustersDatastoreTypeBlankError(10487),

    // Cluster List Errors
    ClusterListInvalidRequest(10404),
    ClusterListNoMatchFound(10405),
    ClusterListServerError(10406),
    ClusterListGenericError(10407),
    ClusterListSCPMisMatch(10408),
    AddStorageFlexVolListError(10409),
    AddStorageFlexVolError(10410),
    AddStorageSCPMisMatch(10411),
    RemoveStorageFlexVolError(10412),
    RemoveStorageFlexVolMisMatch(10413),
    RemoveStorageSystem(10414),
    ControllerIdRequired(10415),
    StorageSystemQueryParamNotValid(10419),
    SettingThresholdFail(10450),
    ThresholdSettingRetrievalError(10451),
    /**
     * Declared after the 10450 entries; it shares 10416 with NoStorageDetailsFound, and
     * GetStorageSystemSettingError likewise shares 10417 with StorageDetailsByDataStoreMorefError.
     */
    ControllerPrivilegesError(10416),
    GetStorageSystemSettingError(10417),
    PutStorageSystemSettingError(10418),
    PluginNfsVaaiVersionFetchError(10570),
    HostPatchToPluginNfsVaaiError(10571),
    PluginNfsVaaiFileUploadError(10572),
    NfsVibPluginFileError(10573),

    //Fetch Storage Details Errors
    NoStorageDetailsFound(10416),
    StorageDetailsByDataStoreMorefError(10417),

    // Fetch Impacted Objects Errors
    StorageSystemAssociatedObjectFetchError(10430),
    StorageSystemNetworkInterfaceFetchError(10460),
    StorageSystemVirtualMachineFetchError(10461),

    // Storage System Authorization Errors
    DefaultCredentialsSetError(10600),
    InvalidStorageSystemCredentailError(10603),
    ValidatedCredentialsSetError(10604),
    InvalidStorageSystemIPAddressError(10605),

    //Vvol Datastore Errors 10800-10899
    NoVvolDatastoreFoundError(10800),
    NoMatchingVvolDatastoreFoundError(10801),
    TraditionalDatastoreServerError(10828),
    VvolDatastoreServerError(10802),
    UnsupportedDatastoreTypeError(10803),
    InvalidInputError(10804),
    UnMountDatastoreError(10805),
    NoMorefMatchingVvolDatastoreFoundError(10806),
    NoMatchingDatastoreNameFoundError(10807),
    NoMorefMatchingEsxFoundError(10808),
    MountDatastoreError(10809),
    HostMorefCannotBeBlank(10810),
    DatastoreNameRequired(10811),
    DatastoreMorefRequired(10812),
    DeleteVvolDatastoreError(10813),
    DeleteVvolDatastoreUnabletoUnmountError(10814),
    ContainerIdBlank(10815),
    ResizeDatastoreMorefError(10816),
    NoMatchingDatastoreMorefFoundError(10817),
    ProtocolRequired(10818),
    InvalidHostMoref(10819),
    InvalidResizeRequest(10820),
    ResizeError(10821),
    DatastoreDestroyInfoError(10822),
    /**
     * Has the same value, 10822, as DatastoreDestroyInfoError, so the two cannot be told apart by
     * code.
     */
    GenericDatastoreDestroyInfoError(10822),


    //Flexvol folder create errors 10700-10799
    FlexVolCreateDuplicateName(10700),
    FlexVolCreateAggrDoesntExist(10701),
    FlexVolCreateSizeTooSmall(10702),
    FlexVolCreateInvalidName(10703),
    FlexVolCreateAggrNotPartOfSVM(10704),
    FlexVolCreateEncyptionNotEnabled(10705),
    FlexVolCreateFailOnRootAggr(10706),
    InvalidDestinationMorefFormat(12108),

    // FlexVol lookup errors
    FlexVolControllerNoMatchFound(10502),
    FlexVolNoMatchFound(10503),
    FlexVolGenericError(10504),

    //TaskId Errors 10600-10699
    TaskIdCannotBeBlank(10601),
    TaskIdNotFoundException(10602),
    /**
     * Shares 10603 with InvalidStorageSystemCredentailError; the 10600-10699 range in this group's
     * comment overlaps the authorization codes 10600 to 10605.
     */
    TaskDatastoreMountError(10603),

    //Vsc Dashboard Errors
    VscDatastoreReportError(10900),
    VscVirtualMachineReportError(10901),
    VscDashboardError(10902),
    VvolVirtualMachineReportError(10903),


    //Create Datastore Errors
    CreateDataStoreProfilesNotFound(10950),
    CreateDataStoreVolumesDontExist(10953),
    CreateDataStoreNoMatchingProfilesFound(10954),
    CreateDataStoreDefaultProfileNotFoundInList(10955),
    CreateDataStoreHostsDontSupportProtocol(10956),
    CreateDataStoreInvalidProtocol(10957),
    CreateDataStoreInvalidType(10958),
    CreateDataStoreTradTypeNotSupported(10959),
    CreateDataStoreSVMDoesNotSupportProtocol(10961),
    FlexvolNameConflicts(10965),
    NewOrExistingFlexvolRequired(10966),
    CreateDataStoreException(10967),

    //Syslog Errors
    SyslogHostNotPingable(10970),
    SyslogDetailsNotFound(10971),
    SyslogDuplicateHost(10972),
    MountableEsxAccessError(10973),
    MountableEsxAccessGenericError(10974),
    NoMountableEsxHostFoundError(10975),
    DefaultCapabilityProfileReqError(10976),
    VvolModifyDatastoreError(10977),
    ComplianceCheckError(10978),
    GetContainerByDatastoreMorefError(10979),
    GetExportLogUrlError(10980),
    PluginNfsVaaiHostsRetrievalError(10981),
    GetRemovableStorageByDatastoreMorefError(10982),
    MountableDatastoreRetrievalError(10983),
    MountTradDatastoreError(10984),

    // Hosts settings errors
    SkippedHostServerError(10992),
    SkippedHostNotFound(10993),
    SkippedHostGenericError(10994),
    GetHostDetails(10995),
    GetRecommendedHostSettings(10996),

    // Get License Errors
    GetLicenceError(11000),
    InvalidMorefException(11001),
    NoLicenseErrorFound(11002),

    /**
     * Values in this run are not sorted: 10826, 10990, 10996 and 10997 sit among the 111xx codes.
     */
    StorageMappingError(11103),
    DestinationMorefRequired(11104),
    GetScpListByDataStoreMorefError(11105),
    NoMatchingProfileError(11107),
    ComplianceCheck(11108),
    ScpNameRequired(11109),
    AssociateProfileError(11112),
    ScpNotFoundInInventory(10826),
    StorageSystemAddressRequired(10990),
    StorageSystemHostsFetchError(11110),
    StorageSystemNoHostsError(11111),
    IncorrectStorageSystemPrivileges(11130),
    /**
     * Shares 10996 with GetRecommendedHostSettings.
     */
    DatastoreTypeInvalid(10996),
    GetDatastoreByStorageObjectIdError(10997),
    GetVvolBackingStorageDetailError(11106),
    ThresholdSelectVolumeAggregate(11120),
    InvalidClusterMoref(11126),
    GetProvisioningControllerDetail(12000),
    InvalidProtocolError(12001),

    // Parse errors
    JSONParseError(20000),

    LunDetailsError(11121),
    AutoGenerateSCPError(11122),
    GlobalAutoGenerateProfileError(11123),
    NFSDetailError(11124),
    NFSDetailGenericError(11125),
    ValidateLunVolume(12002),
    DatastoreAggrSizeExceed(12003),
    InvalidAggregate(12004),
    DatastoreSizeExceedThinProvSize(12005),
    VolumeNameInvalid(12006),
    DatastoreSizeExceedThinProvSizeVolume(12007),
    DatastoreSizeExceedThickProvSize(12008),
    AlreadyProvisioning(12009),
    DuplicateDatastoreName(12010),
    NotProvisionableError(12011),
    InvalidClusterId(12012),
    InvalidSVMId(12013),
    NFSNOTVMFSFILESYSTEM(12014),
    VMFSNOTNFSVERSION(12015),
    MinimumDSSize(12016),
    InvalidSpaceReserve(12017),
    InvalidTargetMoref(12018),
    ProfileIdOrSpaceReserveRequired(12019),


    //Delete Datstore Error
    DatastoreDeleteError(12100),
    MountedParameterRequired(12103),
    MountedParameterInvalid(12104),
    GetClusterAdminError(12101),
    VvolDatastoreReportError(12102),

    NotNetappDatastore(10823),
    InvalidHostMorefSpecifiedToMountVvolDatastore(10824),
    GenericErrorWhileValidatingMounatbleHostsForVvolDatastore(10825),
    checkIfDatastoreExistError(12106),

    // Create control port error
    HostAndClusterDiscoveryError(12107),


    // Get_Create_datastore_details error
    DataStoreDetailsNotFound(12109),
    SnapMirrorCheck(12110),
    InvalidScheduleName(12111),

    /**
     * Shares 12113 with ReplicationNewFlexVol.
     */
    ClusterNotPeered(12113),

    VserverNotPeered(12114),

    ClusterVersionCheck(121115),


    /**
     * From here on the codes use six digits, 130000 to 130013, the same series that
     * ScpCreateProfileProtocolTypeException (130014) and SCPDoesNotMatchDatastore (130015) use.
     */
    DatastoreQoSDetailsGenericError(130000),
    VMMorefRequired(130001),
    IopsNegativeValue(130002),
    VMQoSDetailsGenericError(130003),
    NotFlexGroupBackedDatastore(130004),
    MaxIOPSRequired(130005),
    applyDatastoreQoSGenericError(130007),
    MinIOPSNotRequiredFAS(130008),
    NotFlexGroupOrNetappVM(130009),
    VMApplyQoSGenericError(130010),
    NoMatchingVMMorefFoundError(130011),
    IopsValueOutOfRange(130012),
    /**
     * The semicolon ends the constant list; the field, constructor and accessor below apply to
     * every constant.
     */
    FlexGroupGenericError(130013);


    /**
     * Held as a long although every value here fits in an int; it is final, so a constant's code
     * cannot change after the enum class initializes.
     */
    private final long errorCodeLevel;

    /**
     * Enum constructors are implicitly private, and this one runs once per constant when the class
     * initializes; for example, FlexGroupGenericError(130013) sets errorCodeLevel to 130013.
     */
    private NvpfApplicationErrorCodes(final long errorCodeLevel) {
        this.errorCodeLevel = errorCodeLevel;
    }

    /**
     * Returns the number given in the constant's declaration, so JSONParseError.errorCodeLevel()
     * yields 20000; use name() for the identifier instead.
     */
    public long errorCodeLevel() {
        return this.errorCodeLevel;
    }

}
