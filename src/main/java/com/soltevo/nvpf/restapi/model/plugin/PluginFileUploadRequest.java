package com.soltevo.nvpf.restapi.model.plugin;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A plug-in file to upload: its name and its content. In JSON (and XML) the content travels as a
 * base64 string.
 */
@XmlRootElement
public class PluginFileUploadRequest implements Serializable {

    /**
     * A fixed id for Java serialization. Changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String fileName;

    private byte[] fileContent;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The array is returned as stored, not copied.
     */
    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        // Keeps the caller's array rather than a copy, so changing that array afterwards changes
        // the content to upload.
        this.fileContent = fileContent;
    }
}
