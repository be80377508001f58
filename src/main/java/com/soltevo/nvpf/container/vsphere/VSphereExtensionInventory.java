/*
 * Builds the catalogue of vSphere extensions indexed by extension point, from two sources. After
 * construction, one post-construct method parses the classpath resource "/extensions.xml" through
 * the descriptor parser, the transformer and a fresh unmarshaller, producing top-level extensions.
 * The other post-construct method splits each sub-plugin's extensions by extension point into
 * groups that carry the sub-plugin's names. Lookups then read these two multimaps.
 */
package com.soltevo.nvpf.container.vsphere;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;
import com.soltevo.nvpf.container.subplugin.SubPlugin;
import com.soltevo.nvpf.container.subplugin.SubPluginInventory;
import com.soltevo.nvpf.descriptor.NvpfDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@Component("vSphereExtensionInventory")
@Scope("prototype")
public class VSphereExtensionInventory {

    @Autowired
    @Qualifier("vSphereExtensionGroup")
    private ObjectFactory<VSphereExtensionGroup> vSphereExtensionGroupFactory;

    @Autowired
    private SubPluginInventory subPluginInventory;

    @Autowired
    private NvpfDescriptorParser nvpfDescriptorParser;

    @Autowired
    @Qualifier("nvpfDescriptorUnmarshaller")
    private ObjectFactory<NvpfDescriptorUnmarshaller> nvpfDescriptorUnmarshallerFactory;

    @Autowired
    @Qualifier("descriptorTransformer")
    private DescriptorTransformer descriptorTransformer;

    // --

    private Multimap<VSphereExtensionPoint, VSphereExtensionGroup> vSphereExtensionGroups;
    /**
     * Top-level extensions keep insertion order and allow repeats under one point, since an
     * ArrayListMultimap is a list multimap.
     */
    private ListMultimap<VSphereExtensionPoint, VSphereExtension> topLevelVSphereExtensions;

    // ------------------------------------------------------

    private VSphereExtensionInventory() {
    }

    /**
     * Each post-construct method creates its own field, so neither depends on the other having run
     * first.
     */
    @PostConstruct
    protected void loadTopLevelExtensions() {
        this.topLevelVSphereExtensions = ArrayListMultimap.create();

        InputStream topLevelExtensionsInputStream = this.getClass().getResourceAsStream("/extensions.xml");
        // When the resource is absent, the top-level multimap simply stays empty. Parse and read
        // errors are rethrown unchecked, which makes bean creation fail.
        if (null != topLevelExtensionsInputStream) {
            try {
                Document nvpfDescriptor = this.nvpfDescriptorParser.parse(new InputSource(topLevelExtensionsInputStream));
                Document transformedNvpfDescriptor = this.descriptorTransformer.transform(nvpfDescriptor, "/");
                NvpfDescriptorUnmarshaller nvpfDescriptorUnmarshaller = this.nvpfDescriptorUnmarshallerFactory.getObject();
                nvpfDescriptorUnmarshaller.init(transformedNvpfDescriptor);
                this.addTopLevelExtensions(nvpfDescriptorUnmarshaller.getExtensions());
            } catch (SAXException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @PostConstruct
    protected void loadSubPluginExtensions() {
        this.vSphereExtensionGroups = LinkedHashMultimap.create();

        for (SubPlugin subPlugin : this.subPluginInventory.getSubPlugins()) {
            // Each sub-plugin contributes one group for every distinct extension point among its
            // extensions.
            this.add(subPlugin.getNames(), subPlugin.getExtensions());
        }
    }

    protected void add(final List<NvpfDescriptor.Name> names, final List<? extends VSphereExtension> vSphereExtensions) {
        // Hash extensions of this subplugin by extension point
        Multimap<VSphereExtensionPoint, VSphereExtension> extensionsByExtensionPoint = LinkedHashMultimap.create();
        // A LinkedHashMultimap keeps the order in which points are first seen. It also drops an
        // extension that is equal, by raw element, to one already filed under the same point.
        for (VSphereExtension vSphereExtension : vSphereExtensions) {
            extensionsByExtensionPoint.put(vSphereExtension.getExtensionPoint(), vSphereExtension);
        }

        // Put those exact same extensions into matching groups for this subplugin
        for (Map.Entry<VSphereExtensionPoint, Collection<VSphereExtension>> entry : extensionsByExtensionPoint.asMap().entrySet()) {
            VSphereExtensionPoint extensionPoint = entry.getKey();
            Collection<VSphereExtension> extensions = entry.getValue();
            // For example, a sub-plugin with extensions under "MainMenus.a", "MainMenus.a" and
            // "HomeView.b" adds two groups: one holding two extensions under MainMenus.a and one
            // holding a single extension under HomeView.b. Copying into an ArrayList detaches each
            // group from the temporary multimap.
            this.vSphereExtensionGroups.put(extensionPoint,
                    this.vSphereExtensionGroupFactory.getObject().init(names, new ArrayList<VSphereExtension>(extensions)));
        }
    }

    protected void addTopLevelExtensions(final List<? extends VSphereExtension> vSphereExtensions) {
        // Put the top level extensions into extension-point based map
        for (VSphereExtension extension : vSphereExtensions) {
            this.topLevelVSphereExtensions.put(extension.getExtensionPoint(), extension);
        }
    }

    // --

    public Set<VSphereExtensionPoint> getExtensionPoints() {
        // Returns the union of the keys from both sources, so a point may come from either or
        // both. Being a HashSet, it has no defined order.
        Set<VSphereExtensionPoint> extensionPoints = new HashSet<VSphereExtensionPoint>();
        extensionPoints.addAll(this.vSphereExtensionGroups.keySet());
        extensionPoints.addAll(this.topLevelVSphereExtensions.keySet());
        return extensionPoints;
    }

    public Collection<VSphereExtensionGroup> getExtensionGroups(final VSphereExtensionPoint vSphereExtensionPoint) {
        // For an unknown point this returns an empty collection, not null. The result is a view of
        // the stored values.
        return this.vSphereExtensionGroups.get(vSphereExtensionPoint);
    }

    public List<VSphereExtension> getTopLevelExtensions(final VSphereExtensionPoint vSphereExtensionPoint) {
        return this.topLevelVSphereExtensions.get(vSphereExtensionPoint);
    }
}
