package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.GetLogLevelAppMgtService;
import com.soltevo.appliance.management.service.PINGHostAppMgtService;
import com.soltevo.appliance.management.service.SetLogLevelAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.NetworkSetting;
import com.soltevo.appliance.management.service.model.NetworkSettingGetResponse;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.RequiredParamsCodes;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GetLogLevelResponse;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.LogConfig;
import com.soltevo.nvpf.restapi.modelv2.appliancemgmt.LogLevelDetails;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@Api(tags = "Appliance Management", description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

    @Autowired
    protected ApiUtil apiUtil;

    private static Logger logger = Logger.getLogger(ApplianceManagementController.class.getName());

    private static final Pattern HOST_NAME_PATTERN = Pattern.compile("[A-Za-z0-9:][A-Za-z0-9._:%-]*");

    /**
     * Uses matches(), so the whole string must fit the pattern, not just a prefix. Callers must
     * rule out null first, because the matcher cannot take a null string.
     */
    private static boolean isValidHostName(String hostName) {
        return HOST_NAME_PATTERN.matcher(hostName).matches();
    }

    /**
     * This function is used to get the network setting details.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @return NetworkSetting
     * @throws ApplianceManagementServiceException
     */
    @RequestMapping(value = "/2.0/system/network/interfaces", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation(value = "Get network settings details.", notes = "Supported values for IpFamily is 'IPv4' only.", response = NetworkSetting.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public NetworkSetting getNetworkSettingsV2(@RequestHeader(value = "username", required = true) String username,
                                               @RequestHeader(value = "password", required = true) String password)
            throws ApplianceManagementServiceException {

        logger.info("Rest API for getNetworkSettings - Entered");
        NetworkSettingGetResponse response = null;
        try {
            ApplianceManagementService service =
                    ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsGet);

            // The cast through Object lets the service's declared response type be treated as the
            // network-specific response. If the factory returns a different response type, this
            // throws ClassCastException, and the generic Exception branch below reports it as the
            // generic failure.
            response = (NetworkSettingGetResponse) (Object) service.execute();
            if (!response.getStatus()) {
                // This exception is thrown inside the try, so the catch just below catches it and
                // replaces its message with the localized generic text.
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(), response.getMsg());
            }

        } catch (ApplianceManagementServiceException e) {
            logger.error("getNetworkSettings ApplianceManagementServiceException: " + e.getErrorMsg());

            String errorMsg = "";
            // Only the three known error codes get a localized message. Any other code is rethrown
            // with an empty message but keeps its original code.
            if (ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode() == e.getErrorCode()) {
                errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_GENERIC_ERROR.localize();
            } else if (ApplianceManagementErrorCodes.NetworkSettingGetDomainFailed.errorCode() == e.getErrorCode()) {
                errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_FETCH_DOMAINSERVER_ERROR.localize();
            } else if (ApplianceManagementErrorCodes.NetworkSettingGetIPFailed.errorCode() == e.getErrorCode()) {
                errorMsg = MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_FETCH_IP_ERROR.localize();
            }
            // The original service message is only logged. Callers see the localized text for the
            // error code instead.
            throw new ApplianceManagementServiceException(e.getErrorCode(), errorMsg);
        } catch (Exception e) {
            logger.error("getNetworkSettings Exception: " + e.getMessage());

            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_GENERIC_ERROR.localize());
        }
        logger.info("Rest API for getNetworkSettings - Exiting");
        // This is reached only when getStatus() was true, because every failure path above throws,
        // so response is set here.
        return response.getNetworkSetting();
    }

    /**
     * This function is used to set the log level.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @param logLevel - logging level. Mandatory parameter
     * @param serviceType - service type - Mandatory parameter
     * @return VscApiResponse
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = "/1.0/appliance/management/logging", method = RequestMethod.PUT)
    @ResponseBody
    @RequiredParamsCodes("username:CredentialPersistenceException, password:CredentialPersistenceException, service-type:InvalidServiceType,log-level:LogLevelFailure")
    @ApiOperation(value = "Update the log level of the appliance.", notes = "Acceptable values for 'log-level' are INFO, DEBUG, ERROR and TRACE <br>" + "Acceptable values for service-type are VSC, VP, SRA and ALL ", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public VscApiResponse setLogLevel(@RequestHeader(value = "username", required = true) String username,
                                      @RequestHeader(value = "password", required = true) String password,
                                      @RequestHeader(value = "log-level", required = true) String logLevel,
                                      @RequestHeader(value = "service-type", required = true) String serviceType) throws ApplianceManagementServiceException, InvalidRequestException {
        ApplianceManagementServiceResponse response;

        logger.info("Rest API for setLoglevel - Entered");
        try {
            // Validation runs before the service is created, so an invalid level or type never
            // reaches the script. Validation failures are caught below as InvalidRequestException,
            // and the invalid-request text is prefixed to their message.
            apiUtil.validateRequestParameter(logLevel);
            apiUtil.validateServiceType(serviceType);
            ApplianceManagementService service = ApplianceManagementServiceFactory
                    .getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetLogLevel);
            SetLogLevelAppMgtService logService = (SetLogLevelAppMgtService) service;
            // Both values are upper-cased before they go to the service, so "debug" and "DEBUG"
            // behave the same.
            logService.setLogLevel(logLevel.toUpperCase());
            logService.setServiceType(serviceType.toUpperCase());
            response = logService.execute();
            if (!response.getStatus()) {
                logger.error("Exception during Execution of Script " + response.getMsg());
                // Thrown inside the try, so the catch below rewraps it with the localized
                // set-log-level message built around the script's message.
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), response.getMsg());
            }
        } catch (ApplianceManagementServiceException e) {
            logger.error("SetLogLevel ApplianceManagementServiceException: " + e.getErrorMsg());
            // Every service failure, whatever its original code, is reported with the SetLogLevel
            // code.
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in setLoggingLevel: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("SetLogLevel Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API for SetLogLevel - Exiting");
        VscApiResponse res = new VscApiResponse();
        // Only the service's message is returned. A successful call is shown by the absence of an
        // exception.
        res.setResponseMessage(response.getMsg());
        return res;
    }
    
    /**
     * This function is used to set the log level.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @param logConfig - logging level and service type. Mandatory parameter
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = "/2.0/logs/configuration", method = RequestMethod.PUT)
    @ApiOperation(value = "Update the log level of the appliance.", notes = "Acceptable values for 'log-level' are INFO, DEBUG, ERROR and TRACE <br>" + "Acceptable values for service-type are VSC, VP, SRA and ALL ", consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @ResponseStatus(HttpStatus.OK)
    public void setLogLevelV2(@RequestHeader(value = "username", required = true) String username,
                              @RequestHeader(value = "password", required = true) String password,
                              @RequestBody LogConfig logConfig) throws ApplianceManagementServiceException, InvalidRequestException {
        // The level and type come from the body, not from headers as in the 1.0 endpoint. The same
        // validation and upper-casing rules apply after this point.
        String logLevel = logConfig.getLogLevel();
        String serviceType = logConfig.getServiceType();
        ApplianceManagementServiceResponse response;

        logger.info("Rest API for setLoglevel - Entered");
        try {
            apiUtil.validateRequestParameter(logLevel);
            apiUtil.validateServiceType(serviceType);
            ApplianceManagementService service = ApplianceManagementServiceFactory
                    .getApplianceManagementServiceInstance(ApplianceManagementService.Type.SetLogLevel);
            SetLogLevelAppMgtService logService = (SetLogLevelAppMgtService) service;
            logService.setLogLevel(logLevel.toUpperCase());
            logService.setServiceType(serviceType.toUpperCase());
            response = logService.execute();
            if (!response.getStatus()) {
                logger.error("Exception during Execution of Script " + response.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), response.getMsg());
            }
        } catch (ApplianceManagementServiceException e) {
            logger.error("SetLogLevel ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in setLoggingLevel: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("SetLogLevel Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.SetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_SET_LOG_LEVEL_ERROR.localize(e.getMessage()));
         }
         logger.info("Rest API for SetLogLevel - Exiting");
         // Nothing is returned. The 200 status comes from @ResponseStatus, and the service message
         // appears only in the debug log.
         logger.debug(response.getMsg());
    }

    /**
     * This function is used to get the log level.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @param serviceType - service type - Mandatory parameter
     * @return GetLogLevelResponse
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = "/1.0/appliance/management/logging", method = RequestMethod.GET)
    @ResponseBody
    @RequiredParamsCodes("username:CredentialPersistenceException, password:CredentialPersistenceException, service-type:InvalidServiceType")
    @ApiOperation(value = "Get log level of the appliance.", notes = "Acceptable values for service-type are VSC,VP and SRA ", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public GetLogLevelResponse getLoggingLevel(@RequestHeader(value = "username", required = true) String username,
                                               @RequestHeader(value = "password", required = true) String password,
                                               @RequestHeader(value = "service-type", required = true) String serviceType) throws ApplianceManagementServiceException, InvalidRequestException {

        // Getting the level accepts only VP, VSC and SRA. Unlike setting, ALL is not accepted. The
        // set is rebuilt on every call.
        Set<String> serviceTypeSet = Stream.of("VP", "VSC", "SRA")
        		.collect(Collectors.toCollection(HashSet::new));
		logger.info("Rest API for get Log Level - Entered");
        GetLogLevelResponse response = new GetLogLevelResponse();
        try {
            // The empty check must come before toUpperCase below, which would otherwise throw on
            // null.
            if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        "Service-Type " + MsgKey.ISREQUIRED.localize());
            }

            ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetLogLevel);
            GetLogLevelAppMgtService getLogLevelService = (GetLogLevelAppMgtService) service;
            // The comparison is against the upper-cased value, so the service type is matched
            // without regard to case. The check happens after the service instance is created but
            // before anything is set on it or run.
            if(!serviceTypeSet.contains(serviceType.toUpperCase())) {
            	logger.error("Invalid server "+serviceType);
            	// This exception uses the LogLevelServerFailure code, and the catch keeps that
            	// code while prefixing the invalid-request text.
            	throw new InvalidRequestException(ApplianceManagementErrorCodes.LogLevelServerFailure.errorCode(),MsgKey.APP_MANAGEMENT_INVALID_GET_SERVER.localize());
            }
            getLogLevelService.setServerType(serviceType.toUpperCase());
            
            com.soltevo.appliance.management.service.model.GetLogLevelResponse responseService = getLogLevelService.execute();
            if (!responseService.getStatus()) {
                logger.error("Exception during Execution of Script " + responseService.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), responseService.getMsg());
            }
            response.setResponseMessage(responseService.getMsg());
            // The level and message are copied only after a successful status. Failures throw
            // before this point.
            response.setLogLevel(responseService.getLogLevel());

        } catch (ApplianceManagementServiceException e) {
            logger.error("GetLogeLevelService ApplianceManagementServiceException: " + e.getErrorMsg());
            // Service failures are reported with the GetLogLevel code, and their message is
            // wrapped in the localized get-log-level text.
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {

            logger.error("Exception in getLoggingLevel: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("GetLogeLevelService Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API for GetLogeLevelService - Exit");
        return response;
    }
    
    /**
     * This function is used to get the log level.
     *
     * @param username
     *            - username to connect to a server. Mandatory parameter
     * @param password
     *            - password for given username. Mandatory parameter
     * @param serviceType
     *            - service type - Mandatory parameter
     * @return LogLevelDetails
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = "/2.0/logs/configuration", method = RequestMethod.GET)
    @ResponseBody
    @ApiOperation(value = "Get log level of the appliance.", notes = "Acceptable values for service-type are VSC,VP and SRA ", response = LogLevelDetails.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public LogLevelDetails getLoggingLevelV2(@RequestHeader(value = "username", required = true) String username,
            							 @RequestHeader(value = "password", required = true) String password,
            							 @RequestParam(name = "service-type", required = true) String serviceType)
            															  throws ApplianceManagementServiceException, InvalidRequestException {

        // Same accepted set as the 1.0 getter: VP, VSC and SRA, but not ALL.
        Set<String> serviceTypeSet = Stream.of("VP", "VSC", "SRA")
        		.collect(Collectors.toCollection(HashSet::new));
        // This stays null until execute() returns. It is read after the try only when no exception
        // was thrown, because every catch rethrows.
        com.soltevo.appliance.management.service.model.GetLogLevelResponse responseService = null;
        LogLevelDetails loglevel = new LogLevelDetails();
		logger.info("Rest API for get Log Level - Entered");
        try {
            if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        "Service-Type " + MsgKey.ISREQUIRED.localize());
            }

            ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.GetLogLevel);
            GetLogLevelAppMgtService getLogLevelService = (GetLogLevelAppMgtService) service;
            if(!serviceTypeSet.contains(serviceType.toUpperCase())) {
            	logger.error("Invalid server "+serviceType);
            	throw new InvalidRequestException(ApplianceManagementErrorCodes.LogLevelServerFailure.errorCode(),MsgKey.APP_MANAGEMENT_INVALID_GET_SERVER.localize());
            }
            getLogLevelService.setServerType(serviceType.toUpperCase());
            
             responseService = getLogLevelService.execute();
            if (!responseService.getStatus()) {
                logger.error("Exception during Execution of Script " + responseService.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), responseService.getMsg());
            }
           // In this version the service message is only logged. The caller receives just the
           // level.
           logger.debug(responseService.getMsg());
           
        } catch (ApplianceManagementServiceException e) {
            logger.error("GetLogeLevelService ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in getLoggingLevel: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("GetLogeLevelService Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.GetLogLevel.errorCode(), MsgKey.APP_MANAGEMENT_GET_LOG_LEVEL_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API for GetLogeLevelService - Exit");
        // Reached only on success, so responseService is non-null here.
        loglevel.setLogLevel(responseService.getLogLevel());
        return loglevel;
    }
	
    /**
     * This function is used to get ping host status.
     *
     * @param username - username to connect to a server. Mandatory parameter
     * @param password - password for given username. Mandatory parameter
     * @param hostName - host name whose status is to be  checked.  Mandatory parameter
     * @return VscApiResponse
     * @throws ApplianceManagementServiceException
     * @throws InvalidRequestException
     */
    @RequestMapping(value = {"/1.0/appliance/management/network-settings/ping-host", "/2.0/appliance/management/network-settings/ping-host"}, method = RequestMethod.GET)
    @ResponseBody
    @RequiredParamsCodes("username:CredentialPersistenceException, password:CredentialPersistenceException, hostname:InvalidHostName")
    @ApiOperation(value = "Get host status", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public VscApiResponse pingHost(@RequestHeader(value = "username", required = true) String username,
                                          @RequestHeader(value = "password", required = true) String password,
                                          @RequestHeader(value = "hostname", required = true) String hostName
    ) throws ApplianceManagementServiceException, InvalidRequestException {
        VscApiResponse res = new VscApiResponse();
        try {
            logger.info("Rest API for PingHost - Entered");
            // Null and empty host names are rejected before the pattern check and before any
            // service is created.
            if (StringUtil.emptyOrNull(hostName)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        "hostname " + MsgKey.ISREQUIRED.localize());
            }
            // Runs only after the empty check, so the matcher never sees null. A rejected name
            // yields only "hostname" in the message, and the catch below prefixes the
            // invalid-request text.
            if (!isValidHostName(hostName)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                        "hostname");
            }

            ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.PingHost);
            PINGHostAppMgtService pingGetStatusAppMgtService = (PINGHostAppMgtService) service;
            // The host name goes to the service exactly as received, with no case change or
            // trimming. Only names that passed both checks above reach this point.
            pingGetStatusAppMgtService.setHostName(hostName);


            ApplianceManagementServiceResponse response = pingGetStatusAppMgtService.execute();
            if (!response.getStatus()) {
                logger.error("Exception during Execution of Script " + response.getMsg());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.PingHost.errorCode(), response.getMsg());
            }
            // The ping result text is passed back unchanged as the response message.
            res.setResponseMessage(response.getMsg());

        } catch (InvalidRequestException e) {
            logger.error("Exception in pingHost API: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (ApplianceManagementServiceException e) {

            logger.error("pingHost API ApplianceManagementServiceException: " + e.getErrorMsg());
            // Failures are reported with the PingHostFailure code, not the PingHost code used for
            // the script failure above.
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.PingHostFailure.errorCode(), MsgKey.APP_MANAGEMENT_PING_ERROR.localize(e.getErrorMsg()));
        } catch (Exception e) {
            logger.error("pingHost API Exception: " + e.getMessage());
            // Any unexpected exception, including a ClassCastException from the factory, is also
            // reported as a ping failure.
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.PingHostFailure.errorCode(), MsgKey.APP_MANAGEMENT_PING_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API for pingHostGetStatus - Exiting");
        return res;
    }

}
