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
 * vSphere task details.
 *
 *
 * <p>Java class for VSphereTaskType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VSphereTaskType">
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
@XmlType(name = "VSphereTaskType", propOrder = {
        "resource"
})
public class VSphereTaskType {

    // At least one resource is required by the schema. This is only enforced under schema
    // validation.
    @XmlElement(required = true)
    protected List<VSphereResource> resource;
    // id is a required NCName. A plain String here accepts any value.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    // JAXB entry point. resource stays null until accessed.
    public VSphereTaskType() {
    }

    // Keeps the caller's list, not a copy. A null list is replaced lazily by getResource().
    public VSphereTaskType(List<VSphereResource> resource, String id) {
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
        // Creates the list on demand so callers can add to it directly.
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

    // Appends values after existing ones. A null array adds nothing, but null elements are added.
    public VSphereTaskType withResource(VSphereResource... values) {
        if (values!= null) {
            for (VSphereResource value: values) {
                getResource().add(value);
            }
        }
        return this;
    }

    // A null collection is ignored. Otherwise all elements are appended.
    public VSphereTaskType withResource(Collection<VSphereResource> values) {
        if (values!= null) {
            getResource().addAll(values);
        }
        return this;
    }

    public VSphereTaskType withId(String value) {
        setId(value);
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Reflection equality over resource and id. List order matters, and a null list differs
        // from an empty one.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
