package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.CreateCSRAppMgtService;
import com.soltevo.appliance.management.service.ImportCertificateAppMgtService;
import com.soltevo.appliance.management.service.NetworkSettingPutAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.CertificateRequest;
import com.soltevo.appliance.management.service.model.GenearateCSRResponse;
import com.soltevo.appliance.management.service.model.NetworkSettingGetResponse;
import com.soltevo.appliance.management.service.model.NetworkSettingRequest;
import com.soltevo.appliance.management.service.util.IPFamilyEnum;
import com.soltevo.appliance.management.service.util.ModeEnum;
import com.soltevo.appliance.management.service.util.ServiceType;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.VscApiResponse;
import com.soltevo.nvpf.restapi.model.appliancemanagement.GenerateCSRResponse;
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
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "Appliance Management", description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController {

    @Autowired
    protected ServiceMediator mediator;

    private static Logger logger = Logger.getLogger(ApplianceManagementController.class.getName());

    @RequestMapping(value = "/1.0/appliance/management/certificate/generate-csr", method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation(value = "Generate CSR request.", notes = "Acceptable values for service-type are VSC and VP.", response = GenerateCSRResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public GenerateCSRResponse generateCsrRequest(
            @RequestHeader(value = "username", required = true) String username,
            @RequestHeader(value = "password", required = true) String password,
            @RequestHeader(value = "service-type", required = true) String serviceType)
            throws ApplianceManagementServiceException, InvalidRequestException {
        logger.info("Rest API to generate CSR - Entered");
        GenerateCSRResponse response = new GenerateCSRResponse();
        CreateCSRAppMgtService service;
        GenearateCSRResponse responseService;
        try {

            // This check must come before any toUpperCase or equalsIgnoreCase call on serviceType.
            // Without it, a null header value would throw a NullPointerException instead of
            // returning the "is required" error.
            if (StringUtil.emptyOrNull(serviceType)) {
                throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(),
                 "Service-Type" + " " + MsgKey.ISREQUIRED.localize());
            }
             service = (CreateCSRAppMgtService)ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.CreateCSR);
             // "ALL" is turned away even when ServiceType lists it, so a CSR is always generated
             // for exactly one service. The name is upper-cased before the lookup, so "vsc" and
             // "VSC" are both accepted.
             if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase()) ) {
                logger.error("Invalid serviceType " + serviceType);
                  throw new InvalidRequestException(ApplianceManagementErrorCodes.CreateCSR.errorCode(),
                                         MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
                }
            // The service receives the upper-cased name, which is the same form that was validated
            // above.
            service.setServerType(serviceType.toUpperCase());
             responseService = service.execute();
            if (!responseService.getStatus()) {
                logger.error("Exception during Execution of Script " + responseService.getMsg());
                     throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSR.errorCode(), responseService.getMsg());
            }
           
            response.setGeneratedCSR(responseService.getGeneratedCSR());
            response.setResponseMessage( MsgKey.APP_MANAGEMENT_CREATE_CSR_SUCCESS.localize(serviceType.toUpperCase()));
            
        } catch (ApplianceManagementServiceException e) {
            logger.error("GetCertificateDetail ApplianceManagementServiceException: " + e.getErrorMsg());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(),
                    MsgKey.APP_MANAGEMENT_CREATE_CSR_ERROR.localize(e.getErrorMsg()));
        } catch (InvalidRequestException e) {
            logger.error("Exception in create CSR: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getMessage());
        } catch (Exception e) {
            logger.error("create CSR Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.CreateCSRFailure.errorCode(),
                    MsgKey.APP_MANAGEMENT_CREATE_CSR_ERROR.localize(e.getMessage()));
        }
        logger.info("Rest API to generate CSR - Exit");
        return response;
    }

    @RequestMapping(value = "/1.0/appliance/management/certificate", method = RequestMethod.PUT)
    @ResponseBody
    @ApiOperation(value = "Import certificate for the appliance.", notes = "Acceptable values for service-type are VSC and VP.", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public VscApiResponse importCertificate(
            @RequestHeader(value = "username", required = true) String username,
            @RequestHeader(value = "password", required = true) String password,
            @RequestHeader(value = "service-type", required = true) String serviceType,
            @RequestBody CertificateRequest certificateImportRequest) throws ApiException, VscApiException {

        logger.info("Rest API for importCertificate - Entered");
        ApplianceManagementService service;
        ApplianceManagementServiceResponse applianceManagementServiceResponse;
        ImportCertificateAppMgtService importCertificateAppMgtService = null;
        VscApiResponse response = new VscApiResponse();
        try {                   
                // If the body is null, nothing is validated or imported. The method then returns a
                // response with no message set.
                if (certificateImportRequest != null) {
                    String[] certificates = certificateImportRequest.getCertificateChain();

                    // The certificate chain is checked before the service-type header. A request
                    // missing both therefore reports only the missing certificate.
                    if (CollectionUtils.isEmpty(certificates) || certificates.length == 0) {
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidCertificate.errorCode(), "CERTIFICATE" + " " + MsgKey.ISREQUIRED.localize());
                    }
                    if (StringUtil.emptyOrNull(serviceType)) {
                        throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), "Service-Type" + " " + MsgKey.ISREQUIRED.localize());
                    }
                    
                    if (serviceType.equalsIgnoreCase("ALL") || !ServiceType.getEnums().contains(serviceType.toUpperCase()) ) {
                    logger.error("Invalid serviceType " + serviceType);
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidServiceType.errorCode(),
                                                     MsgKey.APP_MANAGEMENT_INVALID_SERVER.localize());
                    }

                    service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.ImportCertificate);
                    importCertificateAppMgtService = (ImportCertificateAppMgtService) service;
                    importCertificateAppMgtService.setCertificate(certificates);
                    // Here serviceType is passed with the caller's original casing, not
                    // upper-cased. The generate-CSR path upper-cases it instead.
                    importCertificateAppMgtService.setServiceType(serviceType);

                    applianceManagementServiceResponse = importCertificateAppMgtService.execute();
                    if (!applianceManagementServiceResponse.getStatus()) {
                        throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(), applianceManagementServiceResponse.getMsg());
                    }
                    response.setResponseMessage(applianceManagementServiceResponse.getMsg());
                }               
             

        } catch (InvalidRequestException e) {
            logger.error("InvalidRequestException in importCertificate: " + MsgKey.INVALID_REQUEST.localize() + e.getErrorCode());
            throw new InvalidRequestException(e.getErrorCode(), MsgKey.INVALID_REQUEST.localize() + e.getErrorMessage());

        } catch (Exception e) {
            // The VscApiException thrown for a false import status lands in this generic handler,
            // not a dedicated catch. It is re-wrapped with the import-error message template
            // around its text.
            if (e instanceof VscApiException) {
                 VscApiException api = (VscApiException)e;
                logger.error("VscApiException in importCertificate: " + api.getErrorMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(api.getErrorMessage()));
            } else if(e instanceof RemoteAccessException){
                RemoteAccessException remote  = (RemoteAccessException)e;
                logger.error("RemoteAccessException in importCertificate: " + remote.getMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(remote.getLocalizedMessage()));
            } else  if(e instanceof NullPointerException){
                logger.error("NullPointerException in importCertificate: " + e.getLocalizedMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(e.getLocalizedMessage()));
            
            } else {
                logger.error("General Exception in importCertificate: " + e.getMessage());
                throw new VscApiException(ApplianceManagementErrorCodes.ImportCertificate.errorCode(),
                        MsgKey.APP_MANAGEMENT_IMPORT_CERTIFICATE_ERROR.localize(e.getMessage()));
            }
        }
        logger.info("Rest API for importCertificateVSC - Exiting");
        return response;
    }



    @RequestMapping(value = "/1.0/appliance/management/network-settings", method = RequestMethod.PUT)
    @ResponseBody
    @ApiOperation(value = "Update network setting details of the appliance", notes = "Supported value for ipFamily is IPV4 only."
            + "<br>" + "Acceptable values for mode are 'STATIC' and 'DHCP'."
            + "<br>" + "Multiple DNS servers can be confiured using XML request by specifying 'dnsServers' tag multiple times as shown below."
            + "<br>" + "&lt;dnsServers&gt;DNS_Server1&lt;/dnsServers&gt;"
            + "<br>" + "&lt;dnsServers&gt;DNS_Server2&lt;/dnsServers&gt;"
            + "<br>" + "&lt;dnsServers&gt;DNS_Server3&lt;/dnsServers&gt;", response = VscApiResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    public VscApiResponse putNetworkSetting(
            @RequestHeader(value = "username", required = true) String username,
            @RequestHeader(value = "password", required = true) String password,
            @RequestBody NetworkSettingRequest networkSettingRequest)
            throws ApplianceManagementServiceException, InvalidRequestException {
        logger.info("Rest API for putNetworkSetting - Entered");
        ApplianceManagementService service;
        VscApiResponse res = new VscApiResponse();

        try {
                // A null request, or an empty ipFamily or mode, goes straight to the "is required"
                // error at the final else. None of the checks below run in that case.
                if (networkSettingRequest != null && !(StringUtil.emptyOrNull(networkSettingRequest.getIpFamily())) && !(StringUtil.emptyOrNull(networkSettingRequest.getMode()))) {
                    // Mode is validated before ipFamily. A request with both invalid reports only
                    // the mode error. Both values are upper-cased before the lookup, so case does
                    // not matter.
                    if (!ModeEnum.getEnums().contains(networkSettingRequest.getMode().toUpperCase()) ) {
                        logger.error("Invalid Mode " + networkSettingRequest.getMode());
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidMode.errorCode(),
                                MsgKey.APP_MANAGEMENT_INVALID_MODE.localize());
                    }

                    if (!IPFamilyEnum.getEnums().contains(networkSettingRequest.getIpFamily().toUpperCase())) {
                        logger.error("Invalid getIpFamily " + networkSettingRequest.getIpFamily());
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidIPFAMILY.errorCode(),
                                MsgKey.APP_MANAGEMENT_INVALID_IPTYPE.localize());
                    }

                    // The STATIC branch only validates. When every check passes, control falls
                    // through to the asynchronous task below, which is the only path that
                    // schedules a change.
                    if (networkSettingRequest.getMode().toUpperCase().equalsIgnoreCase(ModeEnum.STATIC.toString())) {

                        // Gateway, IP and netmask must all be present before their format is
                        // checked. A missing one gives the generic "is required" error, not a
                        // field-specific one.
                        if (StringUtil.emptyOrNull(networkSettingRequest.getGateway()) || StringUtil.emptyOrNull(networkSettingRequest.getIp()) || StringUtil.emptyOrNull(networkSettingRequest.getNetmask())) {
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingRequestFailure.errorCode(), "networkSettingRequest" + " " + MsgKey.ISREQUIRED.localize());
                        }

                        // The DNS server list itself must be non-empty. Individual empty entries
                        // inside it are skipped by the loop below, so at least one array element
                        // is required but not every element must hold an address.
                        if (IsNullOrEmpty(networkSettingRequest.getDnsServers())) {
                            logger.error("Invalid DnsServers ");
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidDNSServer.errorCode(),
                                    MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize());
                        }

                        // The checks run in the order gateway, IP, netmask. The first malformed
                        // field decides which error code the caller gets.
                        if (!isIPV4(networkSettingRequest.getGateway())) {
                            logger.error("Invalid Gateway " + networkSettingRequest.getGateway());
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidGateway.errorCode(),
                                    MsgKey.APP_MANAGEMENT_INVALID_GATEWAY.localize());
                        }

                        if (!isIPV4(networkSettingRequest.getIp())) {
                            logger.error("Invalid IP " + networkSettingRequest.getIp());
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidIP.errorCode(),
                                    MsgKey.APP_MANAGEMENT_INVALID_IP.localize());
                        }

                        if (!isIPV4(networkSettingRequest.getNetmask())) {
                            logger.error("Invalid Netmask " + networkSettingRequest.getNetmask());
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidNetMask.errorCode(),
                                    MsgKey.APP_MANAGEMENT_INVALID_NETMASK.localize());
                        }

                        String[] dnsServerList = networkSettingRequest.getDnsServers();

                        for (String dnsServer : dnsServerList) {
                            // Only non-empty entries are format-checked. An entry such as ""
                            // passes and is handed to the put service unchanged.
                            if (!StringUtil.emptyOrNull(dnsServer) && !isIPV4(dnsServer)  ) {
                                logger.error("Invalid dnsServer " + dnsServer);
                                throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidDNSServer.errorCode(),
                                        MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize());
                            }
                        }
                    } else if (networkSettingRequest.getMode().toUpperCase().equalsIgnoreCase(ModeEnum.DHCP.toString())) {
                        // The current settings are read only so that a failing GET is reported
                        // with its own error code and the current mode can be logged. The branch
                        // then ends in a rejection whichever mode is returned.
                        service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsGet);
                        NetworkSettingGetResponse response2 = (NetworkSettingGetResponse) (Object)service.execute();

                        if (!response2.getStatus()) {
                            // If the GET fails, the request is rejected with the GET service's
                            // message. The DHCP-specific error is not used in that case.
                            logger.error("Invalid MODE Found from Exiting GET Network Service " + response2.getMsg());
                            throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(), response2.getMsg());
                        }

                        if (response2.getNetworkSetting().getMode().toString().equalsIgnoreCase(ModeEnum.DHCP.toString())) {
                        }
                        // a request for DHCP mode is always rejected
                        logger.error("Invalid MODE Found from Exiting GET Network Service Response  " + response2.getNetworkSetting().getMode().toString());
                        logger.error(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingPutFailure.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());

                    }
                    // the task expires after 20 minutes
                    Calendar cal = Calendar.getInstance();
                    // The expiry is measured from when the request is accepted, not from when the
                    // task runs. A request accepted at 10:00 expires at 10:20.
                    cal.add(Calendar.MINUTE, 20);
                    TaskStatus taskStatus = new TaskStatus();
                    // A fresh id is taken for every accepted request. The same id is used to
                    // register the task with the mediator below.
                    Long taskStatusId = TaskStatus.getNextId();
                    taskStatus.setId(taskStatusId);
                    taskStatus.setTaskExpirationTime(cal.getTime());
                    taskStatus.setOperationName(ServiceId.NetworkSettingPut);
                    // The callable captures networkSettingRequest and runs it after this method
                    // has returned. The values it applies are the ones validated above.
                    ServiceWrapper<Void> wrapper = new ServiceWrapper<Void> (ServiceWrapper.ServiceType.ASYNCHRONOUS , ServiceId.NetworkSettingPut, new WsCallable<Void>(ServiceId.NetworkSettingPut, taskStatus) {
                        @Override
                        public Void doWsCall () {
                            try {
                                    TaskStatus status = taskStatus;
                                    // STARTED is set only once the asynchronous work actually
                                    // begins, not when the task is queued.
                                    status.setStatus(OperationStatus.STARTED);
                                    ApplianceManagementService service = ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsPut);
                                    NetworkSettingPutAppMgtService networkSettingPutAppMgtService = (NetworkSettingPutAppMgtService) service;
                                    networkSettingPutAppMgtService.setIp(networkSettingRequest.getIp());
                                    networkSettingPutAppMgtService.setGateway(networkSettingRequest.getGateway());
                                    networkSettingPutAppMgtService.setIpType(networkSettingRequest.getIpFamily());
                                    networkSettingPutAppMgtService.setMode(networkSettingRequest.getMode());
                                    networkSettingPutAppMgtService.setDnsServers(networkSettingRequest.getDnsServers());
                                    networkSettingPutAppMgtService.setNetmask(networkSettingRequest.getNetmask());

                                    ApplianceManagementServiceResponse response = networkSettingPutAppMgtService.execute();    

                                    if (!response.getStatus()) {
                                        // FAILED and the message are set before throwing. The
                                        // catch below sets them again and also records the stack
                                        // trace.
                                        taskStatus.setStatus(OperationStatus.FAILED);
                                        taskStatus.setErrorMessage(response.getMsg());
                                        throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutGenericError.errorCode(), response.getMsg());
                                    }
                                    status.setStatus(OperationStatus.COMPLETE);
                            } catch (ApplianceManagementServiceException ex) {
                                logger.error("ApplianceManagementServiceException in putNetworkSetting: " + ex.getErrorCode());
                                this.taskStatus.setStatus(OperationStatus.FAILED);
                                this.taskStatus.setErrorMessage(ex.getErrorMsg());
                                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            return null;
                        }
                    });
                    // The request is handed to the mediator first and registered with addTask
                    // afterwards, using the same TaskStatus instance the callable updates.
                    mediator.handleRequest(wrapper);
                    mediator.addTask(taskStatus.getId(), taskStatus);
                    // The caller gets an in-progress message straight away. The outcome of the
                    // change is visible only through the task status, not through this response.
                    res.setResponseMessage(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_INPROGRESS.localize());

                } else {
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingRequestFailure.errorCode(), "networkSettingRequest" + " " + MsgKey.ISREQUIRED.localize());
                }

            logger.info("Rest API for putNetworkSetting - Exiting");

        } catch (Exception e) {
            // An ApplianceManagementServiceException raised in this method is re-wrapped under
            // NetworkSettingPutFailure, with the put-fail message around its text.
            if (e instanceof ApplianceManagementServiceException) {
                logger.error("putNetworkSetting ApplianceManagementServiceException: " + e.getMessage());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutFailure.errorCode(),
                        MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_FAIL.localize(e.getMessage()));
            } else if (e instanceof InvalidRequestException) {
                logger.error("Exception in putNetworkSetting: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
                throw new InvalidRequestException(((InvalidRequestException)e).getErrorCode(), e.getMessage());
            } else {
                logger.error("putNetworkSetting API Exception: " + e.getMessage());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutGenericError.errorCode(),
                        MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_FAIL.localize(e.getMessage()));
            }
        }
        logger.info("Rest API for putNetworkSetting - Exit");
        return res;
    }

}
