/*
 * Drives the container's startup through a fixed sequence of states, each announced to every
 * injected ContainerEventListener. start() writes an initializing marker file, starts Jetty and
 * waits for it, then swaps that marker for a started file. It then blocks until a credentials file
 * exists and the vSphere admin credential is configured and valid. Only then does it add the
 * subplugin deployer to Jetty's lifecycle, initialize subplugins and move on to RUNNING. stop()
 * halts and joins Jetty and removes the started marker.
 */
package com.soltevo.nvpf.container;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.server.ServerException;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.nvpf.BuildMsgKey;
import com.soltevo.nvpf.container.subplugin.SubPluginInventory;
import com.soltevo.nvpf.container.vsphere.VSphereCredential;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialStore;
import com.soltevo.nvpf.container.vsphere.VSphereCredentialValidator;
import com.soltevo.nvpf.logging.MsgKey;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.LifeCycle;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class NvpfServer implements ServerState {
    private static final NALogger logger = NALogger.getLogger();

    private static final ConfigProperty<File> SERVER_INITIALIZING_FILE = ConfigProperty.fileProperty("server.initializing.file" );
    private static final ConfigProperty<File> SERVER_STARTED_FILE = ConfigProperty.fileProperty("server.started.file");

    private static final ConfigProperty<File> CREDS_FILE = ConfigProperty.fileProperty("credential.persistence.file.path");

    /**
     * Seconds between warnings while waiting for credentials, default 60; the validation loop
     * counts 30-second sleeps against it, so there it spans 60 × 30 s = 30 minutes by default.
     */
    private static final ConfigProperty<Integer> RETRY_WAIT_SECONDS = ConfigProperty.intProperty("nvpf.vsphere.cred.retry.wait", 60);
    
    @Autowired
    private ConfigBundle configBundle;
    @Autowired
    @Qualifier("jetty.server")
    private Server jettyServer;

    @Autowired
    private VSphereCredentialStore vSphereCredentialStore;

    @Autowired
    private ServerProperties serverProperties;

    @Autowired
    private SubPluginInventory subPluginInventory;
    
    @Autowired
    @Qualifier("subplugin.deployer")
    private LifeCycle subpluginDeployer;
    
    @Autowired
    private Set<ContainerEventListener> containerEventListeners;

    /**
     * Volatile so that isRunning, called from another thread, sees changes made by the thread
     * running start().
     */
    private volatile State state;

    public void start() {

        try {

            createServerConfigFile(SERVER_INITIALIZING_FILE);

            // Tell everyone we are booting
            changeState(State.BOOTING);

            String version = MessageBundle.
                    localizeMessage(BuildMsgKey.FRAMEWORK_VERSION);
            logger.info(MsgKey.SERVER_VERSION_MESSAGE, version);

            // first, set the server to start listening on the configured port
            //
            try {
                jettyServer.start();
                // start() may return before Jetty reports itself started, so this polls once a
                // second with no upper bound.
                while ( !jettyServer.isStarted() ) {
                     Thread.sleep( 1000 );
                }
            }
            catch (Exception e) {
                logger.error(com.soltevo.common.server.MsgKey.SERVER_JETTY_SERVER_FAILED,
                             serverProperties.getPort(),
                             e);

                // Wrapping in ServerException skips all later states; the finally block still
                // removes the initializing file.
                throw new ServerException(e);
            }
            changeState(State.LISTENING);
            // Tell them we're alive and listening, but not yet running
            // vcenter plugin as we have yet to configure it
            //
            deleteServerConfigFile(SERVER_INITIALIZING_FILE);
            createServerConfigFile(SERVER_STARTED_FILE);


            try {

                int seconds = 0;
                // nag them once every nag period while the credentials are missing
                int nagPeriod = RETRY_WAIT_SECONDS.lookup(configBundle);
                File credsFile = CREDS_FILE.lookup(configBundle);
                // Both conditions are rechecked each second; the first warning comes after
                // nagPeriod seconds (60 by default), not immediately.
                while ( !credsFile.exists() || !vSphereCredentialStore.isAdminConfigured() ) {
                    // sleep for a second
                    Thread.sleep(1000);
                    seconds++;

                    if (seconds % nagPeriod == 0) {
                        logger.warn(MsgKey.ERROR_VSPHERE_CREDENTIAL_NOT_SET);
                    }
                }

                // check to make sure the vsphere credential is valid
                VSphereCredential credential = vSphereCredentialStore.getVSphereCredential();
                // The credential was read once above, and the same object is rechecked on each
                // pass of this loop.
                VSphereCredentialValidator validator = new VSphereCredentialValidator();
                // The first check logs its exception; after that, logging stays off until seconds
                // reaches a multiple of nagPeriod, and then only the next check logs.
                boolean logException = true;
                seconds = 0;
                while ( !validator.isValid(credential, logException) ) {
                    // only log again once every nag period
                    logException = false;
                    // sleep for 30 seconds.
                    Thread.sleep(30000);
                    seconds++;
                    if (seconds % nagPeriod == 0 ) {
                        logException = true;
                    }
                }

                logger.internal("vCenter Credentials have been provided. Configuring NVPF now.");


                changeState(State.CONFIGURING);
                
                logger.internal("NVPF is now configured. Deploying subplugins now.");
                

                changeState(State.DEPLOYING);
                
                // The subplugin deployer joins Jetty's lifecycle only after credentials are valid
                // and the CONFIGURING and DEPLOYING listeners have run.
                jettyServer.addLifeCycle(subpluginDeployer);

            } catch (Exception e) {
                // Interrupts during the sleeps and failures from the credential store or validator
                // all end here and are reported with the server-failure message and port.
                logger.error(com.soltevo.common.server.MsgKey.SERVER_JETTY_SERVER_FAILED,
                             serverProperties.getPort(),
                             e);

                throw new ServerException(e);
            }

            // Runs outside the try above, so an exception here propagates unwrapped and RUNNING is
            // never reached.
            subPluginInventory.initializeSubPlugins();
            changeState(State.REGISTERING);
            
            changeState(State.RUNNING);
        } finally {
            // Repeats the earlier delete so that a failed start leaves no initializing file; a
            // missing file is skipped.
            deleteServerConfigFile(SERVER_INITIALIZING_FILE);
        }
    }

    public void stop(){
        try{
            System.out.println("Stopping Server");
            // If stop or join fails, the stack trace is printed and the JVM exits with status 100;
            // the started file is removed only if stop returned normally.
            jettyServer.stop();
            deleteServerConfigFile(SERVER_STARTED_FILE);
            // Blocks until Jetty's threads finish.
            jettyServer.join();

        }catch(Exception e){
            e.printStackTrace();
            System.exit(100);
        }
    }

    /**
     * Only RuntimeExceptions are caught per listener, so one failing listener is logged and the
     * rest are still notified, in the injected Set's iteration order.
     */
    protected void notifyContainerEventListeners(State state) {
        for (ContainerEventListener containerEventListener : containerEventListeners) {
            try {
                switch (state) {
                case BOOTING:
                    containerEventListener.containerBooting();
                    break;
                case LISTENING:
                    containerEventListener.containerListening();
                    break;
                case CONFIGURING:
                    containerEventListener.containerConfiguring();
                    break;
                case DEPLOYING:
                    containerEventListener.containerDeploying();
                    break;
                case REGISTERING:
                    containerEventListener.containerRegistering();
                    break;
                case RUNNING:
                    containerEventListener.containerRunning();
                    break;
                }
            } catch (RuntimeException e) {
                logger.internal("container listener (%s) threw an error", e,
                        containerEventListener);
            }
        }
    }

    private void createServerConfigFile( ConfigProperty<File> file ) {
        File serverStartedFile = file.lookup(configBundle);

        try {
            // Used for both markers: the old file is deleted, then rewritten with the text
            // logger.info returns for the started message and port, so the same message goes to
            // the log and the file; write failures are only logged.
            FileUtils.deleteQuietly(serverStartedFile);
            FileUtils.writeStringToFile( serverStartedFile,
                    logger.info(com.soltevo.common.server.MsgKey.SERVER_JETTY_SERVER_STARTED,
                            serverProperties.getPort()));
        } catch (IOException e) {
            logger.internal("Could not write to %s", serverStartedFile, e);
        }
    }


    private void deleteServerConfigFile( ConfigProperty<File> file ) {
        File initializingFile = file.lookup(configBundle);
        if (initializingFile.exists()) {
            // The result of delete is ignored, so a file that cannot be deleted stays without
            // notice.
            initializingFile.delete();
        }
    }
    
    @Override
    public boolean isRunning() {
        return this.state == State.RUNNING;
    }
    
    protected void changeState(State newState) {
        // State is set before listeners run, so a listener calling isRunning during the RUNNING
        // notification already sees true.
        this.state = newState;
        //Notify the container event listeners
        logger.info(MsgKey.SERVER_STATE_MESSAGE, newState);
        notifyContainerEventListeners(newState);
    }

   
    /**
     * Listed in the order start() walks through; REGISTERING is followed at once by RUNNING, with
     * no work between them.
     */
    enum State { 
    	BOOTING, LISTENING, CONFIGURING, DEPLOYING, REGISTERING, RUNNING }
    
   

}
