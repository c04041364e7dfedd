/*
 * Creates a WebView in code, adds it to this frame at full width and content height with
 * JavaScript on and UTF-8 as the default encoding, and loads HTML strings into it through setWeb.
 */
package com.garsavo.germanspeaking.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Holds a WebView (mWebView, JavaScript on) that setWeb fills with an HTML page.
 */
public class AnchorView extends FrameLayout {
    public WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    public AnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setWeb(String html) {
        mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }
}
