// Stand-in for ImagePicker's MimeType: the picker's media types.
package com.ypx.imagepicker.bean;

public enum MimeType {
    JPEG, PNG, WEBP
}
