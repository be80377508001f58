/*
 * Runs one command line against a facade in two phases: it finds and sorts the annotated methods,
 * picks one by its leading words, binds and validates its options, and then calls it. The result
 * is either the facade's exit code or 1 for a bad command line. The phases share state through
 * Command.wordCount. match sets it to how many words named the command, and bind starts reading
 * options right after them. For that reason match must run before bind. findCommands builds fresh
 * Command objects on each invoke, so this state never carries over between runs.
 */
package com.soltevo.common.cli.invocation;

import com.soltevo.common.cli.CliCommand;
import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.File;
import java.io.PrintStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs one command line on a facade. The first words of the arguments pick the facade method
 * whose {@link CliCommand} matches (command, then sub-command); the rest are options
 * {@code --name value} (or {@code --name=value}; a boolean option is a bare {@code --name}),
 * bound by name to the method's {@link CliParameter} parameters and converted to their types
 * (String, int/Integer, long/Long, boolean/Boolean, File).
 * <p>
 * A bad command line (no command, an unknown command or option, a missing value, a value of the
 * wrong form, a failed validator) prints the error and the usage to {@code System.err} and gives
 * {@value #USAGE_ERROR}. After the command has run, the facade's {@code exitCode()} is the result.
 * An exception the command throws is passed on to the caller.
 */
public class CliInvocation {

    private static final int USAGE_ERROR = 1;

    private final String[] args;
    private final AbstractCliInvocable invocable;

    public CliInvocation(String[] args, AbstractCliInvocable invocable) {
        // The arguments are cloned so that later changes to the caller's array cannot alter the
        // command line being parsed. A null array counts as no arguments and ends in "No command
        // given".
        this.args = args == null ? new String[0] : args.clone();
        this.invocable = invocable;
    }

    /**
     * Runs the command the arguments name.
     *
     * @return the facade's exit code, or {@value #USAGE_ERROR} for a bad command line
     */
    public int invoke() {
        // The command list is built before parsing, so that a usage error can print every command.
        List<Command> commands = findCommands();
        Object[] values;
        Command command;
        try {
            command = match(commands);
            // Any UsageException from matching or binding stops the run before the method is
            // called.
            values = bind(command);
        } catch (UsageException e) {
            PrintStream err = System.err;
            err.println("Error: " + e.getMessage());
            err.print(usage(commands));
            err.flush();
            return USAGE_ERROR;
        }
        try {
            // The values array holds one entry per method parameter. Parameters without an option
            // are null, or 0 or false when primitive.
            command.method.invoke(invocable, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unchecked exceptions and errors from the command are rethrown unchanged. A checked
            // exception is wrapped in a RuntimeException.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            // This is not reported as a usage error, because setAccessible was already called on
            // every command method in findCommands.
            throw new IllegalStateException("Cannot call " + command.method, e);
        }
        return invocable.exitCode();
    }

    private Command match(List<Command> commands) throws UsageException {
        if (args.length == 0) {
            throw new UsageException("No command given");
        }
        boolean known = false;
        Command oneWord = null;
        // A two-word command returns as soon as both words match. A one-word command with the same
        // first word is kept only as a fallback. For example, with "vsc" and "vsc status" both
        // defined, "vsc status" picks the two-word command. "vsc --x 1" falls back to "vsc", and
        // bind then reads "--x".
        for (Command command : commands) {
            if (!command.name.equals(args[0])) {
                continue;
            }
            known = true;
            if (command.subName.length() == 0) {
                oneWord = command;
            } else if (args.length > 1 && command.subName.equals(args[1])) {
                command.wordCount = 2;
                return command;
            }
        }
        // When the fallback wins but a second word was given that is not an option, bind rejects
        // it as an unexpected argument.
        if (oneWord != null) {
            oneWord.wordCount = 1;
            return oneWord;
        }
        // known means the first word matched, but only commands that need a sub-command exist for
        // it.
        if (known) {
            throw new UsageException(args.length > 1 ? "Unknown sub-command: " + args[0] + " " + args[1]
                    : "Missing sub-command for: " + args[0]);
        }
        throw new UsageException("Unknown command: " + args[0]);
    }

    private Object[] bind(Command command) throws UsageException {
        Class<?>[] types = command.method.getParameterTypes();
        CliParameter[] parameters = command.parameters;
        Object[] values = new Object[types.length];
        Set<Integer> given = new HashSet<Integer>();
        // Option parsing starts after the one or two command words that match recorded.
        int i = command.wordCount;
        while (i < args.length) {
            String arg = args[i++];
            // Every remaining argument must be an option with a name. A bare "--" or a positional
            // word is an error.
            if (!arg.startsWith("--") || arg.length() == 2) {
                throw new UsageException("Unexpected argument: " + arg);
            }
            String name = arg.substring(2);
            String inlineValue = null;
            int equals = name.indexOf('=');
            // In "--port=8080" the value is "8080". "--name=" gives an empty string, which is
            // still a value.
            if (equals >= 0) {
                inlineValue = name.substring(equals + 1);
                name = name.substring(0, equals);
            }
            int index = indexOf(parameters, name);
            if (index < 0) {
                throw new UsageException("Unknown option: --" + name);
            }
            // The set of bound parameter indexes rejects the same option given twice, in either
            // form.
            if (!given.add(index)) {
                throw new UsageException("Option given more than once: --" + name);
            }
            Class<?> type = types[index];
            String value = inlineValue;
            if (isBoolean(type)) {
                // A boolean option takes the next argument only if it reads true or false in any
                // letter case. "--force false" binds false, while "--force --host h" binds true
                // and leaves "--host" for the next round.
                if (value == null && i < args.length && isBooleanText(args[i])) {
                    value = args[i++];
                }
                if (value == null) {
                    value = "true";
                }
            } else if (value == null) {
                // A value for a non-boolean option cannot start with "--". In "--name --port 1"
                // the value is missing, because "--port" is not taken as the name.
                if (i >= args.length || args[i].startsWith("--")) {
                    throw new UsageException("Missing value for option --" + name);
                }
                value = args[i++];
            }
            values[index] = convert(name, value, type);
        }
        // Validators run only after every option is bound, so NOT_NULL sees null for any option
        // not given. Primitive defaults are filled in after validation. A missing required int is
        // therefore still reported and not hidden by a 0.
        for (int p = 0; p < types.length; p++) {
            if (parameters[p] != null) {
                for (ValidatorType validator : parameters[p].validators()) {
                    String error = validator.validate(parameters[p].option(), values[p]);
                    if (error != null) {
                        throw new UsageException(error);
                    }
                }
            }
            if (values[p] == null && types[p].isPrimitive()) {
                values[p] = primitiveDefault(types[p]);
            }
        }
        return values;
    }

    private static int indexOf(CliParameter[] parameters, String option) {
        for (int p = 0; p < parameters.length; p++) {
            if (parameters[p] != null && parameters[p].option().equals(option)) {
                return p;
            }
        }
        return -1;
    }

    private static boolean isBoolean(Class<?> type) {
        return type == boolean.class || type == Boolean.class;
    }

    private static boolean isBooleanText(String s) {
        return "true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s);
    }

    /**
     * Conversion failures become usage errors. An unsupported parameter type throws
     * IllegalStateException instead. That exception is not caught in invoke and reaches the
     * caller.
     */
    private static Object convert(String option, String value, Class<?> type) throws UsageException {
        if (type == String.class) {
            return value;
        }
        if (isBoolean(type)) {
            if (!isBooleanText(value)) {
                throw new UsageException("Bad value for option --" + option + ": " + value
                        + " (expected true or false)");
            }
            // Boolean.valueOf ignores letter case, and isBooleanText has already limited the text
            // to true or false.
            return Boolean.valueOf(value);
        }
        try {
            if (type == int.class || type == Integer.class) {
                // Numbers are trimmed before parsing, so " 42" becomes 42. "4x" or a value out of
                // range raises NumberFormatException and becomes a usage error.
                return Integer.valueOf(value.trim());
            }
            if (type == long.class || type == Long.class) {
                return Long.valueOf(value.trim());
            }
        } catch (NumberFormatException e) {
            throw new UsageException("Bad value for option --" + option + ": " + value + " (expected a number)");
        }
        if (type == File.class) {
            return new File(value);
        }
        throw new IllegalStateException("Options of type " + type.getName() + " are not supported: --" + option);
    }

    private static Object primitiveDefault(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == long.class) {
            return Long.valueOf(0);
        }
        // Of the primitive types that convert supports, int is the one left once boolean and long
        // are handled.
        return Integer.valueOf(0);
    }

    /**
     * The annotated methods of the facade's class and its superclasses, sorted by command words;
     * a method overridden in a subclass is listed once.
     */
    private List<Command> findCommands() {
        List<Command> commands = new ArrayList<Command>();
        Set<String> signatures = new HashSet<String>();
        // The walk starts at the facade's own class and climbs, so a subclass's method is seen
        // first. The signature set then skips a superclass method with the same name and parameter
        // types.
        for (Class<?> c = invocable.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                CliCommand annotation = method.getAnnotation(CliCommand.class);
                if (annotation == null || method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                if (signatures.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                    // This lets invoke call methods that are not public or are declared in a
                    // non-public class.
                    method.setAccessible(true);
                    commands.add(new Command(method, annotation));
                }
            }
        }
        // Commands are sorted by command word, then by sub-command word, with one-word commands
        // first. This only fixes the order of lines in the usage text, since match scans them all.
        Collections.sort(commands, new Comparator<Command>() {
            @Override
            public int compare(Command a, Command b) {
                int byName = a.name.compareTo(b.name);
                return byName != 0 ? byName : a.subName.compareTo(b.subName);
            }
        });
        return commands;
    }

    private String usage(List<Command> commands) {
        String nl = System.getProperty("line.separator");
        StringBuilder usage = new StringBuilder();
        usage.append("Usage: ").append(invocable.getExecutableName()).append(" <command> [options]").append(nl);
        usage.append("Commands:").append(nl);
        for (Command command : commands) {
            usage.append("  ").append(command.name);
            if (command.subName.length() > 0) {
                usage.append(' ').append(command.subName);
            }
            Class<?>[] types = command.method.getParameterTypes();
            for (int p = 0; p < types.length; p++) {
                CliParameter parameter = command.parameters[p];
                if (parameter == null) {
                    continue;
                }
                // An example of a line this builds is "  vsc vcentercredential set --host <host>
                // [--force]". A boolean shows no value placeholder, and only an option with
                // NOT_NULL appears without brackets.
                String option = "--" + parameter.option();
                if (!isBoolean(types[p])) {
                    option += " <" + parameter.option() + ">";
                }
                boolean required = Arrays.asList(parameter.validators()).contains(ValidatorType.NOT_NULL);
                usage.append(' ').append(required ? option : "[" + option + "]");
            }
            usage.append(nl);
        }
        return usage.toString();
    }

    /** A command method with its words and the options of its parameters. */
    private static final class Command {
        final Method method;
        final String name;
        final String subName;
        final CliParameter[] parameters;
        /**
         * Set by match for the current run and read by bind: 1 or 2.
         */
        int wordCount;

        Command(Method method, CliCommand annotation) {
            this.method = method;
            this.name = annotation.command();
            this.subName = annotation.subCommand();
            Annotation[][] annotations = method.getParameterAnnotations();
            this.parameters = new CliParameter[annotations.length];
            // A parameter without a CliParameter stays null here. indexOf and usage skip it, so no
            // option can set it.
            for (int p = 0; p < annotations.length; p++) {
                for (Annotation a : annotations[p]) {
                    if (a instanceof CliParameter) {
                        parameters[p] = (CliParameter) a;
                    }
                }
            }
        }
    }

    /** A command line that does not fit the commands; its message says why. */
    private static final class UsageException extends Exception {
        private static final long serialVersionUID = 1L;

        UsageException(String message) {
            super(message);
        }
    }
}
