/*
 * Holds the automatic growth settings for a volume: a size limit in MB and a mode string, with
 * null fields left out of JSON.
 */
package com.soltevo.nvpf.api.modelv2.datastore.provisioning;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class AutoGrow implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a limit that was never given stays null and is omitted.
     */
    private Long maxSizeInMB;

    private String mode;

    public Long getMaxSizeInMB() {
        return maxSizeInMB;
    }

    public void setMaxSizeInMB(Long maxSizeInMB) {
        this.maxSizeInMB = maxSizeInMB;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

}
