package com.soltevo.common.platform.windows;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a parameter of a {@link WMIMethod} with the name of its WMI input parameter. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface WMIParameter {
    /**
     * Runtime retention lets reflection match this parameter to its WMI input name.
     */
    String value();
}
