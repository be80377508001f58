package com.soltevo.common.logging;

/**
 * A key of a localized message: an enum constant that names a property of the message bundle
 * given by the {@link Bundle} annotation on its class.
 */
public interface MessageKey {

    /**
     * Looked up in the bundle, and used as the text itself when the lookup fails.
     */
    String getPropertyName();

    String localize(Object... params);
}
