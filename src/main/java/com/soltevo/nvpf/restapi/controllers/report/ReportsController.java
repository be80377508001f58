/*
 * Serves REST endpoints that build datastore and virtual-machine reports from performance data
 * fetched through two injected services, returning each report with a timestamp and a record
 * count. The version-1 and version-2 VSC endpoints pull report data from exoforceApiService using
 * the session returned by sessionHolder, then convert each entry into a report model. The vvol
 * endpoints first look up API-service credentials for the header's session id through
 * kaminoApiService, and stop unless the service endpoint is registered. The vvol datastore report
 * joins capacity entries with per-moref IOPS and latency figures built by
 * populateIopsMetricsFromPerfMetric. The vvol VM report collects VM morefs from six metric
 * categories and merges them through iterateAndGetVvolVMsReportData into one entry per moref; no
 * request data is kept in fields, so calls share only the injected services, the Dozer mapper and
 * the logger.
 */
package com.soltevo.nvpf.restapi.controllers.report;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.ExoforceApiService;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DataStorePerformanceMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.DatastorePerformanceMetricsObj;
import com.soltevo.nvpf.api.model.perf.dashboard.VMPerfMetricsReportInfo;
import com.soltevo.nvpf.api.model.perf.dashboard.VMPerformanceMetricsObj;
import com.soltevo.nvpf.api.model.perf.vvol.ApiSCredential;
import com.soltevo.nvpf.api.modelv2.perf.IopsMetricsData;
import com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerfMetricsOrderObj;
import com.soltevo.nvpf.api.modelv2.perf.dashboard.VMsPerfMetricsDetails;
import com.soltevo.nvpf.api.modelv2.perf.vvol.DataStoreInfoV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.PerformanceMetricInfoV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.PerformanceMetricV2;
import com.soltevo.nvpf.api.modelv2.perf.vvol.TopDataStoreInfoV2;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.ReportGenerationException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.report.DatastoreInfo;
import com.soltevo.nvpf.restapi.model.report.DatastoreReportResponse;
import com.soltevo.nvpf.restapi.model.report.VMReportResponse;
import com.soltevo.nvpf.restapi.model.report.VirtualMachineInfo;
import com.soltevo.nvpf.restapi.model.report.VvolDatastoreInfo;
import com.soltevo.nvpf.restapi.model.report.VvolDatastoreReportResponse;
import com.soltevo.nvpf.restapi.modelv2.report.DatastoreReport;
import com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineReport;
import com.soltevo.nvpf.restapi.util.ApiUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * API Controller class to handle APIs related to Datastore and Virtual Machine
 * reports.
 *
 */
@Controller
@Api(tags = {"Reports"}, description = "APIs related to Datastore and Virtual Machine Reports.")
public class ReportsController {

	// Supplies the report data for the version-1 and version-2 VSC endpoints, which call it with
	// the session from sessionHolder.
	@Autowired
	protected ExoforceApiService exoforceApiService;

	// Supplies the session passed to exoforceApiService; the VSC endpoints do not forward their
	// sessionId header, so the report is built for the session this holder returns.
	@Autowired
	protected NvpfVSphereSessionHolder sessionHolder;

	// Used only by the two vvol endpoints, both for the API-service credential check and for the
	// vvol metric queries.
	@Autowired
	protected KaminoApiService kaminoApiService;

	@Autowired
	protected ApiUtil apiUtil;

	// Dozer mapper shared by all requests; iterateAndGetVvolVMsReportData uses it to copy a
	// service-side VM metrics object into the report's VirtualMachineInfo by matching property
	// names.
	private Mapper mapper = DozerBeanMapperSingletonWrapper.getInstance();

	private static Logger logger = Logger.getLogger(ReportsController.class.getName());

	/**
	 * Generates report for all the datastores managed by vCenter.
	 * @param sessionId
	 * vCenter session id
	 * 
	 * @return DatastoreReportResponse
	 * contains List of Datastores Information
	 * 
	 * @throws InvalidSessionException
	 * Thrown when invalid session id is provided in header.
	 * 
	 * @throws VscApiException
	 * Thrown when some of the errors occur.
	 */
	@ApiOperation(value = "VSC Datastores Report.", response = DatastoreReportResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/admin/report/datastores", method = RequestMethod.GET)
	@ResponseBody
	public DatastoreReportResponse getAllDatastores(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws InvalidSessionException, VscApiException {
		DatastoreReportResponse response = new DatastoreReportResponse();
		List<DatastoreInfo> datastores = new ArrayList<>();
		// Defaults to the request time and is replaced below only when the service reports a
		// non-zero time, so a missing or empty report still carries a timestamp.
		long timestamp = new Date().getTime();
		try {
			logger.debug("Generating VSC Datastores report.");
			// The required sessionId header is not used for this call; the data is fetched with
			// sessionHolder's session.
			DataStorePerformanceMetricsReportInfo reportData = exoforceApiService
					.getDatastoresPerfReportDetails(sessionHolder.getSession());
			// A null report or a null metrics list gives an empty, successful report rather than
			// an error.
			if (reportData != null && reportData.getDsPerfMetrics() != null) {
				for (DatastorePerformanceMetricsObj datastore : reportData.getDsPerfMetrics()) {
					// Each service object is converted by the DatastoreInfo constructor, and the
					// list keeps the service's order.
					datastores.add(new DatastoreInfo(datastore));
				}
				// Zero counts as no time supplied; for example, a report with timestamp 0 keeps
				// the request time computed above.
				if (reportData.getTimeStamp() != 0) {
					timestamp = reportData.getTimeStamp();
				}
			}
			response.setDatastores(datastores);
			response.setTimestamp(timestamp);
			// numOfRecords is the size of the list just set, so the two always agree.
			response.setNumOfRecords(datastores.size());
			response.setResponseMessage(MsgKey.VSC_DATASTORES_REPORT_SUCCESS.localize());
			logger.debug((new StringBuilder()).append("Successfully generated VSC datastore report: ").append(response).toString());
		} catch (Exception e) {
			logger.error("Error while generating VSC Datastores report.", e);
			// Any exception, including one thrown while converting an entry, is logged with its
			// cause and replaced by a VscApiException carrying only the datastore error code and a
			// localized message.
			throw new VscApiException(NvpfApplicationErrorCodes.VscDatastoreReportError.errorCodeLevel(),
					MsgKey.VSC_DATASTORES_REPORT_ERROR.localize());
		}
		return response;
	}

	/**
	 * Generates report for all the virtual machines managed by vCenter.
	 * 
	 * @param sessionId
	 * vCenter session id
	 * 
	 * @return VMReportResponse
	 * contains List of VMs Information.
	 * 
	 * @throws InvalidSessionException
	 * Thrown when invalid session id is provided in header.
	 * 
	 * @throws VscApiException
	 * Thrown when some of the errors occur.
	 */
	@ApiOperation(value = "VSC Virtual Machines Report.", response = VMReportResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/admin/report/virtual-machines", method = RequestMethod.GET)
	@ResponseBody
	public VMReportResponse getAllVirtualMachines(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws InvalidSessionException, VscApiException {
		VMReportResponse response = new VMReportResponse();
		List<VirtualMachineInfo> virtualMachines = new ArrayList<>();
		long timestamp = new Date().getTime();
		try {
			logger.debug("Generating VSC Virtual Machines report.");
			// Same flow as getAllDatastores: the held session is used, a null report gives an
			// empty list, and a non-zero service timestamp overrides the request time.
			VMPerfMetricsReportInfo reportData = exoforceApiService.getVMsPerfReportDetails(sessionHolder.getSession());
			if (reportData != null && reportData.getVmPerfMetrics() != null) {
				for (VMPerformanceMetricsObj vm : reportData.getVmPerfMetrics()) {
					virtualMachines.add(new VirtualMachineInfo(vm));
				}
				if (reportData.getTimeStamp() != 0) {
					timestamp = reportData.getTimeStamp();
				}
			}
			response.setVirtualMachines(virtualMachines);
			response.setTimestamp(timestamp);
			response.setNumOfRecords(virtualMachines.size());
			response.setResponseMessage(MsgKey.VSC_VM_REPORT_SUCCESS.localize());
			logger.debug((new StringBuilder()).append("Successfully generated VSC Virtual Machines report: ").append(response).toString());
		} catch (Exception e) {
			logger.error("Error while generating VSC Virtual Machines report.", e);
			// Failures here carry the VM report error code rather than the datastore one.
			throw new VscApiException(NvpfApplicationErrorCodes.VscVirtualMachineReportError.errorCodeLevel(),
					MsgKey.VSC_VM_REPORT_ERROR.localize());
		}
		return response;
	}

	/**
	 * the api will fetch vvol datastore report
	 * 
	 * @param sessionId
	 * vCenter session id
	 * 
	 * @return VvolDatastoreReportResponse
	 * contains List of Datastores Information
	 * 
	 * @throws InvalidSessionException
	 * Thrown when invalid session id is provided in header. 	
	 * 
	 * @throws VscApiException
	 * Thrown when some of the errors occur.
	 */
	@ApiOperation(value = "VVOL Datastores Report.", 
			notes = "This API will fetch vvol datastore report.", 
			response = VvolDatastoreReportResponse.class, 
			consumes = "application/json, application/xml", 
			produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/report/vvol/datastores", method = RequestMethod.GET)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public VvolDatastoreReportResponse getVvolDatastoreReports(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId )
			throws InvalidSessionException, VscApiException {
		logger.info("ReportsController#getVvolDatastoreReports() is called.");
		ApiSCredential apisCredential = null;
		try {
			// Unlike the VSC endpoints, the credential lookup uses the header session id directly.
			apisCredential = kaminoApiService.getApisCredential(sessionId);
		} catch (Exception e) {
			// The cause of a lookup failure is not logged here; only the error code and localized
			// message reach the caller.
			throw new VscApiException(NvpfApplicationErrorCodes.VvolVirtualMachineReportError.errorCodeLevel(),
					MsgKey.VVOL_VM_REPORT_ERROR.localize());
		}

		// Null credentials and an unregistered endpoint are rejected before any metric query;
		// these checks sit outside the later try, so their VscApiException reaches the caller
		// unchanged.
		if (apisCredential == null) {
			throw new VscApiException(NvpfApplicationErrorCodes.VvolVirtualMachineReportError.errorCodeLevel(),
					MsgKey.VVOL_VM_REPORT_ERROR.localize());
		}

		// The not-registered case uses its own message, which lets the caller tell missing
		// configuration apart from a failed lookup.
		if (!apisCredential.getIsServiceEndpointRegistered()) {
			throw new VscApiException(NvpfApplicationErrorCodes.VvolVirtualMachineReportError.errorCodeLevel(),
					MsgKey.VVOL_REPORT_APIS_NOT_CONFIGURED_ERROR.localize());
		}

		VCenterInfo vCenterInfo = new VCenterInfo();
		// The service receives only the session id, carried in the vcGuid field.
		vCenterInfo.setVcGuid(sessionId);

		VvolDatastoreReportResponse response = new VvolDatastoreReportResponse();
		List<VvolDatastoreInfo> datastores = new ArrayList<>();
		long timestamp = new Date().getTime();

		PerformanceMetricV2 performanceMetric = null;
		try {
			logger.info("From ReportsController, kaminoService.getPerformanceMetricDetailsV2 being called.");
			performanceMetric = kaminoApiService.getPerformanceMetricDetailsV2(vCenterInfo);
			logger.info("From ReportsController, kaminoService.getPerformanceMetricDetailsV2 executed.");

			// Built before the capacity list is read, so each datastore can look up its figures by
			// moref; with a null performanceMetric it returns an empty map.
			Map<String, IopsMetricsData> iopsMetricMap = populateIopsMetricsFromPerfMetric(performanceMetric);

			// Each level of the chain is checked because any of them may be null; if one is, the
			// report has no datastores but still succeeds.
			if (performanceMetric != null && performanceMetric.getDatastoreCapacity() != null
					&& performanceMetric.getDatastoreCapacity().getAll() != null) {
				TopDataStoreInfoV2 topDataStoreInfo = performanceMetric.getDatastoreCapacity().getAll() ;

				// Only the ascending list is read, so the report keeps that list's order.
				if (CollectionUtils.isNotEmpty(topDataStoreInfo.getAsc())) {
						for (DataStoreInfoV2 dataStoreInfo : topDataStoreInfo.getAsc()) {
							// Entries without a moref are dropped because the moref is the key
							// into iopsMetricMap.
							if (dataStoreInfo != null && StringUtils.isNotEmpty(dataStoreInfo.getMoref())) {
								// Gives null for a datastore with no read-IOPS entry, and that
								// null is passed to VvolDatastoreInfo as is.
								IopsMetricsData iopsMetricsData = iopsMetricMap.get(dataStoreInfo.getMoref());
								datastores.add(new VvolDatastoreInfo(dataStoreInfo, iopsMetricsData));
							}
						}
				}
			}

			// performanceMetric is checked again because the capacity branch above may have been
			// skipped for a null value.
			if (performanceMetric != null && performanceMetric.getTimeStamp() != 0) {
				timestamp = performanceMetric.getTimeStamp();
			}
			// Unlike the VSC reports, no response message is set.
			response.setDatastore(datastores);
			response.setTimestamp(timestamp);
			response.setNumOfRecords(datastores.size());
			logger.info((new StringBuilder()).append("Successfully generated vvol datastores report: ").append(response).toString());
		} catch (Exception e) {
			logger.error("Error while generating vvol Datastores report.", e);
			// Failures after the credential checks use the vvol datastore error code and message.
			throw new VscApiException(NvpfApplicationErrorCodes.VvolDatastoreReportError.errorCodeLevel(),
					MsgKey.VVOL_DATASTORES_REPORT_ERROR.localize());
		}
		logger.info("ReportsController#getVvolDatastoreReports() executed successfully.");
		return response;
	}
	
	// Builds one report entry per VM moref, merging the values found in each metric category.
	private List<com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo> 
		iterateAndGetVvolVMsReportData(VMsPerfMetricsDetails vpm, Set<String> morefSet) {
		// Declared outside the loop; in each iteration it is overwritten by the mapping from the
		// first category that contains the moref.
		com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo vmObj = null;
		boolean isOtherPropertiesSet = false;
		List<com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo> virtualMachines = new ArrayList<>();
		for(String vmMoref : morefSet) {
			// Reset for each moref so the base Dozer mapping happens once per VM, from the
			// earliest category in the fixed order committed capacity, IOPS, latency, logical
			// space, throughput, uptime.
			isOtherPropertiesSet = false;
			if(vpm.getCommittedCapacityMetrics() != null && 
					CollectionUtils.isNotEmpty(vpm.getCommittedCapacityMetrics().vmPerformanceMetricsList)) {
				Optional<com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerformanceMetricsObj> opVm = 
						vpm.getCommittedCapacityMetrics()
						.vmPerformanceMetricsList
						.stream().filter(vm -> vm.getMorValue().matches(vmMoref)).findFirst();
				if(opVm.isPresent()) {
					
					// The committed-capacity entry is mapped whole and no single field is set
					// afterward, so the object carries whatever Dozer copies from that entry.
					vmObj = mapper.map(opVm.get(), com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo.class);
					isOtherPropertiesSet = true;
				}
			}

			if(vpm.getIopsMetrics() != null && 
					CollectionUtils.isNotEmpty(vpm.getIopsMetrics().vmPerformanceMetricsList)) {
				Optional<com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerformanceMetricsObj> opVm = 
						vpm.getIopsMetrics().vmPerformanceMetricsList
						.stream().filter(vm -> vm.getMorValue().matches(vmMoref)).findFirst();
				if(opVm.isPresent()) {
					// Example: a VM present only in the IOPS and uptime lists is mapped from its
					// IOPS entry here and gets vmIops, skips latency, logical space and
					// throughput, then gets vmUptime from the uptime entry.
					if(!isOtherPropertiesSet) {
						vmObj = mapper.map(opVm.get(), com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo.class);
						isOtherPropertiesSet = true;
					}
					// Once the base object exists, a later category contributes only its own
					// metric; its other properties are ignored.
					vmObj.setVmIops(opVm.get().getVmIops());
				}
			}

			if(vpm.getLatencyMetrics() != null && 
					CollectionUtils.isNotEmpty(vpm.getLatencyMetrics().vmPerformanceMetricsList)) {
				Optional<com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerformanceMetricsObj> opVm = 
						vpm.getLatencyMetrics().vmPerformanceMetricsList
						.stream().filter(vm -> vm.getMorValue().matches(vmMoref)).findFirst();
				if(opVm.isPresent()) {
					if(!isOtherPropertiesSet) {
						vmObj = mapper.map(opVm.get(), com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo.class);
						isOtherPropertiesSet = true;
					}
					vmObj.setVmLatency(opVm.get().getVmLatency());
				}
			}

			if(vpm.getLogicalSpaceMetrics() != null && 
					CollectionUtils.isNotEmpty(vpm.getLogicalSpaceMetrics().vmPerformanceMetricsList)) {
				Optional<com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerformanceMetricsObj> opVm = 
						vpm.getLogicalSpaceMetrics().vmPerformanceMetricsList
						.stream().filter(vm -> vm.getMorValue().matches(vmMoref)).findFirst();
				if(opVm.isPresent()) {
					if(!isOtherPropertiesSet) {
						vmObj = mapper.map(opVm.get(), com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo.class);
						isOtherPropertiesSet = true;
					}
					vmObj.setVmLogicalSpace(opVm.get().getVmLogicalSpace());
				}
			}

			if(vpm.getThroughputMetrics() != null && 
					CollectionUtils.isNotEmpty(vpm.getThroughputMetrics().vmPerformanceMetricsList)) {
				Optional<com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerformanceMetricsObj> opVm = 
						vpm.getThroughputMetrics()
						.vmPerformanceMetricsList
						.stream().filter(vm -> vm.getMorValue().matches(vmMoref)).findFirst();
				if(opVm.isPresent()) {
					if(!isOtherPropertiesSet) {
						vmObj = mapper.map(opVm.get(),com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo.class);
						isOtherPropertiesSet = true;
					}
					vmObj.setVmThroughput(opVm.get().getVmThroughput());
				}
			}

			if(vpm.getUptimeMetrics() != null && 
					CollectionUtils.isNotEmpty(vpm.getUptimeMetrics().vmPerformanceMetricsList)) {
				Optional<com.soltevo.nvpf.api.modelv2.perf.dashboard.VMPerformanceMetricsObj> opVm = 
						vpm.getUptimeMetrics()
						.vmPerformanceMetricsList
						.stream().filter(vm -> vm.getMorValue().matches(vmMoref)).findFirst();
				if(opVm.isPresent()) {
					if(!isOtherPropertiesSet) {
						vmObj = mapper.map(opVm.get(), com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo.class);
						isOtherPropertiesSet = true;
					}
					vmObj.setVmUptime(opVm.get().getVmUptime());
				}
			}
			
			// One entry is added per moref, so the list size equals the size of morefSet.
			virtualMachines.add(vmObj);
		}
		// The list follows morefSet's iteration order, which for the HashSet built by the caller
		// is unspecified.
		return virtualMachines;
	}

	// Returns the vvol VM report for the header's session: after the API-service credential checks
	// it merges the VM morefs of all six metric categories into one entry per VM.
	@ApiOperation(value = "VVOL Virtual Machines Report.", 
			response = com.soltevo.nvpf.restapi.modelv2.report.VMReportResponse.class, 
			consumes = "application/json, application/xml", 
			produces = "application/json, application/xml", 
			notes = "API to generate VVOL virtual machine report")
	@GetMapping("/2.0/admin/report/vvol/virtualMachines")
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public com.soltevo.nvpf.restapi.modelv2.report.VMReportResponse getVvolVirtualMachinesReports( 
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws InvalidSessionException, VscApiException {
		ApiSCredential apisCredential = null;
		try {
			// As in the vvol datastore report, the lookup uses the header session id directly.
			apisCredential = kaminoApiService.getApisCredential(sessionId);
		} catch (Exception e) {
			logger.error("Error while geting API-Service status: ", e);
			throw new VscApiException(NvpfApplicationErrorCodes.VvolVirtualMachineReportError.errorCodeLevel(),
					MsgKey.VVOL_VM_REPORT_ERROR.localize());

		}

		if (apisCredential == null) {
			logger.error("Error while getting API-Service status. API-Service credentials are: null ");
			throw new VscApiException(NvpfApplicationErrorCodes.VvolVirtualMachineReportError.errorCodeLevel(),
					MsgKey.VVOL_VM_REPORT_ERROR.localize());
		}

		if (!apisCredential.getIsServiceEndpointRegistered()) {
			logger.error("API-Service not registered.");
			throw new VscApiException(NvpfApplicationErrorCodes.VvolVirtualMachineReportError.errorCodeLevel(),
					MsgKey.VVOL_REPORT_APIS_NOT_CONFIGURED_ERROR.localize());
		}
		
		// Only failures from here on are turned into ReportGenerationException; the credential
		// checks above throw VscApiException directly.
		try {
			logger.info("Generating vvol virtual machines report.");
			com.soltevo.nvpf.restapi.modelv2.report.VMReportResponse response = 
					new com.soltevo.nvpf.restapi.modelv2.report.VMReportResponse();
			
	        VCenterInfo vcIdentifier = new VCenterInfo();
	        vcIdentifier.setVcGuid(sessionId);
			// The service data is never read for a timestamp, so the report always carries the
			// time the request was handled.
			long timestamp = new Date().getTime();
			
			// A null result gives an empty report that still succeeds.
			VMsPerfMetricsDetails vpm =  kaminoApiService.getVvolVMsPerfMetricsDetails(vcIdentifier);
			List<com.soltevo.nvpf.restapi.modelv2.report.VirtualMachineInfo> virtualMachines = new ArrayList<>();
			if (vpm != null) {
				List<VMPerfMetricsOrderObj> listOfObjecs = new ArrayList<>();
				// The six categories are listed in the same order that
				// iterateAndGetVvolVMsReportData checks them; null categories stay in the list and
				// are filtered in the loop below.
				listOfObjecs.add(vpm.getCommittedCapacityMetrics());
				listOfObjecs.add(vpm.getIopsMetrics());
				listOfObjecs.add(vpm.getLatencyMetrics());
				listOfObjecs.add(vpm.getLogicalSpaceMetrics());
				listOfObjecs.add(vpm.getThroughputMetrics());
				listOfObjecs.add(vpm.getUptimeMetrics());
				// A set, so a VM found in several categories yields a single report entry; for
				// example, vm-5 in both IOPS and latency adds one moref, not two.
				Set<String> morefSet = new HashSet<String>();
				for(int i = 0; i <= listOfObjecs.size() - 1; i++) {
					// A null category object from the service is skipped, so the other categories
					// are still reported.
					if(listOfObjecs.get(i) != null && CollectionUtils.isNotEmpty(listOfObjecs.get(i).vmPerformanceMetricsList)) {
						Set<String> vmMoref = listOfObjecs.get(i)
								.vmPerformanceMetricsList
								.stream()
								.map(vmObj -> vmObj.getMorValue())
								.collect(Collectors.toSet());
						if(CollectionUtils.isNotEmpty(vmMoref)) {
							morefSet.addAll(vmMoref);
						}
					}
				}
			
				virtualMachines = iterateAndGetVvolVMsReportData(vpm, morefSet);
			} else {
				logger.info("no data found");
			}

			// The list is copied into a set for the response, while numOfRecords is taken from the
			// list.
			response.setVirtualMachine(new HashSet<>(virtualMachines));
			response.setTimestamp(timestamp);
			response.setNumOfRecords(virtualMachines.size());
			logger.info((new StringBuilder()).append("Successfully generated VVOL Virtual Machines report: ").append(virtualMachines.size()).toString());
			return response;
		} catch (Exception e) {
			// An ApiException keeps its own error code: the VP-not-enabled code gets a dedicated
			// localized message, and any other code passes through with the service's own message.
			if (e instanceof ApiException) {
				ApiException apiEx = (ApiException) e;
				if (apiEx.getErrorCode() == NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel()) {
					logger.error((new StringBuilder()).append("Encountered ApiException : ").append(apiEx.getLocalizedMessage()).toString());
					throw new ReportGenerationException(apiEx.getErrorCode(),
							MsgKey.VPSERVER_ENABLED_RUNNING_ERROR.localize());
				}
				logger.error((new StringBuilder()).append("Encountered exception : ").append(apiEx.getLocalizedMessage()).toString(), e);
				throw new ReportGenerationException(apiEx.getErrorCode(), apiEx.getLocalizedMessage());
			} else {
				// Any other exception is reported with the generic vvol VM error code and message.
				logger.error("Error while generating VVOL Virtual Machines report.", e);
				throw new ReportGenerationException(NvpfApplicationErrorCodes.VvolVirtualMachineReportError.errorCodeLevel(),
						MsgKey.VVOL_VM_REPORT_ERROR.localize());
			}
		}	
	}

	/**
	 * Generates report for all the datastores managed by vCenter.
	 * @param sessionId
	 * vCenter session id
	 * 
	 * @return DatastoreReport
	 * contains List of Datastores Information
	 * 
	 * @throws InvalidSessionException
	 * Thrown when invalid session id is provided in header.
	 * 
	 * @throws VscApiException
	 * Thrown when some of the errors occur.
	 */
	@ApiOperation(value = "VSC Datastores Report.",
			response = DatastoreReport.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/reports/datastores", method = RequestMethod.GET)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public DatastoreReport getAllDatastoresReportV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws InvalidSessionException, VscApiException {
		// Same flow as getAllDatastores, but the result is a DatastoreReport filled through
		// setRecords.
		DatastoreReport response = new DatastoreReport();
		List<DatastoreInfo> datastores = new ArrayList<>();
		long timestamp = new Date().getTime();
		try {
			logger.debug("Generating VSC Datastores report.");
			DataStorePerformanceMetricsReportInfo reportData = exoforceApiService
					.getDatastoresPerfReportDetails(sessionHolder.getSession());
			if (reportData != null && reportData.getDsPerfMetrics() != null) {
				for (DatastorePerformanceMetricsObj datastore : reportData.getDsPerfMetrics()) {
					datastores.add(new DatastoreInfo(datastore));
				}
				if (reportData.getTimeStamp() != 0) {
					timestamp = reportData.getTimeStamp();
				}
			}
			response.setRecords(datastores);
			response.setTimestamp(timestamp);
			response.setNumOfRecords(datastores.size());
			// The success message is only logged here, not placed in the response as in the
			// version-1 endpoint.
			logger.debug(MsgKey.VSC_DATASTORES_REPORT_SUCCESS.localize());
			logger.debug((new StringBuilder()).append("Successfully generated VSC datastore report: ").append(response).toString());
		} catch (Exception e) {
			logger.error("Error while generating VSC Datastores report.", e);
			throw new VscApiException(NvpfApplicationErrorCodes.VscDatastoreReportError.errorCodeLevel(),
					MsgKey.VSC_DATASTORES_REPORT_ERROR.localize());
		}
		return response;
	}

	/**
	 * Generates report for all the virtual machines managed by vCenter.
	 * 
	 * @param sessionId
	 * vCenter session id
	 * 
	 * @return VirtualMachineReport
	 * contains List of VMs Information.
	 * 
	 * @throws InvalidSessionException
	 * Thrown when invalid session id is provided in header.
	 * 
	 * @throws VscApiException
	 * Thrown when some of the errors occur.
	 */
	@ApiOperation(value = "VSC Virtual Machines Report.",
			response = VirtualMachineReport.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/reports/virtual-machines", method = RequestMethod.GET)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public VirtualMachineReport getAllVirtualMachinesReportsV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws InvalidSessionException, VscApiException {
		// Same flow as getAllVirtualMachines, but the result is a VirtualMachineReport filled
		// through setRecords, and the success message is logged instead of returned.
		VirtualMachineReport response = new VirtualMachineReport();
		List<VirtualMachineInfo> virtualMachines = new ArrayList<>();
		long timestamp = new Date().getTime();
		try {
			logger.debug("Generating VSC Virtual Machines report.");
			VMPerfMetricsReportInfo reportData = exoforceApiService.getVMsPerfReportDetails(sessionHolder.getSession());
			if (reportData != null && reportData.getVmPerfMetrics() != null) {
				for (VMPerformanceMetricsObj vm : reportData.getVmPerfMetrics()) {
					virtualMachines.add(new VirtualMachineInfo(vm));
				}
				if (reportData.getTimeStamp() != 0) {
					timestamp = reportData.getTimeStamp();
				}
			}
			response.setRecords(virtualMachines);
			response.setTimestamp(timestamp);
			response.setNumOfRecords(virtualMachines.size());
			logger.debug(MsgKey.VSC_VM_REPORT_SUCCESS.localize());
			logger.debug((new StringBuilder()).append("Successfully generated VSC Virtual Machines report: ").append(response).toString());
		} catch (Exception e) {
			logger.error("Error while generating VSC Virtual Machines report.", e);
			throw new VscApiException(NvpfApplicationErrorCodes.VscVirtualMachineReportError.errorCodeLevel(),
					MsgKey.VSC_VM_REPORT_ERROR.localize());
		}
		return response;
	}

	// Builds a moref-keyed map of IOPS and latency figures for the vvol datastore report. The
	// read-IOPS pass runs first and is the only one that creates entries; the write, total and
	// latency passes only fill entries whose moref came from the read list. Example: read [A:10],
	// write [A:5, B:7] gives {A: read 10, write 5}, and B is dropped. Returns an empty map for a
	// null metric.
	private Map<String, IopsMetricsData> populateIopsMetricsFromPerfMetric(PerformanceMetricV2 performanceMetric) {
		logger.info("ReportsController#populateIopsMetricsFromPerfMetric execution started.");
		Map<String, IopsMetricsData> iopsMetricMap = new HashMap<String, IopsMetricsData>();
		if (performanceMetric != null && CollectionUtils.isNotEmpty(performanceMetric.getReadIOPSList())) {
			logger.info("ReportsController#populateIopsMetricsFromPerfMetric performanceMetric.getReadIOPSList().size() " + performanceMetric.getReadIOPSList().size());
			List<PerformanceMetricInfoV2> perfMetReadList = performanceMetric.getReadIOPSList();
			for (PerformanceMetricInfoV2 perfMetReadObj : perfMetReadList) {
				// Blank morefs are skipped here, and because later passes need a key from this
				// pass, a blank moref never gets any figures.
				if (perfMetReadObj != null && StringUtils.isNotBlank(perfMetReadObj.getMoref())) {
					IopsMetricsData iopsMetricsData = null;
					// A moref repeated in the read list reuses its entry, so the last read value
					// wins.
					if (iopsMetricMap.containsKey(perfMetReadObj.getMoref())) {
						iopsMetricsData = iopsMetricMap.get(perfMetReadObj.getMoref());
					} else {
						iopsMetricsData = new IopsMetricsData();
					}
					iopsMetricsData.setMoref(perfMetReadObj.getMoref());
					iopsMetricsData.setReadIops(perfMetReadObj.getValue());
					logger.debug(
							new StringBuilder().append("ReadIops perfMetReadObj.getMoref() ").append(perfMetReadObj.getMoref())
									.append(" perfMetReadObj.getValue() ").append(perfMetReadObj.getValue()).toString());
					iopsMetricMap.put(perfMetReadObj.getMoref(), iopsMetricsData);
				}
			}
		}

		if (performanceMetric != null && CollectionUtils.isNotEmpty(performanceMetric.getWriteIOPSList())) {
			logger.info("ReportsController#populateIopsMetricsFromPerfMetric performanceMetric.getWriteIOPSList().size() " + performanceMetric.getWriteIOPSList().size());
			List<PerformanceMetricInfoV2> perfMetWriteList = performanceMetric.getWriteIOPSList();
			for (PerformanceMetricInfoV2 perfMetWriteObj : perfMetWriteList) {
				// The containsKey condition limits this pass to morefs already present from the
				// read list; within the write list, a repeated moref keeps its last value.
				if (perfMetWriteObj != null && perfMetWriteObj.getMoref() != null && iopsMetricMap.containsKey(perfMetWriteObj.getMoref())) {
					IopsMetricsData iopsMetricsData = null;
					if (iopsMetricMap.containsKey(perfMetWriteObj.getMoref())) {
						iopsMetricsData = iopsMetricMap.get(perfMetWriteObj.getMoref());
					} else {
						iopsMetricsData = new IopsMetricsData();
					}
					iopsMetricsData.setMoref(perfMetWriteObj.getMoref());
					iopsMetricsData.setWriteIops(perfMetWriteObj.getValue());
					logger.debug(
							new StringBuilder().append("WriteIops perfMetWriteObj.getMoref() ").append(perfMetWriteObj.getMoref())
									.append(" perfMetWriteObj.getValue() ").append(perfMetWriteObj.getValue()).toString());
					iopsMetricMap.put(perfMetWriteObj.getMoref(), iopsMetricsData);
				}
			}
		}

		if (performanceMetric != null && CollectionUtils.isNotEmpty(performanceMetric.getTotalIOPSList())) {
			logger.info("ReportsController#populateIopsMetricsFromPerfMetric performanceMetric.getTotalIOPSList().size() " + performanceMetric.getTotalIOPSList().size());
			List<PerformanceMetricInfoV2> perfMetTotalIopsList = performanceMetric.getTotalIOPSList();
			for (PerformanceMetricInfoV2 perfMetTotalIopsObj : perfMetTotalIopsList) {
				// Total IOPS follows the same read-list restriction and last-value-wins rule as
				// the write pass.
				if (perfMetTotalIopsObj != null && perfMetTotalIopsObj.getMoref() != null && iopsMetricMap.containsKey(perfMetTotalIopsObj.getMoref())) {
					IopsMetricsData iopsMetricsData = null;
					if (iopsMetricMap.containsKey(perfMetTotalIopsObj.getMoref())) {
						iopsMetricsData = iopsMetricMap.get(perfMetTotalIopsObj.getMoref());
					} else {
						iopsMetricsData = new IopsMetricsData();
					}
					iopsMetricsData.setMoref(perfMetTotalIopsObj.getMoref());
					iopsMetricsData.setTotalIops(perfMetTotalIopsObj.getValue());
					logger.debug(
							new StringBuilder().append("TotalIops perfMetTotalIopsObj.getMoref() ").append(perfMetTotalIopsObj.getMoref())
									.append(" perfMetTotalIopsObj.getValue() ").append(perfMetTotalIopsObj.getValue()).toString());
					iopsMetricMap.put(perfMetTotalIopsObj.getMoref(), iopsMetricsData);
				}
			}
		}

		if (performanceMetric != null && CollectionUtils.isNotEmpty(performanceMetric.getLatencyList())) {
			logger.info("ReportsController#populateIopsMetricsFromPerfMetric performanceMetric.getLatencyList().size() " + performanceMetric.getLatencyList().size());
			List<PerformanceMetricInfoV2> perfMetLatencyList = performanceMetric.getLatencyList();
			for (PerformanceMetricInfoV2 perfMetLatencyObj : perfMetLatencyList) {
				// Latency is stored in the same IopsMetricsData object as the IOPS figures, under
				// the same read-list restriction.
				if (perfMetLatencyObj != null && perfMetLatencyObj.getMoref() != null && iopsMetricMap.containsKey(perfMetLatencyObj.getMoref())) {
					IopsMetricsData iopsMetricsData = null;
					if (iopsMetricMap.containsKey(perfMetLatencyObj.getMoref())) {
						iopsMetricsData = iopsMetricMap.get(perfMetLatencyObj.getMoref());
					} else {
						iopsMetricsData = new IopsMetricsData();
					}
					iopsMetricsData.setMoref(perfMetLatencyObj.getMoref());
					iopsMetricsData.setLatency(perfMetLatencyObj.getValue());
					logger.debug(
							new StringBuilder().append("Latency perfMetLatencyObj.getMoref() ").append(perfMetLatencyObj.getMoref())
									.append(" perfMetLatencyObj.getValue() ").append(perfMetLatencyObj.getValue()).toString());
					iopsMetricMap.put(perfMetLatencyObj.getMoref(), iopsMetricsData);
				}
			}
		}
		// Each value holds whichever of the four figures were found for its moref; the others stay
		// unset.
		return iopsMetricMap;
	}

}
