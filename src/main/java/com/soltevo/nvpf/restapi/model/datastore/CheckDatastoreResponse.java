/*
 * Carries the result of a datastore existence check as one flag on top of the fields inherited
 * from VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckDatastoreResponse extends VscApiResponse  {

    /**
     * Primitive, so it reads false until set and is never dropped by the NON_NULL rule.
     */
    private boolean isDatastoreExists;

    public boolean isDatastoreExists() {
        return isDatastoreExists;
    }

    public void setDatastoreExists(boolean isDatastoreExists) {
        this.isDatastoreExists = isDatastoreExists;
    }
}
