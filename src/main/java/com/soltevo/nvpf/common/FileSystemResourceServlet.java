package com.soltevo.nvpf.common;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.util.resource.Resource;

/**
 * A {@link DefaultServlet} subclass with the same behavior as the superclass
 * except that {#getResource(String)} resolve file system paths relative to the
 * current servlet path.
 */

public class FileSystemResourceServlet extends DefaultServlet {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the servlet path for the current request thread only; getResource reads it to strip
	 * the prefix, so it must be set before the superclass resolves any resource.
	 */
	private transient ThreadLocal<String> servletPath = new ThreadLocal<>();

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		servletPath.set(request.getServletPath());
		super.doGet(request, response);
		// Cleared after the request so a later call on this thread outside doGet fails fast
		// instead of using a stale path.
		servletPath.set(null);
	}

	@Override
	public Resource getResource(String pathInContext) {
		if (servletPath.get() == null)
			throw new IllegalStateException();
		// Strips the servlet path prefix, e.g. servlet path "/ui" and path "/ui/app.js" resolve as
		// "/app.js".
		return super.getResource(pathInContext.substring(servletPath.get()
				.length()));
	}

}
