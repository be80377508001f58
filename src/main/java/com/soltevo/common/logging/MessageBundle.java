package com.soltevo.common.logging;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the text of a {@link MessageKey} in the bundle its enum names with {@link Bundle}, and
 * fills in the parameters in {@link MessageFormat} style ({0}, {1} ...).
 */
public final class MessageBundle {

    private MessageBundle() {
    }

    public static String localizeMessage(MessageKey key, Object... params) {
        // The property name doubles as the text when no bundle is named or the bundle or key is
        // missing.
        String pattern = key.getPropertyName();
        Bundle bundle = key.getClass().getAnnotation(Bundle.class);
        if (bundle == null && key.getClass().getSuperclass() != null) {
            // constants with a body are subclasses of their enum
            bundle = key.getClass().getSuperclass().getAnnotation(Bundle.class);
        }
        if (bundle != null) {
            try {
                pattern = ResourceBundle.getBundle(bundle.value(), Locale.getDefault(),
                        key.getClass().getClassLoader()).getString(key.getPropertyName());
            } catch (MissingResourceException e) {
                pattern = key.getPropertyName();
            }
        }
        // Without parameters the pattern is returned untouched, so quotes and braces reach the
        // caller as written. With parameters, MessageFormat treats single quotes as escapes.
        if (params == null || params.length == 0) {
            return pattern;
        }
        // Example: "Copy {0} to {1}" with "a" and "b" gives "Copy a to b".
        return new MessageFormat(pattern, Locale.getDefault()).format(params);
    }
}
