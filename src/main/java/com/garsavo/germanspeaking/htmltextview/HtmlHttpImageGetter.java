/*
 * Returns an empty LevelListDrawable at once so Html.fromHtml can go on, then fills that same
 * object later from a background download. The drawable is shared between the worker thread and
 * the UI thread. After the download, the TextView is given its text again so that it draws the
 * drawable's new bounds.
 */
package com.garsavo.germanspeaking.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads each img of the HTML from its URL on a worker thread, then shows it in the TextView
 * (scaled down to the view's width).
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    public final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        // Zero bounds keep the placeholder from taking space until the bitmap arrives.
        drawable.setBounds(0, 0, 0, 0);
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Data that cannot be decoded leaves the placeholder empty and at zero size.
                if (bitmap == null) {
                    return;
                }
                // The drawable and the view are changed only on the UI thread, through post.
                container.post(() -> {
                    int w = bitmap.getWidth(), h = bitmap.getHeight(), max = container.getWidth();
                    // Example: a 1200x800 bitmap in a 600-pixel-wide view gives h = 800*600/1200 =
                    // 400 and w = 600; a view not yet laid out (width 0) keeps the bitmap's own
                    // size.
                    if (max > 0 && w > max) {
                        h = h * max / w;
                        w = max;
                    }
                    drawable.addLevel(1, 1, new BitmapDrawable(container.getResources(), bitmap));
                    drawable.setLevel(1);
                    drawable.setBounds(0, 0, w, h);
                    // Setting the same text again makes the TextView lay out anew with the
                    // enlarged drawable.
                    container.setText(container.getText());
                });
            } catch (IOException e) {
                // Failed downloads are only logged, and the placeholder stays at zero size.
                Log.e("HtmlHttpImageGetter", source, e);
            }
        }).start();
        return drawable;
    }
}
