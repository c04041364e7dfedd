/*
 * Drives screens and helpers that the home-screen flows never reach, under Robolectric, checking
 * what the app shows, starts, logs or stores. Each test builds its own activity or fragment. Tests
 * that depend on the backend pass a condition to waitFor, which idles the main looper until
 * replies from worker threads have landed. hosted and mainFragment put a MainFragment into a plain
 * FragmentActivity, while home switches off the FistShow setting and launches the full app through
 * StartApp.
 */
package com.garsavo.germanspeaking;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garsavo.germanspeaking.activity.BaseActivity;
import com.garsavo.germanspeaking.activity.FromShareActivity;
import com.garsavo.germanspeaking.activity.HomeActivity;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.fragment.MainFragment;
import com.garsavo.germanspeaking.utils.WxUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens and calls no home-screen path reaches. No test takes a System.exit path. */
public class OtherScreensTest extends AppTest {

    @Test
    public void testActivityLinkTapToastsItsTextAndTableTapLogsTheTable() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The HTML holds one link and one table, so the parsed text should carry exactly two
        // clickable spans: one for the link and one the view adds for the table.
        activity.htmlTextView.setHtml("<p><a href=\"https://example.invalid/x\">Hallo</a></p>"
                + "<table><tr><td>Zug</td></tr></table>");
        Spanned text = (Spanned) activity.htmlTextView.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // Clicking the link span toasts the link's text rather than opening its address.
        spans[0].onClick(activity.htmlTextView);
        assertEquals("Hallo", ShadowToast.getTextOfLatestToast());
        // The table span sits on the word style in the text, not on the table's cells. Clicking it
        // writes the table's raw HTML to the log under the tag ss.
        assertEquals("style", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        spans[1].onClick(activity.htmlTextView);
        assertEquals("<table><tr><td>Zug</td></tr></table>", ShadowLog.getLogsForTag("ss").get(0).msg);
    }

    @Test
    public void fromShareActivityIsExportedAndLandsOnHome() {
        Context app = RuntimeEnvironment.getApplication();
        // An explicit component intent lets the package manager report this activity's exported
        // flag from the manifest.
        Intent intent = new Intent().setComponent(new ComponentName(app, FromShareActivity.class));
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertTrue(info.activityInfo.exported);

        // FromShareActivity starts HomeActivity during setup. The test builds that home from the
        // captured intent and expects its two tabs.
        FromShareActivity share = Robolectric.buildActivity(FromShareActivity.class, intent).setup().get();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(2, home.tabLayout.getTabCount());
    }

    @Test
    public void mainFragmentListsLessonsFromTheBackend() {
        MainFragment fragment = mainFragment();
        assertEquals("Auf dem Weihnachtsmarkt", fragment.tv_title.getText().toString());
        assertEquals("Mit dem Fahrrad zur Uni", title(fragment.ll_list, 0));
        assertEquals("Eine Wohnung suchen", title(fragment.ll_list, 6));

        // Tapping the first row starts a lesson screen with that row's lesson id, 111, as the id
        // extra.
        fragment.ll_list.getChildAt(0).performClick();
        assertEquals("111", shadowOf(fragment.requireActivity()).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void mainFragmentLoadMoreContinuesWhereThePageEnded() {
        MainFragment fragment = mainFragment();
        View root = fragment.requireActivity().getWindow().getDecorView();
        // Scrolling has no effect until the view tree has real sizes, so the decor view is
        // measured and laid out at 480 by 800 first.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ((View) fragment.ll_list.getParent().getParent()).scrollTo(0, 100000);
        // Scrolling far past the end makes the fragment request the next page. Four more rows
        // arrive, taking the list from 7 to 11, and the new page starts at index 7.
        waitFor(() -> fragment.ll_list.getChildCount() > 7);
        assertEquals(11, fragment.ll_list.getChildCount());
        assertEquals("Einkaufen auf dem Markt", title(fragment.ll_list, 7));
    }

    @Test
    public void mainFragmentStartWaitsForTheHeadLesson() {
        MainFragment fragment = hosted();
        // Before the head lesson has loaded, tv_start has no tag and a tap starts nothing. Once
        // the reply sets the tag, the same tap opens lesson 112.
        fragment.tv_start.performClick();
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
        waitFor(() -> fragment.tv_start.getTag() != null);
        fragment.tv_start.performClick();
        assertEquals("112", shadowOf(fragment.requireActivity()).getNextStartedActivity().getStringExtra("id"));
    }

    /** Hosts the fragment as the app hosts one (it has no caller). */
    private static MainFragment hosted() {
        // A bare FragmentActivity is enough as a host. commitNow attaches the fragment
        // synchronously, so its views exist when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Hosts the fragment and waits for its first page. */
    private static MainFragment mainFragment() {
        MainFragment fragment = hosted();
        // The first page is seven rows. The title check also waits for the head lesson's title,
        // which is filled separately from the list.
        waitFor(() -> fragment.ll_list.getChildCount() == 7 && fragment.tv_title.length() > 0);
        return fragment;
    }

    private static String title(LinearLayout list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_item_artic_title)).getText().toString();
    }

    @Test
    public void valueStoredThroughA2ReadsBackAndIsStoredUnreadable() {
        Context app = RuntimeEnvironment.getApplication();
        // Given a context, store name, key and value, a_2.a writes into that SharedPreferences
        // store. The stored string must not contain the plain text, yet reading back through a_2.a
        // returns it, and an absent key reads as null.
        com.alipay.apmobilesecuritysdk.f.a_2.a(app, "vault", "secret", "Guten Tag 123");
        String stored = app.getSharedPreferences("vault", Context.MODE_PRIVATE).getString("secret", null);
        assertNotNull(stored);
        assertFalse(stored.contains("Guten Tag"));
        assertEquals("Guten Tag 123", com.alipay.apmobilesecuritysdk.f.a_2.a(app, "vault", "secret"));
        assertNull(com.alipay.apmobilesecuritysdk.f.a_2.a(app, "vault", "missing"));

        // The overload without a context round-trips the same way under another store name.
        com.alipay.apmobilesecuritysdk.f.a_2.a("vault-config", "secret", "Guten Tag 123");
        assertEquals("Guten Tag 123", com.alipay.apmobilesecuritysdk.f.a_2.a("vault-config", "secret"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareImageFromAFileThatIsNoImageGivesNoBytes() throws Exception {
        // NATIVE graphics mode makes bitmap decoding real, so decoding a text file fails and the
        // loader returns null instead of a bitmap.
        File text = File.createTempFile("no-image", ".txt");
        Files.write(text.toPath(), "kein Bild".getBytes(StandardCharsets.UTF_8));
        assertNull(WxUtils.GetLocalOrNetBitmap(text.toURI().toString()));
    }

    private static HomeActivity home() throws Exception {
        GermansApplication.application.util.setFistShow(false);
        return StartApp.launch();
    }

    @Test
    public void networkPromptShowsWithoutNetworkAndItsSettingsButtonOpensSettings() throws Exception {
        HomeActivity home = home();
        assertTrue(BaseActivity.isConn(home));
        // Clearing the shadow's active network makes isConn report no connection, which is the
        // state the prompt is for.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(BaseActivity.isConn(home));

        BaseActivity.setNetworkMethod(home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络设置提示", shadowOf(dialog).getTitle().toString());
        // Idling after the click runs any work the click posted before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void homeFirstBackPressOnlyAsksForASecond() throws Exception {
        HomeActivity home = home();
        // A single back press only shows the toast and leaves the activity running.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
