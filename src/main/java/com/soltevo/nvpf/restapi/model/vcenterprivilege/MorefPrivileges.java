/*
 * Records, for one managed entity, which privileges were required and which were found, and
 * derives the ones still missing. There are no getters, so the field annotations alone decide the
 * XML and JSON form.
 */
package com.soltevo.nvpf.restapi.model.vcenterprivilege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MorefPrivileges {

    @XmlElement
    @JsonProperty
    private ManagedEntityReference morefEntity;

    @XmlElement
    @JsonProperty
    private Set<String> requiredPrivileges;

    /**
     * Marked required and nillable, so a null set is still written to XML as a nil element instead
     * of being dropped.
     */
    @XmlElement(nillable = true, required = true)
    @JsonProperty
    private Set<String> satisfiedPrivileges;

    @XmlElement(required = true, nillable = true)
    @JsonProperty
    private Set<String> unsatisfiedPrivileges;

    public MorefPrivileges() {

    }

    /**
     * Computes unsatisfied as required minus satisfied on a fresh HashSet, so the caller's
     * required set is left unchanged. For example, required {A, B, C} with satisfied {B, D} gives
     * unsatisfied {A, C}, and D is ignored. A null required set makes the HashSet constructor
     * throw.
     */
    public MorefPrivileges(ManagedEntityReference moref,
                           Set<String> requiredPrivileges,
                           Set<String> satisfiedPrivileges) {
        this.morefEntity = moref;
        this.requiredPrivileges = requiredPrivileges;
        this.satisfiedPrivileges = satisfiedPrivileges;

        this.unsatisfiedPrivileges = new HashSet<String>(requiredPrivileges);
        this.unsatisfiedPrivileges.removeAll(satisfiedPrivileges);
    }
}
