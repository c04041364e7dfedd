// Stand-in for d.q.a.j.b_2: makes the picker's item views.
package d.q.a.j;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.wx.WXItemView;

public class b_2 {
    public PickerItemView getItemView(Context context) {
        return new WXItemView(context);
    }
}
