package com.soltevo.nvpf.restapi.model.plugin;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Version of the NFS VAAI plug-in currently held by the appliance. NON_NULL leaves version out
 * while it is null.
 */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NfsVaaiPluginVersionResponse extends VscApiResponse implements Serializable {

    /**
     * Declared because the class implements Serializable. Keep it fixed while the serialized
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
