// Stand-in for d.q.a.h.a_2: the presenter the app gives the picker (image display, UI config, hooks).
package d.q.a.h;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface a_2 {
    void displayImage(View view, ImageItem imageItem, int loadType, boolean isFixSize);

    d.q.a.j.a_2 getUiConfig(Context context);

    void overMaxCountTip(Context context, int maxCount);

    boolean interceptItemClick(Activity activity, ImageItem imageItem, ArrayList<ImageItem> selectImageList, ArrayList<ImageItem> imageItemList, d.q.a.d.d.a_2 currentFolder, d.q.a.c.h_2 config, boolean isOverMax, d.q.a.f.b_2 itemOp);

    boolean interceptCameraClick(Activity activity, d.q.a.f.a_2 cameraOp);

    boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectImageList);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectImageList, d.q.a.d.d.a_2 currentImageFolderItem);

    DialogInterface showProgressDialog(Activity activity, d.q.a.f.k_2 loadType);

    void tip(Context context, String tip);
}
