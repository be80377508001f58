package com.soltevo.common.ansi;

/**
 * A text format made of ANSI escape sequences: a foreground color, a background color and bold,
 * each optional. Two formats with the same settings are equal.
 */
public final class AnsiFormat {

    private static final String ESC = "\u001b[";
    private static final String RESET = ESC + "0m";

    private final AnsiColor foreground;
    private final AnsiColor background;
    private final boolean bold;

    /**
     * @param foreground the text color, or null to keep the terminal's
     * @param background the background color, or null to keep the terminal's
     * @param bold whether the text is bold; null means not bold
     */
    public AnsiFormat(AnsiColor foreground, AnsiColor background, Boolean bold) {
        this.foreground = foreground;
        this.background = background;
        // A null bold is stored as false, so equals and hashCode never see a null here.
        this.bold = bold != null && bold.booleanValue();
    }

    public AnsiColor getForeground() {
        return foreground;
    }

    /**
     * Wraps the text in the escape sequences of this format, ending with a reset. A format with
     * nothing set returns the text unchanged.
     */
    public String apply(String text) {
        // Bold comes first, then the text color, then the background, joined by ';'. Bold red on
        // blue gives ESC "[1;31;44m", the text, then ESC "[0m".
        StringBuilder codes = new StringBuilder();
        if (bold) {
            codes.append('1');
        }
        if (foreground != null) {
            codes.append(codes.length() > 0 ? ";" : "").append(foreground.foregroundCode());
        }
        if (background != null) {
            codes.append(codes.length() > 0 ? ";" : "").append(background.backgroundCode());
        }
        // Without this check the text would be wrapped in an empty ESC "[m", which terminals read
        // as a reset.
        if (codes.length() == 0) {
            return text;
        }
        return ESC + codes + "m" + text + RESET;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AnsiFormat)) {
            return false;
        }
        AnsiFormat that = (AnsiFormat) obj;
        // Enum constants are singletons, so == compares them. It is also true when both are null.
        return foreground == that.foreground && background == that.background && bold == that.bold;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal formats hash alike.
        int hash = foreground == null ? 0 : foreground.hashCode();
        hash = 31 * hash + (background == null ? 0 : background.hashCode());
        return 31 * hash + (bold ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AnsiFormat[" + foreground + ", " + background + (bold ? ", bold" : "") + "]";
    }
}
