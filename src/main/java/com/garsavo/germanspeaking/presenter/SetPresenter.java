/*
 * Serves the settings screen with the current user's profile and version information. getinfo
 * posts no parameters and gives a UserInfoBean to the view. getversion sends the caller's status
 * string and gives a VersionBean. Both carry the session token and 30-second timeouts, and the
 * results come back asynchronously through the view's setinfo and setversion.
 */
package com.garsavo.germanspeaking.presenter;

import android.content.Context;

import com.garsavo.germanspeaking.bean.UserInfoBean;
import com.garsavo.germanspeaking.bean.VersionBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.contract.SetContract;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

/**
 *
 * 设置逻辑
 *
 */
public class SetPresenter implements SetContract.Presenter {

    public final SetContract.View mView;
    public Context mContext;

    public SetPresenter(SetContract.View view){
        mView=view;
        mContext=mContext;
    }


    public void getinfo() {
        // No parameters are sent, so the request carries only the token and content-type headers.
        HttpParams params = new HttpParams();
        EasyHttp.post("https://api.server.example/api/v1/userInfo")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        UserInfoBean bean= JSON.parseObject(s,UserInfoBean.class);
                        mView.setinfo(bean);
                    }
                }));
    }

    public void getversion(String status) {
        // status is passed through unchanged; this method does not check which values are
        // accepted.
        HttpParams params = new HttpParams("status",status);
        EasyHttp.post("https://api.server.example/api/v1/version")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        VersionBean bean= JSON.parseObject(s,VersionBean.class);
                        mView.setversion(bean);
                    }
                }));
    }
}
