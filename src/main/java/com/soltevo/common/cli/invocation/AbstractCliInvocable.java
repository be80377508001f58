package com.soltevo.common.cli.invocation;

/**
 * The base of a command line facade: an object whose public methods annotated with
 * {@link com.soltevo.common.cli.CliCommand} are the commands that a {@link CliInvocation} runs.
 */
public abstract class AbstractCliInvocable {

    /**
     * @return the program's name, shown in the usage text
     */
    protected abstract String getExecutableName();

    /**
     * @return the exit code of the program after a command has run
     */
    public abstract int exitCode();
}
