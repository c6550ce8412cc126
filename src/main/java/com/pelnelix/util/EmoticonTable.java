/*
 * Builds a table of 90 emoticon drawables once, when the class is first used, by reading the
 * static fields emo_001 to emo_090 of Drawables through reflection. The id array, the name array
 * and the list of maps share the same indexing: slot i-1 holds emoticon i.
 */
package com.pelnelix.util;

import com.app.drawables.Drawables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmoticonTable {
    private static final String logTag = EmoticonTable.class.getSimpleName();
    public static String[] emoticonNames;
    public static int[] emoticonIds;
    public static List emoticons;

    static {
        int i, id;
        emoticonNames = new String[90];
        emoticonIds = new int[90];
        emoticons = new ArrayList();

        // Names are zero-padded to three digits, so 7 gives emo_007 and 42 gives emo_042. If a
        // field is missing or unreadable, the error is printed, the id stays 0 and the name stays
        // null. A map is still added in that case, so the list keeps 90 entries in step with the
        // arrays.
        for (i = 1; i <= 90; i++) {
            try {
                if (i < 10) {
                    id = Integer.parseInt(Drawables.class.getDeclaredField(
                            "emo_00" + i).get(null).toString());
                    emoticonIds[i - 1] = id;
                    emoticonNames[i - 1] = "emo_00" + i;
                } else if (i < 100) {
                    id = Integer.parseInt(Drawables.class.getDeclaredField(
                            "emo_0" + i).get(null).toString());
                    emoticonIds[i - 1] = id;
                    emoticonNames[i - 1] = "emo_0" + i;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e2) {
                e2.printStackTrace();
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
            } catch (NoSuchFieldException e4) {
                e4.printStackTrace();
            } catch (IllegalAccessException e5) {
                e5.printStackTrace();
            }
            Map map = new HashMap();
            map.put("image", emoticonIds[i - 1]);
            emoticons.add(map);
        }
    }
}
