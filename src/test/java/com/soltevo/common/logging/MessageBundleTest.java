/*
 * Checks that a message key fills its two arguments into the localized text in order, and that the
 * logger's info call returns that same text.
 */
package com.soltevo.common.logging;

import static org.junit.Assert.assertEquals;

import com.soltevo.common.MsgKey;

import org.junit.Test;

public class MessageBundleTest {

    @Test
    public void localizesWithArguments() {
        assertEquals("Copying file a.txt to b.txt", MsgKey.PLATFORM_COPY_FILE_STARTING.localize("a.txt", "b.txt"));
        assertEquals("Copying file a.txt to b.txt", NALogger.getLogger().info(MsgKey.PLATFORM_COPY_FILE_STARTING, "a.txt", "b.txt"));
    }
}
