// Stand-in for d.q.a.f.h_2: the picker's result listener.
package d.q.a.f;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface h_2 {
    void onImagePickComplete(ArrayList<ImageItem> items);

    void onPickFailed(d.q.a.d.c_2 error);
}
