/*
 * Describes one storage controller as a provisioning target: its identity, connection settings and
 * type, whether it can be provisioned, the errors and warnings found for it, and child controllers
 * of the same type forming a tree. Each collection getter hands back the stored object itself
 * rather than a copy, and every field stays null, false or 0 until set. ProvisioningDatastoreSpec
 * holds one of these and prints its name, address and type string in its own toString.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.storagesystem.ControllerTypeEnum;

import java.util.Map;
import java.util.Set;

public class ProvisioningTargetController extends ModelObject {

    /**
     * The SerialVersionUID for this class.
     */
    private static final long serialVersionUID = -7566873799149240419L;

    private String name;

    private String ipAddress;

    /**
     * Source of controllerTypeAsString: the getter below derives the string from this enum on each
     * call.
     */
    private ControllerTypeEnum controllerType;
    
    /**
     * Kept as a field so a value can be set and held, but getControllerTypeAsString overwrites it
     * from controllerType; with controllerType null the getter yields null whatever was set.
     */
    private String controllerTypeAsString;

    private boolean provisionable;

    /**
     * ProvisioningMessage defines no equals or hashCode, so in a hash-based set two messages with
     * the same text and arguments count as distinct entries.
     */
    private Set<ProvisioningMessage> errors;

    private Set<ProvisioningMessage> warnings;
    
    /**
     * Groups of messages raised while cloning, each set filed under a caller-supplied string key
     * and kept apart from the plain errors and warnings sets.
     */
    private Map<String, Set<ProvisioningMessage>> cloningErrors;
    
    private Map<String, Set<ProvisioningMessage>> cloningWarnings;

    /**
     * Children are themselves ProvisioningTargetController objects with their own errors and
     * children, so code walking the tree must recurse and handle a null set at any level.
     */
    private Set<ProvisioningTargetController> children;
    
    private String username;
    private String password;
    private boolean ssl;
    private boolean actuallyOpsMgr;
    /**
     * Primitive int, so an unset port reads as 0 rather than null.
     */
    private int port;
    
    private String passthroughContext;

    private String version;
    
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public ControllerTypeEnum getControllerType() {
        return controllerType;
    }

    public void setControllerType(ControllerTypeEnum controllerType) {
        this.controllerType = controllerType;
    }

    public boolean isProvisionable() {
        return provisionable;
    }

    public void setProvisionable(boolean provisionable) {
        this.provisionable = provisionable;
    }

    public Set<ProvisioningMessage> getErrors() {
        return errors;
    }

    public void setErrors(Set<ProvisioningMessage> errors) {
        this.errors = errors;
    }

    public Set<ProvisioningMessage> getWarnings() {
        return warnings;
    }

    public void setWarnings(Set<ProvisioningMessage> warnings) {
        this.warnings = warnings;
    }
    
    /**
     * Returns the collection of the children of the Provisioning controller.
     * @return the collection of the children of the Provisioning controller
     */
    public Set<ProvisioningTargetController> getChildren() {
        return children;
    }

    /**
     * Sets the collection of the children of the Provisioning controller.
     * @param children the collection of the children of the Provisioning controller
     */
    public void setChildren(Set<ProvisioningTargetController> children) {
        this.children = children;
    }

    public String getControllerTypeAsString() {
        // Recomputes on every call: after setControllerTypeAsString("x") with controllerType null,
        // this returns null and stores null back into the field.
        this.controllerTypeAsString = (controllerType == null) ? null : controllerType.toString();
        return controllerTypeAsString;
    }

    public void setControllerTypeAsString(String controllerTypeAsString) {
        this.controllerTypeAsString = controllerTypeAsString;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public boolean isActuallyOpsMgr() {
        return actuallyOpsMgr;
    }

    public void setActuallyOpsMgr(boolean actuallyOpsMgr) {
        this.actuallyOpsMgr = actuallyOpsMgr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPassthroughContext() {
        return passthroughContext;
    }

    public void setPassthroughContext(String passthroughContext) {
        this.passthroughContext = passthroughContext;
    }
    
    public Map<String, Set<ProvisioningMessage>> getCloningErrors() {
        return cloningErrors;
    }

    public void setCloningErrors(Map<String, Set<ProvisioningMessage>> cloningErrors) {
        this.cloningErrors = cloningErrors;
    }

    public Map<String, Set<ProvisioningMessage>> getCloningWarnings() {
        return cloningWarnings;
    }

    public void setCloningWarnings(Map<String, Set<ProvisioningMessage>> cloningWarnings) {
        this.cloningWarnings = cloningWarnings;
    }
}
