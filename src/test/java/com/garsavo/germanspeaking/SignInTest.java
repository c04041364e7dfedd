/*
 * Walks through sign-in from the My tab's avatar: phone code login, the area-code picker, WeChat
 * login and phone binding, the three profile steps after a first login, session restore on restart
 * and an expired token. The static helpers are also used by SettingsTest: open waits for the app
 * to start a given activity and builds it from that Intent, requestCode and logIn fill the login
 * form with the code the server recorded, and pickArea round-trips through CityPickerActivity.
 * Results are checked in the app's views and statics and in the server's user records.
 */
package com.garsavo.germanspeaking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garsavo.germanspeaking.activity.BaseActivity;
import com.garsavo.germanspeaking.activity.BindPhoneActivity;
import com.garsavo.germanspeaking.activity.DataThreeActivity;
import com.garsavo.germanspeaking.activity.DataTwoActivity;
import com.garsavo.germanspeaking.activity.DataoneActivity;
import com.garsavo.germanspeaking.activity.HomeActivity;
import com.garsavo.germanspeaking.activity.LoginActivity;
import com.garsavo.germanspeaking.activity.PersonInfoActivity;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.utils.CitySelect.CityPickerActivity;
import com.garsavo.germanspeaking.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import wxhost.WeChatApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in: phone code login, WeChat login and binding, area codes, profile steps, expired sessions. */
public class SignInTest extends AppTest {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits for the app to start an activity of this class and builds it from the started Intent. */
    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        // A one-element array lets the lambda keep the matching Intent, since captured locals must
        // be effectively final.
        Intent[] got = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            // Each poll takes one started Intent off the queue and drops it if it is for another
            // class, so the wanted screen is found even when others were started before it.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) got[0] = i;
            return got[0] != null;
        });
        return Robolectric.buildActivity(type, got[0]).setup();
    }

    /** My tab avatar, as a signed-out user taps it. */
    static ActivityController<LoginActivity> openLogin() throws Exception {
        GermansApplication.application.util.setFistShow(false);
        HomeActivity home = StartApp.launch();
        waitFor(() -> home.findViewById(R.id.civ_my_photo) != null);
        home.findViewById(R.id.civ_my_photo).performClick();
        return open(LoginActivity.class);
    }

    static void requestCode(LoginActivity login, String phone) {
        login.et_phone.setText(phone);
        login.tv_getcode.performClick();
        // Returns once the server holds a code for this number, so logIn can read it at once.
        waitFor(() -> server.lastSmsCode(phone) != null);
    }

    static void logIn(LoginActivity login, String phone) {
        requestCode(login, phone);
        login.et_code.setText(server.lastSmsCode(phone));
        login.btn_login.performClick();
    }

    /** Taps WeChat login; the WeChat app stand-in answers for the user (a code, or null: cancel) to WXEntryActivity. */
    static void weChatAnswers(LoginActivity login, String code) {
        // Installing the package info makes WeChat appear present on the device before the tap.
        shadowOf(app().getPackageManager()).installPackage(WeChatApp.packageInfo());
        login.iv_wx.performClick();
        Intent toWeChat = shadowOf(app()).getNextStartedActivity();
        assertEquals(WeChatApp.PACKAGE, toWeChat.getComponent().getPackageName());
        // answerAuth replies with the given code, or with a cancel when code is null, and the
        // reply becomes the next started activity.
        WeChatApp.answerAuth(app(), toWeChat, code);
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        // WXEntryActivity finishes right after passing the result on; callers then pause and
        // resume LoginActivity so it acts on the result.
        assertTrue(entry.get().isFinishing());
    }

    /** Taps the area code, picks this one in the picker and hands the answer back to the screen. */
    static void pickArea(Activity screen, TextView quhao, String code) {
        quhao.performClick();
        // The picker is started for a result, and the same Intent is later used to deliver its
        // answer back to the screen.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        ListView list = picker.lv_city;
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The list fills after setup; a code's row is its index in picker.codes, so the click
        // selects exactly that code.
        int row = picker.codes.indexOf(code);
        list.performItemClick(null, row, row);
        // The picker answers with result code 33, which is passed on through receiveResult so the
        // label shows the picked code.
        assertEquals(33, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(pick, 33, shadowOf(picker).getResultIntent());
        assertEquals(code, quhao.getText().toString());
    }

    @Test
    public void codeIsSentOnlyToAValidNumberAndTheButtonCountsDown() throws Exception {
        LoginActivity login = openLogin().get();
        // A letter in the number is refused locally with a toast, and nothing reaches the server.
        login.et_phone.setText("13a00000009");
        login.tv_getcode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("13a00000009"));

        requestCode(login, "13900000001");
        assertEquals(6, server.lastSmsCode("13900000001").length());
        assertFalse(login.tv_getcode.isEnabled());
        assertEquals("60s", login.tv_getcode.getText().toString());
        // Idling the main looper 61 seconds runs the 60-second countdown past its end, which
        // re-enables the button and restores its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(login.tv_getcode.isEnabled());
        assertEquals("获取验证码", login.tv_getcode.getText().toString());

        offline();
        login.tv_getcode.performClick();
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginWithTheIssuedCodeOnly() throws Exception {
        LoginActivity login = openLogin().get();
        login.btn_login.performClick();
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        login.et_phone.setText("13900000002");
        login.btn_login.performClick();
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

        requestCode(login, "13900000002");
        String issued = server.lastSmsCode("13900000002");
        // Picks a code that can never equal the issued one: 000000, or 111111 if 000000 was
        // issued.
        login.et_code.setText(issued.equals("000000") ? "111111" : "000000");
        login.btn_login.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.user("13900000002"));
        // A rejected code creates no user and leaves the button clickable for another try.
        assertTrue(login.btn_login.isClickable());

        login.et_code.setText(issued);
        login.btn_login.performClick();
        // A new user's login leads to DataoneActivity, the first profile step.
        open(DataoneActivity.class);
        JSONObject user = server.user("13900000002");
        assertEquals(user.getString("token"), GermansApplication.token);
        assertEquals(user.getString("id"), GermansApplication.userid);
        assertTrue(login.isFinishing());
    }

    @Test
    public void sessionIsKeptAcrossARestart() throws Exception {
        logIn(openLogin().get(), "13900000003");
        open(DataoneActivity.class);
        String token = server.user("13900000003").getString("token");

        // Clearing the statics and rerunning onCreate shows that the token is restored from the
        // stored session, not kept only in memory.
        GermansApplication.token = null;
        GermansApplication.userid = null;
        app().onCreate();
        assertEquals(token, GermansApplication.token);
        HomeActivity home = StartApp.launch();
        waitFor(() -> home.findViewById(R.id.civ_my_photo) != null);
        home.findViewById(R.id.civ_my_photo).performClick();
        // With the restored session the avatar opens PersonInfoActivity instead of the login
        // screen.
        open(PersonInfoActivity.class);
    }

    @Test
    public void pickedAreaCodeGoesWithTheLogin() throws Exception {
        LoginActivity login = openLogin().get();
        pickArea(login, login.tv_quhao, "+49");
        logIn(login, "15112345678");
        open(DataoneActivity.class);
        assertEquals("+4915112345678", server.user("15112345678").getString("area_mobile"));
    }

    @Test
    public void newWeChatUserBindsAPhoneAndIsLoggedIn() throws Exception {
        ActivityController<LoginActivity> c = openLogin();
        weChatAnswers(c.get(), "wxnew1");
        // Pausing and resuming lets LoginActivity act on the WeChat result; an unknown WeChat code
        // leads to BindPhoneActivity.
        c.pause().resume();
        BindPhoneActivity bind = open(BindPhoneActivity.class).get();
        bind.et_phone.setText("13900000005");
        bind.tv_getcode.performClick();
        waitFor(() -> server.lastSmsCode("13900000005") != null);
        bind.et_code.setText(server.lastSmsCode("13900000005"));
        bind.btn_login.performClick();
        open(DataoneActivity.class);
        JSONObject user = server.user("13900000005");
        // The server keys the account by wx_ plus the WeChat code; after binding, WX_CODE is back
        // to an empty string.
        assertEquals("wx_wxnew1", user.getString("openid"));
        assertEquals("+8613900000005", user.getString("area_mobile"));
        assertEquals(user.getString("token"), GermansApplication.token);
        assertEquals("", GermansApplication.WX_CODE);
    }

    @Test
    public void knownWeChatUserIsLoggedInOnceTheyAgree() throws Exception {
        ActivityController<LoginActivity> c = openLogin();
        // A null code is a cancel: WX_CODE stays empty and the login screen stays open.
        weChatAnswers(c.get(), null);
        c.pause().resume();
        assertEquals("", GermansApplication.WX_CODE);
        assertFalse(c.get().isFinishing());

        // wxknown belongs to account 1002, so the app skips the profile steps, goes to
        // HomeActivity and keeps that token both in memory and through util.
        weChatAnswers(c.get(), "wxknown");
        c.pause().resume();
        open(HomeActivity.class);
        assertEquals("1002", GermansApplication.userid);
        assertEquals(server.user("13800000002").getString("token"), GermansApplication.token);
        assertEquals(GermansApplication.token, GermansApplication.application.util.getTOKEN());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void theThreeProfileStepsReachTheBackend() throws Exception {
        logIn(openLogin().get(), "13900000006");
        DataoneActivity one = open(DataoneActivity.class).get();
        one.rl_sex_nv.performClick();
        one.btn_next.performClick();
        DataTwoActivity two = open(DataTwoActivity.class).get();
        two.rl_p3.performClick();
        two.btn_next.performClick();
        DataThreeActivity three = open(DataThreeActivity.class).get();
        three.rl_aim2.performClick();
        three.rl_aim7.performClick();
        three.btn_next.performClick();
        // The server record is read only after the last step has led to HomeActivity.
        open(HomeActivity.class);

        JSONObject user = server.user("13900000006");
        assertEquals(2, user.getIntValue("gender"));
        assertEquals(Arrays.asList("上班族"), user.getJSONArray("occupation").toJavaList(String.class));
        assertEquals(Arrays.asList("搞定工作", "其他"), user.getJSONArray("learning_purpose").toJavaList(String.class));
    }

    @Test
    public void nextWithNoOccupationChosenSavesNone() throws Exception {
        logIn(openLogin().get(), "13900000008");
        skip(open(DataoneActivity.class).get());
        // Next with no occupation picked still reaches the server and stores an empty occupation
        // list.
        open(DataTwoActivity.class).get().btn_next.performClick();
        open(DataThreeActivity.class);
        assertEquals(0, server.user("13900000008").getJSONArray("occupation").size());
    }

    /** Taps the 跳过 that a profile step shows in its title bar. */
    static void skip(BaseActivity step) {
        // The skip control is the title bar's right area; it must be shown with its label before
        // it is clicked.
        View right = step.findViewById(R.id.rRight);
        assertTrue(right.isShown());
        assertEquals("跳过", ((TextView) step.findViewById(R.id.tvRight)).getText().toString());
        right.performClick();
    }

    @Test
    public void skipGoesOnWithoutSaving() throws Exception {
        logIn(openLogin().get(), "13900000007");
        skip(open(DataoneActivity.class).get());
        skip(open(DataTwoActivity.class).get());
        skip(open(DataThreeActivity.class).get());
        open(HomeActivity.class);
        // Skipping every step leaves gender 0 and perfected false on the server.
        assertEquals(0, server.user("13900000007").getIntValue("gender"));
        assertFalse(server.user("13900000007").getBooleanValue("perfected"));
    }

    @Test
    public void expiredSessionReturnsToLogin() throws Exception {
        signIn("1002", "token-gone");
        GermansApplication.application.util.setFistShow(false);
        StartApp.launch();
        // A rejected token makes the app open the login screen, clear the token in memory and in
        // util, and show a toast.
        open(LoginActivity.class);
        assertNull(GermansApplication.token);
        assertEquals("", GermansApplication.application.util.getTOKEN());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
