// Stand-in for com.ypx.imagepicker.views.base.PickerItemView: a cell of the picker's grid.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class PickerItemView extends FrameLayout {
    public PickerItemView(Context context) {
        super(context);
    }
}
