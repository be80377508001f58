package com.soltevo.nvpf.registration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The vCenter part of an NVPF registration.
 *
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;element name="vCenter">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="http://www.w3.org/2001/XMLSchema#anyType">
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "vCenter")
public class VCenter {

    /**
     * Default no-arg constructor
     * 
     */
    public VCenter() {
        // JAXB needs this no-arg constructor to unmarshal.
        super();
    }

    /**
     * Each field goes on its own line. This class declares none, so the output holds only the
     * class name and identity hash.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Reflection over the declared fields: any two VCenter instances compare equal, and null or an
     * object of another class does not.
     */
    @Override
    public boolean equals(Object that) {
        // NvpfRegistration compares its vCenter through this method.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    /**
     * Uses the same fields as equals, which keeps the equals/hashCode contract for use in sets and
     * maps.
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
