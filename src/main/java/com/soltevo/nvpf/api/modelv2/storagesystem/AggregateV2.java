/*
 * Carries the reported state of one aggregate as a bean that Jackson writes as JSON without its
 * null members: name, status, owning node name, UUID, two sets of capacity figures and
 * deduplication values. Every value arrives through a setter and no method derives one field from
 * another, so nothing here keeps the used, free and total figures consistent.
 */
package com.soltevo.nvpf.api.modelv2.storagesystem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.api.model.ModelObject;

@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class AggregateV2 extends ModelObject {

  /**
   * An explicit serialVersionUID stops Java serialization from computing one from the class shape,
   * so adding a field does not by itself make older serialized copies unreadable.
   */
  private static final long serialVersionUID = -5945348445022511774L;

  private String   name;
  
  private String   status; //offline or online
  
  /*
   * Capacity values
   */
  private Long    provisionedCapacity;
  /**
   * The three capacity values are boxed Long, so an unset one stays null and NON_NULL drops it
   * from the JSON, unlike the primitive size fields below.
   */
  private Long    usedCapacity;
  private Long    freeCapacity;
  
  private String uuid;
  
  private String currNodeName;
  
  /**
   * A primitive long defaults to 0 and is never null, so it always appears in the JSON even when
   * never set, and 0 cannot be told apart from unknown.
   */
  private long sizeUsed;
  
  private long sizeTotal;
  
  private long sizeAvailable;
  
  private double deduplication;
  
  private int deduplicationPercentage;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public Long getProvisionedCapacity() {
    return provisionedCapacity;
  }

  public void setProvisionedCapacity(Long provisionedCapacity) {
    this.provisionedCapacity = provisionedCapacity;
  }

  public Long getUsedCapacity() {
    return usedCapacity;
  }

  public void setUsedCapacity(Long usedCapacity) {
    this.usedCapacity = usedCapacity;
  }

  public Long getFreeCapacity() {
    return freeCapacity;
  }

  public void setFreeCapacity(Long freeCapacity) {
    this.freeCapacity = freeCapacity;
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getCurrNodeName() {
    return currNodeName;
  }

  public void setCurrNodeName(String currNodeName) {
    this.currNodeName = currNodeName;
  }

  public long getSizeUsed() {
    return sizeUsed;
  }

  public void setSizeUsed(long sizeUsed) {
    this.sizeUsed = sizeUsed;
  }

  public long getSizeTotal() {
    return sizeTotal;
  }

  public void setSizeTotal(long sizeTotal) {
    this.sizeTotal = sizeTotal;
  }

  public long getSizeAvailable() {
    return sizeAvailable;
  }

  public void setSizeAvailable(long sizeAvailable) {
    this.sizeAvailable = sizeAvailable;
  }

  public double getDeduplication() {
    return deduplication;
  }

  public void setDeduplication(double deduplication) {
    this.deduplication = deduplication;
  }

  public int getDeduplicationPercentage() {
    return deduplicationPercentage;
  }

  public void setDeduplicationPercentage(int deduplicationPercentage) {
    this.deduplicationPercentage = deduplicationPercentage;
  }
  
  
  
}
