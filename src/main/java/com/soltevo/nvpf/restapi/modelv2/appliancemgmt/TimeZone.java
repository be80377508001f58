/*
 * Request and response body carrying one time zone ID as a free string; nothing here checks it
 * against the list TimeZones returns.
 */
package com.soltevo.nvpf.restapi.modelv2.appliancemgmt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A time zone ID, such as UTC or Europe/Paris.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TimeZone {

    private String timezone;

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
