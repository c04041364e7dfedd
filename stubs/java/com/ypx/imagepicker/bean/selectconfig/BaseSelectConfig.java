// Stand-in for ImagePicker's BaseSelectConfig: the picker's base selection config.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.util.Set;

public class BaseSelectConfig {
    public int maxCount;
    public int columnCount;
    public boolean f, g, k, l, y, z, A, B;
    public int C;
    public Set<MimeType> mimeTypes;
}
