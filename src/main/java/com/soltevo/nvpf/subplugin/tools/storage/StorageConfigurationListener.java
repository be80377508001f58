package com.soltevo.nvpf.subplugin.tools.storage;

import java.util.Collection;
import java.util.Set;

/**
 * Callbacks arrive on the single notifier thread, never on the thread that made the change.
 */
public interface StorageConfigurationListener {

    /**
     * Called when new controllers exist.
     */
    public void controllersAdded(Set<String> controllerIds);

    /**
     * Called when controllers have been changed.
     */
    public void controllersUpdated(Set<String> controllerIds);

    /**
     * Called when controllers have been removed.
     */
    public void controllersDeleted(Set<String> controllerIds);

    /**
     * Called when listener added and includes all existing controllers and when
     * all controllers are replaced with other controllers.
     */
    public void allControllers(Collection<ControllerConfiguration> allConfigs);

}
