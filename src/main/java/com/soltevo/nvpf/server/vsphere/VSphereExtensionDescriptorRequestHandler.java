/*
 * Serves a generated vSphere extension descriptor as indented XML over HTTP GET. After Spring
 * injects the builder and the server state, init prepares one Transformer, and handleRequest
 * reuses it for every request. A request first passes a method check and then a server-running
 * check. Only then is the DOM built by VSphereExtensionDescriptorBuilder; it is serialized once
 * into memory for the log and again onto the response writer.
 */
package com.soltevo.nvpf.server.vsphere;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.ServerState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.annotation.PostConstruct;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.HttpRequestHandler;
import org.w3c.dom.Document;

public class VSphereExtensionDescriptorRequestHandler implements HttpRequestHandler {

	private static final NALogger logger = NALogger.getLogger();

	@Autowired
	private VSphereExtensionDescriptorBuilder vSphereExtensionDescriptorBuilder;

	@Autowired
	private ServerState serverState;

	private Transformer transformer;

	/**
	 * Runs once after injection, so the Transformer exists before any request arrives.
	 * Configuration failures become RuntimeExceptions, which make bean creation fail. The
	 * indent-amount key is an Apache Xalan output property; together with INDENT=yes it gives four
	 * spaces per nesting level.
	 */
	@PostConstruct
	void init() {
		try {
			transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount", "4");
		} catch (TransformerConfigurationException e) {
			throw new RuntimeException(e);
		} catch (TransformerFactoryConfigurationError e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleRequest(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// Only allow in GET method
		if (!req.getMethod().equals("GET")) {
			// Answers 405 to HTTP/1.1 clients and 400 to any other protocol string, the same split
			// javax.servlet.http.HttpServlet uses for unsupported methods.
			final String protocol = req.getProtocol();
			if (protocol.endsWith("1.1")) {
				resp.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED,
						"HTTP method not supported");
			} else {
				resp.sendError(HttpServletResponse.SC_BAD_REQUEST,
						"HTTP method not supported");
			}
			return;
		}
		// Returns 503 without building anything while ServerState does not report the server as
		// running.
		if (!serverState.isRunning()) {
			logger.internal(
					"VSphereExtensionDescriptorRequestHandler: nvpfServer not started. Returning %s",
					HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			resp.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			return;
		}
		logger.internal("VSphereExtensionDescriptorRequestHandler: nvpfServer started ... building document");
		try {
			final Document extensionXMLDocument = vSphereExtensionDescriptorBuilder.buildExtensionXMLDocument();
			final ByteArrayOutputStream extensionXMLOutputStream = new ByteArrayOutputStream();
			// The document is serialized twice: this in-memory copy only feeds the log line, and
			// the second transform writes the response body.
			transformer.transform(new DOMSource(extensionXMLDocument), new StreamResult(extensionXMLOutputStream));
			extensionXMLOutputStream.flush();
			logger.internal("vSphere Extension XML:%n%s", extensionXMLOutputStream.toString());
			transformer.transform(new DOMSource(extensionXMLDocument), new StreamResult(resp.getWriter()));
		} catch (final TransformerException e) {
			throw new RuntimeException(e);
		}
	}

}
