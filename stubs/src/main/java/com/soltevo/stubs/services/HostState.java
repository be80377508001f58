/*
 * Part of a stand-in for the remote service of the storage-management sub-plugin that monitors
 * ESXi hosts (ExoforceApiService, reached over Spring HTTP invoker), a separate server product
 * that cannot be had here. This is what that service knows of the hosts of vCenter (here the
 * vCenter stand-in's, read under the caller's session): the storage settings it has applied to
 * them, which ones are left out of monitoring, and the NFS VAAI plug-in it was given and has
 * installed on them.
 */
package com.soltevo.stubs.services;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.host.EsxHost;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.host.HostDetails;
import com.vmware.vijava.vim25.mo.Datastore;
import com.vmware.vijava.vim25.mo.HostSystem;
import com.vmware.vijava.vim25.mo.ManagedEntity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The hosts as the service reports them. A host starts with ESXi's own values of the NFS and
 * QFULL advanced settings; applying the recommended settings sets them to the values recommended
 * for ESXi 6.5 and 6.7. The NFS VAAI plug-in (a .vib) is stored when uploaded, in the file named by
 * the system property {@code standin.vaai.file} (default services-stub/nfs-vaai-plugin.vib of the
 * working directory), its version read from the descriptor inside; patching a host records that
 * version as installed there. Every method is synchronized on this object.
 */
final class HostState {

    /** The NFS settings, in the order the REST layer reads them from a host's details. */
    static final String[] NFS_KEYS = {"NFS41.MaxVolumes", "Net.TcpipHeapSize", "NFS.HeartbeatFrequency",
        "Net.TcpipHeapMax", "NFS.MaxQueueDepth", "NFS.MaxVolumes", "NFS.HeartbeatTimeout", "NFS.HeartbeatMaxFailures"};
    /** The QFULL settings, in the order the REST layer reads them. */
    static final String[] QFULL_KEYS = {"VMFS3.HardwareAcceleratedLocking", "VMFS3.EnableBlockDelete",
        "Disk.QFullThreshold", "Disk.QFullSampleSize"};
    /** ESXi's own values of those settings, in the same orders. */
    private static final long[] NFS_DEFAULTS = {8, 0, 12, 512, 4294967295L, 8, 5, 10};
    private static final long[] QFULL_DEFAULTS = {1, 0, 0, 0};
    /** The values recommended for ESXi 6.5 and 6.7, in the same orders. */
    private static final long[] NFS_RECOMMENDED = {256, 32, 12, 1536, 128, 256, 5, 10};
    private static final long[] QFULL_RECOMMENDED = {1, 1, 8, 32};
    /** The ESXi versions the recommendations are for. */
    static final List<String> RECOMMENDED_VERSIONS = java.util.Arrays.asList("6.5.0", "6.7.0");

    private static final String QUALIFIER = "HostSystem:";
    private static final Pattern VIB_VERSION = Pattern.compile("<version>\\s*([^<\\s]+)\\s*</version>");

    private static final Map<StorageState, HostState> ALL = new WeakHashMap<StorageState, HostState>();

    /** The hosts of the services that share this storage state. */
    static synchronized HostState of(StorageState storage) {
        HostState h = ALL.get(storage);
        if (h == null) {
            h = new HostState();
            ALL.put(storage, h);
        }
        return h;
    }

    /** Advanced settings applied, by host id. */
    private final Map<String, Map<String, Long>> options = new HashMap<String, Map<String, Long>>();
    private final Set<String> skipped = new HashSet<String>();
    private final Set<String> mpio = new HashSet<String>();
    private final Set<String> adapters = new HashSet<String>();
    /** The plug-in version installed, by host id. */
    private final Map<String, String> vaai = new HashMap<String, String>();
    private String vibVersion;

    // ------------------------------------------------------------------ hosts

    /** Every host the caller's session sees. */
    synchronized List<Host> hosts() throws ApiException {
        List<Host> hosts = new ArrayList<Host>();
        for (ManagedEntity e : VCenterSession.find("HostSystem")) {
            hosts.add(host((HostSystem) e));
        }
        return hosts;
    }

    synchronized Host host(HostSystem h) {
        String id = h.getMOR().getVal();
        boolean connected = Inventory.connected(h);
        Host host = new Host();
        host.setId(id);
        host.setMoref(QUALIFIER + id);
        host.setName(h.getName());
        host.setIpAddress(h.getName());
        host.setVersion(Inventory.version(h));
        host.setMonitorStatus(connected ? "green" : "unknown");
        host.setStatusReason(connected ? "" : "The host is not connected to vCenter");
        host.setInMaintenanceMode(h.getRuntime().isInMaintenanceMode());
        host.setSkipped(skipped.contains(id));
        host.setNfsSettings(matches(id, NFS_KEYS, NFS_DEFAULTS, NFS_RECOMMENDED));
        host.setQFullSettings(matches(id, QFULL_KEYS, QFULL_DEFAULTS, QFULL_RECOMMENDED));
        host.setMpioSettings(mpio.contains(id));
        host.setAdapterSettings(adapters.contains(id));
        host.setPatchCompatible(patchCompatible(h));
        return host;
    }

    /** A host can take the plug-in when it is connected and does not have this version already. */
    private boolean patchCompatible(HostSystem h) {
        return Inventory.connected(h) && (vibVersion == null || !vibVersion.equals(vaai.get(h.getMOR().getVal())));
    }

    /** The host (by moref, qualified or bare) with its details below it, as the REST layer reads them. */
    synchronized HostDetails details(String moref) throws ApiException {
        HostSystem h = Inventory.host(moref);
        Host host = host(h);
        String id = h.getMOR().getVal();
        HostDetails item = new HostDetails();
        item.setId(id);
        item.setName(h.getName());
        item.add(detail("name:" + host.getName()));
        item.add(detail("moref:" + host.getMoref()));
        item.add(detail("ipaddress:" + host.getIpAddress()));
        item.add(detail("version:" + host.getVersion()));
        item.add(detail("build:" + build(host.getVersion())));
        item.add(detail("nfssettings:" + host.isNfsSettings()));
        item.add(detail("qfullsettings:" + host.isQFullSettings()));
        item.add(detail("mpiosettings:" + host.isMpioSettings()));
        item.add(detail("adaptersettings:" + host.isAdapterSettings()));
        item.add(detail("skipped:" + host.isSkipped()));
        item.add(detail("patchcompatible:" + host.isPatchCompatible()));
        item.add(detail("updating:false"));
        item.add(settings("nfssettingsmap", id, NFS_KEYS, NFS_DEFAULTS));
        item.add(settings("qfullsettingsmap", id, QFULL_KEYS, QFULL_DEFAULTS));
        HostDetails root = new HostDetails();
        root.setId(id);
        root.setName(h.getName());
        root.add(item);
        return root;
    }

    /** A build number that follows from the version, as ESXi's builds grow with its versions. */
    private static long build(String version) {
        long build = 0;
        for (String part : version.split("\\.")) {
            build = build * 100 + Long.parseLong(part.replaceAll("\\D", "0"));
        }
        return build;
    }

    private static HostDetails detail(String name) {
        HostDetails d = new HostDetails();
        d.setName(name);
        return d;
    }

    private HostDetails settings(String name, String id, String[] keys, long[] defaults) {
        HostDetails map = detail(name);
        for (int i = 0; i < keys.length; i++) {
            map.add(detail(keys[i] + ":" + value(id, keys[i], defaults[i])));
        }
        return map;
    }

    private long value(String id, String key, long defaultValue) {
        Map<String, Long> set = options.get(id);
        Long v = set == null ? null : set.get(key);
        return v == null ? defaultValue : v.longValue();
    }

    private boolean matches(String id, String[] keys, long[] defaults, long[] recommended) {
        for (int i = 0; i < keys.length; i++) {
            if (value(id, keys[i], defaults[i]) != recommended[i]) {
                return false;
            }
        }
        return true;
    }

    /** Leaves the host (moref qualified or bare) out of monitoring, or takes it back; answers whether it is left out. */
    synchronized Boolean skip(Host host) throws ApiException {
        String id = Inventory.host(host.getMoref()).getMOR().getVal();
        if (host.isSkipped()) {
            skipped.add(id);
        } else {
            skipped.remove(id);
        }
        return skipped.contains(id);
    }

    /** Sets the host's NFS settings to the recommended values. */
    synchronized Host applyNfs(Host host) throws ApiException {
        return apply(host, NFS_KEYS, NFS_RECOMMENDED, null);
    }

    /** Sets the host's multipathing policy for the storage systems' LUNs. */
    synchronized Host applyMpio(Host host) throws ApiException {
        return apply(host, new String[0], new long[0], mpio);
    }

    /** Sets the host's HBA/CNA adapter settings: the QFULL settings to the recommended values. */
    synchronized Host applyAdapters(Host host) throws ApiException {
        return apply(host, QFULL_KEYS, QFULL_RECOMMENDED, adapters);
    }

    private Host apply(Host host, String[] keys, long[] values, Set<String> flag) throws ApiException {
        HostSystem h = Inventory.host(host.getMoref());
        String id = h.getMOR().getVal();
        if (!Inventory.connected(h)) {
            throw new ApiException(NvpfApplicationErrorCodes.GetHostDetails.errorCodeLevel(),
                    "The host " + h.getName() + " is not connected");
        }
        Map<String, Long> set = options.get(id);
        if (set == null) {
            set = new LinkedHashMap<String, Long>();
            options.put(id, set);
        }
        for (int i = 0; i < keys.length; i++) {
            set.put(keys[i], values[i]);
        }
        if (flag != null) {
            flag.add(id);
        }
        return host(h);
    }

    /** The recommended NFS or QFULL settings for an ESXi version the recommendations are for. */
    static HashMap<String, Integer> recommended(String settingType, String version) throws ApiException {
        if (!RECOMMENDED_VERSIONS.contains(version) || !("NFS".equals(settingType) || "QFULL".equals(settingType))) {
            throw new ApiException(NvpfApplicationErrorCodes.GetRecommendedHostSettings.errorCodeLevel(),
                    "No recommended " + settingType + " settings for ESXi " + version);
        }
        boolean nfs = "NFS".equals(settingType);
        String[] keys = nfs ? NFS_KEYS : QFULL_KEYS;
        long[] values = nfs ? NFS_RECOMMENDED : QFULL_RECOMMENDED;
        HashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], (int) values[i]);
        }
        return map;
    }

    /** Discovery of the hosts below the entity: what vCenter has there now (hosts and their mounts). */
    synchronized String discover(String moref) throws ApiException {
        ManagedEntity target = Inventory.entity(moref);
        if (target == null) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(),
                    "No " + moref + " in vCenter to discover");
        }
        List<HostSystem> hosts = Inventory.hosts(target);
        int datastores = 0;
        for (HostSystem h : hosts) {
            datastores += h.getDatastores().length;
        }
        return "Discovery completed for " + hosts.size() + " hosts with " + datastores + " datastore mounts below "
                + target.getName();
    }

    /** The hosts of vCenter as monitoring sees them: every host, or those of one cluster. */
    synchronized List<Host> hostsBelow(String clusterMoref) throws ApiException {
        ManagedEntity cluster = Inventory.entity(clusterMoref);
        if (cluster == null) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(),
                    "No " + clusterMoref + " in vCenter");
        }
        List<Host> hosts = new ArrayList<Host>();
        for (HostSystem h : Inventory.hosts(cluster)) {
            hosts.add(host(h));
        }
        return hosts;
    }

    // ------------------------------------------------------------------ NFS VAAI plug-in

    synchronized String vibVersion() {
        return vibVersion;
    }

    /** Stores the .vib and takes its version from the descriptor inside it. */
    synchronized Boolean upload(byte[] content) throws ApiException {
        Matcher m = VIB_VERSION.matcher(new String(content == null ? new byte[0] : content, StandardCharsets.ISO_8859_1));
        if (!m.find()) {
            throw new ApiException(NvpfApplicationErrorCodes.PluginNfsVaaiFileUploadError.errorCodeLevel(),
                    "The file is not a VIB: it holds no descriptor with a version");
        }
        File file = new File(System.getProperty("standin.vaai.file", "services-stub/nfs-vaai-plugin.vib"));
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            Files.write(file.toPath(), content);
        } catch (IOException e) {
            throw new ApiException(NvpfApplicationErrorCodes.PluginNfsVaaiFileUploadError.errorCodeLevel(),
                    "Cannot store the plug-in: " + e.getMessage());
        }
        vibVersion = m.group(1);
        return Boolean.TRUE;
    }

    /** Installs the uploaded plug-in on the hosts, which must all be able to take it. */
    synchronized Boolean patch(List<Host> hosts, String pluginUrl) throws ApiException {
        if (vibVersion == null) {
            throw new ApiException(NvpfApplicationErrorCodes.NfsVibPluginFileError.errorCodeLevel(),
                    "No NFS VAAI plug-in has been uploaded");
        }
        List<HostSystem> targets = new ArrayList<HostSystem>();
        for (Host host : hosts) {
            HostSystem h = Inventory.host(host.getMoref());
            if (!patchCompatible(h)) {
                throw new ApiException(NvpfApplicationErrorCodes.HostPatchToPluginNfsVaaiError.errorCodeLevel(),
                        "The host " + h.getName() + " cannot take plug-in " + vibVersion + " from " + pluginUrl);
            }
            targets.add(h);
        }
        for (HostSystem h : targets) {
            vaai.put(h.getMOR().getVal(), vibVersion);
        }
        return Boolean.TRUE;
    }

    // ------------------------------------------------------------------ hosts for datastores

    /** The hosts below the destination (host, cluster or datacenter), as datastore provisioning sees them. */
    static List<EsxHost> esxHosts(String destinationMoref, String protocol) throws ApiException {
        ManagedEntity target = Inventory.entity(destinationMoref);
        if (target == null) {
            throw new ApiException(NvpfApplicationErrorCodes.InvalidMorefException.errorCodeLevel(),
                    "No " + destinationMoref + " in vCenter");
        }
        List<EsxHost> hosts = new ArrayList<EsxHost>();
        for (HostSystem h : Inventory.hosts(target)) {
            hosts.add(esxHost(h, protocol));
        }
        return hosts;
    }

    /**
     * The host as datastore provisioning sees it: what its license covers, how many NFS and VMFS
     * datastores it mounts; errors tell why it cannot use the protocol (when one is given).
     */
    static EsxHost esxHost(HostSystem h, String protocol) throws ApiException {
        EsxHost e = new EsxHost();
        e.setId(h.getMOR().getVal());
        e.setMoref(QUALIFIER + h.getMOR().getVal());
        e.setName(h.getName());
        e.setCluster(Inventory.clusterName(h));
        ManagedEntity dc = Inventory.datacenter(h);
        e.setDatacenter(dc == null ? null : dc.getName());
        e.setHealthy(Inventory.connected(h) && !h.getRuntime().isInMaintenanceMode());
        e.setNfsSupported(Inventory.licensed(h, "NFS"));
        e.setIscsiSupported(Inventory.licensed(h, "ISCSI"));
        e.setFcpSupported(Inventory.licensed(h, "FCP"));
        e.setMaxNfsDatastores(256);
        e.setMaxVmfsDatastores(1024);
        e.setMaxScsiLunLimit(1024);
        int nfs = 0;
        int vmfs = 0;
        for (Datastore ds : h.getDatastores()) {
            String type = String.valueOf(ds.getSummary().getType());
            nfs += type.startsWith("NFS") ? 1 : 0;
            vmfs += "VMFS".equals(type) ? 1 : 0;
        }
        e.setNfsDatastores(nfs);
        e.setVmfsDatastores(vmfs);
        e.setCurrentScsiLunCount(vmfs);
        String vcenter = VCenterSession.open().getServerConnection().getUrl().getHost();
        e.setVcenterName(vcenter);
        e.setVcenterGuid(vcenter);
        List<String> errors = new ArrayList<String>();
        if (!Inventory.connected(h)) {
            errors.add("The host is not connected");
        }
        if (protocol != null && !protocol.trim().isEmpty() && !Inventory.licensed(h, protocol)) {
            errors.add("The host's license does not cover " + protocol.toUpperCase());
        }
        e.setErrors(errors.isEmpty() ? null : String.join("; ", errors));
        return e;
    }
}
