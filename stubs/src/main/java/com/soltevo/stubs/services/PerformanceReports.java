/*
 * Part of a stand-in for the remote services of the storage-management sub-plugins
 * (KaminoApiService, ExoforceApiService), which are separate server products that cannot be had
 * here: their dashboards and reports of datastore and VM capacity and performance, made from a
 * reading of vCenter (VCenterPerformance) and, for space savings, the added storage systems.
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.perf.DataStoreInfo;
import com.soltevo.nvpf.api.model.perf.PerformanceMetric;
import com.soltevo.nvpf.api.model.perf.PerformanceMetricInfo;
import com.soltevo.nvpf.api.model.perf.PerformanceMetricSpaceSavingDetail;
import com.soltevo.nvpf.api.model.perf.TopDataStoreInfo;
import com.soltevo.nvpf.api.model.perf.TopDatastoreEntities;
import com.soltevo.nvpf.api.model.perf.TopDatastorePerfMetric;
import com.soltevo.nvpf.api.model.perf.TopPerformanceInfo;
import com.soltevo.nvpf.api.model.perf.TopVMEntities;
import com.soltevo.nvpf.api.model.perf.VirtualMachineInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DataStorePerformanceMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DatastorePerformanceMetricsObj;
import com.soltevo.nvpf.api.model.perf.dashboard.VMPerfMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.VMPerformanceMetricsObj;
import com.soltevo.nvpf.api.model.perf.vvol.ApiSCredential;
import com.soltevo.nvpf.api.model.perf.vvol.MetricOfDatastoreAndVm;
import com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerfMetricsOrderObj;
import com.soltevo.nvpf.api.modelv2.perf.dashboard.VMsPerfMetricsDetails;
import com.soltevo.nvpf.api.modelv2.perf.vvol.DataStoreInfoV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.PerformanceMetricInfoV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.PerformanceMetricV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.TopDataStoreInfoV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.TopDatastoreEntitiesV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.TopDatastorePerfMetricV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.TopPerformanceInfoV2;
import com.soltevo.stubs.services.StorageState.Scope;
import com.soltevo.stubs.services.StorageState.VolumeDef;
import com.soltevo.stubs.services.VCenterPerformance.DatastoreStats;
import com.soltevo.stubs.services.VCenterPerformance.VmStats;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dashboards rank datastores and VMs: each ranking counts every entity it ranks and lists the
 * {@value #TOP} lowest (asc) and highest (desc). Traditional dashboards and reports cover the NFS
 * and VMFS datastores and the VMs on them; the VVol ones the VVol datastores and their VMs.
 * Percentages are of capacity; IOPS are read plus write operations per second; latency is in ms;
 * throughput in KB per second; a VM's logical size is its committed plus uncommitted bytes.
 */
final class PerformanceReports {

    /** How many entities a ranking lists each way. */
    static final int TOP = 5;

    private static final String DATASTORE = "Datastore", VIRTUAL_MACHINE = "VirtualMachine";

    private PerformanceReports() {
    }

    // ------------------------------------------------------------------ NFS and VMFS (ExoforceApiService)

    /** The dashboard of the NFS and VMFS datastores, their VMs and the space the added storage systems save. */
    static PerformanceMetric dashboard(VCenterPerformance reading, StorageState storage) {
        List<DatastoreStats> all = reading.datastores(VCenterPerformance.NFS, VCenterPerformance.VMFS);
        List<VmStats> vms = reading.vms(VCenterPerformance.NFS, VCenterPerformance.VMFS);
        PerformanceMetric m = new PerformanceMetric();
        m.setTimeStamp(reading.timeStamp);
        m.setLastUpdated(Instant.ofEpochMilli(reading.timeStamp).toString());
        for (DatastoreStats ds : all) {
            m.setDatastoreUsed(m.getDatastoreUsed() + ds.used());
            m.setDatastoreFree(m.getDatastoreFree() + ds.free);
            m.setReadIOPS(m.getReadIOPS() + ds.readIops);
            m.setWriteIOPS(m.getWriteIOPS() + ds.writeIops);
        }
        m.setIops(m.getReadIOPS() + m.getWriteIOPS());
        spaceSavings(m, storage);

        TopDatastoreEntities capacity = new TopDatastoreEntities();
        capacity.setAll(capacity(all));
        capacity.setNfs(capacity(reading.datastores(VCenterPerformance.NFS)));
        capacity.setVmfs(capacity(reading.datastores(VCenterPerformance.VMFS)));
        m.setDatastoreCapacity(capacity);
        m.setDatastoreIOPS(datastoreMetric(reading, false));
        m.setDatastoreLatency(datastoreMetric(reading, true));

        List<VmStats> measured = new ArrayList<VmStats>();
        List<VmStats> running = new ArrayList<VmStats>();
        for (VmStats vm : vms) {
            if (vm.measured) {
                measured.add(vm);
            }
            if (vm.uptime != null) {
                running.add(vm);
            }
        }
        m.setVmLatency(vmMetric(measured, "latency"));
        m.setVmIOPS(vmMetric(measured, "iops"));
        m.setVmThroughput(vmMetric(measured, "throughput"));
        m.setVmLogicalSize(vmMetric(vms, "logicalSize"));
        m.setVmUptime(vmEntities(running, "uptime"));
        m.setVmCommittedCapacity(vmEntities(vms, "committed"));
        m.setAllDatastoresForReport(datastoreReport(reading));
        m.setAllVMsForReport(vmReport(reading));
        return m;
    }

    /** Every NFS and VMFS datastore with its capacity and performance. */
    static DataStorePerformanceMetricsReportInfo datastoreReport(VCenterPerformance reading) {
        List<DatastorePerformanceMetricsObj> rows = new ArrayList<DatastorePerformanceMetricsObj>();
        for (DatastoreStats ds : reading.datastores(VCenterPerformance.NFS, VCenterPerformance.VMFS)) {
            DatastorePerformanceMetricsObj row = new DatastorePerformanceMetricsObj();
            row.setDsName(ds.name);
            row.setDsCapacityUsed(ds.used());
            row.setDsCapacityFree(ds.free);
            row.setDsCapacityUsagePercent((int) Math.round(ds.usedPercent()));
            row.setDsCapacityFreePercent((int) Math.round(ds.freePercent()));
            row.setDsTotalIOPS(ds.iops());
            row.setDsLatency(ds.latency);
            row.setMorType(DATASTORE);
            row.setMorValue(ds.moref);
            row.setMorRef(DATASTORE + ":" + ds.moref);
            row.setSubType(ds.kind());
            rows.add(row);
        }
        DataStorePerformanceMetricsReportInfo report = new DataStorePerformanceMetricsReportInfo();
        report.setDsPerfMetrics(rows);
        report.setTimeStamp(reading.timeStamp);
        return report;
    }

    /** Every VM on an NFS or VMFS datastore with its capacity, power state, host and performance. */
    static VMPerfMetricsReportInfo vmReport(VCenterPerformance reading) {
        List<VMPerformanceMetricsObj> rows = new ArrayList<VMPerformanceMetricsObj>();
        for (VmStats vm : reading.vms(VCenterPerformance.NFS, VCenterPerformance.VMFS)) {
            VMPerformanceMetricsObj row = new VMPerformanceMetricsObj();
            row.setVmName(vm.name);
            row.setVmCommittedCapacity(vm.committed);
            row.setVmUptime(vm.uptime == null ? 0 : vm.uptime.longValue());
            row.setVmLatency(vm.latency);
            row.setIops(vm.iops());
            row.setThroughput(vm.throughput);
            row.setMorType(VIRTUAL_MACHINE);
            row.setMorValue(vm.moref);
            row.setMorRef(VIRTUAL_MACHINE + ":" + vm.moref);
            row.setPowerState(vm.powerState);
            row.setHostName(vm.hostName);
            row.setHostMoref(vm.hostMoref);
            row.setDatastoreName(vm.datastoreName());
            rows.add(row);
        }
        VMPerfMetricsReportInfo report = new VMPerfMetricsReportInfo();
        report.setVmPerfMetrics(rows);
        report.setTimeStamp(reading.timeStamp);
        return report;
    }

    /** Space used by the volumes of the added storage systems, per aggregate; their volumes save nothing. */
    private static void spaceSavings(PerformanceMetric m, StorageState storage) {
        Map<String, PerformanceMetricSpaceSavingDetail> perAggregate = new LinkedHashMap<String, PerformanceMetricSpaceSavingDetail>();
        for (Scope scope : storage.scopes()) {
            if (scope.svm != null) {
                continue;
            }
            for (VolumeDef v : storage.volumes(scope)) {
                String key = scope.added.system.name + ":" + v.aggregate;
                if (!perAggregate.containsKey(key)) {
                    PerformanceMetricSpaceSavingDetail detail = new PerformanceMetricSpaceSavingDetail();
                    detail.setAggregateName(v.aggregate);
                    perAggregate.put(key, detail);
                }
                PerformanceMetricSpaceSavingDetail detail = perAggregate.get(key);
                detail.setPhysicalUsedSpace(detail.getPhysicalUsedSpace() + v.used);
                detail.setLogicalUsedSpace(detail.getLogicalUsedSpace() + v.used);
            }
        }
        for (PerformanceMetricSpaceSavingDetail detail : perAggregate.values()) {
            m.setPhysicalUsedSpace(m.getPhysicalUsedSpace() + detail.getPhysicalUsedSpace());
            m.setLogicalUsedSpace(m.getLogicalUsedSpace() + detail.getLogicalUsedSpace());
        }
        m.setTotalSpaceSaved(m.getLogicalUsedSpace() - m.getPhysicalUsedSpace());
        m.setPercentageSpaceSaved(m.getLogicalUsedSpace() == 0 ? 0
                : 100.0 * m.getTotalSpaceSaved() / m.getLogicalUsedSpace());
        m.setSpaceSavingDetailsPerAggregate(new ArrayList<PerformanceMetricSpaceSavingDetail>(perAggregate.values()));
    }

    private static TopDataStoreInfo capacity(List<DatastoreStats> datastores) {
        List<DataStoreInfo> rows = new ArrayList<DataStoreInfo>();
        for (DatastoreStats ds : sorted(datastores, "usedPercent")) {
            DataStoreInfo row = new DataStoreInfo();
            row.setType(ds.kind());
            row.setSubType(ds.type);
            row.setId(ds.moref);
            row.setName(ds.name);
            row.setMoref(ds.moref);
            row.setTotalCapacity(ds.capacity);
            row.setFreeCapacity(ds.free);
            row.setUsedCapacity(ds.used());
            row.setUsedPercentage(ds.usedPercent());
            row.setFreePercentage(ds.freePercent());
            row.setIops(ds.iops());
            row.setLatency(ds.latency);
            rows.add(row);
        }
        TopDataStoreInfo top = new TopDataStoreInfo();
        top.setCount(rows.size());
        top.setAsc(head(rows));
        top.setDesc(head(reversed(rows)));
        return top;
    }

    private static TopDatastorePerfMetric datastoreMetric(VCenterPerformance reading, boolean latency) {
        TopDatastorePerfMetric metric = new TopDatastorePerfMetric();
        metric.setAll(datastoreRanking(reading.datastores(VCenterPerformance.NFS, VCenterPerformance.VMFS), latency));
        metric.setNfs(datastoreRanking(reading.datastores(VCenterPerformance.NFS), latency));
        metric.setVmfs(datastoreRanking(reading.datastores(VCenterPerformance.VMFS), latency));
        return metric;
    }

    private static TopPerformanceInfo datastoreRanking(List<DatastoreStats> datastores, boolean latency) {
        List<PerformanceMetricInfo> rows = new ArrayList<PerformanceMetricInfo>();
        for (DatastoreStats ds : sorted(measured(datastores), latency ? "latency" : "iops")) {
            rows.add(info(DATASTORE, ds.name, ds.moref, latency ? ds.latency : ds.iops()));
        }
        return ranking(rows);
    }

    private static TopPerformanceInfo vmMetric(List<VmStats> vms, String metric) {
        List<PerformanceMetricInfo> rows = new ArrayList<PerformanceMetricInfo>();
        for (VmStats vm : sorted(vms, metric)) {
            rows.add(info(VIRTUAL_MACHINE, vm.name, vm.moref, number(vm, metric)));
        }
        return ranking(rows);
    }

    private static TopVMEntities vmEntities(List<VmStats> vms, String metric) {
        List<VirtualMachineInfo> rows = new ArrayList<VirtualMachineInfo>();
        for (VmStats vm : sorted(vms, metric)) {
            rows.add(row(vm));
        }
        TopVMEntities top = new TopVMEntities();
        top.setCount(rows.size());
        top.setAsc(head(rows));
        top.setDesc(head(reversed(rows)));
        return top;
    }

    /** The VM with its power state, space, uptime, host and performance. */
    static VirtualMachineInfo row(VmStats vm) {
        VirtualMachineInfo row = new VirtualMachineInfo();
        row.setType(VIRTUAL_MACHINE);
        row.setName(vm.name);
        row.setMoref(vm.moref);
        row.setUuid(vm.uuid);
        row.setCommittedCapacity(vm.committed);
        row.setUptimeSeconds(vm.uptime == null ? 0 : vm.uptime.longValue());
        row.setPowerState(vm.powerState);
        row.setLatency(vm.latency);
        row.setIops(vm.iops());
        row.setThroughput(vm.throughput);
        row.setHostName(vm.hostName);
        row.setHostMoref(vm.hostMoref);
        row.setDatastoreName(vm.datastoreName());
        return row;
    }

    private static TopPerformanceInfo ranking(List<PerformanceMetricInfo> rows) {
        TopPerformanceInfo top = new TopPerformanceInfo();
        top.setCount(rows.size());
        top.setAsc(head(rows));
        top.setDesc(head(reversed(rows)));
        return top;
    }

    private static PerformanceMetricInfo info(String type, String name, String moref, double value) {
        PerformanceMetricInfo info = new PerformanceMetricInfo();
        info.setType(type);
        info.setName(name);
        info.setMoref(moref);
        info.setValue(value);
        return info;
    }

    // ------------------------------------------------------------------ VVol (KaminoApiService)

    /** The VVol dashboard: the VVol datastores and their VMs, with the performance service they are read from. */
    static com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetric vvolDashboard(VCenterPerformance reading,
            ApiSCredential source) {
        List<DatastoreStats> datastores = reading.datastores(VCenterPerformance.VVOL);
        List<DatastoreStats> measured = measured(datastores);
        List<VmStats> vms = reading.vms(VCenterPerformance.VVOL);
        List<VmStats> measuredVms = new ArrayList<VmStats>();
        List<VmStats> running = new ArrayList<VmStats>();
        for (VmStats vm : vms) {
            if (vm.measured) {
                measuredVms.add(vm);
            }
            if (vm.uptime != null) {
                running.add(vm);
            }
        }
        com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetric m = new com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetric();
        m.setTimeStamp(reading.timeStamp);
        m.setLastUpdated(Instant.ofEpochMilli(reading.timeStamp).toString());
        m.setDatasourceIp(source.getHostNameOrIPAddress());
        m.setDatasourcePort(Integer.toString(source.getServicePort()));
        long used = 0, free = 0, read = 0, write = 0;
        List<com.soltevo.nvpf.api.model.perf.vvol.DataStoreInfo> capacityRows = new ArrayList<com.soltevo.nvpf.api.model.perf.vvol.DataStoreInfo>();
        for (DatastoreStats ds : sorted(datastores, "usedPercent")) {
            used += ds.used();
            free += ds.free;
            read += ds.readIops;
            write += ds.writeIops;
            com.soltevo.nvpf.api.model.perf.vvol.DataStoreInfo row = new com.soltevo.nvpf.api.model.perf.vvol.DataStoreInfo();
            row.setType(ds.type);
            row.setName(ds.name);
            row.setMoref(ds.moref);
            row.setTotalCapacity(ds.capacity);
            row.setUsedCapacity(ds.used());
            row.setFreeCapacity(ds.free);
            row.setUsedPercentage(ds.usedPercent());
            row.setFreePercentage(ds.freePercent());
            capacityRows.add(row);
        }
        m.setDatastoreUsed(used);
        m.setDatastoreFree(free);
        m.setPhysicalUsedSpace(used);
        m.setLogicalUsedSpace(used);
        m.setReadIOPS((double) read);
        m.setWriteIOPS((double) write);
        m.setIops((double) (read + write));

        com.soltevo.nvpf.api.model.perf.vvol.TopDataStoreInfo topCapacity = new com.soltevo.nvpf.api.model.perf.vvol.TopDataStoreInfo();
        topCapacity.setCount(capacityRows.size());
        topCapacity.setAsc(head(capacityRows));
        topCapacity.setDesc(head(reversed(capacityRows)));
        com.soltevo.nvpf.api.model.perf.vvol.TopDatastoreEntities capacity = new com.soltevo.nvpf.api.model.perf.vvol.TopDatastoreEntities();
        capacity.setAll(topCapacity);
        m.setDatastoreCapacity(capacity);
        m.setDatastoreCapacityList(capacityRows);

        List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> dsIops = vvolInfos(measured, "iops");
        List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> dsLatency = vvolInfos(measured, "latency");
        com.soltevo.nvpf.api.model.perf.vvol.TopDatastorePerfMetric iops = new com.soltevo.nvpf.api.model.perf.vvol.TopDatastorePerfMetric();
        iops.setAll(vvolRanking(dsIops));
        m.setDatastoreIOPS(iops);
        com.soltevo.nvpf.api.model.perf.vvol.TopDatastorePerfMetric latency = new com.soltevo.nvpf.api.model.perf.vvol.TopDatastorePerfMetric();
        latency.setAll(vvolRanking(dsLatency));
        m.setDatastoreLatency(latency);
        m.setReadIOPSList(vvolInfos(measured, "readIops"));
        m.setWriteIOPSList(vvolInfos(measured, "writeIops"));

        List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> vmLatency = vvolInfos(measuredVms, "latency");
        List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> vmIops = vvolInfos(measuredVms, "iops");
        List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> vmThroughput = vvolInfos(measuredVms, "throughput");
        List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> vmLogical = vvolInfos(vms, "logicalSize");
        m.setVmLatency(vvolRanking(vmLatency));
        m.setVmIOPS(vvolRanking(vmIops));
        m.setVmThroughput(vvolRanking(vmThroughput));
        m.setVmLogicalSize(vvolRanking(vmLogical));
        m.setTotalIOPSList(both(dsIops, vmIops));
        m.setLatencyList(both(dsLatency, vmLatency));
        m.setThroughPutList(both(null, vmThroughput));
        m.setLogicalSizeList(both(vvolInfos(datastores, "used"), vmLogical));

        List<com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo> uptime = vvolVms(running, "uptime");
        List<com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo> committed = vvolVms(vms, "committed");
        m.setVmUptime(vvolVmRanking(uptime));
        m.setVmCommittedCapacity(vvolVmRanking(committed));
        m.setVmUptimeList(uptime);
        m.setVmCommittedCapacityList(committed);
        return m;
    }

    /** The VVol datastores: each one's capacity (ascending by use, all of them) and its IOPS and latency. */
    static PerformanceMetricV2 vvolDatastoreReport(VCenterPerformance reading, ApiSCredential source) {
        List<DatastoreStats> datastores = reading.datastores(VCenterPerformance.VVOL);
        List<DatastoreStats> measured = measured(datastores);
        PerformanceMetricV2 m = new PerformanceMetricV2();
        m.setTimeStamp(reading.timeStamp);
        m.setLastUpdated(Instant.ofEpochMilli(reading.timeStamp).toString());
        m.setDatasourceIp(source.getHostNameOrIPAddress());
        m.setDatasourcePort(Integer.toString(source.getServicePort()));
        List<DataStoreInfoV2> rows = new ArrayList<DataStoreInfoV2>();
        for (DatastoreStats ds : sorted(datastores, "usedPercent")) {
            m.setDatastoreUsed(m.getDatastoreUsed() + ds.used());
            m.setDatastoreFree(m.getDatastoreFree() + ds.free);
            DataStoreInfoV2 row = new DataStoreInfoV2();
            // the report shows it as the reference's type
            row.setType(DATASTORE);
            row.setName(ds.name);
            row.setMoref(ds.moref);
            row.setUsedCapacity(ds.used());
            row.setFreeCapacity(ds.free);
            row.setUsedPercentage(ds.usedPercent());
            row.setFreePercentage(ds.freePercent());
            rows.add(row);
        }
        m.setPhysicalUsedSpace(m.getDatastoreUsed());
        m.setLogicalUsedSpace(m.getDatastoreUsed());
        TopDataStoreInfoV2 all = new TopDataStoreInfoV2();
        all.setCount(rows.size());
        all.setAsc(rows);
        all.setDesc(reversed(rows));
        TopDatastoreEntitiesV2 capacity = new TopDatastoreEntitiesV2();
        capacity.setAll(all);
        m.setDatastoreCapacity(capacity);
        m.setDatastoreIOPS(v2Ranking(v2Infos(measured, "iops")));
        m.setDatastoreLatency(v2Ranking(v2Infos(measured, "latency")));
        m.setReadIOPSList(v2Infos(measured, "readIops"));
        m.setWriteIOPSList(v2Infos(measured, "writeIops"));
        m.setTotalIOPSList(v2Infos(measured, "iops"));
        m.setLatencyList(v2Infos(measured, "latency"));
        return m;
    }

    /** The VMs on VVol datastores, ordered by each metric, highest first. */
    static VMsPerfMetricsDetails vvolVmReport(VCenterPerformance reading) {
        List<VmStats> vms = reading.vms(VCenterPerformance.VVOL);
        List<VmStats> measured = new ArrayList<VmStats>();
        List<VmStats> running = new ArrayList<VmStats>();
        for (VmStats vm : vms) {
            if (vm.measured) {
                measured.add(vm);
            }
            if (vm.uptime != null) {
                running.add(vm);
            }
        }
        VMsPerfMetricsDetails details = new VMsPerfMetricsDetails();
        details.setVmsTotalCount(vms.size());
        details.setCommittedCapacityMetrics(vmOrder(vms, "committed"));
        details.setLogicalSpaceMetrics(vmOrder(vms, "logicalSize"));
        details.setUptimeMetrics(vmOrder(running, "uptime"));
        details.setLatencyMetrics(vmOrder(measured, "latency"));
        details.setIopsMetrics(vmOrder(measured, "iops"));
        details.setThroughputMetrics(vmOrder(measured, "throughput"));
        return details;
    }

    private static VMPerfMetricsOrderObj vmOrder(List<VmStats> vms, String metric) {
        VMPerfMetricsOrderObj order = new VMPerfMetricsOrderObj();
        for (VmStats vm : reversed(sorted(vms, metric))) {
            com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerformanceMetricsObj row = new com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerformanceMetricsObj();
            row.setVmName(vm.name);
            row.setVmCommittedCapacity(vm.committed);
            row.setVmUptime(vm.uptime == null ? 0 : vm.uptime.longValue());
            row.setVmLatency(vm.latency);
            row.setVmIops(vm.iops());
            row.setVmThroughput(vm.throughput);
            row.setVmLogicalSpace(vm.logicalSize());
            row.setMorType(VIRTUAL_MACHINE);
            row.setMorValue(vm.moref);
            row.setMorRef(VIRTUAL_MACHINE + ":" + vm.moref);
            row.setPowerState(vm.powerState);
            row.setHostName(vm.hostName);
            row.setHostMoref(vm.hostMoref);
            order.vmPerformanceMetricsList.add(row);
        }
        return order;
    }

    private static <T> List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> vvolInfos(List<T> entities, String metric) {
        List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> rows = new ArrayList<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo>();
        for (T entity : sorted(entities, metric)) {
            com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo info = new com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo();
            boolean ds = entity instanceof DatastoreStats;
            info.setType(ds ? DATASTORE : VIRTUAL_MACHINE);
            info.setName(ds ? ((DatastoreStats) entity).name : ((VmStats) entity).name);
            info.setMoref(ds ? ((DatastoreStats) entity).moref : ((VmStats) entity).moref);
            info.setValue(number(entity, metric));
            rows.add(info);
        }
        return rows;
    }

    private static com.soltevo.nvpf.api.model.perf.vvol.TopPerformanceInfo vvolRanking(
            List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> rows) {
        com.soltevo.nvpf.api.model.perf.vvol.TopPerformanceInfo top = new com.soltevo.nvpf.api.model.perf.vvol.TopPerformanceInfo();
        top.setCount(rows.size());
        top.setAsc(head(rows));
        top.setDesc(head(reversed(rows)));
        return top;
    }

    private static MetricOfDatastoreAndVm both(List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> datastores,
            List<com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetricInfo> vms) {
        MetricOfDatastoreAndVm metric = new MetricOfDatastoreAndVm();
        metric.setDatastores(datastores);
        metric.setVirtualMachines(vms);
        return metric;
    }

    private static List<com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo> vvolVms(List<VmStats> vms, String metric) {
        List<com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo> rows = new ArrayList<com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo>();
        for (VmStats vm : sorted(vms, metric)) {
            com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo row = new com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo();
            row.setType(VIRTUAL_MACHINE);
            row.setName(vm.name);
            row.setMoref(vm.moref);
            row.setUuid(vm.uuid);
            row.setCommittedCapacity(vm.committed);
            row.setUptimeSeconds(vm.uptime == null ? 0 : vm.uptime.longValue());
            row.setPowerState(vm.powerState);
            row.setLatency(vm.latency);
            row.setHostName(vm.hostName);
            row.setHostMoref(vm.hostMoref);
            rows.add(row);
        }
        return rows;
    }

    private static com.soltevo.nvpf.api.model.perf.vvol.TopVMEntities vvolVmRanking(
            List<com.soltevo.nvpf.api.model.perf.vvol.VirtualMachineInfo> rows) {
        com.soltevo.nvpf.api.model.perf.vvol.TopVMEntities top = new com.soltevo.nvpf.api.model.perf.vvol.TopVMEntities();
        top.setCount(rows.size());
        top.setAsc(head(rows));
        top.setDesc(head(reversed(rows)));
        return top;
    }

    private static List<PerformanceMetricInfoV2> v2Infos(List<DatastoreStats> datastores, String metric) {
        List<PerformanceMetricInfoV2> rows = new ArrayList<PerformanceMetricInfoV2>();
        for (DatastoreStats ds : sorted(datastores, metric)) {
            PerformanceMetricInfoV2 info = new PerformanceMetricInfoV2();
            info.setMoref(ds.moref);
            info.setValue(number(ds, metric));
            rows.add(info);
        }
        return rows;
    }

    private static TopDatastorePerfMetricV2 v2Ranking(List<PerformanceMetricInfoV2> rows) {
        TopPerformanceInfoV2 all = new TopPerformanceInfoV2();
        all.setCount(rows.size());
        all.setAsc(head(rows));
        all.setDesc(head(reversed(rows)));
        TopDatastorePerfMetricV2 metric = new TopDatastorePerfMetricV2();
        metric.setAll(all);
        return metric;
    }

    // ------------------------------------------------------------------ ordering

    /** The entity's value of a metric, by name. */
    private static double number(Object entity, String metric) {
        if (entity instanceof DatastoreStats) {
            DatastoreStats ds = (DatastoreStats) entity;
            switch (metric) {
            case "usedPercent":
                return ds.usedPercent();
            case "used":
                return ds.used();
            case "iops":
                return ds.iops();
            case "readIops":
                return ds.readIops;
            case "writeIops":
                return ds.writeIops;
            case "latency":
                return ds.latency;
            default:
                throw new IllegalArgumentException(metric);
            }
        }
        VmStats vm = (VmStats) entity;
        switch (metric) {
        case "latency":
            return vm.latency;
        case "iops":
            return vm.iops();
        case "throughput":
            return vm.throughput;
        case "logicalSize":
            return vm.logicalSize();
        case "committed":
            return vm.committed;
        case "uptime":
            return vm.uptime == null ? 0 : vm.uptime.longValue();
        default:
            throw new IllegalArgumentException(metric);
        }
    }

    /** The entities in ascending order of the metric (by name among equals). */
    private static <T> List<T> sorted(List<T> entities, final String metric) {
        List<T> list = new ArrayList<T>(entities);
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int byValue = Double.compare(number(a, metric), number(b, metric));
                return byValue != 0 ? byValue : name(a).compareTo(name(b));
            }
        });
        return list;
    }

    private static String name(Object entity) {
        return entity instanceof DatastoreStats ? ((DatastoreStats) entity).name : String.valueOf(((VmStats) entity).name);
    }

    private static List<DatastoreStats> measured(List<DatastoreStats> datastores) {
        List<DatastoreStats> list = new ArrayList<DatastoreStats>();
        for (DatastoreStats ds : datastores) {
            if (ds.measured) {
                list.add(ds);
            }
        }
        return list;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<T>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static <T> List<T> head(List<T> list) {
        return new ArrayList<T>(list.subList(0, Math.min(TOP, list.size())));
    }
}
