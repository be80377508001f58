package com.soltevo.nvpf.roles;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.soltevo.nvpf.roles package.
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
     * schema derived classes for package: com.soltevo.nvpf.roles
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link VscRoleDefinitions }
     * 
     */
    public VscRoleDefinitions createVscRoleDefinitions() {
        // Listed in the registry so JAXB can find the root type of a role definitions document.
        return new VscRoleDefinitions();
    }

    /**
     * Create an instance of {@link VSphereRole }
     * 
     */
    public VSphereRole createVSphereRole() {
        return new VSphereRole();
    }

    /**
     * Create an instance of {@link VSpherePrivilege }
     * 
     */
    public VSpherePrivilege createVSpherePrivilege() {
        // Each factory method returns an empty instance with all fields null.
        return new VSpherePrivilege();
    }

}
