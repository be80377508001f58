/*
 * Pairs a moref string with a display name for XML and JSON output, and gives the pair value
 * equality so it can be used as a set element or hash key.
 */
package com.soltevo.nvpf.restapi.model.vcenterprivilege;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ManagedEntityReference {

    @XmlElement
    @JsonProperty
    private String moref;

    @XmlElement
    @JsonProperty
    private String name;

    public ManagedEntityReference() {

    }

    public ManagedEntityReference(String moref, String name) {
        this.moref = moref;
        this.name = name;
    }

    @Override
    public String toString() {
        return "moref=" + this.moref + ", name=" + this.name;
    }

    /**
     * Two references are equal only when both moref and name match, and the getClass check keeps
     * subclass instances from comparing equal. Both fields must be non-null here, since equals is
     * called on each.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ManagedEntityReference that = (ManagedEntityReference) o;

        if (!moref.equals(that.moref))
            return false;
        return name.equals(that.name);

    }

    /**
     * Combines the two field hashes with the multiplier 31 over the same fields equals compares,
     * so equal references hash alike.
     */
    @Override
    public int hashCode() {
        int result = moref.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

}
