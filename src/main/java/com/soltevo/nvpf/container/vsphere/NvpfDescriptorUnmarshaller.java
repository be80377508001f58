package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.xml.SimpleNamespaceContext;
import com.soltevo.nvpf.descriptor.NvpfDescriptor;
import com.soltevo.nvpf.descriptor.VSpherePrivilegeGroup;
import com.soltevo.nvpf.descriptor.VSpherePrivilegeType;
import com.soltevo.nvpf.descriptor.VSphereTaskType;
import com.soltevo.nvpf.subplugin.tools.descriptor.NVPFDescriptorValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Prototype scope: each instance holds one descriptor, so fetch a new bean per document.
 */
@Component("nvpfDescriptorUnmarshaller")
@Scope(value = "prototype")
/**
 * Gets pertinent info from a NVPF descriptor.
 * <p>
 * While it might be better to get the NvpfDescriptor object itself, we can't because that class is generated from the
 * xsd.  Extra stuff can't be added there.
 */
public class NvpfDescriptorUnmarshaller {
	
	@Autowired
	private NVPFDescriptorValidator nvpfDescriptorValidator;
	@Autowired
	@Qualifier("vSphereExtension")
	private ObjectFactory<VSphereExtension> vSphereExtensionFactory;
	private Document nvpfDescriptorDocument;
	private NvpfDescriptor nvpfDescriptor;
	
	/**
	 * WARNING: Make sure the spring dependencies are injected before this is used, and invoke {@link #init(Document) init(Document)}!
	 */
	private NvpfDescriptorUnmarshaller() {
	}
	
	/**
	 * Validation runs before unmarshalling. Any failure is rethrown unchecked, and on a validation
	 * failure the descriptor is left unset.
	 */
	public void init(Document document) {
		try {
			nvpfDescriptorValidator.validate(document);
			setNVPFDescriptorDocument(document);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
		
	public List<NvpfDescriptor.Name> getNames() {
		return nvpfDescriptor.getName();
	}

	public String getVersion() {
		return nvpfDescriptor.getVersion();
	}
	
	public Document getDescriptor() {
		return nvpfDescriptorDocument;
	}
	
    public List<VSphereExtension> getExtensions() {
        try {
            // Re-evaluated on every call, so each call returns new VSphereExtension objects.
            XPath xpath = XPathFactory.newInstance().newXPath();
            xpath.setNamespaceContext(new SimpleNamespaceContext().withBinding("nvpf",
                    "http://www.soltevo.com/nvpf/descriptor"));
            // "extension" has no prefix, so it matches only an element in no namespace beneath the
            // namespaced parents.
            NodeList nodes = (NodeList) xpath.evaluate("/nvpf:nvpfDescriptor/nvpf:vSphereExtensions/extension",
                    nvpfDescriptorDocument, XPathConstants.NODESET);
            List<VSphereExtension> extensions = new ArrayList<VSphereExtension>(nodes.getLength());
            for (int i = 0; i < nodes.getLength(); i++) {
            	// Each object from the factory is initialised with exactly one matched node.
            	VSphereExtension vSphereExtension = vSphereExtensionFactory.getObject();
            	vSphereExtension.init((Element) nodes.item(i));
                extensions.add(vSphereExtension);
            }
            return extensions;
        } catch (XPathExpressionException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * If multiple extension URLs are prefixes of the uri, then this chooses the longest URL, since that is more
     * likely to be a more specific match.
     * 
     * @param uri of request that needs to be routed.
     * @return extension to route to, or null if none matches.
     */
    public VSphereExtension getExtensionForUri(String uri) {
        // Only a strictly longer match replaces the current one, so on equal lengths the first
        // extension wins and an empty URL never matches. E.g. uri "/a/b/c" with URLs "/a" and
        // "/a/b" picks "/a/b".
        VSphereExtension extensionForUri = null;
        int maxUrlLength = 0;
        for (VSphereExtension extension : getExtensions()) {
            String extensionURL = extension.getRawURLString();
            if (uri.startsWith(extensionURL) && maxUrlLength < extensionURL.length()) {
                extensionForUri = extension;
                maxUrlLength = extensionURL.length();
            }
        }
        return extensionForUri;
    }

	public List<VSphereTaskType> getTaskTypes() {
		// A missing optional section gives an empty list rather than null.
		if (nvpfDescriptor.getVSphereTaskTypes() == null) {
			return Collections.emptyList();
		}
		return nvpfDescriptor.getVSphereTaskTypes().getTaskType();
	}
	
	public List<VSpherePrivilegeType> getPrivilegeTypes() {
		if (nvpfDescriptor.getVSpherePrivilegeTypes() == null) {
			return Collections.emptyList();
		}
		return nvpfDescriptor.getVSpherePrivilegeTypes().getPrivilegeType();
	}
	
	public List<VSpherePrivilegeGroup> getPrivilegeGroups() {
		// Privilege groups sit inside the privilege types element, so that element's absence means
		// no groups.
		if (nvpfDescriptor.getVSpherePrivilegeTypes() == null) {
			return Collections.emptyList();
		}
		return nvpfDescriptor.getVSpherePrivilegeTypes().getPrivilegeGroup();
	}
	
	/**
	 * The document is stored before unmarshalling, so a JAXB failure leaves the document set but
	 * the descriptor unchanged.
	 */
	void setNVPFDescriptorDocument(Document nvpfDescriptorDocument) {
		this.nvpfDescriptorDocument = nvpfDescriptorDocument;
		try {
			// The context path is the package of the generated ObjectFactory, so it covers all
			// generated descriptor classes.
			JAXBContext jaxbContext = JAXBContext.newInstance(
					com.soltevo.nvpf.descriptor.ObjectFactory.class.getPackage().getName());
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			nvpfDescriptor = (NvpfDescriptor) unmarshaller.unmarshal(this.nvpfDescriptorDocument);
		} catch (JAXBException e) {
			throw new RuntimeException(e);
		}

	}
	
}
