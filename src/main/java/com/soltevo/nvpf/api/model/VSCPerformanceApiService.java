/*
 * Declares five no-argument read operations: one overall performance metric, details of datastore
 * and VM metrics, and VM and datastore report info. Each can throw ApiException, which resolves
 * from this same package because it is not imported.
 */
package com.soltevo.nvpf.api.model;

import com.soltevo.nvpf.api.model.perf.PerformanceMetric;
import com.soltevo.nvpf.api.model.perf.dashboard.DataStorePerformanceMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DatastoresPerfMetricsDetails;
import com.soltevo.nvpf.api.model.perf.dashboard.VMPerfMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.VMsPerfMetricsDetails;

public interface VSCPerformanceApiService {
	public PerformanceMetric getPerformanceMetric() throws ApiException;
	public DatastoresPerfMetricsDetails getDatastoresPerfMetricsDetails() throws ApiException;
	public VMsPerfMetricsDetails getVMsPerfMetricsDetails() throws ApiException;
	public VMPerfMetricsReportInfo getVMsPerfReportDetails() throws ApiException;
	public DataStorePerformanceMetricsReportInfo getDatastoresPerfReportDetails() throws ApiException;
}
