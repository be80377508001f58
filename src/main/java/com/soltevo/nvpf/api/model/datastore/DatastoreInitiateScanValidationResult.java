/*
 * Holds a privilege check result and a job id as plain fields.
 */
package com.soltevo.nvpf.api.model.datastore;

import com.soltevo.nvpf.api.model.ModelObject;

public class DatastoreInitiateScanValidationResult extends ModelObject {
    private static final long serialVersionUID = -4719818263939526120L;
    /**
     * Defaults to false, so a result never set reports insufficient privileges;
     * hasSufficientPrivileges and getSufficientPrivileges both return it unchanged.
     */
    private boolean sufficientPrivileges;
    /**
     * Null until set.
     */
    private String jobId;

    public boolean hasSufficientPrivileges() {
        return sufficientPrivileges;
    }

    public boolean getSufficientPrivileges() {
        return sufficientPrivileges;
    }
    
    public void setSufficientPrivileges(boolean sufficientPrivileges) {
        this.sufficientPrivileges = sufficientPrivileges;
    }
    
    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

}
