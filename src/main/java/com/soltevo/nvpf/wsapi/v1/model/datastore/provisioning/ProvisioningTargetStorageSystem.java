package com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;

import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 * Dozer 5.5 fails on map values that are sets, so dozerBeanMapping.xml has to copy cloningErrors
 * and cloningWarnings by reference; on the wire they go through {@link ProvisioningMessageSetMapAdapter}.
 */
public class ProvisioningTargetStorageSystem {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** ipAddress */
    private String ipAddress;

    /** controllerType */
    private ControllerTypeEnum controllerType;

    /** controllerTypeAsString */
    private String controllerTypeAsString;

    /** provisionable */
    private boolean provisionable;

    /** errors */
    private Set<ProvisioningMessage> errors;

    /** warnings */
    private Set<ProvisioningMessage> warnings;

    /** cloningErrors */
    private Map<String, Set<ProvisioningMessage>> cloningErrors;

    /** cloningWarnings */
    private Map<String, Set<ProvisioningMessage>> cloningWarnings;

    /** children */
    private Set<ProvisioningTargetStorageSystem> children;

    /** username */
    private String username;

    /** password */
    private String password;

    /** ssl */
    private boolean ssl;

    /** actuallyOpsMgr */
    private boolean actuallyOpsMgr;

    /** port */
    private int port;

    /** passthroughContext */
    private String passthroughContext;

    /** version */
    private String version;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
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
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @param ipAddress the ipAddress to set
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * @return the controllerType
     */
    public ControllerTypeEnum getControllerType() {
        return controllerType;
    }

    /**
     * @param controllerType the controllerType to set
     */
    public void setControllerType(ControllerTypeEnum controllerType) {
        this.controllerType = controllerType;
    }

    /**
     * @return the controllerTypeAsString
     */
    public String getControllerTypeAsString() {
        // controllerTypeAsString is set on its own, and nothing here keeps it in step with
        // controllerType.
        return controllerTypeAsString;
    }

    /**
     * @param controllerTypeAsString the controllerTypeAsString to set
     */
    public void setControllerTypeAsString(String controllerTypeAsString) {
        this.controllerTypeAsString = controllerTypeAsString;
    }

    /**
     * @return the provisionable
     */
    public boolean isProvisionable() {
        // Primitive, so an object never set reads false. The same holds for ssl and
        // actuallyOpsMgr.
        return provisionable;
    }

    /**
     * @param provisionable the provisionable to set
     */
    public void setProvisionable(boolean provisionable) {
        this.provisionable = provisionable;
    }

    /**
     * @return the errors
     */
    public Set<ProvisioningMessage> getErrors() {
        // errors and warnings are plain sets with no adapter, unlike the cloning maps, which hold
        // one set per key.
        return errors;
    }

    /**
     * @param errors the errors to set
     */
    public void setErrors(Set<ProvisioningMessage> errors) {
        this.errors = errors;
    }

    /**
     * @return the warnings
     */
    public Set<ProvisioningMessage> getWarnings() {
        return warnings;
    }

    /**
     * @param warnings the warnings to set
     */
    public void setWarnings(Set<ProvisioningMessage> warnings) {
        this.warnings = warnings;
    }

    /**
     * @return the cloningErrors
     */
    @XmlJavaTypeAdapter(ProvisioningMessageSetMapAdapter.class)
    public Map<String, Set<ProvisioningMessage>> getCloningErrors() {
        // The adapter writes this map as a list of key and message entries. Without it JAXB has no
        // way to bind the set values.
        return cloningErrors;
    }

    /**
     * @param cloningErrors the cloningErrors to set
     */
    public void setCloningErrors(Map<String, Set<ProvisioningMessage>> cloningErrors) {
        // The setter keeps the map it is given, not a copy, so a change made through either holder
        // shows in both.
        this.cloningErrors = cloningErrors;
    }

    /**
     * @return the cloningWarnings
     */
    @XmlJavaTypeAdapter(ProvisioningMessageSetMapAdapter.class)
    public Map<String, Set<ProvisioningMessage>> getCloningWarnings() {
        // Uses the same adapter as cloningErrors, so both maps have one XML shape. A null map
        // gives back null and writes no element.
        return cloningWarnings;
    }

    /**
     * @param cloningWarnings the cloningWarnings to set
     */
    public void setCloningWarnings(Map<String, Set<ProvisioningMessage>> cloningWarnings) {
        this.cloningWarnings = cloningWarnings;
    }

    /**
     * @return the children
     */
    public Set<ProvisioningTargetStorageSystem> getChildren() {
        // children holds this same type, so the XML can nest storage systems inside each other to
        // any depth.
        return children;
    }

    /**
     * @param children the children to set
     */
    public void setChildren(Set<ProvisioningTargetStorageSystem> children) {
        this.children = children;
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

    /**
     * @return the ssl
     */
    public boolean isSsl() {
        return ssl;
    }

    /**
     * @param ssl the ssl to set
     */
    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    /**
     * @return the actuallyOpsMgr
     */
    public boolean isActuallyOpsMgr() {
        return actuallyOpsMgr;
    }

    /**
     * @param actuallyOpsMgr the actuallyOpsMgr to set
     */
    public void setActuallyOpsMgr(boolean actuallyOpsMgr) {
        this.actuallyOpsMgr = actuallyOpsMgr;
    }

    /**
     * @return the port
     */
    public int getPort() {
        // port is 0 until set, and no range is checked here.
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return the passthroughContext
     */
    public String getPassthroughContext() {
        return passthroughContext;
    }

    /**
     * @param passthroughContext the passthroughContext to set
     */
    public void setPassthroughContext(String passthroughContext) {
        this.passthroughContext = passthroughContext;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
