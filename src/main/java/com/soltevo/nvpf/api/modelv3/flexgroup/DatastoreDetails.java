/*
 * Carries two free-form strings for a datastore, its platform type and volume style, as a
 * Serializable bean for JAXB and Jackson. NON_NULL drops any unset field from JSON output.
 */
package com.soltevo.nvpf.api.modelv3.flexgroup;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatastoreDetails implements Serializable {   
    
    private static final long serialVersionUID = 5943824338322575649L;
    
    /**
     * Any string is accepted. Nothing here checks it against a known set of values.
     */
    private String platformType;
    private String volumeStyle;
    
    public String getPlatformType() {
        return platformType;
    }
    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
    public String getVolumeStyle() {
        return volumeStyle;
    }
    public void setVolumeStyle(String volumeStyle) {
        this.volumeStyle = volumeStyle;
    }    
    

}
