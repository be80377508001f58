package com.soltevo.nvpf.api.model.backup.configuration;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * E-mail settings for backup notifications: the SMTP host, the sender and the recipients.
 */
public class EmailConfiguration extends ModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Only the host is held. This class has no port field.
     */
    private String smtpHost;
    private String fromAddress;
    /**
     * Recipient addresses; null when none is set.
     */
    private String[] addresses;

    public String getSmtpHost() {
        return smtpHost;
    }

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    /**
     * The array is returned as stored, not copied.
     */
    public String[] getAddresses() {
        return addresses;
    }

    /**
     * Stored as given, so the caller's later changes to the array show here.
     */
    public void setAddresses(String[] addresses) {
        this.addresses = addresses;
    }
}
