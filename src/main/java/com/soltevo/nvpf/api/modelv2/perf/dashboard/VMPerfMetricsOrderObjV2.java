/*
 * Holds one list of VMPerformanceMetricsObjV2 records for a V2 metric category, starting empty.
 * Callers add entries directly through the public field.
 */
package com.soltevo.nvpf.api.modelv2.perf.dashboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VMPerfMetricsOrderObjV2 implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public List<VMPerformanceMetricsObjV2> vmPerformanceMetricsList = new ArrayList<VMPerformanceMetricsObjV2>();

	@Override
	public String toString() {
		return "VMPerformanceMetricsObjV2{" +
				"asc=" + vmPerformanceMetricsList +								
				'}';
	}
}
