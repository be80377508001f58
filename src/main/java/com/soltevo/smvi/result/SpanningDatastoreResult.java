package com.soltevo.smvi.result;

import com.soltevo.smvi.data.metadata.Datastore;

import java.io.Serializable;
import java.util.List;

/**
 * The datastores the selected entities span, which a backup of them also covers.
 */
public class SpanningDatastoreResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the datastore list is shared with the caller, not copied.
     */
    private List<Datastore> spanningDsList;

    public List<Datastore> getSpanningDsList() {
        return spanningDsList;
    }

    public void setSpanningDsList(List<Datastore> spanningDsList) {
        this.spanningDsList = spanningDsList;
    }

}
