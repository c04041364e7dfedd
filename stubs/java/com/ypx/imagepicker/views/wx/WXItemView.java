// Stand-in for com.ypx.imagepicker.views.wx.WXItemView: the picker's WeChat-style grid cell.
package com.ypx.imagepicker.views.wx;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerItemView;

public class WXItemView extends PickerItemView {
    public WXItemView(Context context) {
        super(context);
    }
}
