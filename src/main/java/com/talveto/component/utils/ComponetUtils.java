/*
 * Hashes text with MD5 and renders the 16-byte digest as 32 lowercase hex digits.
 */
package com.talveto.component.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ComponetUtils {
    /**
     * Lowercase hex MD5 of the string's UTF-8 bytes.
     */
    public static String MD5(String s) {
        try {
            // A null s throws NullPointerException from getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0 to 255, so byte -1 prints ff; %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so callers are spared a checked exception.
            throw new RuntimeException(e);
        }
    }
}
