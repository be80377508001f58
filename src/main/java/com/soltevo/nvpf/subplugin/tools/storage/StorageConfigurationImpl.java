/*
 * Keeps controller configurations in a swappable DAO and tells registered listeners about each
 * change on one background thread. Single saves and removals become ADD, UPDATE or DELETE events
 * carrying sets of ids. Bulk updates group their ids by change type, while a full replacement or a
 * new registration delivers the whole configuration list. Before a configuration is written, its
 * volume wrapper policy and usage controls are copied over from the stored entry with the same id.
 * Each listener call passes through NvpfListenerCallbackDriver, and RuntimeExceptions raised by a
 * listener are caught and logged.
 */
package com.soltevo.nvpf.subplugin.tools.storage;

import com.soltevo.nvpf.subplugin.tools.SharedSubPluginUserPreferences;
import com.soltevo.nvpf.subplugin.tools.storage.persistence.ChangeType;
import com.soltevo.nvpf.subplugin.tools.storage.persistence.ControllerConfigurationDAO;
import com.soltevo.nvpf.subplugin.tools.storage.persistence.ControllerConfigurationDAOMemory;
import com.soltevo.nvpf.subplugin.tools.storage.persistence.PersistenceException;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;

public class StorageConfigurationImpl implements StorageConfiguration {

    private static final Logger logger = Logger
            .getLogger(StorageConfiguration.class.getName());

    /**
     * Copy-on-write list read by the notifier thread while addListener may append on another
     * thread; each iteration works on a snapshot.
     */
    private final List<StorageConfigurationListener> listeners = new CopyOnWriteArrayList<StorageConfigurationListener>();

    /** Executor for listener notifications. */
    private final Executor notifier = Executors.newFixedThreadPool(1);

    /**
     * Starts as an in-memory DAO; setControllerConfigurationDAO can replace it, and every read and
     * write below goes through whichever DAO is current.
     */
    private ControllerConfigurationDAO controllerDao = new ControllerConfigurationDAOMemory();

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#getControllers()
     */
    @Override
    public Collection<ControllerConfiguration> getControllers() {
        return controllerDao.findAll();
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#getController(java.lang.String)
     */
    @Override
    public ControllerConfiguration getController(String id) {
        return controllerDao.find(id);
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#addController(com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration)
     */
    @Override
    public void addController(ControllerConfiguration config) {
        save(config);
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#addListener(com.soltevo.nvpf.subplugin.tools.storage.StorageConfigurationListener)
     */
    @Override
    public void addListener(final StorageConfigurationListener listener) {
        // A listener that is already registered is added again, because a list accepts duplicates.
        // The list add returns true, so it then gets a second snapshot and, later, duplicate
        // events.
        if (listeners.add(listener)) {
            // The snapshot is taken on the caller's thread before the task is queued. The new
            // listener therefore sees the state as of registration, and later change events are
            // queued behind it on the same single thread.
            final Collection<ControllerConfiguration> allConfigs = controllerDao
                    .findAll();
            logger.info("Notifying new listener [" + listener
                    + "] about the current controllers: " + allConfigs);
            notifier.execute(new Runnable() {

                @Override
                public void run() {
                    syncNotifyListener(listener, allConfigs);
                }

            });
        }
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#removeController(java.lang.String)
     */
    @Override
    public boolean removeController(String controllerId) {
        // Listeners hear of a removal only when the DAO reports that something was actually
        // removed; an unknown id returns false silently.
        if (controllerDao.remove(controllerId)) {
            notifyListeners(ChangeType.DELETE, controllerId);
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#updateController(com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration)
     */
    @Override
    public void updateController(ControllerConfiguration config) {
        // Stored policy and usage controls overwrite the ones on the incoming config when the id
        // already exists. For a new id, the incoming values are saved as given.
        preserveSettings(config);
        save(config);
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#updateControllers(java.util.Collection)
     */
    @Override
    public void updateControllers(Collection<ControllerConfiguration> configs) {
        preserveSettings(configs);
        // Groups ids by the change type that save() reports. For example, saving A as new, B as
        // existing and C as new yields ADD to {A, C} and UPDATE to {B}, so listeners receive two
        // events instead of three.
        MultiValueMap changes = new MultiValueMap();
        for (ControllerConfiguration config : configs) {
            ChangeType changeType = controllerDao.save(config);
            changes.put(changeType, config.getId());
        }
        // An empty configs collection leaves the map without keys, so no notification is queued.
        for (ChangeType type : (Set<ChangeType>) changes.keySet()) {
            notifyListeners(type, new HashSet<String>(changes
                    .getCollection(type)));
        }
    }

    protected void preserveSettings(ControllerConfiguration config) {
        preserveSettings(config, controllerDao.find(config.getId()));
    }

    protected void preserveSettings(Collection<ControllerConfiguration> configs) {
        // Loads all stored entries once as an id-to-config map rather than calling find once per
        // config.
        Map<String, ControllerConfiguration> oldOnes = controllerDao.load();
        for (ControllerConfiguration config : configs) {
            preserveSettings(config, oldOnes.get(config.getId()));
        }
    }

    private void preserveSettings(ControllerConfiguration config,
            ControllerConfiguration oldConfig) {
        // A null oldConfig means the id is new, so the incoming settings are kept.
        if (oldConfig != null) {
            // Preserve certain settings over db change.
            config.setVolumeWrapperPolicy(oldConfig.getVolumeWrapperPolicy());
            config.setUsageControls(oldConfig.getUsageControls());
        }
    }

    protected void save(ControllerConfiguration config) {
        // The change type from the DAO decides whether listeners see an ADD or an UPDATE for this
        // id.
        ChangeType changeType = controllerDao.save(config);
        notifyListeners(changeType, config.getId());
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#updateAllControllers(java.util.Collection)
     */
    @Override
    public void updateAllControllers(Collection<ControllerConfiguration> configs) {
        // Delegates entirely, so both methods behave the same.
        replaceAllControllers(configs);
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#replaceAllControllers(java.util.Collection)
     */
    @Override
    public void replaceAllControllers(
            Collection<ControllerConfiguration> configs) {
        logger.info("replacing controllers with:\n" + configs);
        // Must run before replaceAll, which would otherwise discard the stored entries whose
        // settings are being carried over.
        preserveSettings(configs);
        controllerDao.replaceAll(configs);
        Collection<ControllerConfiguration> allConfigs = controllerDao
                .findAll();
        logger.info("notifying listeners with new list:\n" + allConfigs);
        // Sends the re-read DAO contents rather than the argument, so listeners get exactly what
        // was stored, through allControllers rather than per-id events.
        notifyListeners(allConfigs);
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#updateController(java.lang.String, com.soltevo.nvpf.subplugin.tools.storage.VolumeWrapperPolicy)
     */
    @Override
    public void updateController(String controllerId, VolumeWrapperPolicy policy) {
        // Unlike save(), this path writes through the DAO directly and queues no listener
        // notification.
        ControllerConfiguration config = controllerDao.find(controllerId);
        if (config == null) {
            throw new PersistenceException("Controller (id=" + controllerId
                    + ") not found!");
        }
        config.setVolumeWrapperPolicy(policy);
        controllerDao.save(config);
    }

    /* (non-Javadoc)
     * @see com.soltevo.nvpf.subplugin.tools.storage.StorageConfiguration#updateController(java.lang.String, com.soltevo.nvpf.subplugin.tools.storage.UsageControls)
     */
    @Override
    public void updateController(String controllerId, UsageControls controls) {
        // Same lookup and direct DAO write as the policy overload, and it also queues no
        // notification.
        ControllerConfiguration config = controllerDao.find(controllerId);
        if (config == null) {
            throw new PersistenceException("Controller (id=" + controllerId
                    + ") not found!");
        }
        config.setUsageControls(controls);
        controllerDao.save(config);
    }

    /**
     * Data held by the previous DAO is not copied over; the new DAO is initialized at once, so
     * later calls see only its contents.
     */
    public void setControllerConfigurationDAO(ControllerConfigurationDAO dao) {
        controllerDao = dao;
        controllerDao.initialize();
    }

    private void notifyListeners(
            final Collection<ControllerConfiguration> allControllers) {
        // Every task runs on the same single-thread executor, so notifications reach listeners in
        // submission order, one batch at a time.
        notifier.execute(new Runnable() {

            @Override
            public void run() {
                for (StorageConfigurationListener listener : listeners) {
                    syncNotifyListener(listener, allControllers);
                }
            }

        });
    }

    /**
     * Wraps one id in a set so that single changes use the same event path as batched ones.
     */
    private void notifyListeners(ChangeType type, String id) {
        Set<String> ids = new HashSet<String>();
        ids.add(id);
        notifyListeners(type, ids);
    }

    private void notifyListeners(final ChangeType type,
            final Set<String> ids) {
        logger.info("Notifying listeners about an " + type
                + " of these controllers " + ids);
        // The log line is still written for an empty set, but no task is queued.
        if (ids.isEmpty()) {
            return;
        }
        notifier.execute(new Runnable() {

            @Override
            public void run() {
                for (StorageConfigurationListener listener : listeners) {
                    syncNotifyListener(listener, type, ids);
                }
            }

        });
    }

    private void syncNotifyListener(final StorageConfigurationListener listener,
            final Collection<ControllerConfiguration> allConfigs) {
        StorageConfigurationListener myListener = listener;
        // The listener is passed to the driver together with the callback; the callback holds the
        // filtering, the actual call and the error logging.
        NvpfListenerCallbackDriver.callbackWithClassLoaderDance(new NvpfListenerCallback() {

            @Override
            public void call() {
                try {
                    // Only a listener whose runtime class name equals the hardcoded name can be
                    // skipped here, and only while the shared preference is off. All other
                    // listeners always receive the full list.
                    if (!SharedSubPluginUserPreferences.getInstance()
                            .isNotifyControllersOnDiscovery()
                            && listener
                                    .getClass()
                                    .getName()
                                    .equals("com.soltevo.vasa.vvol.nvpf.NvpfStorageConfigurationListener")) {
                        logger.info("Notifying listener " + listener
                                + " about all controllers is disabled.");
                    } else {
                        logger.info("Notifying listener " + listener
                                + " about all controllers.");
                        myListener.allControllers(allConfigs);
                    }
                } catch (RuntimeException rte) {
                    // Catching here keeps one listener's RuntimeException from ending the loop
                    // over the remaining listeners on the notifier thread.
                    logger.error("Failure when notifying " + listener
                            + " about all controllers", rte);
                }

            }
        }, myListener);
    }

    private void syncNotifyListener(final StorageConfigurationListener listener,
            final ChangeType type, final Set<String> ids) {
        NvpfListenerCallbackDriver.callbackWithClassLoaderDance(new NvpfListenerCallback() {

            @Override
            public void call() {
                try {
                    // ADD and DELETE are always delivered; only UPDATE is subject to the
                    // preference check.
                    switch (type) {
                        case ADD:
                            listener.controllersAdded(ids);
                            break;
                        case UPDATE:
                            // Uses the separate update preference, so full-list delivery and
                            // update delivery to that listener class are switched independently.
                            if (!SharedSubPluginUserPreferences.getInstance()
                                    .isNotifyControllersUpdateOnDiscovery()
                                    && listener
                                            .getClass()
                                            .getName()
                                            .equals("com.soltevo.vasa.vvol.nvpf.NvpfStorageConfigurationListener")) {
                                logger.info("Notifying listener " + listener
                                        + " about " + type
                                        + " of these controllers " + ids
                                        + " is disabled.");
                            } else {
                                logger.info("Notifying listener " + listener
                                        + " about " + type
                                        + " of these controllers " + ids + ".");
                                listener.controllersUpdated(ids);
                            }
                            break;
                        case DELETE:
                            listener.controllersDeleted(ids);
                            break;
                    }
                } catch (RuntimeException rte) {
                    logger.error("Failure when notifying " + listener
                            + " about " + type, rte);
                }

            }
        }, listener);
    }

}
