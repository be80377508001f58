package com.soltevo.common.ansi;

/**
 * The ANSI terminal colors, each with its color number (added to 30 for the foreground and to 40
 * for the background).
 */
public enum AnsiColor {

    /**
     * The number is only the offset. For example, RED gives 31 for the text and 41 for the
     * background.
     */
    RED(1), GREEN(2), YELLOW(3), BLUE(4), MAGENTA(5), CYAN(6);

    private final int code;

    AnsiColor(int code) {
        this.code = code;
    }

    /**
     * @return the SGR code that selects this color for the text
     */
    int foregroundCode() {
        return 30 + code;
    }

    /**
     * @return the SGR code that selects this color for the background
     */
    int backgroundCode() {
        return 40 + code;
    }
}
