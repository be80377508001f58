/*
 * Carries the inputs for a datastore create request of this kind: identifiers and descriptive
 * strings, a defaultSCP string, a list of new flexible volumes, a list of existing ones as
 * ExistingFlexvolSCP entries, and a target. NON_NULL leaves null fields out of JSON output, and no
 * method validates or relates the fields.
 */
package com.soltevo.nvpf.restapi.modelv2.datastore;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.ExistingFlexvolSCP;
import com.soltevo.nvpf.api.modelv2.datastore.provisioning.TargetVolumeV2;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VvolDatastoreRequest implements Serializable {
  private static final long serialVersionUID = 1L;

  private String name;
  private String description;
  private String protocol;
  private String clusterIp;
  private String vserverName;
  private String defaultSCP;
  /**
   * Both lists are held by reference: the getters return the list the setter received, so changes
   * a caller makes to it show up here, and either may be null when omitted.
   */
  private List<TargetVolumeV2> newFlexibleVolumes;
  private List<ExistingFlexvolSCP> existingFlexVolList;
  private String targetMoref;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  public String getClusterIp() {
    return clusterIp;
  }

  public void setClusterIp(String clusterIp) {
    this.clusterIp = clusterIp;
  }

  public String getVserverName() {
    return vserverName;
  }

  public void setVserverName(String vserverName) {
    this.vserverName = vserverName;
  }

  public String getDefaultSCP() {
    return defaultSCP;
  }

  public void setDefaultSCP(String defaultSCP) {
    this.defaultSCP = defaultSCP;
  }

  public List<TargetVolumeV2> getNewFlexibleVolumes() {
    return newFlexibleVolumes;
  }

  /**
   * The parameter name differs from the property, but Jackson binds by the setter name, so the
   * JSON key is still newFlexibleVolumes.
   */
  public void setNewFlexibleVolumes(List<TargetVolumeV2> flexibleVolumes) {
    this.newFlexibleVolumes = flexibleVolumes;
  }

  public List<ExistingFlexvolSCP> getExistingFlexVolList() {
    return existingFlexVolList;
  }

  public void setExistingFlexVolList(List<ExistingFlexvolSCP> existingFlexvol) {
    this.existingFlexVolList = existingFlexvol;
  }

  public String getTargetMoref() {
    return targetMoref;
  }

  public void setTargetMoref(String targetMoref) {
    this.targetMoref = targetMoref;
  }

}
