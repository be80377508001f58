package com.soltevo.common.logging;

import org.apache.log4j.Level;

/**
 * The levels a message is logged at, each mapped to its log4j level.
 */
public enum LogLevel {

    /**
     * Declared from least to most severe, so ordinal order matches severity.
     */
    TRACE(Level.TRACE), DEBUG(Level.DEBUG), INFO(Level.INFO), WARN(Level.WARN), ERROR(Level.ERROR);

    private final Level level;

    LogLevel(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
