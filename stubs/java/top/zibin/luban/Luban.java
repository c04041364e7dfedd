// Stand-in for Luban: the compressor: decode, scale down, write a JPEG to the cache, hand back the file.
package top.zibin.luban;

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

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public List<InputStreamProvider> mStreamProviders = new ArrayList<>();
        /** Files up to mLeastCompressSize KB are handed back as they are. */
        public int mLeastCompressSize = 100;
        public OnCompressListener mCompressListener;
        public CompressionPredicate mCompressionPredicate;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            // Each source runs on its own new thread, so results can arrive in any order. Luban
            // instead queues sources one by one on AsyncTask's serial executor and removes each
            // from the list, which is kept here.
            for (InputStreamProvider source : mStreamProviders) {
                if (mCompressListener != null) main.post(() -> mCompressListener.onStart());
                new Thread(() -> {
                    try {
                        File file = compress(source);
                        if (mCompressListener != null) main.post(() -> mCompressListener.onSuccess(file));
                    } catch (Exception ex) {
                        if (mCompressListener != null) main.post(() -> mCompressListener.onError(ex));
                    }
                }, "compress").start();
            }
        }

        File compress(InputStreamProvider source) throws IOException {
            byte[] bytes = read(source.open());
            boolean small = (mCompressionPredicate != null && !mCompressionPredicate.apply(source.path)) || bytes.length <= mLeastCompressSize * 1024L;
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
                // Halving until the long side is at most 1280 px is a simpler rule than Luban's
                // own size calculation, and EXIF rotation is not applied.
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
