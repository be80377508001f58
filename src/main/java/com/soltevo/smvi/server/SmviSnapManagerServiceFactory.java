package com.soltevo.smvi.server;

import com.soltevo.common.util.ConfigBundle;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.client.remoteservice.VSphereException;
import com.soltevo.smvi.service.ServiceClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Creates the SnapManagerService for the current vSphere user and session.
 */
@Component
@Scope("request")
public class SmviSnapManagerServiceFactory {
   
   /**
    * Request scope gives each web request its own factory, so injected values reflect that
    * request's vSphere user and session.
    */
   @Autowired 
   private VSphereTools vSphereTools;
   
   @Autowired
   private ConfigBundle configBundle;
   
   @Autowired
   private SmviServerProperties smviServerProperties;
   
	/**
	 * Create a service instance.  Subclasses can override this to return some alternate instance.
	 */
   public SnapManagerService createSnapManagerService() {
      // Defaults to "unknown" so a service can still be built when no vSphere user can be
      // resolved.
      String vSphereUserName = "unknown";
      try {
          vSphereUserName = vSphereTools.getVSphereUserName();
      } catch (VSphereException e) {
          // no vSphere session; keep the "unknown" user name
      }
      // A null session id is replaced as well, so the client always receives non-null user and
      // session strings.
      String vSphereSessionId = vSphereTools.getVSphereSessionId();
      if (null == vSphereSessionId) {
          vSphereSessionId = "unknown";
      }

      // Create service using config information.  Include username and session id in connection.
      SnapManagerService smviSnapManagerService;
      // Each call builds a new service bound to the configured host and to this user and session.
      smviSnapManagerService = ServiceClient.getSnapManagerService(configBundle, smviServerProperties.getHost(),
              vSphereUserName, vSphereSessionId);
      return smviSnapManagerService;
   }	
}
