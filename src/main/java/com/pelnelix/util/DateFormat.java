package com.pelnelix.util;

/**
 * The SimpleDateFormat patterns the app shows dates in.
 */
public enum DateFormat {
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    MM_DD_HH_MM("MM-dd HH:mm");

    private final String pattern;

    DateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
