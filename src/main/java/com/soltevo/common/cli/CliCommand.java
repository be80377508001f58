package com.soltevo.common.cli;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a {@link com.soltevo.common.cli.invocation.AbstractCliInvocable} as a command
 * line command. The command is called with its first words: {@code command}, then
 * {@code subCommand} when it has one, e.g. {@code vsc vcentercredential set --host h}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CliCommand {

    /** The first word of the command. */
    String command();

    /** The second word of the command; empty for a one-word command. */
    String subCommand() default "";
}
