// Stand-in for an image loading library: the image loader (fetch in the background, show on the main thread).
package thirdparty.picture.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.zhouyou.http.EasyHttp;

import okhttp3.HttpUrl;

public class ImageLoader {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    /** The last source asked for each view (main thread only), so a late answer does not overwrite a newer one. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

    private final Context context;
    private int loadingRes, errorRes;

    public ImageLoader(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setLoadingImage(int resId) {
        loadingRes = resId;
    }

    public void setErrorImage(int resId) {
        errorRes = resId;
    }

    /** Shows url (http(s) URL, content/file URI or file path) in view. */
    public void display(ImageView view, String url) {
        if (view == null) return;
        String key = url == null ? "" : url;
        PENDING.put(view, key);
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        int error = errorRes;
        if (key.isEmpty()) {
            if (error != 0) view.setImageResource(error);
            return;
        }
        if (loadingRes != 0) view.setImageResource(loadingRes);
        Context ctx = context != null ? context : view.getContext().getApplicationContext();
        POOL.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(ctx, key);
            } catch (Exception | OutOfMemoryError e) {
                Log.w("ImageLoader", "cannot load " + key + ": " + e);
            }
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!key.equals(PENDING.get(view))) return;
                PENDING.remove(view);
                if (result != null) {
                    CACHE.put(key, result);
                    view.setImageBitmap(result);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            });
        });
    }

    private static Bitmap decode(Context ctx, String s) throws IOException {
        InputStream in;
        if (s.startsWith("http://") || s.startsWith("https://")) {
            HttpURLConnection c = (HttpURLConnection) EasyHttp.rewrite(HttpUrl.get(s)).url().openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            in = c.getInputStream();
        } else if (s.startsWith("content:") || s.startsWith("file:") || s.startsWith("android.resource:")) {
            in = ctx.getContentResolver().openInputStream(Uri.parse(s));
        } else {
            in = new FileInputStream(s);
        }
        try (InputStream is = in) {
            return BitmapFactory.decodeStream(is);
        }
    }
}
