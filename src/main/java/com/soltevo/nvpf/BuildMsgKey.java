/*
 * Enumerates the keys of the "version" message bundle named by @Bundle, each holding the property
 * name it is looked up by. localize resolves a key's text through MessageBundle, and parseKey maps
 * a property name back to its constant.
 */
package com.soltevo.nvpf;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("version")
public enum BuildMsgKey implements MessageKey {

    WEBCLIENT_VERSION("webclient.version"),
    VSC_VERSION("vsc.version"),
    FRAMEWORK_VERSION("framework.version"),
    HTMLCLIENT_VERSION("htmlclient.version");

    private final String propertyName;

    private BuildMsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Scans all four constants for an exact, case-sensitive match; an unknown or null name ends in
     * IllegalArgumentException, never a null return.
     */
    public static BuildMsgKey parseKey(String propertyName) {
        for (BuildMsgKey testKey : BuildMsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + BuildMsgKey.class.getName()
            + " for property name " + propertyName);
    }

}
