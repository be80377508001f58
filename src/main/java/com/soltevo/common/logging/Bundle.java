package com.soltevo.common.logging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the resource bundle (a properties file on the class path, without its extension) that
 * holds the texts of a {@link MessageKey} enum.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Bundle {

    /**
     * The base name handed to ResourceBundle.getBundle, resolved with the enum's class loader and
     * the default locale.
     */
    String value();
}
