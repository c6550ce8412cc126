package com.pelnelix.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds a multipart body from the non-null string fields and one file part.
 */
public final class MultipartBuilder {

    public static a.a.a.a.a.h buildMultipart(HashMap body, String fileName, String filePath,
      String mimeType) {
        a.a.a.a.a.h m = new a.a.a.a.a.h(a.a.a.a.a.e.BROWSER_COMPATIBLE, (byte) 0);
        try {
            Charset chars = Charset.forName("UTF-8");
            // Entries with null values are skipped. Each string part is encoded as UTF-8.
            for (Map.Entry<String, String> cursor : (Set<Map.Entry<String, String>>) body.entrySet()) {
              if(cursor.getValue() != null)  m.a(cursor.getKey(), new a.a.a.a.a.a.e(cursor.getValue(), chars));
            }
            // The file part is added last, under the fileName key.
            m.a(fileName, new a.a.a.a.a.a.d(new File(filePath), mimeType, '\0'));
        } catch (UnsupportedEncodingException e) {
            Logger.logError(e.getMessage());
        }
        return m;
  }
  
}
