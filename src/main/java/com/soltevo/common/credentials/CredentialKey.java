package com.soltevo.common.credentials;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The key a {@link Credential} is stored under: an ordered list of strings, for example a user
 * name, a host and a port. Keys with the same strings in the same order are equal.
 */
public final class CredentialKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String[] key;

    public CredentialKey(String... key) {
        if (key == null || key.length == 0) {
            throw new IllegalArgumentException("a credential key needs at least one part");
        }
        // The array is cloned here and in getKey. Callers can then never change a key's parts, and
        // with them its hash, after the key is created.
        this.key = key.clone();
    }

    /**
     * @return a copy of the parts of this key
     */
    public String[] getKey() {
        return key.clone();
    }

    @Override
    public boolean equals(Object obj) {
        // Parts are compared in order, and null parts are allowed. ("a","b") is not equal to
        // ("b","a").
        return obj instanceof CredentialKey && Arrays.equals(key, ((CredentialKey) obj).key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key);
    }

    @Override
    public String toString() {
        return Arrays.toString(key);
    }
}
