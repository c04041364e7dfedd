// Stand-in for b.s.u: the string, preferences and storage helpers that com.alipay.apmobilesecuritysdk.f.a_2 calls.
package b.s;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class u {
    /** True when s is null or blank. */
    public static boolean a_10(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** True when s has text. */
    public static boolean f(String s) {
        return !a_10(s);
    }

    /** True when external storage is mounted and writable. */
    public static boolean a() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Writes the entries into the private preferences file named file. */
    public static void a(Context context, String file, Map<String, String> entries) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : entries.entrySet()) editor.putString(e.getKey(), e.getValue());
        editor.commit();
    }

    /** The text kept under key: the system property, else the file .SystemConfig/key on external storage; null if neither. */
    public static String d(String key) {
        String s = System.getProperty(key);
        if (f(s) || !a()) return s;
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + key);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0, r;
            while (n < data.length && (r = in.read(data, n, data.length - n)) > 0) n += r;
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
