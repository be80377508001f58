package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.nvpf.restapi.model.commons.TaskStatusResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Status of a support bundle task as the task status API returns it: with the bundle's path once
 * the task is complete.
 */
@XmlRootElement
public class GenerateSupportBundleTaskStatusResponse extends TaskStatusResponse {

    /**
     * Not volatile, unlike filePath in GenerateSupportBundleTaskStatus. Set it before this object
     * is handed to another thread.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
