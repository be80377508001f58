/*
 * Wraps a single DatastoreCreateRequest as an XML root element, so a create call carries its data
 * nested under one field.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CreateDataStoreRequestV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; nothing here creates a default request.
     */
    private DatastoreCreateRequest datastoreRequest;

    public DatastoreCreateRequest getDatastoreRequest() {
        return datastoreRequest;
    }

    public void setDatastoreRequest(DatastoreCreateRequest datastoreRequest) {
        this.datastoreRequest = datastoreRequest;
    }

}
