/*
 * Lists storage clusters as controller records with a record count, and Jackson leaves out nulls.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Clusters {

  /**
   * The records use Controller from the restapi.model.storagesystem package, a different type from
   * the Controller that ControllerResponse uses.
   */
  private List<com.soltevo.nvpf.restapi.model.storagesystem.Controller> records;
  /**
   * The count is a String and is set apart from the list, so the caller must keep it accurate.
   */
  private String numRecords;

  public List<com.soltevo.nvpf.restapi.model.storagesystem.Controller> getRecords() {
    return records;
  }

  public void setRecords(List<com.soltevo.nvpf.restapi.model.storagesystem.Controller> records) {
    this.records = records;
  }

  public String getNumRecords() {
    return numRecords;
  }

  public void setNumRecords(String numRecords) {
    this.numRecords = numRecords;
  }
}
