package com.soltevo.nvpf.container.vsphere;

import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses NVPF descriptors (a sub-plugin's nvpfDescriptor.xml, the container's extensions.xml)
 * into DOM documents for validation, transformation and unmarshalling.
 */
@Component
public class NvpfDescriptorParser {

	/**
	 * A new builder is made for every call, since a DocumentBuilder is not thread-safe and this
	 * bean is shared.
	 *
	 * @throws SAXException if the input is not well-formed XML
	 * @throws IOException if the input cannot be read
	 */
	public Document parse(InputSource inputSource) throws SAXException, IOException {
		// A new factory per call as well, so no parser configuration is shared between calls.
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// Required: the descriptor elements are namespaced, and both the XPath queries with the
		// "nvpf" prefix and the JAXB unmarshalling match on namespace.
		documentBuilderFactory.setNamespaceAware(true);
		try {
			// Sub-plugins serve their own descriptor, so no external DTDs or entities are loaded and
			// entity expansion is limited.
			documentBuilderFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			// This feature name is parser-specific. A parser that rejects it fails with
			// ParserConfigurationException, which surfaces below as IllegalStateException.
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return documentBuilderFactory.newDocumentBuilder().parse(inputSource);
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
