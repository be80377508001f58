package com.soltevo.nvpf.container.vsphere;

import com.soltevo.nvpf.container.NvpfConfigBundle;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.text.StrSubstitutor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class looks for any variables in the form <pre>${var}</pre> and replaces it with the value from
 * {@link NvpfConfigBundle#getProperty(String)}
 */
@Component("propertyReplacementTransformer")
public class PropertyReplacementTransformer implements DescriptorTransformer {

	@Autowired
	private NvpfConfigBundle configBundle;

	/**
	 * Changes the given document in place and returns that same object.
	 */
	@Override
	public Document transform(Document input, String contextPath) {
		// Built on each call, so property changes show up in the next transform. Variables with no
		// matching property are left as written.
		StrSubstitutor st = new StrSubstitutor(getProperties());
		replaceProperties(st, input);
		return input;
	}

	/**
	 * Get all properties in the config bundle
	 * @return map of properties
	 */
	private Map<Object, Object> getProperties() {
		// stringPropertyNames also covers default properties, so those are included.
		Map<Object, Object> properties = new HashMap<Object, Object>();
		for (String name : configBundle.getProperties().stringPropertyNames()) {
			properties.put(name, configBundle.getProperty(name));
		}
		return properties;
	}

	/**
	 * Recurse into every child node in the document and replace each instance of ${var} with the value in the config bundle
	 * @param st
	 * @param node
	 */
	private void replaceProperties(StrSubstitutor st, Node node) {
		// CDATA sections and comments have other node types and are not replaced.
		if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.ATTRIBUTE_NODE) {
			node.setNodeValue(st.replace(node.getNodeValue()));
		}
		// Attributes are not child nodes, so they are handled here. Non-element nodes return null.
		NamedNodeMap attributes = node.getAttributes();
		if (attributes != null) {
			for (int i = 0; i < attributes.getLength(); i++) {
				Node attribute = attributes.item(i);
				attribute.setNodeValue(st.replace(attribute.getNodeValue()));
			}
		}
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			replaceProperties(st, node.getChildNodes().item(i));
		}
	}
}
