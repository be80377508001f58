package com.soltevo.smvi.server;

import com.google.gwt.user.server.rpc.RPCServletUtils;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.smvi.nvpf.logging.MsgKey;
import com.soltevo.smvi.service.ServiceClient;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.http.HttpURI;
import org.eclipse.jetty.servlets.ProxyServlet;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.util.Assert;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SMVIServerProxyServlet extends ProxyServlet
{
	/** Shared logger instance */
	private static final NALogger logger = NALogger.getLogger();
	/** URL prefix that denotes requests to be forwarded to SMVI Server */
	private String prefix;
	/**
	 * Holds the current request for the duration of service() only; it is cleared in the finally
	 * block so pooled threads do not keep it.
	 */
	private ThreadLocal<HttpServletRequest> httpServletRequestThreadLocal = new ThreadLocal<HttpServletRequest>();
	/** SMVI Server properties, looked up from the web application context in {@link #init(ServletConfig)}. */
	private SmviServerProperties smviServerProperties;

	/**
	 * {@inheritDoc}
	 * 
	 * This implementation also initializes {@link #prefix}
	 */
	@Override
	public void init(ServletConfig servletConfig) throws ServletException
	{
		super.init(servletConfig);
		// Requests must arrive under context path plus the "prefix" init parameter; proxyHttpURI
		// strips exactly this string.
		prefix = servletConfig.getServletContext().getContextPath()
				+ servletConfig.getInitParameter("prefix");
        WebApplicationContext applicationContext = WebApplicationContextUtils.getWebApplicationContext(servletConfig.getServletContext()); 
        this.smviServerProperties = BeanFactoryUtils.beanOfType(applicationContext, SmviServerProperties.class);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * This implementation also catches any exception during request handling.
	 * Any such exception is logged with full stack trace into the log and a localized version of the exception message
	 * is written as the response. 
	 */
	@Override
	public void service(ServletRequest request, ServletResponse response)
			throws ServletException, IOException
	{
		httpServletRequestThreadLocal.set((HttpServletRequest) request);

		try
		{
			// Any Throwable, including Errors, is turned into a 500 response with a localized
			// message rather than propagating to the container.
			super.service(request, response);
		}
		catch (Throwable t)
		{
			try
			{
				logger.internal("Error invoking SMVI Server", t);
				response.setContentType("text/plain");
				if (response instanceof HttpServletResponse)
					((HttpServletResponse) response).setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				// Fails if the response is already committed or its output stream was taken; that
				// IOException falls to the handler below.
				response.getWriter().write(MessageBundle.localizeMessage(MsgKey.SMVI_SERVER_OPERATION_ERROR, new Object[] { t.getLocalizedMessage() }));
			}
			catch (IOException e)
			{
				logger.internal("Error writing response", e);
				// Casts to HttpServletResponse without the check used above, so a non-HTTP
				// response would throw here.
				RPCServletUtils.writeResponseForUnexpectedFailure(getServletConfig().getServletContext(), (HttpServletResponse)response, e);
			}
		}
		finally
		{
			httpServletRequestThreadLocal.remove();
		}
	}

	@Override
	protected HttpURI proxyHttpURI(String scheme, String serverName,
			int serverPort, String uri) throws MalformedURLException
	{
		// The serverName, serverPort, uri parameters are the URL of our servlet

		Assert.isTrue(uri.startsWith(prefix));

		// Read on every request, so a changed host takes effect without restarting the servlet.
		String destinationHost = smviServerProperties.getHost();
		Assert.isTrue(!StringUtils.isBlank(destinationHost));

		// The destination port is fixed; only host and scheme vary.
		int destinationPort = ServiceClient.PORT;

		// For prefix "/ctx/smvi" and uri "/ctx/smvi/api/x", this leaves "/api/x".
		String destinationURI = uri.substring(prefix.length());
		
		// The same scheme is reused, so an https request is forwarded over https to port 8043.
		String destinationScheme = scheme; // use whatever the requester (NVPF Plugin) is using
		
		return new HttpURI(destinationScheme + "://" + destinationHost + ":" + destinationPort + destinationURI);
	}
}
