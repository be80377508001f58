package com.soltevo.common.cli.validator;

/**
 * The checks a command line option's value can be given.
 */
public enum ValidatorType {

    /** The option must be given. */
    NOT_NULL {
        @Override
        public String validate(String option, Object value) {
            // Null means only that the option was not given. An empty value such as "--name="
            // passes.
            return value == null ? "Missing required option --" + option : null;
        }
    };

    /**
     * @param option the option's name, for the message
     * @param value the option's value, converted to the parameter's type; null if not given
     * @return why the value is not valid, or null when it is
     */
    public abstract String validate(String option, Object value);
}
