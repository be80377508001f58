package com.soltevo.nvpf.descriptor;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.w3c.dom.Element;

/**
 * The vSphere client extensions of a descriptor.
 *
 *
 * <p>Java class for ArrayOfExtension complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfExtension">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;any processContents="skip" namespace="##local" minOccurs="0" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfExtension", propOrder = {
        "extension"
})
public class ArrayOfExtension {

    // The extension elements are in no namespace (the vSphere client's own format: an
    // "extension" with "parent" and "privilege" attributes and "title"/"url" children), so they
    // are kept as DOM elements. The container reads them from the document through XPath
    // (/nvpf:nvpfDescriptor/nvpf:vSphereExtensions/extension) and hands each one to a
    // VSphereExtension.
    @XmlAnyElement
    protected List<Element> extension;

    // JAXB constructor. extension stays null when the element is empty.
    public ArrayOfExtension() {
    }

    // Goes through reflection, so a new field shows up here without changes.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    // A null extension list, as from an empty element, does not equal an empty list.
    @Override
    public boolean equals(Object that) {
        // DOM elements compare by identity, so two separately parsed copies are not equal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // Reflects over the same field as equals, so equal objects hash alike; elements hash by
        // identity, so separately parsed copies usually hash apart.
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
