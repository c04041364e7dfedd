// Stand-in for ImagePicker's global settings: themeColor is the theme colour.
package com.ypx.imagepicker;

public class ImagePicker {
    public static int themeColor = 0xFF09C768;
}
