/*
 * Adds the bounds for resizing a datastore, and its current size, to the fields inherited from
 * Datastore, for use inside a resize response.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResizeDatastoreInfo extends Datastore {

    /**
     * BigDecimal fields stay null until set, and the NON_NULL setting then drops them from JSON
     * output, so a client sees only the bounds that were filled in.
     */
    private BigDecimal minToResizeInMB;
    private BigDecimal maxToResizeInMB;
    private BigDecimal datastoreCurrentSizeInMB;

    public BigDecimal getMinToResizeInMB() {
        return minToResizeInMB;
    }

    public void setMinToResizeInMB(BigDecimal minToResizeInMB) {
        this.minToResizeInMB = minToResizeInMB;
    }

    public BigDecimal getMaxToResizeInMB() {
        return maxToResizeInMB;
    }

    public void setMaxToResizeInMB(BigDecimal maxToResizeInMB) {
        this.maxToResizeInMB = maxToResizeInMB;
    }

    public BigDecimal getDatastoreCurrentSizeInMB() {
        return datastoreCurrentSizeInMB;
    }

    public void setDatastoreCurrentSizeInMB(
        BigDecimal datastoreCurrentSizeInMB) {
        this.datastoreCurrentSizeInMB = datastoreCurrentSizeInMB;
    }
}
