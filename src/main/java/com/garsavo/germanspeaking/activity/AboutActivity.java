/*
 * About screen that sets up a web view and then fills it with about-us HTML fetched from a config
 * endpoint. BaseActivity calls initView before initData, so mWebView is bound before its settings
 * are applied and about() runs. The POST carries the app token, and its response is parsed with
 * fastjson into AboutBean. The about-us text is loaded with a style rule appended that stretches
 * images to the view's width.
 */
package com.garsavo.germanspeaking.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.AboutBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import com.alibaba.fastjson.JSON;

public class AboutActivity extends BaseActivity {
    public WebView mWebView;
    @Override
    public void onClick(View v) {

    }

    public void about(){
        HttpParams params = new HttpParams();
        params.put("parameter","aboutUs");
        // Each timeout is 30 * 1000 = 30000 ms, that is 30 seconds.
        PostRequest request = EasyHttp.post("https://api.example/api/v1/config")
                .readTimeOut(30 * 1000)//局部定义读超时
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token",GermansApplication.token)
                .headers("Content-Type","application/json");
        request.execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String result) {
                        AboutBean bean = JSON.parseObject(result,AboutBean.class);
                        // The base URL lets relative links and images in the HTML resolve against
                        // the API host; the appended rule sets img width to 100% and keeps the
                        // aspect ratio with auto height.
                        mWebView.loadDataWithBaseURL("https://api.example/",bean.getData().getAboutUs()+"<style>img{width:100%;height:auto;}</stye>","text/html", "utf-8", null);
                    }
                }));
    }

    @Override
    public void initData() {

        // 自适应屏幕大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //设置不能获取焦点
        mWebView.setFocusable(false);
        //设置无法拖动
        mWebView.setScrollContainer(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//将图片调整到适合webview的大小
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认编码
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持js弹窗
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setNeedInitialFocus(false);//当webview调用requestFocus时为webview设置节点
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript stays off, so the two calls above that let scripts open windows have no
        // script to act on.
        mWebView.getSettings().setJavaScriptEnabled(false);
        // This later call wins, so overview mode ends up off despite the true set at the top.
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // The request is sent only after all settings are applied, so the loaded HTML uses them.
        about();
    }

    @Override
    public void initView() {
        setBarTitle("关于我们");
        mWebView = findViewById(R.id.wv_about);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_about;
    }
}
