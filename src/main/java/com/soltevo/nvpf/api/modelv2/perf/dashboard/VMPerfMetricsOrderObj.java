/*
 * Holds one ordered list of VM performance records, which starts empty and is filled by callers.
 * It is serialized as an XML root element or as JSON.
 */
package com.soltevo.nvpf.api.modelv2.perf.dashboard;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VMPerfMetricsOrderObj implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<VMPerformanceMetricsObj> vmPerformanceMetricsList = new ArrayList<VMPerformanceMetricsObj>();

	@Override
	public String toString() {
		// The list is printed under the label "asc", not under its field name.
		return "VMPerfMetricsOrderObj{" +
				"asc=" + vmPerformanceMetricsList +
				'}';
	}
}
