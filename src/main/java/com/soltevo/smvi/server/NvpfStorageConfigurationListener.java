package com.soltevo.smvi.server;

import com.soltevo.common.flow.api.OperationResult;
import com.soltevo.common.flow.api.OperationStartResult;
import com.soltevo.common.flow.api.OperationState;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.nvpf.subplugin.tools.SharedSubPluginContext;
import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration;
import com.soltevo.nvpf.subplugin.tools.storage.StorageConfigurationListener;
import com.soltevo.nvpf.subplugin.tools.storage.client.DiscoveredStorageException;
import com.soltevo.smvi.api.SnapManagerService;
import com.soltevo.smvi.data.credential.UserCredential;
import com.soltevo.smvi.service.ServiceClient;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Listens for storage subsystem changes published by the NVPF. Maps any and all received
 * controllers to storage system add/delete operations on the SMVI server.
 */
@Component("NvpfStorageConfigurationListener")
public class NvpfStorageConfigurationListener implements StorageConfigurationListener {
   
   private static final NALogger logger = NALogger.getLogger();
   private ServletContext servletContext;
   @Autowired
   private ConfigBundle configBundle;
   @Autowired
   private SmviServerProperties smviServerProperties;
   
   /**
    * Cached once per class, not per instance, and built with whatever vSphere credentials were set
    * at first use; later credential changes do not affect it.
    */
   private static SnapManagerService privateSms;
   private String vSphereUsername;
   private String vSpherePassword;
   /**
    * Keyed by controller id; entries are added or overwritten but never removed, so ids deleted
    * upstream stay resolvable for the delete call.
    */
   private Map<String,ControllerConfiguration> localControllerConfigs = new HashMap<String,ControllerConfiguration>();

   /* (non-Javadoc)
    * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfigurationListener#allControllers(java.util.Collection)
    */
   @Override
   public void allControllers(Collection<ControllerConfiguration> controllers) {
      logger.internal("NvpfStorageConfigurationListener.java -> allControllers() method called with " + controllers);
      // Only ids from this call are pushed, even if the map holds older controllers.
      Set<String> controllersToPush = pushControllersIntoLocalStructure(controllers);
      pushControllersToServer(controllersToPush);
   }

   /* (non-Javadoc)
    * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfigurationListener#controllersAdded(java.util.Set)
    */
   @Override
   public void controllersAdded(Set<String> controllers) {
      logger.internal("NvpfStorageConfigurationListener.java -> controllersAdded() method called with " + controllers);
      // Refreshes the map first so the ids in the event resolve to current configurations; an id
      // still unknown afterwards is logged and skipped.
      getAllControllersFromNVPF();
      pushControllersToServer(controllers);
   }

   /* (non-Javadoc)
    * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfigurationListener#controllersDeleted(java.util.Set)
    */
   @Override
   public void controllersDeleted(Set<String> controllers) {
      logger.internal("NvpfStorageConfigurationListener.java -> controllersDeleted() method called with " + controllers);
      // The deleted controllers must still be in the map for their address to be found, which
      // holds because the map never drops entries.
      getAllControllersFromNVPF();
      whackControllersFromServer(controllers);
   }

   /* (non-Javadoc)
    * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfigurationListener#controllersUpdated(java.util.Set)
    */
   @Override
   public void controllersUpdated(Set<String> controllers) {
      logger.internal("NvpfStorageConfigurationListener.java -> controllersUpdated() method called with " + controllers);
      getAllControllersFromNVPF();
      pushControllersToServer(controllers);
   }   

   /**
    * For the passed set of controllers create a map that uses the controller 'id'
    * as the key and the ControllerConfig as the value. This will be the list of controllers that
    * are to be pushed upstream. This method does not talk with the server in any way
    * 
    * @param controllers - Controllers to inject into the results map
    * @return a Set of Ids (keys) that need to be pushed to the server
    */
   private Set<String> pushControllersIntoLocalStructure(Collection<ControllerConfiguration> controllers) {
      Set<String> controllersToPush = new HashSet<String>();
      // A null collection yields an empty set, so nothing is pushed.
      if (controllers != null) {
         for (ControllerConfiguration curr : controllers) {
            // A later configuration with the same id replaces the earlier one.
            localControllerConfigs.put(curr.getId(), curr);
            controllersToPush.add(curr.getId());
         }
      }
      return controllersToPush;
   }

   /**
    * Loads the full list of controllers from the NVPF shared sub-plugin context into the local map.
    */
   private void getAllControllersFromNVPF() {
      // Throws a NullPointerException if setServletContext was never called; any other attribute
      // type is ignored and the map stays unchanged.
      final Object obj = servletContext.getAttribute("nvpf.subplugin.context");
      if (obj instanceof SharedSubPluginContext) {
         final SharedSubPluginContext sharedSubPluginContext = (SharedSubPluginContext) obj;
         StorageConfiguration	storageConfigInfo = sharedSubPluginContext.getStorageConfiguration();
         if (storageConfigInfo != null) {
            Collection<ControllerConfiguration> importedControllers = storageConfigInfo.getControllers();
            pushControllersIntoLocalStructure(importedControllers);
         }
      }
   }
   
   /**
    * Lazily gets or creates the privateSms
    */
   private SnapManagerService getSnapManagerService() {
      // Not synchronized, so concurrent first calls may each build a client; the last assignment
      // wins.
      if (privateSms == null) {
         privateSms = ServiceClient.getSnapManagerService(configBundle, smviServerProperties.getHost(), vSphereUsername, vSpherePassword);
      }
      return privateSms;
   }
   
   /**
    * Deletes the controllers with the passed ids from the server.
    * 
    * @param idsToPush keys into the map of all controllers
    */
   private void whackControllersFromServer(Collection<String> idsToPush) {
      pushOrWhackControllers(idsToPush, false);
   }

   /**
    * Pushes the controllers with the passed ids to the server.
    * 
    * @param idsToPush keys into the map of all controllers
    */
   private void pushControllersToServer(Collection<String> idsToPush) {
      pushOrWhackControllers(idsToPush, true);
   }

   /**
    * Adds the controllers with the passed ids to the server, or deletes them from it.
    * 
    * @param idsToPush keys into the map of all controllers
    * @param push true to add the controllers, false to delete them
    */
   private void pushOrWhackControllers(Collection<String> idsToPush, boolean push) {
      if (idsToPush != null) {
         for (String currId : idsToPush) {
            ControllerConfiguration controllerConfig = localControllerConfigs.get(currId);
            if (controllerConfig != null) {
               logger.internal("Pushing controller " + currId + " to server which had information of " + controllerConfig.getAddress()
               + " and " + controllerConfig.getUsername() + " with push of " + push);
               // Each controller is handled on its own, so one failure is logged and the loop goes
               // on with the next id.
               try {
                  final SnapManagerService sms = getSnapManagerService();
                  OperationStartResult result = null;
                  if (push) {
                     // Add sends the controller's own credentials plus the vSphere credential;
                     // delete needs only the address and the vSphere credential.
                     result = sms.storageSystemAdd(null, controllerConfig.getAddress(), 
                           new UserCredential(controllerConfig.getUsername(), controllerConfig.getPassword()), getUserCredential());
                  } else {
                     result = sms.storageSystemDelete(null, controllerConfig.getAddress(), getUserCredential());
                  }
                  // Blocks until the server reports COMPLETE or FAILED, so controllers are
                  // processed strictly one after another.
                  waitForOperationToFinish(sms, result);
               } catch (DiscoveredStorageException e) {
                  logger.internal("Error pushing " + currId, e);
                  logger.internal("Push of controller " + controllerConfig.getAddress() + " failed with " + e);
               } catch (IOException e) {
                  logger.internal("Error pushing " + currId, e);
                  logger.internal("Push of controller " + controllerConfig.getAddress() + " failed with " + e);
               }
            } else {
               logger.internal("Push of null controller ignored");
            }
         }
      }
   }

   /**
    * Returns the vSphere credential (user name and password) this code runs with
    */
   private UserCredential getUserCredential() {
      UserCredential credential = new UserCredential();
      credential.setUserName(vSphereUsername);
      credential.setPassword(vSpherePassword);
      return credential;
   }
   
   /**
    * Polls every 100 ms with no timeout; an operation that never reaches COMPLETE or FAILED blocks
    * the caller forever.
    */
   void waitForOperationToFinish(SnapManagerService sms, OperationStartResult startResult) throws DiscoveredStorageException, IOException {
      OperationResult r;
      logger.internal("OPERATION ID: " + startResult.getId() + " started");
      do {
         try {
            // An interrupt is swallowed and polling continues, so the thread's interrupted status
            // is lost.
            Thread.sleep(100);
         } catch (InterruptedException e) {
         }
         r = sms.operationResult(startResult.getId());
      } while (OperationState.COMPLETE != r.getState()
            && OperationState.FAILED != r.getState());
      logger.internal("OPERATION ID: " + startResult.getId() + " finished with state of " + r.getState());
      if (OperationState.FAILED == r.getState()) {
         // Turns a server-side failure into an exception the caller logs for that controller.
         throw new DiscoveredStorageException(r.getFirstError().getMessage());
      }
   }
   
   /**
    * @param servletContext the servletContext to set
    */
   public void setServletContext(ServletContext servletContext) {
      this.servletContext = servletContext;
   }

   void setvSphereUsername(String vSphereUsername) {
      this.vSphereUsername = vSphereUsername;
   }

   void setvSpherePassword(String vSpherePassword) {
      this.vSpherePassword = vSpherePassword;
   }
   
}
