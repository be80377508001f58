/*
 * Answers the Linux platform questions that plain Java can answer: the process id parsed from the
 * runtime MXBean name, whether a process is alive from the /proc tree, the name of the loader's
 * library path variable, and the home directory as the application directory. Each other operation
 * throws UnsupportedOperationException with the method's own name as its message. These operations
 * cover users and groups, file owners and security descriptors, mounts, partition tables, devices,
 * the BIOS UUID, kill, the privilege check and authenticators. The class keeps no state, so calls
 * need no setup or order.
 */
package com.soltevo.common.platform.linux;

import com.soltevo.common.platform.Authenticator;
import com.soltevo.common.platform.DeviceAnalyzer;
import com.soltevo.common.platform.FileOwner;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.FileSystemMount;
import com.soltevo.common.platform.Group;
import com.soltevo.common.platform.MountpointMapper;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.PartitionTable;
import com.soltevo.common.platform.User;
import com.soltevo.common.util.ConfigBundle;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Collection;

/**
 * The Linux {@link OperatingSystem} that {@link OperatingSystem#createInstance()} loads for the
 * platform "linux". What plain Java answers on Linux is answered; the rest needs native support
 * that this program does not hold and throws {@link UnsupportedOperationException}.
 */
public class OperatingSystemImpl extends OperatingSystem {

	/**
	 * There is no state to set up, because each answer comes from the JVM, from /proc or from a
	 * constant.
	 */
	public OperatingSystemImpl() {
	}

	/** The "pid@host" name of the running VM's runtime. */
	@Override
	public Long getPID() {
		// Takes the text before the first '@': for "12345@host" the split gives ["12345", "host"],
		// and Long.valueOf yields 12345. A leading part that is not a decimal number makes
		// Long.valueOf throw NumberFormatException.
		return Long.valueOf(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);
	}

	@Override
	public void kill(long pid, int delay) {
		// The message is the method name, as with every unsupported operation of this class.
		throw new UnsupportedOperationException("kill");
	}

	/** Whether /proc holds a directory for the process. */
	@Override
	public boolean isProcessRunning(Long pid) {
		// For pid 4242 this checks /proc/4242; isDirectory is false when the path is absent or
		// cannot be read.
		return new File("/proc/" + pid).isDirectory();
	}

	@Override
	public boolean isUserPrivileged() {
		throw new UnsupportedOperationException("isUserPrivileged");
	}

	@Override
	public String getLibraryEnvironmentName() {
		// LD_LIBRARY_PATH is the variable the Linux dynamic loader searches for shared libraries.
		return "LD_LIBRARY_PATH";
	}

	@Override
	public DeviceAnalyzer createDeviceAnalyzer() {
		throw new UnsupportedOperationException("createDeviceAnalyzer");
	}

	/** The user's home directory. */
	@Override
	public File getUserApplicationDirectory() {
		return getUserHomeDir();
	}

	@Override
	public User getUserFromUsername(String username) {
		throw new UnsupportedOperationException("getUserFromUsername");
	}

	@Override
	public Group getGroupFromGroupname(String groupname) {
		throw new UnsupportedOperationException("getGroupFromGroupname");
	}

	@Override
	public void changeFileSecurity(File f, FileSecurityDescriptor securityDescriptor) {
		throw new UnsupportedOperationException("changeFileSecurity");
	}

	@Override
	public void changeOwner(final File f, final FileOwner owner) {
		throw new UnsupportedOperationException("changeOwner");
	}

	@Override
	public FileSecurityDescriptor createFileSecurityDescriptor(final User owner, final Group group,
		final FileSecurityDescriptor.AccessControl... accessControls) {
		throw new UnsupportedOperationException("createFileSecurityDescriptor");
	}

	@Override
	public Collection<FileSystemMount> getMountedFilesystems() {
		throw new UnsupportedOperationException("getMountedFilesystems");
	}

	@Override
	public String getBiosUuid() {
		throw new UnsupportedOperationException("getBiosUuid");
	}

	@Override
	public MountpointMapper createMountpointMapper() {
		throw new UnsupportedOperationException("createMountpointMapper");
	}

	@Override
	public FileSecurityDescriptor getFileSecurityDescriptor(File f) {
		throw new UnsupportedOperationException("getFileSecurityDescriptor");
	}

	@Override
	public PartitionTable readPartitionTable(File device) {
		throw new UnsupportedOperationException("readPartitionTable");
	}

	@Override
	public boolean userInGroup(String username, String groupname) {
		throw new UnsupportedOperationException("userInGroup");
	}

	@Override
	public Authenticator createAuthenticator(final ConfigBundle bundle) {
		throw new UnsupportedOperationException("createAuthenticator");
	}
}
