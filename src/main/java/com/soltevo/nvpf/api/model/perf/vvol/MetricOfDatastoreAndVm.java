/*
 * Groups one metric's PerformanceMetricInfo entries into a datastore list and a virtual machine
 * list, both plain settable fields with no copying or validation.
 */
package com.soltevo.nvpf.api.model.perf.vvol;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Null lists are left out of Jackson output, so an object carrying only datastores has no
 * virtualMachines key; XmlRootElement lets JAXB marshal it as a root element.
 */
@JsonInclude(value=JsonInclude.Include.NON_NULL)
@XmlRootElement
public class MetricOfDatastoreAndVm implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<PerformanceMetricInfo> datastores;
	private List<PerformanceMetricInfo> virtualMachines;
	public List<PerformanceMetricInfo> getDatastores() {
		return datastores;
	}
	public void setDatastores(List<PerformanceMetricInfo> datastores) {
		this.datastores = datastores;
	}
	public List<PerformanceMetricInfo> getVirtualMachines() {
		return virtualMachines;
	}
	public void setVirtualMachines(List<PerformanceMetricInfo> virtualMachines) {
		this.virtualMachines = virtualMachines;
	}
}
