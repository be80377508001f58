/*
 * Maps each enum constant to a fixed property-name string and turns that string back into a
 * constant. The @Bundle annotation names the bundle resource that these keys belong to. Each
 * constant gets its string once, from the constructor, when the enum class is initialized.
 * getPropertyName hands that string to the logging layer, and localize passes the constant itself,
 * with any arguments, to MessageBundle.localizeMessage. parseKey scans the constants linearly to
 * find the one whose string matches its input, and throws if none does.
 */
package com.soltevo.common;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The MsgKey enumerator represents the message keys used by the rest of the
 * project/classes. Each value maps to a property name in the message bundle.
 */
@Bundle("com/soltevo/common/nn-core-messages")
public enum MsgKey implements MessageKey {

	/**
	 * Constants are listed in alphabetical order of their names. The quoted string, not the
	 * constant name, is what getPropertyName returns and what parseKey matches against. Renaming a
	 * constant therefore leaves lookups unchanged, but editing a string changes which bundle entry
	 * the constant refers to.
	 */
	ENCRYPTION_ERROR_FILE_NOT_FOUND("encryption.error.fileNotFound"),
	EXECUTION_CANNOT_READ_ERROR_STREAM("execution.cannotReadErrorStream"),
	EXECUTION_CANNOT_READ_INPUT_STREAM("execution.cannotReadInputStream"),
	EXECUTION_EXECUTING_SHELL_COMMAND("execution.executingShellCommand"),
	EXECUTION_JVM_RESULT("execution.jvmResult"),
	EXECUTION_JVM_RESULT_STILL_RUNNING("execution.jvmResultStillRunning"),
	EXECUTION_KILLING_PROCESS("execution.killingProcess"),
	EXECUTION_SHELL_RESULT("execution.shellResult"),
	EXECUTION_TIMEOUT_OCCURED("execution.timeoutOccured"),
	PLATFORM_ATTEMPTING_KILL("platform.attemptingKill"),
	PLATFORM_CANNOT_KILL("platform.cannotKill"),
	PLATFORM_CHANGE_FILE_OWNER_INCORRECT_GROUP_TYPE("platform.changeFileOwner.incorrectGroupType"),
	PLATFORM_CHANGE_FILE_OWNER_INCORRECT_USER_TYPE("platform.changeFileOwner.incorrectUserType"),
	PLATFORM_CHANGE_FILE_SECURITY_INCORRECT_TYPE("platform.changeFileSecurity.incorrectType"),
	PLATFORM_COPY_FILE_FAILED("platform.copyFile.failed"),
	PLATFORM_COPY_FILE_STARTING("platform.copyFile.starting"),
	PLATFORM_DEFAULT_DESCRIPTION("platform.default.description"),
	PLATFORM_DEVICE_ANALYZER_UNABLE_TO_DETERMINE_BASE_DEVICE_FROM_PARTITION("platform.deviceAnalyzer.unableToDetermineBaseDeviceFromPartition"),
	PLATFORM_DEVICE_ANALYZER_UNABLE_TO_DETERMINE_PARTITION_DEVICE("platform.deviceAnalyzer.unableToDeterminePartitionDevice"),
	PLATFORM_DEVICE_ANALYZER_UNABLE_TO_DETERMINE_PARTITION_NUMBER_FROM_PARTITION_DEVICE("platform.deviceAnalyzer.unableToDeterminePartitionNumberFromPartitionDevice"),
	/**
	 * Constant names are not derived mechanically from the strings:
	 * "platform.error.parsingDFOutput" became PLATFORM_ERROR_PARSING_D_F_OUTPUT, while
	 * "platform.execution.missingDfRecords" became PLATFORM_EXECUTION_MISSING_DF_RECORDS. Search
	 * by the quoted string rather than by rebuilding the name.
	 */
	PLATFORM_ERROR_PARSING_D_F_OUTPUT("platform.error.parsingDFOutput"),
	PLATFORM_EXECUTION_ERROR_EXECUTING_D_F_COMMAND("platform.execution.errorExecutingDFCommand"),
	PLATFORM_EXECUTION_MISSING_DF_RECORDS("platform.execution.missingDfRecords"),
	PLATFORM_FILE_SYSTEM_METHOD_DEPENDS_ON_NATIVE_LIBRARY("platform.fileSystem.methodDependsOnNativeLibrary"),
	PLATFORM_FILE_SYSTEM_UNABLE_TO_LOAD_NATIVE("platform.fileSystem.unableToLoadNative"),
	PLATFORM_GET_FILE_SECURITY_DESCRIPTOR_FAILED("platform.getFileSecurityDescriptor.failed"),
	PLATFORM_INVALID_DISK_LABEL_CHECKSUM("platform.invalidDiskLabelChecksum"),
	PLATFORM_KILLED_PROCESS("platform.killedProcess"),
	PLATFORM_LINUX_BRANDED_DESCRIPTION("platform.linux.branded.description"),
	PLATFORM_LINUX_DEFAULT_BRAND("platform.linux.default.brand"),
	PLATFORM_LINUX_DEFAULT_VERSION("platform.linux.default.version"),
	PLATFORM_LINUX_ORACLE_BRAND("platform.linux.oracle.brand"),
	PLATFORM_LINUX_ORACLE_VERSION("platform.linux.oracle.version"),
	PLATFORM_LINUX_RAWDEVICEANALYZER_RAW_DEVICE_MAPPING_DONE("platform.linux.rawdeviceanalyzer.rawDeviceMappingDone"),
	PLATFORM_LINUX_RAWDEVICEANALYZER_RAW_DEVICE_MAPPING_NOT_DONE("platform.linux.rawdeviceanalyzer.rawDeviceMappingNotDone"),
	PLATFORM_LINUX_RAWDEVICEANALYZER_WAITING_FOR_RAW_DEVICE_MAPPING("platform.linux.rawdeviceanalyzer.waitingForRawDeviceMapping"),
	PLATFORM_LINUX_REDHAT_BRAND("platform.linux.redhat.brand"),
	PLATFORM_LINUX_REDHAT_VERSION("platform.linux.redhat.version"),
	PLATFORM_LINUX_SUSE_BRAND("platform.linux.suse.brand"),
	PLATFORM_LINUX_SUSE_VERSION("platform.linux.suse.version"),
	PLATFORM_LINUX_UNKNOWN_DESCRIPTION("platform.linux.unknown.description"),
	PLATFORM_MOUNT_TABLE_READ_FAILED("platform.mountTable.readFailed"),
	PLATFORM_NO_IMPLEMENTATION("platform.noImplementation"),
	PLATFORM_OS_UUID_NOT_FOUND("platform.os.uuid.notFound"),
	PLATFORM_OS_UUID_NOT_IMPLEMENTED("platform.os.uuid.notImplemented"),
	PLATFORM_PARTITION_TABLE("platform.partitionTable"),
	PLATFORM_PROCESS_METHOD_DEPENDS_ON_NATIVE_LIBRARY("platform.process.methodDependsOnNativeLibrary"),
	PLATFORM_PROCESS_UNABLE_TO_LOAD_NATIVE("platform.process.unableToLoadNative"),
	PLATFORM_RAW_DEVICE_MAPPER_CANNOT_WRITE_RAW_DEVICE_FILE("platform.rawDeviceMapper.cannotWriteRawDeviceFile"),
	PLATFORM_RAW_DEVICE_MAPPER_CREATING_RAW_DEVICE_MAPPING_LINUX("platform.rawDeviceMapper.creatingRawDeviceMappingLinux"),
	/**
	 * Nothing enforces unique strings across constants. If two constants shared one, parseKey
	 * would always return whichever was declared first.
	 */
	PLATFORM_RAW_DEVICE_MAPPER_FILE_COMMENT_NO_OPERATION("platform.rawDeviceMapper.fileCommentNoOperation"),
	PLATFORM_RAW_DEVICE_MAPPER_INVALID_DEVICE_MAJOR("platform.rawDeviceMapper.invalidDeviceMajor"),
	PLATFORM_RAW_DEVICE_MAPPER_NOT_NETAPP_GENERATED("platform.rawDeviceMapper.notNetappGenerated"),
	PLATFORM_RAW_DEVICE_MAPPER_REMOVING_RAW_DEVICE_MAPPING_LINUX("platform.rawDeviceMapper.removingRawDeviceMappingLinux"),
	PLATFORM_RAW_DEVICE_MAPPER_UNABLE_TO_AUTO_GENERATE_RAW_DEVICE_NAME("platform.rawDeviceMapper.unableToAutoGenerateRawDeviceName"),
	PLATFORM_RAW_DEVICE_MAPPER_UNABLE_TO_MAP_RAW_DEVICE("platform.rawDeviceMapper.unableToMapRawDevice"),
	PLATFORM_RAW_DEVICE_MAPPER_UNABLE_TO_UNMAP_RAW_DEVICE("platform.rawDeviceMapper.unableToUnmapRawDevice"),
	PLATFORM_RAW_DEVICE_MAPPER_UNSUPPORTED_OPERATION("platform.rawDeviceMapper.unsupportedOperation"),
	PLATFORM_REGISTRY_METHOD_DEPENDS_ON_NATIVE_LIBRARY("platform.registry.methodDependsOnNativeLibrary"),
	PLATFORM_REGISTRY_UNABLE_TO_LOAD_NATIVE("platform.registry.unableToLoadNative"),
	PLATFORM_SYSTEM_EVENT_UNABLE_TO_LOAD_NATIVE("platform.systemEvent.unableToLoadNative"),
	PLATFORM_UNABLE_TO_LOAD_DEVICES_FILE("platform.unableToLoadDevicesFile"),
	PLATFORM_UNABLE_TO_LOAD_RAW_DEVICE("platform.unableToLoadRawDevice"),
	PLATFORM_UNIX_CHMOD_FAILED("platform.unix.chmod.failed"),
	PLATFORM_UNIX_CHOWN_FAILED("platform.unix.chown.failed"),
	PLATFORM_UNIX_GROUP_NOT_FOUND("platform.unix.groupNotFound"),
	PLATFORM_UNIX_USER_NOT_FOUND("platform.unix.userNotFound"),
	PLATFORM_UNSUPPORTED("platform.unsupported"),
	PLATFORM_UNSUPPORTED_PARTITION_TABLE_FORMAT("platform.unsupportedPartitionTableFormat"),
	PLATFORM_WINDOWS_CHANGE_OWNER_FAILED("platform.windows.changeOwner.failed"),
	PLATFORM_WINDOWS_CHANGE_PERMISSIONS_FAILED("platform.windows.changePermissions.failed"),
	PLATFORM_WINDOWS_DESCRIPTION("platform.windows.description"),
	PLATFORM_WINDOWS_ERROR_QUERYING_SERVICE_STATE("platform.windows.errorQueryingServiceState"),
	PLATFORM_WINDOWS_GROUP_NOT_FOUND("platform.windows.groupNotFound"),
	PLATFORM_WINDOWS_USER_NOT_FOUND("platform.windows.userNotFound"),
	PLATFORM_WINDOWS_WMI_MULTIPLE_COMPUTER_SYSTEM_PRODUCTS("platform.windows.wmi.multipleComputerSystemProducts"),
	PLATFORM_WMI_METHOD_DEPENDS_ON_NATIVE_LIBRARY("platform.wmi.methodDependsOnNativeLibrary"),
	REMOTE_REMOTE_OBJECT_FACTORY_SHUTDOWN("remote.remoteObjectFactoryShutdown"),
	REMOTE_REMOTE_OBJECT_FACTORY_STARTED("remote.remoteObjectFactoryStarted"),
	REMOTE_UNABLE_TO_CONNECT_TO_SPAWNED_JVM_EXCEPTION("remote.unableToConnectToSpawnedJvm.exception"),
	REMOTE_UNABLE_TO_CONNECT_TO_SPAWNED_JVM_TIMEOUT("remote.unableToConnectToSpawnedJvm.timeout"),
	SIGNAL_FATAL_SIGNAL("signal.fatalSignal"),
	SIGNAL_NONFATAL_SIGNAL("signal.nonfatalSignal"),
	/**
	 * Some strings contain several dots, as here. parseKey compares the whole string, so the dots
	 * carry no structure and partial matches such as "signal.reloading" find nothing.
	 */
	SIGNAL_RELOADING_LOG4J_LOCATED_RESOURCES("signal.reloading.log4j.locatedResources"),
	SIGNAL_RELOADING_LOG4J_NO_RESOURCES("signal.reloading.log4j.noResources"),
	SIGNAL_RELOADING_LOG4J_NO_USABLE_RESOURCE("signal.reloading.log4j.noUsableResource"),
	SIGNAL_RELOADING_LOG4J_RELOADING_FROM_RESOURCES("signal.reloading.log4j.reloadingFromResources"),
	SUBSTITUTION_PATTERN_INVALID_VARIABLES("substitutionPattern.invalidVariables"),
	SUBSTITUTION_PATTERN_REQUIRED_VARIABLES_NOT_FOUND("substitutionPattern.requiredVariablesNotFound"),
	SUBSTITUTION_PATTERN_VARIABLE_END_TOKEN("substitutionPattern.variableEndToken"),
	SUBSTITUTION_PATTERN_VARIABLE_START_TOKEN("substitutionPattern.variableStartToken"),
	UTIL_CACHE_BEGIN_SCAVENGE("util.cache.beginScavenge"),
	UTIL_CACHE_END_SCAVENGE("util.cache.endScavenge"),
	UTIL_CACHE_JMX_START_EXCEPTION("util.cache.jmx.startException"),
	UTIL_CACHE_JMX_STARTING("util.cache.jmx.starting"),
	UTIL_CACHE_SCAVENGE_COUNT("util.cache.scavengeCount"),
	UTIL_CONFIG_EXCEPTION_LOADING_FILE("util.config.exceptionLoadingFile"),
	UTIL_CONFIG_EXCEPTION_LOADING_PROPERTY("util.config.exceptionLoadingProperty"),
	UTIL_CONFIG_PROPERTY_IS_NULL("util.config.propertyIsNull"),
	UTIL_FAULT_BAD_SPEC("util.fault.badSpec"),
	UTIL_FAULT_BAD_SPEC_METHOD("util.fault.badSpecMethod"),
	UTIL_FAULT_CLASS_NOT_FOUND("util.fault.classNotFound"),
	UTIL_FAULT_CLASS_NOT_SUBCLASS("util.fault.classNotSubclass"),
	UTIL_FAULT_ERROR_INITIALIZING("util.fault.errorInitializing"),
	UTIL_FAULT_FACTORY_INSTANTIATION_ERROR("util.fault.factoryInstantiationError"),
	UTIL_FAULT_FACTORY_NOT_INSTANCE("util.fault.factoryNotInstance"),
	UTIL_FAULT_FACTORY_OBJECT_INSTANTIATION_ERROR("util.fault.factoryObjectInstantiationError"),
	UTIL_FAULT_INITIALIZED("util.fault.initialized"),
	UTIL_FAULT_INJECTING_CLASS("util.fault.injectingClass"),
	UTIL_FAULT_INJECTING_FACTORY_CLASS("util.fault.injectingFactoryClass"),
	UTIL_FAULT_KEY_LOOKUP("util.fault.keyLookup"),
	UTIL_FAULT_MAP_NOT_FOUND("util.fault.mapNotFound"),
	UTIL_LOCAL_HOST_ADDRESSES("util.localHostAddresses"),
	UTIL_NULL_ADAPTEE("util.nullAdaptee"),
	UTIL_UNKNOWN_HOST("util.unknownHost"),
	WS_ERROR_WSDL_BUILDER_FACTORY_UNABLE_TO_CREATE_WSDL_BUILDER("ws.error.wsdlBuilderFactory.unableToCreateWsdlBuilder"),
	/**
	 * The semicolon ends the constant list. Java requires the constants to come before the
	 * constructor and fields below.
	 */
	XML_RESOLVER_NO_SUCH_RESOURCE("xml.resolver.noSuchResource");

	/**
	 * An enum constructor is implicitly private. It runs once for each constant, in declaration
	 * order, during class initialization, so no other code can create keys with other strings.
	 */
	MsgKey(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * The field is final and set only by the constructor, so each constant's string is fixed for
	 * the life of the class and can be read from any thread without locking.
	 */
	private final String propertyName;

	/**
	 * Implements MessageKey by exposing the bundle key string. For example, EXECUTION_JVM_RESULT
	 * returns "execution.jvmResult".
	 */
	@Override
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Delegates entirely to MessageBundle, passing this constant rather than the raw string so
	 * that the bundle layer gets the full key object. params may be empty when the message takes
	 * no arguments. How they are formatted depends on MessageBundle.
	 */
	@Override
	public String localize(Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Parses a message key enum name from a name that would be found in its
	 * property file.
	 * 
	 * @param propertyName the property name to look up
	 * @return The enum value.
	 * @throws IllegalArgumentException
	 *           if no value is found for the given name.
	 */
	public static MsgKey parseKey(String propertyName) {
		// values() returns a fresh copy of the constant array on each call. The scan is linear
		// with no cached map, so its cost grows with the number of constants. A match stops the
		// loop at the first constant in declaration order.
		for (MsgKey testKey : MsgKey.values()) {
			// equals is called on the constant's own non-null field, so a null argument throws no
			// NullPointerException here. It simply matches nothing and reaches the exception
			// below. The match is exact and case-sensitive: "execution.jvmResult" yields
			// EXECUTION_JVM_RESULT, but "execution.JvmResult" matches nothing.
			if (testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}
		
		// Reached only when no constant matches. The message carries the enum's fully qualified
		// class name and the input as given, which appears as "null" when the argument was null.
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
	}
}
