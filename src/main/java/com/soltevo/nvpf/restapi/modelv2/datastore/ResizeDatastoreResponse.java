/*
 * Wraps a ResizeDatastoreInfo in the common API response type, adding it as one extra field.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResizeDatastoreResponse extends VscApiResponse {

    // Resize Datastore Info.
    private ResizeDatastoreInfo resizeDatastoreInfo;

    /**
     * With NON_NULL, a response whose info was never set is written to JSON without that field at
     * all.
     */
    public ResizeDatastoreInfo getResizeDatastoreInfo() {
        return resizeDatastoreInfo;
    }

    public void setResizeDatastoreInfo(ResizeDatastoreInfo resizeDatastoreInfo) {
        this.resizeDatastoreInfo = resizeDatastoreInfo;
    }
}
