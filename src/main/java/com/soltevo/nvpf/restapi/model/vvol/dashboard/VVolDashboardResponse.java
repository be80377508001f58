/*
 * Wraps one PerformanceMetric in a VscApiResponse, with a toString that prints the metric through
 * its own toString.
 */
package com.soltevo.nvpf.restapi.model.vvol.dashboard;

import com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetric;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VVolDashboardResponse extends VscApiResponse {

    private PerformanceMetric performanceMetric;

    /**
     * Starts with an empty PerformanceMetric, so the getter returns non-null until the setter is
     * passed null.
     */
    public VVolDashboardResponse() {
        performanceMetric = new PerformanceMetric();
    }

    public PerformanceMetric getPerformanceMetric() {
        return performanceMetric;
    }

    public void setPerformanceMetric(PerformanceMetric performanceMetric) {
        this.performanceMetric = performanceMetric;
    }

    @Override
    public String toString() {
        return "VVolDashboardResponse [performanceMetric=" + performanceMetric + "]";
    }

}
