/*
 * Static helpers: a digits-only phone-number check and a reader that returns an asset file as
 * UTF-8 text.
 */
package com.garsavo.germanspeaking.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Commontutils {

    /**
     * 手机号校验：只含数字，5到15位（区号另选，不在号码里）
     */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so "12345" passes, while "1234" (four digits) and
        // "+4912345" (a plus sign) fail; null gives false.
        return mobile != null && mobile.matches("\\d{5,15}");
    }

    /**
     * 读取assets里的文件，UTF-8；读不到时返回空串
     */
    public static String gethtml(String name, Context context) {
        // try-with-resources closes the stream on success and on failure; a missing asset throws
        // into the catch, which returns "".
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding happens only after every byte is read, so a multi-byte character split
            // across two 4096-byte chunks stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
