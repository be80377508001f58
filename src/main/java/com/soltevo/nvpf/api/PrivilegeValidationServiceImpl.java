package com.soltevo.nvpf.api;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfVSphereSessionHolder;
import com.soltevo.nvpf.api.model.PrivilegeValidationService;
import com.soltevo.nvpf.api.model.privilege.PrivilegeValidationRequest;
import com.soltevo.nvpf.api.model.privilege.PrivilegeValidationResponse;
import com.soltevo.nvpf.api.model.privilege.VSpherePrivilegeValidationResult;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;

import java.net.URL;
import java.util.Set;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each call reads the current vSphere session from the holder, so results always reflect the
 * caller's own vCenter login and its privileges.
 */
public class PrivilegeValidationServiceImpl implements PrivilegeValidationService {
    private static final NALogger logger = NALogger.getLogger();

	@Autowired
	private VSpherePrivilegeServiceFactory vSpherePrivilegeServiceFactory;
	
	@Autowired
	private Mapper dozerBeanMapper;
	
	@Autowired
	private NvpfVSphereSessionHolder sessionHolder;
	
	/**
     * Returns whether the vCenter user has the privilege for a particular managed entity.
     *
     * @param moref                   managed object reference of the entity which is to be searched for
     * @param privilegeId             Id of the privilege
	 */
	public boolean hasPrivilege(String moref, String privilegeId) throws ApiException {
		try {
			// The session's service URL becomes a URL object here; a malformed URL throws and is
			// reported as an ApiException like any validator failure.
			return vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator().hasPrivilege(
                    new URL(sessionHolder.getSession().getServiceURL()),
					getSoapSessionString(sessionHolder.getSession().getSessionID()), moref, privilegeId );
		} catch (Exception e) {
            // The full stack trace goes only to the internal log; callers get just the message,
            // which may be null for some exceptions.
            logger.internal(e.toString(), e);
			throw new ApiException(e.getMessage());
		}

	}

	/**
     * Returns whether the vCenter user has ALL privileges for a particular managed entity.
     *
     * @param moref                   managed object reference of the entity which is to be searched for
     * @param privilegeIds             Ids of the privileges
	 */
	public VSpherePrivilegeValidationResult hasPrivileges(String moref, Set<String> privilegeIds) throws ApiException {
		try {
			// The validator returns its own result type, which Dozer maps onto the API model so
			// callers never see the sub-plugin class.
			com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult stValidationResult = vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator()
					.hasPrivileges( new URL(sessionHolder.getSession().getServiceURL()),
							getSoapSessionString(sessionHolder.getSession().getSessionID()), moref, privilegeIds.toArray(new String[privilegeIds.size()]));			
			return dozerBeanMapper.map(stValidationResult, VSpherePrivilegeValidationResult.class);
		} catch (Exception e) {
            logger.internal(e.toString(), e);
			throw new ApiException(e.getMessage());
		}

	}

	/**
     * Returns whether the vCenter user has the privilege for the root folder
     *
     * @param privilegeId             Id of the privilege
	 */
	public boolean hasPrivilegeOnRootFolder(String privilegeId)throws ApiException {
		try {
			return vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator().hasPrivilegeOnRootFolder(
                    new URL(sessionHolder.getSession().getServiceURL()),
					getSoapSessionString(sessionHolder.getSession().getSessionID()), privilegeId );
		} catch (Exception e) {
            logger.internal(e.toString(), e);
			throw new ApiException(e.getMessage());
		}

	}

	/**
	 * Returns whether the vCenter user has ALL privileges for the root folder.
	 *
	 * @param privilegeIds             Ids of the privileges
	 */
	public VSpherePrivilegeValidationResult hasPrivilegesOnRootFolder(Set<String> privilegeIds) throws ApiException {
		try {
            // The validator result is mapped to the API model type before it is returned.
            com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult stValidationResult = vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator()
                    .hasPrivilegesOnRootFolder(new URL(sessionHolder.getSession().getServiceURL()),
                            getSoapSessionString(sessionHolder.getSession().getSessionID()), privilegeIds.toArray(new String[privilegeIds.size()]));
            return dozerBeanMapper.map(stValidationResult, VSpherePrivilegeValidationResult.class);
		} catch (Exception e) {
            logger.internal(e.toString(), e);
            // Every failure here, including a bad URL or a mapping error, surfaces with this one
            // fixed message and the cause is left in the log.
            throw new ApiException("Did not find any of the datastores or virtual machines to backup");
		}

	}

	/**
     * Returns whether the user has ALL privileges for particular managed entities.
     *
     * @param validationRequest request that validates the privilege requirements for the entities given by MOREFs
	 */
	public PrivilegeValidationResponse hasPrivilegeOnEntities(PrivilegeValidationRequest validationRequest)throws ApiException {
		try {
			// The request is mapped to the validator's type first, and the session fields are set
			// afterwards so the values from the holder always win.
			com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationRequest stRequest = dozerBeanMapper
					.map(validationRequest,	com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationRequest.class );
			stRequest.setServiceURL(new URL(sessionHolder.getSession().getServiceURL()));
			stRequest.setSessionStr(getSoapSessionString(sessionHolder.getSession().getSessionID()));
			com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationResponse stResponse = vSpherePrivilegeServiceFactory.getVSpherePrivilegeValidator()
					.hasPrivileges(stRequest);
			return dozerBeanMapper.map(stResponse, PrivilegeValidationResponse.class);

		} catch (Exception e) {
		    logger.internal(e.toString(), e);
            // The message lists the requested MOREFs to show which entities failed.
            throw new ApiException("Did not find any of the datastores or virtual machines to backup: " + validationRequest.getEntityMorefs());
		}

	}
	
	/**
	 * the vmware_soap_session string
	 */
	private String getSoapSessionString(String sessionId) {
		// The session ID is wrapped as a cookie-style value in double quotes, e.g. ID abc gives
		// vmware_soap_session="abc".
		return String.format("vmware_soap_session=\"%s\"", sessionId);
	}

}
