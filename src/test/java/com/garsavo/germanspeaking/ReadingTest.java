/*
 * Walks the reading flow: the home lesson list, a lesson's original and explained pages, keyword
 * details, audio preview limits, finishing and rating, and sharing. home launches the app and
 * waits for the first seven rows and the head title. open taps a view, uses follow to build the
 * ArticleActivity from the captured start intent, and waits until both pages have their views.
 * Page 0 of the article's fragments is the original text and page 1 is the explanation. drag,
 * tapKeyword and media let tests reach touch, JavaScript bridge and media playback paths that
 * Robolectric does not drive on its own.
 */
package com.garsavo.germanspeaking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.garsavo.germanspeaking.activity.ArticleActivity;
import com.garsavo.germanspeaking.activity.EvaluationActivity;
import com.garsavo.germanspeaking.activity.HomeActivity;
import com.garsavo.germanspeaking.activity.LoginActivity;
import com.garsavo.germanspeaking.activity.ReadOverActivity;
import com.garsavo.germanspeaking.activity.VipDetailsActivity;
import com.garsavo.germanspeaking.common.Constants;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.fragment.NewFragment;
import com.garsavo.germanspeaking.fragment.NewMainFragment;
import com.garsavo.germanspeaking.fragment.OldFragment;
import com.garsavo.germanspeaking.popwindow.PointWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingTest extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static NewMainFragment home() throws Exception {
        GermansApplication.application.util.setFistShow(false);
        HomeActivity home = StartApp.launch();
        NewMainFragment f = (NewMainFragment) home.fragments.get(0);
        // Seven rows make up the first page, and tv_title is filled from the head lesson.
        waitFor(() -> f.dataList.size() == 7 && f.tv_title.length() > 0);
        return f;
    }

    static <T extends Activity> T follow(Class<T> type) {
        // Reads the start intent from the application's shadow, so it finds starts made by any
        // activity, and fails if a different class was started.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ArticleActivity open(View tapped) {
        tapped.performClick();
        ArticleActivity a = follow(ArticleActivity.class);
        // The fragments list and each page's view field are filled asynchronously, so all three
        // must be non-null before a test touches the pages.
        waitFor(() -> a.fragments != null && ((OldFragment) a.fragments.get(0)).view != null
                && ((NewFragment) a.fragments.get(1)).view != null);
        return a;
    }

    static ArticleActivity openHead() throws Exception {
        return open(home().tv_start);
    }

    static OldFragment old(ArticleActivity a) {
        return (OldFragment) a.fragments.get(0);
    }

    static NewFragment explained(ArticleActivity a) {
        return (NewFragment) a.fragments.get(1);
    }

    /** A finger goes down at (x, y) and drags by (dx, dy). */
    static void drag(View v, float x, float y, float dx, float dy) {
        // Down, five evenly spaced moves, and up all share one down time and step one millisecond
        // apart, so the view sees one continuous gesture. For dx 250 the moves land at x plus 50,
        // 100, 150, 200 and 250.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 6, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void homeListPagesAndRefreshes() throws Exception {
        NewMainFragment f = home();
        assertEquals("Auf dem Weihnachtsmarkt", f.tv_title.getText().toString());
        // Showing row 6 of 7 triggers the next page, and four more rows make 11.
        f.mRecyclerview.scrollToPosition(6);
        waitFor(() -> f.dataList.size() == 11);
        f.mRecyclerview.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        // With the list at its last row, dragging up by 400 from y 600 on the refresh layout is
        // the load-more gesture. page reads 7 afterwards.
        drag((View) f.mRefreshLayout, 50, 600, 0, -400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, f.page);

        f.mRecyclerview.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Pulling down from the top refreshes. This reloads the first page, so page returns to 0
        // and the list to seven rows, and paging works again from there.
        drag((View) f.mRefreshLayout, 50, 10, 0, 400);
        f.mRecyclerview.scrollBy(0, 300);
        waitFor(() -> f.dataList.size() == 7);
        assertEquals(0, f.page);
        f.mRecyclerview.scrollToPosition(6);
        waitFor(() -> f.dataList.size() == 11);
    }

    @Test
    public void opensLessonFromListAndHead() throws Exception {
        NewMainFragment f = home();
        RecyclerView.ViewHolder first = f.mRecyclerview.findViewHolderForAdapterPosition(0);
        // The first row's title is read before the tap so the opened lesson can be matched against
        // it.
        String title = ((TextView) first.itemView.findViewById(R.id.tv_item_artic_title)).getText().toString();
        ArticleActivity a = open(first.itemView);
        assertEquals(title, old(a).tv_title.getText().toString());

        // riv_home is a second way into the head lesson. The explanation page prefixes its title
        // with 讲解：
        a = open(f.riv_home);
        assertEquals("Auf dem Weihnachtsmarkt", old(a).tv_title.getText().toString());
        assertEquals("讲解：Auf dem Weihnachtsmarkt", explained(a).tv_title.getText().toString());
    }

    @Test
    public void originalPageShowsText() throws Exception {
        OldFragment o = old(openHead());
        assertEquals("Auf dem Weihnachtsmarkt", o.tv_title.getText().toString());
        assertEquals("2024-03-25", o.tv_date.getText().toString());
        assertTrue(o.tv_text.getText().toString().contains("Es duftet nach Glühwein"));
        // The body HTML reaches a WebView through loadDataWithBaseURL. The page must contain the
        // paragraph and the 小贴士 section, and neither the sssssssss nor the mmmmmm run.
        String page = shadowOf(o.anchorView.mWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<p>Die Kinder fahren Karussell.</p>"));
        assertTrue(page.contains("小贴士"));
        assertFalse(page.contains("sssssssss") || page.contains("mmmmmm"));
    }

    @Test
    public void lessonWithoutKeywordsShowsItsExplanation() throws Exception {
        NewMainFragment f = home();
        // Row 1 is a lesson without keywords. Scrolling and idling first make sure its view holder
        // exists before the tap.
        f.mRecyclerview.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        NewFragment n = explained(open(f.mRecyclerview.findViewHolderForAdapterPosition(1).itemView));
        assertEquals("讲解：Im Restaurant bestellen", n.tv_title.getText().toString());
        assertEquals(0, n.ll_point.getChildCount());
    }

    @Test
    public void lessonPagesComeBackWhenTheScreenIsRecreated() throws Exception {
        home().tv_start.performClick();
        // The activity is built from the captured intent by hand instead of through follow, so the
        // controller stays available for recreate.
        ActivityController<ArticleActivity> c = Robolectric.buildActivity(ArticleActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        waitFor(() -> c.get().fragments != null);
        c.recreate();
        // the pager tags each page with its position; the order they were added in depends on timing
        FragmentManager pages = c.get().getSupportFragmentManager();
        String tag = "android:switcher:" + R.id.mvp_article_fragment + ":";
        // After recreate, the restored pages at both positions must still show the head lesson's
        // titles.
        assertEquals("Auf dem Weihnachtsmarkt", ((OldFragment) pages.findFragmentByTag(tag + 0)).tv_title.getText().toString());
        assertEquals("讲解：Auf dem Weihnachtsmarkt", ((NewFragment) pages.findFragmentByTag(tag + 1)).tv_title.getText().toString());
    }

    static List<String> keywords(NewFragment n) {
        List<String> l = new ArrayList<>();
        // Collects each keyword row's text from ll_point, in display order.
        for (int i = 0; i < n.ll_point.getChildCount(); i++) {
            l.add(((TextView) n.ll_point.getChildAt(i).findViewById(R.id.tv_item_point)).getText().toString());
        }
        return l;
    }

    @Test
    public void explanationShowsFirstKeywordFreeAndAllForVip() throws Exception {
        signIn("1002", "token-1002");
        // A signed-in user without VIP sees only one keyword row. The VIP user sees all three, in
        // order.
        assertEquals(1, keywords(explained(openHead())).size());

        signIn("1001", "token-1001-vip");
        NewFragment n = explained(openHead());
        assertTrue(GermansApplication.isVip);
        assertEquals(List.of("duften", "das Geschenk, -e", "das Karussell, -s"), keywords(n));
    }

    static void tapKeyword(NewFragment n) throws Exception {
        // The keyword markup calls jsToOcKeyWords(this,'...') from onclick. The regex takes the
        // first quoted argument, so the test can call the bridge the way a tap would.
        String page = shadowOf(n.webView).getLastLoadDataWithBaseURL().data;
        Matcher m = Pattern.compile("jsToOcKeyWords\\(this,'([^']+)'\\)").matcher(page);
        assertTrue(m.find());
        // The JavaScript interface registered as onclick is invoked by reflection because its
        // class is not visible here. The element argument is passed as null.
        Object bridge = shadowOf(n.webView).getJavascriptInterface("onclick");
        bridge.getClass().getMethod("jsToOcKeyWord", Object.class, String.class).invoke(bridge, null, m.group(1));
    }

    @Test
    public void keywordTapShowsDetailsToVip() throws Exception {
        signIn("1001", "token-1001-vip");
        NewFragment n = explained(openHead());
        tapKeyword(n);
        // One second of looper time lets the detail reply and the popup layout land before the
        // fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("duften", n.tv_pop_point.getText().toString());
        assertEquals(2, n.ll_pop_point.getChildCount());
        assertEquals(View.VISIBLE, n.tipLayout.getVisibility());
    }

    @Test
    public void linkInAKeywordRowOpensItsKeyword() throws Exception {
        signIn("1001", "token-1001-vip");
        NewFragment n = explained(openHead());
        // These are the second keyword's rows. The third row holds a linked word, and its first
        // clickable span opens a PointWindow popup for that word.
        ViewGroup rows = n.ll_point.getChildAt(1).findViewById(R.id.ll_item_point);
        TextView row = rows.getChildAt(2).findViewById(R.id.htv_item_text);
        Spanned text = (Spanned) row.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(row);
        PointWindow w = (PointWindow) shadowOf(app()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        assertEquals("schenken", w.tv_vocab.getText().toString());
        assertEquals(2, w.ll_datas.getChildCount());
    }

    @Test
    public void keywordTapSendsOthersToVipOrLogin() throws Exception {
        signIn("1002", "token-1002");
        NewFragment n = explained(openHead());
        tapKeyword(n);
        // A tap by a user without VIP starts the VIP details screen and runs the
        // jsToDelKeyWordsStyle1 script in the WebView.
        follow(VipDetailsActivity.class);
        assertEquals("javascript:jsToDelKeyWordsStyle1()", shadowOf(n.webView).getLastLoadedUrl());

        // Once signIn has cleared the session, the same tap leads to the login screen instead.
        signIn("", "");
        tapKeyword(explained(openHead()));
        follow(LoginActivity.class);
    }

    static void media() {
        // Registers durations for both audio URLs in the media shadow: 120000 ms shows as 02:00
        // and 90000 ms as 01:30. The 100 is the preparation delay in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.origin() + "/media/lesson-90.wav"), new ShadowMediaPlayer.MediaInfo(120000, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.origin() + "/media/explain-75.wav"), new ShadowMediaPlayer.MediaInfo(90000, 100));
    }

    @Test
    public void playsAndCutsPreviewForFreeUser() throws Exception {
        media();
        signIn("1002", "token-1002");
        ArticleActivity a = openHead();
        OldFragment o = old(a);
        NewFragment n = explained(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("02:00", o.tv_alltime.getText().toString());
        assertEquals("01:30", n.tv_alltime.getText().toString());
        o.iv_paly.performClick();
        assertTrue(o.player.mediaPlayer.isPlaying());
        // For a free user, seeking past 30000 ms in the original stops playback, rewinds to 0 and
        // shows the preview-ended toast. The explanation stops past 60000 ms.
        o.sb.setProgress(30001);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(o.player.mediaPlayer.isPlaying());
        assertEquals(0, o.player.mediaPlayer.getCurrentPosition());
        assertEquals("试听结束", ShadowToast.getTextOfLatestToast());

        n.iv_paly.performClick();
        assertTrue(n.player.mediaPlayer.isPlaying());
        n.sb.setProgress(60001);
        // This check runs without idling, so the explanation stops inside the seek bar's own
        // callback.
        assertFalse(n.player.mediaPlayer.isPlaying());
    }

    @Test
    public void vipIsNotCut() throws Exception {
        media();
        signIn("1001", "token-1001-vip");
        OldFragment o = old(openHead());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        o.iv_paly.performClick();
        // The same seek keeps playing for the VIP user.
        o.sb.setProgress(30001);
        assertTrue(o.player.mediaPlayer.isPlaying());
    }

    @Test
    public void finishingSendsReadAndRating() throws Exception {
        signIn("1002", "token-1002");
        NewMainFragment f = home();
        ArticleActivity a = open(f.mRecyclerview.findViewHolderForAdapterPosition(0).itemView);
        OldFragment o = old(a);
        // id is the lesson's details id, which both the read record and the rating record must
        // carry.
        int id = o.code.getData().getId();
        assertEquals("完成学习", o.btn_over.getText().toString());
        // Counting the reads before the tap lets the new record be found by index, whatever
        // earlier tests stored.
        int reads = server.records("reads").size();
        o.btn_over.performClick();
        waitFor(() -> server.records("reads").size() > reads);
        JSONObject read = server.records("reads").getJSONObject(reads);
        assertEquals(1002, read.getIntValue("user_id"));
        assertEquals(id, read.getIntValue("details_id"));
        // type 1 marks the original page. Finishing it also switches the explanation's button to
        // 已学习.
        assertEquals(1, read.getIntValue("type"));
        assertEquals("已学习", explained(a).btn_over.getText().toString());

        EvaluationActivity e = follow(EvaluationActivity.class);
        e.ratingBar.setRating(4);
        e.ed.setText("gut");
        e.tvBtn.performClick();
        waitFor(e::isFinishing);
        JSONObject rate = server.records("rates").getJSONObject(server.records("rates").size() - 1);
        assertEquals(id, rate.getIntValue("details_id"));
        assertEquals(4, rate.getIntValue("score"));
        assertEquals("gut", rate.getString("comment"));

        // Passing request code 111 back to the article, as the rating screen would on return,
        // means a second finish only opens ReadOverActivity and stores no new read.
        shadowOf(a).receiveResult(e.getIntent(), 111, null);
        o.btn_over.performClick();
        follow(ReadOverActivity.class);
        assertEquals(reads + 1, server.records("reads").size());
    }

    @Test
    public void shareBuildsWeChatRequest() throws Exception {
        ArticleActivity a = openHead();
        a.iv_share.performClick();
        android.widget.PopupWindow w = shadowOf(app()).getLatestPopupWindow();
        w.getContentView().findViewById(R.id.tv_share_friend).performClick();
        // Without the wxhost package installed, sharing only shows a toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // Once the package from wxhost.WeChatApp is installed, the SDK sends the request as an
        // intent to its ENTRY activity, and the test rebuilds the request from that intent's
        // extras.
        shadowOf(app().getPackageManager()).installPackage(wxhost.WeChatApp.packageInfo());
        a.iv_share.performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_circle).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(wxhost.WeChatApp.ENTRY, intent.getComponent().getClassName());
        SendMessageToWX.Req r = new SendMessageToWX.Req();
        r.fromBundle(intent.getExtras());
        // The circle option maps to the timeline scene. The title is the app name and the link is
        // Constants.HTTP.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, r.scene);
        assertEquals(app().getString(R.string.app_name), r.message.title);
        assertEquals(Constants.HTTP, ((WXWebpageObject) r.message.mediaObject).webpageUrl);
    }

    @Test
    public void finishingExplanationMarksOriginalToo() throws Exception {
        signIn("1003", "token-1003");
        ArticleActivity a = open(home().mRecyclerview.findViewHolderForAdapterPosition(0).itemView);
        NewFragment n = explained(a);
        int reads = server.records("reads").size();
        n.btn_over.performClick();
        waitFor(() -> server.records("reads").size() > reads);
        // Finishing the explanation records type 2, marks the original page as done too, and
        // passes type 2 on to the rating screen.
        assertEquals(2, server.records("reads").getJSONObject(reads).getIntValue("type"));
        assertEquals("已学习", old(a).btn_over.getText().toString());
        assertEquals(2, follow(EvaluationActivity.class).getIntent().getIntExtra("type", 0));
    }
}
