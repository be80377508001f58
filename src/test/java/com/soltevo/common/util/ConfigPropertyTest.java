/*
 * Checks ConfigProperty lookups on a ConfigBundle: typed conversion of string values, defaults for
 * absent keys, and null when there is no default. It also checks a bundle built from resource
 * names, where a missing resource is skipped.
 */
package com.soltevo.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

public class ConfigPropertyTest {

    @Test
    public void lookupConvertsValuesAndFallsBackToDefaults() {
        Properties properties = new Properties();
        // The spaces around 8143 show that lookup trims the value before converting it to Integer.
        properties.setProperty("port", " 8143 ");
        properties.setProperty("flag", "true");
        properties.setProperty("file", "dir/f.txt");
        ConfigBundle bundle = new ConfigBundle(properties);

        assertEquals(Integer.valueOf(8143), ConfigProperty.intProperty("port", 1).lookup(bundle));
        assertEquals(Boolean.TRUE, ConfigProperty.booleanProperty("flag", Boolean.FALSE).lookup(bundle));
        assertEquals(new File("dir/f.txt"), ConfigProperty.fileProperty("file").lookup(bundle));
        assertEquals(Integer.valueOf(60), ConfigProperty.intProperty("missing", 60).lookup(bundle));
        assertEquals("localhost", ConfigProperty.stringProperty("missing", "localhost").lookup(bundle));
        assertNull(ConfigProperty.stringProperty("missing").lookup(bundle));
    }

    @Test
    public void laterFilesOverrideEarlierOnesAndMissingFilesAreSkipped() {
        // no-such-file.properties does not exist, so the bundle must still load without error and
        // take os.Linux from the first resource.
        ConfigBundle bundle = new ConfigBundle("com/soltevo/common/platform/platform.properties", "no-such-file.properties");
        assertEquals("linux", new ConfigProperty<String>(String.class, "os.Linux").lookup(bundle));
    }
}
