/*
 * Turns a key into its SHA-256 digest, written as 64 lowercase hex characters, by hashing the
 * key's UTF-8 bytes.
 */
package com.lorveria.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The request token: the hex SHA-256 of the key. */
public class TokenHasher {
    public static String hash(String key) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps the leading zero, so byte 0x0a gives "0a" and every byte adds exactly
                // two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this branch isn't expected to
            // run; if it does, the error is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
