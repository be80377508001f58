/*
 * Describes a QoS policy by name and optional IOPS limits for JAXB and Jackson, plus an object
 * count that is kept out of JSON.
 */
package com.soltevo.nvpf.api.modelv3.flexgroup;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QoSPolicyDetails implements Serializable {
    
    private static final long serialVersionUID = 896291392779882135L;
    
    private String policyName;
    /**
     * Integer rather than int, so an unset limit stays null and NON_NULL omits it. No check keeps
     * minIOPS at or below maxIOPS.
     */
    private Integer maxIOPS;
    private Integer minIOPS;
    /**
     * The ignore also covers getObject_count and setObject_count, since they name the same
     * property. Java serialization still keeps the count.
     */
    @JsonIgnore
    private int object_count;
    
    public String getPolicyName() {
        return policyName;
    }
    
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }
    
    public Integer getMaxIOPS() {
        return maxIOPS;
    }
    
    public void setMaxIOPS(Integer maxIOPS) {
        this.maxIOPS = maxIOPS;
    }
    
    public Integer getMinIOPS() {
        return minIOPS;
    }
    
    public void setMinIOPS(Integer minIOPS) {
        this.minIOPS = minIOPS;
    }
    
    public int getObject_count() {
        return object_count;
    }
    
    public void setObject_count(int object_count) {
        this.object_count = object_count;
    }
}
