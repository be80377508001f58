/*
 * Keeps controller configurations only in an in-process concurrent map; the base class reads
 * through load and writes whole maps back through save.
 */
package com.soltevo.nvpf.subplugin.tools.storage.persistence;

import com.soltevo.nvpf.subplugin.tools.storage.ControllerConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DAO which only persists controller configurations in memory.
 */
public class ControllerConfigurationDAOMemory extends AbstractControllerConfigurationDAO {

    private final Map<String, ControllerConfiguration> cache = new ConcurrentHashMap<>();

    @Override
    public void initialize() {
        cache.clear();
    }

    @Override
    void save(Map<String, ControllerConfiguration> data) {
        cache.clear();
        cache.putAll(data);
    }

    /**
     * Base-class methods edit this map before passing it to save, so the cache changes only at
     * that save.
     */
    @Override
    public Map<String, ControllerConfiguration> load() {
        // return a defensive copy
        return new HashMap<>(cache);
    }
}
