/*
 * Builds an HTTP request body in browser-compatible multipart mode, with the text parts first in
 * map iteration order and the file part last.
 */
package com.pelnelix.util;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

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

    public static MultipartEntity buildMultipart(HashMap body, String fileName, String filePath,
      String mimeType) {
        MultipartEntity m = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            Charset chars = Charset.forName("UTF-8");
            // Entries are read as String pairs, and each text part is UTF-8 encoded.
            for (Map.Entry<String, String> cursor : (Set<Map.Entry<String, String>>) body.entrySet()) {
              if(cursor.getValue() != null)  m.addPart(cursor.getKey(), new StringBody(cursor.getValue(), chars));
            }
            // fileName names the part, and filePath gives the file sent with mimeType.
            m.addPart(fileName, new FileBody(new File(filePath), mimeType));
        } catch (UnsupportedEncodingException e) {
            Logger.logError(e.getMessage());
        }
        return m;
  }
  
}
