// Stand-in for ImagePicker's PickerError: why a pick failed.
package com.ypx.imagepicker.bean;

public enum PickerError {
    MEDIA_NOT_FOUND
}
