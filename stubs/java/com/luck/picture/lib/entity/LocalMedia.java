// Stand-in for com.luck.picture.lib.entity.LocalMedia: a picked or captured picture; h() is its path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    public final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String h() {
        return path;
    }
}
