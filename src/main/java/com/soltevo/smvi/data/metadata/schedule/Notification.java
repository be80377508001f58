package com.soltevo.smvi.data.metadata.schedule;

import java.io.Serializable;
import java.util.List;

/**
 * Whom the backup server e-mails about a job's runs, and when.
 */
public class Notification implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The same fields as EmailConfiguration, held per job; nothing here falls back to the global
     * settings.
     */
    private List<String> addresses;
    private String fromAddress;
    private String smtphost;
    /**
     * Null until set; NO_NOTIFICATION is the explicit way to turn mail off.
     */
    private NotificationType type;

    public List<String> getAddresses() {
        return addresses;
    }

    /**
     * Stored as passed, not copied.
     */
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

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    /** Which runs are reported. */
    public enum NotificationType {
        /** Every run. */
        ALL,
        /** Runs that ended with warnings or failed. */
        WARNING_OR_FAILURE,
        /** Runs that failed. */
        FAILURE,
        /** None. */
        NO_NOTIFICATION
    }
}
