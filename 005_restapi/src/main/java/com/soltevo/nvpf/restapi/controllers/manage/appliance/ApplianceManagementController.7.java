package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.CreateCSRAppMgtService;
import com.soltevo.appliance.management.service.GetCertificateDetailAppMgtService;
import com.soltevo.appliance.management.service.ImportCertificateAppMgtService;
import com.soltevo.appliance.management.service.ResetCertificateDetailAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.GenearateCSRResponse;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.CertificateImport;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.CertificateOperations;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.CertificateResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.Certificates;
import com.soltevo.nvpf.restapi.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.apache.log4j.Logger;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Spring MVC controller for the appliance certificate endpoints: read details, reset, import and
 * CSR generation. Every handler checks the service type the same way: it must match a ServiceType
 * enum name ignoring case and must not be "ALL". Each handler then passes the upper-cased value to
 * a service object taken from ApplianceManagementServiceFactory, and turns any failure into one of
 * the declared exception types.
 */
@Controller
@Api(tags = "Appliance Management", description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

	private static Logger logger = Logger.getLogger(ApplianceManagementController.class.getName());

	/** ---------- Get certificate details in appliances ---------- **/
	@RequestMapping(value = "/2.0/security/certificate", method = RequestMethod.GET)
	@ResponseBody
	@ApiOperation(value = "Get certificate details of the appliance.",
        notes = "Acceptable values for service-type are VSC and VP." ,
        response = Certificates.class,
        consumes = "application/json, application/xml",
        produces = "application/json, application/xml"
    )
	public Certificates getCertificatedetailsV2(
			@RequestHeader(value="username", required=true) String username,
			@RequestHeader(value="password", required=true) String password,
			@RequestParam(name="service-type", required=true) String serviceType,
			@ApiIgnore @ApiParam(required = false, hidden=true) @RequestParam(name = "Accept", required = false) String acceptType)		
			throws ApplianceManagementServiceException, InvalidRequestException {

		logger.info("Rest API for get getCertificatedetail - Entered");
		Certificates response = new Certificates();
		try {

		    if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"Service-Type "+ MsgKey.ISREQUIRED.localize());
            }
			
			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetCerticateDetails);
			GetCertificateDetailAppMgtService getCertificateDetail = (GetCertificateDetailAppMgtService) service;

			// "ALL" is rejected explicitly even if it appears among the enum names. This endpoint
			// works on one service at a time. The comparison upper-cases the input, so "vsc" and
			// "VSC" are both accepted.
			if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
				logger.error("Invalid serviceType " +serviceType);
				throw new InvalidRequestException(ApplianceManagementErrorCodes.getCertificateDetail.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
			}

			getCertificateDetail.setServerType(serviceType.toUpperCase());

			getCertificateDetail.setAcceptType(acceptType);

			// The cast assumes the GetCerticateDetails service always returns a
			// GetCertificateDetail model. Any other type lands in the generic catch.
			com.soltevo.appliance.management.service.model.GetCertificateDetail responseService = (com.soltevo.appliance.management.service.model.GetCertificateDetail) service.execute();

			if (!responseService.getStatus()) {
				logger.error("Exception during Execution of Script "+responseService.getMsg());
				throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetail.errorCode(), responseService.getMsg());
			}

			logger.debug(MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_SUCCESS.localize());

			// numRecords is taken from the same list that is set as records, so the two always
			// agree. For example, three certificates give numRecords 3.
			response.setRecords(responseService.getCertificateDetail());
			response.setNumRecords(responseService.getCertificateDetail().size());
			
		} catch (ApplianceManagementServiceException e) {
			logger.error("GetCertificateDetail ApplianceManagementServiceException: "+e.getErrorMsg());
			// This catch also receives the exception thrown just above for a failed status. The
			// script's message is therefore wrapped again under the getCertificateDetailFailure
			// code, and the getCertificateDetail code never reaches the caller.
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_ERROR.localize(e.getErrorMsg()));
		} catch (InvalidRequestException e) {
			logger.error("Exception in GetCertificateDetail: "+ ((MsgKey) MsgKey.INVALID_REQUEST).localize() + e.getMessage());
			// The rethrow keeps the original error code but puts the localized INVALID_REQUEST
			// text in front of the message. Both the empty-type check and the bad-type check reach
			// the client this way.
			throw new InvalidRequestException(e.getErrorCode(), ((MsgKey) MsgKey.INVALID_REQUEST).localize() + e.getMessage());
		} catch (Exception e) {
			// Catches everything else, including class cast failures from the factory and a null
			// certificate list at setNumRecords. All of these are reported as
			// getCertificateDetailFailure.
			logger.error("GetCertificateDetail Exception: "+e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.getCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_GET_CERTIFICATE_ERROR.localize(e.getMessage()));
		}
		logger.info("Rest API for GetCertificateDetail - Exit");

		return response;
	}
	
	/** ---------- Reset certificates ---------- **/
	@RequestMapping(value = "/1.0/appliance/management/certificate/reset", method = RequestMethod.POST)
	@ResponseBody
	@ApiOperation(value = "Reset certificates of the appliance.",
			notes = "Acceptable values for service-type are VSC and VP." ,
			response = VscApiResponse.class,
			consumes = "application/json, application/xml",
			produces = "application/json, application/xml"
	)
	public VscApiResponse resetcertificate(
			@RequestHeader(value="username", required=true) String username,
			@RequestHeader(value="password", required=true) String password,
			@RequestHeader(value="service-type", required=true) String serviceType)		
			throws ApplianceManagementServiceException, InvalidRequestException {

		logger.info("Rest API for get resetcertificate - Entered");
		VscApiResponse response = new VscApiResponse();
			
		try {

           // Empty or null service type is rejected before the service is looked up and before
           // equalsIgnoreCase is called on the value.
           if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"Service-Type "+ MsgKey.ISREQUIRED.localize());
            }

			ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ResetCerticate);
			ResetCertificateDetailAppMgtService resetCertificateDetailAppMgtService = (ResetCertificateDetailAppMgtService) service;

			if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
				logger.error("Invalid serviceType " +serviceType);
				throw new InvalidRequestException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
						MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
			}

			resetCertificateDetailAppMgtService.setServerType(serviceType.toUpperCase());

			ApplianceManagementServiceResponse applianceManagementServiceResponse = resetCertificateDetailAppMgtService.execute();

			if (!applianceManagementServiceResponse.getStatus()) {
				// VscApiException is thrown here only to carry a failed status into the catch
				// below. There it becomes an ApplianceManagementServiceException with the reset
				// error message, so callers of this method never see a VscApiException.
				throw new VscApiException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), applianceManagementServiceResponse.getMsg());
			}
			
			response.setResponseMessage(applianceManagementServiceResponse.getMsg());
			
		} catch (InvalidRequestException e) {
			logger.error("ResetCertificateDetail API InvalidRequestException: " + e.getErrorMessage());
			// The exception is rebuilt with the same code and message. This keeps it out of the
			// generic Exception catch, which would relabel it as a reset failure.
			throw new InvalidRequestException(e.getErrorCode(), e.getErrorMessage());
		} catch (VscApiException e) {
			logger.error("ResetCertificateDetail API VscApiException: " + e.getErrorMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getErrorMessage()));
		} catch (ApplianceManagementServiceException e) {
			logger.error("ResetCertificateDetail API ApplianceManagementServiceException: " + e.getErrorMsg());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getErrorMsg()));
		} catch (Exception e) {
			logger.error("ResetCertificateDetail API Exception: " + e.getMessage());
			throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
					MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getMessage()));
		}

		logger.info("Rest API for ResetCertificateDetail - Exit");
		
		return response;
		
	}
	
	/** ---------- Import, Generate Csr, Reset certificate ---------- **/
    @RequestMapping(value = "/2.0/security/certificate", method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation(value = "Reset/Import/Generate-csr certificates of the appliance.",
            notes = "Acceptable values for service-type are VSC and VP." 
            + " <br>" + "Acceptable values for 'operation' are 'reset', 'import', 'generatecsr' " ,
            response = CertificateResponse.class,
            consumes = "application/json, application/xml",
            produces = "application/json, application/xml"
    )
    public CertificateResponse certificateOperations(
            @RequestHeader(value="username", required=true) String username,
            @RequestHeader(value="password", required=true) String password,
            @RequestBody CertificateOperations certificateOperations )      
            throws ApplianceManagementServiceException, InvalidRequestException, VscApiException {
        
        // Dispatches one POST on operation, matched ignoring case against "reset", "import" or
        // "generatecsr". The three checks are separate ifs, not else-ifs, but only one can match a
        // given string. Only "generatecsr" fills the response. Reset, import and any unrecognised
        // operation return null, so the caller gets an empty body with no error.
        String serviceType = certificateOperations.getServiceType();
        CertificateResponse certificateResponse = null;
        
        // Operation is checked before service type, so a request missing both reports the missing
        // action. Both checks must stay ahead of the equalsIgnoreCase calls below, which would
        // throw on null.
        if (StringUtil.emptyOrNull(certificateOperations.getOperation())) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"action "+ MsgKey.ISREQUIRED.localize());
        }

        if (StringUtil.emptyOrNull(serviceType)) {
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"serviceType "+ MsgKey.ISREQUIRED.localize());
        }

        if (certificateOperations.getOperation().equalsIgnoreCase("reset")) {
            resetCertificate(serviceType);
        }
        if (certificateOperations.getOperation().equalsIgnoreCase("import")) {
            importCertificate(serviceType, certificateOperations.getCertificateImport());
        }
        if (certificateOperations.getOperation().equalsIgnoreCase("generatecsr")) {
            certificateResponse = generateCSRCertificate(serviceType);
        }
        
        return certificateResponse;
    }
	
	/**
	 * Body of the "reset" operation on the v2 endpoint. It follows the v1 reset handler step for
	 * step, but logs the script message instead of returning it. Null or empty service type has
	 * already been rejected by the caller, so it is not checked again here.
	 */
	private void resetCertificate(String serviceType)
	        throws InvalidRequestException, ApplianceManagementServiceException {

        logger.info("Rest API for get resetcertificate - Entered");
            
        try {

            ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ResetCerticate);
            ResetCertificateDetailAppMgtService resetCertificateDetailAppMgtService = (ResetCertificateDetailAppMgtService) service;

            if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
                logger.error("Invalid serviceType " +serviceType);
                throw new InvalidRequestException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
                        MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
            }

            resetCertificateDetailAppMgtService.setServerType(serviceType.toUpperCase());

            ApplianceManagementServiceResponse applianceManagementServiceResponse = resetCertificateDetailAppMgtService.execute();

            if (!applianceManagementServiceResponse.getStatus()) {
                // As in the v1 handler, this internal VscApiException is converted by the catch
                // below into an ApplianceManagementServiceException with the
                // ResetCertificateDetailFailure code.
                throw new VscApiException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), applianceManagementServiceResponse.getMsg());
            }

            logger.debug(applianceManagementServiceResponse.getMsg());
            
        } catch (InvalidRequestException e) {
            logger.error("ResetCertificateDetail API InvalidRequestException: " + e.getErrorMessage());
            throw new InvalidRequestException(e.getErrorCode(), e.getErrorMessage());
        } catch (VscApiException e) {
            logger.error("ResetCertificateDetail API VscApiException: " + e.getErrorMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getErrorMessage()));
        } catch (ApplianceManagementServiceException e) {
            logger.error("ResetCertificateDetail API ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getErrorMsg()));
        } catch (Exception e) {
            logger.error("ResetCertificateDetail API Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.ResetCertificateDetailFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_RESET_CERTIFICATE_ERROR.localize(e.getMessage()));
        }

        logger.info("Rest API for ResetCertificateDetail - Exit");        
    }

    /**
     * Body of the "import" operation. Every failure leaves as either InvalidRequestException or
     * VscApiException. The generic catch below maps all other exceptions to VscApiException with
     * the ImportCertificate code.
     */
    private void importCertificate(String serviceType, CertificateImport certificateImport)
            throws InvalidRequestException, VscApiException {

        logger.info("Rest API for importCertificate - Entered");
        ImportCertificateAppMgtService importCertificateAppMgtService = null;

        try {

            // Nothing is imported when the request carries no certificate data
            if (certificateImport != null) {
                String[] certificates = certificateImport.getCertificateChain();

                // A present but empty chain is rejected before the service type is looked up. A
                // request with an empty chain and a bad service type therefore reports the missing
                // certificate.
                if (CollectionUtils.isEmpty(certificates) || certificates.length == 0) {
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidCertificate.errorCode(), "CERTIFICATE "+ MsgKey.ISREQUIRED.localize());
                }

                // This repeats the caller's check so the method stays correct if it is called from
                // somewhere that has not validated the service type.
                if (StringUtil.emptyOrNull(serviceType)) {
                    throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),"Service-Type "+ MsgKey.ISREQUIRED.localize());
                }

                if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
                    logger.error("Invalid serviceType " +serviceType);
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidServiceType.errorCode(), 
                            MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
                }

                ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ImportCertificate);
                importCertificateAppMgtService = (ImportCertificateAppMgtService) service;
                // The chain is handed over as the received array. Its order and contents are not
                // checked here.
                importCertificateAppMgtService.setCertificate(certificates);
                importCertificateAppMgtService.setServiceType(serviceType);

                ApplianceManagementServiceResponse applianceManagementServiceResponse = importCertificateAppMgtService.execute();

                if (!applianceManagementServiceResponse.getStatus()) {
                    throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), applianceManagementServiceResponse.getMsg());
                }

                logger.debug(applianceManagementServiceResponse.getMsg());
            }

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in importCertificate: " 
                    + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            // The code is kept. Both the log and the rethrown message put the localized
            // INVALID_REQUEST text in front.
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());
        } catch (Exception e) {
            // VscApiException is tested before the other types. This handles both the failed
            // status thrown above and anything the service itself throws as that type. Each branch
            // rethrows, so only one runs.
            if (e instanceof VscApiException) {
                VscApiException api = (VscApiException) e;
                logger.error("VscApiException in importCertificate: " + api.getErrorMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), 
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(api.getErrorMessage()));
            }
            // Remoting failures while calling the service are passed on with their localized
            // message inside the import error text.
            if (e instanceof RemoteAccessException) {
                RemoteAccessException remote = (RemoteAccessException) e;
                logger.error("RemoteAccessException in importCertificate: " + remote.getMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), 
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(remote.getLocalizedMessage()));
            }
            if (e instanceof NullPointerException) {
                logger.error("NullPointerException in importCertificate: " + e.getLocalizedMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), 
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(e.getLocalizedMessage()));
            }
            logger.error("General Exception in importCertificate: " + e.getMessage());
            throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), 
                    MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(e.getMessage()));
        }

        logger.info("Rest API for importCertificateVSC - Exiting");
    }
	
	/**
	 * Body of the "generatecsr" operation. It is the only operation whose result is returned. The
	 * caller has already rejected a null service type, so equalsIgnoreCase below does not need a
	 * null guard.
	 */
	private CertificateResponse generateCSRCertificate(String serviceType)
	        throws ApplianceManagementServiceException, InvalidRequestException{
	    
	    CertificateResponse certificateResponse = new CertificateResponse();
	    
        logger.info("Rest API to generate CSR - Entered");
        try {

            // The cast happens before validation. If the factory returned the wrong type, the
            // ClassCastException would be reported as a CreateCSRFailure, not as an invalid
            // request.
            CreateCSRAppMgtService service = (CreateCSRAppMgtService) ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.CreateCSR);

            if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase())) {
                logger.error("Invalid serviceType " +serviceType);
                throw new InvalidRequestException(ApplianceManagementErrorCodes.CreateCSR.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
            }

            service.setServerType(serviceType.toUpperCase());

            GenearateCSRResponse responseService = (GenearateCSRResponse) service.execute();

            if (!responseService.getStatus()) {
                logger.error("Exception during Execution of Script "+responseService.getMsg());
                // This is caught by the first handler below and rewrapped under the
                // CreateCSRFailure code. The CreateCSR code is not what the caller sees.
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSR.errorCode(), responseService.getMsg());
            }

            // The generated CSR is copied only after a successful status. On any failure, the
            // method throws and no partial response is returned.
            certificateResponse.setGeneratedCSR(responseService.getGeneratedCSR());
            // The success message is built from the upper-cased service type, the same value
            // passed to setServerType.
            logger.debug(MsgKey.APP_MANAGEMENT_CREATE_CSR_SUCCESS.localize(serviceType.toUpperCase()));

        } catch (ApplianceManagementServiceException e) {
            logger.error("GetCertificateDetail ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_CREATE_CSR_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in create CSR: "+ ((MsgKey) MsgKey.INVALID_REQUEST).localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), ((MsgKey) MsgKey.INVALID_REQUEST).localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("create CSR Exception: "+e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(), 
                    MsgKey.APP_MANAGEMENT_CREATE_CSR_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API to generate CSR - Exit");
        
        return certificateResponse;
	    
	}

}
