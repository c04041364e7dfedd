/*
 * Stores and reads named string values, passing each value through b_2.a before it is written and
 * through b_2.b after it is read. One pair of methods works with Android SharedPreferences: the
 * reader looks the value up directly, and the writer hands a one-entry map to u.a. The other pair
 * keeps a JSON object as text under a key. The JSON writer merges into that text, sets it as a
 * system property, and copies it to a file under .SystemConfig on external storage. The JSON pair
 * locks on the class so merges cannot interleave, and every method swallows any Throwable, giving
 * null or doing nothing.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import b.s.u;

import d.b.c.a.a.a.a.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a_2 {
    public a_2() {
        // Empty constructor
    }

    /**
     * Returns null when context is null, when either name fails u.a_10, when the stored text (an
     * empty string if absent) fails u.a_10, or when anything throws; otherwise it returns the
     * stored text after b_2.b.
     */
    public static String a(Context context, String key, String name) {
        String o;
        if ((context == null) || (u.a_10(key)) || (u.a_10(name))) {
            o = null;
        }
        else {
            try {
                // Mode 0 is Context.MODE_PRIVATE.
                String s = context.getSharedPreferences(key, 0).getString(name, "");
                if (u.a_10(s)) {
                    return null;
                }
                else {
                    return b_2.b(b_2.a(), s);
                }
            }
            catch (Throwable ignored) {
                o = null;
            }
        }
        return o;
    }

    /**
     * Parses the text that u.d gives for key as JSON and takes the entry for name; getString
     * throws when name is absent, and the catch turns that into null.
     */
    public static String a(String key, String name) {
        synchronized(a_2.class) {
            String o = null;
            if ((u.a_10(key)) || (u.a_10(name))) {
                o = null;
            }
            else {
                try {
                    String s1 = null;
                    String s = u.d(key);
                    if (!u.a_10(s)) {
                        s1 = (new JSONObject(s)).getString(name);
                        // When the entry fails u.a_10, control falls out of the try and the
                        // still-null o is returned.
                        if (!u.a_10(s1)) {
                            return b_2.b(b_2.a(), s1);
                        }
                    }
                    else {
                        // s1 is still null here, so this branch also yields null.
                        return s1;
                    }
                }
                catch (Throwable ignored) {
                    o = null;
                }
            }
            return o;
        }
    }

    /**
     * 加密后写入本地配置
     * @param file:文件名字
     * @param key:关键字
     * @param value:关键字的值，写入前会加密
     */
    public static void a(Context context, String file, String key, String value) {
        if ((u.a_10(file)) || (u.a_10(key)) || (context == null)) {
            return;
        }
        try {
            String s = b_2.a(b_2.a(), value);
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put(key, s);
            u.a(context, file, stringStringMap);
        }
        catch (Throwable ignored) {
            // Empty block
        }
    }

    /**
     * Works as read, merge, write: the existing JSON under key is kept so other names survive, and
     * only name is replaced before the whole text is written back.
     */
    public static void a(String key, String name, String value) {
        synchronized(a_2.class) {
            if (!u.a_10(key) && !u.a_10(name)) {
                try {
                    String s = u.d(key);
                    JSONObject object = new JSONObject();
                    // If the existing text is unparsable it is dropped, and a fresh object is
                    // started so the write still happens.
                    if (u.f(s)) {
                        try {
                            object = new JSONObject(s);
                        } catch (Exception ignored) {
                            object = new JSONObject();
                        }
                    }
                    object.put(name, b_2.a(b_2.a(), value));
                    String s1 = object.toString();

                    try {
                        // Keeps the merged text as the system property with this key, where the
                        // reader looks first. Failures are ignored so they don't stop the rest.
                        System.setProperty(key, s1);
                    } catch (Throwable ignored) {
                    }

                    // Without this u.a() check the file copy is skipped, but the system property
                    // is already set.
                    if (u.a()) {
                        String path = ".SystemConfig" + File.separator + key;
                        try {
                            // Writes the copy under .SystemConfig on external storage
                            if (u.a()) {
                                File file = new File(Environment.getExternalStorageDirectory(), path);
                                // The parent folders must exist, or the FileOutputStream
                                // constructor throws FileNotFoundException.
                                file.getParentFile().mkdirs();
                                try (FileOutputStream out = new FileOutputStream(file)) {
                                    // The try-with-resources block closes the stream even when the
                                    // write fails; the text is written as UTF-8 bytes.
                                    out.write(s1.getBytes("UTF-8"));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
