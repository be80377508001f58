/*
 * Deploys sub-plugin war files found in Jetty's configuration directory, turning a scanner's add,
 * change and remove reports into deploy, redeploy and undeploy. deploy creates the context through
 * the factory, adds it to the server's handler collection, records it by file name and starts it.
 * It then notifies container listeners when the server is already running, and finally registers
 * the context path with the inventory; undeploy takes the same steps back. It also listens to
 * container lifecycle events and, when registering begins, hands the temp directories of current
 * deployments to the sweeper.
 */
package com.soltevo.nvpf.container.subplugin;

import com.soltevo.common.logging.NALogger;
import com.soltevo.nvpf.container.ContainerEventListener;
import com.soltevo.nvpf.container.ServerState;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jetty.deploy.ContextDeployer;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.util.Scanner;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.beans.factory.annotation.Autowired;

public class SubPluginJettyContextDeployer extends ContextDeployer implements SubPluginDeployer,
        ContainerEventListener {

    private static final NALogger logger = NALogger.getLogger();

    @Autowired
    private SubPluginContextFactory subpluginContextFactory;

    @Autowired
    private Set<ContainerEventListener> containerEventListeners;

    @Autowired
    private SubPluginInventory subPluginInventory;

    @Autowired
    private SubPluginJettyContextSweeper subPluginJettyContextSweeper;

    @Autowired
    private ServerState serverState;

    @Override
    public void containerBooting() {
        // no op
    }

    @Override
    public void containerListening() {
        // no op
    }

    @Override
    public void containerConfiguring() {
        // no op
    }

    @Override
    public void containerDeploying() {
        // no op
    }

    @Override
    public void containerRegistering() {
        // Collect the tmp directory of each deployed subplugin and hand them to an asynchronous
        // sweeper that cleans out the other tmp directories under the same root.

        // First -- figure out what the tmp directory is for each subplugin that has started
        Set<File> subpluginDirs = new HashSet<>();
        // Stays null when nothing is deployed, in which case the sweeper receives a null root and
        // an empty set.
        File tmpDirRoot = null;
        for (ContextHandler handler : currentDeployments.values()) {
            File subpluginContextDir = (File) handler.getAttribute("javax.servlet.context.tempdir");
            subpluginDirs.add(subpluginContextDir);

            // We also assume that the parent directory for all of these will be the same -- make sure that is the case
            if (tmpDirRoot == null) {
                tmpDirRoot = subpluginContextDir.getParentFile();
            } else {
                // Checked only when the JVM runs with assertions enabled; otherwise a different
                // parent is accepted without notice.
                assert (tmpDirRoot.equals(subpluginContextDir.getParentFile()));
            }
        }

        // ...then launch this off as an asynchronous thread to do some house-cleaning
        subPluginJettyContextSweeper.asyncSweep(tmpDirRoot, subpluginDirs);
    }

    @Override
    public void containerRunning() {
        // no op
    }

    @Override
    public void webAppContextStarted(WebAppContext webAppContext) {
        // no op
    }

    /**
     * Maps the Jetty scanner's per-file callbacks straight onto this deployer's operations.
     */
    protected class ScannerListener implements org.eclipse.jetty.util.Scanner.DiscreteListener {
        @Override
        public void fileAdded(String filename) throws Exception
        {
            deploy(filename);
        }

        @Override
        public void fileChanged(String filename) throws Exception
        {
            redeploy(filename);
        }

        @Override
        public void fileRemoved(String filename) throws Exception
        {
            undeploy(filename);
        }

    }

    private org.eclipse.jetty.util.Scanner scanner;
    private ScannerListener scannerListener;
    /**
     * Keyed by the war file name the scanner reports, which is how undeploy and redeploy find the
     * running context.
     */
    private Map<String, ContextHandler> currentDeployments = new HashMap<>();

    public SubPluginJettyContextDeployer() throws Exception {
        this.scanner = new Scanner();
    }

    @Override
    protected void doStart() throws Exception {
        // Both must be configured before start: the directory supplies the scan root and the
        // contexts collection receives each deployed webapp.
        if (getConfigurationDir() == null) {
            throw new IllegalStateException("No configuraition dir specified");
        }
        if (getContexts() == null) {
            throw new IllegalStateException("No context handler collection specified for deployer");
        }

        File configurationDirFile = getConfigurationDir().getFile();
        logger.internal("Scanning for sub-plugins in %s", configurationDirFile);

        List<File> scanDirs = new ArrayList<File>();
        scanDirs.add(configurationDirFile);

        scanner.setScanDirs(scanDirs);
        scanner.setScanInterval(getScanInterval());
        scanner.setRecursive(isRecursive());
        // Only names ending in .war are reported to the listener.
        scanner.setFilenameFilter(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".war");
            }

        });

        scannerListener = new ScannerListener();
        scanner.addListener(scannerListener);
        scanner.scan();
        scanner.start();

        getContexts().getServer().getContainer().addBean(scanner);
    }

    @Override
    protected void doStop() throws Exception {
        // stop listening for war file changes
        scanner.removeListener(scannerListener);
        // With the listener already removed, the scanner triggers no more deploy calls while it
        // stops.
        scanner.stop();
    }

    @Override
    public void deploy(String fileName) throws Exception {
        logger.info(MsgKey.SUBPLUGIN_DEPLOYING, fileName);

        WebAppContext context = subpluginContextFactory.create(fileName);
        // The context is added and recorded before it starts, so if start throws the entry stays
        // in currentDeployments and a later undeploy can still remove it.
        getContexts().addHandler(context);
        currentDeployments.put(fileName, context);
        context.start();

        // While the server is still starting, listeners are not told about each context here.
        if (serverState.isRunning()) {
            // the Jetty server is running -- tell listeners that a context is available to do run-time configuration
            // on (a server running will get multiple unrelated deploys and startups)
            for (ContainerEventListener containerEventListener : containerEventListeners) {
                containerEventListener.webAppContextStarted(context);
            }
        }

        // Registered only after start, since the inventory later initialises a SubPlugin by
        // fetching its descriptor from the running webapp.
        subPluginInventory.addSubPlugin(context.getContextPath());
    }

    @Override
    public void redeploy(String fileName) throws Exception {
        logger.info(MsgKey.SUBPLUGIN_REDEPLOYING, fileName);
        // The context path is derived from the file name, so the redeployed context returns to the
        // same path.
        undeploy(fileName);
        deploy(fileName);
    }

    @Override
    public void undeploy(String fileName) throws Exception {
        logger.info(MsgKey.SUBPLUGIN_UNDEPLOYING, fileName);
        ContextHandler context = currentDeployments.get(fileName);
        // A file name with no recorded deployment is ignored.
        if (context != null) {
            // Dropped from the inventory before stopping, so getSubPlugins no longer tries to load
            // it while it shuts down.
            subPluginInventory.removeSubPlugin(context.getContextPath());

            context.stop();
            getContexts().removeHandler(context);
            currentDeployments.remove(fileName);
        }
    }

    @Override
    public List<String> listSubPluginContextPaths() {
        List<String> contextPaths = new ArrayList<>();
        for (ContextHandler contextHandler : currentDeployments.values()) {
            contextPaths.add(contextHandler.getContextPath());
        }

        return contextPaths;
    }
}
