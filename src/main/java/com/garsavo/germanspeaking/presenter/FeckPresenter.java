/*
 * Backs a feedback screen. fack() with no arguments fetches the available feedback types as a
 * FacktypeBean for the view, and the four-argument fack submits one feedback entry. FacktypeBean
 * is the same type TypeWindow takes to build its chooser list. Both calls carry the session token
 * and use 30-second timeouts.
 */
package com.garsavo.germanspeaking.presenter;

import android.app.Activity;
import android.content.Context;

import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.bean.FacktypeBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.contract.FeckContract;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

/**
 *
 * 反馈逻辑
 *
 */
public class FeckPresenter implements FeckContract.Presenter {

    public final FeckContract.View mView;
    public Context mContext;

    public FeckPresenter(FeckContract.View view){
        mView=view;
        mContext=mContext;
    }

    public void fack() {
        HttpParams params = new HttpParams();
        EasyHttp.post("https://api.server.example/api/v1/feedbackType")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        FacktypeBean bean= JSON.parseObject(s,FacktypeBean.class);
                        mView.settype(bean);
                    }
                }));
    }
    /**
     * images is a single string parameter, so the caller must combine any set of image addresses
     * before this call. id is sent as feedbackType_id.
     */
    public void fack(String id, String content, String images, final Activity activity) {
        HttpParams params = new HttpParams();
        params.put("feedbackType_id",id);
        params.put("content",content);
        params.put("images",images);
        EasyHttp.post("https://api.server.example/api/v1/feedback")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        // The view gets the parsed result first, and only then is the message
                        // toasted and the activity finished. Work started in setdata should
                        // therefore not rely on the activity staying open.
                        BaseBean bean=JSON.parseObject(s,BaseBean.class);
                        mView.setdata(bean);
                        ToastUtils.getInstanc(activity).showToast(bean.getMsg());
                        activity.finish();
                    }
                }));
    }
}
