package com.soltevo.nvpf.roles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * <p>Java class for vSphere-privilege complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vSphere-privilege">
 *   &lt;complexContent>
 *     &lt;restriction base="http://www.w3.org/2001/XMLSchema#anyType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="group" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="vscDefined" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vSphere-privilege")
public class VSpherePrivilege {

    /**
     * Both id and group are required attributes, but this object does not enforce that; a null
     * survives until schema validation.
     */
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "group", required = true)
    protected String group;
    /**
     * Kept as a boxed Boolean so a missing attribute can be told apart from an explicit false.
     */
    @XmlAttribute(name = "vscDefined")
    protected Boolean vscDefined;

    /**
     * Default no-arg constructor
     * 
     */
    public VSpherePrivilege() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public VSpherePrivilege(final String id, final String group, final Boolean vscDefined) {
        this.id = id;
        this.group = group;
        this.vscDefined = vscDefined;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the vscDefined property, false if it is not set.
     * 
     */
    public boolean isVscDefined() {
        // A missing attribute reads as false, so absent and false look the same to callers.
        if (vscDefined == null) {
            return false;
        } else {
            return vscDefined;
        }
    }

    /**
     * Sets the value of the vscDefined property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setVscDefined(Boolean value) {
        // Null clears the attribute, so it is omitted when marshalled.
        this.vscDefined = value;
    }

    public VSpherePrivilege withId(String value) {
        setId(value);
        return this;
    }

    public VSpherePrivilege withGroup(String value) {
        setGroup(value);
        return this;
    }

    public VSpherePrivilege withVscDefined(Boolean value) {
        setVscDefined(value);
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Compares the raw field, so a null vscDefined is not equal to false even though
        // isVscDefined reports both as false.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
