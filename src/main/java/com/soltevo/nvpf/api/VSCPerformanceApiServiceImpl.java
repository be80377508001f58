/*
 * Provides performance metrics and dashboard report data for datastores and VMs by delegating
 * every call to the Exoforce service with the current vSphere session taken from the session
 * holder. Nothing is computed or cached here; each method's result and any ApiException come
 * straight from the backend.
 */
package com.soltevo.nvpf.api;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VSCPerformanceApiService;
import com.soltevo.nvpf.api.model.perf.PerformanceMetric;
import com.soltevo.nvpf.api.model.perf.dashboard.DataStorePerformanceMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DatastoresPerfMetricsDetails;
import com.soltevo.nvpf.api.model.perf.dashboard.VMPerfMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.VMsPerfMetricsDetails;

import org.springframework.beans.factory.annotation.Autowired;

public class VSCPerformanceApiServiceImpl implements VSCPerformanceApiService {

    @Autowired
    ExoforceApiService exoforceService;

    /**
     * getSession() is called on each request, so metrics are fetched for the session current at
     * call time.
     */
    @Autowired
    NvpfVSphereSessionHolder sessionHolder;

    public PerformanceMetric getPerformanceMetric() throws ApiException {
        return exoforceService.getPerformanceMetric(sessionHolder.getSession());
    }

    /**
     * The details and report variants for datastores and VMs are separate backend calls, each made
     * independently.
     */
    public DatastoresPerfMetricsDetails getDatastoresPerfMetricsDetails() throws ApiException {
        return exoforceService.getDatastoresPerfMetricsDetails(sessionHolder.getSession());
    }

    public VMsPerfMetricsDetails getVMsPerfMetricsDetails() throws ApiException {
        return exoforceService.getVMsPerfMetricsDetails(sessionHolder.getSession());
    }

    public VMPerfMetricsReportInfo getVMsPerfReportDetails() throws ApiException {
        return exoforceService.getVMsPerfReportDetails(sessionHolder.getSession());
    }

    public DataStorePerformanceMetricsReportInfo getDatastoresPerfReportDetails() throws ApiException {
        return exoforceService.getDatastoresPerfReportDetails(sessionHolder.getSession());
    }
}
