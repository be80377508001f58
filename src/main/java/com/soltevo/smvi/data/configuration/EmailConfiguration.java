/*
 * A serializable bean of the server-wide e-mail defaults: recipient list, sender and SMTP host. It
 * has the same three fields as a job's Notification, without a notification type.
 */
package com.soltevo.smvi.data.configuration;

import java.io.Serializable;
import java.util.List;

/**
 * The backup server's default e-mail settings for notifications.
 */
public class EmailConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the given list and the getter returns it, so changes through either
     * reference show in the other.
     */
    private List<String> addresses;
    private String fromAddress;
    private String smtphost;

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getSmtphost() {
        return smtphost;
    }

    public void setSmtphost(String smtphost) {
        this.smtphost = smtphost;
    }

}
