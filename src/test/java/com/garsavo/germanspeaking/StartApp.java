/*
 * Boots the app as its launcher would and checks the first screen: the home list and its two tabs,
 * and the agreement dialog that is shown until it is confirmed. launch resolves the launcher
 * Intent from the package manager and builds that activity, so tests in other classes that call it
 * start from the entry point the manifest declares; the cast means the launcher must be
 * HomeActivity. The first test also lays the window out at 1080 by 1920, prints each visible
 * non-empty text and writes a PNG, which relies on native graphics mode.
 */
package com.garsavo.germanspeaking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.germanspeaking.activity.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The README's start command: boots the app from its launcher, prints the first screen's texts, draws it to target/home.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    static HomeActivity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (HomeActivity) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
    }

    @Test
    public void startsWithReadingAndMyTabs() throws Exception {
        HomeActivity home = launch();
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        // The head lesson and the first page (7) come from the backend stand-in's data.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("Auf dem Weihnachtsmarkt", ((TextView) home.findViewById(R.id.tv_main_title)).getText().toString());
        TabLayout tabs = home.findViewById(R.id.tablayout_fragment);
        assertEquals(2, tabs.getTabCount());
        assertEquals("阅读", tabs.getTabAt(0).getText());
        assertEquals("我的", tabs.getTabAt(1).getText());

        View root = home.getWindow().getDecorView();
        // There is no real screen to size the decor view, so it is measured and laid out at
        // exactly 1080 by 1920 before printing and drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void agreementShowsOnFirstStartUntilConfirmed() throws Exception {
        launch();
        AppCompatDialog dialog = (AppCompatDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_xieyi_sure).performClick();
        assertFalse(dialog.isShowing());

        // A second launch shows no new dialog: the latest one is still the dialog already
        // confirmed.
        launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    static void printTexts(View view) {
        // A hidden or gone view is skipped with its whole subtree; text views print only when
        // non-empty, and groups recurse into their children in order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
