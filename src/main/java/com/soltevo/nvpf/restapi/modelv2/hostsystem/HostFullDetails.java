/*
 * Flat, mutable view of one host: identifiers, version and build, boolean settings and state
 * flags, the current NFS and queue-full settings, and a status.
 * HostDetailsToHostFullDetailsTransformer fills every field except status from key:value nodes.
 * Fields whose key is missing keep Java defaults, so null means absent for objects, while a false
 * flag cannot tell "absent" from "false". No accessor validates or copies its argument.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

public class HostFullDetails {

    private String ipAddress;
    /**
     * Held with any "HostSystem:" text already removed by the transformer.
     */
    private String moref;
    /**
     * Not assigned by the transformer, so it stays null unless set elsewhere.
     */
    private Status status;
    private boolean adapterSettings;
    /**
     * Filled from the "skipped" key.
     */
    private boolean hostMonitoringDisabled;
    private boolean mpioSettings;
    /**
     * The getter isDiscoveryInprogress makes the bean property discoveryInprogress; this field is
     * filled from the "updating" key.
     */
    private boolean isDiscoveryInprogress;
    private boolean patchCompatible;
    private boolean nfsSettings;
    /**
     * Flag set from the "qfullsettings" key, separate from the values held in
     * currentQFullSettings.
     */
    private boolean qFullSettings;
    private String version;
    /**
     * Null when no nfssettingsmap node was present; a map of zeros when the node was present but
     * its values were not read.
     */
    private NfsSettingsMap currentNfsSettings;
    /**
     * The same rule as the NFS map applies, for the qfullsettingsmap node.
     */
    private qFullSettingsMap currentQFullSettings;
    private String name;
    /**
     * Boxed so an absent build stays null rather than reading as 0.
     */
    private Long build;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isAdapterSettings() {
        return adapterSettings;
    }

    public void setAdapterSettings(boolean adapterSettings) {
        this.adapterSettings = adapterSettings;
    }

    public boolean isHostMonitoringDisabled() {
        return hostMonitoringDisabled;
    }

    public void setHostMonitoringDisabled(boolean hostMonitoringDisabled) {
        this.hostMonitoringDisabled = hostMonitoringDisabled;
    }

    public boolean isMpioSettings() {
        return mpioSettings;
    }

    public void setMpioSettings(boolean mpioSettings) {
        this.mpioSettings = mpioSettings;
    }

    public boolean isDiscoveryInprogress() {
        return isDiscoveryInprogress;
    }

    public void setDiscoveryInprogress(boolean isDiscoveryInprogress) {
        this.isDiscoveryInprogress = isDiscoveryInprogress;
    }

    public boolean isPatchCompatible() {
        return patchCompatible;
    }

    public void setPatchCompatible(boolean patchCompatible) {
        this.patchCompatible = patchCompatible;
    }

    public boolean isNfsSettings() {
        return nfsSettings;
    }

    public void setNfsSettings(boolean nfsSettings) {
        this.nfsSettings = nfsSettings;
    }

    public boolean isqFullSettings() {
        return qFullSettings;
    }

    public void setqFullSettings(boolean qFullSettings) {
        this.qFullSettings = qFullSettings;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public NfsSettingsMap getCurrentNfsSettings() {
        return currentNfsSettings;
    }

    public void setCurrentNfsSettings(NfsSettingsMap currentNfsSettings) {
        this.currentNfsSettings = currentNfsSettings;
    }

    public qFullSettingsMap getCurrentQFullSettings() {
        return currentQFullSettings;
    }

    public void setCurrentQFullSettings(qFullSettingsMap currentQFullSettings) {
        this.currentQFullSettings = currentQFullSettings;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBuild() {
        return build;
    }

    public void setBuild(Long build) {
        this.build = build;
    }

    @Override
    public String toString() {
        // Includes every field, with the two settings maps printed through their own toString.
        return "HostFullDetails [ipAddress=" + ipAddress + ", moref=" + moref + ", status=" + status
                + ", adapterSettings=" + adapterSettings + ", hostMonitoringDisabled=" + hostMonitoringDisabled
                + ", mpioSettings=" + mpioSettings + ", isDiscoveryInprogress=" + isDiscoveryInprogress
                + ", patchCompatible=" + patchCompatible + ", nfsSettings=" + nfsSettings + ", qFullSettings="
                + qFullSettings + ", version=" + version + ", currentNfsSettings=" + currentNfsSettings
                + ", currentQFullSettings=" + currentQFullSettings + ", name=" + name + ", build=" + build + "]";
    }

}
