/*
 * Writes a bitmap to the given path as a JPEG at quality 90 of 100 and returns the file, or null
 * when there is no bitmap or the write throws.
 */
package com.garsavo.germanspeaking.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTools {

    /**
     * 把图片存成 JPEG 文件，失败或没有图片时返回 null
     */
    public static File savePhotoToSDCard(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        // Creates any missing parent directories; the mkdirs result is ignored, and a failure
        // surfaces when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
