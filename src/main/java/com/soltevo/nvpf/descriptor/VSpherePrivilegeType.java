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
 * vSphere privilege object
 *
 *
 * <p>Java class for VSpherePrivilegeType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VSpherePrivilegeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="resource" type="VSphereResource" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="group" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VSpherePrivilegeType", propOrder = {
        "resource"
})
public class VSpherePrivilegeType {

    // At least one resource is required by the schema. This is checked only under schema
    // validation.
    @XmlElement(required = true)
    protected List<VSphereResource> resource;
    // id and group are both required NCName attributes. Nothing in the setters checks them.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // Holds a group name as text, not a reference to a VSpherePrivilegeGroup object. Any match to
    // a group id is left to the code that reads it.
    @XmlAttribute(name = "group", required = true)
    protected String group;

    // JAXB creates instances through this constructor. All fields start out null.
    public VSpherePrivilegeType() {
    }

    // The resource list is kept by reference, so later changes by the caller show up here.
    public VSpherePrivilegeType(List<VSphereResource> resource, String id, String group) {
        this.resource = resource;
        this.id = id;
        this.group = group;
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
        // Creates the list on first access so additions through the returned reference are kept.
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

    /**
     * Gets the value of the group property.
     *
     *
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     *
     *
     */
    public void setGroup(String value) {
        this.group = value;
    }

    // Appends each value after existing ones. A null array adds nothing, but null elements are
    // added.
    public VSpherePrivilegeType withResource(VSphereResource... values) {
        if (values!= null) {
            for (VSphereResource value: values) {
                getResource().add(value);
            }
        }
        return this;
    }

    // A null collection is skipped. Otherwise all elements are appended in iteration order.
    public VSpherePrivilegeType withResource(Collection<VSphereResource> values) {
        if (values!= null) {
            getResource().addAll(values);
        }
        return this;
    }

    public VSpherePrivilegeType withId(String value) {
        setId(value);
        return this;
    }

    public VSpherePrivilegeType withGroup(String value) {
        setGroup(value);
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Reflection equality over resource, id and group. The list compares element by element in
        // order, and null differs from an empty list.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // Uses the same reflected fields as equals, so the hash changes whenever the list or the
        // attributes change.
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
