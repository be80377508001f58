package com.soltevo.nvpf.roles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="http://www.w3.org/2001/XMLSchema#anyType">
 *       &lt;sequence>
 *         &lt;element name="role" type="{http://www.soltevo.com/nvpf/roles}vSphere-role" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "roles"
})
@XmlRootElement(name = "vsc-role-definitions")
public class VscRoleDefinitions {

    // The schema requires at least one role element; an empty list fails validation only when a
    // schema is applied.
    @XmlElement(name = "role", required = true)
    protected List<VSphereRole> roles;

    /**
     * Default no-arg constructor
     * 
     */
    public VscRoleDefinitions() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public VscRoleDefinitions(final List<VSphereRole> roles) {
        // The list is kept by reference, not copied.
        this.roles = roles;
    }

    /**
     * Gets the value of the roles property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the roles property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRoles().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link VSphereRole }
     * 
     * 
     */
    public List<VSphereRole> getRoles() {
        // Created lazily, so the getter never returns null and the list can be changed in place.
        if (roles == null) {
            roles = new ArrayList<VSphereRole>();
        }
        return this.roles;
    }

    // Adds to the current roles; a null array is ignored but null items are kept.
    public VscRoleDefinitions withRoles(VSphereRole... values) {
        if (values != null) {
            for (VSphereRole value: values) {
                getRoles().add(value);
            }
        }
        return this;
    }

    // Appends, never replaces; duplicates are kept.
    public VscRoleDefinitions withRoles(Collection<VSphereRole> values) {
        if (values != null) {
            getRoles().addAll(values);
        }
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Reflection equality treats a null list and an empty list as unequal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
