package com.soltevo.nvpf.subplugin.tools.storage;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The stored configuration of one storage controller: how to reach it (address, credentials, SSL,
 * port), what it is (type, direct vserver or not), the privileges its user holds there, and the
 * per-controller settings (volume wrapper policy, usage controls).
 * <p>
 * Instances are kept by {@link StorageConfiguration}, keyed by id, and written to disk with Java
 * serialization by the serialized-file DAO, so every field must stay Serializable.
 */
public class ControllerConfiguration implements Serializable {

    /**
     * Left at 1 so files written before compatible field changes still deserialize; an
     * incompatible change makes reading old files fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private final String id;

    private final String address;

    private final String username;

    private final String password;

    private final boolean ssl;

    /**
     * Kind of controller, as the discovering sub-plugin names it; null when not known.
     */
    private String type;

    /**
     * Management port; 0 when not set, meaning the default port for the protocol.
     */
    private int port;

    /**
     * True when the controller is a vserver reached directly rather than through its cluster.
     */
    private boolean directVserver;

    /**
     * Privileges the configured user holds on the controller, e.g. "Backup-Recover".
     */
    private final Set<String> userPrivileges = new HashSet<String>();

    /**
     * Both the policy and the usage controls start as default instances, so their getters return
     * null only after a setter passes null.
     */
    private VolumeWrapperPolicy volumeWrapperPolicy = new VolumeWrapperPolicy();

    private UsageControls usageControls = new UsageControls();

    /**
     * @param id unique id of the controller, the key it is stored under
     * @param address host name or IP address
     * @param username user to log in with
     * @param password password of that user
     * @param ssl true to talk to the controller over HTTPS
     */
    public ControllerConfiguration(String id, String address, String username, String password, boolean ssl) {
        // No argument is checked; null values are stored as given and show up as "null" in
        // toString.
        this.id = id;
        this.address = address;
        this.username = username;
        this.password = password;
        this.ssl = ssl;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSsl() {
        return ssl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPort() {
        return port;
    }

    /**
     * No range check is made; any int, including negatives and values above 65535, is stored as
     * given.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public boolean isDirectVserver() {
        return directVserver;
    }

    public void setDirectVserver(boolean directVserver) {
        this.directVserver = directVserver;
    }

    /**
     * Returns the live set; changes to it change this configuration.
     */
    public Set<String> getUserPrivileges() {
        return userPrivileges;
    }

    public VolumeWrapperPolicy getVolumeWrapperPolicy() {
        return volumeWrapperPolicy;
    }

    public void setVolumeWrapperPolicy(VolumeWrapperPolicy volumeWrapperPolicy) {
        this.volumeWrapperPolicy = volumeWrapperPolicy;
    }

    public UsageControls getUsageControls() {
        return usageControls;
    }

    public void setUsageControls(UsageControls usageControls) {
        this.usageControls = usageControls;
    }

    /**
     * Used in log messages, so the password is left out.
     */
    @Override
    public String toString() {
        // The privilege set prints through its own toString, in no fixed order since it is a
        // HashSet.
        return "ControllerConfiguration[id=" + id + ", address=" + address + ", username=" + username
                + ", ssl=" + ssl + ", type=" + type + ", port=" + port + ", directVserver=" + directVserver
                + ", userPrivileges=" + userPrivileges + "]";
    }

}
