package com.soltevo.common.cli.input;

import java.io.Console;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Asks for a password. When the input stream is the JVM's own standard input and there is a
 * console, the password is read from the console without echo; otherwise (input replaced with
 * {@code System.setIn}, or piped input with no console) a line is read from the input stream as
 * {@link InputPrompt} does.
 */
public class PasswordInputPrompt extends InputPrompt {

    /** The standard input as the JVM started with it. */
    private static final InputStream STANDARD_INPUT = System.in;

    public PasswordInputPrompt(InputStream in, PrintStream out) {
        super(in, out);
    }

    @Override
    public String prompt(String message) throws IOException {
        Console console = System.console();
        // Comparing with the stream captured at class load tells a replaced System.in from the
        // real one. Only the real one is the console's input.
        if (console == null || in != STANDARD_INPUT) {
            return super.prompt(message);
        }
        // The "%s" format makes a '%' in the message print as it is rather than act as a format
        // code.
        char[] password = console.readPassword("%s", promptText(message));
        // readPassword returns null at end of input.
        if (password == null) {
            throw new EOFException("No input");
        }
        return new String(password);
    }
}
