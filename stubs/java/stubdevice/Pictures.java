// Stand-in for the device's gallery and camera: they hold/take a real photo-like JPEG in the app's cache.
package stubdevice;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public final class Pictures {

    /** The one photo the gallery holds (made on first use). */
    public static File gallery(Context context) throws IOException {
        File file = new File(context.getCacheDir(), "gallery/IMG_0001.jpg");
        if (!file.exists()) write(file, 1);
        return file;
    }

    /** A new photo taken by the camera. */
    public static File camera(Context context) throws IOException {
        long now = System.currentTimeMillis();
        File file = new File(context.getCacheDir(), "camera/IMG_" + now + ".jpg");
        write(file, now);
        return file;
    }

    // 1280x960 gradient with grain, so it is large enough to be worth compressing
    private static void write(File file, long seed) throws IOException {
        int w = 1280, h = 960;
        int[] px = new int[w * h];
        Random random = new Random(seed);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int n = random.nextInt(48);
                px[y * w + x] = 0xFF000000 | ((x * 200 / w + n) << 16) | ((y * 200 / h + n) << 8) | (160 + n);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        bitmap.recycle();
    }
}
