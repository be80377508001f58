package com.soltevo.nvpf.descriptor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The root of an NVPF descriptor (nvpfDescriptor.xml).
 *
 *
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;element name="nvpfDescriptor">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="name" maxOccurs="unbounded">
 *             &lt;complexType>
 *               &lt;simpleContent>
 *                 &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                   &lt;attribute name="locale" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;/extension>
 *               &lt;/simpleContent>
 *             &lt;/complexType>
 *           &lt;/element>
 *           &lt;element name="vSphereExtensions" type="ArrayOfExtension" minOccurs="0"/>
 *           &lt;element name="vSphereTaskTypes" type="VSphereTaskTypes" minOccurs="0"/>
 *           &lt;element name="vSpherePrivilegeTypes" type="VSpherePrivilegeTypes" minOccurs="0"/>
 *         &lt;/sequence>
 *         &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "name",
        "vSphereExtensions",
        "vSphereTaskTypes",
        "vSpherePrivilegeTypes"
})
@XmlRootElement(name = "nvpfDescriptor")
public class NvpfDescriptor {

    // One name per locale. The localized name of a sub-plugin is picked from this list.
    @XmlElement(required = true)
    protected List<NvpfDescriptor.Name> name;
    // Bound so that the extensions are part of the descriptor; they are read from the DOM
    // through XPath, not through this object.
    protected ArrayOfExtension vSphereExtensions;
    // Both are optional, so either may be null after unmarshalling.
    protected VSphereTaskTypes vSphereTaskTypes;
    protected VSpherePrivilegeTypes vSpherePrivilegeTypes;
    // Sub-plugins may fill this in when they serve the descriptor; it may be absent.
    @XmlAttribute(name = "version")
    protected String version;

    // JAXB creates instances through this constructor. All fields start out null.
    public NvpfDescriptor() {
    }

    /**
     * Gets the value of the name property.
     *
     * <p> This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p> Objects of the following type(s) are allowed in the list {@link NvpfDescriptor.Name }
     *
     *
     */
    public List<NvpfDescriptor.Name> getName() {
        // Lazily creates the list, so callers never get null.
        if (name == null) {
            // Creating the list changes equals and hashCode: a descriptor with a null name no
            // longer equals one on which getName was called, though both hold no names.
            name = new ArrayList<NvpfDescriptor.Name>();
        }
        // The same live list on every call; changes made through it are marshalled with the
        // descriptor.
        return this.name;
    }

    /**
     * Gets the value of the vSphereTaskTypes property.
     *
     * @return null when the descriptor declares no task types
     */
    public VSphereTaskTypes getVSphereTaskTypes() {
        return vSphereTaskTypes;
    }

    /**
     * Gets the value of the vSpherePrivilegeTypes property.
     *
     * @return null when the descriptor declares no privileges
     */
    public VSpherePrivilegeTypes getVSpherePrivilegeTypes() {
        return vSpherePrivilegeTypes;
    }

    /**
     * Gets the value of the version property.
     *
     *
     */
    public String getVersion() {
        // Null when the attribute is absent.
        return version;
    }

    @Override
    public String toString() {
        // Nested names and extensions print through their own toString methods.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Compares every field, nested objects through their equals; since extension elements
        // compare by identity, two separately parsed descriptors with extensions are not equal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so a descriptor kept in a hash set must not change,
        // and calling getName on one with no names changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }


    /**
     * A localized name: the text is the name, the locale attribute says which locale it is for.
     *
     *
     * <p>Java class for anonymous complex type.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="locale" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "value"
    })
    public static class Name {

        // The element's text is the localized name itself.
        @XmlValue
        protected String value;
        // Compared as is with the locale keys the locale manager tries, e.g. "en" or "de_AT".
        @XmlAttribute(name = "locale", required = true)
        protected String locale;

        // Needed by JAXB. Both fields start out null.
        public Name() {
        }

        /**
         * Gets the value of the value property.
         *
         *
         */
        public String getValue() {
            return value;
        }

        /**
         * Gets the value of the locale property.
         *
         *
         */
        public String getLocale() {
            // The schema requires the attribute, but without schema validation during
            // unmarshalling it may still be null.
            return locale;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
        }

        @Override
        public boolean equals(Object that) {
            // Equal when value and locale both match, so duplicate entries in the name list
            // compare equal.
            return EqualsBuilder.reflectionEquals(this, that);
        }

        @Override
        public int hashCode() {
            return HashCodeBuilder.reflectionHashCode(this);
        }

    }

}
