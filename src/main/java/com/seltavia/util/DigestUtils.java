/*
 * Hashes a string with SHA-1 over its UTF-8 bytes and renders the 20-byte digest as 40 lowercase
 * hex characters.
 */
package com.seltavia.util;

import java.security.MessageDigest;

public class DigestUtils {
    /**
     * 将字节数组转换为16进制字符串的形式
     */
    public static String toHex(byte[] bs) {
        String val = "";
        for (byte b : bs) {
            // Masking with 0xff turns a negative byte such as -1 into 255 ("ff"); single-digit
            // results such as 0x0a are padded to "0a", so every byte gives exactly two characters.
            int temp = b & 0xff;
            String hex = Integer.toHexString(temp);
            if (hex.length() == 1) {
                val += "0" + hex;
            } else {
                val += hex;
            }
        }
        return val;
    }

    /**
     * SHA-1安全散列算法
     */
    public static String sha1(String str) {

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(str.getBytes("utf-8"));
            byte[] bs = digest.digest();
            return toHex(bs);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
