// Stand-in for k.a.a.g_2: a Luban-like compressor: decode, scale down, write a JPEG to the cache, hand back the file.
package k.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class g_2 {

    public static a_2 b(Context context) {
        return new a_2(context);
    }

    public static class a_2 {
        public final Context context;
        public List<f_2> g = new ArrayList<>();
        /** Files up to c KB are handed back as they are. */
        public int c = 100;
        public h_2 e;
        public b_2 f;

        a_2(Context context) {
            this.context = context.getApplicationContext();
        }

        public void a() {
            Handler main = new Handler(Looper.getMainLooper());
            for (f_2 source : g) {
                if (e != null) main.post(() -> e.onStart());
                new Thread(() -> {
                    try {
                        File file = compress(source);
                        if (e != null) main.post(() -> e.onSuccess(file));
                    } catch (Exception ex) {
                        if (e != null) main.post(() -> e.onError(ex));
                    }
                }, "compress").start();
            }
        }

        File compress(f_2 source) throws IOException {
            byte[] bytes = read(source.a());
            boolean small = (f != null && !f.a(source.path)) || bytes.length <= c * 1024L;
            if (small && new File(source.path).isFile()) {
                return new File(source.path);
            }
            File out = new File(context.getCacheDir(), "luban_disk_cache/" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                if (small) {
                    stream.write(bytes);
                    return out;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int longSide = Math.max(options.outWidth, options.outHeight);
                options.inSampleSize = 1;
                while (longSide / options.inSampleSize > 1280) options.inSampleSize *= 2;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                if (bitmap == null) throw new IOException("not an image: " + source.path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                bitmap.recycle();
            }
            return out;
        }

        static byte[] read(InputStream in) throws IOException {
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        }
    }
}
