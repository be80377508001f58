package com.soltevo.nvpf.subplugin.tools.storage.persistence;

import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;

import java.util.Collection;
import java.util.Map;

/**
 * Represents a data access object for persisting and retrieving controller configurations.
 */
public interface ControllerConfigurationDAO {
    /**
     * Return the currently persisted representation of the controller configuration list.
     *
     * @return All configurations keyed by id
     */
    Map<String, ControllerConfiguration> load();

    /**
     * Initialize the backing persistence store.
     */
    void initialize();

    /**
     * Retrieve all persisted controller configurations.
     *
     * @return All configurations
     */
    Collection<ControllerConfiguration> findAll();

    /**
     * Retrieve a controller configurations with the provided id.
     *
     * @param id Unique identifier for the controller
     * @return Controller configuration or null
     */
    ControllerConfiguration find(String id);

    /**
     * Persist the controller configuration.
     *
     * @param config Controller configuration
     */
    ChangeType save(ControllerConfiguration config);

    /**
     * Purge all existing data and replace any current model.
     *
     * @param configs Controller configurations
     */
    void replaceAll(Collection<ControllerConfiguration> configs);

    /**
     * Remove the persisted configuration from storage.
     *
     * @param id
     * @return True if found and deleted.  False if no configuration was found.
     */
    boolean remove(String id);
}
