/*
 * Serializable holder of a count and two lists of PerformanceMetricInfoV2 named asc and desc,
 * serving as each group inside TopDatastorePerfMetricV2. Setters keep the caller's list reference,
 * and count is never derived from the lists.
 */
package com.soltevo.nvpf.api.modelv2.perf.vvol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopPerformanceInfoV2 implements Serializable {
  private static final long serialVersionUID = -5974132081520806332L;
  private int count;
  private List<PerformanceMetricInfoV2> asc;
  private List<PerformanceMetricInfoV2> desc;

  /**
   * Starts at count 0 with empty lists, so toString on a fresh instance gives {count: 0, asc: [],
   * desc: []}.
   */
  public TopPerformanceInfoV2() {
    count = 0;
    asc = new ArrayList<PerformanceMetricInfoV2>();
    desc = new ArrayList<PerformanceMetricInfoV2>();
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public List<PerformanceMetricInfoV2> getAsc() {
    return asc;
  }

  public void setAsc(List<PerformanceMetricInfoV2> asc) {
    this.asc = asc;
  }

  public List<PerformanceMetricInfoV2> getDesc() {
    return desc;
  }

  public void setDesc(List<PerformanceMetricInfoV2> desc) {
    this.desc = desc;
  }

  @Override
  public String toString() {
    return "{count: " + count + ", asc: " + asc + ", desc: " + desc + "}";
  }

}
