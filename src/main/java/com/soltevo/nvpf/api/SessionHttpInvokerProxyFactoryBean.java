package com.soltevo.nvpf.api;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Http invoker proxy factory bean that appends session info in the request URL
 */
public class SessionHttpInvokerProxyFactoryBean extends HttpInvokerProxyFactoryBean {
    private static final NALogger logger = NALogger.getLogger();

    @Autowired
	NvpfVSphereSessionHolder sessionHolder;

    /**
     * append session id and service url in query string
     */
	@Override
	public String getServiceUrl() {
		// Every proxied call is built from the current session, so the query string follows
		// whichever session the holder holds at call time.
		String defaultURL = super.getServiceUrl();
		StringBuilder urlBuilder = new StringBuilder(defaultURL);
		urlBuilder.append("?");
		urlBuilder.append("sessionId=");
		// Neither value is URL-encoded; any characters reserved in a query string are passed as
		// they are.
		urlBuilder.append(sessionHolder.getSession().getSessionID());
		urlBuilder.append("&serviceUrl=");
		urlBuilder.append(sessionHolder.getSession().getServiceURL());
        // Only the base URL is logged, so the session ID added to the query string stays out of
        // the log.
        logger.internal("Proxied RMI request URL to backend is: " + defaultURL);
		return urlBuilder.toString();
	}

}
