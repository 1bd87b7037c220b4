/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hexadecimal text.
 */
package com.obraren.sceneadsdk.encode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 编码工具
 */
public class EncodeUtils {

    /**
     * 小写十六进制的 MD5
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, with negative bytes read as unsigned, so -1
                // gives "ff" and the 16-byte digest gives 32 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
