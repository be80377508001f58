package com.soltevo.nvpf.descriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * vSphere privilege information
 *
 *
 * <p>Java class for VSpherePrivilegeTypes complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VSpherePrivilegeTypes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="privilegeType" type="VSpherePrivilegeType" minOccurs="0" maxOccurs="unbounded"/>
 *         &lt;element name="privilegeGroup" type="VSpherePrivilegeGroup" minOccurs="0" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VSpherePrivilegeTypes", propOrder = {
        "privilegeType",
        "privilegeGroup"
})
public class VSpherePrivilegeTypes {

    // Both lists are optional in the schema, so either may stay null and produce no elements.
    // propOrder writes every privilegeType element before any privilegeGroup element.
    protected List<VSpherePrivilegeType> privilegeType;
    // Groups are kept separate from the types. The types carry the group name only as text.
    protected List<VSpherePrivilegeGroup> privilegeGroup;

    // Used by JAXB for unmarshalling. Both lists stay null until their getters run.
    public VSpherePrivilegeTypes() {
    }

    // Both lists are stored as given, not copied, and either may be null.
    public VSpherePrivilegeTypes(List<VSpherePrivilegeType> privilegeType, List<VSpherePrivilegeGroup> privilegeGroup) {
        this.privilegeType = privilegeType;
        this.privilegeGroup = privilegeGroup;
    }

    /**
     * Gets the value of the privilegeType property.
     *
     * <p> This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the privilegeType property.
     *
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getPrivilegeType().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link VSpherePrivilegeType }
     *
     *
     */
    public List<VSpherePrivilegeType> getPrivilegeType() {
        // Lazily creates an empty list, so a missing element reads as empty rather than null.
        if (privilegeType == null) {
            privilegeType = new ArrayList<VSpherePrivilegeType>();
        }
        return this.privilegeType;
    }

    /**
     * Gets the value of the privilegeGroup property.
     *
     * <p> This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the privilegeGroup property.
     *
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getPrivilegeGroup().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link VSpherePrivilegeGroup }
     *
     *
     */
    public List<VSpherePrivilegeGroup> getPrivilegeGroup() {
        // Same lazy creation as for privilegeType. Each list is created on its own, independently
        // of the other.
        if (privilegeGroup == null) {
            privilegeGroup = new ArrayList<VSpherePrivilegeGroup>();
        }
        return this.privilegeGroup;
    }

    // Adds to the end of the existing list. A null array adds nothing, but null entries are kept
    // as they are.
    public VSpherePrivilegeTypes withPrivilegeType(VSpherePrivilegeType... values) {
        if (values!= null) {
            for (VSpherePrivilegeType value: values) {
                getPrivilegeType().add(value);
            }
        }
        return this;
    }

    // A null collection is ignored. Duplicates are not removed.
    public VSpherePrivilegeTypes withPrivilegeType(Collection<VSpherePrivilegeType> values) {
        if (values!= null) {
            getPrivilegeType().addAll(values);
        }
        return this;
    }

    // Appends groups. This does not check for an existing id or for type entries that reference
    // the group.
    public VSpherePrivilegeTypes withPrivilegeGroup(VSpherePrivilegeGroup... values) {
        if (values!= null) {
            for (VSpherePrivilegeGroup value: values) {
                getPrivilegeGroup().add(value);
            }
        }
        return this;
    }

    // A null collection leaves the list untouched.
    public VSpherePrivilegeTypes withPrivilegeGroup(Collection<VSpherePrivilegeGroup> values) {
        if (values!= null) {
            getPrivilegeGroup().addAll(values);
        }
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Compares both lists by reflection. A never-read null list and an empty list count as
        // different.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        // The hash follows the mutable lists. Avoid changing an instance while it is used as a
        // hash key.
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
