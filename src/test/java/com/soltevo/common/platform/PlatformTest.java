/*
 * Calls OperatingSystem.main with System.out captured and checks the report and the -libpath
 * output against the JVM's os.name and os.arch. A second test checks that asking for a WMI
 * connection without the native library fails with a localized UnsupportedOperationException whose
 * cause is an UnsatisfiedLinkError.
 */
package com.soltevo.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.platform.windows.WMIConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

/** OperatingSystem's main prints the report of this machine's platform; no WMI library is part of the program. */
public class PlatformTest {

	@Test
	public void mainPrintsThePlatformReport() {
		final String platform = OperatingSystem.determinePlatform();
		final String report = mainOutput();
		assertTrue(report, report.startsWith("Running " + System.getProperty("os.name") + " "));
		assertTrue(report, report.contains("Platform: " + System.getProperty("os.name") + " (" + platform + ")"));
		assertTrue(report, report.contains("Arch: " + System.getProperty("os.arch")));
		// -libpath prints the platform and the architecture joined by the file separator; with
		// platform linux and os.arch amd64 on a Unix system, this is linux/amd64.
		assertEquals(platform + File.separator + System.getProperty("os.arch"), mainOutput("-libpath").trim());
	}

	private static String mainOutput(final String... args) {
		// System.out is put back in the finally block, so a failing main cannot leave later output
		// captured.
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			OperatingSystem.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void getConnectionReportsMissingNativeLibrary() {
		try {
			WMIConnection.getConnection("root\\cimv2");
			fail("the WMI native library is not on java.library.path");
		} catch (final UnsupportedOperationException e) {
			assertEquals(MessageBundle.localizeMessage(MsgKey.PLATFORM_WMI_METHOD_DEPENDS_ON_NATIVE_LIBRARY), e.getMessage());
			assertTrue(e.getCause() instanceof UnsatisfiedLinkError);
		}
	}
}
