/*
 * Describes one vServer of a storage controller with its flexvols, protocol endpoints, aggregate
 * names, failure reason and protocol flags. It exposes name, username and UUID under the keys
 * vServerName, vServerUsername and vServerUuid in both JSON and XML. Unlike StorageControllerV2,
 * it holds the first-version FlexVol type and has no ID, address or space figure. It is a
 * setter-filled bean: Jackson leaves null members out, while the flags default to false and are
 * always written.
 */
package com.soltevo.nvpf.api.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.soltevo.nvpf.api.model.datastore.provisioning.FlexVol;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProtocolEndpoint;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * This class represents a storage controller vServer with its volumes, protocol endpoints and protocol flags
 * 
 */

@XmlRootElement
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class StorageControllerVServerV2 implements Serializable {

  private static final long serialVersionUID = 1L;
  
  /**
   * Jackson joins this field annotation with the getName and setName pair, so JSON reads and
   * writes the name under vServerName; the getter's XmlElement gives XML the same name.
   */
  @JsonProperty("vServerName")
  private String name;
  
  @JsonProperty("vServerUsername")
  private String controllerUsername;
  
  @JsonProperty("vServerUuid")
  private String controllerUuid;
  
  /**
   * The list accessors store and return the caller's list object itself, not a copy.
   */
  private List<FlexVol> flexvols;
  
  private List<ProtocolEndpoint> protocolEndpoints;

  private List<String> aggregateNames;

  private String failedReason;
  
  /**
   * Flags to indicate the availability of protocols, etc
   */ 
  private boolean nfsEnabled = false;
  private boolean nfs3Enabled = false;
  private boolean nfs41Enabled = false;
  private boolean iscsiEnabled = false;
  private boolean fcpEnabled = false;
  private boolean ndmpAllowed = false;
  
  @XmlElement(name = "vServerName")
  public String getName() {
      return name;
  }

  public void setName(String name) {
      this.name = name;
  }
    
  @XmlElement(name = "vServerUsername")
  public String getControllerUsername() {
    return controllerUsername;
  }

  public void setControllerUsername(String controllerUsername) {
    this.controllerUsername = controllerUsername;
  }

  @XmlElement(name = "vServerUuid") 
  public String getControllerUuid() {
    return controllerUuid;
  }

  public void setControllerUuid(String controllerUuid) {
    this.controllerUuid = controllerUuid;
  }

  public List<FlexVol> getFlexvols() {
    return flexvols;
  }

  public void setFlexvols(List<FlexVol> flexvols) {
    this.flexvols = flexvols;
  }

  public List<ProtocolEndpoint> getProtocolEndpoints() {
    return protocolEndpoints;
  }

  public void setProtocolEndpoints(List<ProtocolEndpoint> protocolEndpoints) {
    this.protocolEndpoints = protocolEndpoints;
  }

  public List<String> getAggregateNames() {
        return aggregateNames;
    }

    public void setAggregateNames(List<String> aggregateNames) {
        this.aggregateNames = aggregateNames;
    }

    public String getFailedReason() {
      return failedReason;
    }

    public void setFailedReason(String failedReason) {
      this.failedReason = failedReason;
    }

    /**
     * Both getNfsEnabled and isNfsEnabled read the same field, so either name gives the same
     * value. The same double getter exists for the iSCSI, FCP and NDMP flags, but nfs3Enabled and
     * nfs41Enabled have only the is form.
     */
    public boolean getNfsEnabled() {        
      return nfsEnabled;
  }
     public boolean isNfsEnabled() {        
        return nfsEnabled;
    }

    public void setNfsEnabled(boolean nfsEnabled) {
        this.nfsEnabled = nfsEnabled;
    }

    public boolean isNfs3Enabled() {
        return nfs3Enabled;
    }

    public void setNfs3Enabled(boolean nfs3Enabled) {
        this.nfs3Enabled = nfs3Enabled;
    }

    public boolean isNfs41Enabled() {
        return nfs41Enabled;
    }

    public void setNfs41Enabled(boolean nfs41Enabled) {
        this.nfs41Enabled = nfs41Enabled;
    }
    
    /**
     * This reads the same field as isIscsiEnabled, so a call to setIscsiEnabled changes what both
     * return.
     */
    public boolean getIscsiEnabled() {        
      return iscsiEnabled;
  }
  
    public boolean isIscsiEnabled() {
        return iscsiEnabled;
    }

    public void setIscsiEnabled(boolean iscsiEnabled) {
        this.iscsiEnabled = iscsiEnabled;
    }
    
    public boolean getFcpEnabled() {        
      return fcpEnabled;
  }

    public boolean isFcpEnabled() {
        return fcpEnabled;
    }

    public void setFcpEnabled(boolean fcpEnabled) {
        this.fcpEnabled = fcpEnabled;
    }

    /**
     * Like the other get-prefixed flag readers, this returns the field unchanged and always
     * matches isNdmpAllowed.
     */
    public boolean getNdmpAllowed() {
      return ndmpAllowed;
  }
    
    public boolean isNdmpAllowed() {
        return ndmpAllowed;
    }

    public void setNdmpAllowed(boolean ndmpAllowed) {
        this.ndmpAllowed = ndmpAllowed;
    }
    

}
