/*
 * Pairs one storage location with one V2 capability profile in a plain holder that JAXB can write
 * as an XML root element and Jackson writes as JSON, leaving out whichever of the two is null.
 * Callers fill it through the setters, and nothing links or checks the two values against each
 * other.
 */
package com.soltevo.nvpf.api.modelv2.storagemapping;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.storagemapping.StorageLocation;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.StorageCapabilityProfileV2;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * This class represents an object for holding a storage location and a storage profile
 * 
 */

@XmlRootElement
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class StorageLocationStorageProfileV2 implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private StorageLocation storageLocation;
  private StorageCapabilityProfileV2 capabilityProfile; 
  
  @XmlElement
  public StorageLocation getStorageLocation() {
    return storageLocation;
  }
  
  public void setStorageLocation(StorageLocation storageLocation) {
    this.storageLocation = storageLocation;
  }
  
  @XmlElement
  public StorageCapabilityProfileV2 getCapabilityProfile() {
    return capabilityProfile;
  }
  public void setCapabilityProfile(StorageCapabilityProfileV2 capabilityProfile) {
    this.capabilityProfile = capabilityProfile;
  }
  
  @Override
  public String toString(){
    // String concatenation prints a null member as the word null, so this works on a half-filled
    // holder.
    return "StorageLocationStorageProfileV2 [storageLocation=" + storageLocation + ", capabilityProfile=" + capabilityProfile +"]";
  }
}
