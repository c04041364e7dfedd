/*
 * Uploads a picture to the server and hands the returned image address to the view. A picture can
 * arrive as a content Uri, a File or a Bitmap. A Uri or Bitmap is first saved by ImageTools to a
 * file in external storage named with a random UUID plus ".jpg". Every path ends in send, which
 * posts the file as the field source. Only a reply whose code is 0 reaches mView.setImageUrl. A
 * network error shows a toast, and an unreadable reply is only logged.
 */
package com.garsavo.germanspeaking.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.garsavo.germanspeaking.bean.ImageBean;
import com.garsavo.germanspeaking.contract.ImageContract;
import com.garsavo.germanspeaking.utils.ImageTools;
import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * 上传图片逻辑
 *
 */

public class ImagePresenter implements ImageContract.Presenter {

    public final ImageContract.View mView;
    public Context mContext;
    public SharePreferenceUtil util;


    /**
     * The context is used for the toasts, for resolving Uris through its ContentResolver, and to
     * build the SharePreferenceUtil.
     */
    public ImagePresenter(ImageContract.View view, Context context){
        mView=view;
        mContext=context;
        util=new SharePreferenceUtil(mContext);
    }

    @Override
    public void onSendpic(Uri uri) {
        data(uri);
    }

    @Override
    public void onSendpic(File file) {
        send(file);
    }

    @Override
    public void onSendpic(Bitmap bitmap) {
        // A fresh UUID on each call keeps two uploads from writing to the same file name under the
        // external storage root.
        String uuid= UUID.randomUUID()+".jpg";
        File fimage =  ImageTools.savePhotoToSDCard(bitmap,
                Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+uuid);

        send(fimage);
    }
    private void data(Uri uri) {

        Bitmap bitmap =getBitmapFromUri(uri, mContext);
        // A null bitmap means the Uri could not be read, because getBitmapFromUri swallows the
        // exception. The upload is skipped and the user sees a toast instead.
        if (bitmap == null) {
            ToastUtils.getInstanc(mContext).showToast("图片读取失败");
            return;
        }

        String uuid= UUID.randomUUID()+".jpg";
        File fimage =  ImageTools.savePhotoToSDCard(bitmap,
                Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+uuid);
        send(fimage);

    }

    private void send(File fimage) {
        // The file parameter takes a progress callback, but this one does nothing, so no upload
        // progress is shown.
        UIProgressResponseCallBack uiProgressResponseCallBack=new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            }
        };
        HttpParams params = new HttpParams();
        params.put("source", fimage, uiProgressResponseCallBack);
        EasyHttp.post("https://api.server.example/api/v1/upload")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.getInstanc(mContext).showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            int code=jsonObject.getInt("code");
                            // code is checked with org.json before the fastjson parse, so an error
                            // reply with a different data shape never reaches ImageBean.
                            if (code==0){
                                ImageBean bean= JSON.parseObject(s,ImageBean.class);
                                mView.setImageUrl(bean.getData());
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged and the view gets no call, so a
                            // waiting UI must not depend on a result arriving.
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 从Uri中，获取Bitmap图片
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {

        // Any failure, such as a missing or unreadable Uri, comes back as null, so callers test
        // for null instead of catching an exception.
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
