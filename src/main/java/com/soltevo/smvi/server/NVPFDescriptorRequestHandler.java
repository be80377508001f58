/*
 * Serves a descriptor XML document over HTTP GET. It parses the classpath resource
 * nvpfDescriptor.xml, sets the top-level element's version attribute to a localized product
 * version, and prefixes each task type resource label with a configured brand name. It then writes
 * the modified document to the response. The file is parsed anew for every request, so the edits
 * don't pile up across requests. Non-GET requests get an error status instead.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.xml.SimpleNamespaceContext;
import com.soltevo.smvi.CommonMsgKey;
import com.soltevo.smvi.common.CommonConstants;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.HttpRequestHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class NVPFDescriptorRequestHandler implements HttpRequestHandler {
	private static final NALogger LOGGER = NALogger.getLogger();
	
	@Autowired
	private ConfigBundle configBundle;
	
	/**
	 * Config property brand.name; its lookup falls back to the default given here when the bundle
	 * has no value.
	 */
	private static final ConfigProperty<String> BRAND = ConfigProperty.stringProperty("brand.name", "NetApp");

	@Override
	public void handleRequest(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException, IOException {
		// Non-GET requests are rejected. A protocol string ending in 1.1 gets 405, and anything
		// else, such as HTTP/1.0, gets 400.
		if (!req.getMethod().equals("GET")) {
			final String protocol = req.getProtocol();
			if (protocol.endsWith("1.1")) {
				resp.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "HTTP method not supported");
			} else {
				resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "HTTP method not supported");
			}
			return;
		}
		
		// Read from the classpath root; a missing resource gives null, which DocumentBuilder.parse
		// rejects with IllegalArgumentException rather than a ServletException.
		final InputStream xmlInputStream = this.getClass().getResourceAsStream("/nvpfDescriptor.xml");
		
		try {
			// load the descriptor
			final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is required for the nvpf-prefixed XPath below to match the
			// namespaced elements.
			documentBuilderFactory.setNamespaceAware(true);
			// External general and parameter entities are switched off so parsing the descriptor
			// can't pull in outside content.
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final Document descriptorDocument = documentBuilderFactory.newDocumentBuilder().parse(xmlInputStream);
			
			// update version dynamically
			final Element topLevelElement = descriptorDocument.getDocumentElement();
			// Replaces any version attribute already present in the file.
			topLevelElement.setAttribute("version", createVersionString());
			
			// update task type label(s) dynamically
			final XPath xpath = XPathFactory.newInstance().newXPath();
			// The prefix used in the expression must be bound to the namespace URI the document
			// uses, or no labels match.
			xpath.setNamespaceContext(new SimpleNamespaceContext().withBinding("nvpf", "http://www.soltevo.com/nvpf/descriptor"));
			// Matches label elements under resource elements of any taskType, at any depth.
			final NodeList taskTypeLabelNodes = (NodeList) xpath.evaluate("//nvpf:taskType/nvpf:resource/nvpf:label", descriptorDocument, XPathConstants.NODESET);
			final String brand = BRAND.lookup(configBundle);
			for (int i = 0; i < taskTypeLabelNodes.getLength(); i++) {
				final Node labelNode = taskTypeLabelNodes.item(i);
				final String labelText = labelNode.getTextContent().trim();
				// Trims the label and prepends the brand with one space, so with brand B the label
				// " Task " becomes "B Task".
				labelNode.setTextContent(String.format("%s %s", brand, labelText));
			}
			
			// emit the descriptor
			final DOMSource domSource = new DOMSource(descriptorDocument);
			// Writing to the response stream commits the response, so every document edit above
			// must already be done.
			final StreamResult outputTarget = new StreamResult(resp.getOutputStream());
			// A transformer made without a stylesheet is an identity copy, so the DOM is
			// serialized to the response as it stands.
			TransformerFactory.newInstance().newTransformer().transform(domSource, outputTarget);
			resp.getOutputStream().flush();
		} catch (final SAXException e) {
			// Checked parse, parser configuration, transform and XPath failures are all rethrown
			// as ServletException for the container to handle.
			throw new ServletException(e);
		} catch (final ParserConfigurationException e) {
			throw new ServletException(e);
		} catch (final TransformerException e) {
			throw new ServletException(e);
		} catch (final XPathExpressionException e) {
			throw new ServletException(e);
		}
	}
	
	/**
	 * Formats the configured build version through the PRODUCT_VERSION message, so the attribute
	 * holds that localized message text rather than the bare build version.
	 */
	private String createVersionString() {
		final String buildVersion = CommonConstants.BUILD_VERSION.lookup(configBundle);
		return MessageBundle.localizeMessage(CommonMsgKey.PRODUCT_VERSION, buildVersion);
	}
}
