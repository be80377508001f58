package com.soltevo.nvpf.registration;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.soltevo.nvpf.registration package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.soltevo.nvpf.registration
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NvpfRegistration }
     * 
     */
    public NvpfRegistration createNvpfRegistration() {
        // JAXB uses this registry to instantiate the root element while unmarshalling.
        return new NvpfRegistration();
    }

    /**
     * Create an instance of {@link Plugin }
     * 
     */
    public Plugin createPlugin() {
        return new Plugin();
    }

    /**
     * Create an instance of {@link VCenter }
     * 
     */
    public VCenter createVCenter() {
        // The factory creates only empty objects; callers fill them through setters or the with
        // methods.
        return new VCenter();
    }

}
