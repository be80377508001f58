/*
 * Reports whether a FlexVol exists, with a toString that prints the flag.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckFlexVolResponse {
    /**
     * Primitive, so the NON_NULL rule never drops it, and a response that was never set reports
     * false.
     */
    private boolean flexvolExist;

    public boolean isFlexvolExist() {
        return flexvolExist;
    }

    public void setFlexvolExist(boolean flexvolExist) {
        this.flexvolExist = flexvolExist;
    }

    @Override
    public String toString() {
        return "CheckFlexVolResponse [flexvolExist=" + flexvolExist + "]";
    }

}
