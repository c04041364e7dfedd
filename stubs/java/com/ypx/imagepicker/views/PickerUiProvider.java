// Stand-in for ImagePicker's PickerUiProvider: makes the picker's item views.
package com.ypx.imagepicker.views;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.wx.WXItemView;

public class PickerUiProvider {
    public PickerItemView getItemView(Context context) {
        return new WXItemView(context);
    }
}
