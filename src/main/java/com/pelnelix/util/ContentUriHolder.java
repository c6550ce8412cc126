/*
 * Holds one content Uri in a static field that any code may read or replace.
 */
package com.pelnelix.util;

import android.net.Uri;

public final class ContentUriHolder {
    public static Uri uri;
}
