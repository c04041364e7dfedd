/*
 * Shows a purchase-notice screen: initView sets the bar title and binds the WebView, and initData
 * configures that WebView and then calls about(). about() posts to a config endpoint, and its
 * callback replaces the bar title with the agreement field and loads the returned HTML content.
 * The WebView is a public field set in initView and read by both initData and the network
 * callback, so initData needs initView to have run first.
 */
package com.garsavo.germanspeaking.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.VipDesBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

public class VipProtocolActivity extends BaseActivity {

    public WebView mWebView;

    @Override
    public void initView() {
        setBarTitle("购买须知");
        mWebView = findViewById(R.id.wv_about);

    }

    @Override
    public void initData() {
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWebView.setFocusable(false);//失去焦点
        mWebView.setScrollContainer(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);// 不支持缩放
        mWebView.getSettings().setNeedInitialFocus(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// JS是否允许弹出窗口
        // JavaScript is disabled here, so any script inside the server-supplied HTML is not
        // executed.
        mWebView.getSettings().setJavaScriptEnabled(false);// JS是否可用
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);// 是否自动加载图片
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

    /**
     * Sends a POST with an empty parameter set, the global token as a header and 30-second read,
     * write and connect timeouts; the body arrives as a raw string through the DataInfo callback.
     */
    public void about() {
        HttpParams params = new HttpParams();
        String URL = "https://service.example/api/v1/config";
        EasyHttp.post(URL)//
                .readTimeOut(30 * 1000)//
                .writeTimeOut(30 * 1000)//
                .connectTimeout(30 * 1000)//
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String info) {
                        // Parses the whole body into VipDesBean; the nested data object supplies
                        // both the title text and the page HTML below.
                        VipDesBean bean = JSON.parseObject(info, VipDesBean.class);
                        String data = bean.getData().getBuy_agreement();
                        // Replaces the fixed title from initView, which therefore shows only until
                        // this response arrives; the content is then loaded with an appended style
                        // rule that stretches each img to full width with proportional height, and
                        // the base URL lets relative links and images resolve against the service
                        // host.
                        setBarTitle(data);
                        // 需要把图片缩放
                        mWebView.loadDataWithBaseURL("http://service.example/", bean.getData().getBuy_content() + "<style>img{width:100%;height:auto;}</stye>", "text/html", "utf-8", null);
                    }
                }
        ));
    }
}
