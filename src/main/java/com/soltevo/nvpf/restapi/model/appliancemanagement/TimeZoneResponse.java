package com.soltevo.nvpf.restapi.model.appliancemanagement;

import com.soltevo.nvpf.restapi.model.VscApiResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The appliance's time zone ID, such as UTC or Europe/Paris.
 */
@XmlRootElement
public class TimeZoneResponse extends VscApiResponse {

    /**
     * A plain string with no check here. A zone ID that is not known is passed on as given.
     */
    private String timeZone;

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
