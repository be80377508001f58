/*
 * Plain holder grouping a version string with an NfsSettingsMap and a qFullSettingsMap;
 * HostRecommendedValuesResponse carries a list of these. It has no serialization annotations of
 * its own and no checks in its accessors.
 */
package com.soltevo.nvpf.restapi.modelv2.hostsystem;

public class EsxiHostRecommendedValues {

    private String version;
    private NfsSettingsMap nfsSettings;
    private qFullSettingsMap qFullSettings;

  
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    
    public NfsSettingsMap getNfsSettings() {
        return nfsSettings;
    }
    public void setNfsSettings(NfsSettingsMap nfsSettings) {
        this.nfsSettings = nfsSettings;
    }
    public qFullSettingsMap getqFullSettings() {
        return qFullSettings;
    }
    public void setqFullSettings(qFullSettingsMap qFullSettings) {
        this.qFullSettings = qFullSettings;
    } 
    @Override
    public String toString() {
        // Nested maps print through their own toString; a null map prints as null.
        return "esxHostRecommendedValues [version=" + version + ", nfsSettings=" + nfsSettings
                + ", qFullSettings=" + qFullSettings + "]";
    }
    
}
