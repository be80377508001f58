/*
 * Answers whether the current vSphere user holds one privilege on a single managed object, on a
 * set of them, or on the root folder. Each check reads the SOAP session ID and the server URL
 * through VSphereTools and turns a group and privilege ID pair into one privilege string. It then
 * asks a validator from the factory held in the shared subplugin context, which is stored in the
 * ServletContext. A sufficient result becomes a positive SmviPrivilegeResultData; otherwise the
 * factory's formatter builds the message carried in a negative result.
 */
package com.soltevo.smvi.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.subplugin.tools.PrivilegeTypeIdTransformer;
import com.soltevo.nvpf.subplugin.tools.SharedSubPluginContext;
import com.soltevo.nvpf.subplugin.tools.vsphere.FailedPrivilegeFormatter;
import com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationRequest;
import com.soltevo.nvpf.subplugin.tools.vsphere.PrivilegeValidationResponse;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeServiceFactory;
import com.soltevo.nvpf.subplugin.tools.vsphere.VSpherePrivilegeValidator;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationException;
import com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client.VSpherePrivilegeValidationResult;
import com.soltevo.smvi.client.remoteservice.SmviPrivilegeResultData;
import com.soltevo.smvi.client.remoteservice.SmviPrivilegeService;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.URL;
import java.util.Set;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmviPrivilegeServiceImpl implements SmviPrivilegeService {
	/**
	 * Instance field, unlike the static transformer, which all instances share.
	 */
	NALogger logger = NALogger.getLogger(SmviPrivilegeServiceImpl.class);
	private static PrivilegeTypeIdTransformer transformer = new PrivilegeTypeIdTransformer();

	@Autowired
	private VSphereTools vSphereTools;

	/**
	 * Source of the shared subplugin context; when it is null, the factory lookup below returns
	 * null.
	 */
	@Autowired
	ServletContext context;

	@Override
	public SmviPrivilegeResultData isUserPrivileged(String moRef, String groupId, 	String privId, String actionDescription)
			throws VSpherePrivilegeValidationException {
		SmviPrivilegeResultData data = isUsrPrivileged( moRef, groupId, privId,  actionDescription);

		return data;

	}

	@Override
	public SmviPrivilegeResultData isUserPrivilegedOnRootFolder(String groupId, 	String privId, String actionDescription)
			throws VSpherePrivilegeValidationException {
		SmviPrivilegeResultData data = isUsrPrivilegedOnRootFolder( groupId, privId,  actionDescription);

		return data;

	}

	private SmviPrivilegeResultData  isUsrPrivileged(String moRef, String groupId, 	String privId, String actionDescription)
			throws VSpherePrivilegeValidationException {
		logger.internal("SmviPrivilegeServiceImpl -> isUserPrivileged");
		String sessionId = this.vSphereTools.getVSphereSoapSessionId();
		SmviPrivilegeResultData data = null;
		logger.internal("Moref: " + moRef );
		// The URL comes from the current ServiceInstance connection, so validation targets the
		// server that session belongs to.
		URL url = getServiceInstance().getServerConnection().getUrl();
		logger.internal("Server URL: " + url );
		try {
			VSpherePrivilegeValidationResult validResult = getPrivilegeValidator()
					.hasPrivileges( url, sessionId, moRef, new String[] { getTransformedPrivilegeList(groupId, privId) } );
			if ( validResult.hasSufficientPrivileges() ) {
				data = new SmviPrivilegeResultData(true);
			} else {
				// The formatter is fetched only on failure. formatMessage is called twice, once
				// for the log and once for the result.
				FailedPrivilegeFormatter f = getVSpherePrivilegeServiceFactory().getFailedPrivilegeMessageFormatter();
				logger.internal(f.formatMessage( actionDescription, validResult ));
				data = new SmviPrivilegeResultData(false, f.formatMessage( actionDescription, validResult ));
			}
		} catch (VSpherePrivilegeValidationException e) {
			// a missing managed object is not treated as a privilege failure
			if ( e.getCause().getClass().getName().contains("ManagedObjectNotFound")) {
				logger.internal("ManagedObjectNotFound exception caught");
				data = new SmviPrivilegeResultData(true);
			} else {
				// A cause whose class name does not contain ManagedObjectNotFound leaves the
				// exception to propagate to the caller unchanged. The match is on the class name
				// text, not on a type check.
				throw e;
			}
		}

		return data;
	}

	private SmviPrivilegeResultData  isUsrPrivilegedOnRootFolder(String groupId, 	String privId, String actionDescription)
			throws VSpherePrivilegeValidationException {
		logger.internal("SmviPrivilegeServiceImpl -> isUserPrivilegedOnRootFolder");
		String sessionId =  this.vSphereTools.getVSphereSoapSessionId();
		SmviPrivilegeResultData data = null;

		URL url = getServiceInstance().getServerConnection().getUrl();
		logger.internal("Server URL: " + url );
		VSpherePrivilegeValidator vSpherePrivilegeValidator = getPrivilegeValidator();
		// Unlike the single-object check, nothing is caught here, so every validation exception
		// reaches the caller, including one about a missing object.
		VSpherePrivilegeValidationResult validResult = vSpherePrivilegeValidator
				.hasPrivilegesOnRootFolder( url, sessionId, new String[] { getTransformedPrivilegeList(groupId, privId) } );

		if ( validResult.hasSufficientPrivileges() ) {
			data = new SmviPrivilegeResultData(true);
		} else {
			FailedPrivilegeFormatter f = getVSpherePrivilegeServiceFactory().getFailedPrivilegeMessageFormatter();
			logger.internal(f.formatMessage( actionDescription, validResult ));
			data = new SmviPrivilegeResultData(false, f.formatMessage( actionDescription, validResult ));
		}

		return data;
	}

	private String getTransformedPrivilegeList(String groupId, String privId) {
		// The transformation runs twice: once for the log line and once for the returned value.
		logger.internal("Transformed Privilege Id: " + transformer.transformPrivilegeTypeId(groupId, privId));
		return  transformer.transformPrivilegeTypeId(groupId, privId);
	}

	public VSpherePrivilegeValidator getPrivilegeValidator() {
		VSpherePrivilegeValidator vSpherePrivilegeValidator = getVSpherePrivilegeServiceFactory().getVSpherePrivilegeValidator();
		return vSpherePrivilegeValidator;
	}

	public ServiceInstance getServiceInstance() {
		return vSphereTools.getServiceInstance();
	}

	public VSpherePrivilegeServiceFactory getVSpherePrivilegeServiceFactory() {
		VSpherePrivilegeServiceFactory vSpherePrivilegeServiceFactory = null;
		// Returns null when the context is null, when the nvpf.subplugin.context attribute is
		// absent, or when it is not a SharedSubPluginContext. The privilege checks call methods on
		// the result directly, so that attribute must be set before any check runs.
		if (context != null) {
			Object obj = context.getAttribute("nvpf.subplugin.context");
			if(obj instanceof SharedSubPluginContext) {
				logger.internal("SmviPrivilegeServiceImpl -> isUserPrivileged SharedSubPluginContext retrieved");
				SharedSubPluginContext sharedSubPluginContext = (SharedSubPluginContext)obj;
				vSpherePrivilegeServiceFactory = sharedSubPluginContext.getVSpherePrivilegeServiceFactory();
			}
		}
		return vSpherePrivilegeServiceFactory;
	}

	/**
	 * Checks one privilege across many objects in a single request instead of one call per moref.
	 * moRefs must be non-null, because its size is logged before the request is built.
	 */
	public SmviPrivilegeResultData isUserPrivileged(Set<String> moRefs, String groupId,	String privId, String actionDescription)
			throws VSpherePrivilegeValidationException {
		logger.internal("SmviPrivilegeServiceImpl -> isUserPrivileged");
		String sessionId = this.vSphereTools.getVSphereSoapSessionId();
		URL url = getServiceInstance().getServerConnection().getUrl();
		logger.internal("Server URL: " + url );
		SmviPrivilegeResultData data = null;
		logger.internal("Moref: " + moRefs.size() );

		getPrivilegeValidator();
		PrivilegeValidationRequest req = new PrivilegeValidationRequest();
		req.setSessionStr(sessionId);
		req.setServiceURL(url);
		req.setRequiredPrivilegeId(getTransformedPrivilegeList(groupId, privId));
		req.setEntityMorefs(moRefs);
		PrivilegeValidationResponse res = getPrivilegeValidator().hasPrivileges(req);

		// The response is read the same way as the single-object result, but no
		// ManagedObjectNotFound handling applies on this path.
		if (res.hasSufficientPrivileges()) {
			data = new SmviPrivilegeResultData(true);
		} else {
			FailedPrivilegeFormatter f = getVSpherePrivilegeServiceFactory().getFailedPrivilegeMessageFormatter();
			data = new SmviPrivilegeResultData(false, f.formatMessage(
					actionDescription, res));
		}
		return data;

	}
}
