package com.soltevo.common.platform;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.Collection;

/**
 * Abstract representation of an operating system and the operations that can be performed on it.
 */
public abstract class OperatingSystem {
	/** Local handle to {@link NALogger} */
	private static NALogger logger = NALogger.getLogger();
	
	/** Maximum number of bytes transferred per call in {@link OperatingSystem#copyFileUsingChannels(File, File)}. */ 
	private static final long MAX_BYTES_TO_COPY_PER_TRANSFER_CALL = (long) Math.pow(2, 29);

	/* **************************************************************
	 * Instance Variables
	 * **************************************************************/
	/** Platform string for this instance of Operating System */
	protected String platform;
	
	/** Reference to the platform configuration bundle instance.  Useful for looking up platform configuration items */
	protected ConfigBundle platformConfigBundle;
	
	/** Reference to the {@link ProcessNative} implementation */
	private ProcessNative processNative;
	
	/* **************************************************************
	 * Static Methods
	 * **************************************************************/
	/**
	 * Creates an instance of {@link OperatingSystem} for the specific platform.
	 * @return an instance of {@link OperatingSystem} for the specific platform.
	 */
	public static OperatingSystem createInstance() {
		return createInstance(determinePlatform());
	}
	
	/** Creates an instance of {@link OperatingSystem} for the specific platform. */
	public static OperatingSystem createInstance(final String platform) {
		// The loaded class must be named com.soltevo.common.platform.<platform>.OperatingSystemImpl
		// and have a public no-argument constructor. Every reflective failure is collected in ex
		// and rethrown below as a single PlatformException.
		OperatingSystem os = null;
		Exception ex = null;
		try {
			final String className = "com.soltevo.common.platform." + platform + ".OperatingSystemImpl";
			final Class<?> clazz = Class.forName(className);
			os = (OperatingSystem)clazz.getConstructor().newInstance();
			// The platform field is set after construction, so the implementation's constructor
			// still sees it as null.
			os.platform = platform;
		} catch (final ClassNotFoundException e) {
			ex = e;
		} catch (final NoSuchMethodException e) {
			ex = e;
		} catch (final IllegalAccessException e) {
			ex = e;
		} catch (final IllegalArgumentException e) {
			ex = e;
		} catch (final InstantiationException e) {
			ex = e;
		} catch (final InvocationTargetException e) {
			ex = e;
		}
		// Only one of the caught exceptions can be set, and it is kept as the cause so the
		// reflective failure is not lost.
		if(ex != null) {
			throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNSUPPORTED, platform), ex);
		}
		return os;
	}
	
	/**
	 * Looks up the platform configured under "os." followed by the "os.name" system property; if none is
	 * configured, the lower-cased "os.name" is used.
	 * 
	 * @return a string that can be used to identify this specific operating system.
	 */
	protected static String determinePlatform() {
		final String osName = System.getProperty("os.name");
		final ConfigBundle platformConfigBundle = new PlatformConfigBundle();
		final ConfigProperty<String> platformProperty = new ConfigProperty<String>(String.class, "os." + osName);
		// A configured mapping takes precedence. An empty value counts the same as a missing one
		// and falls back to the lower-cased os.name.
		String platform = platformProperty.lookup(platformConfigBundle);
		if(platform == null || platform.length() == 0) {
			// The lower-cased OS name becomes part of a package name, for example "linux" gives
			// com.soltevo.common.platform.linux.
			platform = osName.toLowerCase();
		}
		return platform;
	}

	/* **************************************************************
	 * Instance Methods
	 * **************************************************************/
	/**
	 * @return the platform string for this specific operating system implementation.
	 */
	public String getPlatform() {
		return platform;
	}
	
	/**
	 * @return the name of the operating system brand.  This is the "os.name" system property.
	 */
	public String getPlatformBrand() {
		return System.getProperty("os.name");
	}
	
	/**
	 * @return the basic platform type of this operating system instance, either "windows" or "unix".
	 */
	public String getBasicPlatform() {
		return isWindows() ? "windows" : "unix";
	}
	
	/**
	 * @return true if the underlying operating system instance is a Windows-based operating system.
	 */
	public boolean isWindows() {
		// Windows implementations override this. getBasicPlatform and isUnix both derive from it,
		// so any OS that is not Windows is treated as Unix.
		return false;
	}
	
	/**
	 * @return true if the underlying operating system is Unix based operating system.
	 */
	public boolean isUnix() {
		return !isWindows();
	}
	
	/**
	 * @return the version information of the given java host platform.  This is the "os.version" system
	 * property.
	 */
	public String getVersion() {
		return System.getProperty("os.version");
	}
	
	/**
	 * @return the architecture information of the given java host platform.  This is the "os.arch" system
	 * property.
	 */
	public String getArch() {
		return System.getProperty("os.arch");
	}
	
	/* **************************************************************
	 * Abstract Methods
	 * **************************************************************/
	/**
	 * @return the current process id (pid) for the currently running VM.
	 */
	public abstract Long getPID();
	
	/**
	 * Attempts to kill a given pid.
	 * 
	 * @param pid The PID to kill (must be a valid long type).
	 * @param delay This specifies how many milliseconds to wait in between sending the kill signal and killing the process if it is still alive.
	 * 			can be used to give a process the chance to shutdown gracefully.
	 */
	public abstract void kill(long pid, int delay);
	
	/**
	 * @param pid The PID of the process to check (this must be a valid long type).
	 * @return true if the given process is running, false otherwise.  Please note in the case of unix, this is based on having
	 * the privledges to view the directory of the process in /proc.
	 */
	public abstract boolean isProcessRunning(Long pid);
	
	/**
	 * @return true if the current user has administrator/super user rights, false otherwise.
	 */
	public abstract boolean isUserPrivileged();
	
	/**
	 * @return the name of the system environment variable used to determine
	 * java.library.path
	 */
	public abstract String getLibraryEnvironmentName();
	
	/**
	 * Creates an instance of {@link DeviceAnalyzer} this is useful in determining what devices correspond to partition
	 * numbers on this specific platform in order to produce mappings indicating mounts to devices.
	 * 
	 * @return an instance of {@link DeviceAnalyzer} this is useful in determining what devices correspond to partition
	 * numbers on this specific platform in order to produce mappings indicating mounts to devices.
	 */
	public abstract DeviceAnalyzer createDeviceAnalyzer();
	
	/**
	 * @return the user application directory for the user that is running the
 	 * executed application.
	 */
	public abstract File getUserApplicationDirectory();
	
	/**
	 * Finds the given user for the specified username.
	 * @param username The username of the user to find.
	 * @return The user with the specified username.
	 */
	public abstract User getUserFromUsername(String username);
	
	/**
	 * Finds the given group for the specified groupname.
	 * @param groupname The name of the group to find.
	 * @return The {@link Group} with the given name.
	 */
	public abstract Group getGroupFromGroupname(String groupname);
	
	/** 
	 * Changes the permissions of the specified file to the permissions detailed in the given file security descriptor.
	 * The underlying components that implement this method throw their own runtime security exception when the method
	 * is prevented by the OS and/or the user's security level.   Most uses on Unix/Linux require that the program is 
	 * running as root, superuser, or with an sudo proxy.
	 *
	 * @param f The path of the file to be changed.
	 * @param securityDescriptor The security description of the permissions that the file should contain.
	 */
	public abstract void changeFileSecurity(File f, FileSecurityDescriptor securityDescriptor);
	
	/** 
	 * Changes the owner or group of a file.
	 * 
	 * @param f The file to change ownership of
	 * @param owner The new owner information of f
	 * 
	 * @see #copyFile(File, File)
	 * @see #createFileSecurityDescriptor(User, Group, AccessControl...)
	 */
	public abstract void changeOwner(final File f, final FileOwner owner);
	
	/**
	 * @param owner The owner of the file.
	 * @param group The group associated with the file.
	 * @param accessControls One or more access controls describing permissions to the file.  If ACL's are applicable
	 * this list of access controls will be placed in the underlying ACL.
	 * 
	 * @return a file security descriptor to manage file permissions.
	 */
	public abstract FileSecurityDescriptor createFileSecurityDescriptor(final User owner, final Group group,
		final FileSecurityDescriptor.AccessControl... accessControls);
	
	/**
	 * @return A list of {@link FileSystemMount} objects representing the currently mounted filesystem devices on this machine for local filesystems.
	 */
	public abstract Collection<FileSystemMount> getMountedFilesystems();
	
	/**
	 * @return The unique (running) UUID of this machine.
	 */
	public abstract String getBiosUuid();
	
	/**
	 * @return a {@link File} handle to the user's home directory.  This is equal to the system property:
	 * {@code user.home}
	 */
	public final File getUserHomeDir() {
		return new File(System.getProperty("user.home"));
	}
	
	/**
	 * @return the name of the user running this process.  This is equal to the system property:
	 * {@code user.name}
	 */
	public String getUsername() {
		return System.getProperty("user.name");
	}
	
	/**
	 * @return the {@link User} for the current username.
	 */
    public final User getUser()
    {
		return this.getUserFromUsername(getUsername());
    }
	
	/**
	 * Changes the owner of recursively all files (and directories) to the fileOwner argument.  Please note, 
	 * this is a recursive process that could take some time to traverse and set.  Please be sure to test the depth 
	 * of the fileOwner argument before using.
	 * 
	 * @param fileOwner The file and directory (recursively) owner to change too.
	 */
	public void changeOwnerRecursive(final File root, final FileOwner fileOwner) {
		// The root itself is changed first, then its children. Depth is bounded only by the
		// directory tree, so a very deep tree can exhaust the stack.
		changeOwner(root, fileOwner);
		if(root.isDirectory()) {
			final File[] contents = root.listFiles();
			// listFiles returns null on an I/O error or when access is denied. That subtree is
			// then skipped silently instead of failing.
			if(contents == null) { // directory could not be listed
				return;
			}
			for(final File f : contents) {
				if(Files.isSymbolicLink(f.toPath())) {
					continue; // symbolic links below the root are not followed
				}
				changeOwnerRecursive(f, fileOwner); // note, non-tailed recursion
			}
		}
	}
	
	/**
	 * Copies contents of file src to file dest. If dest does not exist, it is created.
	 * FileChannels are used unless disabled by configuration or the source file is empty; if the channel
	 * copy fails it falls back to a buffered stream copy.
	 * 
	 * @param src Source file to copy 
	 * @param dest Destination file to copy to
	 * @throws IOException if either src doesn't exist, or dest cannot be created, or perhaps if there is a permissions problem
	 */
	public void copyFile(File src, File dest) throws IOException {		
		try {
			logger.info(MsgKey.PLATFORM_COPY_FILE_STARTING, src, dest);
			
			// The lookup runs on every copy, so a configuration change takes effect on the next
			// call.
			final boolean channelsDisabled = PlatformConfigBundle.DISABLE_CHANNEL_COPY.lookup(getPlatformConfigBundle());
			
			// Zero-length sources always take the stream path, which keeps the non-zero-length
			// precondition of copyFileUsingChannels.
			if(!channelsDisabled && src.length() != 0) { // empty files are copied with streams
				try {
					copyFileUsingChannels(src, dest);			
				} catch (IOException e) {
					logger.internal("Could not copy using channels", e);
					// The fallback rewrites dest from the start, because FileOutputStream
					// truncates it, so a partial channel copy is overwritten. If the fallback also
					// fails, that failure is the one logged and rethrown.
					copyFileUsingStreams(src, dest);
				}
			} else {
				copyFileUsingStreams(src, dest);
			}
		} catch (IOException e) {
			logger.debug(MsgKey.PLATFORM_COPY_FILE_FAILED, src, dest, e.getLocalizedMessage());
			throw e;
		}
	}
	
	/**
	 * Copies contents of file src to file dest. If dest does not exist, it is created.
	 * 
	 * @param src Source file to copy 
	 * @param dest Destination file to copy to
	 * @throws IOException if either src doesn't exist, or dest cannot be created, or perhaps if there is a permissions problem
	 */
	protected void copyFileUsingChannels(File src, File dest) throws IOException {
		// This only holds with assertions enabled. The loop below simply does nothing when the
		// size is 0.
		assert src.length() != 0;
		
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			logger.internal("Attempting to copy from " + src + " to " + dest + " using channels");
			
			inStream = new FileInputStream(src);
			outStream = new FileOutputStream(dest);
			
			FileChannel inChannel = inStream.getChannel();
			FileChannel outChannel = outStream.getChannel();
			
			// The size is captured once. Bytes appended to src during the copy are not
			// transferred.
			final long size = inChannel.size();
			long remainingBytes = size;
			
			while (remainingBytes > 0) {
				// The position is the number of bytes already copied. Example: with a 1 GiB
				// source, the first call asks for 2^29 bytes at position 0. transferTo may move
				// fewer bytes than asked, so the loop subtracts the actual count. If it keeps
				// returning 0, the loop does not end.
				remainingBytes -= inChannel.transferTo(size - remainingBytes, Math.min(remainingBytes, MAX_BYTES_TO_COPY_PER_TRANSFER_CALL), outChannel);
			}
		}
		finally {
			// If closing inStream throws, outStream is left unclosed.
			if (inStream != null) inStream.close();
			if (outStream != null) outStream.close();
		}
	}
	

	/**	
	 * Copies contents of file src to file dest. If dest does not exist, it is created.
	 * This method uses buffered unoptimized InputStreams and OutputStreams.
	 *
	 * @param src Source file to copy 
	 * @param dest Destination file to copy to
	 * @throws IOException if either src doesn't exist, or dest cannot be created
	 */
	protected void copyFileUsingStreams(final File src, final File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			logger.internal("Attempting to copy from " + src + " to " + dest + " using streams");
			
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(dest));
			// Copies in 4096-byte chunks until read reports end of stream with -1. Only len bytes
			// of each read are written.
			byte[] buf = new byte[4096];
			int len;

			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}
		finally {
			// Same ordering as the channel copy: an exception from in.close skips out.close, and
			// the buffered output would then be left unflushed.
			if (in != null) in.close();
			if (out != null) out.close();
		}
							
	}	
	
	/**
	 * Creates an implementation of {@link MountpointMapper} for this specific platform.
	 * 
	 * @return an implementation of {@link MountpointMapper} for this specific platform.
	 */
	public abstract MountpointMapper createMountpointMapper();
	
	/**
	 * Gets the file security descriptor information, which is an entity that details the way the owner, group and access
	 * controls/access control state is set as a "security descriptor".
	 * 
	 * @param f The file to get the file security descriptor from.
	 * @return The file security description for the specified file.
	 */
	public abstract FileSecurityDescriptor getFileSecurityDescriptor(File f);
	
	/**
	 * @param executeable The file to be tested.
	 * @param user The user to check.
	 * @return whether the given user may execute the given file; always false by default.
	 */
	public boolean canExecute(File executeable, User user) {
		return false;
	}

	/**
	 * Extracts a {@link PartitionTable} instance from a given device.
	 * 
	 * @param device The device to read from.
	 * @return The partition table for the specified device.
	 */
	public abstract PartitionTable readPartitionTable(File device);
	
	/* **************************************************************
	 * Instance Methods
	 * **************************************************************/
	
	/**
	 * @return The instance of {@link ProcessNative} specific to the current instance of {@link OperatingSystem}.
	 */
	protected synchronized ProcessNative getProcessNative() {
		// The whole method is synchronized, so at most one thread attempts the load at a time. A
		// failed load leaves the field null and is retried on the next call.
		if(processNative == null) { // double locking not required since we are synchronized
			try {
				final Class<?> processNativeClass = Class.forName("com.soltevo.common.platform.ProcessNativeImpl");
				// Loading the class may trigger native library loading, which is why
				// UnsatisfiedLinkError is caught along with the reflective exceptions. Other
				// errors propagate.
				processNative = (ProcessNative)processNativeClass.newInstance();
			} catch (UnsatisfiedLinkError e) {
				logger.warn(MsgKey.PLATFORM_PROCESS_UNABLE_TO_LOAD_NATIVE, e, e.getLocalizedMessage());
			} catch (ClassNotFoundException e) {
				logger.warn(MsgKey.PLATFORM_PROCESS_UNABLE_TO_LOAD_NATIVE, e, e.getLocalizedMessage());
			} catch (InstantiationException e) {
				logger.warn(MsgKey.PLATFORM_PROCESS_UNABLE_TO_LOAD_NATIVE, e, e.getLocalizedMessage());
			} catch (IllegalAccessException e) {
				logger.warn(MsgKey.PLATFORM_PROCESS_UNABLE_TO_LOAD_NATIVE, e, e.getLocalizedMessage());
			}
		}
		// The message text returned by logger.error becomes the exception message. Callers get
		// UnsupportedOperationException every time the native implementation is unavailable.
		if(processNative == null) {
			throw new UnsupportedOperationException(logger.error(MsgKey.PLATFORM_PROCESS_METHOD_DEPENDS_ON_NATIVE_LIBRARY));
		}
		return processNative;
	}
	
	/**
	 * @return the platform configuration bundle for this Operating System instance, use this to access all
	 * configuration items that require platform configuration defaults.
	 */
	public synchronized ConfigBundle getPlatformConfigBundle() {
		// Created lazily under the lock, so concurrent callers share one instance. Subclasses may
		// assign the protected field beforehand.
		if(platformConfigBundle == null) {
			platformConfigBundle = new PlatformConfigBundle();
		}
		return platformConfigBundle;
	}
	
	/**
	 * @param file the file to lookup the path for.
	 * @return the canonical path of the file, or the absolute path if the file is not canonicalizable.
	 */
	protected String getFilePath(File file) {
		String path;
		try {
			// Canonicalization can fail with an IOException, in which case the absolute path is
			// used instead.
			path = file.getCanonicalPath();
		} catch (IOException e1) {
			//Just use the absolute path as we may not have a resolvable path this point
			path = file.getAbsolutePath();
		}
		
		return path;
	}
	
	/**
	 * @param username The username to check.
	 * @param groupname The groupname to check.
	 * @return true if the given username is a member of the given groupname, false otherwise.
	 */
	public abstract boolean userInGroup(String username, String groupname);
	 
	/**
	 * Creates an instance of {@link Authenticator} to authenticate users against the operating
	 * system using a particular command or login process on that machine.
	 * 
	 * @param bundle The configuration bundle that configures the {@link Authenticator} instance.
	 * 
	 * @return the {@link Authenticator} for this specific instance of the operating system.
	 */
	public abstract Authenticator createAuthenticator(final ConfigBundle bundle);
	
	/** Reports a system event; does nothing by default. */
	public void systemEvent(LogLevel level, String source, MessageKey key) {
		
	}
	
	/** Reports a system event; does nothing by default. */
	public void systemEvent(LogLevel level, String source, MessageKey key, Throwable t) {
		
	}

	/** Reports a system event; does nothing by default. */
	public void systemEvent(LogLevel level, String source, MessageKey key, Object... params) {
		
	}
	
	/** Reports a system event; does nothing by default. */
	public void systemEvent(LogLevel level, String source, MessageKey key, Throwable t, Object... params) {
		
	}
	
	/**
	 * @return a localized string containing a general description of the underlying operating system.
	 * Typically this includes the operating system name, version and arch.  This information is localized and
	 * designed for human consumption.
	 */
	@Override
	public String toString() {
		// The three values fill the description's placeholders in order: brand, version, arch.
		return MessageBundle.localizeMessage(MsgKey.PLATFORM_DEFAULT_DESCRIPTION, getPlatformBrand(), getVersion(), getArch());
	}
	
	/* **************************************************************
	 * Main Method & Test Code
	 * **************************************************************/
	
	/** Prints platform information, or only the platform/arch library path with {@code -libpath}. */
	public static void main(final String[] args) {
		final OperatingSystem os = OperatingSystem.createInstance();
		
		// Exactly one argument, "-libpath", prints only "<platform><separator><arch>". Any other
		// arguments print the full report.
		if(args.length == 1 && "-libpath".equals(args[0])) {
			System.out.println(os.getPlatform() + File.separator + os.getArch());
		} else {
			System.out.println("Running " + os);
			System.out.println("Platform: " + os.getPlatformBrand() + " (" + os.getPlatform() + ")");
			System.out.println("Version: " + os.getVersion());
			System.out.println("Arch: " + os.getArch());
		}
	}
}
