/*
 * Unregisters from vCenter, through an admin service instance, the main extension, the web client
 * extension and the HTML5 client extension, one key at a time. Each extension that is found first
 * has its task and privilege lists emptied and pushed as an update, then is unregistered.
 * Afterwards the network interface is removed from the server properties.
 */
package com.soltevo.nvpf.container.vsphere;

import com.soltevo.common.credentials.CredentialPersistenceException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.logging.MsgKey;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;
import com.vmware.vijava.vim25.Extension;
import com.vmware.vijava.vim25.ExtensionPrivilegeInfo;
import com.vmware.vijava.vim25.ExtensionTaskTypeInfo;
import com.vmware.vijava.vim25.NotFound;
import com.vmware.vijava.vim25.mo.ExtensionManager;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import org.apache.commons.collections.Closure;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VSphereExtensionUnregistrationManager {

	private final static NALogger logger = NALogger.getLogger();

	@Autowired
	private ServerProperties serverProperties;

	@Autowired
	private ServiceInstanceProvider serviceInstanceProvider;

	/**
	 * Allows for an admin user to unregister the server extension, clear the
	 * vSphere tasks & privileges registered for that extension and clear the
	 * network interface from the server properties.
	 */
	public void unregisterExtension() {
		try {
			serviceInstanceProvider.withAdminServiceInstance(getUnregistrationClosure());
			// Reached only when the admin call returned without throwing; any of the three checked
			// exceptions skips this step and is rethrown as a RuntimeException.
			serverProperties.removeNetworkInterface();
		} catch (CredentialPersistenceException e) {
			throw new RuntimeException(e);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	private Closure getUnregistrationClosure() {

		return new Closure() {

			@Override
			public void execute(Object input) {
				ServiceInstance serviceInstance = (ServiceInstance) input;
				// Each key is handled on its own: removeExtension logs and swallows its failures,
				// so a missing or failing extension does not stop the next key.
				removeExtension(serviceInstance, VSphereExtensionConstants.EXTENSION_KEY);
				removeExtension(serviceInstance, WebClientExtensionBuilder.WEB_CLIENT_EXTENSION_KEY);
				removeExtension(serviceInstance, HTMLClientExtensionBuilder.HTML5_CLIENT_EXTENSION_KEY);
			}

			private void removeExtension(ServiceInstance serviceInstance, String extensionKey) {
				ExtensionManager extensionManager = serviceInstance.getExtensionManager();
				URL vCenterUrl = serviceInstance.getServerConnection().getUrl();
				try {
					Extension extension = extensionManager.findExtension(extensionKey);
					// A null lookup result and a NotFound exception are both treated as already
					// absent and only logged as a warning.
					if (extension == null) {
						logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_NOTFOUND, extensionKey, vCenterUrl);
					} else {
						// The emptied task and privilege lists are sent as an update before
						// unregistering, while the key still exists on the server.
						removeTasksAndPrivileges(extensionManager, extension);
						extensionManager.unregisterExtension(extensionKey);
						logger.info(MsgKey.VSPHERE_EXTENSION_UNREGISTERED, extensionKey, vCenterUrl);
					}
				} catch (NotFound e) {
					logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_NOTFOUND, extensionKey, vCenterUrl);
				} catch (Throwable t) {
					logger.warn(MsgKey.VSPHERE_EXTENSION_UNREGISTRATION_FAILED, t, extensionKey, vCenterUrl);
				}
			}

			private void removeTasksAndPrivileges(ExtensionManager extensionManager, Extension extension)
			        throws RemoteException {
				// The object returned by findExtension is changed in place and sent back whole, so
				// its other fields stay as they were found.
				extension.setTaskList(new ExtensionTaskTypeInfo[0]);
				extension.setPrivilegeList(new ExtensionPrivilegeInfo[0]);
				extensionManager.updateExtension(extension);
			}
		};
	}
}
