/*
 * Holds a vSphere session as four independent strings: the managed object reference, the service
 * URL, the session identifier and the locale used for i18n. It has no behavior, and each getter
 * returns what its setter last stored, or null if it was never set.
 */
package com.soltevo.nvpf.wsapi.v1.model;

/**
 * The Class NvpfVSphereSession.
 */
public class NvpfVSphereSession {

    /** The moref. */
    private String moref;

    /** The service url. */
    private String serviceURL;

    /** sessionID. */
    private String sessionID;

    /** locale value to support i18n related. */
    private String locale;

    public String getMoref() {
        return moref;
    }

    public void setMoref(String moref) {
        this.moref = moref;
    }

    public String getServiceURL() {
        return serviceURL;
    }

    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

}
