/*
 * Reports whether a host patch operation succeeded, on top of the VscApiResponse fields. Because
 * the flag is a Boolean, leaving it unset gives null, which NON_NULL removes from JSON instead of
 * writing false.
 */
package com.soltevo.nvpf.restapi.model.plugin;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NfsPluginPatchHostResponse extends VscApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean isPatchedSuccess;

    public Boolean getIsPatchedSuccess() {
        return isPatchedSuccess;
    }

    public void setIsPatchedSuccess(Boolean isPatchedSuccess) {
        this.isPatchedSuccess = isPatchedSuccess;
    }
}
