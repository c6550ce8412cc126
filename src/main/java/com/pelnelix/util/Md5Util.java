/*
 * Turns a string into the 32-character hex form of its MD5 digest.
 */
package com.pelnelix.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * produce md5 code
 */
public final class Md5Util {
	
	private static char[] hexChars =
		{0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39,
		 0x41, 0x42, 0x43, 0x44, 0x45, 0x46};

	public static String md5(String key) {
        String code = key;
        // getBytes encodes with the platform default charset.
        byte[] bytes = key.getBytes();

		try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(bytes);
            byte[] digest = algorithm.digest();
            char[] cc = new char[32];
            for (int i = 0, j = 0; i < 16; i++) {
                byte b = digest[i];
                // The byte is sign-extended to int, so the mask keeps only its high nibble: 0xA7
                // gives index 10, then 7.
                cc[j++] = hexChars[b >>> 4 & 0xf];
                cc[j++] = hexChars[b & 0xf];
            }
            code = new String(cc);
            return code;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
        }

		// If MD5 is unavailable, the key is returned unchanged.
		return code;
	}

}
