/*
 * Answers REST queries about which vSphere privileges the caller holds on given managed objects,
 * or on the vCenter root folder when none are named. Each handler first hands the request's
 * session id to ApiUtil, then reads the service URL and session id back from the shared session
 * holder. It wraps the id as a SOAP session string and asks the validator from the privilege
 * service factory about each moref. Each result is folded into a map keyed by moref through
 * setMorefPrivilegeMap. The 1.0 handlers return that map with a message, while the 2.0 entry point
 * chooses the entity or root path and returns the map with a record count.
 */
package com.soltevo.nvpf.restapi.controllers.vCenterOperation;

import com.soltevo.nvpf.api.model.NvpfApplicationErrorCodes;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.container.vsphere.VSphereEntityService;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.restapi.common.PrivilegesValidator;
import com.soltevo.nvpf.restapi.exception.InvalidSessionException;
import com.soltevo.nvpf.restapi.exception.VscApiException;
import com.soltevo.nvpf.restapi.model.vcenterprivilege.GetVcenterPrivilegeValidationResponse;
import com.soltevo.nvpf.restapi.model.vcenterprivilege.ManagedEntityReference;
import com.soltevo.nvpf.restapi.model.vcenterprivilege.MorefPrivileges;
import com.soltevo.nvpf.restapi.modelv2.vcenterprivilege.Priviliges;
import com.soltevo.nvpf.restapi.util.ApiUtil;
import com.soltevo.nvpf.restapi.util.StringUtil;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = {"Vsphere Privilege"}, description ="APIs for Vsphere Privilege Validations." )
public class VspherePrivilegeValidationController
{

    // A validator is fetched from this factory for every hasPrivileges call, not once per request.
    @Autowired
    private VSpherePrivilegeServiceFactory vSpherePrivilegeServiceFactory;

    @Autowired
    protected ApiUtil apiUtil;

    @Autowired
    private NvpfVSphereSessionHolder sessionHolder;
    
    @Autowired
    protected VSphereEntityService vSphereEntityService;

    private static Logger logger = Logger.getLogger(VspherePrivilegeValidationController.class.getName());

    @ApiOperation(value = "Validates privileges for a operation on an Entity.", response = GetVcenterPrivilegeValidationResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/vcenter/privileges", method = RequestMethod.GET, params = "moref")
    @ResponseBody
    public GetVcenterPrivilegeValidationResponse getPrivileges(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId,
            @RequestParam(value = "moref", required = true) List<String> morefs, @RequestParam("privilegeId") Set<String> privilegeIds) throws VscApiException
    {
        // The map is keyed by the moref the validator reports. Repeated morefs in the request
        // therefore overwrite one another, and the map can hold fewer entries than the list.
        Map<String, MorefPrivileges> morefToPrivilegeID = new HashMap<String, MorefPrivileges>();
        GetVcenterPrivilegeValidationResponse vcenterPrivilegeValidationResponse = new GetVcenterPrivilegeValidationResponse();

        try
        {
            // This is called before sessionHolder is read below. The URL and id passed to the
            // validator are taken from the holder's session, not directly from the header.
            apiUtil.createNewNvpfSession(sessionId);
            for (String moref : morefs)
            {
                // The privilege set is copied into an array on every iteration; because it is a
                // Set, a privilege id repeated in the query is checked only once. The service URL
                // string is parsed into java.net.URL here, so a malformed one ends up in the
                // generic Exception branch.
                VSpherePrivilegeValidationResult validationResult = vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator().hasPrivileges(
                        new URL(sessionHolder.getSession().getServiceURL()), getSoapSessionString(sessionHolder.getSession().getSessionID()), moref,
                        privilegeIds.toArray(new String[privilegeIds.size()]));

                setMorefPrivilegeMap(validationResult, morefToPrivilegeID);
            }
            vcenterPrivilegeValidationResponse.setMorefToPrivilegesMap(morefToPrivilegeID);
            vcenterPrivilegeValidationResponse.setResponseMessage(MsgKey.REST_GET_PRIVILEGES_SUCCESSFULL.localize());
        }
        catch (VSpherePrivilegeValidationException e)
        {
            logger.debug("VSpherePrivilegeValidationException thrown while validating privilege(s). " + e.getMessage());
            // Turning the validator's failure into a client-facing exception is left to
            // StringUtil.returnSpecificException.
            StringUtil.returnSpecificException(e);
        }
        catch (InvalidSessionException e)
        {
            logger.debug("Invalid session. " + e.getMessage());
            // The session failure is rethrown as a new InvalidSessionException with the fixed
            // no-user-session message, so the original detail reaches only the debug log. This
            // catch sits before the Exception catch so that session failures keep their own type.
            throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(), MsgKey.VSPHERE_SECURITY_NO_USER_SESSION.localize());
        }
        catch (Exception e)
        {
            logger.debug("Exception occured while validating privilege(s). " + e.getMessage());
            // Everything else, including URL parsing errors, becomes a VscApiException with the
            // generic VSCApiException code and the original message.
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
        }

        return vcenterPrivilegeValidationResponse;
    }

    // Runs the same per-moref loop as getPrivileges but has no request mapping of its own.
    // getPrivilegesVer2 calls it when morefs are given, and it returns the 2.0 Priviliges shape.
    public Priviliges getEntityPrivilegesV2(String sessionId, List<String> morefs, Set<String> privilegeIds) throws VscApiException
    {
        Map<String, MorefPrivileges> morefToPrivilegeID = new HashMap<String, MorefPrivileges>();
        Priviliges vcenterPrivilegeValidationResponse = new Priviliges();

        try
        {
            apiUtil.createNewNvpfSession(sessionId);
            for (String moref : morefs)
            {
                VSpherePrivilegeValidationResult validationResult = vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator().hasPrivileges(
                        new URL(sessionHolder.getSession().getServiceURL()), getSoapSessionString(sessionHolder.getSession().getSessionID()), moref,
                        privilegeIds.toArray(new String[privilegeIds.size()]));

                setMorefPrivilegeMap(validationResult, morefToPrivilegeID);
            }
            vcenterPrivilegeValidationResponse.setRecords(morefToPrivilegeID);
            // numRecords is the map size, which counts the distinct morefs the validator reports.
            // For example, if it reports vm-1, vm-1 and host-2 for three inputs, numRecords is 2.
            vcenterPrivilegeValidationResponse.setNumRecords(morefToPrivilegeID.size());
            
            // No message is set on the 2.0 response; the success text is only written to the debug
            // log.
            logger.debug(MsgKey.REST_GET_PRIVILEGES_SUCCESSFULL.localize());
        }
        catch (VSpherePrivilegeValidationException e)
        {
            logger.debug("VSpherePrivilegeValidationException thrown while validating privilege(s). " + e.getMessage());
            StringUtil.returnSpecificException(e);
        }
        catch (InvalidSessionException e)
        {
            logger.debug("Invalid session. " + e.getMessage());
            throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(), MsgKey.VSPHERE_SECURITY_NO_USER_SESSION.localize());
        }
        catch (Exception e)
        {
            logger.debug("Exception occured while validating privilege(s). " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
        }

        return vcenterPrivilegeValidationResponse;
    }

    @ApiOperation(value = "Validate privileges for a operation on vCenter.", response = GetVcenterPrivilegeValidationResponse.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/1.0/vcenter/privileges", method = RequestMethod.GET)
    @ResponseBody
    public GetVcenterPrivilegeValidationResponse getRootPrivileges(
            @RequestHeader(value = "vmware-api-session-id", required = true) String sessionId, @RequestParam("privilegeId") Set<String> privilegeIds)
            throws VscApiException
    {
        Map<String, MorefPrivileges> morefToPrivilegeID = new HashMap<String, MorefPrivileges>();

        GetVcenterPrivilegeValidationResponse vcenterPrivilegeValidationResponse = new GetVcenterPrivilegeValidationResponse();

        try
        {
            apiUtil.createNewNvpfSession(sessionId);
            VSpherePrivilegeValidationResult validationResult = vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator().hasPrivileges(
                    new URL(sessionHolder.getSession().getServiceURL()), getSoapSessionString(sessionHolder.getSession().getSessionID()),
                    vSphereEntityService.getRootFolderMoref(), privilegeIds.toArray(new String[privilegeIds.size()]));
            setMorefPrivilegeMap(validationResult, morefToPrivilegeID);

            vcenterPrivilegeValidationResponse.setMorefToPrivilegesMap(morefToPrivilegeID);
            vcenterPrivilegeValidationResponse.setResponseMessage(MsgKey.REST_GET_PRIVILEGES_SUCCESSFULL.localize());
        }
        catch (VSpherePrivilegeValidationException e)
        {
            logger.debug("VSpherePrivilegeValidationException thrown while validating privilege(s). " + e.getMessage());
            StringUtil.returnSpecificException(e);
        }
        catch (InvalidSessionException e)
        {
            logger.debug("Invalid session. " + e.getMessage());
            throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(), MsgKey.VSPHERE_SECURITY_NO_USER_SESSION.localize());
        }
        catch (Exception e)
        {
            logger.debug("Exception occured while validating privilege(s). " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
        }
        return vcenterPrivilegeValidationResponse;
    }
    
    // This single 2.0 entry point is guarded by the NETAPP_VSC_VSPHERE_PRIVILEGE key. Its optional
    // morefs parameter decides whether specific entities or the root folder are checked.
    @ApiOperation(value = "Validate privileges for a operation on a vCenter Entity", notes = "", response = Priviliges.class, consumes = "application/json, application/xml", produces = "application/json, application/xml")
    @RequestMapping(value = "/2.0/security/user/privileges", method = RequestMethod.GET)
    @ResponseBody
    @PrivilegesValidator(privilegeKey = "NETAPP_VSC_VSPHERE_PRIVILEGE")
    public Priviliges getPrivilegesVer2(@RequestHeader(value = "vmware-api-session-id", required = true) String sessionId, 
            @RequestParam(value = "privilege-id", required = true) Set<String> privilegeIds,
            @RequestParam(value = "morefs", required = false) List<String> morefs)  throws VscApiException
    {
        // A null morefs list and an empty one both lead to the root-folder check. For example,
        // privilege-id=X with no morefs checks X on the root folder.
        if(null != morefs && morefs.size() > 0){
            return getEntityPrivilegesV2(sessionId, morefs, privilegeIds);
        }else{
            return getRootPrivilegesVer2(sessionId, privilegeIds);
        }
        
    }
    // The 2.0 counterpart of getRootPrivileges runs one check on the root folder. It returns the
    // result as records, with numRecords equal to 1 on success.
    public Priviliges getRootPrivilegesVer2(String sessionId, Set<String> privilegeIds) throws VscApiException
    {
        Map<String, MorefPrivileges> morefToPrivilegeID = new HashMap<String, MorefPrivileges>();

        Priviliges vcenterPrivilegeValidationResponse = new Priviliges();

        try
        {
            apiUtil.createNewNvpfSession(sessionId);
            VSpherePrivilegeValidationResult validationResult = vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator().hasPrivileges(
                    new URL(sessionHolder.getSession().getServiceURL()), getSoapSessionString(sessionHolder.getSession().getSessionID()),
                    vSphereEntityService.getRootFolderMoref(), privilegeIds.toArray(new String[privilegeIds.size()]));
            setMorefPrivilegeMap(validationResult, morefToPrivilegeID);

            vcenterPrivilegeValidationResponse.setRecords(morefToPrivilegeID);
            vcenterPrivilegeValidationResponse.setNumRecords(morefToPrivilegeID.size());
            
            logger.debug(MsgKey.REST_GET_PRIVILEGES_SUCCESSFULL.localize());
        }
        catch (VSpherePrivilegeValidationException e)
        {
            logger.debug("VSpherePrivilegeValidationException thrown while validating privilege(s). " + e.getMessage());
            StringUtil.returnSpecificException(e);
        }
        catch (InvalidSessionException e)
        {
            logger.debug("Invalid session. " + e.getMessage());
            throw new InvalidSessionException(NvpfApplicationErrorCodes.InvalidSessionException.errorCodeLevel(), MsgKey.VSPHERE_SECURITY_NO_USER_SESSION.localize());
        }
        catch (Exception e)
        {
            logger.debug("Exception occured while validating privilege(s). " + e.getMessage());
            throw new VscApiException(NvpfApplicationErrorCodes.VSCApiException.errorCodeLevel(), e.getMessage());
        }
        return vcenterPrivilegeValidationResponse;
    
    }

    // Builds the cookie-style string that the validator receives as its session argument. For
    // example, the id abc becomes vmware_soap_session="abc", with the quotes kept in the value.
    private String getSoapSessionString(String sessionId)
    {
        return String.format("vmware_soap_session=\"%s\"", sessionId);
    }

    // Copies the validator's moref and name into the REST ManagedEntityReference and stores it,
    // with the required and satisfied privilege lists, under that moref. A later result for the
    // same moref replaces the earlier entry.
    private static void setMorefPrivilegeMap(VSpherePrivilegeValidationResult validationResult, Map<String, MorefPrivileges> morefToPrivilegeID)
    {
        ManagedEntityReference restMoref = new ManagedEntityReference(validationResult.getManagedEntityReference().getMoref(), validationResult
                .getManagedEntityReference().getName());
        morefToPrivilegeID
                .put(validationResult.getManagedEntityReference().getMoref(), new MorefPrivileges(restMoref, validationResult.getRequiredPrivileges(), validationResult
                        .getSatisfiedPrivileges()));
    }

}
