package com.soltevo.nvpf.container.subplugin;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.File;
import java.io.FileFilter;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Tool to delete jetty context directories created for subplugins.
 * 
 * Subplugin contexts that are no longer active are considered stale and are deleted.
 */
@Component
public class SubPluginJettyContextSweeper {

    private static final NALogger logger = NALogger.getLogger();
    
    private static final ConfigProperty<String> NVPF_SUBPLUGIN_CONTEXT_PATHS =
            ConfigProperty.stringProperty("nvpf.subplugin.context.paths");
    
    private static final ConfigProperty<Boolean> JETTY_CONTEXT_SWEEPER_ENABLE =
            ConfigProperty.booleanProperty("jetty.context.sweeper.enable", Boolean.TRUE);
    
    @Autowired
    private ConfigBundle bundle;
    
    /**
     * A single worker means sweeps queue and never run concurrently; daemon threads keep a pending
     * sweep from blocking JVM shutdown.
     */
    private final Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "JettyContextSweeper");
            thread.setDaemon(true);
            return thread;
        }
    });
    
    /**
     * Sweep for and delete abandoned subplugin context directories.
     * 
     * The sweep is performed in a separate single daemon thread.
     * 
     * @param root Root directory to search for subplugin contexts
     * @param activeContexts Current active contexts which should be retained.
     */
    public void asyncSweep(final File root, final Collection<File> activeContexts) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sweep(root, activeContexts);
            }
        });
    }
    
    /**
     * Sweep for and delete abandoned subplugin context directories.
     * 
     * This is a synchronous method that runs in the caller's thread. See also
     * {@link #asyncSweep(File, Collection)}
     * 
     * @param root Root directory to search for subplugin contexts
     * @param activeContexts Current active contexts which should be retained.
     */
    public void sweep(final File root, final Collection<File> activeContexts) {
        // The property is a comma-separated list of relative paths; a directory counts as a
        // subplugin context if any of them exists beneath it.
        final String[] subPluginPaths = NVPF_SUBPLUGIN_CONTEXT_PATHS.lookup(bundle).split(",");
        
        FileFilter filter = new FileFilter() {
            @Override public boolean accept(File file) {
                for (String path : subPluginPaths) {
                    // Only directories holding a marker path are candidates, so unrelated children
                    // of root are never touched; an active context is kept even when it matches.
                    if (new File(file, path).exists())
                        return !activeContexts.contains(file);
                }
                return false;
            }
        };
        
        // listFiles returns null when root is not a readable directory, and deleteAll does not
        // guard against that.
        deleteAll(root.listFiles(filter), JETTY_CONTEXT_SWEEPER_ENABLE.lookup(bundle));
    }

    /**
     * Delete all files in <code>files</code> if <code>enabled</code>. Otherwise just log the 
     * files that would have been deleted.
     * 
     * @param files Files to delete.
     * @param enabled If <code>true</code> the files will be deleted. 
     */
    protected void deleteAll(File[] files, boolean enabled) {
        for (File file : files) {
            // When disabled the sweep is a dry run that only logs what would be removed.
            if (enabled) {
                logger.info(MsgKey.SUBPLUGIN_CONTEXT_DELETE, file);
                // deleteQuietly swallows failures, so a directory that cannot be removed is left
                // in place and is only logged as deleted.
                FileUtils.deleteQuietly(file);
            } else logger.info(MsgKey.SUBPLUGIN_CONTEXT_IDENTIFY, file);
        }
    }
}
