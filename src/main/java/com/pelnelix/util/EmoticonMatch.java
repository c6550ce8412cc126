package com.pelnelix.util;

/**
 * Where one emoticon code stands in a text: the '[' and ']' positions and the emoticon's index.
 */
public final class EmoticonMatch {
    public final int start;
    public final int end;
    public final int index;

    public EmoticonMatch(int start, int end, int index) {
        this.start = start;
        this.end = end;
        this.index = index;
    }
}
