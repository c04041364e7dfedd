/*
 * Shows an HTML notice passed in the "content" extra in a WebView, with JavaScript turned off. A
 * style rule is appended so that images fill the width. No network request is made here.
 */
package com.garsavo.germanspeaking.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garsavo.germanspeaking.R;

public class NoticeActivity extends BaseActivity {

    public WebView mWebView;

    @Override
    public void initView() {
        setBarTitle("最新通知");
        mWebView = (WebView) findViewById(R.id.wv_about);
    }

    @Override
    public void initData() {
        // Where a setting is applied twice, only the later call counts: overview mode ends up
        // false.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setFocusable(false);
        mWebView.setScrollContainer(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setNeedInitialFocus(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);//支持自动加载图片
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        String data = getIntent().getStringExtra("content");
        String css = "<style>img{width:100%;height:auto;}</stye>";
        // If the "content" extra is missing, string concatenation turns it into the text null
        // before the style is added.
        mWebView.loadDataWithBaseURL("http://api.example/", data + css, "text/html", "utf-8", null);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {

    }
}
