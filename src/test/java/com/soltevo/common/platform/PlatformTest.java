package com.soltevo.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.platform.windows.WMIConnection;

import org.junit.Test;

/** No OperatingSystemImpl and no WMI library are part of the program: both factories fail with their own message. */
public class PlatformTest {

	@Test
	public void createInstanceReportsUnsupportedPlatform() {
		final String platform = OperatingSystem.determinePlatform();
		try {
			OperatingSystem.createInstance();
			fail("no OperatingSystemImpl exists for " + platform);
		} catch (final PlatformException e) {
			assertEquals(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNSUPPORTED, platform), e.getMessage());
			assertTrue(e.getCause() instanceof ClassNotFoundException);
		}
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
