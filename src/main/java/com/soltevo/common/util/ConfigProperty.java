/*
 * Binds a setting name to a Java type and a fallback value, and converts the bundle's text to that
 * type on each lookup. The static factories fix the type to String, Integer, Boolean or File. An
 * instance holds no bundle, so one property can be looked up in any ConfigBundle.
 */
package com.soltevo.common.util;

import java.io.File;

/**
 * A typed setting: its name in a {@link ConfigBundle}, its type and an optional default.
 *
 * @param <T> String, Integer, Boolean or File
 */
public class ConfigProperty<T> {

    private final Class<T> type;
    private final String name;
    private final T defaultValue;

    public ConfigProperty(Class<T> type, String name) {
        this(type, name, null);
    }

    public ConfigProperty(Class<T> type, String name, T defaultValue) {
        this.type = type;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static ConfigProperty<String> stringProperty(String name) {
        return new ConfigProperty<String>(String.class, name);
    }

    public static ConfigProperty<String> stringProperty(String name, String defaultValue) {
        return new ConfigProperty<String>(String.class, name, defaultValue);
    }

    public static ConfigProperty<Integer> intProperty(String name) {
        return new ConfigProperty<Integer>(Integer.class, name);
    }

    public static ConfigProperty<Integer> intProperty(String name, Integer defaultValue) {
        return new ConfigProperty<Integer>(Integer.class, name, defaultValue);
    }

    public static ConfigProperty<Boolean> booleanProperty(String name) {
        return new ConfigProperty<Boolean>(Boolean.class, name);
    }

    public static ConfigProperty<Boolean> booleanProperty(String name, Boolean defaultValue) {
        return new ConfigProperty<Boolean>(Boolean.class, name, defaultValue);
    }

    public static ConfigProperty<File> fileProperty(String name) {
        return new ConfigProperty<File>(File.class, name);
    }

    public static ConfigProperty<File> fileProperty(String name, File defaultValue) {
        return new ConfigProperty<File>(File.class, name, defaultValue);
    }

    public String getName() {
        return name;
    }

    /**
     * @return the value in the bundle converted to this property's type, else the default (null
     *         when there is none)
     */
    public T lookup(ConfigBundle bundle) {
        String value = bundle.getProperty(name);
        // Only a missing key falls back to the default; an empty value still goes on to
        // conversion.
        if (value == null) {
            return defaultValue;
        }
        // The value is trimmed first. So " 12" becomes Integer 12, " TRUE " becomes Boolean.TRUE
        // because Boolean.valueOf ignores case, and any other text becomes false.
        value = value.trim();
        if (type == Integer.class) {
            // Integer.valueOf throws NumberFormatException for text such as "12a" or an empty
            // value, and the default is not used then.
            return type.cast(Integer.valueOf(value));
        }
        if (type == Boolean.class) {
            return type.cast(Boolean.valueOf(value));
        }
        if (type == File.class) {
            return type.cast(new File(value));
        }
        // Any other type gets the trimmed text through type.cast, which throws ClassCastException
        // unless the type is String or one of its supertypes.
        return type.cast(value);
    }
}
