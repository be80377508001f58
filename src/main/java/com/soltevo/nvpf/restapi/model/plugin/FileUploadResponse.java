/*
 * Carries the result of a file upload as a REST reply: the file name and a success flag, added to
 * the VscApiResponse fields. NON_NULL drops a null fileName from JSON. The primitive flag is
 * always written, and it is false until set.
 */
package com.soltevo.nvpf.restapi.model.plugin;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FileUploadResponse extends VscApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileName;

    private boolean isFileUploadSuccess;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFileUploadSuccess() {
        return isFileUploadSuccess;
    }

    public void setFileUploadSuccess(boolean isFileUploadSuccess) {
        this.isFileUploadSuccess = isFileUploadSuccess;
    }
}
