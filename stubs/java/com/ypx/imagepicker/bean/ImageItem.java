// Stand-in for com.ypx.imagepicker.bean.ImageItem: a picked image; d() is its path, f() its uri.
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String o;
    public transient Uri uri;

    public ImageItem(String path, Uri uri) {
        this.o = path;
        this.uri = uri;
    }

    public String d() {
        return o;
    }

    public Uri f() {
        return uri;
    }
}
