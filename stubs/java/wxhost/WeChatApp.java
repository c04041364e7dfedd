// Stand-in for the WeChat app (package com.tencent.mm), a host that is not here: its package entry and its sign-in answer.
package wxhost;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

/**
 * A test installs packageInfo() in Robolectric's package manager
 * (shadowOf(context.getPackageManager()).installPackage(WeChatApp.packageInfo())); the WeChat SDK
 * then finds the app and hands each request on as an Intent to ENTRY in PACKAGE, which the test reads
 * back (shadowOf(application).getNextStartedActivity(); SendMessageToWX.Req.fromBundle(extras)).
 * answerAuth then plays the user's choice on an auth request; the answer starts the requesting
 * app's wxapi.WXEntryActivity, which the test builds from the started Intent.
 */
public final class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";
    public static final String ENTRY = PACKAGE + ".plugin.base.stub.WXEntryActivity";

    private WeChatApp() {
    }

    public static PackageInfo packageInfo() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(certificate())};
        return info;
    }

    /** Answers an auth request (the Intent the SDK started) with this code, as a user who agrees; a null code is a cancel. */
    public static void answerAuth(Context context, Intent request, String code) {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = req.transaction;
        resp.state = req.state;
        resp.code = code;
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(context, args);
    }

    /** The app certificate the SDK checks the installed app against, read from the SDK itself. */
    static String certificate() {
        try {
            Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
