package com.soltevo.nvpf.subplugin.tools.storage;

import com.soltevo.nvpf.subplugin.tools.storage.persistence.ChangeType;
import com.soltevo.nvpf.subplugin.tools.storage.persistence.ControllerConfigurationDAO;
import com.soltevo.nvpf.subplugin.tools.storage.persistence.ControllerConfigurationDAOMemory;
import com.soltevo.nvpf.subplugin.tools.storage.persistence.PersistenceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;

/**
 * This class manages the current list of possible controllers, providing methods to add
 * and remove them and notify registered listeners about these changes.
 * Controller configurations are managed using an internal DAO.
 */
public class StorageConfigurationImpl implements StorageConfiguration
{
   private final static Logger        logger = Logger.getLogger(StorageConfiguration.class.getName());
   
   /**
    * The ArrayList is not synchronized, but notifier tasks iterate it while addListener may add to
    * it from another thread.
    */
   private final List<StorageConfigurationListener> listeners;
   private final Executor notifier;
   private ControllerConfigurationDAO controllerDao;

   public StorageConfigurationImpl()
   {
      listeners = new ArrayList<StorageConfigurationListener>();
      // A single worker thread runs notifications in submission order, so listeners see changes in
      // the order they were made. The thread is never shut down.
      notifier = Executors.newFixedThreadPool(1); // to make sure that notifications arrive in same order
      
      controllerDao = new ControllerConfigurationDAOMemory();
   }
   
   /**
    * Load the controllers that are currently stored either in memory or disk, depending
    * on our implementation.
    * 
    * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#getControllers()
    */
   public Collection<ControllerConfiguration> getControllers()
   {
      return controllerDao.findAll();
   }

   /**
    * Retrieve all the information for a given controller ID.
    * @param id the ID of the controller
    * @return the controller with the given id or null if it doesn't exists.
    */
   public ControllerConfiguration getController(String id)
   {
      return controllerDao.find(id);
   }

   /**
    * Add the given controller to the available list of controllers and notify listeners about this.
    * 
    * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#addController(com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration)
    */
   public void addController(ControllerConfiguration config)
   {
      save(config);
   }
   
   public void addListener(final StorageConfigurationListener listener)
   {
      // listeners is a list, so add always returns true and the same listener can be registered,
      // and notified, twice.
      if(listeners.add(listener))
      {
         // The snapshot is taken on the caller's thread, so the new listener receives the state as
         // of registration even if the notification runs later.
         final Collection<ControllerConfiguration> allConfigs = controllerDao.findAll();
         logger.info("Notifying new listener [" + listener + "] about the current controllers: " + allConfigs);
         
         notifier.execute(new Runnable(){
               public void run()
               {
                  syncNotifyListener(listener, allConfigs);
               }});
      }

   }

   /**
    * Remove the given controller from the list of available controllers. 
    * Notify listeners if we actually deleted something.
    * 
    * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#removeController(java.lang.String)
    */
   public boolean removeController(String controllerId)
   {
      if(controllerDao.remove(controllerId))
      {
         notifyListeners(ChangeType.DELETE, controllerId);
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Updates the configuration of the given controller.
    * 
    * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#updateController(com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration)
    */
   public void updateController(ControllerConfiguration config)
   {
      // Keeps the stored volume wrapper policy and usage controls, overwriting whatever the
      // incoming config carries for them; these change only through the dedicated updateController
      // overloads.
      preserveSettings(config);
      save(config);
   }
   
   /**
    * Update several controller configurations at once, and only one request to notify listeners
    * is made per type of change.
    */
   public void updateControllers(Collection<ControllerConfiguration> configs)
   {
      preserveSettings(configs);
      // Groups IDs by the change type the DAO reports, producing one notification per type instead
      // of one per controller.
      MultiValueMap changes = new MultiValueMap();
      for(ControllerConfiguration config : configs)
      {
         ChangeType changeType = controllerDao.save(config);
         changes.put(changeType, config.getId());
      }
      for(ChangeType type : (Set<ChangeType>) changes.keySet())
      {
         notifyListeners(type, new HashSet<String>((Collection<String>) changes.getCollection(type)));
      }
   }
   
   protected void preserveSettings(ControllerConfiguration config)
   {
      preserveSettings(config, controllerDao.find(config.getId()));
   }
   
   protected void preserveSettings(Collection<ControllerConfiguration> configs)
   {
      // Loads all stored configs once instead of doing one lookup per config.
      Map<String, ControllerConfiguration> oldOnes = controllerDao.load();
      for(ControllerConfiguration config : configs)
      {
         preserveSettings(config, oldOnes.get(config.getId()));
      }      
   }
   
   private void preserveSettings(ControllerConfiguration config, ControllerConfiguration oldConfig)
   {
      // New controllers with no stored config keep their own settings.
      if(oldConfig != null)
      {
         config.setVolumeWrapperPolicy(oldConfig.getVolumeWrapperPolicy());
         config.setUsageControls(oldConfig.getUsageControls());
      }     
   }

   
   /**
    * Saves the controller and notifies listeners about this change.
    * @param config
    */
   protected void save(ControllerConfiguration config)
   {
      final ChangeType changeType = controllerDao.save(config);
      notifyListeners(changeType, config.getId());
   }
   
   /**
    * Update all of the existing controllers to the ones given
    *
    */
   public void updateAllControllers(Collection<ControllerConfiguration> configs)
   {
      replaceAllControllers(configs);
   }
   
   /**
    * Replaces all of the existing controllers with the ones given and notifies listeners
    * with the new list.
    * 
    * @param configs
    */
   public void replaceAllControllers(Collection<ControllerConfiguration> configs)
   {
      logger.info("replacing controllers with:\n" + configs);
      preserveSettings(configs);
      // Settings are copied before replaceAll, because the old configurations are no longer
      // available afterwards.
      controllerDao.replaceAll(configs);
      final Collection<ControllerConfiguration> allConfigs = controllerDao.findAll();
      logger.info("notifying listeners with new list:\n" + allConfigs);
      notifyListeners(allConfigs);
   }
   
   /**
    * Updates the NetApp VWP settings stored for the controller.
    */
   public void updateController(String controllerId, VolumeWrapperPolicy policy)
   {
      ControllerConfiguration config = controllerDao.find(controllerId);
      if(config == null)
      {
         throw new PersistenceException("Controller (id=" + controllerId + ") not found!");
      }
      config.setVolumeWrapperPolicy(policy);
      // No listener is notified for policy or usage-control changes, unlike the other update
      // paths.
      controllerDao.save(config);
   }  
   
   /**
    * Updates the usage controls stored for the controller.
    */
   public void updateController(String controllerId, UsageControls controls)
   {
      ControllerConfiguration config = controllerDao.find(controllerId);
      if(config == null)
      {
         throw new PersistenceException("Controller (id=" + controllerId + ") not found!");
      }
      config.setUsageControls(controls);
      controllerDao.save(config);
   }  

   public void setControllerConfigurationDAO(ControllerConfigurationDAO dao)
   {
      this.controllerDao = dao;
      // The new DAO is initialized here; data held by the previous DAO is not carried over.
      this.controllerDao.initialize();
   }


   /**
    * Asynchronously notifies listeners about all controllers present, mostly used
    * when refreshing lists of items after an update.
    * @param allControllers
    */
   private void notifyListeners(final Collection<ControllerConfiguration> allControllers)
   {
      notifier.execute(new Runnable(){
         public void run(){
            for(StorageConfigurationListener listener : listeners)
            {
               syncNotifyListener(listener, allControllers);
            }
         }});
   }   
   
   
   private void notifyListeners(ChangeType type, String id)
   {
      final Set<String> ids = new HashSet<String>();
      ids.add(id);
      notifyListeners(type, ids);      
   }
   
   /**
    * Asynchronously notifies listeners about a change of the given controllers.
    */
   private void notifyListeners(final ChangeType type, final Set<String> ids)
   {
      logger.info("Notifying listeners about an " + type + " of these controllers " + ids);
      // Logged even when empty; the empty case skips queuing a task.
      if(ids.isEmpty())
      {
         return;
      }
      notifier.execute(new Runnable(){
            public void run(){
               for(StorageConfigurationListener listener : listeners)
               {
                  syncNotifyListener(listener, type, ids);
               }
            }});
   }   
   
   /**
    * We should wrap all notifications in try-catch to avoid weird cases where one
    * bad apple was affecting all other listeners. Don't throw exceptions!
    * 
    * @param listener
    * @param allConfigs
    */
   private void syncNotifyListener(StorageConfigurationListener listener, Collection<ControllerConfiguration> allConfigs)
   {
      final ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
      try
      {
         // The listener's own class loader is made the context loader so code it loads during the
         // callback resolves classes from its module. The previous loader is restored in finally.
         Thread.currentThread().setContextClassLoader(listener.getClass().getClassLoader());
         listener.allControllers(allConfigs);
      }
      catch(RuntimeException rte)
      {
         // Only RuntimeExceptions are caught. An Error escapes this method, stops notification of
         // the remaining listeners in the loop, and is left to the executor.
         logger.error("Failure when notifying " + listener + " about all controllers", rte);
      }
      finally
      {
         Thread.currentThread().setContextClassLoader(contextLoader);
      }
   }
   
   /**
    * We should wrap all notifications in try-catch to avoid weird cases where one
    * bad apple was affecting all other listeners. Don't throw exceptions!
    * 
    * @param listener
    * @param type
    * @param ids
    */
   private void syncNotifyListener(StorageConfigurationListener listener, ChangeType type, Set<String> ids)
   {
      final ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
      try
      {
         Thread.currentThread().setContextClassLoader(listener.getClass().getClassLoader());
         switch(type)
         {
         case ADD: listener.controllersAdded(ids); break;
         case UPDATE: listener.controllersUpdated(ids); break;
         case DELETE: listener.controllersDeleted(ids); break;
         // Other change types are ignored, so those listeners receive nothing.
         default: break;
         }
      }
      catch(RuntimeException rte)
      {
         logger.error("Failure when notifying " + listener + " about " + type, rte);
      }
      finally
      {
         Thread.currentThread().setContextClassLoader(contextLoader);
      }
   }
   
}
