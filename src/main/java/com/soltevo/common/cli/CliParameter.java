package com.soltevo.common.cli;

import com.soltevo.common.cli.validator.ValidatorType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a parameter of a {@link CliCommand} method to the option {@code --option value}; a
 * boolean parameter is a flag given as a bare {@code --option}. An option that is not given
 * leaves the parameter null (false or 0 for a primitive).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface CliParameter {

    /** The option's name, without the leading dashes. */
    String option();

    /** The checks the value must pass; {@link ValidatorType#NOT_NULL} makes the option required. */
    ValidatorType[] validators() default {};
}
