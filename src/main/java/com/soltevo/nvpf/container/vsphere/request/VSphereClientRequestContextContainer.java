package com.soltevo.nvpf.container.vsphere.request;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Gives the {@link VSphereClientRequestContext} of the request the current thread is serving.
 * <p>
 * The request is the one Spring binds to the thread (the "requestContextFilter" in front of every
 * sub-plugin, or a DispatcherServlet), so this bean can be shared by all requests.
 */
@Component
public class VSphereClientRequestContextContainer {

	/**
	 * @return the context built from the current request's parameters, or null when the thread
	 *         is not serving an HTTP request
	 */
	public VSphereClientRequestContext get() {
		RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
		// Also taken when no request is bound to the thread, since null fails instanceof; callers
		// then get null.
		if (!(requestAttributes instanceof ServletRequestAttributes)) {
			return null;
		}
		HttpServletRequest request = ((ServletRequestAttributes) requestAttributes).getRequest();
		// Built anew on each call from the current parameters; a missing parameter becomes null in
		// the context.
		return new VSphereClientRequestContext(
				request.getParameter("sessionId"),
				request.getParameter("moref"),
				request.getParameter("locale"));
	}
}
