package com.soltevo.nvpf.container.subplugin;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.HostPropertyChangeListener;
import com.soltevo.nvpf.logging.MsgKey;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Interface to work with deployed subplugins
 *
 */
@Component("subPluginInventory")
public class SubPluginInventory implements HostPropertyChangeListener {

	private static final NALogger logger = NALogger.getLogger();

    @Autowired
    @Qualifier("subPlugin")
    private ObjectFactory<SubPlugin> subPluginFactory;

    @Autowired
    @Qualifier("subPluginComparator")
    private Comparator<SubPlugin> subPluginComparator;

    /**
     * Holds the known context paths. SubPlugin objects are built lazily and cached in the map
     * below.
     */
    private Set<String> contextPaths = new HashSet<String>();
    /**
     * Stays null until initializeSubPlugins runs. getSubPlugin and removeSubPlugin dereference it,
     * so initialization must come first.
     */
    private Map<String, SubPlugin> contextPathToSubPluginMap;

    /**
     * Force a reinitialization of all discovered deployed subplugins. Should be called when the host changes.
     */
    public synchronized void initializeSubPlugins() {
        // Replacing the map drops every cached SubPlugin, so each one reloads its descriptor. If
        // one path fails, the loop stops and the remaining paths are built only when requested.
        contextPathToSubPluginMap = new HashMap<>();

        for (String contextPath : contextPaths) {
            getSubPlugin(contextPath);
        }
    }

    /**
     * Return a list of instances of {@link SubPlugin} representing each deployed subplugin.
     * @return List<SubPlugin>
     */
    public synchronized List<SubPlugin> getSubPlugins() {
        List<SubPlugin> subPlugins = new LinkedList<>();

        for (String contextPath : contextPaths) {
            try {
                subPlugins.add(getSubPlugin(contextPath));
			} catch(Exception e) {
				//Log exception and continue processing of other subplugins.
				logger.error(MsgKey.SUBPLUGIN_INIT_ERROR, e, contextPath.substring(1), e.getLocalizedMessage());
			}
        }

        // Sorting with the injected comparator gives a fixed order that does not depend on HashSet
        // iteration.
        Collections.sort(subPlugins, subPluginComparator);

        return subPlugins;
    }

    /**
     * Get an instance of {@link SubPlugin} for a deployed subplugin at the given context path
     * @param contextPath
     * @return {@link SubPlugin} or null if contextPath not found
     */
    public synchronized SubPlugin getSubPlugin(String contextPath) {
        SubPlugin subPlugin = contextPathToSubPluginMap.get(contextPath);

        // Only paths registered through addSubPlugin are built; unknown paths return null. A
        // failed init caches nothing, so the next call retries.
        if (null == subPlugin && contextPaths.contains(contextPath)) {
            try {
                subPlugin = subPluginFactory.getObject();
                subPlugin.init(contextPath);

                logger.internal("SubPluginInventory: %s initialized, using version: %s", contextPath, subPlugin.getVersion());
                contextPathToSubPluginMap.put(contextPath, subPlugin);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return subPlugin;
    }

    /**
     * Add a record for a newly deployed subplugin to be retrievable by this class.
     *
     * Package protected as this should only be called from this package and from test cases.
     *
     * @param contextPath the context path of the newly deployed subplugin
     */
    synchronized void addSubPlugin(String contextPath) {
        contextPaths.add(contextPath);
    }

    /**
     * Remove a record of a subplugin that has undeployed from this class
     *
     * Package protected as this should only be called from this package and from test cases.
     *
     * @param contextPath the context path of the subplugin that has undeployed
     */
    synchronized void removeSubPlugin(String contextPath) {
        // Clearing the cache together with the path keeps a later redeploy at the same path from
        // returning the old instance.
        contextPathToSubPluginMap.remove(contextPath);
        contextPaths.remove(contextPath);
    }

    @Override
    public void onChange(String host) {
        initializeSubPlugins();
    }
}
