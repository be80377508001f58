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
 * vSphere task information
 *
 *
 * <p>Java class for VSphereTaskTypes complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="VSphereTaskTypes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="taskType" type="VSphereTaskType" minOccurs="0" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VSphereTaskTypes", propOrder = {
        "taskType"
})
public class VSphereTaskTypes {

    // Optional in the schema, so the field may stay null and marshal to no taskType elements.
    protected List<VSphereTaskType> taskType;

    // JAXB constructor. taskType remains null until getTaskType() is called.
    public VSphereTaskTypes() {
    }

    // Stores the given list by reference, not a copy. Null is allowed.
    public VSphereTaskTypes(List<VSphereTaskType> taskType) {
        this.taskType = taskType;
    }

    /**
     * Gets the value of the taskType property.
     *
     * <p> This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the taskType property.
     *
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getTaskType().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list {@link VSphereTaskType }
     *
     *
     */
    public List<VSphereTaskType> getTaskType() {
        // Lazily creates an empty list so callers never receive null.
        if (taskType == null) {
            taskType = new ArrayList<VSphereTaskType>();
        }
        return this.taskType;
    }

    // Appends each value. A null array adds nothing, but null elements are added.
    public VSphereTaskTypes withTaskType(VSphereTaskType... values) {
        if (values!= null) {
            for (VSphereTaskType value: values) {
                getTaskType().add(value);
            }
        }
        return this;
    }

    // A null collection is ignored. Duplicate ids are not checked.
    public VSphereTaskTypes withTaskType(Collection<VSphereTaskType> values) {
        if (values!= null) {
            getTaskType().addAll(values);
        }
        return this;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public boolean equals(Object that) {
        // Reflection-based, so it compares the list in order, and a null list differs from an
        // empty one.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
