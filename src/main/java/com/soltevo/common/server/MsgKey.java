package com.soltevo.common.server;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The message keys of the server code. Each value maps to a property name in the message bundle.
 */
@Bundle("com/soltevo/common/server/server-messages")
public enum MsgKey implements MessageKey {

    SERVER_JETTY_SERVER_FAILED("server.jettyServerFailed"),
    SERVER_JETTY_SERVER_STARTED("server.jettyServerStarted");

    private final String propertyName;

    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }
}
