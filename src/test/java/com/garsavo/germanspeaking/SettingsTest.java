/*
 * Exercises the screens reached from the My tab: settings with phone, cache and version, changing
 * the phone number, feedback, info pages and the VIP purchase. Each is checked against the app's
 * views and against what the backend server recorded. openFromMy launches the home screen and
 * follows a click, and click builds whichever activity that click started from its Intent, so
 * tests chain screens without building them by hand. Server effects are read back through
 * server.records, server.user and the SMS accessors, and late results are awaited with waitFor.
 */
package com.garsavo.germanspeaking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garsavo.germanspeaking.activity.ChangePhoneActivity;
import com.garsavo.germanspeaking.activity.FeckActivity;
import com.garsavo.germanspeaking.activity.SetActivity;
import com.garsavo.germanspeaking.activity.VipDetailsActivity;
import com.garsavo.germanspeaking.common.GermansApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    /**
     * Home screen of the last openFromMy call; infoPagesShowTheBackendTexts reuses it to open the
     * about page after signing in.
     */
    Activity home;

    /** Launches the app and follows a click on the My tab's view to the screen it opens. */
    <T extends Activity> T openFromMy(int id) throws Exception {
        GermansApplication.application.util.setFistShow(false);
        home = StartApp.launch();
        waitFor(() -> home.findViewById(id) != null);
        return click(home, id);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        // getNextStartedActivity takes the Intent off Robolectric's queue, so each click is
        // matched with the screen it opened; if the click started nothing, next is null and the
        // following line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String page(Activity a) {
        WebView web = a.findViewById(R.id.wv_about);
        // The page is shown through loadDataWithBaseURL once its text arrives, so this waits until
        // Robolectric records such a call and returns its data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void settingsShowPhoneAndCacheAndClearIt() throws Exception {
        signIn("1002", "token-1002");
        // 300 KB of zeros under the cache directory makes the shown size differ from 0.00M before
        // clearing.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk/a.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[300 * 1024]);
        }
        SetActivity set = openFromMy(R.id.iv_my_set);
        waitFor(() -> text(set, R.id.tv_set_phone).equals("13800000002"));
        assertFalse(text(set, R.id.tv_set_cache).equals("0.00M"));

        // Clearing completes within the click: the label, the file and the toast are checked right
        // after it without waiting.
        set.findViewById(R.id.ll_set_cache).performClick();
        assertEquals("0.00M", text(set, R.id.tv_set_cache));
        assertFalse(junk.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckShowsTheNewerVersion() throws Exception {
        signIn("1002", "token-1002");
        SetActivity set = openFromMy(R.id.iv_my_set);
        set.findViewById(R.id.ll_set_version).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v2.1.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        dialog.findViewById(R.id.btn_version_sure).performClick();
        assertFalse(dialog.isShowing());
        // Confirming the dialog starts an activity whose data URI is the APK link; only its ending
        // is checked, so the server origin may vary.
        assertTrue(shadowOf(set).getNextStartedActivity().getDataString().endsWith("/media/germanspeaking-2.1.0.apk"));
    }

    /** From settings to the change screen; returns it with the new number, under this area code, asked for a code. */
    ChangePhoneActivity changeTo(String area, String phone) throws Exception {
        signIn("1003", "token-1003");
        SetActivity set = openFromMy(R.id.iv_my_set);
        // The change screen's prompt is built from set.phone, which comes from the backend, so it
        // must be present before clicking.
        waitFor(() -> set.phone != null);
        ChangePhoneActivity change = click(set, R.id.ll_set_phone);
        assertEquals("当前手机号为" + set.phone + "请输入新手机号", text(change, R.id.tv_change_phone));
        SignInTest.pickArea(change, change.tv_quhao, area);
        change.et_phone.setText(phone);
        // Requesting the code is the last step here; callers decide what follows, since a number
        // bound to another account first shows a confirm dialog instead of sending an SMS.
        change.tv_getcode.performClick();
        return change;
    }

    /**
     * Enters the code the server sent and submits it, then checks that account 1003 owns the
     * number with the area code prepended, e.g. +49 and 15112345679 give +4915112345679.
     */
    void confirmCode(ChangePhoneActivity change, String area, String phone) {
        waitFor(() -> server.lastSmsCode(phone) != null);
        assertEquals(area + phone, server.lastSmsAddress(phone));
        change.et_code.setText(server.lastSmsCode(phone));
        change.btn_login.performClick();
        // The change screen finishes once the code is accepted; only then is the user record read.
        waitFor(change::isFinishing);
        JSONObject user = server.user(phone);
        assertEquals(1003, user.getIntValue("id"));
        assertEquals(area + phone, user.getString("area_mobile"));
    }

    @Test
    public void phoneChangesToAFreeGermanNumber() throws Exception {
        ChangePhoneActivity change = changeTo("+49", "15112345679");
        confirmCode(change, "+49", "15112345679");
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneBoundElsewhereIsTakenOverOnlyAfterConfirming() throws Exception {
        ChangePhoneActivity change = changeTo("+86", "13800000001");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // No code is sent before the dialog is confirmed, and the dialog uses the btn_version_sure
        // button id.
        assertNull(server.lastSmsCode("13800000001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_version_sure).performClick();
        confirmCode(change, "+86", "13800000001");
    }

    @Test
    public void feedbackNeedsTypeAndTextAndIsSentWithAPicture() throws Exception {
        signIn("1002", "token-1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeckActivity feck = openFromMy(R.id.ll_my_feck);
        // feck.window exists only after the feedback types arrive; the offline test below shows it
        // stays null without them.
        waitFor(() -> feck.window != null);
        feck.et_reason.setText("Die Aussprache ist zu leise.");
        feck.btn_submit.performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

        feck.tv_fecktype.performClick();
        assertTrue(feck.window.isShowing());
        ListView types = feck.window.lv_blood;
        assertEquals(4, types.getAdapter().getCount());
        // Row index 2 of the four types is sent as feedbackType_id 3, as the assertions at the end
        // show.
        shadowOf(types).performItemClick(2);
        assertEquals("播放问题", feck.tv_fecktype.getText().toString());
        feck.et_reason.setText("");
        feck.btn_submit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) feck.ll_pic.getChildAt(0)).getChildAt(0).findViewById(R.id.iv_add_pricisefeedback).performClick();
        waitFor(() -> feck.urls.size() == 1);
        feck.et_reason.setText("Die Aussprache ist zu leise.");
        feck.btn_submit.performClick();
        waitFor(() -> server.records("feedback").size() == 1);
        JSONObject sent = server.records("feedback").getJSONObject(0);
        assertEquals(3, sent.getIntValue("feedbackType_id"));
        assertEquals("Die Aussprache ist zu leise.", sent.getString("content"));
        assertEquals(feck.urls, sent.getJSONArray("images"));
    }

    @Test
    public void feedbackTypeTapWithoutTheTypeListDoesNothing() throws Exception {
        signIn("1002", "token-1002");
        // Offline before opening, so the type list never arrives and the tap has no window to
        // show.
        offline();
        FeckActivity feck = openFromMy(R.id.ll_my_feck);
        feck.tv_fecktype.performClick();
        assertNull(feck.window);
    }

    @Test
    public void infoPagesShowTheBackendTexts() throws Exception {
        Activity login = openFromMy(R.id.tv_my_name);
        assertTrue(page(click(login, R.id.tv_login_service)).contains("用户服务协议"));
        assertTrue(page(click(login, R.id.tv_login_private)).contains("隐私政策"));
        signIn("1002", "token-1002");
        // home is the screen from openFromMy; after signIn its about entry opens the third page.
        assertTrue(page(click(home, R.id.ll_my_about)).contains("德语阅读：每周一篇德语短文"));
    }

    @Test
    public void vipListsPackagesAndAPurchaseStaysUnpaid() throws Exception {
        signIn("1002", "token-1002");
        VipDetailsActivity vip = openFromMy(R.id.openVip);
        waitFor(() -> vip.lv_vip.getAdapter() != null);
        assertEquals(3, vip.lv_vip.getAdapter().getCount());
        assertEquals("365天  ￥168.00  推荐", vip.lv_vip.getAdapter().getItem(2));
        assertTrue(page(click(vip, R.id.tv_vip_protocol)).contains("会员为虚拟商品"));

        shadowOf(vip.lv_vip).performItemClick(2);
        vip.btn_buy.performClick();
        waitFor(() -> "支付未完成，您还不是会员".equals(ShadowToast.getTextOfLatestToast()));
        // Selecting row index 2 creates an order with vip_id 3, while the unpaid result leaves
        // isVip false and the state label as before.
        assertEquals(3, server.records("orders").getJSONObject(0).getIntValue("vip_id"));
        assertFalse(GermansApplication.isVip);
        assertEquals("您还不是会员", vip.tv_state.getText().toString());
    }
}
