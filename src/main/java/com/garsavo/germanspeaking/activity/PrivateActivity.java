/*
 * Shows the privacy policy in a WebView. initView sets the title and finds the WebView, and
 * initData configures it before calling about(). about() posts the parameter privacy_content to
 * the config endpoint with the session token as a header, parses the reply with fastjson into
 * PrivateBean and loads the returned HTML.
 */
package com.garsavo.germanspeaking.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.PrivateBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

public class PrivateActivity extends BaseActivity {
    public WebView mWebView;

    @Override
    public void initView() {
        setBarTitle("隐私政策");
        mWebView = findViewById(R.id.wv_about);

    }

    @Override
    public void initData() {
        // setLoadWithOverviewMode is called again later with false, and that later call is the one
        // that takes effect.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setFocusable(false);
        mWebView.setScrollContainer(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);// 禁用放大缩小，effect only for build-in controls
        mWebView.getSettings().setNeedInitialFocus(false);
        mWebView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage 功能
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With JavaScript off, scripts inside the loaded policy HTML do not run.
        mWebView.getSettings().setJavaScriptEnabled(false);//是否允许执行js,默认为false。设置true时，会提醒可能造成XSS漏洞
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);// 加载图片
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        about();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_about;
    }

    public void about() {
        final HttpParams param = new HttpParams();
        param.put("parameter", "privacy_content");
        // Read, write and connect timeouts are each 30 × 1000 = 30000 ms.
        EasyHttp.post("https://api.example/api/v1/config").readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000).connectTimeout(30 * 1000).params(param)
                .headers("token", GermansApplication.token)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String string) {
                        // The reply string is parsed on success; getData() is read with no null
                        // check.
                        PrivateBean bean = JSON.parseObject(string, PrivateBean.class);
                        // A style rule that scales images to full width is appended to the HTML,
                        // and the base URL resolves relative links and images.
                        mWebView.loadDataWithBaseURL("http://api.example/", bean.getData().getPrivacy_content() + "<style>img{width:100%;height:auto;}</stye>", "text/html", "utf-8", null);

                    }
                }));
    }

}
