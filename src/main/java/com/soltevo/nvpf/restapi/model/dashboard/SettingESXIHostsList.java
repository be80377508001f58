package com.soltevo.nvpf.restapi.model.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups hosts into unknown, alert and normal lists. Each list starts as an empty ArrayList, so
 * its getter returns a list rather than null until a setter replaces it.
 */
public class SettingESXIHostsList {
    private List<EsxiHost> unknownHostList = new ArrayList<>();
    private List<EsxiHost> alertHostList = new ArrayList<>();
    private List<EsxiHost> normalHostList = new ArrayList<>();

    /**
     * Returns the live list, so callers can add hosts to it directly without calling the setter.
     */
    public List<EsxiHost> getUnknownHostList() {
        return unknownHostList;
    }

    /**
     * Each setter replaces the list reference outright; passing null makes the matching getter
     * return null from then on.
     */
    public void setUnknownHostList(List<EsxiHost> unknownHostList) {
        this.unknownHostList = unknownHostList;
    }

    public List<EsxiHost> getAlertHostList() {
        return alertHostList;
    }

    public void setAlertHostList(List<EsxiHost> alertHostList) {
        this.alertHostList = alertHostList;
    }

    public List<EsxiHost> getNormalHostList() {
        return normalHostList;
    }

    public void setNormalHostList(List<EsxiHost> normalHostList) {
        this.normalHostList = normalHostList;
    }

    @Override
    public String toString() {
        // Concatenation prints each list through its toString, which in turn prints every EsxiHost
        // it holds.
        return "SettingHostList [unknownHostList=" + unknownHostList + ", alertHostList=" + alertHostList + ", normalHostList="
                + normalHostList + "]";
    }

}
