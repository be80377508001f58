/*
 * A plain mutable record of one network port's settings and state, with every value kept as a
 * String exactly as the caller passes it. The setters and getters do no parsing, validation or
 * unit conversion, so whoever reads numeric-looking values such as the MTU and the speeds must
 * parse them. toString lists all eleven fields in declaration order.
 */
package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

public class NetworkPort extends ModelObject {
    /**
     * Explicit serialization version id; if instances are serialized, altering it breaks reading
     * forms written earlier.
     */
    private static final long serialVersionUID = -1166219540495688919L;
    /**
     * the administrative duplex of the port.
     */
    private String administrativeDuplex;

    /**
     * The administrative flow control of the port.
     */
    private String administrativeFlowControl;
    /**
     * The administrative speed of the port.
     */
    private String administrativeSpeed;
    /**
     * The link status of the port
     */
    private String linkStatus;
    /**
     * The MAC address of the port.
     */
    private String macAddress;
    /**
     * The MTU (Maximum Transmission Unit) of the port.
     */
    private String mtu;
    /**
     * The node name where the network port exists.
     */
    private String node;
    /**
     * the operational speed of the port.
     */
    private String operationalSpeed;
    /**
     * The port name.
     */
    private String port;
    /**
     * the role of the port.
     */
    private String role;
    /**
     * the role compatibility of the port.
     */
    private String roleCompatibility;

    public String getAdministrativeDuplex() {
        return administrativeDuplex;
    }

    public void setAdministrativeDuplex(String administrativeDuplex) {
        this.administrativeDuplex = administrativeDuplex;
    }

    public String getAdministrativeFlowControl() {
        return administrativeFlowControl;
    }

    public void setAdministrativeFlowControl(String administrativeFlowControl) {
        this.administrativeFlowControl = administrativeFlowControl;
    }

    public String getAdministrativeSpeed() {
        return administrativeSpeed;
    }

    /**
     * Speed is kept as the caller's text; comparing administrative and operational speed means
     * parsing both, since nothing here normalises units.
     */
    public void setAdministrativeSpeed(String administrativeSpeed) {
        this.administrativeSpeed = administrativeSpeed;
    }

    public String getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(String linkStatus) {
        this.linkStatus = linkStatus;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * No format check is made; the MAC text is stored as given, null included.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMtu() {
        return mtu;
    }

    /**
     * Stored as text with no range or number check, so a value like 1500 and an empty string are
     * both accepted unchanged.
     */
    public void setMtu(String mtu) {
        this.mtu = mtu;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getOperationalSpeed() {
        return operationalSpeed;
    }

    public void setOperationalSpeed(String operationalSpeed) {
        this.operationalSpeed = operationalSpeed;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleCompatibility() {
        return roleCompatibility;
    }

    public void setRoleCompatibility(String roleCompatibility) {
        this.roleCompatibility = roleCompatibility;
    }

    /**
     * Writes each field as a name=value pair in declaration order; StringBuilder.append(String)
     * turns a null field into the text null, so unset fields still appear.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The output therefore begins "NetworkPort [, administrativeDuplex="; any code parsing
        // this text must expect a separator right after the bracket.
        builder.append("NetworkPort [");
        builder.append(", administrativeDuplex=");
        builder.append(administrativeDuplex);
        builder.append(", administrativeFlowControl=");
        builder.append(administrativeFlowControl);
        builder.append(", administrativeSpeed=");
        builder.append(administrativeSpeed);
        builder.append(", linkStatus=");
        builder.append(linkStatus);
        builder.append(", macAddress=");
        builder.append(macAddress);
        builder.append(", mtu=");
        builder.append(mtu);
        builder.append(", node=");
        builder.append(node);
        builder.append(", operationalSpeed=");
        builder.append(operationalSpeed);
        builder.append(", port=");
        builder.append(port);
        builder.append(", role=");
        builder.append(role);
        builder.append(", roleCompatibility=");
        builder.append(roleCompatibility);
        // This is the closing bracket; a port held in PathOptimizationDialogBean's list is nested
        // inside that bean's own text through this method.
        builder.append("]");
        return builder.toString();
    }

}
