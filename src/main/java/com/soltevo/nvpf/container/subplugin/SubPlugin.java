/*
 * Models one deployed sub-plugin webapp, identified by its context path. init stores the path,
 * fetches the webapp's nvpfDescriptor.xml by an in-process HTTP GET through Jetty's local
 * connector, parses and validates it, and transforms it for that context path. The result is
 * loaded into a fresh unmarshaller that the other getters read from. init must run before any
 * getter, since the unmarshaller and context path are unset until then; any failure while loading
 * is rethrown as a RuntimeException.
 */
package com.soltevo.nvpf.container.subplugin;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.i18n.LocaleManager;
import com.soltevo.nvpf.container.vsphere.DescriptorTransformer;
import com.soltevo.nvpf.container.vsphere.LocalizedNameResourceCollection;
import com.soltevo.nvpf.container.vsphere.NvpfDescriptorParser;
import com.soltevo.nvpf.container.vsphere.NvpfDescriptorUnmarshaller;
import com.soltevo.nvpf.container.vsphere.VSphereExtension;
import com.soltevo.nvpf.descriptor.NvpfDescriptor;
import com.soltevo.nvpf.descriptor.VSpherePrivilegeGroup;
import com.soltevo.nvpf.descriptor.VSpherePrivilegeType;
import com.soltevo.nvpf.descriptor.VSphereTaskType;
import com.soltevo.nvpf.subplugin.tools.descriptor.NVPFDescriptorValidator;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.testing.HttpTester;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * This class represents a deployed nvpf subplugin. Each SubPlugin gets its own prototype-scoped
 * Spring bean instance, which is set up from the subplugin's NVPF descriptor via init().
 *
 */
@Component("subPlugin")
@Scope("prototype")
public class SubPlugin {

    private static final NALogger logger = NALogger.getLogger();

    @Autowired
    @Qualifier("descriptorTransformer")
    private DescriptorTransformer descriptorTransformer;

    @Autowired
    @Qualifier("jetty.connector.local")
    private LocalConnector localConnector;

    @Autowired
    private NVPFDescriptorValidator nvpfDescriptorValidator;

    @Autowired
    @Qualifier("nvpfDescriptorUnmarshaller")
    private ObjectFactory<NvpfDescriptorUnmarshaller> nvpfDescriptorUnmarshallerFactory;
    /**
     * Obtained from the factory inside init, so each init call gets its own unmarshaller.
     */
    private NvpfDescriptorUnmarshaller nvpfDescriptorUnmarshaller;

    @Autowired
    private NvpfDescriptorParser nvpfDescriptorParser;

    @Autowired
    private LocaleManager localeManager;

    private String contextPath;

    private SubPlugin() {
    }

    public SubPlugin init(String contextPath) {
        // Must be set before loading, because the descriptor request URL and log messages are
        // built from it.
        this.contextPath = contextPath;
        Document transformedDocument = descriptorTransformer.transform(loadRawDescriptor(), contextPath);
        nvpfDescriptorUnmarshaller = nvpfDescriptorUnmarshallerFactory.getObject();
        nvpfDescriptorUnmarshaller.init(transformedDocument);
        return this;
    }

    public String getKey() {
        // Drops the leading slash: a context path of "/backup" gives the key "backup"; before init
        // the path is null and this throws.
        return contextPath.substring(1);
    }

    public List<NvpfDescriptor.Name> getNames() {
        return nvpfDescriptorUnmarshaller.getNames();
    }

    public String getVersion() {
        return nvpfDescriptorUnmarshaller.getVersion();
    }

    public String getLocalizedName() {
        // The descriptor's names are handed to the locale manager wrapped as a localized name
        // resource collection.
        return localeManager.lookupLocalizedResourceStrict(
                new LocalizedNameResourceCollection(getNames()));
    }

    /**
     * The raw document is parsed and validated here, before the transformation in init is applied
     * to it.
     */
    private Document loadRawDescriptor() {

        try {
            logger.internal("Loading NVPF descriptor for SubPlugin %s", contextPath);
            String xmlContent = loadRawDescriptorString();
            logger.internal("Raw NVPF Descriptor for SubPlugin %s:%n%s", contextPath, xmlContent);

            Document document = nvpfDescriptorParser.parse(new InputSource(new StringReader(xmlContent)));

            nvpfDescriptorValidator.validate(document);

            return document;
        } catch (Exception e) {
            // Wraps every failure, checked or not, so init has no checked exceptions to declare.
            throw new RuntimeException(e);
        }
    }

    private String loadRawDescriptorString() throws IOException {
        // ensure one thread reads from the local connector at a time
        synchronized (localConnector) {
            try {
                // Builds a minimal HTTP/1.1 request; for context path "/backup" it is "GET
                // /backup/nvpfDescriptor.xml HTTP/1.1", then the Host header that HTTP/1.1
                // requires and the blank line that ends the headers.
                String rawResponse = localConnector.getResponses(new StringBuilder()
                        .append("GET ")
                        .append(contextPath)
                        .append("/nvpfDescriptor.xml HTTP/1.1\r\n")
                        .append("Host: localhost\r\n")
                        .append("\r\n")
                        .toString());

                if (rawResponse == null) {
                    throw new IllegalStateException(
                            String.format("Response from retrieving NVPF descriptor from %s was null", contextPath));
                }

                // HttpTester splits the raw response text into status, headers and body, and only
                // the body, the descriptor XML, is returned.
                HttpTester parsedResponse = new HttpTester();
                parsedResponse.parse(rawResponse);

                return parsedResponse.getContent();
            } catch (Exception e) {
                // This also wraps the IllegalStateException thrown for a null response.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * These getters delegate to the unmarshaller filled in by init.
     */
    public List<VSphereExtension> getExtensions() {
        return nvpfDescriptorUnmarshaller.getExtensions();
    }

    public VSphereExtension getExtensionForUri(String uri) {
        return nvpfDescriptorUnmarshaller.getExtensionForUri(uri);
    }

    public List<VSphereTaskType> getTaskTypes() {
        return nvpfDescriptorUnmarshaller.getTaskTypes();
    }

    public List<VSpherePrivilegeType> getPrivilegeTypes() {
        return nvpfDescriptorUnmarshaller.getPrivilegeTypes();
    }

    public List<VSpherePrivilegeGroup> getPrivilegeGroups() {
        return nvpfDescriptorUnmarshaller.getPrivilegeGroups();
    }
}
