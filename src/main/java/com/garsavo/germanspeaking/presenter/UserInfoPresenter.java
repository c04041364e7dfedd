/*
 * Connects a UserInfoContract.View to three server endpoints: notice info, user info and changes
 * to user info. Each request is an EasyHttp POST with 30-second read, write and connect timeouts
 * and the current GermansApplication.token as a header. Its callback comes from
 * CallBackString.reulst, which passes only some response codes on to setinfo. Inside setinfo the
 * raw JSON body is parsed with fastjson into a bean and handed to the view, so the view gets data
 * only after that code filter. setdatas makes no request and passes the list straight to the
 * view's aim method.
 */
package com.garsavo.germanspeaking.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.bean.NoticeBean;
import com.garsavo.germanspeaking.bean.UserInfoBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.contract.UserInfoContract;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;

import java.util.List;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    /**
     * Set once in the constructor; every callback below reports to this view, and callbacks run
     * after the request returns.
     */
    public final UserInfoContract.View mView;
    public Context mContext;

    public UserInfoPresenter(UserInfoContract.View view) {
        mView = view;
        this.mContext = mContext;
    }

    public void getcode(String path) {

    }

    public void getNotice() {
        // The token header is read when the call is made, so a new value in
        // GermansApplication.token applies only to requests started afterwards.
        EasyHttp.post("https://api.example/api/v1/noticeInfo").readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000).headers("token", GermansApplication.token).headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String msg) {
                        // msg is the whole response body, so NoticeBean is mapped from the full
                        // envelope, not from an inner data field.
                        NoticeBean noticeBean = JSON.parseObject(msg, NoticeBean.class);
                        Log.e("得到的数据", noticeBean.toString());
                        mView.setNotice(noticeBean);
                    }
                }));
    }

    public void getinfo() {
        // No parameters are added, so the token header is all the request sends to identify the
        // user.
        HttpParams params=new HttpParams();
        EasyHttp.post("https://api.example/api/v1/userInfo").readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000).params(params).headers("token", GermansApplication.token).headers("Content-Type", "application/json")

                .execute(new CallBackString().reulst(new DataInfo() {


                    @Override
                    public void setinfo(String msg) {
                        UserInfoBean userInfoBean = JSON.parseObject(msg, UserInfoBean.class);
                        mView.setinfo(userInfoBean);
                    }
                }));
    }

    /**
     * With asJsonArray true, value is wrapped in a one-element JsonArray whose toString is stored under key;
     * otherwise value is sent unchanged.
     */
    public void modify(String key,String value,final Activity activity,boolean asJsonArray) {
        HttpParams params=new HttpParams();

        // Example: key "tags" and value "a" with asJsonArray true store the string ["a"] under
        // "tags"; with false they store a.
        if (asJsonArray){
            JsonArray jsonString=new JsonArray();
            jsonString.add(value);
            params.put(key,jsonString.toString());
        }else{
            params.put(key,value);
        }
        EasyHttp.post("https://api.example/api/v1/modifyUserInfo").readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000).params(params).headers("token", GermansApplication.token).headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String msg) {
                        BaseBean baseBean = JSON.parseObject(msg, BaseBean.class);
                        // The toast shows the server's msg, and success() also runs for codes 2,
                        // 109 and 20008, which CallBackString forwards as well as 0.
                        ToastUtils.getInstanc(activity).showToast(baseBean.getMsg());
                        mView.success();
                    }
                }));
    }

    public void setdatas(List<String> datas) {
        mView.aim(datas);
    }
}
