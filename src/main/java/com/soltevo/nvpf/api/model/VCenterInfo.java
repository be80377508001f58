/*
 * Serializable holder that pairs a vCenter GUID with a vCenter name through plain getters and
 * setters; both fields stay null until set.
 */
package com.soltevo.nvpf.api.model;

import java.io.Serializable;

public class VCenterInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across recompiles as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = -4743512124398829850L;
    private String vcGuid;
    private String vcenterName;

    //Getters and Setters
    public String getVcGuid() {
        return vcGuid;
    }
    public void setVcGuid(String vcGuid) {
        this.vcGuid = vcGuid;
    }
    /**
     * @return the vcenterName
     */
    public String getVcenterName() {
        return vcenterName;
    }
    /**
     * @param vcenterName the vcenterName to set
     */
    public void setVcenterName(String vcenterName) {
        this.vcenterName = vcenterName;
    }
    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }






}
