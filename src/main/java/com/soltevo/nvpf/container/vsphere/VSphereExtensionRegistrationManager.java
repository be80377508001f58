package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.NotFound;
import com.vmware.vijava.vim25.mo.ExtensionManager;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.collections.Closure;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VSphereExtensionRegistrationManager {

	private final static NALogger logger = NALogger.getLogger();

	@Autowired
	private ServiceInstanceProvider serviceInstanceProvider;

	@Autowired
	private ExtensionBuilder extensionBuilder;

	@Autowired
	private WebClientExtensionBuilder webClientExtensionBuilder;

	@Autowired
	private HTMLClientExtensionBuilder htmlClientExtensionBuilder;

	@Autowired
	private ServerProperties serverProperties;

	//This field will be set once the method updateRegistration is called
	private Date lastRegistration;
	
	//Inet family values written to the server properties for the vCenter address
	private final String vCenter_IPv6_INET_FAMILY = "inet6";
	private final String vCenter_IPv4_INET_FAMILY = "inet";
	
	//Object that can be used to synchronize access to the method updateRegistration
	private final Object lastRegistrationLock = new Object();

	/**
	 * Serialized on this instance, so two registration runs never interleave. The timestamp is
	 * recorded only when the closure returns normally, which includes the early return after
	 * unregistering for an unsupported version.
	 */
	public synchronized void registerOrUpdateExtension() throws IllegalStateException, CredentialPersistenceException {
		try {
			// The closure wraps RemoteException in a RuntimeException, so a failed registration
			// propagates out and skips updateRegistration.
			serviceInstanceProvider.withAdminServiceInstance(getRegistrationClosure());
			updateRegistration();
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		} catch (CredentialPersistenceException e) {
			throw e;
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the closure run against the admin ServiceInstance. It updates the main extension, or
	 * registers it when vCenter reports NotFound, then handles the web client and HTML5 client
	 * keys according to the server properties.
	 */
	private Closure getRegistrationClosure() {
		return new Closure() {
			@Override
			public void execute(Object o) {
				ServiceInstance serviceInstance = (ServiceInstance) o;
				ExtensionManager extensionManager = serviceInstance.getExtensionManager();
				Extension extension = extensionBuilder.build();
				boolean isRegistrationSuccessfulForWebClient = false;
				boolean isRegistrationSuccessfulForHTML5Client = false;

				try {
					try {
						// Checked before any update, so an unsupported vCenter takes the
						// unregister branch instead of receiving a new extension.
						serviceInstanceProvider.enforceVersion(serviceInstance);

						extensionManager.updateExtension(extension);
						logger.info(MsgKey.VSPHERE_EXTENSION_UPDATED, VSphereExtensionConstants.EXTENSION_KEY, serviceInstance.getServerConnection().getUrl());
						isRegistrationSuccessfulForWebClient = true;
					} catch (NotFound e) {
						extensionManager.registerExtension(extension);
						logger.info(MsgKey.VSPHERE_EXTENSION_REGISTERED, VSphereExtensionConstants.EXTENSION_KEY, serviceInstance.getServerConnection().getUrl());
						isRegistrationSuccessfulForWebClient = true;
					} catch (UnsupportedVersionException uve) {
						// On an unsupported version every key this server may have registered is
						// removed, and the closure returns without touching the client extensions
						// or the inet family.
						extensionManager.unregisterExtension(VSphereExtensionConstants.EXTENSION_KEY);
						logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTERED, VSphereExtensionConstants.EXTENSION_KEY, serviceInstance.getServerConnection().getUrl());
						if (serverProperties.getRegisterWebClient()) {
							extensionManager.unregisterExtension(WebClientExtensionBuilder.WEB_CLIENT_EXTENSION_KEY);
							logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTERED, WebClientExtensionBuilder.WEB_CLIENT_EXTENSION_KEY, serviceInstance.getServerConnection().getUrl());
						}
						if (serverProperties.getRegisterHtml5Client()) {
							extensionManager.unregisterExtension(HTMLClientExtensionBuilder.HTML5_CLIENT_EXTENSION_KEY);
							logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTERED, HTMLClientExtensionBuilder.HTML5_CLIENT_EXTENSION_KEY, serviceInstance.getServerConnection().getUrl());
						}
						return;
					}

					// When the web client flag is set, an existing web client extension is
					// unregistered rather than updated. Any failure here is only logged, so the
					// HTML5 step still runs.
					if (serverProperties.getRegisterWebClient()) {
						Extension webClientExtension = null;
						try {
							webClientExtension = extensionManager.findExtension(WebClientExtensionBuilder.WEB_CLIENT_EXTENSION_KEY);
							if (null != webClientExtension) {
								extensionManager.unregisterExtension(WebClientExtensionBuilder.WEB_CLIENT_EXTENSION_KEY);
								logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTERED, WebClientExtensionBuilder.WEB_CLIENT_EXTENSION_KEY, serviceInstance.getServerConnection().getUrl());
							}
						} catch (Exception e1) {
							logger.internal(e1.toString(), e1); //TODO : we could improve the exception handling 
						}
					}
					if (serverProperties.getRegisterHtml5Client()) {
						Extension htmlClientExtension = null;
						try {
							// If building fails, htmlClientExtension stays null and the
							// update/register step below is skipped.
							htmlClientExtension = htmlClientExtensionBuilder.build();
						} catch (CertificateException e) {
							logger.internal(e.toString(), e); //TODO : we could improve the exception handling 
						} catch (NoSuchAlgorithmException e) {
							logger.internal(e.toString(), e); //TODO : we could improve the exception handling 
						} catch (KeyStoreException e) {
							logger.internal(e.toString(), e); //TODO : we could improve the exception handling 
						} catch (IOException e) {
							logger.internal(e.toString(), e); //TODO : we could improve the exception handling 
						}
						if (htmlClientExtension != null) {
							try {
								extensionManager.updateExtension(htmlClientExtension);
								logger.info(MsgKey.VSPHERE_HTML_CLIENT_EXTENSION_UPDATED, VSphereExtensionConstants.EXTENSION_KEY, serviceInstance.getServerConnection().getUrl());
								isRegistrationSuccessfulForHTML5Client = true;
							} catch (NotFound e) {
								extensionManager.registerExtension(htmlClientExtension);
								logger.info(MsgKey.VSPHERE_HTML_CLIENT_EXTENSION_REGISTERED, VSphereExtensionConstants.EXTENSION_KEY, serviceInstance.getServerConnection().getUrl());
								isRegistrationSuccessfulForHTML5Client = true;
							}
						}
					}
				} catch (RemoteException e) {
					throw new RuntimeException(e);
				}
				// The inet family is written only if at least one extension call succeeded.
				if (isRegistrationSuccessfulForWebClient || isRegistrationSuccessfulForHTML5Client) {
					//Resolve the vCenter host and write out its inet family
					logger.debug("VSC will write vCenter inet family based on vCenter IP");
					try {
						URL vCenterURL = new URL(serviceInstance.getServerConnection().getUrl().toString());
						InetAddress vCenterAddress = InetAddress.getByName(vCenterURL.getHost());
						if (vCenterAddress instanceof Inet6Address) {
							logger.debug("VSC parse vCenter inet family : " + vCenter_IPv6_INET_FAMILY);
							serverProperties.writeVCenterInetFamily(vCenter_IPv6_INET_FAMILY);
						}
						if (vCenterAddress instanceof Inet4Address) {
							logger.debug("VSC parse vCenter inet family : " + vCenter_IPv4_INET_FAMILY);
							serverProperties.writeVCenterInetFamily(vCenter_IPv4_INET_FAMILY);
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					
				}
			}
		};
	}

	/**
	 * Swallows every Throwable, including the propagated CredentialPersistenceException, and logs
	 * it as a warning, for callers that must not fail.
	 */
	public void tryAndWarnExtensionRegistration() {
		try {
			registerOrUpdateExtension();
		} catch (Throwable t) {
			logger.warn(MsgKey.VSPHERE_EXTENSION_REGISTRATION_FAILED, t);
		}
	}

	/**
	 * 
	 * A method to tell if the VC plugin was registered/updated after passed in
	 * date
	 * 
	 * @param date
	 *            time stamp to compare with
	 * @return <code>true</code> if the VC plugin was registered/updated after
	 *         date<br>
	 *         <code>false</code> otherwise
	 */
	public boolean hasRegisteredSince(long date) {
		boolean hasRegisteredSince;
		
		//We need to synchronize methods that access/update the "lastRegistration" field
		synchronized(lastRegistrationLock) {
			// Strictly later: a registration at exactly the given millisecond returns false, and
			// so does a null value when no registration has happened yet.
			hasRegisteredSince = lastRegistration != null && lastRegistration.getTime() > date;
		}
		
		return hasRegisteredSince;
	}

	/**
	 *  Records the time of the last registration.
	 *	This method is only called once a register/update is performed.  
	 *
	 */
	private void updateRegistration() {
		//We need to synchronize methods that access/update the "lastRegistration" field
		synchronized (lastRegistrationLock) { 
			// Guarded by a separate lock from registerOrUpdateExtension, so hasRegisteredSince
			// never waits on a running registration.
			lastRegistration = Calendar.getInstance().getTime();
		}
	}
}
