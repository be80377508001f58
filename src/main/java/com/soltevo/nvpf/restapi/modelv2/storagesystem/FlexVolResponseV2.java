/*
 * Wraps a list of FlexVolumeV2 entries as a serializable root element bound by field. Jackson
 * leaves the list out when it is null.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlAccessorType(XmlAccessType.FIELD)
public class FlexVolResponseV2 implements Serializable {
    /**
     * A fixed id keeps Java serialization compatible while the field is unchanged.
     */
    private static final long serialVersionUID = -3779334253539821788L;
    private List<FlexVolumeV2> flexVolumeV2List;

    public List<FlexVolumeV2> getFlexVolumeV2List() {
        return flexVolumeV2List;
    }

    public void setFlexVolumeV2List(List<FlexVolumeV2> flexVolumeV2List) {
        this.flexVolumeV2List = flexVolumeV2List;
    }
}
