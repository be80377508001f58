/*
 * Holds a list of names together with the extensions filed under it. Instances are obtained as
 * prototype beans and filled by init(), which must run before any getter. Both lists are kept by
 * reference, not copied.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.nvpf.container.i18n.LocaleManager;
import com.soltevo.nvpf.descriptor.NvpfDescriptor;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("vSphereExtensionGroup")
@Scope("prototype")
public class VSphereExtensionGroup {

    @Autowired
    private LocaleManager localeManager;

    private List<NvpfDescriptor.Name> names;
    private List<VSphereExtension> extensions;

    // ------------------------------------------------------

    private VSphereExtensionGroup() {
    }

    public VSphereExtensionGroup init(final List<NvpfDescriptor.Name> names, final List<VSphereExtension> extensions) {
        this.names = names;
        this.extensions = extensions;
        return this;
    }

    public List<NvpfDescriptor.Name> getNames() {
        return this.names;
    }

    /**
     * Wraps the group's names in a resource collection and resolves them through the locale
     * manager's strict lookup.
     */
    public String getLocalizedName() {
        return this.localeManager.lookupLocalizedResourceStrict(new LocalizedNameResourceCollection(this.getNames()));
    }

    public List<VSphereExtension> getExtensions() {
        return this.extensions;
    }
}
