/*
 * Returns the latest page for the current vSphere session by reading the session ID from
 * VSphereTools and passing it to the subplugin page service. The qualifier ties that service to
 * the bean named subpluginPageService.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.subplugin.tools.page.SubpluginPageService;
import com.soltevo.smvi.client.remoteservice.SmviPageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class SmviPageServiceImpl implements SmviPageService {

	private static final NALogger logger = NALogger.getLogger();
	@Autowired
	@Qualifier("subpluginPageService")
	private SubpluginPageService subpluginPageService;
	@Autowired
	private VSphereTools vSphereTools;

	@Override
	public String getLatestPage() {
		String sessionId = vSphereTools.getVSphereSessionId();
		logger.internal("SmviPageServiceImpl::getLatestPage");
		return subpluginPageService.getLatestPage(sessionId);
	}

}
