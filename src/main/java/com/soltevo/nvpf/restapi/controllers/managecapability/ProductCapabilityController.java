/*
 * Exposes REST endpoints, in 1.0 and 2.0 forms, that switch the VP and SRA capabilities on or off,
 * report whether each is enabled, read VSC and VP server status, restart those services in the
 * background, and read, register, update or unregister the API-S endpoint through kaminoService.
 * Each capability toggle first checks that vSphereCredentialService holds extension info with a
 * credential, then compares the requested state with the current one, and only then calls the
 * capability service, turning its ApiException into a VscApiException. Restarts build a
 * TaskStatus, wrap the restart in a WsCallable and hand it to the shared mediator, which also
 * receives the task under a fresh id. The controller's own fields are the injected services, a
 * logger and two message constants, so requests share no state held in this class.
 */
package com.soltevo.nvpf.restapi.controllers.managecapability;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.RestartServiceAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.KaminoApiService;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.SraApiService;
import com.soltevo.nvpf.api.model.VasaRegistrationService;
import com.soltevo.nvpf.api.model.perf.vvol.ApiSCredential;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.register.CredentialServiceException;
import com.soltevo.nvpf.register.VSphereCredentialService;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.common.RequiredParamsCodes;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.managecapability.ListProductCapabilitiesResponse;
import com.soltevo.nvpf.restapi.model.managecapability.ManageProductCapabilityRequest;
import com.soltevo.nvpf.restapi.model.managecapability.ManageProductCapabilityResponse;
import com.soltevo.nvpf.restapi.model.managecapability.RestartServiceResponse;
import com.soltevo.nvpf.restapi.model.managecapability.ServerStatusResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.Task;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ApiSRegistrationRequest;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ApiSRegistrationResponse;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ApiSUnRegistrationResponse;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ApisCredentialResponse;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ManageCapability;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ProductCapabilities;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ProductCapability;
import com.soltevo.nvpf.restapi.modelv2.managecapability.ServersStatus;
import com.soltevo.nvpf.restapi.modelv2.managecapability.SystemServices;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.wsapi.framework.OperationStatus;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.TaskStatus;
import com.soltevo.nvpf.wsapi.framework.WsCallable;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Calendar;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "Product Capability", description = "APIs related to Product Capability.")
public class ProductCapabilityController {
	/**
	 * Reports whether the VP service is enabled and registers or unregisters it with the password
	 * from the request; both the 1.0 and 2.0 VP toggles and both capability listings go through
	 * it.
	 */
	@Autowired
	private VasaRegistrationService vpApiService;
	/**
	 * Same role for SRA: reports whether it is enabled and enables or disables it with the
	 * password from the request.
	 */
	@Autowired
	private SraApiService sraApiService;

	/**
	 * Source of the extension info that every capability toggle checks before touching VP or SRA;
	 * a CredentialServiceException from it becomes a VscApiException with the VSCApiException
	 * code.
	 */
	@Autowired
    private VSphereCredentialService vSphereCredentialService;

	/**
	 * Receives the wrapped restart call and the TaskStatus that tracks it; both restart endpoints
	 * hand over the wrapper first and add the task second.
	 */
	@Autowired
    protected ServiceMediator mediator;

	/**
	 * Backs the API-S endpoints: it reads the stored credential for a session and registers or
	 * unregisters the endpoint.
	 */
	@Autowired
	KaminoApiService kaminoService;

	/**
	 * Validates restart service types and API-S request parameters, and merges an API-S update
	 * request with the stored credential.
	 */
	@Autowired
	protected ApiUtil apiUtil;

	private static Logger logger = Logger.getLogger(ProductCapabilityController.class);

	/**
	 * Substrings searched for in ApiException messages so that register and updateAPISRegistration
	 * can map an unresolvable host and rejected credentials to their own error codes; if the
	 * wording raised by the API-S service differs, those messages fall through to the generic
	 * mapping.
	 */
	private static final String UNKNOW_HOST = "Unknown host";
	private static final String USERNAME_PASSWORD_ERROR = "Username or password is incorrect";

	/**
     * API to enable / disable VASA Provider.
     *
     * @param String sessionId.
     * @param ManageProductCapabilityRequest
     * @return Product Capability Response
     * @throws VscApiException Exception if enabling vasa service is failure.
     */
	@ApiOperation(value = "Enable/Disable Vasa Provider.",
			response = ManageProductCapabilityResponse.class,
			consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/admin/product-capabilities/vp",
					method = RequestMethod.POST)
	@ResponseBody
	public ManageProductCapabilityResponse enableDisableVasaProvider(
				@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
				@RequestBody ManageProductCapabilityRequest request)
				throws VscApiException {

		// Fails fast with ResourceNotFoundException when no extension info or no credential is
		// stored, before the VP service is queried; the short-circuit of || keeps getCredential
		// from being called when the first getExtensionInfo call returns null.
		try {
			// Check if VSC registered or not.
	        if (vSphereCredentialService.getExtensionInfo() == null ||
	        		vSphereCredentialService.getExtensionInfo().getCredential() == null) {
	            String msg = MsgKey.VP_REGISTRATION_FAILED_NO_VSC_REGISTERED.localize();
	            logger.error(msg);
	            throw new ResourceNotFoundException(NvpfApplicationErrorCodes.PVVPVscNotRegistered.errorCodeLevel(), msg);
	        }
		}  catch (CredentialServiceException exception) {
			// A failure of the credential lookup itself is reported under the generic
			// VSCApiException code, carrying the localized message of the original exception.
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
		}

		// Starts as false so that the returned flag turns true only after registerVasaProvider has
		// returned without throwing.
		ManageProductCapabilityResponse response = new ManageProductCapabilityResponse();
		response.setCapabilityEnabled(false);

		// True asks to register the VP service and false to unregister it; each branch refuses a
		// request that would change nothing, so the service call is made only when the current
		// state differs from the requested one.
		if (request.getEnableCapability()) {

			try {
				// Enabling an already enabled VP service is rejected with PCVPAlreadyEnabled
				// instead of registering it a second time.
				if (vpApiService.isVpServiceEnabled()) {
					logger.error(MsgKey.VP_ALREADY_REGISTERED.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.PCVPAlreadyEnabled.errorCodeLevel(), MsgKey.VP_ALREADY_REGISTERED.localize());
				}
				// Enable VASA Provider Service.
				logger.info("Enabling VASA Provider Service through enableDisableVasaProvider()");
				// The password is passed through unchanged; the flag and the success message are
				// set only after the registration call returns, so a thrown ApiException leaves no
				// success text behind.
				vpApiService.registerVasaProvider(request.getPassword());
				response.setCapabilityEnabled(true);
				response.setResponseMessage(MsgKey.VP_REGISTRATION_SUCCESSFULL.localize());
			} catch (ApiException exception) {
				logger.error(exception.getLocalizedMessage());
				// The ApiException's own error code is kept, so the client sees the code chosen by
				// the VP service rather than one picked here; only the exception type changes to
				// VscApiException.
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}

		} else {
			try {
				// Disabling a VP service that is not enabled is rejected with PCVPAlreadyDisabled,
				// the mirror of the check in the enable branch.
				if (!vpApiService.isVpServiceEnabled()) {
					logger.error(MsgKey.VP_ALREADY_UNREGISTERED.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.PCVPAlreadyDisabled.errorCodeLevel(), MsgKey.VP_ALREADY_UNREGISTERED.localize());
				}

				// Disable VASA Provider service.
				logger.info("Disabling VASA Provider service from enableDisableVasaProvider()");
				// After a successful unregistration the flag stays false and the message reports
				// the unregistration, so a false flag with this message means the disable request
				// succeeded.
				vpApiService.unregisterVasaProvider(request.getPassword());

				response.setCapabilityEnabled(false);
				response.setResponseMessage(MsgKey.VP_UNREGISTRATION_SUCCESSFULL.localize());

			} catch (ApiException exception) {
				logger.error(exception.getLocalizedMessage());
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}

		}

		return response;

	}

	/**
     * API to enable / disable SRA.
     *
     * @param String sessionId.
     * @param ManageProductCapabilityRequest
     * @return Product Capability Response
     * @throws VscApiException Exception if enabling SRA service is failure.
     */
	@ApiOperation(value = "Enable/Disable Storage Replication Adapter. ",
					response = ManageProductCapabilityResponse.class,
					consumes = "application/json, application/xml",
					produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/admin/product-capabilities/sra",
					method = RequestMethod.POST)
	@ResponseBody
	public ManageProductCapabilityResponse enableDisableSRA(
				@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
				@RequestBody ManageProductCapabilityRequest request)
				throws VscApiException {

		// Same flow as the VP toggle, but against sraApiService; the missing-extension case uses
		// the SRA message key while keeping the PVVPVscNotRegistered error code used by the VP
		// toggle.
		try {
			// Check if VSC registered or not.
	        if (vSphereCredentialService.getExtensionInfo() == null ||
	        		vSphereCredentialService.getExtensionInfo().getCredential() == null) {
	            String msg = MsgKey.SRA_REGISTRATION_FAILED_NO_VSC_REGISTERED.localize();
	            logger.error(msg);
	            throw new ResourceNotFoundException(NvpfApplicationErrorCodes.PVVPVscNotRegistered.errorCodeLevel(), msg);
	        }

		} catch (CredentialServiceException exception) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
		}

		// False by default; it becomes true only after enableSraService returns without throwing.
		ManageProductCapabilityResponse response = new ManageProductCapabilityResponse();
		response.setCapabilityEnabled(false);

		// True enables SRA and false disables it; as in the VP toggle, a request that matches the
		// current state is rejected before any change is attempted.
		if (request.getEnableCapability()) {

			try {
				// An already enabled SRA service is rejected with PCSRAAlreadyEnabled rather than
				// enabled again.
				if (sraApiService.isSraServiceEnabled()) {
					logger.error(MsgKey.SRA_ALREADY_REGISTERED.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.PCSRAAlreadyEnabled.errorCodeLevel(), MsgKey.SRA_ALREADY_REGISTERED.localize());
				}

				// Enable SRA Service.
				logger.info("Enabling SRA Service from  enableDisableSRA()");
				// The request password goes to enableSraService unchanged; the flag and success
				// text are set only once that call has returned.
				sraApiService.enableSraService(request.getPassword());
				response.setCapabilityEnabled(true);
				response.setResponseMessage(MsgKey.SRA_REGISTRATION_SUCCESSFULL.localize());
			} catch (ApiException exception) {
					logger.error(exception.getLocalizedMessage());
				// Keeps the error code carried by the ApiException, as the VP toggle does.
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}

		} else {
			try {
				// Disabling SRA when it is not enabled is rejected with PCSRAAlreadyDisabled.
				if (!sraApiService.isSraServiceEnabled()) {
					logger.error(MsgKey.SRA_ALREADY_UNREGISTERED.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.PCSRAAlreadyDisabled.errorCodeLevel(), MsgKey.SRA_ALREADY_UNREGISTERED.localize());
				}

				// Disable SRA service.
				logger.info("Disabling SRA from enableDisableSRA()");
				// On success the flag stays false and the message reports the unregistration of
				// SRA.
				sraApiService.disableSraService(request.getPassword());
				response.setCapabilityEnabled(false);
				response.setResponseMessage(MsgKey.SRA_UNREGISTRATION_SUCCESSFULL.localize());

			} catch (ApiException exception) {
				logger.error(exception.getLocalizedMessage());
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}

		}

		return response;

	}

	/**
     * API to enable / disable Storage Replication Adapter or VP.
     *
     * @param String sessionId.
     * @param ProductCapability
     * @return ManageCapability
     * @throws VscApiException Exception if enabling SRA service is failure.
     */
	@ApiOperation(value = "Enable/Disable Storage Replication Adapter or VP. ",
			response = ManageCapability.class,
			consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/product/capabilities",
			method = RequestMethod.POST)
	@ResponseBody
	@PrivilegesValidator(privilegeKey = "NETAPP_PRODUCT_CAPABILITY")
	public ManageCapability enableDisableSRAV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody ProductCapability request)
					throws VscApiException, ApplianceManagementServiceException {

		// serviceType is required; a null or empty value is rejected with InvalidRequestException
		// whose message is the word serviceType followed by the localized is-required text, before
		// either capability service is consulted.
		String serviceType = request.getServiceType();
		if (StringUtil.emptyOrNull(serviceType)) {
			throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
					"serviceType " + MsgKey.ISREQUIRED.localize());
		}

		// Example: "SRA", "sra" or "Sra" select the SRA path; "VP", "vp" or any other non-empty
		// value such as "xyz" go to the VP path, so no service type is rejected at this point.
		if (serviceType.equalsIgnoreCase("SRA")) {
			// The private helpers take (ProductCapability, String), so Java resolves this call to
			// them and not to the public 1.0 endpoint, whose parameters are (String,
			// ManageProductCapabilityRequest).
			return enableDisableSRA(request, sessionId);
		} else {
			return enableDisableVp(request, sessionId);
		}
	}

	/**
	 * Same checks and calls as the 1.0 VP toggle, but the result is a ManageCapability carrying
	 * only the enabled flag; success text goes to the debug log instead of the response.
	 */
	private ManageCapability enableDisableVp(ProductCapability request, String sessionId)
					throws VscApiException {
		try {
			// Check if VSC registered or not.
			if (vSphereCredentialService.getExtensionInfo() == null ||
					vSphereCredentialService.getExtensionInfo().getCredential() == null) {
				String msg = MsgKey.VP_REGISTRATION_FAILED_NO_VSC_REGISTERED.localize();
				logger.error(msg);
				throw new ResourceNotFoundException(NvpfApplicationErrorCodes.PVVPVscNotRegistered.errorCodeLevel(), msg);
			}
		}  catch (CredentialServiceException exception) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
		}

		// False by default and set to true only after registerVasaProvider returns, so a thrown
		// exception never leaves a true flag behind.
		ManageCapability response = new ManageCapability();
		response.setCapabilityEnabled(false);

		// True registers VP and false unregisters it; each branch first refuses a request that
		// matches the current state.
		if (request.getEnableCapability()) {

			try {
				if (vpApiService.isVpServiceEnabled()) {
					logger.error(MsgKey.VP_ALREADY_REGISTERED.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.PCVPAlreadyEnabled.errorCodeLevel(), MsgKey.VP_ALREADY_REGISTERED.localize());
				}
				// Enable VASA Provider Service.
				logger.info("Enabling VASA Provider Service through enableDisableVasaProvider()");
				vpApiService.registerVasaProvider(request.getPassword());
				response.setCapabilityEnabled(true);
				// Success is only logged at debug level, since ManageCapability is filled with the
				// flag alone in this method.
				logger.debug(MsgKey.VP_REGISTRATION_SUCCESSFULL.localize());
			} catch (ApiException exception) {
				logger.error(exception.getLocalizedMessage());
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}

		} else {
			try {
				// Unregistering a VP service that is not enabled raises PCVPAlreadyDisabled, the
				// same code the 1.0 endpoint uses.
				if (!vpApiService.isVpServiceEnabled()) {
					logger.error(MsgKey.VP_ALREADY_UNREGISTERED.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.PCVPAlreadyDisabled.errorCodeLevel(), MsgKey.VP_ALREADY_UNREGISTERED.localize());
				}

				// Disable VASA Provider service.
				logger.info("Disabling VASA Provider service from enableDisableVasaProvider()");
				vpApiService.unregisterVasaProvider(request.getPassword());
				response.setCapabilityEnabled(false);
				logger.debug(MsgKey.VP_UNREGISTRATION_SUCCESSFULL.localize());
			} catch (ApiException exception) {
				logger.error(exception.getLocalizedMessage());
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}

		}

		return response;

	}

	/**
	 * SRA counterpart of enableDisableVp: same extension check, same already-enabled and
	 * already-disabled rejections, and the same ApiException translation that keeps the service's
	 * error code.
	 */
	private ManageCapability enableDisableSRA(ProductCapability request,String sessionId)
			throws VscApiException {

		try {
			// Check if VSC registered or not.
			if (vSphereCredentialService.getExtensionInfo() == null ||
					vSphereCredentialService.getExtensionInfo().getCredential() == null) {
				String msg = MsgKey.SRA_REGISTRATION_FAILED_NO_VSC_REGISTERED.localize();
				logger.error(msg);
				throw new ResourceNotFoundException(NvpfApplicationErrorCodes.PVVPVscNotRegistered.errorCodeLevel(), msg);
			}

		} catch (CredentialServiceException exception) {
			throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
		}

		// False by default; set to true only once enableSraService has returned without throwing.
		ManageCapability response = new ManageCapability();
		response.setCapabilityEnabled(false);

		if (request.getEnableCapability()) {

			try {
				if (sraApiService.isSraServiceEnabled()) {
					logger.error(MsgKey.SRA_ALREADY_REGISTERED.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.PCSRAAlreadyEnabled.errorCodeLevel(), MsgKey.SRA_ALREADY_REGISTERED.localize());
				}

				// Enable SRA Service.
				logger.info("Enabling SRA Service from  enableDisableSRA()");
				sraApiService.enableSraService(request.getPassword());
				response.setCapabilityEnabled(true);
				// As in the VP helper, the success text goes to the debug log and the response
				// carries only the flag.
				logger.debug(MsgKey.SRA_REGISTRATION_SUCCESSFULL.localize());
			} catch (ApiException exception) {
				logger.error(exception.getLocalizedMessage());
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}

		} else {
			try {
				if (!sraApiService.isSraServiceEnabled()) {
					logger.error(MsgKey.SRA_ALREADY_UNREGISTERED.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.PCSRAAlreadyDisabled.errorCodeLevel(), MsgKey.SRA_ALREADY_UNREGISTERED.localize());
				}

				// Disable SRA service.
				logger.info("Disabling SRA from enableDisableSRA()");
				// The request password goes to disableSraService unchanged; afterwards the flag
				// stays false.
				sraApiService.disableSraService(request.getPassword());
				response.setCapabilityEnabled(false);
				logger.debug(MsgKey.SRA_UNREGISTRATION_SUCCESSFULL.localize());
			} catch (ApiException exception) {
				logger.error(exception.getLocalizedMessage());
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}

		}

		return response;
	}

	/**
     * API to get list of all product capabilities.
     *
     * @param String sessionId.
     * @return ListProductCapabilitiesResponse
     * @throws VscApiException Exception if listing product capabilities fails.
     */
	@ApiOperation(value = "Lists product capabilities.",
					response = ListProductCapabilitiesResponse.class,
					consumes = "application/json, application/xml",
					produces = "application/json, application/xml")
	@RequestMapping(value = "/1.0/admin/product-capabilities",
					method = RequestMethod.GET)
	@ResponseBody
	public ListProductCapabilitiesResponse listProductCapabilities(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
					throws VscApiException {

		// Both flags are read from the services on each call; if either query throws, no response
		// is returned and the ApiException's code reaches the client inside a VscApiException.
		logger.info("Getting list of all capabilities from listProductCapabilities()");
		ListProductCapabilitiesResponse response = new ListProductCapabilitiesResponse();
		// VP is queried before SRA, so a VP failure means the SRA query is never made.
		try {
			// Check VP and SRA are registered or not.
			response.setVpEnabled(vpApiService.isVpServiceEnabled());
			response.setSraEnabled(sraApiService.isSraServiceEnabled());
			response.setResponseMessage(MsgKey.PRODUCT_CAPABILITIES_FETCH_SUCCESSFULL.localize());

		} catch (ApiException exception) {
			logger.error(exception.getLocalizedMessage());
			throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
		}
		return response;
	}

	/**
     * API to get list of all product capabilities.
     *
     * @param String sessionId.
     * @return ProductCapabilities
     * @throws VscApiException Exception if listing product capabilities fails.
     */
	@ApiOperation(value = "Lists product capabilities.",
			response = ProductCapabilities.class,
			consumes = "application/json, application/xml",
			produces = "application/json, application/xml")
	@RequestMapping(value = "/2.0/product/capabilities",
			method = RequestMethod.GET)
	@ResponseBody
	public ProductCapabilities listProductCapabilitiesV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
					throws VscApiException {

		logger.info("Getting list of all capabilities from listProductCapabilities()");
		ProductCapabilities response = new ProductCapabilities();
		// Same two live queries as the 1.0 listing; the ProductCapabilities result holds only the
		// two flags and the fetch message is only logged.
		try {
			// Check VP and SRA are registered or not.
			response.setVpEnabled(vpApiService.isVpServiceEnabled());
			response.setSraEnabled(sraApiService.isSraServiceEnabled());
			logger.debug(MsgKey.PRODUCT_CAPABILITIES_FETCH_SUCCESSFULL.localize());

		} catch (ApiException exception) {
			logger.error(exception.getLocalizedMessage());
			throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
		}
		return response;
	}

	/**
	 * API to get VSC and VP server status.
	 *
	 * @param String
	 *            sessionId.
	 * @return ServerStatusResponse
	 * @throws ApplianceManagementServiceException
	 *             Exception if failed to get VSC and VP server status.
	 */
	@RequestMapping(value = "/1.0/admin/product-capabilities/server-status", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get VSC and VP server status.", response = ServerStatusResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE
			+ ", " + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE
					+ ", " + MediaType.APPLICATION_XML_VALUE)
	public ServerStatusResponse getServerStatus(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws ApplianceManagementServiceException {
		// The appliance-management model class shares its simple name with the imported REST
		// ServerStatusResponse, so it is written with its full package name throughout this
		// method.
		ApplianceManagementService service = null;
		com.soltevo.appliance.management.service.model.ServerStatusResponse response = null;

		ServerStatusResponse restResponse = new ServerStatusResponse();

		try {
			logger.info("Rest API for getServerStatus - Entered");
			// The factory supplies the service bound to the GetServerStatus type; the call does
			// not use the session id.
			service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetServerStatus);

			logger.info("getServerStatus: " + service.getClass().toString());
			// execute() returns a general result that is cast to the appliance model type; a
			// result of another type makes the cast throw ClassCastException, which the generic
			// catch below turns into a getServerStatus error.
			response = (com.soltevo.appliance.management.service.model.ServerStatusResponse) service.execute();

			// Copies the message and the VSC and VP status values from the appliance result into
			// the REST response.
			restResponse.setResponseMessage(response.getMsg());
			restResponse.setVscServerStatus(response.getVscServerStatus());
			restResponse.setVpServerStatus(response.getVpServerStatus());

		} catch (ApplianceManagementServiceException e) {
			// Listed before the generic catch so that an ApplianceManagementServiceException keeps
			// its own code and message; the generic catch would otherwise wrap it again.
			logger.error("getServerStatus API ApplianceManagementServiceException: " + e.getErrorMsg());
			throw e;
		} catch (Exception e) {
			logger.error("getServerStatus API Exception: " + e.getMessage());
			// Any other failure is reported under the getServerStatus error code, with the
			// localized status-error text built from the original message.
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.getServerStatus.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_SERVER_STATUS_ERROR.localize(e.getLocalizedMessage()));
		}
		logger.info("Rest API for getServerStatus - Exit");
		return restResponse;
	}

	/**
	 * API to get VSC and VP server status.
	 *
	 * @param String sessionId.
	 * @return ServersStatus
	 * @throws ApplianceManagementServiceException Exception if failed to get VSC and VP server status.
	 */
	@RequestMapping(value = "/2.0/system/services", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get VSC and VP server status.",
			consumes = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE,
			produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
	public ServersStatus getServerStatusV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
					throws ApplianceManagementServiceException {
		ApplianceManagementService service = null;
		com.soltevo.appliance.management.service.model.ServerStatusResponse response = null;

		ServersStatus restResponse = new ServersStatus();

		try {
			logger.info("Rest API for getServerStatus - Entered");
			service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetServerStatus);

			logger.info("getServerStatus: " + service.getClass().toString());
			response = (com.soltevo.appliance.management.service.model.ServerStatusResponse) service.execute();

			// The 2.0 response type has no message field, so the appliance message is only written
			// to the debug log.
			logger.debug(response.getMsg());

			// Only the two status values are copied into ServersStatus; error handling matches
			// getServerStatus above.
			restResponse.setVscServerStatus(response.getVscServerStatus());
			restResponse.setVpServerStatus(response.getVpServerStatus());
		} catch (ApplianceManagementServiceException e) {
			logger.error("getServerStatus API ApplianceManagementServiceException: " + e.getErrorMsg());
			throw e;
		} catch (Exception e) {
			logger.error("getServerStatus API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.getServerStatus.errorCode(),
					MsgKey.APP_MANAGEMENT_GET_SERVER_STATUS_ERROR.localize(e.getLocalizedMessage()));
		}
		logger.info("Rest API for getServerStatus - Exit");
		return restResponse;
	}

	/**
	 * API to restart VSC or VP service.
	 *
	 * @param String sessionId.
	 * @param String serviceType. Acceptable values are 'VSC' or 'VP' or 'ALL'
	 * @return RestartServiceResponse
	 * @throws ApplianceManagementServiceException
	 *             Exception if failed to restart the given service.
	 */
	@RequiredParamsCodes("service-type:RestartService")
	@RequestMapping(value = "/1.0/admin/product-capabilities/restart-service", method = RequestMethod.PUT)
	@ResponseBody
	@ApiOperation(value = "Restarts VSC, VP or both the services.", notes = "Acceptable values for service-type are : 'VSC', 'VP' and 'ALL'.", response = RestartServiceResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", "
			+ MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE
					+ ", " + MediaType.APPLICATION_XML_VALUE)
	public RestartServiceResponse restartService(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestHeader(value = "service-type", required = true) String serviceType)
			throws ApplianceManagementServiceException, InvalidRequestException {
		// The restart runs later inside a WsCallable; this method only validates the service type,
		// prepares the restart service and a TaskStatus, and hands both to the mediator before
		// answering.
		ApplianceManagementService service = null;
		RestartServiceAppMgtService rservice;

		RestartServiceResponse restResponse = new RestartServiceResponse();
		try {
			logger.info("Entered: Rest API restartService for service - " + serviceType);
			// Validation runs before the factory is asked for a service, so an invalid
			// service-type header never reaches the restart service; an InvalidRequestException
			// from it is handled by the first catch below.
			apiUtil.validateServiceType(serviceType);

			service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.RestartService);
			// The factory returns the general ApplianceManagementService type, so it is cast to
			// RestartServiceAppMgtService to reach setServiceType; a wrong type ends in the
			// generic catch.
			rservice = (RestartServiceAppMgtService) service;
			// Upper-casing lets a header value such as "vp" match the constant named "VP"; a name
			// with no matching ServiceType constant makes valueOf throw IllegalArgumentException,
			// which the generic catch turns into a RestartService error.
			rservice.setServiceType(ServiceType.valueOf(serviceType.toUpperCase()));
			// The task expires 20 minutes after the request: a request at 10:00 gets an expiration
			// time of 10:20; the value is stored on the TaskStatus and not enforced in this
			// method.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, 20);
			TaskStatus taskStatus = new TaskStatus();
			// One id from TaskStatus.getNextId is both set on the status and used as the key when
			// the task is added to the mediator, so the two always match.
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			taskStatus.setOperationName(ServiceId.RestartService);
			// The wrapper is marked ASYNCHRONOUS with ServiceId.RestartService, and the same
			// taskStatus object passed to the callable here is the one later given to
			// mediator.addTask.
			ServiceWrapper<Void> wrapper = new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
					ServiceId.RestartService, new WsCallable<Void>(ServiceId.RestartService, taskStatus) {

						// rservice is assigned exactly once, which makes it effectively final and
						// lets this anonymous class capture it; assigning it a second time would
						// stop this compiling.
						@Override public Void doWsCall() throws ApiException {
							logger.debug("Executing restartService Rest API");
							try {
								// STARTED is set before execute and COMPLETE only after it
								// returns, so a task that stays STARTED has not finished its
								// restart.
								this.taskStatus.setStatus(OperationStatus.STARTED);
								rservice.execute();
								this.taskStatus.setStatus(OperationStatus.COMPLETE);
							} catch (ApplianceManagementServiceException e) {
								// A failure is recorded on the task as FAILED with the error
								// message and the full stack trace as text, and is not rethrown,
								// so doWsCall returns null whether the restart succeeded or
								// failed.
								this.taskStatus.setStatus(OperationStatus.FAILED);
								this.taskStatus.setErrorMessage(e.getErrorMsg());
								this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
							}

							return null;
						}
					});
			// The success message is built right after the hand-off without reading taskStatus, so
			// it reports that the restart was submitted; its outcome is found only in the task.
			mediator.handleRequest(wrapper);
			mediator.addTask(taskStatusId, taskStatus);
			String msg = MsgKey.APP_MANAGEMENT_RESTART_SERVICE_SUCCESS.localize(serviceType);
			logger.debug(msg + " task id : " + taskStatusId);
			restResponse.setResponseMessage(msg);
		} catch (InvalidRequestException e) {
			// Caught before the generic Exception so that a validation failure keeps its error
			// code; its message is prefixed with the localized invalid-request text.
			logger.error("restartService API Exception: "
					+ MsgKey.INVALID_REQUEST.localize() + e.getMessage());
			throw new InvalidRequestException(e.getErrorCode(),
					MsgKey.INVALID_REQUEST.localize() + e.getMessage());
		} catch (Exception e) {
			// Any other failure from the factory, the cast, valueOf or the mediator is reported
			// under the RestartService code, with a message naming the requested service type.
			logger.error("restartService API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.RestartService.errorCode(),
					MsgKey.APP_MANAGEMENT_RESTART_SERVICE_FAIL.localize(
							serviceType, e.getLocalizedMessage()));
		}
		logger.info("Rest API for restartService - Exit");
		return restResponse;
	}

	/**
	 * API to restart VSC or VP service.
	 *
	 * @param String sessionId.
	 * @param SystemServices service type ('VSC', 'VP' or 'ALL') and action ('restart').
	 * @return Task
	 * @throws ApplianceManagementServiceException
	 *             Exception if failed to restart the given service.
	 */
	@RequestMapping(value = "/2.0/system/services", method = RequestMethod.PUT)
	@ResponseBody
	@ApiOperation(value = "Restarts VSC, VP or both the services.",
				 notes = "Acceptable values for service-type are : 'VSC', 'VP' and 'ALL'. <br>"
				 		+ "Allowed values for 'action' is 'restart'",
				 response = Task.class,
				 consumes = MediaType.APPLICATION_JSON_VALUE + ", "
			+ MediaType.APPLICATION_XML_VALUE,
				 produces = MediaType.APPLICATION_JSON_VALUE
					+ ", " + MediaType.APPLICATION_XML_VALUE)
	public Task restartServiceV2(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody SystemServices systemServices)
					throws ApplianceManagementServiceException, InvalidRequestException {
		ApplianceManagementService service = null;
		RestartServiceAppMgtService rservice;

		Task restResponse = new Task();
		// Read before the try block so that the catch blocks can name the service type in their
		// failure messages.
		String serviceType = systemServices.getServiceType();
		// The single accepted action; the check below upper-cases the request's action and looks
		// for it inside this string, so "restart" and "Restart" pass while "stop" is rejected.
		String action = "RESTART";
		try {
			logger.info("Entered: Rest API restartService for service - " + serviceType);
			// A null or empty action is rejected first, which also keeps toUpperCase below from
			// running on null.
			if (StringUtil.emptyOrNull(systemServices.getAction())) {
				throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
						"action " + MsgKey.ISREQUIRED.localize());
			}
			// A mismatch is reported with the InvalidApplianceAction code and a message listing
			// restart as the expected value.
			if (!action.contains(systemServices.getAction().toUpperCase())) {
				throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidApplianceAction.errorCode(),
						"Invalid Action provided: Expected Values are 'restart'");
			}
			// The service type is checked only after the action, so a body that is wrong in both
			// reports the action error.
			apiUtil.validateServiceType(serviceType);

			service = ApplianceManagementServiceFactory
					.getApplianceManagementServiceInstance(ApplianceManagementService.Type.RestartService);
			rservice = (RestartServiceAppMgtService) service;
			// Same upper-casing as the 1.0 endpoint: "all" in the body matches the constant named
			// "ALL", and an unknown name ends in the generic catch.
			rservice.setServiceType(ServiceType.valueOf(serviceType.toUpperCase()));
			// Same 20-minute expiry as the 1.0 endpoint, computed from the time of the request.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, 20);
			TaskStatus taskStatus = new TaskStatus();
			Long taskStatusId = TaskStatus.getNextId();
			taskStatus.setId(taskStatusId);
			taskStatus.setTaskExpirationTime(cal.getTime());
			taskStatus.setOperationName(ServiceId.RestartService);
			ServiceWrapper<Void> wrapper =
					new ServiceWrapper<Void>(ServiceWrapper.ServiceType.ASYNCHRONOUS,
							ServiceId.RestartService,
							new WsCallable<Void>(ServiceId.RestartService, taskStatus) {

								@Override public Void doWsCall() throws ApiException {
									logger.debug("Executing restartService Rest API");
									try {
										this.taskStatus.setStatus(OperationStatus.STARTED);
										rservice.execute();
										this.taskStatus.setStatus(OperationStatus.COMPLETE);
									} catch (ApplianceManagementServiceException e) {
										this.taskStatus.setStatus(OperationStatus.FAILED);
										this.taskStatus.setErrorMessage(e.getErrorMsg());
										this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(e));
									}

									return null;
								}
							});
			// Same order as the 1.0 endpoint: the wrapper goes to the mediator first, then the
			// task is added under its id.
			mediator.handleRequest(wrapper);
			mediator.addTask(taskStatusId, taskStatus);
			String msg = MsgKey.APP_MANAGEMENT_RESTART_SERVICE_SUCCESS.localize(serviceType);
			logger.debug(msg + " task id : " + taskStatusId);
			// The response carries the task id instead of a message; it is the same id under which
			// the TaskStatus was added to the mediator.
			restResponse.setTaskId(taskStatusId);
		} catch (InvalidRequestException e) {
			// Keeps the error code of the validation failure and prefixes its message with the
			// localized invalid-request text, as the 1.0 endpoint does.
			logger.error("restartService API Exception: "
					+ MsgKey.INVALID_REQUEST.localize() + e.getMessage());
			throw new InvalidRequestException(e.getErrorCode(),
					MsgKey.INVALID_REQUEST.localize() + e.getMessage());
		} catch (Exception e) {
			// Other failures are reported under the RestartService code with the service type read
			// from the body.
			logger.error("restartService API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(
					ApplianceManagementErrorCodes.RestartService.errorCode(),
					MsgKey.APP_MANAGEMENT_RESTART_SERVICE_FAIL.localize(
							serviceType, e.getLocalizedMessage()));
		}
		logger.info("Rest API for restartService - Exit");
		return restResponse;
	}

	/**
	 * API to get API-S Credentials.
	 *
	 * @param String
	 *            sessionId.
	 * @return ApisCredentialResponse
	 * @throws InvalidSessionException
	 *             Exception if session id is no more valid.
	 * @throws VscApiException
	 *             Exception Exception if failed to get API-S Credentials.
	 */
	@RequestMapping(value = "/2.0/admin/vvol/apis-credentials", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get API-S Credentials", notes = "This API will fetch the registered API-S service credentials.", response = ApisCredentialResponse.class,
	consumes = MediaType.APPLICATION_JSON_VALUE + ", "
	+ MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", "
	+ MediaType.APPLICATION_XML_VALUE)
	@PrivilegesValidator(privilegeKey = "NETAPP_VSC_VIEW")
	public ApisCredentialResponse getApisCredential(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
			throws InvalidSessionException, VscApiException {
		// Fields stay unset unless a stored credential is found, so a null credential from
		// kaminoService yields an empty response rather than an error.
		ApisCredentialResponse apisCredentialResponse = new ApisCredentialResponse();
		try {
			// The session id is passed through to kaminoService; this is the only use of it in
			// this method.
			ApiSCredential apisCredential = kaminoService.getApisCredential(sessionId);
			if (apisCredential != null) {
				// A stored credential whose endpoint is not registered is rejected with
				// APISNotRegistered rather than returned.
				if (!apisCredential.getIsServiceEndpointRegistered()) {
					logger.error(MsgKey.VP_APIS_FETCH_FAILURE.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.APISNotRegistered.errorCodeLevel(),
							MsgKey.VP_APIS_FETCH_FAILURE.localize());
				}

				apisCredentialResponse.setHostNameOrIPAddress(apisCredential.getHostNameOrIPAddress());
				apisCredentialResponse.setUserName(apisCredential.getUserName());
				// The stored password is not copied; the response carries an empty string in its
				// place while host, user name and port are copied.
				apisCredentialResponse.setPassword("");
				apisCredentialResponse.setServicePort(apisCredential.getServicePort());
				apisCredentialResponse.setServiceEndpointRegistered(apisCredential.getIsServiceEndpointRegistered());
				apisCredentialResponse.setResponseMessage(MsgKey.VP_APIS_FETCH_SUCCESS.localize());
			}
		} catch (VscApiException exception) {
			// Listed first so that the APISNotRegistered error above keeps its code; reaching the
			// generic Exception catch would replace it with VscDashboardError.
			logger.error(exception.getLocalizedMessage());
			throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
		} catch (ApiException exception) {
			// An ApiException from kaminoService keeps its own error code and localized message.
			logger.error(exception.getLocalizedMessage());
			throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("Error while registering API-S in VVol Dashboard data.", e);
			// Any other failure is reported under the VscDashboardError code with the original
			// localized message, and the full exception is logged.
			throw new VscApiException(NvpfApplicationErrorCodes.VscDashboardError.errorCodeLevel(), e.getLocalizedMessage());
		}

		return apisCredentialResponse;
	}

	/**
	 * API to register API-S service.
	 *
	 * @param String
	 *            sessionId.
	 * @param ApiSRegistrationRequest
	 * @return ApiSRegistrationResponse
	 * @throws InvalidSessionException
	 *             Exception if session id is no more valid.
	 * @throws VscApiException
	 *             Exception if failed to register API-S service.
	 */
	@RequestMapping(value = "/2.0/admin/vvol/register-apis", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "API-S Registration", notes = "This API will register API-S service at given endpoint details.",
	response = ApiSRegistrationResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", "
	+ MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", "
	+ MediaType.APPLICATION_XML_VALUE)
	@PrivilegesValidator(privilegeKey = "NETAPP_PRODUCT_CAPABILITY")
	public ApiSRegistrationResponse register(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody ApiSRegistrationRequest request)
					throws InvalidSessionException, VscApiException {
		// Registers the API-S endpoint only when a stored credential exists and is not yet
		// registered; a null credential returns a response with no message and nothing registered.
		ApiSRegistrationResponse response = new ApiSRegistrationResponse();

		try {
			ApiSCredential apisCredential = kaminoService.getApisCredential(sessionId);
			if (apisCredential != null) {
				// An endpoint that is already registered is refused with APISAlreadyRegistered;
				// changing an existing registration goes through updateAPISRegistration, which
				// requires the opposite state.
				if (apisCredential.getIsServiceEndpointRegistered()) {
					logger.error(MsgKey.VP_APIS_ALREADY_REGISTERED.localize());
					throw new VscApiException(
							NvpfApplicationErrorCodes.APISAlreadyRegistered.errorCodeLevel(),
							MsgKey.VP_APIS_ALREADY_REGISTERED.localize());
				}

				// Make sure that all the request parameters are valid. if not valid then throw
				apiUtil.validateApiSRequestParameters(request);

				// Parameter validation has already run at this point, so registerAPIS receives
				// only requests that apiUtil accepted.
				logger.info("Regestering API-S service endpoint");
				// Arguments go in the order host or IP address, port, user name, password, taken
				// directly from the request body.
				kaminoService.registerAPIS(request.getHostNameOrIPAddress(),
						request.getServicePort(),
						request.getUserName(),
						request.getPassword());

				// The success message is set only after registerAPIS returns, so a failed
				// registration never carries it.
				response.setResponseMessage(MsgKey.VP_APIS_REGISTRATION_SUCCESSFULL.localize());
				logger.debug("Successfully regsitered API-S: " + response);
			}

		} catch (VscApiException exception) {
			// Rethrows the already-registered error and any validation error of this type with the
			// same code and message, before the broader catches can remap them.
			logger.error(exception.getLocalizedMessage());
			throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
		} catch (ApiException exception) {
			// Example: a message containing "Unknown host" becomes APISUnknownHostException with
			// the localized host-invalid text, and one containing "Username or password is
			// incorrect" becomes APISInvalidCredentialsException; the host test comes first, so a
			// message holding both maps to the host error.
			if (exception.getLocalizedMessage().contains(UNKNOW_HOST)) {
				logger.error(MsgKey.VP_APIS_HOST_INVALID.localize());
				throw new VscApiException(
						NvpfApplicationErrorCodes.APISUnknownHostException.errorCodeLevel(),
						MsgKey.VP_APIS_HOST_INVALID.localize());

			} else if (exception.getLocalizedMessage().contains(USERNAME_PASSWORD_ERROR)) {
				logger.error(MsgKey.VP_APIS_CREDENTIALS_INVALID.localize());
				throw new VscApiException(
						NvpfApplicationErrorCodes.APISInvalidCredentialsException.errorCodeLevel(),
						MsgKey.VP_APIS_CREDENTIALS_INVALID.localize());
			} else {
				// Any other ApiException keeps its own error code and localized message.
				logger.error(exception.getLocalizedMessage());
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}
		} catch (Exception e) {
			logger.error("Error while registering API-S in VVol Dashboard data.", e);
			// Remaining failures are reported under VscDashboardError with the original localized
			// message.
			throw new VscApiException(NvpfApplicationErrorCodes.VscDashboardError.errorCodeLevel(), e.getLocalizedMessage());
		}

		return response;
	}

	/**
	 * API to un-register API-S service.
	 *
	 * @param String sessionId.
	 * @return ApiSUnRegistrationResponse
	 * @throws InvalidSessionException
	 *             Exception if session id is no more valid.
	 * @throws VscApiException
	 *             Exception if failed to un-register API-S service.
	 */
	@RequestMapping(value = "/2.0/admin/vvol/unregister-apis", method = RequestMethod.DELETE)
	@ResponseBody
	@ApiOperation(value = "API-S un-registration", notes = "This API will un-register API-S service from the server.", response = ApiSUnRegistrationResponse.class,
	consumes = MediaType.APPLICATION_JSON_VALUE + ", "
	+ MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", "
	+ MediaType.APPLICATION_XML_VALUE)
	@PrivilegesValidator(privilegeKey = "NETAPP_PRODUCT_CAPABILITY")
	public ApiSUnRegistrationResponse unRegister(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
					throws InvalidSessionException, VscApiException {
		// Unregisters only when a stored credential exists and is registered; with a null
		// credential the response is returned without a message.
		ApiSUnRegistrationResponse response = new ApiSUnRegistrationResponse();
		try {
			ApiSCredential apisCredential = kaminoService.getApisCredential(sessionId);
			if (apisCredential != null) {
				// An endpoint that is not registered is refused with APISAlreadyUnRegistered
				// instead of being unregistered again.
				if (!apisCredential.getIsServiceEndpointRegistered()) {
					logger.error(MsgKey.VP_APIS_ALREADY_UNREGISTERED.localize());
					throw new VscApiException(
							NvpfApplicationErrorCodes.APISAlreadyUnRegistered.errorCodeLevel(),
							MsgKey.VP_APIS_ALREADY_UNREGISTERED.localize());
				}

				logger.info("Un-regestering API-S service endpoint");
				// unRegisterAPIS takes no endpoint details; this DELETE endpoint reads no request
				// body.
				kaminoService.unRegisterAPIS();

				// The success message is set only after unRegisterAPIS returns without throwing.
				response.setResponseMessage(MsgKey.VP_APIS_UNREGISTRATION_SUCCESSFULL.localize());
				logger.debug("Successfully regsitered API-S: " + response);
			}

		} catch (VscApiException exception) {
			// Error translation matches getApisCredential: this type keeps its code, ApiException
			// keeps its code, and anything else becomes VscDashboardError.
			logger.error(exception.getLocalizedMessage());
			throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
		} catch (ApiException exception) {
			logger.error(exception.getLocalizedMessage());
			throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
		} catch (Exception e) {
			logger.error("Error while registering API-S in VVol Dashboard data.", e);
			throw new VscApiException(NvpfApplicationErrorCodes.VscDashboardError.errorCodeLevel(), e.getLocalizedMessage());
		}

		return response;
	}

	/**
	 * API to update API-S service registration.
	 *
	 * @param String sessionId.
	 * @param ApiSRegistrationRequest
	 * @return ApiSRegistrationResponse
	 * @throws InvalidSessionException
	 *             Exception if session id is no more valid.
	 * @throws VscApiException
	 *             Exception if failed to update API-S service registration.
	 */
	@RequestMapping(value = "/2.0/admin/vvol/register-apis", method = RequestMethod.PUT)
	@ResponseBody
	@ApiOperation(value = "API-S update registration", notes = "This API will update the registered API-S service at given endpoint details.",
	response = ApiSRegistrationResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", "
	+ MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", "
	+ MediaType.APPLICATION_XML_VALUE)
	@PrivilegesValidator(privilegeKey = "NETAPP_PRODUCT_CAPABILITY")
	public ApiSRegistrationResponse updateAPISRegistration(
			@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
			@RequestBody ApiSRegistrationRequest request)
					throws InvalidSessionException, VscApiException {
		// PUT on the same path as register, but the opposite precondition: the endpoint must
		// already be registered, and its stored credential is merged with the request before
		// registering again.
		ApiSRegistrationResponse response = new ApiSRegistrationResponse();

		try {
			// The old credential is needed twice: for the registered check and as the base that
			// validateTransformRequest merges the request into.
			ApiSCredential oldApisCredential = kaminoService.getApisCredential(sessionId);
			if (oldApisCredential != null) {
				// Updating an endpoint that is not registered fails with APISNotRegistered, the
				// same code getApisCredential uses.
				if (!oldApisCredential.getIsServiceEndpointRegistered()) {
					logger.error(MsgKey.VP_APIS_FETCH_FAILURE.localize());
					throw new VscApiException(NvpfApplicationErrorCodes.APISNotRegistered.errorCodeLevel(),
							MsgKey.VP_APIS_FETCH_FAILURE.localize());
				}

				// Make sure that update request is valid or not
				ApiSRegistrationRequest updatedRequest = apiUtil.validateTransformRequest(oldApisCredential,
						request);

				// From here on the merged request returned by validateTransformRequest is used,
				// not the raw request body.
				logger.info("Updating API-S Regestration");
				// Registration is performed again with the merged host, port, user name and
				// password; there is no separate update call on kaminoService.
				kaminoService.registerAPIS(updatedRequest.getHostNameOrIPAddress(),
						updatedRequest.getServicePort(),
						updatedRequest.getUserName(),
						updatedRequest.getPassword());

				response.setResponseMessage(MsgKey.VP_APIS_REGISTRATION_SUCCESSFULL.localize());
				logger.debug("Successfully regsitered API-S service at : " + request.getHostNameOrIPAddress());
			}

		} catch (VscApiException exception) {
			logger.error(exception.getLocalizedMessage());
			// Keeps the code and message of the not-registered error and of validation errors of
			// this type.
			throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
		} catch (ApiException exception) {
			// Same message matching as register: "Unknown host" maps to the host error, then
			// "Username or password is incorrect" to the credentials error, and other messages
			// keep their own code.
			if (exception.getLocalizedMessage().contains(UNKNOW_HOST)) {
				logger.error(MsgKey.VP_APIS_HOST_INVALID.localize());
				throw new VscApiException(
						NvpfApplicationErrorCodes.APISUnknownHostException.errorCodeLevel(),
						MsgKey.VP_APIS_HOST_INVALID.localize());

			} else if (exception.getLocalizedMessage().contains(USERNAME_PASSWORD_ERROR)) {
				logger.error(MsgKey.VP_APIS_CREDENTIALS_INVALID.localize());
				throw new VscApiException(
						NvpfApplicationErrorCodes.APISInvalidCredentialsException.errorCodeLevel(),
						MsgKey.VP_APIS_CREDENTIALS_INVALID.localize());
			} else {
				logger.error(exception.getLocalizedMessage());
				throw new VscApiException(exception.getErrorCode(), exception.getLocalizedMessage());
			}
		} catch (Exception e) {
			logger.error("Error while registering API-S in VVol Dashboard data.", e);
			// Any other failure is reported under VscDashboardError with the original localized
			// message.
			throw new VscApiException(NvpfApplicationErrorCodes.VscDashboardError.errorCodeLevel(), e.getLocalizedMessage());
		}

		return response;
	}
}
