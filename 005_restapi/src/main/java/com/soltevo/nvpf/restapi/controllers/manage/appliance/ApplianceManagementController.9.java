package com.soltevo.nvpf.restapi.controllers.manage.appliance;

import com.soltevo.appliance.management.service.ApplianceManagementErrorCodes;
import com.soltevo.appliance.management.service.ApplianceManagementService;
import com.soltevo.appliance.management.service.ApplianceManagementServiceFactory;
import com.soltevo.appliance.management.service.ApplianceManagementServiceResponse;
import com.soltevo.appliance.management.service.NetworkSettingPutAppMgtService;
import com.soltevo.appliance.management.service.exception.ApplianceManagementServiceException;
import com.soltevo.appliance.management.service.model.NetworkSettingGetResponse;
import com.soltevo.appliance.management.service.model.NetworkSettingRequest;
import com.soltevo.appliance.management.service.util.IPFamilyEnum;
import com.soltevo.appliance.management.service.util.ModeEnum;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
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
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@Api(tags = "Appliance Management", description = "APIs to manage Unified Appliance.")
public class ApplianceManagementController
{
    @Autowired
    protected ServiceMediator mediator;
    private static Logger logger = Logger.getLogger(ApplianceManagementController.class.getName());
    
    private static final Pattern IPV4_PATTERN = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
    
    @RequestMapping(value = "/2.0/system/network/interfaces", method = RequestMethod.PUT)
    @ApiOperation(
            value = "Update network setting details of the appliance",
            notes = "Supported value for ipFamily is IPV4 only.<br>"
                    + "Acceptable values for mode are 'STATIC' and 'DHCP'.<br>"
                    + "Multiple DNS servers "
                    + "can be confiured using XML request by specifying 'dnsServers' tag multiple times as shown below.<br>"
                    + "&lt;dnsServers&gt;DNS_Server1&lt;/dnsServers&gt;<br>"
                    + "&lt;dnsServers&gt;DNS_Server2&lt;/dnsServers&gt;<br>"
                    + "&lt;dnsServers&gt;DNS_Server3&lt;/dnsServers&gt;"
            ,consumes = "application/json, application/xml",
            produces = "application/json, application/xml")
    @ResponseStatus(HttpStatus.OK)
    public void putNetworkSettingV2(@RequestHeader(value = "username",required = true) final String username,@RequestHeader(value = "password",required = true) final String password,
            @RequestBody final NetworkSettingRequest networkSettingRequest)
                throws ApplianceManagementServiceException, InvalidRequestException {
        logger.info("Rest API for putNetworkSetting - Entered");
        try 
        {
            // Both ipFamily and mode are required in every mode. The later toUpperCase calls
            // depend on this check having ruled out null.
            if(networkSettingRequest == null || StringUtil.emptyOrNull(networkSettingRequest.getIpFamily()) || StringUtil.emptyOrNull(networkSettingRequest.getMode())){
                throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingRequestFailure.errorCode(), "networkSettingRequest " + MsgKey.ISREQUIRED.localize());
            }
            // The mode and ipFamily checks are case-insensitive. For example, "static" and
            // "Static" are both accepted.
            if(!ModeEnum.getEnums().contains(networkSettingRequest.getMode().toUpperCase())){
                logger.error("Invalid Mode "+networkSettingRequest.getMode());
                throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidMode.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_MODE.localize());
            }

            if(!IPFamilyEnum.getEnums().contains(networkSettingRequest.getIpFamily().toUpperCase())){
                logger.error("Invalid getIpFamily "+networkSettingRequest.getIpFamily());
                throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidIPFAMILY.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_IPTYPE.localize());
            }
            // The earlier enum check means only STATIC or DHCP can get here. Any other enum value
            // would skip both branches and go straight to queuing.
            if(networkSettingRequest.getMode().toUpperCase().equalsIgnoreCase(ModeEnum.STATIC.toString()))
            {
                // Gateway, IP and netmask are required only in STATIC mode. They are checked for
                // presence here, before format, so isIPV4 never receives null.
                if(StringUtil.emptyOrNull(networkSettingRequest.getGateway()) || StringUtil.emptyOrNull(networkSettingRequest.getIp()) || StringUtil.emptyOrNull(networkSettingRequest.getNetmask())){
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingRequestFailure.errorCode(), "networkSettingRequest " + MsgKey.ISREQUIRED.localize());
                }
                // At least one DNS entry must be present. The array cannot be null or have length
                // 0.
                if(IsNullOrEmpty(networkSettingRequest.getDnsServers())){
                    logger.error("Invalid DnsServers ");
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidDNSServer.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize());
                }
                if(!isIPV4(networkSettingRequest.getGateway())) 
                {
                    logger.error("Invalid Gateway "+networkSettingRequest.getGateway());
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidGateway.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_GATEWAY.localize());
                } 

                if(!isIPV4(networkSettingRequest.getIp())) 
                {
                    logger.error("Invalid IP "+networkSettingRequest.getIp());
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidIP.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_IP.localize());
                } 

                if(!isIPV4(networkSettingRequest.getNetmask())) 
                {
                    logger.error("Invalid Netmask "+networkSettingRequest.getNetmask());
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidNetMask.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_NETMASK.localize());
                }
                // Null or empty entries are skipped, not rejected. This means an array holding
                // only empty strings passes the presence check above and this loop.
                for (String dnsServer : networkSettingRequest.getDnsServers()) {
                    if(!StringUtil.emptyOrNull(dnsServer) && !isIPV4(dnsServer)){
                        logger.error("Invalid dnsServer "+dnsServer);
                        throw new InvalidRequestException(ApplianceManagementErrorCodes.InvalidDNSServer.errorCode(), MsgKey.APP_MANAGEMENT_INVALID_DNSSERVER.localize());
                    }
                }
            }
            else if(networkSettingRequest.getMode().toUpperCase().equalsIgnoreCase(ModeEnum.DHCP.toString())){
                //Read the current network setting; a PUT in DHCP mode is then rejected
                ApplianceManagementService service =
                        ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsGet);
                NetworkSettingGetResponse response = (NetworkSettingGetResponse) service.execute();
                // A failed read of the current setting is reported with the read-failure code and
                // the service's own message, not the put-failure code.
                if(!response.getStatus()){
                    logger.error("Invalid MODE Found from Exiting GET Network Service "+response.getMsg());
                    throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingGetGenericFailure.errorCode(), response.getMsg());
                }
                // An empty branch. The error log and throw below run whatever mode the current
                // setting reports, so every request that reaches the DHCP branch fails with
                // NetworkSettingPutFailure once the read succeeds.
                if(response.getNetworkSetting().getMode().toString().equalsIgnoreCase(ModeEnum.DHCP.toString())){
                }
                logger.error("Invalid MODE Found from Exiting GET Network Service Response  "+response.getNetworkSetting().getMode().toString());
                logger.error(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());
                throw new InvalidRequestException(ApplianceManagementErrorCodes.NetworkSettingPutFailure.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_DHCP_ERROR.localize());
            }
            
            // The task expires 20 minutes after it is created, for example 12:00 becomes 12:20.
            // The expiration time is fixed before the task is queued.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, 20);
            final TaskStatus taskStatus = new TaskStatus();
            // The ID is assigned before queuing so that the same taskStatus object can be
            // registered with the mediator under that ID at line 174.
            Long taskStatusId = TaskStatus.getNextId();
            taskStatus.setId(taskStatusId);
            taskStatus.setTaskExpirationTime(cal.getTime());
            taskStatus.setOperationName(ServiceId.NetworkSettingPut);

            ServiceWrapper<Void> wrapper = new ServiceWrapper<>(
                    ServiceWrapper.ServiceType.ASYNCHRONOUS, ServiceId.NetworkSettingPut,
                    new WsCallable<Void>(ServiceId.NetworkSettingPut, taskStatus) {
                        @Override
                        public Void doWsCall() {
                            try
                            {
                                TaskStatus status = this.taskStatus;
                                status.setStatus(OperationStatus.STARTED);
                                ApplianceManagementService service =
                                        ApplianceManagementServiceFactory.getApplianceManagementServiceInstance(ApplianceManagementService.Type.NetworkSettingsPut);
                                NetworkSettingPutAppMgtService networkSettingPutAppMgtService = (NetworkSettingPutAppMgtService)service;
                                networkSettingPutAppMgtService.setIp(networkSettingRequest.getIp());
                                networkSettingPutAppMgtService.setGateway(networkSettingRequest.getGateway());
                                networkSettingPutAppMgtService.setIpType(networkSettingRequest.getIpFamily());
                                // Mode and ipFamily are passed in the caller's casing. Only the
                                // validation compared them upper-cased.
                                networkSettingPutAppMgtService.setMode(networkSettingRequest.getMode());
                                networkSettingPutAppMgtService.setDnsServers(networkSettingRequest.getDnsServers());
                                networkSettingPutAppMgtService.setNetmask(networkSettingRequest.getNetmask());
                                ApplianceManagementServiceResponse response = networkSettingPutAppMgtService.execute();
                                // The original request object is captured by the callable and read
                                // later on the worker thread. Its values after validation are the
                                // ones applied.
                                if(!response.getStatus()){
                                    this.taskStatus.setStatus(OperationStatus.FAILED);
                                    this.taskStatus.setErrorMessage(response.getMsg());
                                    throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutGenericError.errorCode(), response.getMsg());
                                }else{
                                    status.setStatus(OperationStatus.COMPLETE);
                                }
                            }catch (ApplianceManagementServiceException ex) {
                                logger.error("ApplianceManagementServiceException in putNetworkSetting: " + ex.getErrorCode());
                                this.taskStatus.setStatus(OperationStatus.FAILED);
                                this.taskStatus.setErrorMessage(ex.getErrorMsg());
                                this.taskStatus.setExceptionStack(StringUtil.stackTraceToString(ex));
                            }
                            return null;
                        }
                    });
            // The work is queued as ASYNCHRONOUS, so this method returns 200 before the network
            // change is applied. Success here only means the request passed validation and was
            // queued.
            mediator.handleRequest(wrapper);
            mediator.addTask(taskStatus.getId(), taskStatus);

            logger.debug(MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_INPROGRESS.localize());
            logger.info("Rest API for putNetworkSetting - Exiting");
            
        }catch (Exception e){
            // Service exceptions can only come from this thread here, such as from the factory or
            // the GET call. Failures inside the async callable never get this far.
            if (e instanceof ApplianceManagementServiceException ) {
                logger.error("putNetworkSetting ApplianceManagementServiceException: " + e.getMessage());
                throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutFailure.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_FAIL.localize(e.getMessage()));
            } 
            if (e instanceof InvalidRequestException  ) {
                logger.error("Exception in putNetworkSetting: " + MsgKey.INVALID_REQUEST.localize() + e.getMessage());
                throw new InvalidRequestException(((InvalidRequestException) e).getErrorCode(),
                        e.getMessage());
            }
            logger.error("putNetworkSetting API Exception: " + e.getMessage());
            throw new ApplianceManagementServiceException(ApplianceManagementErrorCodes.NetworkSettingPutGenericError.errorCode(), MsgKey.APP_MANAGEMENT_NETWORK_SETTINGS_PUT_FAIL.localize(e.getMessage()));
        }

        logger.info("Rest API for putNetworkSetting - Exit");
    }

    /**
     * This method does not accept null, because Pattern.matcher throws NullPointerException on a
     * null input. Callers check for empty or null first.
     */
    public static boolean isIPV4(String Address) {
        return IPV4_PATTERN.matcher(Address).matches();
    }
    
    /**
     * This is true for a null array or a zero-length array. The contents of the entries are not
     * examined.
     */
    static boolean IsNullOrEmpty(String[] myStringArray) {
        return (myStringArray == null) || (myStringArray.length < 1);
    }


}
