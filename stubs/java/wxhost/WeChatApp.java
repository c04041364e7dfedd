// Stand-in for the WeChat app (package com.tencent.mm), a host that is not here: its package entry.
package wxhost;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.lang.reflect.Field;

/**
 * A test installs packageInfo() in Robolectric's package manager
 * (shadowOf(context.getPackageManager()).installPackage(WeChatApp.packageInfo())); the WeChat SDK
 * then finds the app and hands each request on as an Intent to ENTRY in PACKAGE, which the test reads
 * back (shadowOf(application).getNextStartedActivity(); SendMessageToWX.Req.fromBundle(extras)).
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
