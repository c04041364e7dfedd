// Stand-in for ImagePicker's IPickerPresenter: the presenter the app gives the picker (image display, UI config, hooks).
package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

/**
 * Unlike the library's IPickerPresenter, this stub does not extend Serializable, so an
 * implementation here need not be serializable.
 */
public interface IPickerPresenter {
    void displayImage(View view, ImageItem imageItem, int size, boolean isFixSize);

    PickerUiConfig getUiConfig(Context context);

    void overMaxCountTip(Context context, int maxCount);

    boolean interceptItemClick(Activity activity, ImageItem imageItem, ArrayList<ImageItem> selectImageList, ArrayList<ImageItem> imageItemList, ImageSet currentFolder, BaseSelectConfig config, boolean isOverMax, IReloadExecutor itemOp);

    boolean interceptCameraClick(Activity activity, ICameraExecutor cameraOp);

    boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectImageList);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectImageList, ImageSet currentImageFolderItem);

    DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum loadType);

    void tip(Context context, String tip);
}
