// Stand-in for ImagePicker's PickerUiConfig: the picker's UI config (colours, sizes, item view provider).
package com.ypx.imagepicker.views;

public class PickerUiConfig {
    public int a, b, c, d, e, g, i;
    public boolean f;
    public PickerUiProvider pickerUiProvider = new PickerUiProvider();
}
