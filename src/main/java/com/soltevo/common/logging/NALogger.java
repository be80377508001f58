package com.soltevo.common.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * A log4j logger that logs localized messages: the level methods that take a {@link MessageKey}
 * return the localized text, so callers can use it as an exception message as well.
 */
public final class NALogger {

    private final Logger logger;

    private NALogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Returns the logger of the calling class.
     */
    public static NALogger getLogger() {
        // Frame 0 is this method and frame 1 is its caller, whose class names the logger. A VM may
        // omit frames, hence the fallback to this class.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 1 ? stack[1].getClassName() : NALogger.class.getName();
        // log4j keeps one Logger per name; only this wrapper is new on each call.
        return new NALogger(Logger.getLogger(name));
    }

    public static NALogger getLogger(Class<?> clazz) {
        return new NALogger(Logger.getLogger(clazz));
    }

    public String error(MessageKey key, Object... params) {
        return log(Level.ERROR, key, null, params);
    }

    public String error(MessageKey key, Throwable t, Object... params) {
        return log(Level.ERROR, key, t, params);
    }

    public void error(String message) {
        logger.error(message);
    }

    public void error(String message, Throwable t) {
        logger.error(message, t);
    }

    public String warn(MessageKey key, Object... params) {
        return log(Level.WARN, key, null, params);
    }

    public String warn(MessageKey key, Throwable t, Object... params) {
        return log(Level.WARN, key, t, params);
    }

    public void warn(String message) {
        logger.warn(message);
    }

    public void warn(String message, Throwable t) {
        logger.warn(message, t);
    }

    public String info(MessageKey key, Object... params) {
        return log(Level.INFO, key, null, params);
    }

    public String info(MessageKey key, Throwable t, Object... params) {
        return log(Level.INFO, key, t, params);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void info(String message, Throwable t) {
        logger.info(message, t);
    }

    public String debug(MessageKey key, Object... params) {
        return log(Level.DEBUG, key, null, params);
    }

    public String debug(MessageKey key, Throwable t, Object... params) {
        return log(Level.DEBUG, key, t, params);
    }

    public void debug(String message) {
        logger.debug(message);
    }

    public void debug(String message, Throwable t) {
        logger.debug(message, t);
    }

    /**
     * Logs a message for developers, not localized, at debug level. With arguments the message is
     * a {@link String#format} pattern; a trailing {@link Throwable} argument is logged with it.
     */
    public void internal(String format, Object... args) {
        // Returning early skips String.format and the Throwable scan when debug output would be
        // dropped.
        if (!logger.isDebugEnabled()) {
            return;
        }
        // The Throwable stays in args, and String.format ignores arguments the pattern does not
        // use. Example: internal("copy %s", f, e) logs "copy " followed by f, with e as the
        // throwable.
        Throwable t = args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        String message = format;
        // With no arguments, or only the Throwable, format is logged verbatim, so a % in it is not
        // interpreted.
        if (args.length > (t == null ? 0 : 1)) {
            message = String.format(format, args);
        }
        logger.debug(message, t);
    }

    private String log(Level level, MessageKey key, Throwable t, Object... params) {
        // Localized even when the level is disabled, because the text is also returned.
        String message = MessageBundle.localizeMessage(key, params);
        logger.log(level, message, t);
        return message;
    }
}
