// Stand-in for ImagePicker's ICameraExecutor: the picker's camera operation, as the presenter receives it.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
    void takePhoto();
}
