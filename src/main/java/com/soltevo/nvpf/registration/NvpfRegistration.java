package com.soltevo.nvpf.registration;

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
 *         &lt;element ref="{http://www.soltevo.com/nvpf/registration}plugin"/>
 *         &lt;element ref="{http://www.soltevo.com/nvpf/registration}vCenter"/>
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
    "plugin",
    "vCenter"
})
@XmlRootElement(name = "nvpf-registration")
public class NvpfRegistration {

    // Both elements are required by the schema, but nothing here rejects nulls; the check happens
    // only when a schema is applied.
    @XmlElement(required = true)
    protected Plugin plugin;
    @XmlElement(required = true)
    protected VCenter vCenter;

    /**
     * Default no-arg constructor
     * 
     */
    public NvpfRegistration() {
        // JAXB needs this no-arg constructor to unmarshal.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public NvpfRegistration(final Plugin plugin, final VCenter vCenter) {
        this.plugin = plugin;
        this.vCenter = vCenter;
    }

    /**
     * Gets the value of the plugin property.
     * 
     * @return
     *     possible object is
     *     {@link Plugin }
     *     
     */
    public Plugin getPlugin() {
        return plugin;
    }

    /**
     * Sets the value of the plugin property.
     * 
     * @param value
     *     allowed object is
     *     {@link Plugin }
     *     
     */
    public void setPlugin(Plugin value) {
        this.plugin = value;
    }

    /**
     * Gets the value of the vCenter property.
     * 
     * @return
     *     possible object is
     *     {@link VCenter }
     *     
     */
    public VCenter getVCenter() {
        return vCenter;
    }

    /**
     * Sets the value of the vCenter property.
     * 
     * @param value
     *     allowed object is
     *     {@link VCenter }
     *     
     */
    public void setVCenter(VCenter value) {
        this.vCenter = value;
    }

    // Fluent setters return this so calls can be chained.
    public NvpfRegistration withPlugin(Plugin value) {
        setPlugin(value);
        return this;
    }

    public NvpfRegistration withVCenter(VCenter value) {
        setVCenter(value);
        return this;
    }

    @Override
    public String toString() {
        // Reflection covers every field, so newly added fields show up in the output
        // automatically.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Compares all fields by reflection; equality is shallow and relies on Plugin and VCenter
        // defining equals.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // Reflects over the same fields as equals, so objects that compare equal give the same
        // hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
