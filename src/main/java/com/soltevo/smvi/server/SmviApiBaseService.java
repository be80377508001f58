package com.soltevo.smvi.server;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.nvpf.api.model.ApiException;
import com.soltevo.nvpf.api.model.NvpfVSphereSession;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.data.credential.UserCredential;
import com.soltevo.smvi.service.ServiceClient;
import com.vmware.vijava.vim25.mo.ServiceInstance;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import org.springframework.beans.factory.annotation.Autowired;

public class SmviApiBaseService {

   @Autowired
   private ConfigBundle configBundle;	

   @Autowired
   private SmviServerProperties smviServerProperties;
   
   private static final NALogger LOGGER = NALogger.getLogger();
   
   /**
    * Figure out the logged in user's vSphere user name
    * 
    * @param session from the frontend that has the information required for me to figure it out
    * @return a String containing the vSphere user name
    */
   protected String getVSphereUserName(NvpfVSphereSession session) throws ApiException {
      // Builds the cookie form the vSphere SOAP client expects, e.g. vmware_soap_session="abc123"
      // for session id abc123.
      String soapSessionString = String.format("vmware_soap_session=\"%s\"", session.getSessionID());
      String vSphereUserName = "unknown";
      try {
         // Joins the existing vSphere session instead of logging in, so no password is needed; the
         // false flag skips certificate checks.
         ServiceInstance serviceInstance = new ServiceInstance(new URL(session.getServiceURL()), soapSessionString, false);
         // "unknown" is returned only if this returns normally without a user name being assigned;
         // failures throw instead.
         vSphereUserName = serviceInstance.getSessionManager().getCurrentSession().getUserName();
      } catch (RemoteException e) {
         LOGGER.internal("Error when instantiating service client", e);
         // Only the message survives in the ApiException; the stack trace is kept only in the log.
         throw new ApiException(e.getMessage());
      } catch (MalformedURLException e) {
         LOGGER.internal("Error when instantiating service client", e);
         throw new ApiException(e.getMessage());
      }
      return vSphereUserName;
   }
   

   /**
    * Returns instance of SMS service proxy.
    * 
    * @param vSphereUserName the vSphere user the service client acts for
    * @param vSphereSessionID the vSphere session of that user
    * 
    * @return SMS service proxy
    * @throws ApiException
    */
   protected SnapManagerService getSnapManagerService (String vSphereUserName, String vSphereSessionID) throws ApiException {
      // A new client is created on every call, unlike the cached one in
      // NvpfStorageConfigurationListener; the session id is passed where that class passes a
      // password.
      SnapManagerService snapManagerService =
            ServiceClient.getSnapManagerService(configBundle, smviServerProperties.getHost(), vSphereUserName, vSphereSessionID);
      return snapManagerService;
   }
   
   /**
    * Gets the username out of the passed in session
    */
   protected UserCredential getUserCredential(NvpfVSphereSession session) throws ApiException {
      String vSphereUserName = getVSphereUserName(session);
      // Only the user name is set; the password is left unset.
      UserCredential credential = new UserCredential();
      credential.setUserName(vSphereUserName);
      return credential;
   }

}
