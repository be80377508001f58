package com.soltevo.common.platform;

/** The owner, group and access controls that describe the permissions of a file. */
public interface FileSecurityDescriptor {
	/** One permission entry of a file, placed in the file's ACL where the platform has ACLs. */
	interface AccessControl {
	}
}
