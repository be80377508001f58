/*
 * Spring MVC controller that serves the dashboard REST endpoints: overall performance metrics in
 * versions 1.0 and 2.0, ESXi host settings status, and storage system discovery status. Each
 * handler asks exoforceApiService for data, passing the session from sessionHolder rather than the
 * request header value. It then reshapes the result into a dashboard response model with a
 * localized success message. Any exception raised along the way is logged and rethrown as a
 * VscApiException carrying the dashboard error code and the original localized message. The static
 * parseStorageSystemDiscoveryStatus helper turns raw storage discovery records into display
 * entries for the storage endpoint.
 */
package com.soltevo.nvpf.restapi.controllers.dashboard;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.host.Host;
import com.soltevo.nvpf.api.model.perf.PerformanceMetric;
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDetailedDiscoveryStatus;
import com.soltevo.nvpf.api.model.storagesystem.StorageSystemDiscoveryStatusObj;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.dashboard.DashboardResponse;
import com.soltevo.nvpf.restapi.model.dashboard.DashboardStorageSystem;
import com.soltevo.nvpf.restapi.model.dashboard.EsxiHost;
import com.soltevo.nvpf.restapi.model.dashboard.EsxiHostResponse;
import com.soltevo.nvpf.restapi.model.dashboard.PerformanceData;
import com.soltevo.nvpf.restapi.model.dashboard.SettingESXIHostsList;
import com.soltevo.nvpf.restapi.model.dashboard.StorageSystemResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This controller provides management APIs for VSC dashboard views.
 *
 */
@Controller
@Api(tags = {"Dashboard"}, description = "APIs related to Dashboard.", hidden = true)
public class DashboardController {

  // Backend service that supplies performance metrics, host lists and storage discovery status to
  // every handler here.
  @Autowired
  protected ExoforceApiService exoforceApiService;

  // Source of the session object passed to each exoforceApiService call.
  @Autowired
  protected NvpfVSphereSessionHolder sessionHolder;

  @Autowired
  protected ApiUtil apiUtil;

  private static Logger logger = Logger.getLogger(DashboardController.class
      .getName());

  /**
   * vscDashboard Get the VSC dashboard performance data.
   *
   * @param sessionId
   * @return Dashboard Response.
   * @throws InvalidSessionException
   * @throws VscApiException
   */
  @RequestMapping(value = "/1.0/admin/dashboard", method = RequestMethod.GET)
  @ResponseBody
  @ApiOperation(value = "VSC Dashboard", response = DashboardResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml", hidden = true)
  @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
  public DashboardResponse vscDashboard(
      @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
      throws InvalidSessionException, VscApiException {

    // Created before the try block so the same object is filled in and returned on success.
    DashboardResponse response = new DashboardResponse();
    try {
      logger.debug("Retrieving VSC Dashboard data.");

      PerformanceMetric metrics = exoforceApiService
          .getPerformanceMetric(sessionHolder.getSession());

      // A missing metrics object or a zero timestamp counts as no data. The ApiException thrown
      // here is caught by the catch below and rewrapped, so callers only ever see a
      // VscApiException.
      if (metrics == null || metrics.getTimeStamp() == 0) {
        throw new ApiException(
            NvpfApplicationErrorCodes.VscDashboardError
                .errorCodeLevel(),
            MsgKey.VSC_DASHBOARD_ERROR.localize());
      }

      logger.debug("Successfully retrieved VSC dashboard data: "
          + response);

      response.setResponseMessage(MsgKey.VSC_DASHBOARD_SUCCESS
          .localize());
      // The raw metrics are converted into the response's PerformanceData form.
      response.setData(new PerformanceData(metrics));
    } catch (Exception e) {
      logger.error("Error while retrieving VSC Dashboard data.", e);
      // Every failure, including the ApiException above, is reported under the same dashboard
      // error code, and only the message text differs.
      throw new VscApiException(
          NvpfApplicationErrorCodes.VscDashboardError
              .errorCodeLevel(),
          e.getLocalizedMessage());
    }
    return response;

  }

  /**
   * This API provides VSC dashboard ESXi host details.
   *
   * @param sessionId The session token for the user.
   * @return EsxiHostResponse
   * @throws InvalidSessionException
   * @throws VscApiException
   */
  @ApiOperation(value = "VSC dashboard host data.", response = EsxiHostResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml", hidden = true)
  @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
  @RequestMapping(value = {"/1.0/admin/dashboard/esxi-host", "/2.0/admin/dashboard/esxi-host"}, method = RequestMethod.GET)
  public @ResponseBody
  EsxiHostResponse getHostList(
      @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
      throws InvalidSessionException, VscApiException {

    // Returned object; its three setting holders are attached only after both passes over the
    // hosts complete.
    EsxiHostResponse response = new EsxiHostResponse();
    try {

      logger.debug("Generating Host List data.");

      // If this returns null, the loop below throws a NullPointerException, which the catch block
      // turns into a VscApiException.
      List<Host> hosts = exoforceApiService.getHostList(sessionHolder.getSession());
      // Nine buckets, one per combination of setting area (NFS, MPIO, adapter) and state (unknown,
      // alert, normal).
      List<EsxiHost> nfsUnknowns = new ArrayList<>();
      List<EsxiHost> mpioUnknowns = new ArrayList<>();
      List<EsxiHost> adapterUnknowns = new ArrayList<>();

      List<EsxiHost> mpioAlerts = new ArrayList<>();
      List<EsxiHost> adapterAlerts = new ArrayList<>();
      List<EsxiHost> nfsAlerts = new ArrayList<>();

      List<EsxiHost> mpioNormals = new ArrayList<>();
      List<EsxiHost> adapterNormals = new ArrayList<>();
      List<EsxiHost> nfsNormals = new ArrayList<>();

      // A holder's unknown, normal or alert list is set only when at least one host falls into
      // that bucket, so a bucket with no hosts is never assigned on its holder.
      SettingESXIHostsList nfsSetting = new SettingESXIHostsList();
      SettingESXIHostsList adapterSetting = new SettingESXIHostsList();
      SettingESXIHostsList mpioSetting = new SettingESXIHostsList();

      // First pass classifies every host for NFS settings only.
      for (Host host : hosts) {

        String status = host.getMonitorStatus();

        // A separate EsxiHost is built in each pass, so the NFS lists and the MPIO/adapter lists
        // hold different objects for the same host.
        EsxiHost esxiHost = new EsxiHost();
        esxiHost.setHostName(host.getName());
        esxiHost.setIpAddress(host.getIpAddress());
        esxiHost.setMoRefValue(host.getMoref());

        // The null check runs first so toLowerCase is never called on null. The status match is
        // case-insensitive, so "Unknown" also counts, and skipped hosts are unknown whatever their
        // status.
        if (status == null || "unknown".equals(status.toLowerCase()) || host.isSkipped()) {
          nfsUnknowns.add(esxiHost);
          nfsSetting.setUnknownHostList(nfsUnknowns);
        } else if (host.isNfsSettings()) {
          nfsNormals.add(esxiHost);
          nfsSetting.setNormalHostList(nfsNormals);
        } else {
          nfsAlerts.add(esxiHost);
          nfsSetting.setAlertHostList(nfsAlerts);
        }

      }

      // Second pass classifies each host for both MPIO and adapter settings, which share the same
      // unknown rule.
      for (Host host : hosts) {
        String status = host.getMonitorStatus();
        String versionString = host.getVersion();
        double version = 0.0;
        EsxiHost esxiHost = new EsxiHost();
        esxiHost.setHostName(host.getName());
        esxiHost.setIpAddress(host.getIpAddress());
        esxiHost.setMoRefValue(host.getMoref());

        // Only the first two characters are parsed, and only when the string is longer than three.
        // For example, "6.7.0" gives "6." and 6.0, and "10.0" gives 10.0, while "6.7" is too short
        // and keeps 0.0. Two leading characters that are not numeric make Double.valueOf throw,
        // which fails the whole request through the catch block.
        if (versionString != null && versionString.length() > 3) {
          version = Double.valueOf(versionString.substring(0, 2));
        }

        // A host is unknown for both MPIO and adapter when its status is unknown, its version is
        // missing, its parsed version is below 4 (including the 0.0 default left by a short
        // string) or it is skipped.
        if (status == null || "unknown".equals(status.toLowerCase()) || versionString == null || version < 4 || host.isSkipped()) {
          mpioUnknowns.add(esxiHost);
          adapterUnknowns.add(esxiHost);
          mpioSetting.setUnknownHostList(mpioUnknowns);
          adapterSetting.setUnknownHostList(adapterUnknowns);
        } else {
          // MPIO state depends solely on isMpioSettings.
          if (host.isMpioSettings()) {
            mpioNormals.add(esxiHost);
            mpioSetting.setNormalHostList(mpioNormals);
          } else {
            mpioAlerts.add(esxiHost);
            mpioSetting.setAlertHostList(mpioAlerts);
          }

          // Adapter-normal requires both the adapter settings and the queue-full settings flags.
          // If either is false, the host is an adapter alert.
          if (host.isAdapterSettings() && host.isqFullSettings()) {
            adapterNormals.add(esxiHost);
            adapterSetting.setNormalHostList(adapterNormals);
          } else {
            adapterAlerts.add(esxiHost);
            adapterSetting.setAlertHostList(adapterAlerts);
          }
        }
      }

      response.setResponseMessage(MsgKey.VSC_DASHBOARD_ESXIHOST_SUCCESS.localize());
      // The total is the raw host count. Each host appears once among the NFS lists and once in
      // each of the MPIO and adapter groups.
      response.setTotalHostCount(hosts.size());
      response.setNfsSettingHostList(nfsSetting);
      response.setAdapterSettingHostList(adapterSetting);
      response.setMpioSettingHostList(mpioSetting);

    } catch (Exception e) {
      logger.error("Error while generating Host Portlet.", e);
      throw new VscApiException(
          NvpfApplicationErrorCodes.VscDashboardError
              .errorCodeLevel(),
          e.getLocalizedMessage());
    }
    return response;

  }

  /**
   * This API provides VSC dashboard storage system data.
   *
   * @param sessionId The session token for the user.
   * @return StorageSystemResponse
   * @throws InvalidSessionException
   * @throws VscApiException
   */
  @ApiOperation(value = "VSC dashboard storage systems data.", response = StorageSystemResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml", hidden = true)
  @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
  @RequestMapping(value = "/2.0/admin/dashboard/storage-system", method = RequestMethod.GET)
  public @ResponseBody
  StorageSystemResponse getStorageSystemDiscoveryStatus(
      @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
      throws InvalidSessionException, VscApiException {

    StorageSystemResponse response = new StorageSystemResponse();
    try {

      logger.debug("Generating VSC dashboard storage system portlet data.");
      // A null result here, or null lists inside it, cause a NullPointerException below that is
      // rewrapped as a VscApiException.
      StorageSystemDetailedDiscoveryStatus storagestatus = exoforceApiService
          .getStorageSystemDetailedDiscoveryStatus(sessionHolder.getSession());

      List<StorageSystemDiscoveryStatusObj> clustersLists = new ArrayList<>();
      List<StorageSystemDiscoveryStatusObj> svmsLists = new ArrayList<>();
      List<StorageSystemDiscoveryStatusObj> unknownStorageSystems = new ArrayList<>();

      // These assignments replace the empty lists created just above with the status object's own
      // lists.
      clustersLists = storagestatus.clustersList;
      svmsLists = storagestatus.svmsList;
      unknownStorageSystems = storagestatus.unknownStoragesList;

      // Counts cover every discovered entry, including normal ones, while the issue lists below
      // exclude normal systems.
      response.setClusterCount(clustersLists.size());
      response.setSvmsCount(svmsLists.size());
      response.setUnknownstoragecount(unknownStorageSystems.size());

      List<DashboardStorageSystem> clusters = new ArrayList<>();
      List<DashboardStorageSystem> svms = new ArrayList<>();
      List<String> unknownStorageList = new ArrayList<>();

      // The helper drops systems whose raw status is "normal", so these lists hold only problem
      // systems.
      clusters = parseStorageSystemDiscoveryStatus(clustersLists);
      svms = parseStorageSystemDiscoveryStatus(svmsLists);

      // Unknown storage systems are reported by IP address alone.
      for (StorageSystemDiscoveryStatusObj unknownStorageSystem : unknownStorageSystems) {
        unknownStorageList.add(unknownStorageSystem.getIpAddress());
      }

      response.setResponseMessage(MsgKey.VSC_DASHBOARD_STORAGESYSTEM_SUCCESS.localize());

      response.setClusterIssues(clusters);
      response.setSvmsIssues(svms);
      response.setUnknownStorageSystems(unknownStorageList);

    } catch (Exception e) {
      logger.error("Error while generating Storage Portlet.", e);
      throw new VscApiException(
          NvpfApplicationErrorCodes.VscDashboardError
              .errorCodeLevel(),
          e.getLocalizedMessage());
    }
    return response;

  }

  // Maps each discovery record to a DashboardStorageSystem whose status is replaced by a localized
  // message built with the system's name, and keeps only records whose raw status is not "normal".
  // An empty input yields an empty list.
  public static List<DashboardStorageSystem> parseStorageSystemDiscoveryStatus(
      List<StorageSystemDiscoveryStatusObj> storageSystems) {

    List<DashboardStorageSystem> result = new ArrayList<>();

    for (StorageSystemDiscoveryStatusObj storageSystem : storageSystems) {

      DashboardStorageSystem entity = new DashboardStorageSystem();

      // The raw status set here is always overwritten by one of the switch branches below.
      entity.setDiscoveryStatus(storageSystem.getDiscoveryStatus());
      entity.setIpAddress(storageSystem.getIpAddress());
      entity.setName(storageSystem.getName());

      // A string switch on a null status throws a NullPointerException. Any unrecognized value
      // falls to the default branch and gets the unknown-status message.
      switch (storageSystem.getDiscoveryStatus()) {
        case "authenticationFailure":
          entity.setDiscoveryStatus(
              MsgKey.VSC_SUMMARY_STORAGE_SYS_AUTH_FAILED_DETAILED_STATUS.localize(entity.getName()));
          break;
        case "insufficientPrivileges":
          entity.setDiscoveryStatus(
              MsgKey.VSC_SUMMARY_STORAGE_SYS_INSUFFICIENT_PRIVILEGES_DETAILED_STATUS
                  .localize(entity.getName()));
          break;
        case "skipped":
          entity.setDiscoveryStatus(
              MsgKey.VSC_SUMMARY_STORAGE_SYS_SKIPPED_DETAILED_STATUS.localize(entity.getName()));
          break;
        case "sslNotConfigured":
          entity.setDiscoveryStatus(MsgKey.VSC_SUMMARY_STORAGE_SYS_SSL_NOT_CONFIGURED_DETAILED_STATUS
              .localize(entity.getName()));
          break;
        case "normal":
          entity.setDiscoveryStatus(MsgKey.VSC_SUMMARY_STORAGE_SYS_NORMAL_DETAILED_STATUS
              .localize(entity.getName()));
          break;
        default:
          entity.setDiscoveryStatus(MsgKey.VSC_SUMMARY_STORAGE_SYS_UNKNOWN_DETAILED_STATUS
              .localize(entity.getName()));
      }
      // The filter tests the original raw status from storageSystem, because the entity's status
      // now holds the localized text.
      if (!"normal".equals(storageSystem.getDiscoveryStatus())) {
        result.add(entity);
      }
    }
    return result;
  }

  /**
   * vscDashboardV2 Get the VSC dashboard performance data.
   *
   * @param sessionId
   * @return Dashboard Response.
   * @throws InvalidSessionException
   * @throws VscApiException
   */
  @RequestMapping(value = "/2.0/admin/dashboard", method = RequestMethod.GET)
  @ResponseBody
  @ApiOperation(value = "VSC Dashboard", response = DashboardResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml", hidden = true)
  @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
  public DashboardResponse vscDashboardV2(
      @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
      throws InvalidSessionException, VscApiException {

    // Same flow as vscDashboard, but without the null or zero-timestamp check, so the metrics
    // reach PerformanceData exactly as returned.
    DashboardResponse response = new DashboardResponse();
    try {
      logger.debug("Retrieving VSC Dashboard data.");

      PerformanceMetric metrics = exoforceApiService
          .getPerformanceMetric(sessionHolder.getSession());

      logger.debug("Successfully retrieved VSC dashboard data: "
          + response);

      response.setResponseMessage(MsgKey.VSC_DASHBOARD_SUCCESS
          .localize());
      response.setData(new PerformanceData(metrics));
    } catch (Exception e) {
      logger.error("Error while retrieving VSC Dashboard data.", e);
      // Failures are wrapped the same way as in the 1.0 handler.
      throw new VscApiException(
          NvpfApplicationErrorCodes.VscDashboardError
              .errorCodeLevel(),
          e.getLocalizedMessage());
    }
    return response;

  }

}
