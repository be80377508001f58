package com.soltevo.common.cli.input;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

/**
 * Asks for one line of input: prints the prompt to the output stream and reads a line from the
 * input stream. It reads no further than the end of the line, so later prompts on the same
 * stream get the following lines.
 */
public class InputPrompt {

    protected final InputStream in;
    protected final PrintStream out;

    /**
     * @param in where the answer is read from, usually {@code System.in}
     * @param out where the prompt is printed, usually {@code System.out}
     */
    public InputPrompt(InputStream in, PrintStream out) {
        this.in = in;
        this.out = out;
    }

    /**
     * Prints the message (followed by a space) and reads the answer.
     *
     * @return the line entered, without its line end
     * @throws EOFException when the input ends before anything is entered
     */
    public String prompt(String message) throws IOException {
        // The flush makes the prompt show before the read blocks, even if out buffers.
        out.print(promptText(message));
        out.flush();
        return readLine();
    }

    /**
     * @return the message with a space after it, unless it already ends in white space
     */
    protected String promptText(String message) {
        // A null or empty message prints nothing.
        if (message == null || message.length() == 0) {
            return "";
        }
        return Character.isWhitespace(message.charAt(message.length() - 1)) ? message : message + " ";
    }

    /**
     * Reads up to the next line end (LF or CR LF) one byte at a time.
     */
    protected String readLine() throws IOException {
        // Reading one byte at a time, without a buffer, consumes nothing past the line end. The
        // next prompt on the same stream then starts on the next line.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        // Only end of input with nothing read is an error. A bare Enter gives "", and a last line
        // without a line end is returned as it is.
        if (b == -1 && line.size() == 0) {
            throw new EOFException("No input");
        }
        // The line is decoded only once it is complete, so a multi-byte character is never split.
        String text = new String(line.toByteArray(), Charset.defaultCharset());
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }
}
