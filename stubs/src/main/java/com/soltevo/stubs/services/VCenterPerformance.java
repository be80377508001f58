/*
 * Part of a stand-in for the remote services of the storage-management sub-plugins
 * (KaminoApiService, ExoforceApiService), which are separate server products that cannot be had
 * here. Like those services, it reads the capacity and performance of datastores and virtual
 * machines from vCenter (here the vCenter stand-in) under the vCenter session of the call.
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.vmware.vijava.vim25.DatastoreSummary;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.PerfCounterInfo;
import com.vmware.vijava.vim25.PerfEntityMetric;
import com.vmware.vijava.vim25.PerfEntityMetricBase;
import com.vmware.vijava.vim25.PerfMetricIntSeries;
import com.vmware.vijava.vim25.PerfMetricSeries;
import com.vmware.vijava.vim25.PerfQuerySpec;
import com.vmware.vijava.vim25.VirtualMachinePowerState;
import com.vmware.vijava.vim25.VirtualMachineSummary;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.ManagedEntity;
import com.vmware.vijava.vim25.mo.PerformanceManager;
import com.vmware.vijava.vim25.mo.ServiceInstance;
import com.vmware.vijava.vim25.mo.VirtualMachine;
import com.vmware.vijava.vim25.mo.util.MorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One reading of the datastores and virtual machines the session's user sees: each datastore's
 * summary (type, capacity, free space) and counters (read and write operations per second, their
 * latency), each VM's summary (power state, host, bytes committed and uncommitted, uptime), the
 * datastores it is on and its virtual disks' counters (operations and KB per second, latency).
 */
final class VCenterPerformance {

    static final String NFS = "NFS", VMFS = "VMFS", VVOL = "VVOL";

    static final class DatastoreStats {
        String moref, name, type;
        long capacity, free;
        long readIops, writeIops, latency;
        /** Whether vCenter has counters for it. */
        boolean measured;

        long used() {
            return capacity - free;
        }

        double usedPercent() {
            return capacity == 0 ? 0 : 100.0 * used() / capacity;
        }

        double freePercent() {
            return capacity == 0 ? 0 : 100.0 * free / capacity;
        }

        long iops() {
            return readIops + writeIops;
        }

        /** NFS (NFS 3 or 4.1), VMFS or VVOL; null for another type. */
        String kind() {
            return type == null ? null : type.startsWith(NFS) ? NFS : VMFS.equals(type) || VVOL.equals(type) ? type : null;
        }
    }

    static final class VmStats {
        String moref, name, uuid, powerState, hostName, hostMoref;
        long committed, uncommitted;
        /** Seconds since power-on; null when it is not powered on. */
        Long uptime;
        long readIops, writeIops, latency, throughput;
        boolean measured;
        /** The datastores its files are on. */
        List<DatastoreStats> datastores = new ArrayList<DatastoreStats>();

        long iops() {
            return readIops + writeIops;
        }

        long logicalSize() {
            return committed + uncommitted;
        }

        String datastoreName() {
            return datastores.isEmpty() ? null : datastores.get(0).name;
        }

        /** Whether one of its datastores is of the kind (NFS, VMFS or VVOL). */
        boolean on(String... kinds) {
            for (DatastoreStats ds : datastores) {
                for (String kind : kinds) {
                    if (kind.equals(ds.kind())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    final long timeStamp = System.currentTimeMillis();
    final List<DatastoreStats> datastores = new ArrayList<DatastoreStats>();
    final List<VmStats> vms = new ArrayList<VmStats>();

    private VCenterPerformance() {
    }

    /** Reads vCenter under the call's session; fails as VCenterSession.open() does. */
    static VCenterPerformance read() throws ApiException {
        ServiceInstance si = VCenterSession.open();
        VCenterPerformance reading = new VCenterPerformance();
        try {
            PerformanceManager perf = si.getPerformanceManager();
            Map<Integer, String> names = new HashMap<Integer, String>();
            for (PerfCounterInfo counter : perf.getPerfCounter()) {
                names.put(counter.getKey(), counter.getGroupInfo().getKey() + "." + counter.getNameInfo().getKey() + "."
                        + counter.getRollupType());
            }
            Map<String, List<DatastoreStats>> datastoresOfVm = new HashMap<String, List<DatastoreStats>>();
            for (ManagedEntity e : VCenterSession.find("Datastore")) {
                Datastore datastore = (Datastore) e;
                DatastoreSummary summary = datastore.getSummary();
                DatastoreStats ds = new DatastoreStats();
                ds.moref = VCenterSession.moref(e);
                ds.name = summary.getName();
                ds.type = summary.getType();
                ds.capacity = summary.getCapacity();
                ds.free = summary.getFreeSpace();
                Map<String, Long> counters = counters(perf, names, e);
                ds.measured = !counters.isEmpty();
                ds.readIops = value(counters, "datastore.numberReadAveraged.average");
                ds.writeIops = value(counters, "datastore.numberWriteAveraged.average");
                ds.latency = latency(ds.readIops, ds.writeIops, value(counters, "datastore.totalReadLatency.average"),
                        value(counters, "datastore.totalWriteLatency.average"));
                reading.datastores.add(ds);
                for (VirtualMachine vm : datastore.getVm()) {
                    String moref = vm.getMOR().getVal();
                    if (!datastoresOfVm.containsKey(moref)) {
                        datastoresOfVm.put(moref, new ArrayList<DatastoreStats>());
                    }
                    datastoresOfVm.get(moref).add(ds);
                }
            }
            for (ManagedEntity e : VCenterSession.find("VirtualMachine")) {
                VirtualMachineSummary summary = ((VirtualMachine) e).getSummary();
                VmStats vm = new VmStats();
                vm.moref = VCenterSession.moref(e);
                vm.name = e.getName();
                vm.uuid = summary.getConfig().getInstanceUuid();
                VirtualMachinePowerState power = summary.getRuntime().getPowerState();
                vm.powerState = power == null ? null : power.name();
                ManagedObjectReference host = summary.getRuntime().getHost();
                if (host != null) {
                    vm.hostMoref = host.getVal();
                    vm.hostName = MorUtil.createExactManagedEntity(si.getServerConnection(), host).getName();
                }
                vm.committed = summary.getStorage().getCommitted();
                vm.uncommitted = summary.getStorage().getUncommitted();
                Integer uptime = summary.getQuickStats().getUptimeSeconds();
                vm.uptime = uptime == null ? null : Long.valueOf(uptime.longValue());
                Map<String, Long> counters = counters(perf, names, e);
                vm.measured = !counters.isEmpty();
                vm.readIops = value(counters, "virtualDisk.numberReadAveraged.average");
                vm.writeIops = value(counters, "virtualDisk.numberWriteAveraged.average");
                vm.latency = latency(vm.readIops, vm.writeIops, value(counters, "virtualDisk.totalReadLatency.average"),
                        value(counters, "virtualDisk.totalWriteLatency.average"));
                vm.throughput = value(counters, "virtualDisk.read.average") + value(counters, "virtualDisk.write.average");
                if (datastoresOfVm.containsKey(vm.moref)) {
                    vm.datastores = datastoresOfVm.get(vm.moref);
                }
                reading.vms.add(vm);
            }
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException("Cannot read the performance of the vCenter inventory: " + e.getMessage());
        }
        return reading;
    }

    /** The datastores of the kinds given (NFS, VMFS, VVOL). */
    List<DatastoreStats> datastores(String... kinds) {
        List<DatastoreStats> list = new ArrayList<DatastoreStats>();
        for (DatastoreStats ds : datastores) {
            for (String kind : kinds) {
                if (kind.equals(ds.kind())) {
                    list.add(ds);
                }
            }
        }
        return list;
    }

    /** The VMs on datastores of the kinds given. */
    List<VmStats> vms(String... kinds) {
        List<VmStats> list = new ArrayList<VmStats>();
        for (VmStats vm : vms) {
            if (vm.on(kinds)) {
                list.add(vm);
            }
        }
        return list;
    }

    /** The latest value of each counter vCenter has for the entity, by counter name. */
    private static Map<String, Long> counters(PerformanceManager perf, Map<Integer, String> names, ManagedEntity e)
            throws Exception {
        PerfQuerySpec spec = new PerfQuerySpec();
        spec.setEntity(e.getMOR());
        spec.setMaxSample(1);
        Map<String, Long> values = new LinkedHashMap<String, Long>();
        for (PerfEntityMetricBase base : perf.queryPerf(new PerfQuerySpec[] {spec})) {
            for (PerfMetricSeries series : ((PerfEntityMetric) base).getValue()) {
                long[] samples = ((PerfMetricIntSeries) series).getValue();
                if (samples.length > 0) {
                    values.put(names.get(series.getId().getCounterId()), samples[samples.length - 1]);
                }
            }
        }
        return values;
    }

    private static long value(Map<String, Long> counters, String name) {
        Long value = counters.get(name);
        return value == null ? 0 : value.longValue();
    }

    /** Latency in ms of reads and writes together: their latencies weighted by their operations. */
    private static long latency(long readIops, long writeIops, long readLatency, long writeLatency) {
        long ops = readIops + writeIops;
        return ops == 0 ? Math.max(readLatency, writeLatency)
                : Math.round((readIops * (double) readLatency + writeIops * (double) writeLatency) / ops);
    }
}
