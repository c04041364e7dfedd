/*
 * Supplies the image picker with thumbnail loading, screen styling, messages and handlers for
 * camera, cancel, item and completion clicks. displayImage loads each thumbnail into its view with
 * Glide. getUiConfig builds a new config on each call and also sets the picker's static theme
 * color. The intercept methods either act themselves and return true, or return false without
 * acting. User messages go through tip, which overMaxCountTip reuses.
 */
package com.garsavo.germanspeaking.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.wx.WXItemView;

import java.util.ArrayList;

public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem imageItem, int size, boolean isFixSize) {
        // A content Uri takes priority over the file path when the item has one; Glide accepts
        // either as the load model.
        Object path;
        if (imageItem.getUri() != null) {
            path = imageItem.getUri();
        } else {
            path = imageItem.path;
        }
        RequestBuilder<Drawable> builder = Glide.with(view.getContext()).asDrawable();
        builder.load(path);
        RequestOptions requestOptions = new RequestOptions();
        // Fixed-size thumbnails decode as RGB_565, two bytes per pixel instead of four, which
        // halves their memory; other images keep ARGB_8888 and its alpha channel.
        DecodeFormat format = isFixSize ?
                DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
        RequestBuilder<Drawable> options = builder.apply(requestOptions.format(format));
        // only a fixed size is overridden; otherwise the size is left to the original
        if (!isFixSize) {
            size = Target.SIZE_ORIGINAL;
        }
        // The cast requires the view to be an ImageView; a fixed size of 200 requests 200x200,
        // while the non-fixed case passes SIZE_ORIGINAL for both dimensions.
        options.override(size, size).into((ImageView) view);
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        // Writes a static field, so every picker opened afterwards uses this color, not only the
        // config returned here.
        ImagePicker.themeColor = Color.parseColor("#09C768");
        uiConfig.f = true;
        uiConfig.g = Color.parseColor("#F5F5F5");
        uiConfig.a = Color.BLACK;
        uiConfig.c = Color.BLACK;
        uiConfig.b = Color.BLACK;
        uiConfig.d = 2;
        uiConfig.e = 0;
        uiConfig.i = Color.BLACK;
        if (context != null)
            uiConfig.e = PViewSizeUtils.dp(context, 100f);
        uiConfig.pickerUiProvider = new PickerUiProvider() {
            @Override
            public PickerItemView getItemView(Context context) {
                // The cast assumes the default provider returns a WXItemView; any other item view
                // type throws ClassCastException here.
                WXItemView itemView = (WXItemView) super.getItemView(context);
                itemView.setBackgroundColor(Color.parseColor("#303030"));
                return itemView;
            }
        };
        return uiConfig;
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        tip(context, "最多选择" + maxCount + "个文件");
    }

    @Override
    public boolean interceptItemClick(Activity activity, ImageItem imageItem, ArrayList<ImageItem> selectImageList, ArrayList<ImageItem> imageItemList, ImageSet currentFolder, BaseSelectConfig config, boolean isOverMax, IReloadExecutor itemOp) {
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor cameraOp) {
        // Only a live activity starts the camera; a null or destroyed one takes nothing and
        // returns false.
        if (activity != null && !activity.isDestroyed()) {
            cameraOp.takePhoto();
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectImageList) {
        // Skips finishing an activity that is null, already finishing or destroyed, and leaves
        // that cancel to the picker by returning false.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        activity.finish();
        return true;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectImageList, ImageSet currentImageFolderItem) {
        return false;
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum loadType) {
        // Shows the crop message for the crop scene and the loading message for every other scene;
        // the returned handle lets the caller dismiss the dialog.
        return ProgressDialog.show(activity, null,
                loadType == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public void tip(Context context, String tip) {
        // A null context drops the message; using the application context keeps the toast from
        // holding on to an activity.
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }
}
