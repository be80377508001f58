/*
 * Runtime-retained annotation with one required message string, readable through reflection.
 */
package com.soltevo.nvpf.api.model.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Generated {
 
    String message();
}
