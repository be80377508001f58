/*
 * Dashboard storage summary: counts of clusters, SVMs and unknown storage systems, plus the lists
 * of clusters and SVMs with issues and the unknown system names. The issue lists start as empty
 * ArrayLists while unknownStorageSystems starts null. Under the class-level NON_NULL rule, Jackson
 * therefore writes the issue lists by default but omits unknownStorageSystems until it is set. The
 * counts are set apart from the lists, and nothing here keeps them in step.
 */
package com.soltevo.nvpf.restapi.model.dashboard;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soltevo.nvpf.restapi.model.VscApiResponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StorageSystemResponse extends VscApiResponse
{
    /**
     * Total number of clusters.
     */
    private int clusterCount;

    /**
     * List of clusters with issues
     */
    private List<DashboardStorageSystem> clusterIssues = new ArrayList<>();

    /**
     * Total number of SVMs.
     */
    private int svmsCount;

    /**
     * List of SVMs with issues
     */
    private List<DashboardStorageSystem> svmsIssues = new ArrayList<>();

    /**
     * Number of unknown storage systems
     */
    private int unknownstoragecount;

    /**
     * Unknown storage systems
     */
    private List<String> unknownStorageSystems;

    /**
     * The counts are primitives, so NON_NULL never drops them; a count that was never set is sent
     * as 0.
     */
    public int getClusterCount() {
        return clusterCount;
    }

    public void setClusterCount(int clusterCount) {
        this.clusterCount = clusterCount;
    }

    public List<DashboardStorageSystem> getClusterIssues() {
        return clusterIssues;
    }

    /**
     * Passing null replaces the default empty list and lets NON_NULL omit the property; the same
     * holds for setSvmsIssues.
     */
    public void setClusterIssues(List<DashboardStorageSystem> clusterIssues) {
        this.clusterIssues = clusterIssues;
    }

    public int getSvmsCount() {
        return svmsCount;
    }

    public void setSvmsCount(int svmsCount) {
        this.svmsCount = svmsCount;
    }

    public List<DashboardStorageSystem> getSvmsIssues() {
        return svmsIssues;
    }

    public void setSvmsIssues(List<DashboardStorageSystem> svmsIssues) {
        this.svmsIssues = svmsIssues;
    }

    /**
     * The property keeps the all-lowercase name unknownstoragecount, unlike the camel-cased
     * unknownStorageSystems beside it.
     */
    public int getUnknownstoragecount() {
        return unknownstoragecount;
    }

    public void setUnknownstoragecount(int unknownstoragecount) {
        this.unknownstoragecount = unknownstoragecount;
    }

    public List<String> getUnknownStorageSystems() {
        return unknownStorageSystems;
    }

    /**
     * Setting a non-null list here makes the property appear in JSON; while it is null it is left
     * out.
     */
    public void setUnknownStorageSystems(List<String> unknownStorageSystems) {
        this.unknownStorageSystems = unknownStorageSystems;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, and unknownStorageSystems prints as null until
        // it is set.
        return "StorageSystemResponse [clusterCount=" + clusterCount + ", clusterIssues=" + clusterIssues + ", svmsCount=" + svmsCount
                + ", svmsIssues=" + svmsIssues + ", unknownstoragecount=" + unknownstoragecount + ", unknownStorageSystems="
                + unknownStorageSystems + "]";
    }

}
