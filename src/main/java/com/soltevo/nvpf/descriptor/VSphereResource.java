package com.soltevo.nvpf.descriptor;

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
 * vSphere privilege resource attributes.
 *
 *
 * <p>Java class for VSphereResource complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VSphereResource">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="summary" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="locale" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VSphereResource", propOrder = {
        "label",
        "summary"
})
public class VSphereResource {

    // label and summary are required elements written in that order, per propOrder. A null value
    // is simply left out on marshalling and fails only under schema validation.
    @XmlElement(required = true)
    protected String label;
    @XmlElement(required = true)
    protected String summary;
    // locale is required but is not parsed or checked here. Any string is accepted.
    @XmlAttribute(name = "locale", required = true)
    protected String locale;

    // Needed by JAXB. All fields start out null.
    public VSphereResource() {
    }

    // Argument order is label, summary, locale. All three are Strings, so swapped arguments still
    // compile.
    public VSphereResource(String label, String summary, String locale) {
        this.label = label;
        this.summary = summary;
        this.locale = locale;
    }

    /**
     * Gets the value of the label property.
     *
     *
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     *
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the summary property.
     *
     *
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Sets the value of the summary property.
     *
     *
     */
    public void setSummary(String value) {
        this.summary = value;
    }

    /**
     * Gets the value of the locale property.
     *
     *
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     *
     *
     */
    public void setLocale(String value) {
        this.locale = value;
    }

    // The fluent setters return this so calls can be chained. Each one overwrites the previous
    // value.
    public VSphereResource withLabel(String value) {
        setLabel(value);
        return this;
    }

    public VSphereResource withSummary(String value) {
        setSummary(value);
        return this;
    }

    public VSphereResource withLocale(String value) {
        setLocale(value);
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Equal only when label, summary and locale all match, including case and nulls.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // The hash is built from all three fields. Mutating an instance changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
