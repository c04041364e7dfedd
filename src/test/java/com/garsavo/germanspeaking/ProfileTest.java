/*
 * Exercises the My tab and the screens it opens, signed in as one of the server's seeded users,
 * against the HTTP server that AppTest starts. my launches home and selects tab 1, storing home so
 * that next can build whichever activity the following click started. person goes one step further
 * into PersonInfoActivity and waits until the nickname matches the server's record. Most checks
 * read back both the screen and the server's stored user or records, so each change has to reach
 * the backend and come back to the view. cell walks the view tree to find calendar cells tagged
 * with a DateBean.
 */
package com.garsavo.germanspeaking;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavo.germanspeaking.activity.HomeActivity;
import com.garsavo.germanspeaking.activity.LoginActivity;
import com.garsavo.germanspeaking.activity.NotesActivity;
import com.garsavo.germanspeaking.activity.NotesInfoActivity;
import com.garsavo.germanspeaking.activity.NoticeActivity;
import com.garsavo.germanspeaking.activity.PersonInfoActivity;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.fragment.MyFragment;
import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.garsavo.germanspeaking.view.calendarview.bean.DateBean;
import com.garsavo.germanspeaking.view.calendarview.utils.CalendarUtil;
import com.google.android.material.tabs.TabLayout;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {
    /**
     * The three permissions the avatar picker asks for, in the order they are passed back to the
     * permission bridge's result callback.
     */
    static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by my and read by tests that start from the home screen. JUnit creates a new instance
     * for each test, so the value never carries over between tests.
     */
    HomeActivity home;

    /** Launches the app and opens the My tab. */
    MyFragment my() throws Exception {
        GermansApplication.application.util.setFistShow(false);
        home = StartApp.launch();
        ((TabLayout) home.findViewById(R.id.tablayout_fragment)).getTabAt(1).select();
        // Index 1 of fragments is the fragment behind the second tab, the one just selected.
        return (MyFragment) home.fragments.get(1);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds the activity the last click started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // Class.forName on the component name lets one helper build any activity type, cast to
        // whatever the caller's variable expects. It throws if no activity was started.
        Intent i = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                .asSubclass(Activity.class), i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The calendar cell of this date, or null while its month page is not there. */
    static TextView cell(View v, int[] date) {
        // A cell is a TextView whose tag is a DateBean with the same solar year, month and day.
        // Arrays.equals compares the int arrays by content.
        if (v instanceof TextView && v.getTag() instanceof DateBean
                && Arrays.equals(((DateBean) v.getTag()).getSolar(), date)) return (TextView) v;
        // A depth-first search returns the first match, so null means no month page currently
        // inflated holds that date.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = cell(((ViewGroup) v).getChildAt(i), date);
                if (t != null) return t;
            }
        }
        return null;
    }

    static TextView today(View v) {
        // Looks up today's cell using the calendar utility's own current date, so the test and the
        // view agree on which day it is.
        return cell(v, CalendarUtil.getCurrentDate());
    }

    /** A finger swipes the calendar to the right, back to the month before. */
    static void swipeBack(View calendar) {
        // Drags 250 pixels horizontally from (20, 50), then advances the looper one second so the
        // paging animation settles before the month label is read.
        ReadingTest.drag(calendar, 20, 50, 250, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    PersonInfoActivity person(String id, String token) throws Exception {
        signIn(id, token);
        MyFragment f = my();
        f.tv_name.performClick();
        PersonInfoActivity p = next(home);
        // Seeded phone numbers are 13800000 followed by the id without its first digit, so 1002
        // maps to 13800000002. The wait ends when the profile shows that user's nickname as the
        // server stores it.
        waitFor(() -> text(p, R.id.tv_user_name).equals(server.user("13800000" + id.substring(1)).getString("nickname")));
        return p;
    }

    @Test
    public void myTabShowsUserDataFromBackend() throws Exception {
        signIn("1001", "token-1001-vip");
        MyFragment f = my();
        waitFor(() -> f.tv_name.getText().toString().equals("Anna"));
        assertTrue(f.ivVipIcon.isChecked());
        assertEquals("2099-12-31", f.vipEndTime.getText().toString());
        assertEquals(View.VISIBLE, f.vipEndTime.getVisibility());
        assertTrue(GermansApplication.isVip);
        // The sign-in summary loads separately from the profile, so it needs its own wait. With no
        // sign-ins, today's cell is not activated.
        waitFor(() -> f.tv_qiandao.getText().toString().startsWith("您已累计签到0天"));
        assertFalse(today(f.calendarView).isActivated());
    }

    @Test
    public void signingInTodayShowsItSigned() throws Exception {
        signIn("1002", "token-1002");
        MyFragment f = my();
        // The test also waits for today's cell, because the calendar page may not be inflated yet
        // when the summary arrives.
        waitFor(() -> f.tv_qiandao.getText().toString().startsWith("您已累计签到0天") && today(f.calendarView) != null);
        today(f.calendarView).performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));

        // Leaving the My tab and selecting it again makes the fragment reload the count and the
        // calendar, so the new sign-in shows as 1 day and as an activated cell for today.
        TabLayout tabs = home.findViewById(R.id.tablayout_fragment);
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        waitFor(() -> f.tv_qiandao.getText().toString().startsWith("您已累计签到1天"));
        waitFor(() -> today(f.calendarView) != null && today(f.calendarView).isActivated());

        // a second sign-in the same day: the server refuses and the app shows why
        today(f.calendarView).performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void earlierMonthsCountAndShowTheirSignIns() throws Exception {
        signIn("1003", "token-1003");
        MyFragment f = my();
        waitFor(() -> f.tv_qiandao.getText().toString().startsWith("您已累计签到3天"));
        // Swipes back one month at a time until the label reads 202610. The bound of 240 swipes
        // stops the loop if paging no longer moves.
        for (int i = 0; i < 240 && !f.tv_month.getText().toString().equals("202610"); i++) swipeBack(f.calendarView);
        assertEquals("202610", f.tv_month.getText().toString());
        // An activated cell marks a signed day, so these checks show that the seeded days land on
        // the correct cells of that earlier month.
        assertTrue(cell(f.calendarView, new int[]{2026, 10, 5}).isActivated());
        assertTrue(cell(f.calendarView, new int[]{2026, 10, 6}).isActivated());
        assertFalse(cell(f.calendarView, new int[]{2026, 10, 7}).isActivated());
    }

    @Test
    public void noticeOpensWithLatestContent() throws Exception {
        signIn("1002", "token-1002");
        MyFragment f = my();
        // The notice content is filled from the backend into the fragment's content field, so the
        // click waits until that field is non-empty.
        waitFor(() -> !f.content.isEmpty());
        f.btnNotice.performClick();
        NoticeActivity n = next(home);
        // The notice is rendered with loadDataWithBaseURL, so the shadow's last call holds the
        // HTML page. The page is also passed as the failure message.
        String page = shadowOf(n.mWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("本周日凌晨2点至4点进行系统维护"));
    }

    @Test
    public void notesPageAsTheyScrollAndOpen() throws Exception {
        signIn("1002", "token-1002");
        MyFragment f = my();
        f.ll_note.performClick();
        NotesActivity notes = next(home);
        // The first page holds five notes.
        waitFor(() -> notes.list.size() == 5);
        assertEquals("服务器维护通知", notes.list.get(0).getTitle());
        // With the port closed, reaching row 4 triggers the next-page request, which fails with a
        // toast. After going back online, scrolling to the top and down again retries it. Success
        // adds the sixth note and leaves page at 2.
        offline();
        notes.recyclerView.scrollToPosition(4);
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        online();
        notes.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        notes.recyclerView.scrollToPosition(4);
        waitFor(() -> notes.list.size() == 6);
        assertEquals(2, notes.page);

        // Row 5's view holder exists only after the layout pass that follows the scroll, hence the
        // wait.
        notes.recyclerView.scrollToPosition(5);
        waitFor(() -> notes.recyclerView.findViewHolderForAdapterPosition(5) != null);
        View row = notes.recyclerView.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("欢迎使用", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Tapping the row's ll_s area opens the note detail, whose body text loads from the
        // server.
        row.findViewById(R.id.ll_s).performClick();
        NotesInfoActivity info = next(notes);
        waitFor(() -> text(info, R.id.tvS).equals("欢迎来到德语阅读！每周更新新课文。"));
    }

    @Test
    public void sexAndProfessionReachBackendAndShow() throws Exception {
        PersonInfoActivity p = person("1003", "token-1003");
        p.findViewById(R.id.ll_userinfo_sex).performClick();
        PopupWindow w = shadowOf(app()).getLatestPopupWindow();
        ListView list = w.getContentView().findViewById(R.id.lv_pop_blood);
        // performItemClick at position 1 picks the second entry in the popup list. For sex, the
        // server stores this as gender 2, and the label shows it afterwards.
        list.performItemClick(null, 1, 1);
        assertFalse(w.isShowing());
        // The server's record proves the update was sent, and the label is checked only after
        // that.
        waitFor(() -> server.user("13800000003").getIntValue("gender") == 2);
        assertEquals("女", text(p, R.id.tv_user_sex));

        p.findViewById(R.id.ll_userinfo_profession).performClick();
        list = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop_blood);
        // The profession popup reuses the same list id. Its second entry is stored as an element
        // of the occupation array, and the label is compared after trimming.
        list.performItemClick(null, 1, 1);
        waitFor(() -> server.user("13800000003").getJSONArray("occupation").contains("大学生"));
        waitFor(() -> text(p, R.id.tv_user_profession).trim().equals("大学生"));
    }

    @Test
    public void aimsAndNicknameReachBackendAndShow() throws Exception {
        PersonInfoActivity p = person("1003", "token-1003");
        p.findViewById(R.id.ll_userinfo_aim).performClick();
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        GridView grid = pop.findViewById(R.id.gv_pop_clean_aim);
        // Position 6 of the aim grid is tapped by building its item view through the adapter and
        // clicking the title. The confirm button then sends the selection as a learning_purpose
        // array with that single entry.
        grid.getAdapter().getView(6, null, grid).findViewById(R.id.tv_item_clean_title).performClick(); // 其他
        pop.findViewById(R.id.btn_pop_clean_aim).performClick();
        waitFor(() -> server.user("13800000003").getJSONArray("learning_purpose").equals(Arrays.asList("其他")));
        // ll_clean_aim is rebuilt from the saved aims, with one child per aim.
        waitFor(() -> p.ll_clean_aim.getChildCount() == 1);
        assertEquals("其他", ((TextView) p.ll_clean_aim.getChildAt(0).findViewById(R.id.tv_item_clean_aim)).getText().toString());

        p.findViewById(R.id.ll_userinfo_name).performClick();
        // The rename dialog's edit text takes the new name, and its btn_rename button sends it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_rename)).setText("Annika");
        d.findViewById(R.id.btn_rename).performClick();
        waitFor(() -> text(p, R.id.tv_user_name).equals("Annika"));
        assertEquals("Annika", server.user("13800000003").getString("nickname"));

        // an empty name is refused by the server; the app shows its message and keeps the name
        p.findViewById(R.id.ll_userinfo_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rename).performClick();
        waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Annika", server.user("13800000003").getString("nickname"));
    }

    @Test
    public void avatarIsPickedCompressedUploadedAndShown() throws Exception {
        PersonInfoActivity p = person("1002", "token-1002");
        // refused permissions: nothing is picked
        p.findViewById(R.id.civ_user_photo).performClick();
        // The avatar click first goes through a permission bridge activity. Giving it a result
        // with request code 1 and all three permissions denied ends in a refusal toast and no
        // upload.
        BridgeActivity bridge = next(p);
        bridge.onRequestPermissionsResult(1, PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> "没有权限不能使用哦!".equals(ShadowToast.getTextOfLatestToast()));

        p.findViewById(R.id.tv_user_photo).performClick();
        bridge = next(p);
        // The second attempt grants the permissions in the shadow application before reporting
        // them as granted, so the picker continues to compress and upload an image.
        shadowOf(app()).grantPermissions(PERMS);
        bridge.onRequestPermissionsResult(1, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The upload is complete when head_portrait points under /uploads/. The app then saves
        // that URL in its preferences and loads it into the photo view as a bitmap.
        waitFor(() -> server.user("13800000002").getString("head_portrait").contains("/uploads/"));
        String url = server.user("13800000002").getString("head_portrait");
        waitFor(() -> url.equals(new SharePreferenceUtil(app()).getHEADIMGURL()));
        waitFor(() -> p.civ_photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void logoutReturnsToLoggedOutMyTab() throws Exception {
        PersonInfoActivity p = person("1002", "token-1002");
        p.findViewById(R.id.btn_exit).performClick();
        // Exit asks for confirmation in a dialog. Confirming finishes the profile screen and
        // starts a home activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_version_sure).performClick();
        assertTrue(p.isFinishing());
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
        // A fresh HomeActivity built from that intent shows the signed-out My tab, where the notes
        // entry leads to the login screen instead.
        home = Robolectric.buildActivity(HomeActivity.class, i).setup().get();
        ((TabLayout) home.findViewById(R.id.tablayout_fragment)).getTabAt(1).select();
        MyFragment f = (MyFragment) home.fragments.get(1);
        assertEquals("登录即可查看签到天数", f.tv_qiandao.getText().toString());
        f.ll_note.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
