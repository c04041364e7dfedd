// Stand-in for com.luck.picture.lib.PictureSelectorCameraEmptyActivity: the camera is a device; it hands back a new photo.
package com.luck.picture.lib;

import java.io.File;
import java.io.IOException;

import stubdevice.Pictures;

public class PictureSelectorCameraEmptyActivity extends PictureSelectorActivity {
    @Override
    protected File picture() throws IOException {
        return Pictures.camera(this);
    }
}
