/*
 * A stand-in for the backup server behind SnapManagerService, reached over Spring HTTP invoker at
 * https://<service.host>:8043/SnapManagerService: a separate server product that cannot be had
 * here. It keeps its backup jobs, backups, mounts, scripts, global settings and storage systems in
 * memory and reads the vSphere inventory from vCenter (here the vCenter stand-in).
 */
package com.soltevo.stubs.services;

import com.google.gson.Gson;
import com.soltevo.common.credentials.Credential;
import com.soltevo.common.credentials.FileCredentialPersistenceManager;
import com.soltevo.common.flow.api.OperationResult;
import com.soltevo.common.flow.api.OperationStartResult;
import com.soltevo.common.flow.api.OperationState;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.nvpf.container.ssl.KeystoreProperties;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.data.configuration.AsupConfiguration;
import com.soltevo.smvi.data.configuration.EmailConfiguration;
import com.soltevo.smvi.data.configuration.GlobalConfigurationDTO;
import com.soltevo.smvi.data.credential.UserCredential;
import com.soltevo.smvi.data.metadata.Backup;
import com.soltevo.smvi.data.metadata.BackupMount;
import com.soltevo.smvi.data.metadata.BackupStatus;
import com.soltevo.smvi.data.metadata.Datacenter;
import com.soltevo.smvi.data.metadata.Datastore;
import com.soltevo.smvi.data.metadata.Entity;
import com.soltevo.smvi.data.metadata.EntitySummary;
import com.soltevo.smvi.data.metadata.EntityType;
import com.soltevo.smvi.data.metadata.EsxHost;
import com.soltevo.smvi.data.metadata.NfsDatastore;
import com.soltevo.smvi.data.metadata.Script;
import com.soltevo.smvi.data.metadata.VirtualMachine;
import com.soltevo.smvi.data.metadata.schedule.BackupJob;
import com.soltevo.smvi.data.metadata.schedule.BackupJobState;
import com.soltevo.smvi.data.metadata.schedule.BackupRetention;
import com.soltevo.smvi.data.metadata.schedule.BaseSchedule;
import com.soltevo.smvi.data.metadata.schedule.NoSchedule;
import com.soltevo.smvi.data.metadata.schedule.Notification;
import com.soltevo.smvi.data.metadata.vm.VirtualDiskConfiguration;
import com.soltevo.smvi.data.search.AdvancedSearchCriteria;
import com.soltevo.smvi.data.search.BasicSearchCriteria;
import com.soltevo.smvi.data.storage.StorageSystem;
import com.soltevo.smvi.result.BackupListResult;
import com.soltevo.smvi.result.DatacenterListResult;
import com.soltevo.smvi.result.DatastoreListResult;
import com.soltevo.smvi.result.EntityListResult;
import com.soltevo.smvi.result.GlobalConfigurationResult;
import com.soltevo.smvi.result.JobListResult;
import com.soltevo.smvi.result.ListEsxHostsResult;
import com.soltevo.smvi.result.ListScriptsResult;
import com.soltevo.smvi.result.RunJobResult;
import com.soltevo.smvi.result.SpanningDatastoreResult;
import com.soltevo.smvi.result.StorageSystemListResult;
import com.soltevo.smvi.result.VirtualMachineListResult;
import com.soltevo.smvi.service.ServiceClient;
import com.soltevo.stubs.services.BackupInventory.Dc;
import com.soltevo.stubs.services.BackupInventory.Ds;
import com.soltevo.stubs.services.BackupInventory.Host;
import com.soltevo.stubs.services.BackupInventory.Vm;
import com.soltevo.stubs.services.StorageState.LunDef;
import com.soltevo.stubs.services.StorageState.SystemDef;
import com.soltevo.stubs.services.StorageState.VolumeDef;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ssl.SslSelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * The backup server. Every operation is done when it is started: {@link #operationResult} reports
 * it COMPLETE, or FAILED with the error its input causes (an unknown backup, job, entity, host or
 * script, a name that is taken, a mounted backup, a datastore on a storage system the server has no
 * login for), and the matching <code>...Result(id)</code> gives what it produced.
 * <ul>
 * <li>Inventory: datacenters, datastores (NFS or VMFS by their type), VMs with the datastores they
 * are on and the host they run on, as vCenter shows the caller. Each VM has one virtual disk on each
 * of its datastores.</li>
 * <li>Backups: of VMs and datastores (a datastore's backup holds the VMs on it and the datastores
 * those span); kept until deleted or until a job's retention drops them. A backup needs a login for
 * the storage system of each of its datastores (the seed's volume or LUN that names the datastore):
 * the sub-plugin mirrors the container's storage systems here.</li>
 * <li>Jobs, mounts (one mount per backup, on a connected host not in maintenance mode), restores
 * (recorded), test e-mails (recorded in the outbox, not sent), the global settings and the scripts
 * of the seed's <code>backupServer</code> block.</li>
 * </ul>
 */
public class SnapManagerStandIn implements SnapManagerService {

    /** The backup server's port, as the product's code names it. */
    public static final int DEFAULT_PORT = ServiceClient.PORT;

    /** The version of the backup format this server writes (single-file restore needs 2 or more). */
    private static final int BACKUP_FORMAT_VERSION = 2;

    private static final String LOCALHOST = "127.0.0.1";

    /** The seed's block for the backup server. */
    static final class Seed {
        BackupServerDef backupServer = new BackupServerDef();
    }

    static final class BackupServerDef {
        List<String> scripts = new ArrayList<String>();
        String smtpHost, fromAddress;
        List<String> addresses = new ArrayList<String>();
        Boolean autoSupport;
    }

    /** A started operation: its state, the error it failed with and what it produced. */
    private static final class Operation {
        final String id;
        OperationState state;
        Exception error;
        Object result;

        Operation(String id) {
            this.id = id;
        }
    }

    /** A backup as the server keeps it. */
    private static final class BackupRecord {
        Backup backup;
        /** The job that made it, or null. */
        String job;
        /** The morefs of the VMs and datastores it holds. */
        final Set<String> morefs = new LinkedHashSet<String>();
        /** The hosts its VMs ran on (moref to name). */
        final Map<String, String> hosts = new LinkedHashMap<String, String>();
    }

    /** A storage system the server has a login for. */
    private static final class StorageLogin {
        SystemDef system;
        String address, username, password;
    }

    /** A failure that the input causes; its message is the operation's error. */
    private static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message);
        }
    }

    /** An operation's work: what it produces (null for nothing), or a Refused. */
    private interface Work {
        Object run() throws Exception;
    }

    private final StorageState storage;
    private final List<String> scripts;
    private GlobalConfigurationDTO configuration;
    private final Map<String, Operation> operations = new LinkedHashMap<String, Operation>();
    private int lastOperation;
    private final Map<String, BackupJob> jobs = new LinkedHashMap<String, BackupJob>();
    private final Map<String, BackupRecord> backups = new LinkedHashMap<String, BackupRecord>();
    private final Map<String, StorageLogin> storageLogins = new LinkedHashMap<String, StorageLogin>();
    private final List<String> restores = new ArrayList<String>();
    private final List<String> outbox = new ArrayList<String>();

    SnapManagerStandIn(StorageState storage, Seed seed) {
        this.storage = storage;
        this.scripts = new ArrayList<String>(seed.backupServer.scripts);
        EmailConfiguration email = new EmailConfiguration();
        email.setSmtphost(seed.backupServer.smtpHost);
        email.setFromAddress(seed.backupServer.fromAddress);
        email.setAddresses(new ArrayList<String>(seed.backupServer.addresses));
        AsupConfiguration asup = new AsupConfiguration();
        asup.setEnabled(seed.backupServer.autoSupport == null ? Boolean.TRUE : seed.backupServer.autoSupport);
        configuration = new GlobalConfigurationDTO();
        configuration.setEmailConfiguration(email);
        configuration.setAsupConfiguration(asup);
    }

    // ------------------------------------------------------------------ the server

    /**
     * Exports the stand-in at https://127.0.0.1:{@code standin.backup.port} (8043)/SnapManagerService
     * with the certificate of the keystore that {@code vsc ssl setup} wrote; null (and nothing started)
     * without that keystore.
     */
    static Server serve(ConfigBundle settings, StorageState storage) throws Exception {
        File keystoreSettings = new File(setting(settings, "http.ssl.keystore.properties.file", "etc/keystore.properties"));
        if (!keystoreSettings.isFile()) {
            System.err.println("services stand-in: no " + keystoreSettings + " (vsc ssl setup writes it),"
                    + " so the backup server is not started");
            return null;
        }
        KeystoreProperties keystore = new KeystoreProperties(keystoreSettings.getPath());
        SslContextFactory ssl = new SslContextFactory();
        ssl.setKeyStorePath(keystore.getKeystoreFile());
        ssl.setKeyStorePassword(keystore.getKeystorePassword());
        ssl.setKeyManagerPassword(keystore.getKeyPassword());
        ssl.setKeyStoreType(setting(settings, "http.ssl.keystore.type", "JKS"));
        SslSelectChannelConnector connector = new SslSelectChannelConnector(ssl);
        connector.setHost(LOCALHOST);
        connector.setPort(Integer.getInteger("standin.backup.port", DEFAULT_PORT));

        SessionExporter exporter = new SessionExporter(
                setting(settings, "credential.persistence.file.path", "etc/vsc-credentials"));
        exporter.setServiceInterface(SnapManagerService.class);
        exporter.setService(new SnapManagerStandIn(storage, loadSeed()));
        exporter.afterPropertiesSet();

        Server server = new Server();
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new ExporterServlet(exporter)), ServiceClient.SNAP_MANAGER_SERVICE_PATH);
        server.setHandler(context);
        server.start();
        return server;
    }

    /** The backupServer block of services-stub/seed.json (the working directory's, else the example). */
    static Seed loadSeed() throws IOException {
        File file = new File(StorageState.SEED);
        InputStream in = file.isFile() ? new FileInputStream(file)
                : SnapManagerStandIn.class.getClassLoader().getResourceAsStream(StorageState.SEED);
        if (in == null) {
            return new Seed();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            return seed == null || seed.backupServer == null ? new Seed() : seed;
        }
    }

    private static String setting(ConfigBundle settings, String name, String defaultValue) {
        String value = System.getProperty(name, settings.getProperty(name));
        return value == null || value.trim().isEmpty() ? defaultValue : value.trim();
    }

    /**
     * Lets a call through when its user (header X-SMVI-User) is known to the vCenter of the stored
     * vCenter credential by the session or password of header X-SMVI-Session; the call then reads
     * vCenter under that session (a session opened with the password is closed after the call).
     * Otherwise the call fails with an IllegalStateException.
     */
    private static final class SessionExporter extends HttpInvokerServiceExporter {
        private final FileCredentialPersistenceManager credentials;

        SessionExporter(String credentialFile) {
            this.credentials = new FileCredentialPersistenceManager(credentialFile);
        }

        @Override
        protected Object invoke(RemoteInvocation invocation, Object target)
                throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            HttpServletRequest request = ExporterServlet.REQUEST.get();
            String user = request.getHeader(ServiceClient.USER_HEADER);
            String secret = request.getHeader(ServiceClient.SESSION_HEADER);
            ServiceInstance loggedIn = null;
            try {
                URL vCenter = vCenterUrl();
                if (!sessionOf(vCenter, user, secret)) {
                    try {
                        loggedIn = new ServiceInstance(vCenter, user, secret, true);
                    } catch (Exception e) {
                        throw new IllegalStateException("Authentication failed: vCenter " + vCenter.getHost()
                                + " knows no session or password of " + user + " that this call names");
                    }
                    VCenterSession.begin(loggedIn.getSessionManager().getCurrentSession().getKey(), vCenter.toString());
                }
            } catch (IllegalStateException refused) {
                throw new InvocationTargetException(refused);
            }
            try {
                return super.invoke(invocation, target);
            } finally {
                VCenterSession.end();
                if (loggedIn != null) {
                    try {
                        loggedIn.getSessionManager().logout();
                    } catch (Exception e) {
                        // the session is gone already
                    }
                }
            }
        }

        /** The vCenter of the stored vCenter credential (vsc vcentercredential set). */
        private URL vCenterUrl() {
            try {
                List<Credential> stored = credentials.listCredentials(VSphereCredential.VSPHERE_CREDENTIAL_TYPE);
                if (!stored.isEmpty()) {
                    return new VSphereCredential(stored.get(0)).getServiceURL();
                }
            } catch (Exception e) {
                throw new IllegalStateException("The backup server cannot read the vCenter credential: " + e.getMessage());
            }
            throw new IllegalStateException("The backup server knows no vCenter (no vCenter credential is stored)");
        }

        /** Whether the secret is a session of the user on that vCenter; if so, the call works under it. */
        private static boolean sessionOf(URL vCenter, String user, String secret) {
            if (user == null || secret == null) {
                return false;
            }
            try {
                ServiceInstance si = new ServiceInstance(vCenter, "vmware_soap_session=\"" + secret + "\"", true);
                com.vmware.vijava.vim25.UserSession session = si.getSessionManager().getCurrentSession();
                if (session != null && user.equalsIgnoreCase(session.getUserName())) {
                    VCenterSession.begin(secret, vCenter.toString());
                    return true;
                }
                return false;
            } catch (Exception e) {
                throw new IllegalStateException("The backup server cannot reach vCenter " + vCenter + ": " + e.getMessage());
            }
        }
    }

    /** Hands a request to the exporter with the request at hand. */
    private static final class ExporterServlet extends HttpServlet {
        private static final long serialVersionUID = 1L;
        static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();
        private final transient HttpInvokerServiceExporter exporter;

        ExporterServlet(HttpInvokerServiceExporter exporter) {
            this.exporter = exporter;
        }

        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response)
                throws ServletException, IOException {
            REQUEST.set(request);
            try {
                exporter.handleRequest(request, response);
            } finally {
                REQUEST.remove();
            }
        }
    }

    // ------------------------------------------------------------------ operations

    private synchronized OperationStartResult start(Work work) {
        Operation operation = new Operation(Integer.toString(++lastOperation));
        try {
            operation.result = work.run();
            operation.state = OperationState.COMPLETE;
        } catch (Refused e) {
            operation.state = OperationState.FAILED;
            operation.error = new Exception(e.getMessage());
        } catch (Exception e) {
            operation.state = OperationState.FAILED;
            operation.error = new Exception("The backup server failed: " + e.getMessage());
        }
        operations.put(operation.id, operation);
        return new OperationStartResult(operation.id);
    }

    @Override
    public synchronized OperationResult operationResult(String operationId) {
        Operation operation = operations.get(operationId);
        if (operation == null) {
            return new OperationResult(operationId, OperationState.INVALID_ID, null);
        }
        return new OperationResult(operation.id, operation.state, operation.error);
    }

    /** What the completed operation with that id produced, of that type. */
    private synchronized <T> T result(String operationId, Class<T> type) {
        Operation operation = operations.get(operationId);
        if (operation == null || operation.state != OperationState.COMPLETE || !type.isInstance(operation.result)) {
            throw new IllegalArgumentException("No completed operation " + operationId + " gave a " + type.getSimpleName());
        }
        return type.cast(operation.result);
    }

    // ------------------------------------------------------------------ backups

    @Override
    public OperationStartResult backupList(String context, final BasicSearchCriteria basic,
            final AdvancedSearchCriteria advanced, final boolean summaryOnly) {
        return start(() -> {
            List<Backup> found = new ArrayList<Backup>();
            for (BackupRecord record : backups.values()) {
                if (matches(record, basic, advanced)) {
                    found.add(copy(record.backup, summaryOnly));
                }
            }
            BackupListResult result = new BackupListResult();
            result.setListBackup(found);
            return result;
        });
    }

    @Override
    public BackupListResult backedupListResult(String operationId) {
        return result(operationId, BackupListResult.class);
    }

    private static boolean matches(BackupRecord record, BasicSearchCriteria basic, AdvancedSearchCriteria advanced) {
        Backup b = record.backup;
        if (basic != null) {
            if (!names(record, basic.getNameOrUuids())
                    || (basic.isMounted() && !Boolean.TRUE.equals(b.isMounted()))
                    || (basic.isMountedForSFR() && !b.isMountedForSFR())
                    || (basic.getStatus() != null && basic.getStatus() != BackupStatus.SUCCESS)) {
                return false;
            }
        }
        if (advanced != null) {
            if (!names(record, advanced.getNameOrUuids())
                    || (advanced.getStartDate() != null && !b.getStartTime().after(advanced.getStartDate()))
                    || (advanced.getEndDate() != null && !b.getEndTime().before(advanced.getEndDate()))
                    || (advanced.isGuestOsMounted() && !b.isMountedForSFR())
                    || (advanced.isVmwareConsistentSnapshot() && b.isNoVmSnaps())) {
                return false;
            }
        }
        return true;
    }

    /** Whether the backup is one of the named ones, or holds one of the named entities (no names: any). */
    private static boolean names(BackupRecord record, List<String> nameOrUuids) {
        if (nameOrUuids == null || nameOrUuids.isEmpty()) {
            return true;
        }
        for (String key : nameOrUuids) {
            if (key == null) {
                continue;
            }
            if (key.equals(record.backup.getName()) || key.equals(record.backup.getUuid()) || record.morefs.contains(key)) {
                return true;
            }
            for (EntitySummary entity : record.backup.getEntitySummaries()) {
                if (key.equals(entity.getUuid()) || key.equals(entity.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public OperationStartResult backup(String context, final List<String> entityIds, final String backupName,
            final boolean noVmSnaps, boolean updateSnapMirror, boolean updateSnapVault, final List<String> scriptNames,
            Notification notification, boolean allowPartialBackup, boolean includeIndependentDisks,
            final List<String> excludeDatastores, BackupRetention retention, UserCredential credential) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            checkScripts(scriptNames);
            return makeBackup(inventory, entityIds, backupName, noVmSnaps, excludeDatastores, null).backup.getName();
        });
    }

    /** Backs up the entities (VMs and datastores, by moref, UUID or name) and keeps the backup. */
    private BackupRecord makeBackup(BackupInventory inventory, List<String> entityIds, String backupName,
            boolean noVmSnaps, List<String> excludeDatastores, String job) throws Refused {
        if (entityIds == null || entityIds.isEmpty()) {
            throw new Refused("A backup needs at least one virtual machine or datastore");
        }
        String name = backupName == null || backupName.trim().isEmpty() ? newBackupName("backup") : backupName.trim();
        if (backups.containsKey(name)) {
            throw new Refused("A backup named " + name + " already exists");
        }
        Set<Vm> vms = new LinkedHashSet<Vm>();
        Set<Ds> selected = new LinkedHashSet<Ds>();
        for (String id : entityIds) {
            Vm vm = inventory.vm(id);
            Ds ds = vm == null ? inventory.datastore(id) : null;
            if (vm == null && ds == null) {
                throw new Refused("vCenter has no virtual machine or datastore " + id);
            }
            if (vm != null) {
                vms.add(vm);
            } else {
                selected.add(ds);
                vms.addAll(ds.vms);
            }
        }
        Set<Ds> datastores = new LinkedHashSet<Ds>(selected);
        for (Vm vm : vms) {
            datastores.addAll(vm.datastores);
        }
        List<String> excluded = excludeDatastores == null ? new ArrayList<String>() : excludeDatastores;
        for (Ds ds : new ArrayList<Ds>(datastores)) {
            if (excluded.contains(ds.moref) || excluded.contains(ds.name) || excluded.contains(ds.uuid)) {
                datastores.remove(ds);
            }
        }
        if (datastores.isEmpty()) {
            throw new Refused("The virtual machines of the backup are on no datastore it may include");
        }
        for (Ds ds : datastores) {
            if (storageSystemOf(ds) == null) {
                throw new Refused("The backup server has no login for the storage system of datastore " + ds.name
                        + "; add the storage system first");
            }
        }

        BackupRecord record = new BackupRecord();
        record.job = job;
        Backup backup = new Backup();
        backup.setName(name);
        backup.setUuid(UUID.randomUUID().toString());
        Date now = new Date();
        backup.setStartTime(now);
        backup.setEndTime(now);
        backup.setMounted(Boolean.FALSE);
        backup.setMountedForSFR(Boolean.FALSE);
        backup.setNoVmSnaps(noVmSnaps);
        backup.setSmviVersion(BACKUP_FORMAT_VERSION);
        List<EntitySummary> summaries = new ArrayList<EntitySummary>();
        List<VirtualMachine> vmCopies = new ArrayList<VirtualMachine>();
        for (Vm vm : vms) {
            List<Ds> in = new ArrayList<Ds>(vm.datastores);
            in.retainAll(datastores);
            if (in.isEmpty()) {
                continue;
            }
            VirtualMachine copy = vmData(vm, in, in.size() < vm.datastores.size());
            vmCopies.add(copy);
            List<String> locations = new ArrayList<String>();
            for (Ds ds : in) {
                locations.add("[" + ds.name + "] " + vm.name + "/" + vm.name + ".vmx");
            }
            summaries.add(summary(vm.name, vm.uuid, EntityType.VIRTUAL_MACHINE, !noVmSnaps, locations));
            record.morefs.add(vm.moref);
            if (vm.host != null) {
                record.hosts.put(vm.host.moref, vm.host.name);
            }
        }
        List<Datastore> dsCopies = new ArrayList<Datastore>();
        for (Ds ds : datastores) {
            List<VirtualMachine> on = new ArrayList<VirtualMachine>();
            for (VirtualMachine copy : vmCopies) {
                if (ds.vms.contains(inventory.vms.get(copy.getMoref()))) {
                    on.add(copy);
                }
            }
            dsCopies.add(dsData(ds, on));
            record.morefs.add(ds.moref);
            if (selected.contains(ds)) {
                summaries.add(summary(ds.name, ds.uuid, EntityType.DATASTORE, null,
                        Collections.singletonList("[" + ds.name + "]")));
            }
        }
        backup.setEntitySummaries(summaries);
        backup.setVirtualMachines(vmCopies);
        backup.setDatastores(dsCopies);
        record.backup = backup;
        backups.put(name, record);
        return record;
    }

    /** prefix_yyyyMMddHHmmss, with _2, _3, ... when a backup of that name exists. */
    private String newBackupName(String prefix) {
        String base = prefix + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String name = base;
        for (int i = 2; backups.containsKey(name); i++) {
            name = base + "_" + i;
        }
        return name;
    }

    @Override
    public OperationStartResult deleteBackup(String context, final List<String> backupNames, final Boolean failedOnly,
            UserCredential credential) {
        return start(() -> {
            List<BackupRecord> records = records(backupNames);
            for (BackupRecord record : records) {
                if (Boolean.TRUE.equals(record.backup.isMounted())) {
                    throw new Refused("The backup " + record.backup.getName() + " is mounted; unmount it first");
                }
            }
            // the server keeps no failed backups, so failedOnly deletes none of them
            if (!Boolean.TRUE.equals(failedOnly)) {
                for (BackupRecord record : records) {
                    backups.remove(record.backup.getName());
                }
            }
            return null;
        });
    }

    @Override
    public OperationStartResult renameBackup(String context, final String backupName, final String newBackupName,
            UserCredential credential) {
        return start(() -> {
            BackupRecord record = record(backupName);
            if (newBackupName == null || newBackupName.trim().isEmpty()) {
                throw new Refused("A backup needs a name");
            }
            String name = newBackupName.trim();
            if (backups.containsKey(name) && !name.equals(backupName)) {
                throw new Refused("A backup named " + name + " already exists");
            }
            backups.remove(backupName);
            record.backup.setName(name);
            backups.put(name, record);
            return null;
        });
    }

    @Override
    public OperationStartResult mount(String context, final String backupName, final String esxHost, final boolean sfr,
            final boolean vmdk, UserCredential credential) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            BackupRecord record = record(backupName);
            Host host = mountHost(inventory, esxHost);
            Backup backup = record.backup;
            if (Boolean.TRUE.equals(backup.isMounted())) {
                throw new Refused("The backup " + backupName + " is mounted already");
            }
            BackupMount mount = new BackupMount();
            mount.setMountDate(new Date());
            mount.setSfrFlag(sfr);
            mount.setVmdkFlag(vmdk);
            mount.setMountsRefCounter(1);
            mount.setEsxHosts(new ArrayList<EsxHost>(Collections.singletonList(esxHost(host))));
            backup.setMounted(Boolean.TRUE);
            if (sfr) {
                backup.setMountedForSFR(Boolean.TRUE);
                backup.setSfsrBackupMount(mount);
            } else {
                backup.setManualBackupMount(mount);
            }
            return null;
        });
    }

    @Override
    public OperationStartResult unmount(String context, final String backupName, final String esxHost, boolean sfr,
            boolean vmdk, UserCredential credential) {
        return start(() -> {
            BackupRecord record = record(backupName);
            Backup backup = record.backup;
            if (!Boolean.TRUE.equals(backup.isMounted())) {
                throw new Refused("The backup " + backupName + " is not mounted");
            }
            BackupMount mount = backup.getManualBackupMount() != null ? backup.getManualBackupMount()
                    : backup.getSfsrBackupMount();
            if (esxHost != null) {
                boolean there = false;
                for (EsxHost h : mount.getEsxHosts()) {
                    there |= esxHost.equalsIgnoreCase(h.getName()) || esxHost.equals(h.getMoref());
                }
                if (!there) {
                    throw new Refused("The backup " + backupName + " is not mounted on " + esxHost);
                }
            }
            backup.setMounted(Boolean.FALSE);
            backup.setMountedForSFR(Boolean.FALSE);
            backup.setManualBackupMount(null);
            backup.setSfsrBackupMount(null);
            return null;
        });
    }

    @Override
    public OperationStartResult restore(String context, final String backupName, final String virtualMachineId,
            final String esxHostId, String storageId, final String destDatastoreId, UserCredential credential,
            final boolean includeRDM, final boolean restartVm) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            BackupRecord record = record(backupName);
            VirtualMachine vm = vmInBackup(record, virtualMachineId);
            Host host = mountHost(inventory, esxHostId);
            Ds destination = null;
            if (destDatastoreId != null && !destDatastoreId.trim().isEmpty()) {
                destination = inventory.datastore(destDatastoreId);
                if (destination == null) {
                    throw new Refused("vCenter has no datastore " + destDatastoreId);
                }
            }
            restores.add("VM " + vm.getName() + " from " + backupName + " on " + host.name
                    + (destination == null ? "" : " to " + destination.name) + (restartVm ? ", restarted" : ""));
            return null;
        });
    }

    @Override
    public OperationStartResult restoreVirtualDisk(String context, final String backupName,
            final List<String> virtualDiskIds, final String virtualMachineId, final String esxHostId, String storageId,
            final List<String> destDatastoreIds, UserCredential credential, boolean includeRDM) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            BackupRecord record = record(backupName);
            VirtualMachine vm = vmInBackup(record, virtualMachineId);
            Host host = mountHost(inventory, esxHostId);
            if (virtualDiskIds == null || virtualDiskIds.isEmpty()) {
                throw new Refused("No virtual disk to restore");
            }
            if (destDatastoreIds == null || destDatastoreIds.size() != virtualDiskIds.size()) {
                throw new Refused("Each virtual disk needs one destination datastore");
            }
            List<String> disks = new ArrayList<String>();
            for (VirtualDiskConfiguration disk : vm.getVirtualDisks()) {
                disks.add(disk.getUuid());
            }
            for (int i = 0; i < virtualDiskIds.size(); i++) {
                if (!disks.contains(virtualDiskIds.get(i))) {
                    throw new Refused("The backup " + backupName + " holds no virtual disk " + virtualDiskIds.get(i)
                            + " of " + vm.getName());
                }
                Ds destination = inventory.datastore(destDatastoreIds.get(i));
                if (destination == null) {
                    throw new Refused("vCenter has no datastore " + destDatastoreIds.get(i));
                }
                restores.add("disk " + virtualDiskIds.get(i) + " of " + vm.getName() + " from " + backupName
                        + " to " + destination.name + " via " + host.name);
            }
            return null;
        });
    }

    @Override
    public OperationStartResult getListOfEntityMorefsFromBackup(String context, final List<String> backupNames) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            List<Entity> entities = new ArrayList<Entity>();
            for (BackupRecord record : records(backupNames)) {
                for (EntitySummary summary : record.backup.getEntitySummaries()) {
                    Entity entity = entity(null, summary.getName(), summary.getUuid(), summary.getType());
                    Object now = summary.getType() == EntityType.VIRTUAL_MACHINE ? inventory.vm(summary.getUuid())
                            : inventory.datastore(summary.getUuid());
                    String moref = now instanceof Vm ? ((Vm) now).moref : now instanceof Ds ? ((Ds) now).moref : null;
                    entity.setMoref(moref);
                    entity.setId(moref);
                    entities.add(entity);
                }
            }
            return entityList(entities);
        });
    }

    @Override
    public EntityListResult getListOfEntityMorefsFromBackupResult(String operationId) {
        return result(operationId, EntityListResult.class);
    }

    @Override
    public OperationStartResult getListOfHostMorefsFromBackups(String context, final List<String> backupNames) {
        return start(() -> {
            Map<String, String> hosts = new LinkedHashMap<String, String>();
            for (BackupRecord record : records(backupNames)) {
                hosts.putAll(record.hosts);
            }
            List<Entity> entities = new ArrayList<Entity>();
            for (Map.Entry<String, String> host : hosts.entrySet()) {
                entities.add(entity(host.getKey(), host.getValue(), null, null));
            }
            return entityList(entities);
        });
    }

    @Override
    public EntityListResult getListOfHostMorefsFromBackupsResult(String operationId) {
        return result(operationId, EntityListResult.class);
    }

    @Override
    public OperationStartResult getMorefForEntities(String context, final List<Entity> entities) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            List<Entity> found = new ArrayList<Entity>();
            for (Entity e : entities == null ? new ArrayList<Entity>() : entities) {
                if (e.getType() == EntityType.DATASTORE) {
                    Ds ds = first(inventory.datastore(e.getUuid()), inventory.datastore(e.getName()));
                    if (ds != null) {
                        found.add(entity(ds.moref, ds.name, ds.uuid, EntityType.DATASTORE));
                    }
                } else if (e.getType() == EntityType.DATACENTER) {
                    Dc dc = first(inventory.datacenter(e.getUuid()), inventory.datacenter(e.getName()));
                    if (dc != null) {
                        found.add(entity(dc.moref, dc.name, dc.moref, EntityType.DATACENTER));
                    }
                } else {
                    Vm vm = first(inventory.vm(e.getUuid()), inventory.vm(e.getLocalVMWareUuid()));
                    vm = first(vm, inventory.vm(e.getName()));
                    if (vm != null) {
                        found.add(entity(vm.moref, vm.name, vm.uuid, EntityType.VIRTUAL_MACHINE));
                    }
                }
            }
            return entityList(found);
        });
    }

    @Override
    public EntityListResult getMorefForEntitiesResult(String operationId) {
        return result(operationId, EntityListResult.class);
    }

    // ------------------------------------------------------------------ backup jobs

    @Override
    public OperationStartResult jobList(String context, final List<String> entityIds, UserCredential credential) {
        return start(() -> {
            List<BackupJob> found = new ArrayList<BackupJob>();
            for (BackupJob job : jobs.values()) {
                boolean protects = entityIds == null || entityIds.isEmpty();
                for (Entity e : protects ? new ArrayList<Entity>() : job.getEntities()) {
                    protects |= entityIds.contains(e.getMoref()) || entityIds.contains(e.getUuid());
                }
                if (protects) {
                    found.add(job);
                }
            }
            JobListResult result = new JobListResult();
            result.setJobList(found);
            return result;
        });
    }

    @Override
    public JobListResult jobListResult(String operationId) {
        return result(operationId, JobListResult.class);
    }

    @Override
    public OperationStartResult updateJobs(String context, final List<BackupJob> updates, final boolean runJobNow,
            final boolean dontSaveJob, UserCredential credential) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            List<BackupJob> checked = new ArrayList<BackupJob>();
            Set<String> names = new LinkedHashSet<String>();
            for (BackupJob job : updates == null ? new ArrayList<BackupJob>() : updates) {
                checked.add(checkedJob(inventory, job, names));
            }
            for (BackupJob job : checked) {
                if (!dontSaveJob) {
                    jobs.put(job.getJobId(), job);
                }
                if (runJobNow) {
                    runJob(inventory, job);
                }
            }
            return null;
        });
    }

    /** The job as it is kept: a new one gets an id; names are unique; entities get their morefs. */
    private BackupJob checkedJob(BackupInventory inventory, BackupJob job, Set<String> names) throws Refused {
        String name = job.getJobname() == null ? "" : job.getJobname().trim();
        if (name.isEmpty()) {
            throw new Refused("A backup job needs a name");
        }
        boolean isNew = job.getJobId() == null || job.getJobId().trim().isEmpty();
        if (!isNew && !jobs.containsKey(job.getJobId())) {
            throw new Refused("The backup server has no backup job with id " + job.getJobId());
        }
        BackupJob sameName = jobNamed(name);
        if (!names.add(name) || (sameName != null && (isNew || !sameName.getJobId().equals(job.getJobId())))) {
            throw new Refused("A backup job named " + name + " already exists");
        }
        if (job.getEntities() == null || job.getEntities().isEmpty()) {
            throw new Refused("The backup job " + name + " backs up nothing");
        }
        for (Entity e : job.getEntities()) {
            Entity found;
            if (e.getType() == EntityType.DATASTORE) {
                Ds ds = first(inventory.datastore(e.getMoref()), inventory.datastore(e.getUuid()));
                ds = first(ds, inventory.datastore(e.getName()));
                found = ds == null ? null : entity(ds.moref, ds.name, ds.uuid, EntityType.DATASTORE);
            } else {
                Vm vm = first(inventory.vm(e.getMoref()), inventory.vm(e.getUuid()));
                vm = first(first(vm, inventory.vm(e.getLocalVMWareUuid())), inventory.vm(e.getName()));
                found = vm == null ? null : entity(vm.moref, vm.name, vm.uuid, EntityType.VIRTUAL_MACHINE);
            }
            if (found == null) {
                throw new Refused("vCenter has no " + (e.getType() == EntityType.DATASTORE ? "datastore " : "virtual machine ")
                        + (e.getName() != null ? e.getName() : e.getUuid()));
            }
            e.setMoref(found.getMoref());
            e.setId(found.getId());
            e.setUuid(found.getUuid());
            e.setName(found.getName());
            e.setType(found.getType());
        }
        checkScripts(job.getScripts());
        job.setJobname(name);
        if (isNew) {
            job.setJobId(UUID.randomUUID().toString());
        }
        if (job.getLastRunStatus() == null) {
            BackupJob kept = jobs.get(job.getJobId());
            job.setLastRunStatus(kept == null ? BackupStatus.NONE : kept.getLastRunStatus());
        }
        if (job.getJobState() == null) {
            job.setJobState(BackupJobState.ACTIVE);
        }
        if (job.getSchedule() == null || job.getSchedule().isEmpty()) {
            job.setSchedule(new ArrayList<BaseSchedule>(Collections.singletonList(new NoSchedule())));
        }
        if (job.getRetention() == null) {
            BackupRetention retention = new BackupRetention();
            retention.setType(BackupRetention.BackupRetentionType.BACKUPS);
            retention.setCount(7);
            job.setRetention(retention);
        }
        if (job.getNotification() == null) {
            job.setNotification(new Notification());
        }
        if (job.getNotification().getType() == null) {
            job.getNotification().setType(Notification.NotificationType.NO_NOTIFICATION);
        }
        return job;
    }

    @Override
    public OperationStartResult deleteJob(String context, final List<String> jobNames, UserCredential credential) {
        return start(() -> {
            List<BackupJob> found = new ArrayList<BackupJob>();
            for (String name : jobNames == null ? new ArrayList<String>() : jobNames) {
                BackupJob job = jobNamed(name);
                if (job == null) {
                    throw new Refused("The backup server has no backup job named " + name);
                }
                found.add(job);
            }
            for (BackupJob job : found) {
                jobs.remove(job.getJobId());
            }
            return null;
        });
    }

    @Override
    public OperationStartResult runJobNow(String context, final String jobId, final BackupJob job,
            UserCredential credential) {
        return start(() -> {
            BackupJob kept = jobId == null ? null : jobs.get(jobId);
            if (kept == null && job != null) {
                kept = jobNamed(job.getJobname());
            }
            if (kept == null) {
                throw new Refused("The backup server has no backup job "
                        + (jobId != null ? jobId : job == null ? null : job.getJobname()));
            }
            RunJobResult result = new RunJobResult();
            result.setBackupOperationId(runJob(BackupInventory.read(), kept).getId());
            return result;
        });
    }

    @Override
    public RunJobResult runJobNowResult(String operationId) {
        return result(operationId, RunJobResult.class);
    }

    /**
     * Runs the job's backup as an operation of its own (named backup_<job>_<time>), notes how it
     * ended in the job, and applies the job's retention to the job's backups.
     */
    private OperationStartResult runJob(final BackupInventory inventory, final BackupJob job) {
        final List<String> morefs = new ArrayList<String>();
        for (Entity e : job.getEntities()) {
            morefs.add(e.getMoref());
        }
        OperationStartResult run = start(() -> makeBackup(inventory, morefs, newBackupName("backup_" + job.getJobname()),
                job.isNoVmSnaps(), job.getExcludeDatastores(), job.getJobname()).backup.getName());
        boolean failed = operations.get(run.getId()).state == OperationState.FAILED;
        job.setLastRunStatus(failed ? BackupStatus.FAILED : BackupStatus.SUCCESS);
        if (!failed) {
            applyRetention(job);
        }
        return run;
    }

    /** Drops the job's unmounted backups beyond its count, or older than its days. */
    private void applyRetention(BackupJob job) {
        BackupRetention retention = job.getRetention();
        if (retention == null || retention.getType() == null || retention.getCount() <= 0) {
            return;
        }
        List<BackupRecord> ofJob = new ArrayList<BackupRecord>();
        for (BackupRecord record : backups.values()) {
            if (job.getJobname().equals(record.job)) {
                ofJob.add(0, record);
            }
        }
        long oldest = System.currentTimeMillis() - retention.getCount() * 24L * 3600 * 1000;
        for (int i = 0; i < ofJob.size(); i++) {
            Backup backup = ofJob.get(i).backup;
            boolean beyond = retention.getType() == BackupRetention.BackupRetentionType.BACKUPS
                    ? i >= retention.getCount() : backup.getStartTime().getTime() < oldest;
            if (beyond && !Boolean.TRUE.equals(backup.isMounted())) {
                backups.remove(backup.getName());
            }
        }
    }

    @Override
    public OperationStartResult listScripts(String context) {
        return start(() -> {
            List<Script> list = new ArrayList<Script>();
            for (String name : scripts) {
                Script script = new Script();
                script.setName(name);
                list.add(script);
            }
            ListScriptsResult result = new ListScriptsResult();
            result.setScripts(list);
            return result;
        });
    }

    @Override
    public ListScriptsResult listScriptsResult(String operationId) {
        return result(operationId, ListScriptsResult.class);
    }

    @Override
    public OperationStartResult notificationTest(String context, final Notification notification) {
        return start(() -> {
            if (notification == null || notification.getSmtphost() == null || notification.getSmtphost().trim().isEmpty()) {
                throw new Refused("No SMTP server is given");
            }
            if (notification.getFromAddress() == null || !notification.getFromAddress().contains("@")) {
                throw new Refused("No sender e-mail address is given");
            }
            if (notification.getAddresses() == null || notification.getAddresses().isEmpty()) {
                throw new Refused("No recipient e-mail address is given");
            }
            for (String address : notification.getAddresses()) {
                if (address == null || !address.contains("@")) {
                    throw new Refused("Not an e-mail address: " + address);
                }
            }
            outbox.add("test message from " + notification.getFromAddress() + " to " + notification.getAddresses()
                    + " via " + notification.getSmtphost());
            return null;
        });
    }

    // ------------------------------------------------------------------ inventory

    @Override
    public OperationStartResult listEsxHosts(String context) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            List<EsxHost> hosts = new ArrayList<EsxHost>();
            for (Host host : inventory.hosts.values()) {
                if (host.connected && !host.inMaintenanceMode) {
                    hosts.add(esxHost(host));
                }
            }
            ListEsxHostsResult result = new ListEsxHostsResult();
            result.setEsxHosts(hosts);
            return result;
        });
    }

    @Override
    public ListEsxHostsResult listEsxHostsResult(String operationId) {
        return result(operationId, ListEsxHostsResult.class);
    }

    @Override
    public OperationStartResult datastoreList(String context, UserCredential credential) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            List<Datacenter> datacenters = new ArrayList<Datacenter>();
            for (Dc dc : inventory.datacenters.values()) {
                Datacenter datacenter = new Datacenter();
                datacenter.setId(dc.moref);
                datacenter.setMoref(dc.moref);
                datacenter.setUuid(dc.moref);
                datacenter.setName(dc.name);
                List<Datastore> datastores = new ArrayList<Datastore>();
                for (Ds ds : dc.datastores) {
                    datastores.add(dsData(ds, vmData(ds.vms)));
                }
                datacenter.setDatastores(datastores);
                datacenters.add(datacenter);
            }
            DatacenterListResult result = new DatacenterListResult();
            result.setDatacenterList(datacenters);
            return result;
        });
    }

    @Override
    public DatacenterListResult datastoreListResult(String operationId) {
        return result(operationId, DatacenterListResult.class);
    }

    @Override
    public OperationStartResult getDatastoreList(String context, final String vmUuid, UserCredential credential) {
        return start(() -> {
            Vm vm = BackupInventory.read().vm(vmUuid);
            if (vm == null) {
                throw new Refused("vCenter has no virtual machine " + vmUuid);
            }
            List<Datastore> datastores = new ArrayList<Datastore>();
            for (Ds ds : vm.datastores) {
                datastores.add(dsData(ds, vmData(ds.vms)));
            }
            DatastoreListResult result = new DatastoreListResult();
            result.setDatastoreList(datastores);
            return result;
        });
    }

    @Override
    public DatastoreListResult getDatastoreListResult(String operationId) {
        return result(operationId, DatastoreListResult.class);
    }

    @Override
    public OperationStartResult virtualMachineList(String context, final String entityType, final String entityId,
            UserCredential credential) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            List<Vm> vms = new ArrayList<Vm>();
            if (EntityType.DATASTORE.name().equals(entityType)) {
                Ds ds = inventory.datastore(entityId);
                if (ds == null) {
                    throw new Refused("vCenter has no datastore " + entityId);
                }
                vms.addAll(ds.vms);
            } else if (EntityType.DATACENTER.name().equals(entityType)) {
                Dc dc = inventory.datacenter(entityId);
                if (dc == null) {
                    throw new Refused("vCenter has no datacenter " + entityId);
                }
                for (Vm vm : inventory.vms.values()) {
                    if (vm.datacenter == dc) {
                        vms.add(vm);
                    }
                }
            } else if (EntityType.VIRTUAL_MACHINE.name().equals(entityType)) {
                Vm vm = inventory.vm(entityId);
                if (vm == null) {
                    throw new Refused("vCenter has no virtual machine " + entityId);
                }
                vms.add(vm);
            } else {
                throw new Refused("Not an entity type: " + entityType);
            }
            VirtualMachineListResult result = new VirtualMachineListResult();
            result.setVirtualmachineList(vmData(vms));
            return result;
        });
    }

    @Override
    public VirtualMachineListResult virtualMachineListResult(String operationId) {
        return result(operationId, VirtualMachineListResult.class);
    }

    @Override
    public OperationStartResult spanningDatastoreList(String context, final List<String> entityIds,
            boolean includeIndependentDisks, UserCredential credential) {
        return start(() -> {
            BackupInventory inventory = BackupInventory.read();
            Set<Ds> selected = new LinkedHashSet<Ds>();
            Set<Ds> spanned = new LinkedHashSet<Ds>();
            for (String id : entityIds == null ? new ArrayList<String>() : entityIds) {
                Vm vm = inventory.vm(id);
                Ds ds = vm == null ? inventory.datastore(id) : null;
                if (vm == null && ds == null) {
                    throw new Refused("vCenter has no virtual machine or datastore " + id);
                }
                List<Vm> vms = vm != null ? Collections.singletonList(vm) : ds.vms;
                if (ds != null) {
                    selected.add(ds);
                }
                for (Vm each : vms) {
                    spanned.addAll(each.datastores);
                }
            }
            spanned.removeAll(selected);
            List<Datastore> datastores = new ArrayList<Datastore>();
            for (Ds ds : spanned) {
                datastores.add(dsData(ds, vmData(ds.vms)));
            }
            SpanningDatastoreResult result = new SpanningDatastoreResult();
            result.setSpanningDsList(datastores);
            return result;
        });
    }

    @Override
    public SpanningDatastoreResult spanningDatastoreListResult(String operationId) {
        return result(operationId, SpanningDatastoreResult.class);
    }

    // ------------------------------------------------------------------ settings

    @Override
    public OperationStartResult getGlobalConfiguration(String context) {
        return start(() -> {
            GlobalConfigurationResult result = new GlobalConfigurationResult();
            result.setConfiguration(configuration);
            return result;
        });
    }

    @Override
    public GlobalConfigurationResult getGlobalConfigurationResult(String operationId) {
        return result(operationId, GlobalConfigurationResult.class);
    }

    @Override
    public OperationStartResult setGlobalConfiguration(String context, final GlobalConfigurationDTO update,
            UserCredential credential) {
        return start(() -> {
            if (update == null || update.getEmailConfiguration() == null || update.getAsupConfiguration() == null) {
                throw new Refused("The global settings need the e-mail and AutoSupport settings");
            }
            List<String> addresses = update.getEmailConfiguration().getAddresses();
            for (String address : addresses == null ? new ArrayList<String>() : addresses) {
                if (address == null || !address.contains("@")) {
                    throw new Refused("Not an e-mail address: " + address);
                }
            }
            configuration = update;
            return null;
        });
    }

    // ------------------------------------------------------------------ storage systems

    @Override
    public OperationStartResult storageSystemList(String context, UserCredential credential) {
        return start(() -> {
            List<StorageSystem> systems = new ArrayList<StorageSystem>();
            for (StorageLogin login : storageLogins.values()) {
                Set<String> addresses = new LinkedHashSet<String>();
                addresses.add(login.address);
                addresses.add(login.system.address);
                for (StorageState.InterfaceDef i : login.system.interfaces) {
                    addresses.add(i.address);
                }
                StorageSystem system = new StorageSystem();
                system.setIpAddresses(new ArrayList<String>(addresses));
                systems.add(system);
            }
            StorageSystemListResult result = new StorageSystemListResult();
            result.setSystems(systems);
            return result;
        });
    }

    @Override
    public StorageSystemListResult storageSystemListResult(String operationId) {
        return result(operationId, StorageSystemListResult.class);
    }

    /** Logs in to the seed's system at that address (as its storage system would answer) and keeps the login. */
    @Override
    public OperationStartResult storageSystemAdd(String context, final String address,
            final UserCredential storageCredential, UserCredential credential) {
        return start(() -> {
            String username = storageCredential == null ? null : storageCredential.getUserName();
            String password = storageCredential == null ? null : storageCredential.getPassword();
            SystemDef system;
            try {
                system = storage.login(address, null, username, password);
            } catch (com.soltevo.nvpf.api.model.ApiException e) {
                throw new Refused(e.getMessage());
            }
            StorageLogin login = new StorageLogin();
            login.system = system;
            login.address = address.trim();
            login.username = username;
            login.password = password;
            storageLogins.put(system.id, login);
            return null;
        });
    }

    @Override
    public OperationStartResult storageSystemDelete(String context, final String address, UserCredential credential) {
        return start(() -> {
            StorageLogin found = null;
            for (StorageLogin login : storageLogins.values()) {
                if (login.address.equals(address) || login.system.address.equals(address)) {
                    found = login;
                }
            }
            if (found == null) {
                throw new Refused("The backup server has no storage system " + address);
            }
            storageLogins.remove(found.system.id);
            return null;
        });
    }

    /** The storage system with a login here whose volume or LUN names the datastore; null for none. */
    private SystemDef storageSystemOf(Ds ds) {
        for (StorageLogin login : storageLogins.values()) {
            for (VolumeDef volume : login.system.volumes) {
                if (ds.name.equals(volume.datastore)) {
                    return login.system;
                }
            }
            for (LunDef lun : login.system.luns) {
                if (ds.name.equals(lun.datastore)) {
                    return login.system;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private BackupRecord record(String name) throws Refused {
        BackupRecord record = name == null ? null : backups.get(name);
        if (record == null) {
            throw new Refused("The backup server has no backup named " + name);
        }
        return record;
    }

    private List<BackupRecord> records(List<String> names) throws Refused {
        List<BackupRecord> records = new ArrayList<BackupRecord>();
        for (String name : names == null ? new ArrayList<String>() : names) {
            records.add(record(name));
        }
        return records;
    }

    private BackupJob jobNamed(String name) {
        for (BackupJob job : jobs.values()) {
            if (job.getJobname().equals(name)) {
                return job;
            }
        }
        return null;
    }

    private void checkScripts(List<String> names) throws Refused {
        for (String name : names == null ? new ArrayList<String>() : names) {
            if (!scripts.contains(name)) {
                throw new Refused("The backup server has no script " + name);
            }
        }
    }

    /** The VM of the backup with this id (moref, UUID or name). */
    private static VirtualMachine vmInBackup(BackupRecord record, String id) throws Refused {
        for (VirtualMachine vm : record.backup.getVirtualMachines()) {
            if (id != null && (id.equals(vm.getMoref()) || id.equalsIgnoreCase(String.valueOf(vm.getUuid())) || id.equals(vm.getName()))) {
                return vm;
            }
        }
        throw new Refused("The backup " + record.backup.getName() + " holds no virtual machine " + id);
    }

    /** A connected host not in maintenance mode, by name or moref: where a backup is mounted or restored. */
    private static Host mountHost(BackupInventory inventory, String key) throws Refused {
        Host host = inventory.host(key);
        if (host == null) {
            throw new Refused("vCenter has no ESX host " + key);
        }
        if (!host.connected || host.inMaintenanceMode) {
            throw new Refused("The ESX host " + host.name + " is not connected or is in maintenance mode");
        }
        return host;
    }

    private static <T> T first(T a, T b) {
        return a != null ? a : b;
    }

    private static EntityListResult entityList(List<Entity> entities) {
        EntityListResult result = new EntityListResult();
        result.setEntityList(entities);
        return result;
    }

    private static Entity entity(String moref, String name, String uuid, EntityType type) {
        Entity entity = new Entity();
        entity.setId(moref);
        entity.setMoref(moref);
        entity.setName(name);
        entity.setUuid(uuid);
        entity.setType(type);
        return entity;
    }

    private static EntitySummary summary(String name, String uuid, EntityType type, Boolean quiesced,
            List<String> locations) {
        EntitySummary summary = new EntitySummary();
        summary.setName(name);
        summary.setUuid(uuid);
        summary.setType(type);
        summary.setQuiesced(quiesced);
        summary.setLocations(locations);
        return summary;
    }

    private static EsxHost esxHost(Host host) {
        EsxHost esxHost = new EsxHost();
        esxHost.setName(host.name);
        esxHost.setMoref(host.moref);
        List<String> vms = new ArrayList<String>();
        for (Vm vm : host.vms) {
            vms.add(vm.moref);
        }
        esxHost.setVirtualMachineMorefs(vms);
        return esxHost;
    }

    private static List<VirtualMachine> vmData(List<Vm> vms) {
        List<VirtualMachine> list = new ArrayList<VirtualMachine>();
        for (Vm vm : vms) {
            list.add(vmData(vm, vm.datastores, false));
        }
        return list;
    }

    /** The VM with one virtual disk on each of the given datastores (a disk's UUID follows from the VM's and the datastore's). */
    private static VirtualMachine vmData(Vm vm, List<Ds> on, boolean partial) {
        VirtualMachine data = new VirtualMachine();
        data.setId(vm.moref);
        data.setMoref(vm.moref);
        data.setUuid(vm.uuid);
        data.setLocalVMWareUuid(vm.uuid);
        data.setName(vm.name);
        data.setPartialBackup(partial);
        List<VirtualDiskConfiguration> disks = new ArrayList<VirtualDiskConfiguration>();
        for (Ds ds : on) {
            VirtualDiskConfiguration disk = new VirtualDiskConfiguration();
            disk.setUuid(UUID.nameUUIDFromBytes((vm.uuid + "/" + ds.uuid).getBytes(StandardCharsets.UTF_8)).toString());
            disks.add(disk);
            data.setLocatedOnNfsDatastore(data.isLocatedOnNfsDatastore() || ds.nfs);
            data.setLocatedOnVmfsDatastore(data.isLocatedOnVmfsDatastore() || !ds.nfs);
        }
        data.setVirtualDisks(disks);
        return data;
    }

    private static Datastore dsData(Ds ds, List<VirtualMachine> vms) {
        Datastore data = ds.nfs ? new NfsDatastore() : new Datastore();
        data.setId(ds.uuid);
        data.setMoref(ds.moref);
        data.setUuid(ds.uuid);
        data.setName(ds.name);
        data.setVirtualMachines(vms);
        return data;
    }

    /** A copy of the backup, without its datastores and VMs for a summary. */
    private static Backup copy(Backup b, boolean summaryOnly) {
        Backup copy = new Backup();
        copy.setName(b.getName());
        copy.setUuid(b.getUuid());
        copy.setStartTime(b.getStartTime());
        copy.setEndTime(b.getEndTime());
        copy.setMounted(b.isMounted());
        copy.setMountedForSFR(b.getMountedForSFR());
        copy.setNoVmSnaps(b.isNoVmSnaps());
        copy.setSmviVersion(b.getSmviVersion());
        copy.setManualBackupMount(b.getManualBackupMount());
        copy.setSfsrBackupMount(b.getSfsrBackupMount());
        copy.setEntitySummaries(new ArrayList<EntitySummary>(b.getEntitySummaries()));
        if (!summaryOnly) {
            copy.setDatastores(new ArrayList<Datastore>(b.getDatastores()));
            copy.setVirtualMachines(new ArrayList<VirtualMachine>(b.getVirtualMachines()));
        }
        return copy;
    }

}
