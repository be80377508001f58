package com.soltevo.common.platform.windows;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method of a {@link WbemObject} with the name of the WMI method it executes. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WMIMethod {
    /**
     * Runtime retention is required so that reflection can read this WMI method name.
     */
    String value();
}
