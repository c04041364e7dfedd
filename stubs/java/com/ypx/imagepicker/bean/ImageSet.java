// Stand-in for ImagePicker's ImageSet: an image folder of the picker.
package com.ypx.imagepicker.bean;

public class ImageSet {
}
