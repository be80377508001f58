package com.soltevo.nvpf.wsapi.v1.model.cb;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.cb.ConnectionBroker},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class ConnectionBroker {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** connectionName */
    private String connectionName;

    /** connectionBrokerType */
    private String connectionBrokerType;

    /** host */
    private String host;

    /** domain */
    private String domain;

    /** username */
    private String username;

    /** password */
    private String password;

    /**
     * @return the id
     */
    public String getId() {
        // Getters and setters come in pairs because Dozer reads a property from the source object
        // and writes it to the target by name, in both directions.
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        // Renaming a property here without the same rename in the API model leaves that field
        // unset after mapping, with no error raised.
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        this.vcenterServerUuid = vcenterServerUuid;
    }

    /**
     * @return the connectionName
     */
    public String getConnectionName() {
        return connectionName;
    }

    /**
     * @param connectionName the connectionName to set
     */
    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    /**
     * @return the connectionBrokerType
     */
    public String getConnectionBrokerType() {
        return connectionBrokerType;
    }

    /**
     * @param connectionBrokerType the connectionBrokerType to set
     */
    public void setConnectionBrokerType(String connectionBrokerType) {
        this.connectionBrokerType = connectionBrokerType;
    }

    /**
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * @param domain the domain to set
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
