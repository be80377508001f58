/*
 * Exposes REST endpoints that store and read the capacity thresholds for volumes and aggregates.
 * Each handler first checks that the VP service is enabled through vpApiService and then calls
 * kaminoApiService. The PUT handler runs validateThresholdSettingDetails before it converts the
 * request into a ThresholdSetting. Any failure inside either handler's try block reaches the
 * client as a VscApiException. The two injected services are the only state the handlers share.
 */
package com.soltevo.nvpf.restapi.controllers.setting;

import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.setting.ThresholdSetting;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.controllers.logManagement.LogManagementController;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.setting.ThresholdSettingRequest;
import com.soltevo.nvpf.restapi.model.setting.ThresholdSettingResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "VSC Settings", description = "APIs related to VSC settings")
public class SettingController {

	/**
	 * The logger is created under LogManagementController's class name, so entries written from
	 * this controller are filed under that logger category.
	 */
	private static Logger logger = Logger.getLogger(LogManagementController.class.getName());
	@Autowired
	private KaminoApiService kaminoApiService;

	@Autowired
	VasaRegistrationService vpApiService;

	@ApiOperation(value = "Set threshold values", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/admin/configuration/thresholds", method = RequestMethod.PUT)
	@PrivilegesValidator(privilegeKey = "NETAPP_VASA_THRESHOLD")
	public @ResponseBody VscApiResponse setThresholdDetails(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody ThresholdSettingRequest thresholdReq) throws VscApiException, ApiException, Exception {

		// A null body is rejected before the try block, so this exception reaches the caller
		// directly and is not rewrapped by the catch below.
		if (thresholdReq == null) {
			throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					MsgKey.INVALID_REQUEST.localize());
		}

		try {
			// The service check comes before value validation, so when the VP service is disabled
			// the caller gets that error even if the thresholds are invalid.
			if (!vpApiService.isVpServiceEnabled()) {
				logger.error("An Exception occured while vpservice is not enabled");
				throw new ApiException(NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel(),
						MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}
			// Validation failures are thrown as VscApiException, and the catch block rethrows them
			// with the same code and message.
			validateThresholdSettingDetails(thresholdReq);
			ThresholdSetting reqObjConverted = new ThresholdSetting();
			// Either part may be null. Validation skips null parts, so a body with both parts null
			// passes and is sent to setThreshold as it is.
			reqObjConverted.setAggregate(thresholdReq.getAggregate());
			reqObjConverted.setVolume(thresholdReq.getVolume());

			Map<String, Boolean> returnMap = kaminoApiService.setThreshold(reqObjConverted);

			// The result map must hold a "success" key. If the key is absent, unboxing the null
			// throws NullPointerException, and the generic catch branch reports that as
			// SettingThresholdFail.
			if (!returnMap.get("success")) {
				logger.error("Fail to set thersholds values");
				throw new VscApiException(NvpfApplicationErrorCodes.SettingThresholdFail.errorCodeLevel(),
						MsgKey.THRESHOLD_CONFIG_FAIL.localize());
			}

			VscApiResponse res = new VscApiResponse();
			res.setResponseMessage(MsgKey.THRESHOLD_CONFIG_SUCCESS.localize());
			logger.info("Threshold values configured successfully");
			return res;
		} catch (Exception e) {
			// An ApiException carrying the VPNotEnabled code gets the threshold-specific access
			// message. Any other ApiException keeps its own code and localized message.
			if (e instanceof ApiException) {
				ApiException apiex = (ApiException) e;
				logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
				if (apiex.getErrorCode() == NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel()) {
					throw new VscApiException(apiex.getErrorCode(),
							MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
				} 
				throw new VscApiException(apiex.getErrorCode(), apiex.getLocalizedMessage());
			}
			else if (e instanceof VscApiException) {
				VscApiException vscEx = (VscApiException) e;
				logger.error("Encountered ApiException : " + vscEx.getLocalizedMessage(), vscEx);
				throw new VscApiException(vscEx.getErrorCode(), vscEx.getLocalizedMessage());
			}
			// Every other exception is logged with its stack trace, but the client receives only
			// the generic configuration-failure code and message.
			logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
			throw new VscApiException(NvpfApplicationErrorCodes.SettingThresholdFail.errorCodeLevel(), MsgKey.THRESHOLD_CONFIG_FAIL.localize());
		}
	}

	@ApiOperation(value = "Get threshold details", notes = "API to get threshold values of volume/aggregate or both. If no parameter passed then default will be volume's threshold", consumes = "application/json, application/xml", produces = "application/json, application/xml", response = ThresholdSettingResponse.class)
	@RequestMapping(value = "/2.0/admin/configuration/thresholds", method = RequestMethod.GET)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public @ResponseBody ThresholdSettingResponse getThresholdDetails(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestParam(name = "volume", required = false) Boolean volume,
			@RequestParam(name = "aggregate", required = false) Boolean aggregate) throws ApiException, Exception {

		// The optional flags decide the request. With both absent the request continues unchanged.
		// A lone flag must be true, and when both are given at least one must be true. For
		// example, volume=true with aggregate=false is accepted, while volume=false with aggregate
		// absent is rejected.
		if ((volume == null && aggregate == null)) {
			// This logs at error level but does not stop the request; both null flags are passed
			// to getThreshold unchanged.
			logger.error("Proceed with default condition for volume");
		} else if (volume == null) {
			if (!aggregate) {
				throw new VscApiException(NvpfApplicationErrorCodes.ThresholdSelectVolumeAggregate.errorCodeLevel(),
						MsgKey.THRESHOLD_SELECT_VOLUME_AGGREGATE.localize());
			}
		} else if (aggregate == null) {
			if (!volume) {
				throw new VscApiException(NvpfApplicationErrorCodes.ThresholdSelectVolumeAggregate.errorCodeLevel(),
						MsgKey.THRESHOLD_SELECT_VOLUME_AGGREGATE.localize());
			}
		} else if ((!aggregate && !volume)) {
			throw new VscApiException(NvpfApplicationErrorCodes.ThresholdSelectVolumeAggregate.errorCodeLevel(),
					MsgKey.THRESHOLD_SELECT_VOLUME_AGGREGATE.localize());
		}

		try {
			if (!vpApiService.isVpServiceEnabled()) {
				logger.error("An Exception occured while vpservice is not enabled");
				throw new ApiException(NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel(),
						MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
			}

			// The raw Boolean flags, which may be null, are passed through, so getThreshold
			// decides what an absent flag means.
			ThresholdSetting thresholdSetting = kaminoApiService.getThreshold(volume, aggregate);
			ThresholdSettingResponse response = new ThresholdSettingResponse();
			response.setThreshold(thresholdSetting);
			response.setResponseMessage(MsgKey.THRESHOLD_RETRIEVAL_SUCCESS.localize());
			logger.info("Thresholds retrieved successfully");
			return response;
		} catch (Exception e) {
			// The mapping matches the PUT handler, except that a non-ApiException failure is
			// reported as ThresholdSettingRetrievalError rather than as a setting failure.
			if (e instanceof ApiException) {
				ApiException apiex = (ApiException) e;
				logger.error("Encountered ApiException : " + apiex.getLocalizedMessage(), apiex);
				if (apiex.getErrorCode() == NvpfApplicationErrorCodes.VPNotEnabled.errorCodeLevel()) {
					throw new VscApiException(apiex.getErrorCode(),
							MsgKey.THRESHOLD_VP_ACCESS_EXCEPTION.localize());
				} 
				throw new VscApiException(apiex.getErrorCode(), apiex.getLocalizedMessage());
			}
			logger.error("Encountered Exception : " + e.getLocalizedMessage(), e);
			throw new VscApiException(NvpfApplicationErrorCodes.ThresholdSettingRetrievalError.errorCodeLevel(),
					MsgKey.THRESHOLD_RETRIEVAL_FAIL.localize());
		}

	}

	/**
	 * Each non-null part must have a full threshold from 6 to 100 and a nearly-full threshold from
	 * 1 to 95. The full threshold must also be at least 5 above the nearly-full one. A null
	 * aggregate or volume is skipped.
	 */
	private void validateThresholdSettingDetails(ThresholdSettingRequest thresholdReq) throws ApiException, Exception {
		if (thresholdReq.getAggregate() != null) {
			// The null checks come first in each || chain, so the later comparisons never unbox a
			// null Integer.
			if (thresholdReq.getAggregate().getFullThreshold() == null || 
					thresholdReq.getAggregate().getFullThreshold() < 6
					|| thresholdReq.getAggregate().getFullThreshold() > 100
					|| thresholdReq.getAggregate().getNearlyFullThreshold() == null
					|| thresholdReq.getAggregate().getNearlyFullThreshold() < 1
					|| thresholdReq.getAggregate().getNearlyFullThreshold() > 95) {

				throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.THRESHOLD_VALUE_LIMIT.localize());
			}
			// This runs only after the range check has passed, so both values are non-null here.
			// For example, full 90 with nearly-full 85 passes (difference 5), while full 90 with
			// nearly-full 86 fails (difference 4). Full 6 with nearly-full 1 is the smallest pair
			// that passes.
			if (thresholdReq.getAggregate().getFullThreshold() < thresholdReq.getAggregate()
					.getNearlyFullThreshold()
					|| (thresholdReq.getAggregate().getFullThreshold() 
							- thresholdReq.getAggregate().getNearlyFullThreshold()) < 5) {
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.THRESHOLD_FULLTHRESHOLD_GREATER_NEARLYFULLTHRESHOLD.localize());
			}
		}
		if (thresholdReq.getVolume() != null) {
			// The volume part is checked with the same ranges and the same five-point gap as the
			// aggregate part. The aggregate part is checked first, so when both parts are invalid
			// the error reflects the aggregate.
			if (thresholdReq.getVolume().getFullThreshold() == null
					|| thresholdReq.getVolume().getFullThreshold() < 6
					|| thresholdReq.getVolume().getFullThreshold() > 100 
					|| thresholdReq.getVolume().getNearlyFullThreshold() == null
					|| thresholdReq.getVolume().getNearlyFullThreshold() < 1 
					|| thresholdReq.getVolume().getNearlyFullThreshold() > 95) {

				throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.THRESHOLD_VALUE_LIMIT.localize());
			}
			// For example, a volume with full 100 and nearly-full 95 passes, while full 50 with
			// nearly-full 60 fails the first comparison.
			if (thresholdReq.getVolume().getFullThreshold() < thresholdReq.getVolume()
					.getNearlyFullThreshold()
					|| (thresholdReq.getVolume().getFullThreshold() 
							- thresholdReq.getVolume().getNearlyFullThreshold()) < 5) {
				throw new VscApiException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						MsgKey.THRESHOLD_FULLTHRESHOLD_GREATER_NEARLYFULLTHRESHOLD.localize());
			}
		}
	}
}
