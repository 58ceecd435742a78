/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package sellebex.sellebex.utils;

import java.security.MessageDigest;

/**
 * MD5加密，32位小写
 */
public class MD5Encoder {

    public static String encode(String string) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xff makes the byte unsigned, so -1 prints as "ff"; %02x pads 0x0a to
            // "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
