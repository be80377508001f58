/*
 * Response envelope adding a list of EsxiHostRecommendedValues to the VscApiResponse fields; a
 * null list is omitted from JSON.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HostRecommendedValuesResponse extends VscApiResponse {

    /**
     * The field shares its type's name, but the accessors are getEsxHostRecommendedValues and
     * setEsxHostRecommendedValues, so the serialized property is esxHostRecommendedValues, the
     * same name toString uses.
     */
    private List<EsxiHostRecommendedValues> EsxiHostRecommendedValues;

    @Override
    public String toString() {
        return "HostRecommendedValuesResponse [esxHostRecommendedValues=" + EsxiHostRecommendedValues
                + "]";
    }

    public List<EsxiHostRecommendedValues> getEsxHostRecommendedValues() {
        return EsxiHostRecommendedValues;
    }

    public void setEsxHostRecommendedValues(List<EsxiHostRecommendedValues> esxHostRecommendedValues) {
        this.EsxiHostRecommendedValues = esxHostRecommendedValues;
    }

}
