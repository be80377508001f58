package com.soltevo.nvpf.descriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * vSphere privilege group details.
 *
 *
 * <p>Java class for VSpherePrivilegeGroup complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VSpherePrivilegeGroup">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="resource" type="VSphereResource" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VSpherePrivilegeGroup", propOrder = {
        "resource"
})
public class VSpherePrivilegeGroup {

    // The schema requires at least one resource element. JAXB does not check this when marshalling
    // unless schema validation is turned on.
    @XmlElement(required = true)
    protected List<VSphereResource> resource;
    // The id must be an NCName in the document. A plain String field accepts any value, so a value
    // with spaces or colons only fails when validated against the schema.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    // No-arg constructor needed by JAXB for unmarshalling. It leaves resource null until
    // getResource() is called.
    public VSpherePrivilegeGroup() {
    }

    // Stores the caller's list by reference, not a copy. Later changes through either reference
    // show in both places. A null list is allowed and is replaced on first getResource().
    public VSpherePrivilegeGroup(List<VSphereResource> resource, String id) {
        this.resource = resource;
        this.id = id;
    }

    /**
     * Gets the value of the resource property.
     *
     * <p> This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resource property.
     *
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getResource().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link VSphereResource }
     *
     *
     */
    public List<VSphereResource> getResource() {
        // Lazily creates the list, so callers never get null and can add to it directly. Calling
        // this on an object with a null list changes its state.
        if (resource == null) {
            resource = new ArrayList<VSphereResource>();
        }
        return this.resource;
    }

    /**
     * Gets the value of the id property.
     *
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    // Appends to any existing entries rather than replacing them. A null array is ignored, but
    // null elements inside it are added as they are.
    public VSpherePrivilegeGroup withResource(VSphereResource... values) {
        if (values!= null) {
            for (VSphereResource value: values) {
                getResource().add(value);
            }
        }
        return this;
    }

    // A null collection is ignored. The elements are appended after any entries already present.
    public VSpherePrivilegeGroup withResource(Collection<VSphereResource> values) {
        if (values!= null) {
            getResource().addAll(values);
        }
        return this;
    }

    public VSpherePrivilegeGroup withId(String value) {
        setId(value);
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Compares every field by reflection, including the list, whose order counts. A null list
        // and an empty one compare unequal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // Reflection hash over the same fields as equals. Changing the list after the object is
        // placed in a hash set or map will lose it there.
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
