/*
 * Receives WeChat SDK callbacks. WeChat's intent is passed to handleIntent in onCreate, or in
 * onNewIntent when the activity is reused, and the activity closes itself after onReq or onResp.
 * Only a successful auth response that carries a code changes app state, by writing that code to a
 * static field.
 */
package com.garsavo.germanspeaking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.utils.WxUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：授权成功时把code放进GermansApplication.WX_CODE，LoginActivity在onResume里换取登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxUtils.WX_APP_ID, false);
        // An intent the SDK does not handle brings no callback, so the activity has to finish here
        // or it would stay open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share responses, errors, cancels and auth responses without a code all leave WX_CODE
        // unchanged.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && ((SendAuth.Resp) resp).code != null) {
            GermansApplication.WX_CODE = ((SendAuth.Resp) resp).code;
        }
        finish();
    }
}
