package com.soltevo.common.remote;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Property names below are resolved against this bundle base name.
 */
@Bundle("com/soltevo/common/remote/remote-messages")
public enum MsgKey implements MessageKey {
//@formatter:off    
    REMOTE_REMOTE_OBJECT_FACTORY_SHUTDOWN("remote.remoteObjectFactoryShutdown"),
REMOTE_UNABLE_TO_CONNECT_TO_SPAWNED_JVM_TIMEOUT("remote.unableToConnectToSpawnedJvm.timeout"),
REMOTE_REMOTE_OBJECT_FACTORY_STARTED("remote.remoteObjectFactoryStarted"),
REMOTE_UNABLE_TO_CONNECT_TO_SPAWNED_JVM_EXCEPTION("remote.unableToConnectToSpawnedJvm.exception"),
;
//@formatter:on

    private final String propertyName;

    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String localize(Object... params) {
        // Formatting is left to the shared message bundle using this key's property name.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Converts from a property name (in String form) to an instance of this
     * MessageKey enum.
     * 
     * @param propertyName
     *            The key prop in the property bundle (<i>e.g.</i>
     *            remote.remoteObjectFactoryStarted).
     * @return The enum whose key matches propName
     */
    public static MsgKey parseKey(String propertyName) {
        // A linear scan is acceptable for this handful of constants; matching is exact and
        // case-sensitive.
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        // Unknown names throw rather than return null, so callers need not check the result; a
        // null name also throws here.
        throw new IllegalArgumentException("No enum found in "
                + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
