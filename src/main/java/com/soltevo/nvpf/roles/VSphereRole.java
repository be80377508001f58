package com.soltevo.nvpf.roles;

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
 * <p>Java class for vSphere-role complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="vSphere-role">
 *   &lt;complexContent>
 *     &lt;restriction base="http://www.w3.org/2001/XMLSchema#anyType">
 *       &lt;sequence>
 *         &lt;element name="privilege" type="{http://www.soltevo.com/nvpf/roles}vSphere-privilege" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vSphere-role", propOrder = {
    "privileges"
})
public class VSphereRole {

    // The schema requires at least one privilege, yet an empty list is accepted here and would
    // break validation when marshalled.
    @XmlElement(name = "privilege", required = true)
    protected List<VSpherePrivilege> privileges;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Default no-arg constructor
     * 
     */
    public VSphereRole() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public VSphereRole(final List<VSpherePrivilege> privileges, final String name) {
        // Keeps the caller's list itself, so later changes on either side are shared.
        this.privileges = privileges;
        this.name = name;
    }

    /**
     * Gets the value of the privileges property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the privileges property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrivileges().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link VSpherePrivilege }
     * 
     * 
     */
    public List<VSpherePrivilege> getPrivileges() {
        // Created on first access, so this never returns null and callers can add to it directly.
        if (privileges == null) {
            privileges = new ArrayList<VSpherePrivilege>();
        }
        return this.privileges;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    // A null array is ignored; null items inside it are added as they are.
    public VSphereRole withPrivileges(VSpherePrivilege... values) {
        if (values != null) {
            for (VSpherePrivilege value: values) {
                getPrivileges().add(value);
            }
        }
        return this;
    }

    // Appends to the existing privileges instead of replacing them; calling it twice keeps both
    // sets, duplicates included.
    public VSphereRole withPrivileges(Collection<VSpherePrivilege> values) {
        if (values != null) {
            getPrivileges().addAll(values);
        }
        return this;
    }

    public VSphereRole withName(String value) {
        setName(value);
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // The field comparison treats a null list and an empty list as different, even though
        // getPrivileges makes them look the same.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
