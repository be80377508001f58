/*
 * Serializable holder of a count and two lists of DataStoreInfoV2 named asc and desc, used as each
 * group inside TopDatastoreEntitiesV2; the lists are stored and returned by reference, and nothing
 * here orders them or links count to their sizes.
 */
package com.soltevo.nvpf.api.modelv2.perf.vvol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopDataStoreInfoV2 implements Serializable {
    private static final long serialVersionUID = 3725641673976658159L;
    private int count;
    private List<DataStoreInfoV2> asc;
  private List<DataStoreInfoV2> desc;

  /**
   * Defaults to count 0 and empty lists rather than null.
   */
  public TopDataStoreInfoV2() {
    count = 0;
    asc = new ArrayList<DataStoreInfoV2>();
    desc = new ArrayList<DataStoreInfoV2>();
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public List<DataStoreInfoV2> getAsc() {
    return asc;
  }

  public void setAsc(List<DataStoreInfoV2> asc) {
    this.asc = asc;
  }

  public List<DataStoreInfoV2> getDesc() {
    return desc;
  }

  public void setDesc(List<DataStoreInfoV2> desc) {
    this.desc = desc;
  }

  @Override
  public String toString() {
    return "{count: " + count + ", asc: " + asc + ", desc: " + desc + "}";
  }

}
