/*
 * Runs CliInvocation against a one-command facade and checks three paths. A full command line
 * reaches the annotated method with its option values converted, and the facade's exit code is
 * returned. A missing required option, an unknown command or no arguments each return 1 and write
 * usage to standard error, which is swapped for a buffer before each test and restored after it.
 */
package com.soltevo.common.cli.invocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltevo.common.cli.CliCommand;
import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CliInvocationTest {

    /** A facade with one command, recording what it was called with. */
    public static class Facade extends AbstractCliInvocable {
        /**
         * These stay null, null and false until add runs, which lets a test see whether dispatch
         * reached the method.
         */
        String host;
        Integer port;
        boolean force;

        @CliCommand(command = "server", subCommand = "add")
        public void add(@CliParameter(option = "host", validators = ValidatorType.NOT_NULL) String host,
                @CliParameter(option = "port") Integer port,
                @CliParameter(option = "force") boolean force) {
            this.host = host;
            this.port = port;
            this.force = force;
        }

        protected String getExecutableName() {
            return "tool";
        }

        /**
         * Returns 7, a value distinct from the failure code 1, so the first test can tell that its
         * result came from here.
         */
        public int exitCode() {
            return 7;
        }
    }

    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private PrintStream originalErr;
    private final Facade facade = new Facade();

    @Before
    public void captureErr() {
        originalErr = System.err;
        // Autoflush is on, so text is in the buffer as soon as it is printed.
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restoreErr() {
        System.setErr(originalErr);
    }

    @Test
    public void dispatchesCommandWithItsOptions() {
        // The text 8443 after --port must become the Integer 8443, and --force, given without a
        // value, must set the boolean to true.
        int code = new CliInvocation(new String[] {"server", "add", "--host", "h1", "--port", "8443", "--force"}, facade).invoke();
        assertEquals(7, code);
        assertEquals("h1", facade.host);
        assertEquals(Integer.valueOf(8443), facade.port);
        assertEquals(true, facade.force);
    }

    @Test
    public void missingRequiredOptionPrintsUsage() {
        int code = new CliInvocation(new String[] {"server", "add", "--port", "1"}, facade).invoke();
        assertEquals(1, code);
        assertNull(facade.host);
        assertContains(err.toString(), "--host");
    }

    @Test
    public void unknownCommandPrintsUsage() {
        assertEquals(1, new CliInvocation(new String[] {"client", "add"}, facade).invoke());
        assertContains(err.toString(), "server add");
        assertEquals(1, new CliInvocation(new String[0], facade).invoke());
    }

    private static void assertContains(String text, String part) {
        if (!text.contains(part)) {
            throw new AssertionError("expected <" + part + "> in:\n" + text);
        }
    }
}
