/*
 * Feeds the main screen with two requests: main loads a header block as a HeadArticleBean, and
 * getList loads one page of articles as an ArticleListBean. Both send the session token, use
 * 30-second timeouts and hand their parsed bean to the view asynchronously, so the two answers can
 * arrive in either order.
 */
package com.garsavo.germanspeaking.presenter;

import android.content.Context;

import com.garsavo.germanspeaking.bean.ArticleListBean;
import com.garsavo.germanspeaking.bean.HeadArticleBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.contract.MainContract;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

public class MainPresenter implements MainContract.Presenter {
    public final MainContract.View mView;
    public Context mContext;

    public MainPresenter(MainContract.View view){
        mView=view;
        mContext=mContext;
    }


    public void main() {
        HttpParams params = new HttpParams();
        EasyHttp.post("https://api.server.example/api/v1/periodDetailHead")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        HeadArticleBean bean= JSON.parseObject(s,HeadArticleBean.class);
                        mView.setHead(bean);
                    }
                }));
    }

    public void getList(int i) {
        // Pages hold a fixed seven items, and i is an offset in items, not a page number. Offset 0
        // gives the first seven and offset 7 the next seven.
        HttpParams params = new HttpParams("limit","7");
        params.put("offset",i+"");
        EasyHttp.post("https://api.server.example/api/v1/periodDetail")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        ArticleListBean bean= JSON.parseObject(s,ArticleListBean.class);
                        // Each page goes to setList on its own; joining it with earlier pages is
                        // left to the view.
                        mView.setList(bean);
                    }
                }));
    }
}
