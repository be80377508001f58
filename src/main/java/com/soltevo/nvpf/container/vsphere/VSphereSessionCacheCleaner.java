/*
 * When run, purges inactive vSphere sessions from the session manager's cache and logs before and
 * after; when and how often it runs is up to the caller.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.logging.NALogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VSphereSessionCacheCleaner implements Runnable {

	private final static NALogger logger = NALogger.getLogger();

	@Autowired
	private VSphereSessionManager vSphereSessionManager;

	@Override
	public void run() {
		logger.internal("Running vSphere session cache cleaner...");
		vSphereSessionManager.purgeInactiveSessions();
		logger.internal("Finished vSphere session cache cleaner.");
	}
}
