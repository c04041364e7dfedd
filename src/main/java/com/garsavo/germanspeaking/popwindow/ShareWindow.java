/*
 * Shows a full-screen, dimmed popup with two share buttons and a cancel button, and sends a WeChat
 * web-page message that points at Constants.HTTP. The constructor routes all four click targets to
 * onClick. onClick picks a chat or Moments by view id, calls share, and then dismisses the popup
 * in every case. share builds the message with the app name, a fixed description and an optional
 * thumbnail, and returns what the SDK's sendReq returns.
 */
package com.garsavo.germanspeaking.popwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.common.Constants;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.garsavo.germanspeaking.utils.WxUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Share the app to a WeChat chat or to Moments, as a web page message through the WeChat SDK.
 */
public class ShareWindow extends PopupWindow implements View.OnClickListener {
    public Activity context;
    public View mMenuView;

    public ShareWindow(Activity context) {
        super(context);
        this.context = context;
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        mMenuView.findViewById(R.id.tv_share_friend).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_share_circle).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // The root view also listens, so a tap that lands on it rather than on a button still
        // reaches onClick and closes the popup.
        mMenuView.setOnClickListener(this);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events, so the Back key dismisses it.
        this.setFocusable(true);
        // With clipping off, the window may extend past the screen edges instead of being clipped
        // to them.
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.PopupAnimation);
        // 0xb0000000 is black at alpha 0xb0 (176 of 255, about 69% opaque), which gives the dim
        // backdrop.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share_friend) {
            share(SendMessageToWX.Req.WXSceneSession);
        } else if (v.getId() == R.id.tv_share_circle) {
            share(SendMessageToWX.Req.WXSceneTimeline);
        }
        // Reached for cancel and background clicks too, which match neither branch, and regardless
        // of whether sending succeeded.
        dismiss();
    }

    /**
     * Returns false after a toast when WeChat is not installed, and otherwise returns sendReq's
     * result; onClick ignores the value.
     */
    public boolean share(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WxUtils.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.getInstanc(context).showToast("请先安装微信");
            return false;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = Constants.HTTP;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = context.getString(R.string.app_name);
        msg.description = "每天一篇德语阅读，一起来学德语吧";
        // A null decode leaves thumbData unset, and the message goes out without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.defo);
        if (thumb != null) {
            msg.thumbData = WxUtils.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WxUtils.buildTransaction("webpage");
        req.message = msg;
        // The scene passed by onClick decides the target: WXSceneSession is a chat and
        // WXSceneTimeline is Moments.
        req.scene = scene;
        return api.sendReq(req);
    }
}
