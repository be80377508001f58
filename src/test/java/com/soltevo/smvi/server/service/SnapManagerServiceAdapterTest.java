/*
 * Drives SnapManagerServiceAdapter through a dynamic proxy that stands in for SnapManagerService
 * and answers from three fields. operationResult calls read the states map and are logged in
 * polls. Any method returning OperationStartResult gets id "op". Every other call returns the
 * shared result field. Each test fills states and result, calls the adapter, then checks exception
 * messages, poll counts and the order of names in the returned lists. The @After hook clears the
 * interrupt flag that the proxy leaves set on the test thread.
 */
package com.soltevo.smvi.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.common.flow.api.OperationResult;
import com.soltevo.common.flow.api.OperationStartResult;
import com.soltevo.common.flow.api.OperationState;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.RequestQuery;
import com.soltevo.nvpf.api.model.backup.Backup;
import com.soltevo.nvpf.api.model.backup.BackupJob;
import com.soltevo.nvpf.api.model.backup.BackupRetention;
import com.soltevo.nvpf.api.model.backup.NoSchedule;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.data.metadata.BackupStatus;
import com.soltevo.smvi.data.metadata.EntitySummary;
import com.soltevo.smvi.data.metadata.schedule.BackupJobState;
import com.soltevo.smvi.data.metadata.schedule.BaseSchedule;
import com.soltevo.smvi.data.metadata.schedule.Notification;
import com.soltevo.smvi.result.BackupListResult;
import com.soltevo.smvi.result.JobListResult;
import com.soltevo.smvi.result.RunJobResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * SnapManagerServiceAdapter against a backup server played by a proxy: how it turns a failed
 * operation into an ApiException, where its bounded waits stop, and how the comparators filter and
 * sort by a RequestQuery. The adapter sleeps between polls and swallows interrupts, so the played
 * server interrupts the calling thread on every call, which makes the next sleep end at once.
 */
public class SnapManagerServiceAdapterTest {

    /** Operation ids to the state the played server reports for them. */
    private final java.util.Map<String, OperationResult> states = new java.util.HashMap<String, OperationResult>();
    /**
     * Holds each id passed to operationResult, in call order; tests read it through size() or
     * Collections.frequency to count polls per operation.
     */
    private final List<String> polls = new ArrayList<String>();
    /**
     * Returned for any proxied call that is neither operationResult nor a start method; stays null
     * until a test sets it, and tests may mutate the object afterwards so later calls see the
     * change.
     */
    private Object result;

    private final SnapManagerService server = (SnapManagerService) Proxy.newProxyInstance(
            SnapManagerService.class.getClassLoader(), new Class<?>[] {SnapManagerService.class},
            new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    // Set before the branches, so even a poll leaves the flag set for the sleep
                    // that follows it.
                    Thread.currentThread().interrupt();
                    if (method.getName().equals("operationResult")) {
                        polls.add((String) args[0]);
                        // An id the test never put in states gives null, since HashMap.get returns
                        // null for an absent key.
                        return states.get(args[0]);
                    }
                    // Every start method yields the same id, so states.get("op") decides the
                    // outcome of whichever operation the adapter started.
                    if (method.getReturnType() == OperationStartResult.class) {
                        return new OperationStartResult("op");
                    }
                    return result;
                }
            });

    /**
     * JUnit 4 makes a new test instance per test method, so states, polls, result and this adapter
     * start fresh in each test.
     */
    private final SnapManagerServiceAdapter adapter = new SnapManagerServiceAdapter(server);

    @After
    public void clearInterrupt() {
        // Thread.interrupted both reads and clears the flag, so no interrupt reaches the next
        // test.
        Thread.interrupted();
    }

    @Test
    public void aFailedOperationIsAnApiExceptionWithItsFirstError() throws Exception {
        // The FAILED state carries one exception, and its message is expected unchanged as the
        // ApiException message.
        states.put("op", new OperationResult("op", OperationState.FAILED, new Exception("A backup named b2 already exists")));
        try {
            // Passing null as the first argument shows that this call needs nothing from it before
            // polling fails.
            adapter.renameBackup(null, "b1", "b2");
            fail("no ApiException");
        } catch (ApiException e) {
            assertEquals("A backup named b2 already exists", e.getMessage());
        }
        // the bounded waits fail the same way
        try {
            adapter.mountBackup("b1", "esx-01");
            fail("no ApiException");
        } catch (ApiException e) {
            assertEquals("A backup named b2 already exists", e.getMessage());
        }
    }

    @Test
    public void theBoundedWaitsReturnAfterTheWaitLimitWhileTheOperationRuns() throws Exception {
        states.put("op", new OperationResult("op", OperationState.RUNNING, null));
        // Returns without throwing even though "op" never leaves RUNNING.
        adapter.mountBackup("b1", "esx-01");
        // a poll per second counted, until more than MAX_WAIT_TIME (30 s) are counted
        assertEquals(31, polls.size());

        // run now: the job starts at once, its backup keeps running
        polls.clear();
        states.put("op", new OperationResult("op", OperationState.COMPLETE, null));
        states.put("backup-op", new OperationResult("backup-op", OperationState.RUNNING, null));
        RunJobResult run = new RunJobResult();
        run.setBackupOperationId("backup-op");
        // The proxy hands this RunJobResult back to the adapter, which then polls the backup id it
        // carries.
        result = run;
        adapter.runJobNow(apiJob());
        // "op" is already COMPLETE, so it is polled once, while "backup-op" runs into the same
        // 31-poll limit.
        assertEquals(1, Collections.frequency(polls, "op"));
        assertEquals(31, Collections.frequency(polls, "backup-op"));
    }

    @Test
    public void jobsAndBackupsAreFilteredAndSortedByTheRequestQuery() throws Exception {
        states.put("op", new OperationResult("op", OperationState.COMPLETE, null));
        JobListResult jobs = new JobListResult();
        jobs.setJobList(new ArrayList<com.soltevo.smvi.data.metadata.schedule.BackupJob>(
                Arrays.asList(job("nightly-db"), job("weekly-app"), job("Nightly-app"))));
        result = jobs;
        // Search text "NIGHTLY" matches both "nightly-db" and "Nightly-app", so the filter ignores
        // case. Sorting descending by jobname then puts "nightly-db" first.
        RequestQuery query = query("jobname", "NIGHTLY", "jobname", false);
        assertEquals(Arrays.asList("nightly-db", "Nightly-app"), jobNames(adapter.getBackupJobList(null, null, query)));
        query.setAscending(true);
        assertEquals(Arrays.asList("Nightly-app", "nightly-db"), jobNames(adapter.getBackupJobList(null, null, query)));
        // The list is swapped inside the same JobListResult that result still points at, so the
        // next call sees only "weekly-app", and that job does not match the filter.
        jobs.setJobList(new ArrayList<com.soltevo.smvi.data.metadata.schedule.BackupJob>(Arrays.asList(job("weekly-app"))));
        assertEquals(0, adapter.getBackupJobList(null, null, query).size());

        BackupListResult backups = new BackupListResult();
        backups.setListBackup(new ArrayList<com.soltevo.smvi.data.metadata.Backup>(
                Arrays.asList(backup("db-3", 3000), backup("app-1", 1000), backup("db-2", 2000))));
        result = backups;
        // Filtering on "db" drops app-1. Ascending endTime puts db-2 (2000) before db-3 (3000).
        query = query("name", "db", "endTime", true);
        assertEquals(Arrays.asList("db-2", "db-3"), backupNames(adapter.getBackupList("vm-41", true, query)));
        query.setAscending(false);
        // Gives the next call a fresh list that again holds all three backups.
        backups.setListBackup(new ArrayList<com.soltevo.smvi.data.metadata.Backup>(
                Arrays.asList(backup("db-3", 3000), backup("app-1", 1000), backup("db-2", 2000))));
        assertEquals(Arrays.asList("db-3", "db-2"), backupNames(adapter.getBackupList("vm-41", true, query)));
    }

    // ------------------------------------------------------------------------------------------

    private static RequestQuery query(String filterField, String searchText, String sortedColumn, boolean ascending) {
        // Builds a query with a single filter field; searchText is matched against that field, and
        // sortedColumn and ascending set the order.
        RequestQuery query = new RequestQuery();
        query.setFilterFields(new String[] {filterField});
        query.setSearchText(searchText);
        query.setSortedColumn(sortedColumn);
        query.setAscending(ascending);
        return query;
    }

    /**
     * This is the API-model job that runJobNow takes, as opposed to the metadata job the proxy
     * returns.
     */
    private static BackupJob apiJob() {
        BackupJob job = new BackupJob();
        job.setJobname("nightly");
        job.setJobId("job-1");
        job.setJobStatus("ACTIVE");
        job.setAlerts("Never");
        job.setSchedule(new NoSchedule());
        job.setBackupRetention(new BackupRetention());
        return job;
    }

    /**
     * Apart from the name, every job gets the same state, status, single NoSchedule, retention and
     * no-notification setting, so only names affect filtering and sorting.
     */
    private static com.soltevo.smvi.data.metadata.schedule.BackupJob job(String name) {
        com.soltevo.smvi.data.metadata.schedule.BackupJob job = new com.soltevo.smvi.data.metadata.schedule.BackupJob();
        job.setJobname(name);
        job.setLastRunStatus(BackupStatus.NONE);
        job.setJobState(BackupJobState.ACTIVE);
        job.setSchedule(new ArrayList<BaseSchedule>(Arrays.asList(new com.soltevo.smvi.data.metadata.schedule.NoSchedule())));
        job.setRetention(new com.soltevo.smvi.data.metadata.schedule.BackupRetention());
        Notification notification = new Notification();
        notification.setType(Notification.NotificationType.NO_NOTIFICATION);
        job.setNotification(notification);
        return job;
    }

    /**
     * Start is 100 ms before end. For example, backup("db-2", 2000) starts at 1900 ms and ends at
     * 2000 ms after the epoch, so endTime order follows the end argument.
     */
    private static com.soltevo.smvi.data.metadata.Backup backup(String name, long end) {
        com.soltevo.smvi.data.metadata.Backup backup = new com.soltevo.smvi.data.metadata.Backup();
        backup.setName(name);
        backup.setStartTime(new Date(end - 100));
        backup.setEndTime(new Date(end));
        backup.setMounted(Boolean.FALSE);
        backup.setEntitySummaries(new ArrayList<EntitySummary>());
        return backup;
    }

    /**
     * Reduces the adapter's API-model jobs to their names, so the filter and order can be compared
     * as plain lists.
     */
    private static List<String> jobNames(List<BackupJob> jobs) {
        List<String> names = new ArrayList<String>();
        for (BackupJob job : jobs) {
            names.add(job.getName());
        }
        return names;
    }

    /**
     * Same as jobNames, but for the API-model backups that getBackupList returns.
     */
    private static List<String> backupNames(List<Backup> backups) {
        List<String> names = new ArrayList<String>();
        for (Backup backup : backups) {
            names.add(backup.getName());
        }
        return names;
    }
}
