/*
 * Extends Spring's HTTP invoker exporter so that, before each invocation is dispatched, the
 * session in sessionHolder takes the sessionId, serviceUrl, moref and locale request parameters.
 * The first two are the ones AdminSessionHttpInvokerProxyFactoryBean appends on the calling side.
 */
package com.soltevo.nvpf.api;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;

public class NvpfHttpInvokerServiceExporter extends HttpInvokerServiceExporter {

    private static final NALogger logger = NALogger.getLogger();

    @Autowired
    NvpfVSphereSessionHolder sessionHolder;

    @Override
    public void handleRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        sessionHolder.getSession().setSessionID(request.getParameter("sessionId"));

        sessionHolder.getSession().setServiceURL(request.getParameter("serviceUrl"));
        sessionHolder.getSession().setMoref(request.getParameter("moref"));
        sessionHolder.getSession().setLocale(request.getParameter("locale"));
        logger.internal("Setting the current session ID");
        logger.internal("Setting the current service URL : " + sessionHolder.getSession().getServiceURL());

        // Dispatch comes only after all four fields are set, so the invoked service sees this
        // request's values; a missing parameter is stored as null.
        super.handleRequest(request, response);
    }

}
