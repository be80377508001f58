package com.soltevo.nvpf.subplugin.tools.storage.persistence;

import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides basic plumbing/persistence logic for implementations of the ControllerConfigurationDAO interface.
 */
public abstract class AbstractControllerConfigurationDAO implements ControllerConfigurationDAO {

    /**
     * Return the currently persisted representation of the controller configuration list.
     *
     * @return All configurations keyed by id
     */
    @Override
    public abstract Map<String, ControllerConfiguration> load();

    /**
     * Save the provided controller configurations to the backing persistence store.
     *
     * @param configurations Controller configurations
     */
    abstract void save(Map<String, ControllerConfiguration> configurations);

    /**
     * Initialize the backing persistence store.
     */
    @Override
    public abstract void initialize();

    /**
     * Most interface methods are implemented here on top of load and save.
     */
    @Override
    public Collection<ControllerConfiguration> findAll() {
        // Each call reloads the full persisted map. Nothing is cached between calls.
        return load().values();
    }

    @Override
    public ControllerConfiguration find(String id) {
        return load().get(id);
    }

    @Override
    public ChangeType save(ControllerConfiguration config) {
        // Read, change and write back. Every save rewrites the whole map, not just the one entry.
        Map<String, ControllerConfiguration> currentModel = load();
        // Decided before the put. An id already present is replaced and reported as UPDATE. This
        // method never returns DELETE.
        ChangeType changeType = (currentModel.containsKey(config.getId())) ? ChangeType.UPDATE : ChangeType.ADD;
        currentModel.put(config.getId(), config);
        save(currentModel);
        return changeType;
    }

    @Override
    public void replaceAll(Collection<ControllerConfiguration> configs) {
        // Starts from an empty map, so stored entries missing from configs are dropped. If an id
        // repeats, the later entry wins. An empty collection persists an empty map.
        Map<String, ControllerConfiguration> reload = new HashMap<>();
        for (ControllerConfiguration config : configs) {
            reload.put(config.getId(), config);
        }
        save(reload);
    }

    @Override
    public boolean remove(String id) {
        Map<String, ControllerConfiguration> currentModel = load();
        ControllerConfiguration found = currentModel.remove(id);
        // Only writes back when something was removed. An unknown id leaves the store untouched
        // and returns false.
        if (found != null) {
            save(currentModel);
            return true;
        }
        return false;
    }
}
