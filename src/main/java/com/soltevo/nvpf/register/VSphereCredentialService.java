package com.soltevo.nvpf.register;

import com.soltevo.common.credentials.CredentialPersistenceException;

import java.util.List;

/**
 * Service to manipulate vCenter credential data.
 */
public interface VSphereCredentialService {

    /**
     * Each method reports its failures as CredentialServiceException; callers must handle or
     * declare it.
     */
    void setCredential(VSphereCredentialDTO dto) throws CredentialServiceException;

    VSphereCredentialDTO getCredential() throws CredentialServiceException;

    List<String> getNetworkInterfaceHostAddresses() throws CredentialServiceException;

    /**
     * Takes the interfaces as one String; its format is set by the implementation.
     */
    void setInterfaces(String nics) throws CredentialServiceException;

    VSphereRegistrationInfoDTO getRegistrationInfo() throws CredentialServiceException;

    void setRegistrationInfo(VSphereRegistrationInfoDTO dto) throws CredentialServiceException;

    /**
     * Returns a boxed Boolean, so callers must allow for null before unboxing.
     */
    Boolean validatePluginServiceHost(String applianceUrl) throws CredentialServiceException;

    /**
     * Register the extension in vCenter.
     */
    void registerExtension() throws CredentialServiceException, IllegalStateException, CredentialPersistenceException;

    /**
     * Unregister the extension in vCenter.
     */
    void unregisterExtension() throws CredentialServiceException, CredentialPersistenceException;
    
    /**
     * Stores the credentials for the VirtualPlugin server.
     * @param vpCredentialDTO
     * @throws CredentialServiceException 
     */
    void setVPCredential(VPCredentialDTO vpCredentialDTO) throws CredentialServiceException;

    /**
     * The {@link VSphereInformationDTO} contains the vCenter credential information as well as the
     * network interface host addresses.
     */
    VSphereInformationDTO getExtensionInfo() throws CredentialServiceException;
}
