/*
 * Tests the backup sub-plugin's exported remote service end to end, through an HTTP invoker proxy
 * built the way the container builds its own. Setup deploys the sub-plugin via SmviSubPluginChecks
 * and opens a vSphere session. It then builds the proxy and adds cluster-01's controller to the
 * container's storage configuration, waiting until the backup server lists that system. Teardown
 * removes the controller and waits until the system is gone. Before each test the session is
 * copied into the web app's session holder, which the proxy reads. The tests that create jobs or
 * backups delete them again by name; helpers build jobs and backups and turn results into name
 * lists.
 */
package com.soltevo.smvi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.common.util.ConfigBundle;
import com.soltevo.nvpf.api.SessionHttpInvokerProxyFactoryBean;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.SmviApiService;
import com.soltevo.nvpf.api.model.backup.Backup;
import com.soltevo.nvpf.api.model.backup.BackupJob;
import com.soltevo.nvpf.api.model.backup.BackupListResult;
import com.soltevo.nvpf.api.model.backup.BackupRequestFilter;
import com.soltevo.nvpf.api.model.backup.BackupRetention;
import com.soltevo.nvpf.api.model.backup.DailySchedule;
import com.soltevo.nvpf.api.model.backup.Entity;
import com.soltevo.nvpf.api.model.backup.RestoreInfo;
import com.soltevo.nvpf.api.model.backup.RestoreModel;
import com.soltevo.nvpf.api.model.backup.configuration.EmailConfiguration;
import com.soltevo.nvpf.api.model.backup.configuration.GlobalConfiguration;
import com.soltevo.nvpf.api.model.datacenter.Datacenter;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.virtualmachine.VirtualMachine;
import com.soltevo.nvpf.container.NvpfServerBeanFactory;
import com.soltevo.nvpf.container.cli.ServerUnderTest;
import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.data.storage.StorageSystem;
import com.soltevo.smvi.service.ServiceClient;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.http.client.HttpClient;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.remoting.httpinvoker.HttpComponentsHttpInvokerRequestExecutor;

/**
 * SmviApiService as the backup sub-plugin exports it (/smvi-nvpf-plugin/api/SmviApiService), called
 * through the container's kind of proxy (SessionHttpInvokerProxyFactoryBean on the container's
 * httpClient) against the backup server stand-in of the services stand-in: one test per group of the
 * API, with the failures the input causes. The storage system of cluster-01 reaches the backup
 * server through the container's storage configuration and the sub-plugin's
 * NvpfStorageConfigurationListener; backups of datastores on other systems fail. Runs in the suite
 * NvpfServerFacadeTest.
 */
public class SmviApiServiceChecks {

    /**
     * Used both for the vijava login and as the service URL of the session, here and in the holder
     * before each test.
     */
    private static final String VCENTER = "https://localhost:443/sdk";
    /**
     * Name of the controller in the container's storage configuration; removal at the end goes by
     * this name, not by the address.
     */
    private static final String CLUSTER = "smvi-api-cluster-01";
    /** cluster-01 of the services stand-in's seed: ds-nfs-01 (app-vm-01) and ds-vmfs-01 (db-vm-01) are on it. */
    private static final String CLUSTER_ADDRESS = "127.0.10.10";

    /**
     * Set in setup; beans stays null if setup fails before reading it, which teardown checks.
     */
    private static ListableBeanFactory beans;
    private static SmviApiService api;
    private static NvpfVSphereSession session;

    @BeforeClass
    public static void exportedServiceAndStorageSystem() throws Exception {
        // Also runs the other class's setup, which deploys the war only if the inventory does not
        // hold it yet; this service lives in that sub-plugin.
        SmviSubPluginChecks.deploySubPlugin();
        beans = NvpfServerBeanFactory.getBeanFactory();
        // The vijava session string holds the id between its first and last double quote; for
        // name="abc" the substring below keeps abc.
        String cookie = new ServiceInstance(new URL(VCENTER), ServerUnderTest.ADMIN, ServerUnderTest.ADMIN_PASSWORD, true)
                .getServerConnection().getSessionStr();
        session = new NvpfVSphereSession();
        session.setSessionID(cookie.substring(cookie.indexOf('"') + 1, cookie.lastIndexOf('"')));
        session.setServiceURL(VCENTER);

        // Autowired from the web app's bean factory like the container's own proxies; the
        // interface, URL and executor are set after that, and afterPropertiesSet must run before
        // getObject or there is no proxy to return.
        SessionHttpInvokerProxyFactoryBean proxy = new SessionHttpInvokerProxyFactoryBean();
        ServerUnderTest.webAppContext().getAutowireCapableBeanFactory().autowireBean(proxy);
        proxy.setServiceInterface(SmviApiService.class);
        proxy.setServiceUrl("https://127.0.0.1:" + ServerUnderTest.port() + "/smvi-nvpf-plugin/api/SmviApiService");
        // Requests go through the container's shared httpClient bean, not a default connection.
        proxy.setHttpInvokerRequestExecutor(new HttpComponentsHttpInvokerRequestExecutor(beans.getBean("httpClient", HttpClient.class)));
        proxy.afterPropertiesSet();
        api = (SmviApiService) proxy.getObject();

        // The sub-plugin's listener mirrors this controller to the backup server; nothing here
        // waits for that except the poll right after, so backups of cluster-01's datastores would
        // fail before it returns.
        beans.getBean(StorageConfiguration.class).addController(
                new ControllerConfiguration(CLUSTER, CLUSTER_ADDRESS, "admin", "Storage!123", true));
        waitForStorageSystem(true);
    }

    /** The proxy puts the session of its thread's holder in the URL (the container's REST code fills it in). */
    @Before
    public void sessionOfThisThread() {
        // Done before every test rather than once, since the holder keeps a session per thread;
        // the id and URL are set on its session object, which is not replaced.
        NvpfVSphereSessionHolder holder = ServerUnderTest.webAppContext().getBean(NvpfVSphereSessionHolder.class);
        holder.getSession().setSessionID(session.getSessionID());
        holder.getSession().setServiceURL(VCENTER);
    }

    @AfterClass
    public static void removeStorageSystem() throws Exception {
        // Skipped when setup failed before the bean factory was read, so that failure is not
        // hidden by a NullPointerException here.
        if (beans != null) {
            beans.getBean(StorageConfiguration.class).removeController(CLUSTER);
            // Waits until the backup server no longer lists cluster-01, so classes that run later
            // in the suite see it without that system.
            waitForStorageSystem(false);
        }
    }

    @Test
    public void backupJobsAreCreatedListedReadUpdatedRunAndDeleted() throws Exception {
        // Creating also goes through updateBackupJob; a second job with the same name, even on
        // another VM, must be refused.
        api.updateBackupJob(session, job("smvi-job-a", "app-vm-01"), false, false);
        expectFailure("already exists", () -> api.updateBackupJob(session, job("smvi-job-a", "db-vm-01"), false, false));

        // Jobs are found by the VM's moref without a type prefix; vm-40 is app-vm-01, the only VM
        // the job holds.
        List<BackupJob> ofVm = api.getBackupJobListByMoref(session, "vm-40", null);
        assertEquals(Arrays.asList("smvi-job-a"), jobNames(ofVm));

        // A new job starts active with no run yet; it is changed in place and written back with
        // the same call.
        BackupJob job = api.getBackupJobById(session, "smvi-job-a");
        assertEquals("vm-40", job.getEntities()[0].getMoref());
        assertEquals("NONE", job.getLastRunStatus());
        assertFalse(job.getSuspended());
        job.setJobdesc("nightly app backup");
        // The status string SUSPENDED is what reads back as getSuspended() true.
        job.setJobStatus("SUSPENDED");
        api.updateBackupJob(session, job, false, false);

        // The job runs on demand even though it is suspended: afterwards its last run is SUCCESS
        // and a backup named after the job exists.
        api.runJobNow(session, job);
        job = api.getBackupJobById(session, "smvi-job-a");
        assertEquals("nightly app backup", job.getJobdesc());
        assertTrue(job.getSuspended());
        assertEquals("SUCCESS", job.getLastRunStatus());
        // The name starts with backup_ and the job name, and the rest is not fixed here; the names
        // are kept to delete those backups at the end.
        List<String> backups = backupNames(api.getBackupList(session, "vm-40", null, true).getBackupList());
        assertTrue(backups.toString(), backups.get(0).startsWith("backup_smvi-job-a_"));

        // The job is deleted first and its backups separately afterwards; once gone, the job reads
        // as null, and deleting it again fails with a message naming it.
        api.deleteBackupJobs(session, Arrays.asList("smvi-job-a"));
        assertNull(api.getBackupJobById(session, "smvi-job-a"));
        expectFailure("no backup job named smvi-job-a", () -> api.deleteBackupJobs(session, Arrays.asList("smvi-job-a")));
        api.deleteBackups(session, backups);
    }

    @Test
    public void backupsAreListedFilteredRenamedAndDeleted() throws Exception {
        // web-vm-01 is on ds-pod-01, whose storage system the backup server has no login for
        expectFailure("no login for the storage system of datastore ds-pod-01",
                () -> api.createBackup(session, "vm-42", backup("smvi-b0", false)));
        // vm-41 is db-vm-01 on ds-vmfs-01; smvi-b1 is taken with VM snapshots and smvi-b2 without
        // them.
        api.createBackup(session, "vm-41", backup("smvi-b1", false));
        api.createBackup(session, "vm-41", backup("smvi-b2", true));
        // A name already in use is refused whatever the other options are.
        expectFailure("already exists", () -> api.createBackup(session, "vm-41", backup("smvi-b2", false)));

        // Unfiltered, both backups of vm-41 are counted.
        BackupListResult all = api.getBackupList(session, "vm-41", null, true);
        assertEquals(2, all.getTotalCount());
        // VmSnaps FALSE keeps only backups taken without VM snapshots, so only smvi-b2; the
        // partial entity name db-vm still matches db-vm-01, and the total count follows the
        // filter, 1 rather than 2.
        BackupRequestFilter filter = new BackupRequestFilter();
        filter.setVmSnaps(Boolean.FALSE);
        filter.setEntityName("db-vm");
        BackupListResult withoutVmSnapshots = api.getBackupList(session, "vm-41", filter, false);
        assertEquals(Arrays.asList("smvi-b2"), backupNames(withoutVmSnapshots.getBackupList()));
        assertEquals(1, withoutVmSnapshots.getTotalCount());

        // A rename onto an existing name is refused; the renamed backup keeps its entity and that
        // VM's vmx path on ds-vmfs-01.
        api.renameBackup(session, "smvi-b1", "smvi-b1-renamed");
        expectFailure("already exists", () -> api.renameBackup(session, "smvi-b1-renamed", "smvi-b2"));
        Backup renamed = api.getBackupById(session, "smvi-b1-renamed");
        assertEquals("db-vm-01", renamed.getEntitySummaries()[0].getName());
        assertEquals("[ds-vmfs-01] db-vm-01/db-vm-01.vmx", renamed.getEntitySummaries()[0].getLocations()[0]);

        // Deleted by their current names; afterwards vm-41 has no backups and the old name is
        // unknown to rename.
        api.deleteBackups(session, Arrays.asList("smvi-b1-renamed", "smvi-b2"));
        assertEquals(0, api.getBackupCount(session, "vm-41"));
        expectFailure("no backup named smvi-b1", () -> api.renameBackup(session, "smvi-b1", "smvi-b3"));
    }

    @Test
    public void backupsAreMountedOnTheHostsForMountAndUnmounted() throws Exception {
        // Each host becomes name plus its VM morefs, so the checks below can test order and first
        // VM by prefix.
        List<String> hosts = new ArrayList<String>();
        for (Host host : api.getHostsForMountBackup(session)) {
            hosts.add(host.getName() + " " + Arrays.toString(host.getVirtualMachineMorefs()));
        }
        // the seed's hosts, but esx-03, which is in maintenance mode (other tests may add VMs)
        assertTrue(hosts.toString(), hosts.get(0).startsWith("esx-01.lab.local [vm-40"));
        assertTrue(hosts.toString(), hosts.get(1).startsWith("esx-02.lab.local [vm-41"));
        assertEquals(hosts.toString(), 2, hosts.size());

        // A backup of vm-40, mounted on esx-01 by host name and later unmounted by backup name
        // alone.
        api.createBackup(session, "vm-40", backup("smvi-m1", false));
        api.mountBackup(session, "smvi-m1", "esx-01.lab.local");
        Backup mounted = api.getBackupById(session, "smvi-m1");
        assertTrue(mounted.getMounted());
        assertEquals("esx-01.lab.local", mounted.getManualBackupMount().getEsxHosts()[0].getName());

        // Unmount takes a list of backup names and no host.
        api.unmountBackup(session, Arrays.asList("smvi-m1"));
        assertFalse(api.getBackupById(session, "smvi-m1").getMounted());
        api.deleteBackups(session, Arrays.asList("smvi-m1"));
    }

    @Test
    public void datacentersVirtualMachinesSpanningDatastoresAndMorefs() throws Exception {
        // the exported service only for a vSphere session (the container's security handler)
        assertEquals(403, ServerUnderTest.request("POST", "/smvi-nvpf-plugin/api/SmviApiService", "", null).status);

        List<Datacenter> datacenters = api.getDatacenterList(session);
        assertEquals(1, datacenters.size());
        assertEquals("Lab-DC", datacenters.get(0).getDatacenterName());
        // vmfs keeps the datastore named ds-vmfs-01 while all names are collected in order; if
        // none matches it stays null and is passed as null below.
        Datastore vmfs = null;
        List<String> datastores = new ArrayList<String>();
        for (Datastore datastore : datacenters.get(0).getDatastores()) {
            datastores.add(datastore.getName());
            vmfs = "ds-vmfs-01".equals(datastore.getName()) ? datastore : vmfs;
        }
        // the seed's datastores first (other tests may add more)
        assertEquals(Arrays.asList("ds-nfs-01", "ds-vmfs-01", "ds-pod-01"), datastores.subList(0, 3));

        String uuid = null;
        // Same pattern for the uuid of db-vm-01 among the VMs of ds-vmfs-01; assertNotNull stops
        // the test before an unfound uuid is used.
        for (VirtualMachine vm : api.getVirtualMachineList(session, vmfs)) {
            uuid = "db-vm-01".equals(vm.getName()) ? vm.getUuid() : uuid;
        }
        assertNotNull(uuid);
        // The VM's datastores are looked up by uuid, while the spanning list takes VM morefs.
        assertEquals("ds-vmfs-01", api.getDatastoreListVM(session, uuid).get(0).getName());
        assertEquals("ds-nfs-01", api.getSpanningDatastoreList(session, Arrays.asList("vm-40"), false).get(0).getName());

        // An entity can be resolved by uuid or by name; the answer keeps the order of the request,
        // so index 0 is the VM and index 1 the datastore.
        Entity byUuid = new Entity();
        byUuid.setEntityType("VIRTUAL_MACHINE");
        byUuid.setUuid(uuid);
        Entity byName = new Entity();
        byName.setEntityType("DATASTORE");
        byName.setName("ds-pod-01");
        List<Entity> morefs = api.getMorefForEntities(session, Arrays.asList(byUuid, byName));
        // Both morefs are joined so one assert shows both on failure.
        assertEquals("vm-41 datastore-31", morefs.get(0).getMoref() + " " + morefs.get(1).getMoref());
    }

    @Test
    public void globalConfigurationIsReadAndChangedAndItsNotificationTested() throws Exception {
        // Reads the values as they are before this test changes them; the changed configuration is
        // left in place afterwards.
        GlobalConfiguration configuration = api.getGlobalConfiguration(session);
        assertEquals("smtp.lab.local", configuration.getEmailConfiguration().getSmtpHost());
        assertTrue(configuration.getAsupConfiguration());

        // A new EmailConfiguration replaces the one read in the object sent back, and the
        // auto-support flag is turned off.
        EmailConfiguration email = new EmailConfiguration();
        email.setSmtpHost("mail.lab.local");
        email.setFromAddress("vsc@lab.local");
        email.setAddresses(new String[] {"ops@lab.local", "dba@lab.local"});
        configuration.setEmailConfiguration(email);
        configuration.setAsupConfiguration(Boolean.FALSE);
        api.updateGlobalConfiguration(session, configuration);
        GlobalConfiguration changed = api.getGlobalConfiguration(session);
        assertEquals("mail.lab.local", changed.getEmailConfiguration().getSmtpHost());
        // The array is compared as a list so content and order are compared by value.
        assertEquals(Arrays.asList("ops@lab.local", "dba@lab.local"), Arrays.asList(changed.getEmailConfiguration().getAddresses()));
        assertFalse(changed.getAsupConfiguration());

        // Sends a test mail with the new settings; the call passes when no ApiException comes
        // back, and nothing more is checked.
        api.notificationTestMail(session, email);
    }

    @Test
    public void aVirtualMachineAndItsDiskAreRestoredFromABackup() throws Exception {
        // A backup of app-vm-01 (vm-40) to restore from; it is removed once both restores have
        // returned.
        api.createBackup(session, "vm-40", backup("smvi-r1", false));
        Backup backup = api.getBackupById(session, "smvi-r1");
        // From backup names, the VM and its host can be found as morefs, each lookup taking a
        // list.
        assertEquals("vm-40", api.getListOfEntityMorefsFromBackup(session, Arrays.asList("smvi-r1")).get(0).getMoref());
        assertEquals("host-9", api.getListOfHostMorefsFromBackups(session, Arrays.asList("smvi-r1")).get(0).getMoref());

        // Looked up with the VM by name and the backup by uuid; the first argument is null.
        RestoreInfo info = api.getRestoreInfo(session, null, "app-vm-01", backup.getUuid());
        assertEquals("smvi-r1", info.getBackup().getName());
        assertEquals("vm-40", info.getVirtualMachine().getMoref());
        assertEquals("esx-01.lab.local", info.getEsxHostId());
        assertEquals("ds-nfs-01", info.getAvailableDatastores()[0].getName());

        // Whole-VM restore: the VM by uuid, the host by the id the info gave, and the first
        // available datastore by its mor, restarting the VM afterwards.
        RestoreModel vm = new RestoreModel();
        vm.setBackupName("smvi-r1");
        vm.setVirtualMachineId(info.getVirtualMachine().getUuid());
        vm.setEsxHostId(info.getEsxHostId());
        vm.setDestDatastoreId(info.getAvailableDatastores()[0].getMor());
        vm.setRestartVm(true);
        api.restore(session, vm);

        // Disk restore takes the VM as a moref instead, the VM's virtual disks as entity ids, and
        // one destination datastore by moref.
        RestoreModel disk = new RestoreModel();
        disk.setBackupName("smvi-r1");
        disk.setVirtualMachineId("vm-40");
        disk.setEsxHostId(info.getEsxHostId());
        disk.setVirtualEntityIds(info.getVirtualMachine().getvDisks());
        disk.setDestDatastoreIds(new String[] {"datastore-21"});
        api.restoreVirtualDisk(session, disk);
        api.deleteBackups(session, Arrays.asList("smvi-r1"));
    }

    // ------------------------------------------------------------------------------------------

    private interface Call {
        /**
         * A lambda target that may throw anything; only ApiException counts as the expected
         * failure, and other exceptions pass through and fail the test.
         */
        void run() throws Exception;
    }

    /** The call fails with an ApiException whose message holds the text. */
    private static void expectFailure(String text, Call call) throws Exception {
        try {
            call.run();
            // fail's AssertionError is not caught below, so a call that succeeds fails the test.
            fail("no failure with " + text);
        } catch (ApiException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(text));
        }
    }

    /**
     * A daily job at hour 2 keeping 3 backups, whose one VM is given by name rather than by moref.
     */
    private static BackupJob job(String name, String vmName) {
        Entity vm = new Entity();
        vm.setEntityType("VIRTUAL_MACHINE");
        vm.setName(vmName);
        DailySchedule schedule = new DailySchedule();
        schedule.setStartHour(2);
        BackupRetention retention = new BackupRetention();
        retention.setCount(3);
        retention.setBackupRetentionType("BACKUPS");
        BackupJob job = new BackupJob();
        job.setJobname(name);
        job.setJobStatus("ACTIVE");
        job.setAlerts("Never");
        job.setSchedule(schedule);
        job.setBackupRetention(retention);
        job.setEntities(new Entity[] {vm});
        return job;
    }

    /**
     * Only the name and the snapshot flag are set; the VM comes from the createBackup call's
     * moref.
     */
    private static Backup backup(String name, boolean noVmSnaps) {
        Backup backup = new Backup();
        backup.setName(name);
        backup.setNoVmSnaps(noVmSnaps);
        return backup;
    }

    /**
     * Names in list order, so tests can compare them with an expected list.
     */
    private static List<String> jobNames(List<BackupJob> jobs) {
        List<String> names = new ArrayList<String>();
        for (BackupJob job : jobs) {
            names.add(job.getName());
        }
        return names;
    }

    private static List<String> backupNames(List<Backup> backups) {
        List<String> names = new ArrayList<String>();
        for (Backup backup : backups) {
            names.add(backup.getName());
        }
        return names;
    }

    /** Until the backup server lists (or no longer lists) cluster-01, which the sub-plugin mirrors to it. */
    private static void waitForStorageSystem(final boolean listed) throws Exception {
        // A direct client to the backup server on the local address with the admin user and the
        // vSphere session id, so it can only be built after setup has set session.
        final SnapManagerService server = ServiceClient.getSnapManagerService(new ConfigBundle(new Properties()),
                "127.0.0.1", ServerUnderTest.ADMIN, session.getSessionID());
        ServerUnderTest.waitUntil(() -> {
            // Listing takes two calls: storageSystemList gives an id, and storageSystemListResult
            // with that id gives the systems.
            String id = server.storageSystemList(null, null).getId();
            boolean found = false;
            for (StorageSystem system : server.storageSystemListResult(id).getSystems()) {
                // Any system whose addresses hold the cluster address counts; |= only accumulates,
                // so the loop does not stop early.
                found |= system.getIpAddresses().contains(CLUSTER_ADDRESS);
            }
            // True when presence matches what is awaited: present after the add, absent after the
            // removal.
            return found == listed;
        });
    }
}
