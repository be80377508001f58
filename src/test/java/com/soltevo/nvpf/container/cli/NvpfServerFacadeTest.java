package com.soltevo.nvpf.container.cli;

import com.soltevo.nvpf.restapi.AuthenticationChecks;
import com.soltevo.nvpf.restapi.ExportLogsChecks;
import com.soltevo.nvpf.restapi.InterceptorChecks;
import com.soltevo.nvpf.restapi.RegistrationChecks;
import com.soltevo.nvpf.restapi.RestApiWiringChecks;
import com.soltevo.nvpf.restapi.TaskStatusChecks;
import com.soltevo.nvpf.restapi.VspherePrivilegeChecks;

import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * vsc_server in this JVM (ServerUnderTest), and every test class that needs it, in this order: the
 * container is one per JVM (NvpfServerBeanFactory), started without a vCenter credential by the first
 * class and stopped by the last. The classes are named *Checks so that surefire, which runs *Test,
 * runs them only here.
 */
@RunWith(Suite.class)
@SuiteClasses({
    // The order is load-bearing. This class starts the shared container and NvpfServerStopChecks
    // stops it, so any class that needs the server must sit between the two. RegistrationChecks
    // ends the REST group so that the classes after it see the extension registered again.
    // SmviSubPluginChecks sits just before the stop, so its registration is also covered by the
    // unregister check there.
    NvpfServerStartChecks.class,
    // the REST API (/vsc/api/rest) over HTTPS; RegistrationChecks unregisters and registers again
    RestApiWiringChecks.class,
    AuthenticationChecks.class,
    TaskStatusChecks.class,
    VspherePrivilegeChecks.class,
    ExportLogsChecks.class,
    InterceptorChecks.class,
    RegistrationChecks.class,
    // the SOAP API (VscWsApi) that the servlet wsPublisher publishes
    com.soltevo.nvpf.wsapi.VscWsApiSessionChecks.class,
    com.soltevo.nvpf.wsapi.VscWsApiStorageSystemChecks.class,
    com.soltevo.nvpf.wsapi.VscWsApiCloningChecks.class,
    com.soltevo.nvpf.wsapi.VscWsApiDatastoreChecks.class,
    com.soltevo.nvpf.wsapi.VscWsApiCapabilityChecks.class,
    // appliance management (/appliance/management, /system, /security/certificate, /logs, /support) behind the appliance credentials
    com.soltevo.nvpf.restapi.ApplianceManagementChecks.class,
    // dashboards, reports, VVol dashboard, thresholds, syslog servers, product capabilities (VP, SRA, services, API Services)
    com.soltevo.nvpf.restapi.ProductCapabilityChecks.class,
    com.soltevo.nvpf.restapi.DashboardChecks.class,
    com.soltevo.nvpf.restapi.ReportsChecks.class,
    com.soltevo.nvpf.restapi.VVolDashboardChecks.class,
    com.soltevo.nvpf.restapi.SettingChecks.class,
    com.soltevo.nvpf.restapi.LogManagementChecks.class,
    // the backup API (SmviApiService exported by the backup sub-plugin, which it deploys) against the backup server stand-in
    com.soltevo.smvi.server.SmviApiServiceChecks.class,
    // storage systems, storage capability profiles, FlexVols and storage mappings against the services stand-in
    com.soltevo.nvpf.restapi.StorageSystemChecks.class,
    com.soltevo.nvpf.restapi.StorageSystemSummaryChecks.class,
    com.soltevo.nvpf.restapi.StorageCapabilityProfileChecks.class,
    com.soltevo.nvpf.restapi.FlexVolSCPChecks.class,
    com.soltevo.nvpf.restapi.StorageMappingChecks.class,
    // datastores (traditional and VVol), ESXi hosts, the NFS VAAI plug-in and inventory rediscovery
    com.soltevo.nvpf.restapi.DatastoreChecks.class,
    com.soltevo.nvpf.restapi.HostSystemChecks.class,
    com.soltevo.nvpf.restapi.NfsPluginChecks.class,
    com.soltevo.nvpf.restapi.InventoryChecks.class,
    // the client plug-in package the web client and HTML client extensions download
    com.soltevo.nvpf.server.vsphere.WebClientDownloadChecks.class,
    // the SOAP API's space check, desktop pools and reclaimSpace, which frees vol_nfs_01's space
    com.soltevo.nvpf.wsapi.VscWsApiSpaceChecks.class,
    // the backup sub-plugin deployed into the running server; it registers the extension again
    com.soltevo.smvi.server.SmviSubPluginChecks.class,
    NvpfServerStopChecks.class})
public class NvpfServerFacadeTest {

    // This runs once after all listed classes, even when one of them failed before
    // NvpfServerStopChecks ran.
    @AfterClass
    public static void closeContainer() throws Exception {
        ServerUnderTest.close();
    }
}
