/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25.mo;

import com.vmware.vijava.vim25.ElementDescription;
import com.vmware.vijava.vim25.ManagedObjectNotFound;
import com.vmware.vijava.vim25.ManagedObjectReference;
import com.vmware.vijava.vim25.PerfCounterInfo;
import com.vmware.vijava.vim25.PerfEntityMetric;
import com.vmware.vijava.vim25.PerfEntityMetricBase;
import com.vmware.vijava.vim25.PerfMetricId;
import com.vmware.vijava.vim25.PerfMetricIntSeries;
import com.vmware.vijava.vim25.PerfMetricSeries;
import com.vmware.vijava.vim25.PerfQuerySpec;
import com.vmware.vijava.vim25.PerfSummaryType;
import com.vmware.vijava.vim25.RuntimeFault;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * vCenter's performance manager: the counters it knows (for datastores: read and write operations
 * per second and their latency in ms; for virtual disks of VMs the same, and KB read and written
 * per second), and their latest value for a datastore or VM: the entity's {@code stats} in the
 * state, by counter name (group.name.rollup, e.g. datastore.numberReadAveraged.average). A counter
 * the entity has no value for is left out of its answer. Querying needs a logged-in session whose
 * user can see the entity.
 */
public class PerformanceManager {

    /** The counters, by name; a counter's key is its place in this list plus 1. */
    static final List<String> COUNTERS = Arrays.asList(
            "datastore.numberReadAveraged.average", "datastore.numberWriteAveraged.average",
            "datastore.totalReadLatency.average", "datastore.totalWriteLatency.average",
            "virtualDisk.numberReadAveraged.average", "virtualDisk.numberWriteAveraged.average",
            "virtualDisk.totalReadLatency.average", "virtualDisk.totalWriteLatency.average",
            "virtualDisk.read.average", "virtualDisk.write.average");

    private final ServerConnection serverConnection;

    PerformanceManager(ServerConnection serverConnection) {
        this.serverConnection = serverConnection;
    }

    /**
     * Keys here run 1 to 10 in list order, labels and summaries repeat the key, and unit and level
     * stay unset; vCenter serves its own larger catalog with descriptive text.
     */
    public PerfCounterInfo[] getPerfCounter() {
        PerfCounterInfo[] counters = new PerfCounterInfo[COUNTERS.size()];
        for (int i = 0; i < counters.length; i++) {
            String[] parts = COUNTERS.get(i).split("\\.");
            PerfCounterInfo counter = new PerfCounterInfo();
            counter.setKey(i + 1);
            counter.setGroupInfo(description(parts[0]));
            counter.setNameInfo(description(parts[1]));
            counter.setRollupType(PerfSummaryType.valueOf(parts[2]));
            counters[i] = counter;
        }
        return counters;
    }

    /** The latest value of the asked counters (all the entity has, when the spec names none) of each entity. */
    public PerfEntityMetricBase[] queryPerf(final PerfQuerySpec[] querySpec) throws RemoteException {
        return StubStore.read(new StubStore.Call<PerfEntityMetricBase[]>() {
            @Override
            public PerfEntityMetricBase[] run(StubState state) throws RemoteException {
                String user = serverConnection.requireUser(state);
                List<PerfEntityMetricBase> answers = new ArrayList<PerfEntityMetricBase>();
                for (PerfQuerySpec spec : querySpec == null ? new PerfQuerySpec[0] : querySpec) {
                    ManagedObjectReference ref = spec.getEntity();
                    StubState.EntityDef e = ref == null ? null : state.entity(ref.getVal());
                    if (e == null || !e.type.equals(ref.getType())) {
                        throw new ManagedObjectNotFound("The object " + ref + " does not exist on this vCenter");
                    }
                    if (!state.canSee(user, e.id)) {
                        throw new RuntimeFault("NoPermission: " + user + " may not read the performance of " + ref);
                    }
                    List<PerfMetricSeries> series = new ArrayList<PerfMetricSeries>();
                    // Start and end time, interval, maxSample and instance in the spec are
                    // ignored: each counter gets one value, unlike vCenter, which returns the
                    // samples the spec asks for.
                    for (int key : keys(spec)) {
                        Long value = e.stats == null ? null : e.stats.get(COUNTERS.get(key - 1));
                        if (value != null) {
                            PerfMetricId id = new PerfMetricId();
                            id.setCounterId(key);
                            PerfMetricIntSeries one = new PerfMetricIntSeries();
                            one.setId(id);
                            one.setValue(new long[] {value.longValue()});
                            series.add(one);
                        }
                    }
                    PerfEntityMetric answer = new PerfEntityMetric();
                    answer.setEntity(ref);
                    answer.setValue(series.toArray(new PerfMetricSeries[series.size()]));
                    answers.add(answer);
                }
                return answers.toArray(new PerfEntityMetricBase[answers.size()]);
            }
        });
    }

    /** The keys of the counters the spec asks for (unknown keys left out), or of all counters. */
    private static List<Integer> keys(PerfQuerySpec spec) {
        List<Integer> keys = new ArrayList<Integer>();
        if (spec.getMetricId() == null) {
            for (int i = 1; i <= COUNTERS.size(); i++) {
                keys.add(i);
            }
        } else {
            for (PerfMetricId id : spec.getMetricId()) {
                if (id.getCounterId() >= 1 && id.getCounterId() <= COUNTERS.size()) {
                    keys.add(id.getCounterId());
                }
            }
        }
        return keys;
    }

    private static ElementDescription description(String key) {
        ElementDescription d = new ElementDescription();
        d.setKey(key);
        d.setLabel(key);
        d.setSummary(key);
        return d;
    }
}
