/*
 * Pairs one flexvol with a list of matching profiles as a single serializable result. JAXB reads
 * and writes the two fields directly rather than through the accessors, and Jackson drops either
 * field from the JSON when it is null.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.provisioning.DatastoreCapabilityProfile;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A flexvol together with the storage capability profiles it matches. The caller sends an empty
 * list, not null, when no profile matches.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlAccessorType(XmlAccessType.FIELD)
@ApiModel(value = "flexVolWithScpResponse")
public class FlexVolWithScpResponse implements Serializable {

    /**
     * A fixed serialization version keeps instances written by Java serialization readable for as
     * long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private FlexVol flexVol;
    /**
     * A null list is omitted from the JSON, while an empty list is written as an empty array, so
     * clients can tell the two apart.
     */
    private List<DatastoreCapabilityProfile> matchingScpList;

    public FlexVol getFlexVol() {
        return flexVol;
    }

    public void setFlexVol(FlexVol flexVol) {
        this.flexVol = flexVol;
    }

    public List<DatastoreCapabilityProfile> getMatchingScpList() {
        return matchingScpList;
    }

    public void setMatchingScpList(List<DatastoreCapabilityProfile> matchingScpList) {
        this.matchingScpList = matchingScpList;
    }
}
