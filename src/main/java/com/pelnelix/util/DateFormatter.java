/*
 * Formats a Date using the pattern held by a DateFormat value.
 */
package com.pelnelix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
    /**
     * Returns null for a null format, for a null date, or for a pattern that SimpleDateFormat
     * rejects, because that exception is swallowed.
     */
    public static String format(Date v, DateFormat format) {
        if (format != null) {
            return formatWithPattern(v, format.getPattern());
        }
        return null;
    }

    private static String formatWithPattern(Date date, String format) {
        String text = null;
        if (date != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                text = sdf.format(date);
            } catch (Exception e) {

            }
        }
        return text;
    }
}
