/*
 * Returns the result of a datastore name check as one flag added to the common API response.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ValidateDatastoreNameResponse extends VscApiResponse {

    private boolean isDatastoreNameMatchingVolumeOrLunName;

    /**
     * Jackson derives the JSON name datastoreNameMatchingVolumeOrLunName from this is-getter.
     * Because it is a primitive, NON_NULL never omits it, and it defaults to false.
     */
    public boolean isDatastoreNameMatchingVolumeOrLunName() {
        return isDatastoreNameMatchingVolumeOrLunName;
    }

    public void setDatastoreNameMatchingVolumeOrLunName(
            boolean isDatastoreNameMatchingVolumeOrLunName) {
        this.isDatastoreNameMatchingVolumeOrLunName = isDatastoreNameMatchingVolumeOrLunName;
    }

}
