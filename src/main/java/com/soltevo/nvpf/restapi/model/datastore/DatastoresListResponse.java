/*
 * Response that carries a list of VvolDatastore records on top of the fields inherited from
 * VscApiResponse.
 */
package com.soltevo.nvpf.restapi.model.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.datastore.VvolDatastore;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatastoresListResponse extends VscApiResponse {

    /**
     * Stays null until the setter runs, and in that case the class-level NON_NULL rule leaves it
     * out of the JSON output.
     */
    private List<VvolDatastore> datastoresList;

    public List<VvolDatastore> getDatastoresList() {
        return datastoresList;
    }

    public void setDatastoresList(List<VvolDatastore> datastoresList) {
        this.datastoresList = datastoresList;
    }
}
