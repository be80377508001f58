/*
 * Returns a version string and a patch success flag alongside the VscApiResponse fields. Both are
 * object types, so either can stay null and is then dropped from JSON by NON_NULL. The class adds
 * no logic beyond plain accessors.
 */
package com.soltevo.nvpf.restapi.model.plugin;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NfsVaaiPluginDetailsResponse extends VscApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;

    private Boolean isPatchedSuccess;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getIsPatchedSuccess() {
        return isPatchedSuccess;
    }

    public void setIsPatchedSuccess(Boolean isPatchedSuccess) {
        this.isPatchedSuccess = isPatchedSuccess;
    }

}
