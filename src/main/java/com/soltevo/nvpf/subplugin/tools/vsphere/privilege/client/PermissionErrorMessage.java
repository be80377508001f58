package com.soltevo.nvpf.subplugin.tools.vsphere.privilege.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A missing-privilege message for display: the formatted text, and the names of the entities the
 * privilege is missing on, listed separately so a client can show them as a list. Sent to
 * sub-plugin clients over GWT RPC, so it keeps a public no-arg constructor.
 */
public class PermissionErrorMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String messageText;

    /**
     * Starts out empty, but setEntityNames can replace it with null.
     */
    private List<String> entityNames = new ArrayList<String>();

    public PermissionErrorMessage()
    {
    }

    public String getMessageText()
    {
        return messageText;
    }

    public void setMessageText(String messageText)
    {
        this.messageText = messageText;
    }

    public List<String> getEntityNames()
    {
        // Returns the live list, not a copy, so callers may add names to it directly.
        return entityNames;
    }

    public void setEntityNames(List<String> entityNames)
    {
        this.entityNames = entityNames;
    }

    @Override
    public String toString()
    {
        // Prints, for example, "Missing privilege [vm1, host2]". A null text prints as "null".
        return messageText + " " + entityNames;
    }
}
