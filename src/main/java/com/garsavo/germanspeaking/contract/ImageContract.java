/*
 * Declares a view callback that receives an image URL string, and a presenter that accepts a
 * picture as a File, Uri or Bitmap.
 */
package com.garsavo.germanspeaking.contract;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public interface ImageContract {
    //view

    interface View {
        void setImageUrl(String s);
    }

    interface Presenter {
        void onSendpic(File file);
        void onSendpic(Uri uri);
        void onSendpic(Bitmap bitmap);

    }

}
