package com.pelnelix.util;

import android.text.TextUtils;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * The number typed into a count field; 0 when it is empty or not a number.
     */
    public static int parseCount(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
