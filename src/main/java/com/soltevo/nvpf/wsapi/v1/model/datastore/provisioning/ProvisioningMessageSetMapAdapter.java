package com.soltevo.nvpf.wsapi.v1.model.datastore.provisioning;

import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Lets JAXB write and read the Map&lt;String, Set&lt;ProvisioningMessage&gt;&gt; properties of
 * {@link ProvisioningTargetStorageSystem} (cloningErrors, cloningWarnings): JAXB cannot bind a Set
 * as a map value, so on the wire the map is a list of entries, each a key and its messages.
 * The Java type of the properties stays the one of the mirrored class, so Dozer is not affected.
 */
public class ProvisioningMessageSetMapAdapter
        extends XmlAdapter<ProvisioningMessageSetMapAdapter.MessageSetMap, Map<String, Set<ProvisioningMessage>>> {

    /** The XML form of the whole map. */
    public static class MessageSetMap {

        /** entry */
        private List<MessageSetEntry> entry = new ArrayList<MessageSetEntry>();

        public List<MessageSetEntry> getEntry() {
            return entry;
        }

        public void setEntry(List<MessageSetEntry> entry) {
            this.entry = entry;
        }
    }

    /** The XML form of one key and its messages. */
    public static class MessageSetEntry {

        /** key */
        private String key;

        /** messages */
        private List<ProvisioningMessage> messages = new ArrayList<ProvisioningMessage>();

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<ProvisioningMessage> getMessages() {
            return messages;
        }

        public void setMessages(List<ProvisioningMessage> messages) {
            this.messages = messages;
        }
    }

    /**
     * Null in gives null out, so a missing map stays null and never turns into an empty one.
     */
    @Override
    public Map<String, Set<ProvisioningMessage>> unmarshal(MessageSetMap xml) {
        if (xml == null) {
            return null;
        }
        // LinkedHashMap keeps the entries in the order they come in the XML.
        Map<String, Set<ProvisioningMessage>> map = new LinkedHashMap<String, Set<ProvisioningMessage>>();
        if (xml.getEntry() != null) {
            for (MessageSetEntry e : xml.getEntry()) {
                // The set drops any message equal to one already added, and keeps the order of
                // first appearance.
                Set<ProvisioningMessage> messages = new LinkedHashSet<ProvisioningMessage>();
                // An entry with no messages reads back as an empty set, never as null.
                if (e.getMessages() != null) {
                    messages.addAll(e.getMessages());
                }
                // If two entries share a key, the later one replaces the earlier.
                map.put(e.getKey(), messages);
            }
        }
        return map;
    }

    @Override
    public MessageSetMap marshal(Map<String, Set<ProvisioningMessage>> map) {
        if (map == null) {
            return null;
        }
        MessageSetMap xml = new MessageSetMap();
        // Entries are written in the iteration order of the map passed in.
        for (Map.Entry<String, Set<ProvisioningMessage>> e : map.entrySet()) {
            MessageSetEntry entry = new MessageSetEntry();
            entry.setKey(e.getKey());
            // A null set is written as an entry with no messages, so it reads back as an empty
            // set, not null.
            if (e.getValue() != null) {
                entry.getMessages().addAll(e.getValue());
            }
            xml.getEntry().add(entry);
        }
        return xml;
    }
}
