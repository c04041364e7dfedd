// Stand-in for d.q.a.e.a_2: the picker builder. The gallery is a device: picking hands back its photo.
package d.q.a.e;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ypx.imagepicker.bean.ImageItem;

import d.q.a.d.b_2;
import d.q.a.d.d.c_2;
import d.q.a.f.h_2;

import java.io.File;
import java.util.ArrayList;

import stubdevice.Pictures;

public class a_2 {
    public c_2 a = new c_2();

    public a_2(d.q.a.h.a_2 presenter) {
    }

    public void a(Activity activity, h_2 listener) {
        if (a.m != null && !a.m.isEmpty() && !a.m.contains(b_2.JPEG)) {
            listener.onPickFailed(d.q.a.d.c_2.MEDIA_NOT_FOUND);
            return;
        }
        deliver(activity, listener);
    }

    /** Hands the gallery's photo to the listener once the picker closes. */
    private static void deliver(Activity activity, h_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                File file = Pictures.gallery(activity);
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(new ImageItem(file.getAbsolutePath(), Uri.fromFile(file)));
                listener.onImagePickComplete(items);
            } catch (Exception e) {
                listener.onPickFailed(d.q.a.d.c_2.MEDIA_NOT_FOUND);
            }
        });
    }
}
