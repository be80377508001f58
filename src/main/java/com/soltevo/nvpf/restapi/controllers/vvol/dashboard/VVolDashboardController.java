/*
 * Serves one GET endpoint that returns VVol performance metrics for the caller's vSphere session,
 * gated by the NETAPP_VSC_VIEW privilege annotation. The request passes three checks in order: the
 * VP service must be enabled, the session's credential from kaminoService must report a registered
 * service endpoint, and only then are metrics fetched from kaminoService through a VCenterInfo
 * that carries the session id. Each failure leaves as a VscApiException, which the exception
 * advice turns into an error body.
 */
package com.soltevo.nvpf.restapi.controllers.vvol.dashboard;

import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.VCenterInfo;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.perf.vvol.ApiSCredential;
import com.soltevo.nvpf.api.model.perf.vvol.PerformanceMetric;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.vvol.dashboard.VVolDashboardResponse;
import com.soltevo.nvpf.restapi.util.ApiUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This class contains all VVol Dashboard related API And Performance Metric prepare logic.
 */

@Controller
@Api(tags = {"VVolDashboard"}, description = "API's related to VVol Dashboard.", hidden = true)
public class VVolDashboardController{


	// Supplies both the credential check and the metric data for a session.
	@Autowired KaminoApiService kaminoService;

	// Consulted first; when its VP service is disabled, no credential or metric call is made.
	@Autowired VasaRegistrationService vpApiService;

	@Autowired
	protected NvpfVSphereSessionHolder sessionHolder;

	@Autowired
	protected ApiUtil apiUtil;

	private static Logger logger = Logger.getLogger(VVolDashboardController.class.getName());

	@RequestMapping(value = "/2.0/admin/vvol/vvol-dashboard", method = RequestMethod.GET)
	@ResponseBody
    @ApiOperation(value = "VVol Dashboard", response = VVolDashboardResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml", hidden = true)
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public VVolDashboardResponse retrieveVVolDashboardData(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId) throws InvalidSessionException, VscApiException {
		VVolDashboardResponse response =  new  VVolDashboardResponse();
		try{
			//1. validate service
			if(!vpApiService.isVpServiceEnabled()){
				logger.error("An Exception occured while vpservice is not enabled");
				// Thrown inside the try, so it passes through the VscApiException catch below and
				// is rebuilt there with the same code and message.
				throw new VscApiException(NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel(), MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}
			//2. validate and if valid retrive vvol dashboard data
			ApiSCredential apisCredential = kaminoService.getApisCredential(sessionId);
			// Stops before any metric call when the credential for this session reports no
			// registered service endpoint.
			if(!apisCredential.getIsServiceEndpointRegistered()) {
				throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(),MsgKey.VVOL_DASHBORAD_APIS_NOT_CONFIGURED_ERROR.localize());
			}
			VCenterInfo vcIdentifier = new VCenterInfo();
			// The GUID field is filled with the raw session id from the request header.
			vcIdentifier.setVcGuid(sessionId);
			logger.debug("Retrieving VVol Dashboard data.");
			PerformanceMetric  metrics =new PerformanceMetric();
			metrics = kaminoService.vvolPerformanceMetricDetailsV2(vcIdentifier);
			response.setPerformanceMetric(metrics);
			response.setResponseMessage(MsgKey.VSC_DASHBOARD_SUCCESS.localize());

			logger.debug("Successfully retrieved VVol dashboard data: " + response);
		}catch(VscApiException e){
			logger.error("VscApiException in VVol Dashboard: ",e);
			// Rebuilding keeps the code and message but drops any subclass type, so the advice
			// answers with its plain VscApiException handler and HTTP 500.
			throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
		}catch(Exception e){
			logger.error("Error while retrieving VVol Dashboard data.", e);
			// Any other failure, runtime ones included, is reported as VpServerException with the
			// generic dashboard error text; the cause survives only in the log.
			throw new VscApiException(NvpfApplicationErrorCodes.VpServerException.errorCodeLevel(), MsgKey.VSC_DASHBOARD_ERROR.localize());
		}
		return response;
	}
}
