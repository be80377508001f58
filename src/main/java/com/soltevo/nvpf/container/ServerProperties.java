/*
 * Supplies the server's externally visible settings (host, port, context path, certificate
 * thumbprint algorithm, client registration flags and the vSphere username), and most getters read
 * them from the injected ConfigBundle on every call. The host comes from the server.host override,
 * or else from the local machine's addresses. On a dual-stack machine, a one-line flag file
 * decides between the IPv4 and IPv6 address. getHost keeps the last result and notifies the
 * registered listeners whenever it changes. A separate properties file holds the chosen network
 * interface, and opening it for reading or writing is serialized on one lock object.
 */
package com.soltevo.nvpf.container;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("serverProperties")
public class ServerProperties {
    private static final NALogger logger = NALogger.getLogger();

    /**
     * Each getter calls lookup on its ConfigProperty anew, so this class caches no configured
     * value; host is the only value it keeps.
     */
    private static final ConfigProperty<String> SERVER_HOST =
            ConfigProperty.stringProperty("server.host");

    private static final ConfigProperty<String> NVPF_CONTEXT_PATH =
            ConfigProperty.stringProperty("nvpf.context.path");

    private static final ConfigProperty<Integer> HTTP_PORT =
            ConfigProperty.intProperty("http.port");

    private static final ConfigProperty<String> CERTIFICATE_THUMBPRINT_ALGORITHM =
            ConfigProperty.stringProperty("http.ssl.certificate.thumbprint.algorithm");

    private static final ConfigProperty<Boolean> REGISTER_WEB_CLIENT =
            ConfigProperty.booleanProperty("vsphere.web.client.register");

    private static final ConfigProperty<Boolean> REGISTER_HTML5_CLIENT =
            ConfigProperty.booleanProperty("vsphere.html5.client.register");
    
    /**
     * Names the one-line flag file that holds the inet family. writeVCenterInetFamily writes it,
     * and getHostIPAddress reads it back when both address families are present.
     */
    private static final ConfigProperty<String> VCENTER_IPFAMILY_FLAG_FILE_PATH =
            ConfigProperty.stringProperty("vcenter.ipfamily.flag.file.path");

    /**
     * Relative path, so the file resolves against the process working directory.
     */
    private static final String NETWORK_INTERFACE_PROPERTIES = "etc/network-interface.properties";
    private static final String NETWORK_INTERFACE_PROPERTY_NAME = "network.interface";

    private static final String VSPHERE_USERNAME_PROPERTY_NAME = "vSphere.username";
    private static final ConfigProperty<String> VSPHERE_USERNAME =
            ConfigProperty.stringProperty(VSPHERE_USERNAME_PROPERTY_NAME);

    /**
     * Serializes opening the interface file together with its load or store, across setInterfaces,
     * getNetworkProperty and removeNetworkInterface.
     */
    private final Object networkInterfaceLock = new Object();

    /**
     * Last host handed out; getHost compares each fresh lookup against it to decide whether
     * listeners must be told.
     */
    private String host;

    @Autowired
    private ConfigBundle configBundle;

    /**
     * May stay null when no listeners are injected; notifyHostPropertyChangeListeners checks for
     * that before iterating.
     */
    private Set<HostPropertyChangeListener> hostPropertyChangeListeners;

    @PostConstruct
    void init() {
        // Seeds the cached host after injection, so later getHost calls notify only if the address
        // differs from the one seen at startup.
        host = lookupHost();
    }

    public String getBaseURL() {
        return String.format("https://%s:%d", getHost(), getPort());
    }

    /**
     * Returns the base URL for the main web application.
     * @return the base URL for the main web application.
     */
    public String getMainWebAppBaseURL() {
        return String.format("%s%s", getBaseURL(), getMainWebAppContextPath());
    }

    public String getMainWebAppContextPath() {
        return NVPF_CONTEXT_PATH.lookup(configBundle);
    }

    public int getPort() {
        return HTTP_PORT.lookup(configBundle);
    }

    public String getCertificateThumbPrintAlgorithm() {
        return CERTIFICATE_THUMBPRINT_ALGORITHM.lookup(configBundle);
    }

    /**
     * Whether to register VSC as provider of the vSphere Web Client.
     * @return true if VSC should register itself as provider of the vSphere Web Client. false otherwise.
     */
    public boolean getRegisterWebClient() {
        return REGISTER_WEB_CLIENT.lookup(configBundle);
    }

    /**
     * Whether to register VSC as provider of the vSphere HTML5 Client.
     * @return true if VSC should register itself as provider of the vSphere HTML5 Client. false otherwise.
     */
    public boolean getRegisterHtml5Client() {
        return REGISTER_HTML5_CLIENT.lookup(configBundle);
    }

    /**
     * Re-resolves the host on every call instead of returning the cache. Being synchronized,
     * concurrent callers cannot interleave the compare, the update and the notification. Listeners
     * run on the caller's thread while this lock is held.
     */
    public synchronized String getHost() {
        String newHost = lookupHost();
        if (!StringUtils.equals(newHost, host)) {
            host = newHost;
            notifyHostPropertyChangeListeners(newHost);
        }
        return newHost;
    }

    private String lookupHost() {
        // A non-empty server.host setting wins outright. Otherwise the address is derived from the
        // machine, and a resolution failure surfaces as a RuntimeException from init or getHost.
        String overrideHost = SERVER_HOST.lookup(configBundle);
        if (!StringUtils.isEmpty(overrideHost)) {
            return overrideHost;
        }
        try {
            return getHostIPAddress();
        }
        catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps one candidate per family from all addresses of the local host name. When a family has
     * several addresses, the last one in the returned order wins. Returns an empty string if the
     * lookup yields no usable address.
     */
    private String getHostIPAddress() throws UnknownHostException {
        String ip6Address = "";
        String ip4Address = "";
        InetAddress[] address = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName()); // get all the ipV4 and ipV6 address of the node
        for (InetAddress addr : address) {
            if (addr instanceof Inet6Address) {
                Inet6Address inet6Address = (Inet6Address) addr;
                logger.internal("Saw IPv6 address " + inet6Address.getHostAddress());
                // Link-local and wildcard IPv6 addresses are skipped; other IPv6 addresses,
                // loopback included, become the candidate.
                if ((!inet6Address.isLinkLocalAddress()) && (!inet6Address.isAnyLocalAddress())) {
                    //Add [] around ipv6 addresses, in order to be able to parse the URL correctly
                    ip6Address = "[" + inet6Address.getHostAddress().replaceAll("\\[", "").replaceAll("\\]", "") + "]";
                }
            } else {
                // Every address that is not IPv6 lands here, loopback included.
                ip4Address = addr.getHostAddress();
            }
        }
        // With both families present, the flag file decides. Only the text inet, in any case,
        // picks IPv4. Otherwise IPv6 is picked: on inet6, on any other text, and on the empty
        // result of a missing or unreadable file.
        if (!ip4Address.isEmpty() && !ip6Address.isEmpty()) { // Dual stack only
            logger.debug("Dual Stack Found reading vCenter IP Family ");
            String vcenterInetFamily = readVCenterInetFamily(); // check the inet family in which vCenter was registered
            if(vcenterInetFamily.equalsIgnoreCase("inet")){
                logger.debug("VSC returninig IPv4 : " + ip4Address);
                return ip4Address;
            } else {
                logger.debug("VSC returninig IPv6 : " + ip6Address);
                return ip6Address;
            }
        }else if (!ip6Address.isEmpty()) { // Pure IPv6 only
            logger.debug("VSC returninig pureIpv6 : " + ip6Address);
            return ip6Address;
        } else {  // Pure IPv4 only
            logger.debug("VSC returninig pureIPv4 : " + ip4Address);
            return ip4Address;
        }
    }

    /**
     * Returns the first line of the flag file, trimmed, or an empty string on any failure. On an
     * empty file, readLine returns null and trim throws; the catch turns that into the empty
     * result as well.
     */
    private String readVCenterInetFamily(){
        String vCenterInetFamily = "";
        logger.internal("VSC is reading vCenter inet family from /var/lib/vplatform/vCenter-inetfamily-CONFIG file.");
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(VCENTER_IPFAMILY_FLAG_FILE_PATH.lookup(configBundle))));
            vCenterInetFamily = br.readLine().trim();
            logger.internal("VSC read vCenter inet family: " + vCenterInetFamily);
            br.close();
        } catch(Exception e){
            logger.internal("Error while reading /var/lib/vplatform/vCenter-inetfamily-CONFIG file" + e.getMessage());
        }
        return vCenterInetFamily;
    }

    /**
     * VSC will write vCenter inet family
     * @param vCenterInetFamily is either inet or inet6 based on the ip family in which vCenter has been registered with VSC
     */
    public void writeVCenterInetFamily(String vCenterInetFamily){
        // Overwrites the flag file with the value and a newline, which readVCenterInetFamily reads
        // back as its first line. Failures are only logged at debug level, so the method returns
        // normally either way.
        logger.debug("VSC is writing vCenter inet family " + vCenterInetFamily + " to " + VCENTER_IPFAMILY_FLAG_FILE_PATH.lookup(configBundle) + " file.");
        try {
            File vCenterInetFile = new File(VCENTER_IPFAMILY_FLAG_FILE_PATH.lookup(configBundle));
            FileOutputStream outStream = new FileOutputStream(vCenterInetFile, false); // overwrite the file
            // Encoded with the platform default charset.
            byte[] myBytes = (vCenterInetFamily + "\n").getBytes();
            outStream.write(myBytes);
            outStream.close();
            logger.debug("VSC written inet family successfully");
        } catch (java.io.IOException e) {
            logger.debug("Error while writing to vCenter-inetfamily-CONFIG file" + e.getMessage());
        }
    }

    /**
     * Listeners are called in the set's iteration order. An exception from one skips the rest and
     * propagates out of getHost.
     */
    private void notifyHostPropertyChangeListeners(String host) {
        if (hostPropertyChangeListeners != null) {
            for (HostPropertyChangeListener listener : hostPropertyChangeListeners) {
                listener.onChange(host);
            }
        }
    }

    /**
     * Internal API to store the network interface that VSC should use.
     * @param networkInterface the network interface
     */
    public void setInterfaces(String networkInterface) {
        FileOutputStream fos = null;
        try {
            // A fresh Properties holding only this entry, so storing it replaces the whole file
            // and drops any other keys it held.
            Properties networkInterfaceProperties = new Properties();
            networkInterfaceProperties.setProperty(NETWORK_INTERFACE_PROPERTY_NAME, networkInterface);
            synchronized (networkInterfaceLock) {
                fos = new FileOutputStream(NETWORK_INTERFACE_PROPERTIES);
                networkInterfaceProperties.store(fos, null);
            }
        }
        catch (IOException e) {
            // I/O errors become unchecked. The finally block still closes the stream, and
            // closeQuietly tolerates the null left by a failed open.
            throw new RuntimeException(e);
        }
        finally {
            IOUtils.closeQuietly(fos);
        }
    }

    public String getNetworkInterface() {
        // Null when the file does not exist yet or the entry is absent or empty.
        return getNetworkProperty(NETWORK_INTERFACE_PROPERTY_NAME, null);
    }

    /**
     * Returns the default vSphere username
     * @return the default vSphere username
     */
    public String getVSphereUsername() {
        return VSPHERE_USERNAME.lookup(configBundle);
    }

    /**
     * Loads the file under the lock and returns the named value. It falls back to defaultValue
     * when the value is missing or empty or the file does not exist; any other I/O error is
     * rethrown unchecked.
     */
    protected String getNetworkProperty(String propName, String defaultValue) {
        Properties props = new Properties();
        FileInputStream fis = null;
        try {
            try {
                synchronized (networkInterfaceLock) {
                    fis = new FileInputStream(NETWORK_INTERFACE_PROPERTIES);
                    props.load(fis);
                }
                String value = props.getProperty(propName);
                if (StringUtils.isEmpty(value)) {
                    return defaultValue;
                }
                else {
                    return value;
                }
            }
            catch (FileNotFoundException e) {
                // file not created yet, fall back to the default value
            }
            catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Reached only after FileNotFoundException, since every other path inside the inner
            // try returns or throws.
            return defaultValue;
        } finally {
            IOUtils.closeQuietly(fis);
        }
    }

    /**
     * Rewrites the file with every entry except network.interface, keeping other keys. A missing
     * file is logged and left absent rather than created.
     */
    public  void removeNetworkInterface() {
        Properties props = new Properties();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        logger.debug("After unregister from vCenter removing: " + NETWORK_INTERFACE_PROPERTY_NAME + " entry " + NETWORK_INTERFACE_PROPERTIES);
        try {
            synchronized (networkInterfaceLock) {
                fis = new FileInputStream(NETWORK_INTERFACE_PROPERTIES);
                props.load(fis);
            }
            props.remove(NETWORK_INTERFACE_PROPERTY_NAME);
            synchronized (networkInterfaceLock) {
                fos = new FileOutputStream(NETWORK_INTERFACE_PROPERTIES);
                props.store(fos,null);
            }
        }
        catch(FileNotFoundException e) {
            logger.debug("network-interface.properties file not found as not created yet.");
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * The default is turned into text so getNetworkProperty can apply it, then the result is
     * parsed. With default 8080 and no file, the result is 8080; with a null default and no file,
     * it is null. A non-numeric stored value throws NumberFormatException.
     */
    protected Integer getIntegerNetworkProperty(String propName, Integer defaultValue) {
        String defaultValueString = null;
        if (defaultValue != null) {
            defaultValueString = defaultValue.toString();
        }
        String propertyValue = getNetworkProperty(propName, defaultValueString);
        if (StringUtils.isEmpty(propertyValue)) {
            return null;
        }
        else {
            return Integer.parseInt(propertyValue);
        }
    }

    public Set<HostPropertyChangeListener> getHostPropertyChangeListeners() {
        return hostPropertyChangeListeners;
    }

    public void setHostPropertyChangeListeners(Set<HostPropertyChangeListener> hostPropertyChangeListeners) {
        // Replaces the whole set; passing null turns notifications off.
        this.hostPropertyChangeListeners = hostPropertyChangeListeners;
    }
}
