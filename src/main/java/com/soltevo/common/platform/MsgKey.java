/*
 * Names each platform message by an enum constant and pairs it with the property key used in the
 * platform-messages bundle. Code in this package, such as OperatingSystem, passes these constants
 * to the logger or to MessageBundle along with message arguments, and parseKey turns a key string
 * back into its constant. The enum shares its simple name with the execution package's MsgKey, so
 * same-package code gets this one without an import.
 */
package com.soltevo.common.platform;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The annotation names the resource bundle in which the property names below are keys, so changing
 * a key string here changes which entry is looked up.
 */
@Bundle("com/soltevo/common/platform/platform-messages")
public enum MsgKey implements MessageKey {
	PLATFORM_PARTITION_TABLE("platform.partitionTable"),
	PLATFORM_LINUX_REDHAT_BRAND("platform.linux.redhat.brand"),
	PLATFORM_UNIX_USER_NOT_FOUND("platform.unix.userNotFound"),
	PLATFORM_EXECUTION_ERROR_EXECUTING_D_F_COMMAND("platform.execution.errorExecutingDFCommand"),
	PLATFORM_FILE_SYSTEM_UNABLE_TO_LOAD_NATIVE("platform.fileSystem.unableToLoadNative"),
	/**
	 * getProcessNative logs this warning, with the throwable and its message, when the native
	 * process class cannot be linked, found or instantiated; the field stays null, so the next
	 * call tries again.
	 */
	PLATFORM_PROCESS_UNABLE_TO_LOAD_NATIVE("platform.process.unableToLoadNative"),
	PLATFORM_RAW_DEVICE_MAPPER_UNABLE_TO_UNMAP_RAW_DEVICE("platform.rawDeviceMapper.unableToUnmapRawDevice"),
	PLATFORM_CHANGE_FILE_SECURITY_INCORRECT_TYPE("platform.changeFileSecurity.incorrectType"),
	PLATFORM_OS_UUID_NOT_FOUND("platform.os.uuid.notFound"),
	PLATFORM_LINUX_UNKNOWN_DESCRIPTION("platform.linux.unknown.description"),
	PLATFORM_RAW_DEVICE_MAPPER_CREATING_RAW_DEVICE_MAPPING_LINUX("platform.rawDeviceMapper.creatingRawDeviceMappingLinux"),
	/**
	 * copyFile logs this at debug level with source, destination and the exception's localized
	 * message, then rethrows the exception.
	 */
	PLATFORM_COPY_FILE_FAILED("platform.copyFile.failed"),
	PLATFORM_UNIX_CHMOD_FAILED("platform.unix.chmod.failed"),
	PLATFORM_LINUX_RAWDEVICEANALYZER_RAW_DEVICE_MAPPING_DONE("platform.linux.rawdeviceanalyzer.rawDeviceMappingDone"),
	PLATFORM_LINUX_DEFAULT_BRAND("platform.linux.default.brand"),
	/**
	 * copyFile logs this at info level with the source and destination before it chooses between
	 * the channel copy and the stream copy.
	 */
	PLATFORM_COPY_FILE_STARTING("platform.copyFile.starting"),
	PLATFORM_LINUX_RAWDEVICEANALYZER_WAITING_FOR_RAW_DEVICE_MAPPING("platform.linux.rawdeviceanalyzer.waitingForRawDeviceMapping"),
	PLATFORM_GET_FILE_SECURITY_DESCRIPTOR_FAILED("platform.getFileSecurityDescriptor.failed"),
	PLATFORM_SYSTEM_EVENT_UNABLE_TO_LOAD_NATIVE("platform.systemEvent.unableToLoadNative"),
	PLATFORM_KILLED_PROCESS("platform.killedProcess"),
	PLATFORM_WINDOWS_CHANGE_PERMISSIONS_FAILED("platform.windows.changePermissions.failed"),
	PLATFORM_RAW_DEVICE_MAPPER_NOT_NETAPP_GENERATED("platform.rawDeviceMapper.notNetappGenerated"),
	PLATFORM_WINDOWS_DESCRIPTION("platform.windows.description"),
	PLATFORM_LINUX_RAWDEVICEANALYZER_RAW_DEVICE_MAPPING_NOT_DONE("platform.linux.rawdeviceanalyzer.rawDeviceMappingNotDone"),
	PLATFORM_RAW_DEVICE_MAPPER_UNSUPPORTED_OPERATION("platform.rawDeviceMapper.unsupportedOperation"),
	PLATFORM_RAW_DEVICE_MAPPER_UNABLE_TO_MAP_RAW_DEVICE("platform.rawDeviceMapper.unableToMapRawDevice"),
	PLATFORM_ATTEMPTING_KILL("platform.attemptingKill"),
	PLATFORM_CHANGE_FILE_OWNER_INCORRECT_GROUP_TYPE("platform.changeFileOwner.incorrectGroupType"),
	PLATFORM_LINUX_SUSE_BRAND("platform.linux.suse.brand"),
	/**
	 * createInstance localizes this with the platform string when any reflective step for
	 * <platform>.OperatingSystemImpl fails, and wraps the cause in a PlatformException.
	 */
	PLATFORM_UNSUPPORTED("platform.unsupported"),
	/**
	 * Logged by getProcessNative when no native implementation could be loaded; the value
	 * logger.error returns for it becomes the message of the UnsupportedOperationException thrown
	 * to the caller.
	 */
	PLATFORM_PROCESS_METHOD_DEPENDS_ON_NATIVE_LIBRARY("platform.process.methodDependsOnNativeLibrary"),
	PLATFORM_RAW_DEVICE_MAPPER_INVALID_DEVICE_MAJOR("platform.rawDeviceMapper.invalidDeviceMajor"),
	PLATFORM_UNIX_GROUP_NOT_FOUND("platform.unix.groupNotFound"),
	PLATFORM_MOUNT_TABLE_READ_FAILED("platform.mountTable.readFailed"),
	PLATFORM_UNSUPPORTED_PARTITION_TABLE_FORMAT("platform.unsupportedPartitionTableFormat"),
	PLATFORM_CHANGE_FILE_OWNER_INCORRECT_USER_TYPE("platform.changeFileOwner.incorrectUserType"),
	PLATFORM_WMI_METHOD_DEPENDS_ON_NATIVE_LIBRARY("platform.wmi.methodDependsOnNativeLibrary"),
	PLATFORM_DEVICE_ANALYZER_UNABLE_TO_DETERMINE_BASE_DEVICE_FROM_PARTITION("platform.deviceAnalyzer.unableToDetermineBaseDeviceFromPartition"),
	PLATFORM_RAW_DEVICE_MAPPER_UNABLE_TO_AUTO_GENERATE_RAW_DEVICE_NAME("platform.rawDeviceMapper.unableToAutoGenerateRawDeviceName"),
	PLATFORM_REGISTRY_UNABLE_TO_LOAD_NATIVE("platform.registry.unableToLoadNative"),
	PLATFORM_DEVICE_ANALYZER_UNABLE_TO_DETERMINE_PARTITION_DEVICE("platform.deviceAnalyzer.unableToDeterminePartitionDevice"),
	PLATFORM_WINDOWS_USER_NOT_FOUND("platform.windows.userNotFound"),
	PLATFORM_LINUX_ORACLE_BRAND("platform.linux.oracle.brand"),
	PLATFORM_FILE_SYSTEM_METHOD_DEPENDS_ON_NATIVE_LIBRARY("platform.fileSystem.methodDependsOnNativeLibrary"),
	PLATFORM_ERROR_PARSING_D_F_OUTPUT("platform.error.parsingDFOutput"),
	PLATFORM_LINUX_BRANDED_DESCRIPTION("platform.linux.branded.description"),
	PLATFORM_NO_IMPLEMENTATION("platform.noImplementation"),
	PLATFORM_WINDOWS_GROUP_NOT_FOUND("platform.windows.groupNotFound"),
	PLATFORM_WINDOWS_CHANGE_OWNER_FAILED("platform.windows.changeOwner.failed"),
	/**
	 * Backs OperatingSystem.toString, which passes brand, version and arch in that order, taken by
	 * default from the os.name, os.version and os.arch system properties.
	 */
	PLATFORM_DEFAULT_DESCRIPTION("platform.default.description"),
	PLATFORM_INVALID_DISK_LABEL_CHECKSUM("platform.invalidDiskLabelChecksum"),
	PLATFORM_UNIX_CHOWN_FAILED("platform.unix.chown.failed"),
	PLATFORM_LINUX_DEFAULT_VERSION("platform.linux.default.version"),
	PLATFORM_WINDOWS_WMI_MULTIPLE_COMPUTER_SYSTEM_PRODUCTS("platform.windows.wmi.multipleComputerSystemProducts"),
	PLATFORM_LINUX_ORACLE_VERSION("platform.linux.oracle.version"),
	PLATFORM_OS_UUID_NOT_IMPLEMENTED("platform.os.uuid.notImplemented"),
	PLATFORM_REGISTRY_METHOD_DEPENDS_ON_NATIVE_LIBRARY("platform.registry.methodDependsOnNativeLibrary"),
	PLATFORM_LINUX_SUSE_VERSION("platform.linux.suse.version"),
	PLATFORM_EXECUTION_MISSING_DF_RECORDS("platform.execution.missingDfRecords"),
	PLATFORM_DEVICE_ANALYZER_UNABLE_TO_DETERMINE_PARTITION_NUMBER_FROM_PARTITION_DEVICE("platform.deviceAnalyzer.unableToDeterminePartitionNumberFromPartitionDevice"),
	PLATFORM_RAW_DEVICE_MAPPER_FILE_COMMENT_NO_OPERATION("platform.rawDeviceMapper.fileCommentNoOperation"),
	PLATFORM_RAW_DEVICE_MAPPER_REMOVING_RAW_DEVICE_MAPPING_LINUX("platform.rawDeviceMapper.removingRawDeviceMappingLinux"),
	PLATFORM_UNABLE_TO_LOAD_RAW_DEVICE("platform.unableToLoadRawDevice"),
	PLATFORM_CANNOT_KILL("platform.cannotKill"),
	PLATFORM_UNABLE_TO_LOAD_DEVICES_FILE("platform.unableToLoadDevicesFile"),
	PLATFORM_WINDOWS_ERROR_QUERYING_SERVICE_STATE("platform.windows.errorQueryingServiceState"),
	PLATFORM_LINUX_REDHAT_VERSION("platform.linux.redhat.version"),
	PLATFORM_RAW_DEVICE_MAPPER_CANNOT_WRITE_RAW_DEVICE_FILE("platform.rawDeviceMapper.cannotWriteRawDeviceFile");
	
	/**
	 * Key within the bundle, set once per constant by the constructor; getPropertyName and
	 * parseKey both read it.
	 */
	private final String propertyName;
	
	private MsgKey(final String propertyName) {
		this.propertyName = propertyName;
	}
	
	/* (non-Javadoc)
	 * @see com.soltevo.common.logging.MessageKey#getPropertyName()
	 */
	@Override
    public String getPropertyName() {
		return propertyName;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
	 */
	@Override
    public String localize(final Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}
	
	/**
	 * Linear search over all constants, so each call costs a full scan in the worst case; a null
	 * or unmatched name throws IllegalArgumentException and never yields null.
	 */
	public static MsgKey parseKey(final String propertyName) {
		for(final MsgKey testKey : MsgKey.values()) {
			if(testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
	}
}
