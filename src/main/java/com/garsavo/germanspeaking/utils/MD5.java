/*
 * Returns the MD5 digest of a byte array as lowercase hex, or null when the digest cannot be
 * computed.
 */
package com.garsavo.germanspeaking.utils;

import java.security.MessageDigest;

public class MD5 {

    //MD5摘要，小写十六进制
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                // & 0xff maps the signed byte to 0–255, so -1 prints as "ff"; %02x pads 0x0a to
                // "0a". The 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
