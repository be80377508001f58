package com.soltevo.nvpf.descriptor;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the com.soltevo.nvpf.descriptor package.
 * <p/>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java
 * representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.soltevo.nvpf.descriptor
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NvpfDescriptor }
     */
    public NvpfDescriptor createNvpfDescriptor() {
        // JAXB finds this registry through the package context path, and each create method tells
        // the runtime which types the package binds. A new bound type needs its own method here,
        // or it will not be known to a context built from the package name alone.
        return new NvpfDescriptor();
    }

    /**
     * Create an instance of {@link com.soltevo.nvpf.descriptor.NvpfDescriptor.Name }
     */
    public NvpfDescriptor.Name createNvpfDescriptorName() {
        // Name is a nested static class of NvpfDescriptor, so it is created through the outer
        // class name.
        return new NvpfDescriptor.Name();
    }

    /**
     * Create an instance of {@link ArrayOfExtension }
     */
    public ArrayOfExtension createArrayOfExtension() {
        // Each method returns a new, empty instance with all fields null. List properties are
        // created lazily by their getters.
        return new ArrayOfExtension();
    }

    /**
     * Create an instance of {@link com.soltevo.nvpf.descriptor.VSphereTaskTypes }
     */
    public VSphereTaskTypes createVSphereTaskTypes() {
        // The VSphere types below form a tree. VSphereTaskTypes holds VSphereTaskType entries,
        // VSpherePrivilegeTypes holds VSpherePrivilegeType and VSpherePrivilegeGroup entries, and
        // each of those holds VSphereResource entries.
        return new VSphereTaskTypes();
    }

    /**
     * Create an instance of {@link com.soltevo.nvpf.descriptor.VSpherePrivilegeTypes }
     */
    public VSpherePrivilegeTypes createVSpherePrivilegeTypes() {
        return new VSpherePrivilegeTypes();
    }

    /**
     * Create an instance of {@link com.soltevo.nvpf.descriptor.VSphereResource }
     */
    public VSphereResource createVSphereResource() {
        return new VSphereResource();
    }

    /**
     * Create an instance of {@link com.soltevo.nvpf.descriptor.VSphereTaskType }
     */
    public VSphereTaskType createVSphereTaskType() {
        return new VSphereTaskType();
    }

    /**
     * Create an instance of {@link com.soltevo.nvpf.descriptor.VSpherePrivilegeType }
     */
    public VSpherePrivilegeType createVSpherePrivilegeType() {
        return new VSpherePrivilegeType();
    }

    /**
     * Create an instance of {@link com.soltevo.nvpf.descriptor.VSpherePrivilegeGroup }
     */
    public VSpherePrivilegeGroup createVSpherePrivilegeGroup() {
        return new VSpherePrivilegeGroup();
    }

}
