package com.soltevo.common.platform;

import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;

/** Platform settings read from com/soltevo/common/platform/platform.properties on the class path. */
public class PlatformConfigBundle extends ConfigBundle {
	/** When true, {@link OperatingSystem#copyFile} copies with streams instead of file channels. */
	public static final ConfigProperty<Boolean> DISABLE_CHANNEL_COPY =
		ConfigProperty.booleanProperty("platform.copyFile.disableChannelCopy", Boolean.FALSE);

	public PlatformConfigBundle() {
		// ConfigBundle skips a resource it cannot find, so without this file every property falls
		// back to its default.
		super("com/soltevo/common/platform/platform.properties");
	}
}
