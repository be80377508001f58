/*
 * Wraps a plain text string in a vSphere LocalizableMessage. The message key is the extension's
 * nonlocalized-message key, and the single "message" argument carries the text. The setter or the
 * fluent message() sets the text before build().
 */
package com.soltevo.nvpf.subplugin.tools;

import com.vmware.vijava.vim25.KeyAnyValue;
import com.vmware.vijava.vim25.LocalizableMessage;

public class NonlocalizedMessageBuilder {

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public NonlocalizedMessageBuilder message(String message) {
        this.setMessage(message);
        return this;
    }

    public LocalizableMessage build() {
        KeyAnyValue kv = new KeyAnyValue();
        kv.setKey("message");
        // If no message was set, the argument value is null.
        kv.setValue(message);

        LocalizableMessage msg = new LocalizableMessage();
        // Reading this constant triggers VSphereExtensionConstants' resource loading on first use.
        msg.setKey(VSphereExtensionConstants.KEY_NONLOCALIZED_MESSAGE);
        msg.setArg(new KeyAnyValue[] { kv });
        return msg;
    }
}
