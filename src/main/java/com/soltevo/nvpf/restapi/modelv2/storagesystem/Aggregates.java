/*
 * Lists aggregates with a record count, and Jackson leaves out null values.
 */
package com.soltevo.nvpf.restapi.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Aggregates {
  /**
   * The records use the Aggregate type from the restapi.model.storagesystem package, not the
   * Aggregate class beside this one, so the two shapes are not interchangeable.
   */
  private List<com.soltevo.nvpf.restapi.model.storagesystem.Aggregate> records;
  private Long numRecords;

  public List<com.soltevo.nvpf.restapi.model.storagesystem.Aggregate> getRecords() {
    return records;
  }

  public void setRecords(List<com.soltevo.nvpf.restapi.model.storagesystem.Aggregate> records) {
    this.records = records;
  }

  /**
   * The count is a boxed Long, set apart from the list and omitted when null.
   */
  public Long getNumRecords() {
    return numRecords;
  }

  public void setNumRecords(Long numRecords) {
    this.numRecords = numRecords;
  }
}
