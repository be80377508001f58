/*
 * Exposes REST endpoints under two URL versions that register this plugin with a vCenter server,
 * read back the stored registration, and remove it, all delegating the real work to
 * VSphereCredentialService. Registration first validates the request body, then maps it into a
 * VSphereRegistrationInfoDTO, and finally runs the service call synchronously through the
 * ServiceMediator as a Login service call. Unregistration checks that an extension with a
 * credential is stored, then logs in with the caller's vSphere session id before asking the
 * service to unregister. Each handler turns service failures into VscApiException,
 * ResourceNotFoundException or whatever StringUtil.returnSpecificException produces, so clients
 * see application error codes rather than raw service exceptions.
 */
package com.soltevo.nvpf.restapi.controllers.managecapability;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.register.VPCredentialDTO;
import com.soltevo.nvpf.register.VSphereCredentialDTO;
import com.soltevo.nvpf.register.VSphereCredentialService;
import com.soltevo.nvpf.register.VSphereInformationDTO;
import com.soltevo.nvpf.register.VSphereRegistrationInfoDTO;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.CredentialServiceException;
import com.soltevo.nvpf.restapi.exception.InvalidRequestException;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.ResourceNotFoundException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.managecapability.ManageRegistrationResponse;
import com.soltevo.nvpf.restapi.model.managecapability.VPCredentialRequest;
import com.soltevo.nvpf.restapi.model.managecapability.VSphereRegistrationInfoRequest;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.wsapi.common.util.ConnectionManager;
import com.soltevo.nvpf.wsapi.framework.ServiceId;
import com.soltevo.nvpf.wsapi.framework.ServiceMediator;
import com.soltevo.nvpf.wsapi.framework.ServiceWrapper;
import com.soltevo.nvpf.wsapi.framework.WsCallable;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
@Api(tags = "Extension Management", description = "APIs to Register/Unregister VSC.")
public class ManageRegistrationController {

    /**
     * Holds the stored extension and registration data; every endpoint here reads or changes state
     * only through this service.
     */
    @Autowired
    private VSphereCredentialService vSphereCredentialService;

    /**
     * Runs the registration callable built in the register handlers; the controller never calls
     * setRegistrationInfo directly.
     */
    @Autowired
    protected ServiceMediator mediator;

    @Autowired
    private ApiUtil apiUtil;
    
    /**
     * Used only by the unregister handlers to open a session from the caller's
     * vmware-api-session-id header before anything is removed.
     */
    @Autowired
    ConnectionManager wsConnectionManager;

    /**
     * Lower port bound, and also the value that means "no port given", which validation replaces
     * with HTTPS_DEFAULT_PORT.
     */
    private static final int ZERO = 0;

    private static final int HTTPS_DEFAULT_PORT = 443;

    /**
     * Highest port accepted; anything above it, such as 70000, is rejected as an invalid port.
     */
    private static final int HTTP_MAX_PORT_NUMBER = 65535;

    private static Logger logger = Logger.getLogger(ManageRegistrationController.class.getName());
    
    @ApiOperation(value = "Unregister VSC from vCenter.", response = ManageRegistrationResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", "
            + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/1.0/admin/vsc", method = RequestMethod.DELETE)
    @ResponseBody
    public ManageRegistrationResponse unregisterVscApi(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws VscApiException, CredentialPersistenceException, CredentialServiceException, InvalidSessionException, Exception {
        // Stays null until the session login succeeds; every failure path below throws, so the
        // success message is only set once unregistration has completed.
        ManageRegistrationResponse response = null;
        try {
            logger.debug("Rest API for VSC Unregisteration - Entered");

            // The registration must exist and carry a credential before unregistering; otherwise
            // the client gets a not-found error instead of a failed unregister.
            if (vSphereCredentialService.getExtensionInfo() == null || vSphereCredentialService.getExtensionInfo().getCredential() == null) {
                String msg = MsgKey.ERROR_REST_VSC_EXTENSION_NOT_FOUND.localize();
                logger.error(msg);
                throw new ResourceNotFoundException(Long.valueOf(NvpfApplicationErrorCodes.ResourceNotFoundException.errorCodeLevel()), msg);
            }
            // The session check comes after the extension check, so a missing registration is
            // reported even when no session id is sent.
            if(sessionId == null){
                logger.debug("InvalidSessionException occured in create and validate session. vmware-api-session-id is null.");
                throw new VscApiException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(), MsgKey.VSPHERE_SECURITY_NO_VALID_SESSION_ID.localize());
             }
           // Logging in with the caller's session id must happen before unregisterExtension, so
           // removal runs under that session.
           wsConnectionManager.loginAndGetSessionById(sessionId);
            response = new ManageRegistrationResponse();
            vSphereCredentialService.unregisterExtension();

        }
        catch (IllegalStateException exception) {
            String msg = MsgKey.ERROR_REST_VSC_EXTENSION_NOT_FOUND.localize();
            logger.error(msg, exception);
            throw new ResourceNotFoundException(Long.valueOf(NvpfApplicationErrorCodes.ResourceNotFoundException.errorCodeLevel()), msg);
        }
        catch (CredentialPersistenceException exception) {
            // The log gets the generic unregistration-failed text while the client receives the
            // persistence layer's own message.
            String msg = MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_FAILED.localize();
            logger.error(msg, exception);
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
        }
        catch (VscApiException e) {
            // Already a VscApiException, such as the null-session case above; it is rethrown with
            // its original error code and message so the catch-all below does not replace its
            // code.
            logger.error(e.getLocalizedMessage());
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        }
        catch (Exception exception) {
            // Any other failure becomes a VscApiException with the generic VSC error code and the
            // cause's message.
            String msg = MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_FAILED.localize();
            logger.error(msg, exception);
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
        }

        response.setResponseMessage(MsgKey.SUCCESS_REST_VSC_UNREGISTER.localize());
        return response;
    }
    
    
    /**
     * Version 2 of unregister runs the same checks and error mapping as version 1, but it is gated
     * by the NETAPP_VSC_UNREGISTRATION privilege and signals success only through HTTP 200 with no
     * body.
     */
    @ApiOperation(value = "Unregister VSC from vCenter.",  consumes = MediaType.APPLICATION_JSON_VALUE + ", "
            + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/2.0/plugin/vcenter", method = RequestMethod.DELETE)
    @ResponseStatus(value = HttpStatus.OK)
    @PrivilegesValidator(privilegeKey="NETAPP_VSC_UNREGISTRATION")
    public void unregisterVscApiVer2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId)
            throws VscApiException, CredentialPersistenceException, CredentialServiceException, InvalidSessionException, Exception {
        try {
            logger.debug("Rest API for VSC Unregisteration - Entered");

            // Same precondition as version 1: a stored extension with a credential, otherwise not
            // found.
            if (vSphereCredentialService.getExtensionInfo() == null || vSphereCredentialService.getExtensionInfo().getCredential() == null) {
                String msg = MsgKey.ERROR_REST_VSC_EXTENSION_NOT_FOUND.localize();
                logger.error(msg);
                throw new ResourceNotFoundException(Long.valueOf(NvpfApplicationErrorCodes.ResourceNotFoundException.errorCodeLevel()), msg);
            }
            if(sessionId == null){
                logger.debug("InvalidSessionException occured in create and validate session. vmware-api-session-id is null.");
                throw new VscApiException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(), MsgKey.VSPHERE_SECURITY_NO_VALID_SESSION_ID.localize());
             }
           // Session login must precede unregistration, as in version 1.
           wsConnectionManager.loginAndGetSessionById(sessionId);
            vSphereCredentialService.unregisterExtension();

        }
        catch (IllegalStateException exception) {
            String msg = MsgKey.ERROR_REST_VSC_EXTENSION_NOT_FOUND.localize();
            logger.error(msg, exception);
            throw new ResourceNotFoundException(Long.valueOf(NvpfApplicationErrorCodes.ResourceNotFoundException.errorCodeLevel()), msg);
        }
        catch (CredentialPersistenceException exception) {
            String msg = MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_FAILED.localize();
            logger.error(msg, exception);
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
        }
        catch (VscApiException e) {
            logger.error(e.getLocalizedMessage());
            throw new VscApiException(e.getErrorCode(), e.getLocalizedMessage());
        }
        catch (Exception exception) {
            String msg = MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_FAILED.localize();
            logger.error(msg, exception);
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), exception.getLocalizedMessage());
        }
        // No response body exists in this version, so the success text is only logged.
        logger.debug(MsgKey.SUCCESS_REST_VSC_UNREGISTER.localize());
    }
    
    

    /**
     * Returns whatever the service stores as extension info, or null when nothing is registered,
     * serialized as JSON or XML.
     */
    @ApiOperation(value = "Get registered vCenter details.", response = VSphereInformationDTO.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", "
            + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/1.0/admin/vsc", method = RequestMethod.GET)
    @ResponseBody
    public VSphereInformationDTO getInfo() throws InvalidRequestException, VscApiException {

        logger.debug(MsgKey.GET_EXTENSIONINFO_ENTERED);
        VSphereInformationDTO extensionInfo = null;
        try {
            extensionInfo = vSphereCredentialService.getExtensionInfo();
        }
        catch (com.soltevo.nvpf.register.CredentialServiceException e) {
            logger.error(e.getLocalizedMessage(), e);
            StringUtil.returnSpecificException(e);
        }

        return extensionInfo;
    }

    /**
     * Version 2 of the read endpoint; identical behaviour to getInfo under the newer path.
     */
    @ApiOperation(value = "Get registered vCenter details.", response = VSphereInformationDTO.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", "
            + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/2.0/plugin/vcenter", method = RequestMethod.GET)
    @ResponseBody
    public VSphereInformationDTO getInfoVer2() throws InvalidRequestException, VscApiException {

        logger.debug(MsgKey.GET_EXTENSIONINFO_ENTERED);
        VSphereInformationDTO extensionInfo = null;
        try {
            extensionInfo = vSphereCredentialService.getExtensionInfo();
        }
        catch (com.soltevo.nvpf.register.CredentialServiceException e) {
            logger.error(e.getLocalizedMessage(), e);
            StringUtil.returnSpecificException(e);
        }

        return extensionInfo;
    }

    /**
     * Registers with the vCenter described in the body and returns a message naming that vCenter
     * host.
     */
    @ApiOperation(value = "Register VSC to vCenter.", response = ManageRegistrationResponse.class, consumes = MediaType.APPLICATION_JSON_VALUE + ", "
            + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/1.0/admin/vsc", method = RequestMethod.POST)
    @ResponseBody
    public ManageRegistrationResponse registerExtension(@RequestBody VSphereRegistrationInfoRequest registerRequest) throws InvalidRequestException,
            VscApiException {

        logger.debug(MsgKey.REGISTER_ENTERED);
        logger.debug("REGIS:" + registerRequest);

        // Validation must run before mapping: it rejects a missing vCenter or appliance credential
        // with specific messages and replaces a zero port with 443 on the vCenter credential that
        // mapping then passes on.
        validateRequestParameters(registerRequest);

        final VSphereRegistrationInfoDTO register = mapRequestToDTO(registerRequest);

        // The service call is wrapped as a synchronous Login callable so the mediator executes it;
        // doWsCall can only throw ApiException, so the service's checked exception is converted
        // inside it.
        ServiceWrapper<Void> wrapper = new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS, ServiceId.Login, new WsCallable<Void>(ServiceId.Login) {
            @Override
            public Void doWsCall() throws ApiException {
                try {
                    vSphereCredentialService.setRegistrationInfo(register);
                }catch (com.soltevo.nvpf.register.CredentialServiceException e) {
                    throw new ApiException(e.getLocalizedMessage());
                }
                return null;
            }

        });

        try {
            // Errors raised in the callable come back here as ApiException and are mapped by
            // StringUtil.returnSpecificException.
            mediator.handleRequest(wrapper);
        }
        catch (ApiException e) {
            logger.error(e.getLocalizedMessage(), e);
            StringUtil.returnSpecificException(e);
        }
        ManageRegistrationResponse response = new ManageRegistrationResponse();
        // The hostname comes from the vCenter credential, which validation has already checked is
        // non-empty.
        response.setResponseMessage(MsgKey.VSPHERE_EXTENSION_REGISTERED_WITHOUTKEY.localize(register.getCredential().getHostname()));
        return response;
    }
    
    /**
     * Version 2 of register: same validation, mapping and mediated call as version 1, but it
     * returns only HTTP 200 and logs the success text.
     */
    @ApiOperation(value = "Register VSC to vCenter.",  consumes = MediaType.APPLICATION_JSON_VALUE + ", "
            + MediaType.APPLICATION_XML_VALUE, produces = MediaType.APPLICATION_JSON_VALUE + ", " + MediaType.APPLICATION_XML_VALUE)
    @RequestMapping(value = "/2.0/plugin/vcenter", method = RequestMethod.POST)
    @ResponseStatus(value = HttpStatus.OK)
    public void registerExtensionVer2(@RequestBody VSphereRegistrationInfoRequest registerRequest) throws InvalidRequestException,
            VscApiException {

        logger.debug(MsgKey.REGISTER_ENTERED);
        logger.debug("REGIS:" + registerRequest);

        // Same ordering rule as version 1: validate, including the port default, before mapping.
        validateRequestParameters(registerRequest);

        final VSphereRegistrationInfoDTO register = mapRequestToDTO(registerRequest);

        // Same synchronous Login callable as version 1, converting the service exception to
        // ApiException.
        ServiceWrapper<Void> wrapper = new ServiceWrapper(ServiceWrapper.ServiceType.SYNCHRONOUS, ServiceId.Login, new WsCallable<Void>(ServiceId.Login) {
            @Override
            public Void doWsCall() throws ApiException {
                try {
                    vSphereCredentialService.setRegistrationInfo(register);
                }catch (com.soltevo.nvpf.register.CredentialServiceException e) {
                    throw new ApiException(e.getLocalizedMessage());
                }
                return null;
            }

        });

        try {
            mediator.handleRequest(wrapper);
        }
        catch (ApiException e) {
            logger.error(e.getLocalizedMessage(), e);
            StringUtil.returnSpecificException(e);
        }
        // The confirmation naming the vCenter host is only logged here because this version has no
        // response body.
        logger.debug((MsgKey.VSPHERE_EXTENSION_REGISTERED_WITHOUTKEY.localize(register.getCredential().getHostname())));
    }

    /**
     * Builds the DTO sent to the service: the vCenter credential is taken as is, the appliance
     * hostname becomes the network interface value, and an appliance credential is attached only
     * when a password is given.
     */
    private VSphereRegistrationInfoDTO mapRequestToDTO(VSphereRegistrationInfoRequest registerRequest) throws InvalidRequestException {
        VSphereRegistrationInfoDTO register = new VSphereRegistrationInfoDTO();
        VPCredentialRequest vpCredRequest = registerRequest.getVpCredentialRequest();
        if (vpCredRequest != null){
           VPCredentialDTO vpCredentials = null;
            // An empty or missing appliance password leaves the VP credential null, so
            // registration proceeds with the appliance hostname alone.
            if (StringUtil.notEmptyOrNull(vpCredRequest.getPassword())) {
                vpCredentials = new VPCredentialDTO(vpCredRequest.getHostname(), vpCredRequest.getPassword());
            }
            register = new VSphereRegistrationInfoDTO();
            register.setApplianceNetworkInterfaces(vpCredRequest.getHostname());
            register.setCredential(registerRequest.getVcenter());
            register.setVPCredential(vpCredentials);
        }else{
            // Without an appliance credential section there is nothing to map, so the request is
            // rejected as invalid.
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), "Credential "+MsgKey.ISREQUIRED.localize());
        }
        return register;

    }

    /**
     * Checks the vCenter credential and the appliance section, throwing InvalidRequestException on
     * the first problem, and normalises the port in place on the request's credential.
     */
    private void validateRequestParameters(VSphereRegistrationInfoRequest registerRequest) throws InvalidRequestException {
        VSphereCredentialDTO credential = registerRequest.getVcenter();
        
        if (credential != null) {
            
            // Hostname, username and password are all required; each check throws with the
            // localized field name when its value is missing.
            apiUtil.validateRequiredStringOrThrowException(MsgKey.VSPHERE_SECURITY_HOSTNAME.localize(), credential.getHostname());
            apiUtil.validateRequiredStringOrThrowException(MsgKey.VSPHERE_SECURITY_USERNAME.localize(), credential.getUsername());
            
            apiUtil.validateRequiredStringOrThrowException(MsgKey.VSPHERE_SECURITY_PASSWORD.localize(), credential.getPassword());
            int port = credential.getPort();
            // Accepted range is 0 to 65535 inclusive; for example -1 or 65536 fails here before
            // any defaulting.
            if ( port < ZERO || port > HTTP_MAX_PORT_NUMBER){
              throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), 
                                                 MsgKey.VSPHERE_SECURITY_INVALID_PORT.localize());
            }
            
            // A port of 0 means none was given and becomes 443; any other valid value, such as
            // 8443, is kept unchanged.
            if ( port == ZERO){
            port = HTTPS_DEFAULT_PORT;
            }
            // Written back onto the request's credential so later steps that read it see the
            // defaulted port.
            credential.setPort(port);
            VPCredentialRequest vpCredRequest = registerRequest.getVpCredentialRequest();
            if(vpCredRequest != null){
                // Only the appliance hostname is required here; the appliance password is optional
                // and is handled during mapping.
                apiUtil.validateRequiredStringOrThrowException(MsgKey.VSC_HOSTNAME.localize(), vpCredRequest.getHostname());
            }else {
              throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), "Appliance Credential "+MsgKey.ISREQUIRED.localize());
            }            
           
        }
        else {
            // A request with no vCenter credential is rejected before the appliance section is
            // even examined.
            throw new InvalidRequestException(NvpfApplicationErrorCodes.InvalidRequestException.errorCodeLevel(), "vSphere Credential "+MsgKey.ISREQUIRED.localize());
        }
 
    }

}
