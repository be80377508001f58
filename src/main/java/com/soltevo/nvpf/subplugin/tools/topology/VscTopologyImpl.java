package com.soltevo.nvpf.subplugin.tools.topology;

import com.soltevo.nvpf.subplugin.tools.SharedSubPluginUserPreferences;
import com.soltevo.nvpf.subplugin.tools.storage.NvpfListenerCallback;
import com.soltevo.nvpf.subplugin.tools.storage.NvpfListenerCallbackDriver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/** Track the current topology such as IP address for VP etc.
 *  Updates will be done to the model as needed by the listener.
 */
public class VscTopologyImpl implements VscTopology {

    private String vpConnectAddress;
    private String vpUsername;
    private String vpPassword;
    private List<VscTopologyListener> listeners = new ArrayList<>();
    /**
     * Single worker thread. Notifications run off the caller's thread, one batch at a time, in
     * submission order. updateVpInformation returns before listeners run.
     */
    private final Executor notifier = Executors.newFixedThreadPool(1);
    
    private static final Logger logger = Logger.getLogger(VscTopologyImpl.class.getName());
    

    /** Return the current IP address/name to connect to VP
     * @return host name
     */
    @Override
    public String getVpConnectAddress() {
        return vpConnectAddress;
    }

    /** Get the Virtual Storage Console username.
     * @return username
     */
    @Override
    public String getVpUsername() {
        return vpUsername;
    }

    /** Get the Virtual Storage Console password.
     * @return password
     */
    @Override
    public String getVpPassword() {
        return vpPassword;
    }

    /** Protocol for communicating with the NetApp Virtual Storage Console webserver
     * @return protocol
     */
    @Override
    public String getVpProtocol() {
        return "http";
    }
    
    /** Port on which the NetApp Virtual Storage webserver is listening
     * @return port
     */
    @Override
    public int getVpPort() {
        // Fixed protocol and port feed constructBaseVPUrl.
        return 9080;
    }
    
    /** Constructs the base URL for the Virtual Storage Console webserver, in the form
     * protocol://address:port/.
     * @return String containing the base URL
     */
    @Override
    public String constructBaseVPUrl() {
        StringBuilder urlKey = new StringBuilder()
                .append(getVpProtocol()).append("://")
                .append(getVpConnectAddress()).append(":")        
                .append(getVpPort()).append("/");
        return urlKey.toString();
    }

    /** Update the information from what was last seen for VP that was allowed to connect.
     * @param connectAddress Can be a host name or IP address
     * @param username Username to connect to VP with
     * @param password Password to connect to VP with
     */
    @Override
    public void updateVpInformation(String connectAddress, String username, String password) {
        logger.info("VP Update notification received with " + connectAddress);
        // Fields are set before the notification is queued. Listeners read these fields when the
        // task runs, so a newer update can replace the values they see.
        this.vpConnectAddress = connectAddress;
        this.vpUsername = username;
        this.vpPassword = password;
        notifyVpUpdated();
    }

    private void notifyVpUpdated() {
        // The same list object, not a copy. Listeners added before the task iterates are included.
        final List<VscTopologyListener> localListeners = listeners;
        notifier.execute(new Runnable() {
            @Override
            public void run() {
                for (Iterator<VscTopologyListener> i = localListeners.iterator(); i.hasNext();) {
                    VscTopologyListener curr = i.next();
                    final VscTopologyListener myCurr = curr;
                    NvpfListenerCallback callback = new NvpfListenerCallback() {
                        @Override
                        public void call() {
                            try {
                                // Only a listener of this exact class name is skipped, and only
                                // when the preference disables topology updates on discovery.
                                // Matching by name needs no reference to that class.
                                if (!SharedSubPluginUserPreferences.getInstance().isNotifyTopologyUpdateOnDiscovery() && myCurr.getClass().getName().equals("com.soltevo.vasa.vvol.nvpf.NvpfStorageConfigurationListener")) {
                                    logger.info("Notifying listener of " + myCurr + " that the VP was updated is disabled.");
                                } else {
                                    logger.info("Notifying listener of " + myCurr + " that the VP was updated.");
                                    // Passes the outer fields as they are when this runs, not as
                                    // they were when the update arrived.
                                    myCurr.vpUpdated(vpConnectAddress, vpUsername, vpPassword);
                                }
                            } catch (RuntimeException rte) {
                                // Caught inside each callback, so one failing listener does not
                                // stop the remaining ones.
                                logger.error("Failure when notifying " + myCurr + " that VP was updated", rte);
                            }
                        }                        
                    };
                    // Run each listener callback within the listener's class loader context.
                    NvpfListenerCallbackDriver.callbackWithClassLoaderDance(callback, myCurr);
                }
            }
        });
    }

    /** Add a listener that will be notified when the VP / topology state has changed.
     * @param listener Listener that receives notification when a property is updated
     */
    @Override
    public void addListener(VscTopologyListener listener) {
        logger.info("VSCTopologyImpl - current listener list was " + listeners.size());
        // No duplicate check. A listener added twice is notified twice.
        listeners.add(listener);
        logger.info("VSCTopologyImpl - after adding " + listener + " now have " + listeners.size());
    }

    @Override
    public String constructVPSupportBundleUrl() {
        // Fixed loopback https URL on port 9083. It ignores the updated address, getVpProtocol and
        // getVpPort.
        return "https://127.0.0.1:9083/supportbundleimmediate";
    }

    @Override
    public String constructVPLoginPageUrl() {
        // Same fixed loopback https base as the support bundle URL.
        return "https://127.0.0.1:9083/jsp/cli.jsp";
    }

    @Override
    public String constructVPSpringSecurityPageUrl() {
        // Same fixed loopback https base as the login page URL.
        return "https://127.0.0.1:9083/jsp/j_spring_security_check";
    }
}
