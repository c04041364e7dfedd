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
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Preconditions;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.wx.WXItemView;

import d.q.a.c.h_2;
import d.q.a.f.k_2;
import d.q.a.h.a_2;
import d.q.a.i.c_2;

import java.util.ArrayList;

public class WeChatPresenter implements a_2 {

    @Override
    public void displayImage(View view, ImageItem imageItem, int loadType, boolean isFixSize) {
        Object path;
        if (imageItem.f() != null) {
            path = imageItem.f();
        } else {
            path = imageItem.o;
        }
        RequestBuilder<Drawable> builder = Glide.with(view.getContext()).asDrawable();
        builder.load(path);
        RequestOptions requestOptions = new RequestOptions();
        DecodeFormat format = isFixSize ?
                DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
        Preconditions.checkNotNull(format, "Argument must not be null");
        RequestOptions formatOptions = requestOptions.set(Downsampler.DECODE_FORMAT, format);
        RequestBuilder<Drawable> options = builder.apply(formatOptions.set(GifOptions.DECODE_FORMAT, format));
        // only a fixed size is overridden; otherwise the size is left to the original
        if (!isFixSize) {
            loadType = Target.SIZE_ORIGINAL;
        }
        options.override(loadType, loadType).into((ImageView) view);
    }

    @Override
    public d.q.a.j.a_2 getUiConfig(Context context) {
        d.q.a.j.a_2 uiConfig = new d.q.a.j.a_2();
        d.q.a.a_2.b = Color.parseColor("#09C768");
        uiConfig.f = true;
        uiConfig.g = Color.parseColor("#F5F5F5");
        uiConfig.a = Color.BLACK;
        uiConfig.c = Color.BLACK;
        uiConfig.b = Color.BLACK;
        uiConfig.d = 2;
        uiConfig.e = 0;
        uiConfig.i = Color.BLACK;
        if (context != null)
            uiConfig.e = c_2.a(context, 100f);
        uiConfig.n = new d.q.a.j.b_2() {
            @Override
            public PickerItemView getItemView(Context context) {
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
    public boolean interceptItemClick(Activity activity, ImageItem imageItem, ArrayList<ImageItem> selectImageList, ArrayList<ImageItem> imageItemList, d.q.a.d.d.a_2 currentFolder, h_2 config, boolean isOverMax, d.q.a.f.b_2 itemOp) {
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, d.q.a.f.a_2 cameraOp) {
        if (activity != null && !activity.isDestroyed()) {
            ((d.q.a.b.a_2)cameraOp).l();
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectImageList) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        activity.finish();
        return true;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectImageList, d.q.a.d.d.a_2 currentImageFolderItem) {
        return false;
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, k_2 loadType) {
        return ProgressDialog.show(activity, null,
                loadType == k_2.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public void tip(Context context, String tip) {
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }
}
