/*
 * Manages the vCenter connection credential and the plugin's registration with vSphere and a VASA
 * provider (VP). setCredential first checks a new credential against vCenter through
 * ServiceInstanceProvider and only then saves it in VSphereCredentialStore. The getters map stored
 * credentials to DTOs with passwords blanked. setRegistrationInfo runs these steps in order:
 * validate and save the network interface, save the credential, save an optional VP credential,
 * and, if the server is running, call registerExtension. registerExtension registers the vSphere
 * extension before the VASA provider, and containerRegistering calls it from container events.
 * unregisterExtension undoes this: VASA provider first, then the extension, then the stored
 * credential.
 */
package com.soltevo.nvpf.server.vsphere;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.nvpf.api.VasaRegistrationServiceImpl;
import com.soltevo.nvpf.container.AbstractContainerEventListener;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.container.ServerState;
import com.soltevo.nvpf.container.vsphere.ServiceInstanceProvider;
import com.soltevo.nvpf.container.vsphere.UnsupportedVersionException;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.container.vsphere.VSphereExtensionRegistrationManager;
import com.soltevo.nvpf.container.vsphere.VSphereExtensionUnregistrationManager;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.register.CredentialServiceException;
import com.soltevo.nvpf.register.VPCredentialDTO;
import com.soltevo.nvpf.register.VSphereCredentialDTO;
import com.soltevo.nvpf.register.VSphereCredentialService;
import com.soltevo.nvpf.register.VSphereInformationDTO;
import com.soltevo.nvpf.register.VSphereRegistrationInfoDTO;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VSphereCredentialServiceImpl extends
		AbstractContainerEventListener implements VSphereCredentialService {

	private static final NALogger logger = NALogger.getLogger();
	/**
	 * readEnableFile reads the first line of this file. A value of "true" triggers one VASA
	 * registration against this server's host, after which the file is rewritten to "false".
	 */
	private static final String VCENTER_ENABLE_FLAG_FILE_PATH = "/var/lib/vplatform/vCenter-vpEnable-CONFIG";
	@Autowired
	private VSphereCredentialStore vSphereCredentialStore;

	@Autowired
	private Mapper beanMapper;

	@Autowired
	private ServerProperties serverProperties;

	@Autowired
	VSphereExtensionRegistrationManager vSphereExtensionRegistrationManager;

	@Autowired
	VSphereExtensionUnregistrationManager vSphereExtensionUnregistrationManager;

	@Autowired
	private ServiceInstanceProvider serviceInstanceProvider;

	@Autowired
	private ServerState serverState;

	@Autowired
	private HttpClient httpClient;

	@Autowired
	private VasaRegistrationServiceImpl vasaRegistrationService;

	@Override
	public VSphereCredentialDTO getCredential() throws CredentialServiceException {
		try {
			// When the store yields null, the method returns null rather than an empty DTO.
			// getRegistrationInfo and getExtensionInfo build on this result, so the password
			// blanking below also applies to them.
			VSphereCredential credential = vSphereCredentialStore.getVSphereCredential();
			VSphereCredentialDTO credentialDTO = null;
			if (credential != null) {
				credentialDTO = beanMapper.map(credential,
						VSphereCredentialDTO.class);
				credentialDTO.setPassword(null); // clear password for security.
			}
			return credentialDTO;
		} catch (Exception e) {
			// Any failure, including a mapping error, is logged and rethrown with the logged
			// message.
			String msg = logger.error(
					MsgKey.ERROR_VSPHERE_GET_CREDENTIAL, e, e);
			throw new CredentialServiceException(msg);
		}
	}

	@Override
	public void setCredential(VSphereCredentialDTO credential)
			throws CredentialServiceException {
		//test connection
		try {
			// Validation runs before the save below, so an unreachable or rejected vCenter never
			// replaces the stored credential. This object is built only to derive the service URL
			// from hostname and port.
			VSphereCredential vSphereCredential = new VSphereCredential(credential.getHostname(), credential.getUsername(), credential.getPassword(), credential.getPort());
			serviceInstanceProvider.validate
					(vSphereCredential.getServiceURL(),
							vSphereCredential.getUsername(),
							vSphereCredential.getPassword());
		} catch (UnsupportedVersionException uve) {
			// Version mismatches pass their own message through without logging.
			throw new CredentialServiceException(uve.getMessage());
		} catch (Exception e) {
			String msg = logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_INVALID,
					e, credential.getHostname() + ":" + credential.getPort(), credential.getUsername(), e);
			// The failure is classified by searching the exception's text, and later branches
			// replace the generic message. For example, text containing "InvalidLogin" produces
			// the login-invalid message naming the user. ConnectException and SocketException both
			// produce the same connect message with host and port.
			if (e.toString().indexOf("UnknownHostException") > 0)
				msg = logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_HOSTNAME_UNKNOWN, credential.getHostname());
			else if (e.toString().indexOf("ConnectException") > 0)
				msg = logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_CONNECT_EXCEPTION, credential.getHostname(),
						credential.getPort());
			else if (e.toString().indexOf("SocketException") > 0)
				msg = logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_CONNECT_EXCEPTION, credential.getHostname(),
						credential.getPort());
			else if (e.toString().indexOf("InvalidLogin") > 0)
				msg = logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_LOGIN_INVALID, credential.getUsername());
			throw new CredentialServiceException(msg);
		}
		//save connection
		try{
			// A second, fresh credential object is persisted. A store failure is reported with the
			// same invalid-credential message as a validation failure.
			vSphereCredentialStore.setVSphereCredential(new VSphereCredential(credential.getHostname(), credential.getUsername(), credential.getPassword(), credential.getPort()));
		}
		catch(Exception e){
		String msg = logger.error(MsgKey.ERROR_VSPHERE_CREDENTIAL_INVALID,
					e, credential.getHostname() + ":" + credential.getPort(), credential.getUsername(), e);

			throw new CredentialServiceException(msg);
		}

	}

	@Override
	public List<String> getNetworkInterfaceHostAddresses()
			throws CredentialServiceException {

		List<InetAddress> localAddresses = null;
		try {
			// Each local address is kept unless its name is "localhost" or its address is
			// 127.0.0.1. A kept address contributes its IP and then its host name.
			localAddresses = Utils.getLocalHostAddresses();
			
			List<String> addresses = new ArrayList<>(localAddresses.size());
			for(InetAddress localAddress : localAddresses) {
				if(!localAddress.getHostName().equals("localhost") && !localAddress.getHostAddress().equals("127.0.0.1")) {
					addresses.add(localAddress.getHostAddress());
					addresses.add(localAddress.getHostName());
				}
			}
			List<String> hostnames = new ArrayList<String>();
			hostnames.add(serverProperties.getHost());
			
			Set<String> hosts = new LinkedHashSet<>();
			
			hosts.addAll(addresses);
			hosts.addAll(hostnames);
			return new ArrayList<>(hosts);
		} catch (Exception e) {
			String msg = logger
					.error(MsgKey.ERROR_VSPHERE_GET_NETWORK_INTERFACE_HOST_ADDRESSES,
							e, e);
			throw new CredentialServiceException(msg);
		}
	}

	@Override
	public Boolean validatePluginServiceHost(String host)
			throws CredentialServiceException {
		logger.internal(String.format("Validating plugin host %s", host));
		// The probe uses the server's own configured port. Any status below 400 counts as valid,
		// so 2xx and 3xx replies both pass.
		String url = String.format("%s://%s:%d/Register.html",
				"https", host, serverProperties.getPort());
		HttpGet getMethod = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(getMethod);
			boolean isValid = response.getStatusLine().getStatusCode() < 400;
			logger.internal(String.format("plugin host %s: %s", host,
					isValid ? "valid" : "invalid"));
			return isValid;
		} catch (ClientProtocolException e) {
			String msg = logger.error(MsgKey.ERROR_NVPF_VALIDATE_PLUGIN_HOST,
					host, e);
			throw new CredentialServiceException(msg);
		} catch (IOException e) {
			String msg = logger.error(MsgKey.ERROR_NVPF_VALIDATE_PLUGIN_HOST,
					host, e);
			throw new CredentialServiceException(msg);
		} finally {
			// Runs on success and failure alike, so the connection is always returned to the
			// client.
			getMethod.releaseConnection();
		}
	}

	@Override
	public VSphereRegistrationInfoDTO getRegistrationInfo()
			throws CredentialServiceException {
		try {
			// Combines the blanked vCenter credential, the VP credential reduced to its hostname,
			// and the configured network interface.
			return new VSphereRegistrationInfoDTO(getCredential(),getVPCredential(),
					serverProperties.getNetworkInterface());
		} catch (Exception e) {
			String msg = logger.error(
					MsgKey.ERROR_VSPHERE_GET_REGISTRATION_INFO, e, e);
			throw new CredentialServiceException(msg);
		}
	}

	@Override
	public VSphereInformationDTO getExtensionInfo()
			throws CredentialServiceException {
		VSphereCredentialDTO credentialDTO = null;
		VSphereInformationDTO vSphereInformationDTO = null;
		// Credential loading and address listing are in separate try blocks so each failure is
		// logged under its own message key.
		try {
			credentialDTO = getCredential();
		} catch (Exception e) {
			String msg = logger.error(MsgKey.ERROR_VSPHERE_GET_CREDENTIAL, e,
					e);
			throw new CredentialServiceException(msg);
		}

		try {
			List<String> networkInterfaceHostAddresses = getNetworkInterfaceHostAddresses();
			vSphereInformationDTO = new VSphereInformationDTO(credentialDTO,
					networkInterfaceHostAddresses);
		} catch (Exception e) {
			String msg = logger.error(
					MsgKey.ERROR_VSPHERE_SET_NETWORK_INTERFACE_HOST_ADDRESS, e,
					e);
			throw new CredentialServiceException(msg);
		}
		return vSphereInformationDTO;
	}

	@Override
	public void setInterfaces(String networkInterfaceHostAddress) throws CredentialServiceException {

		// A null host is rejected without any HTTP probe. A CredentialServiceException raised by
		// the probe itself propagates unchanged.
		if (networkInterfaceHostAddress == null || !validatePluginServiceHost(networkInterfaceHostAddress)) {
			String msg = logger.error(MsgKey.ERROR_NVPF_VALIDATE_PLUGIN_HOST, networkInterfaceHostAddress);
			throw new CredentialServiceException(msg);
		}
		try {
			serverProperties.setInterfaces(networkInterfaceHostAddress);
		} catch (Exception e) {
			String msg = logger.error(MsgKey.ERROR_VSPHERE_SET_NETWORK_INTERFACE_HOST_ADDRESS, e, e);
			throw new CredentialServiceException(msg);
		}
	}

	@Override
	public void setRegistrationInfo(VSphereRegistrationInfoDTO registrationInfo)
			throws CredentialServiceException {
		// The assert only runs when assertions are enabled. Otherwise a null argument fails inside
		// the try below and is rethrown as a CredentialServiceException.
		assert null != registrationInfo;
		try {
			// The interface is validated and saved first, so a rejected host leaves the stored
			// credential untouched. Any failing step skips all later steps, and only the localized
			// message is passed on.
			setInterfaces(registrationInfo.getApplianceNetworkInterfaces());
			setCredential(registrationInfo.getCredential());
			if (registrationInfo.getVPCredential() != null) {
				setVPCredential(registrationInfo.getVPCredential());
			}
			// if the plugin container is running, register/update the extension
			if (serverState.isRunning()) {
				registerExtension();
			}
		} catch (Exception e) {
			logger.error(MsgKey.ERROR_VSPHERE_SET_REGISTRATION_INFO, e, e);
			throw new CredentialServiceException(e.getLocalizedMessage());
		}
	}


	/**
	 * Returns a DTO that never carries a password. Its hostname is null when no VP credential is
	 * stored.
	 */
	private VPCredentialDTO getVPCredential() throws CredentialServiceException {
		String hostname = null;
		if (vSphereCredentialStore.hasVPCredential()) {
			try {
				VSphereCredential credential = vSphereCredentialStore.getVPCredential();
				hostname = credential.getHostname();
			} catch (CredentialPersistenceException e) {
				String exMsg = logger.error(MsgKey.ERROR_VSPHERE_GET_CREDENTIAL, e, "VPCredential");
				throw new CredentialServiceException(exMsg);
			}
		}
		return new VPCredentialDTO(hostname, null);
	}

	@Override
	public void setVPCredential(VPCredentialDTO credential) throws CredentialServiceException {
		try {
			// Saving the VP credential is delegated to the VASA service. Only persistence errors
			// are translated here.
			vasaRegistrationService.setVPCredential(credential.getHostname(), credential.getPassword());
		} catch (CredentialPersistenceException e) {
			throw new CredentialServiceException(e.getMessage());
		}
	}

	public void registerVasaProvider() throws CredentialServiceException {
		// we handle two cases:
		// case : a VP credential is stored
		//        => register with the VP at the stored host
		// case : no VP credential is stored
		//        => register the local VP, then check the vCenter enable flag file
		String vpLocation = "localhost";
		try {
			// check if the user provided a VP
			if (vSphereCredentialStore != null && vSphereCredentialStore.getVPCredential() != null) {
				VSphereCredential vpCredential = vSphereCredentialStore.getVPCredential();
				vpLocation = vpCredential.getHostname();

				// register vasa with VP hosted on remote address
				if (vasaRegistrationService.isVpServiceEnabled()) {
					vasaRegistrationService.registerVasaProvider(vpCredential.getHostname(), vpCredential.getPassword());
				}

			} else {
				// no VP credential: register the local VASA provider
				if (vasaRegistrationService.isVpServiceEnabled()) {
					vasaRegistrationService.registerLocalVasaProvider();
				}
				// Runs in the local branch whether or not the VP service is enabled.
				readEnableFile();

			}
		} catch (Exception e) {
			logger.error(MsgKey.ERROR_NVPF_UNABLE_REGISTER_VASA_SERVER, e, vpLocation);
			throw new CredentialServiceException(e.getMessage());
		}
	}


	/**
	 * Every error is logged and swallowed. A missing file, an empty file, or a failed registration
	 * leaves the caller unaffected.
	 */
	private void readEnableFile() {
		String vCenterEnableFlagPath = "";
		try{
			BufferedReader br = new BufferedReader(
				new FileReader(
					new File(
						VCENTER_ENABLE_FLAG_FILE_PATH)));
			// Only the first line counts, trimmed and compared case-insensitively with "true".
			vCenterEnableFlagPath = br.readLine().trim();
			br.close();
			if( vCenterEnableFlagPath.equalsIgnoreCase("true"))
			{
				try{
					// The variable is reused to hold the value written back to the file after
					// registration.
					vCenterEnableFlagPath = "false";
					logger.internal("VP Registration Inprogress"+serverProperties.getHost());
					vasaRegistrationService.registerVasaProvider(serverProperties.getHost(), vasaRegistrationService.getVasaProviderPassword());
					logger.internal("VP Registration Completed updating flag");
					// The file is rewritten only after registerVasaProvider returns. If
					// registration throws, the flag stays "true" and the next call tries again.
					FileOutputStream outStream = new FileOutputStream(
						new File(VCENTER_ENABLE_FLAG_FILE_PATH),
							false);

						byte[] myBytes = (vCenterEnableFlagPath+ "\n").getBytes();
						outStream.write(myBytes);
						outStream.close();
				 }
				 catch(Exception e){
					 logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER,e);
				}
			}
		}
		catch (Exception e) {
			logger.error(MsgKey.ERROR_NVPF_CANNOT_REGISTER_VASA_SERVER, e.getMessage());
		}
	}

	public void unregisterVasaProvider() throws CredentialServiceException {
		String vpLocation = null;
		try {
			// The unregister call is made only when a VP credential is stored. With none stored,
			// the method does nothing.
			if (vSphereCredentialStore != null && vSphereCredentialStore.getVPCredential() != null) {

				VSphereCredential vpCredential = vSphereCredentialStore.getVPCredential();
				vpLocation = vpCredential.getHostname();

				// unregister vasa with VP hosted on remote address
				
					vasaRegistrationService.unregisterVasaProvider(vpCredential.getHostname(), vpCredential.getPassword());

			}
		}
		catch(Exception e){
			try{
				// Failures are rethrown only when the VP service is enabled; otherwise they are
				// swallowed. The exception thrown here is caught by the catch below, which logs it
				// again and rethrows a new exception with the same message. If isVpServiceEnabled
				// itself throws, that exception is the one reported.
				if(vasaRegistrationService.isVpServiceEnabled()){
					logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER, e, vpLocation);
					throw new CredentialServiceException(e.getMessage());
				}
			}
			catch(Exception exception){
				logger.error(MsgKey.ERROR_NVPF_CANNOT_FIND_VASA_SERVER,exception, vpLocation);
				throw new CredentialServiceException(exception.getMessage());
			}

		}
	}

	/*
	 * Registers or updates the vSphere extension, then registers the VASA provider.
	 */
	@Override
	public void registerExtension() throws CredentialServiceException,
			IllegalStateException, CredentialPersistenceException {

		// Extension Registration
		vSphereExtensionRegistrationManager.registerOrUpdateExtension();

		// VP (VASA Provider) Registration
		registerVasaProvider();
	}

	/*
	 * Unregisters the plugin from vSphere, and removes the vCenter information.
	 */
	@Override
	public void unregisterExtension() throws CredentialServiceException, CredentialPersistenceException {

		// Read first so it can be deleted at the end and named in the warning. Because deletion
		// comes last, the credential is kept if the VASA or extension step fails. Only persistence
		// errors become a warning; a CredentialServiceException from unregisterVasaProvider
		// propagates.
		VSphereCredential credential = null;
		try {
			credential = vSphereCredentialStore.getVSphereCredential();
			
			unregisterVasaProvider();
			vSphereExtensionUnregistrationManager.unregisterExtension();
			vSphereCredentialStore.deleteVSphereCredential(credential);
		} catch (CredentialPersistenceException exception) {
			logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_FAILED,
					VSphereExtensionConstants.EXTENSION_KEY,
					credential != null ? credential.getServiceURL() : null, exception);
		}
	}

	@Override
	public void containerRegistering() {
		// Registration failures are logged as warnings and never propagate out of the container
		// callback.
		try {
			registerExtension();
		} catch (Exception e) {
			logger.warn(MsgKey.VSPHERE_EXTENSION_REGISTRATION_FAILED, e);
		}
	}
}
