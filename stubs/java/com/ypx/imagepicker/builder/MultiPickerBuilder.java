// Stand-in for ImagePicker's MultiPickerBuilder. The gallery is a device: picking hands back its photo.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;

import stubdevice.Pictures;

public class MultiPickerBuilder {
    public MultiSelectConfig selectConfig = new MultiSelectConfig();

    /**
     * The presenter is dropped here, while the library draws its picker with it.
     */
    public MultiPickerBuilder(IPickerPresenter presenter) {
    }

    /**
     * No picker screen opens, and one photo is posted back, ignoring maxCount and the other
     * settings.
     */
    public void pick(Activity activity, OnImagePickCompleteListener2 listener) {
        if (selectConfig.mimeTypes != null && !selectConfig.mimeTypes.isEmpty() && !selectConfig.mimeTypes.contains(MimeType.JPEG)) {
            listener.onPickFailed(PickerError.MEDIA_NOT_FOUND);
            return;
        }
        deliver(activity, listener);
    }

    /** Hands the gallery's photo to the listener once the picker closes. */
    private static void deliver(Activity activity, OnImagePickCompleteListener2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                File file = Pictures.gallery(activity);
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(new ImageItem(file.getAbsolutePath(), Uri.fromFile(file)));
                listener.onImagePickComplete(items);
            } catch (Exception e) {
                listener.onPickFailed(PickerError.MEDIA_NOT_FOUND);
            }
        });
    }
}
