package com.soltevo.common.platform.windows;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a getter of a {@link WbemObject} with the name of the WMI property it returns. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WMIElement {
    /**
     * Runtime retention is required so that reflection can read this WMI property name.
     */
    String value();
}
