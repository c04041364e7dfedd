/*
 * Handles check-ins: sign posts a check-in, and getsign fetches one month's check-in record for
 * the view. Both carry the session token and 30-second timeouts. The reply to sign goes to the
 * shared Callbacks.SIGN_INFO handler instead of to mView, while getsign parses its reply into a
 * SignInBean and passes it to mView.setSign.
 */
package com.garsavo.germanspeaking.presenter;

import android.content.Context;

import com.garsavo.germanspeaking.bean.SignInBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.SignContract;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;
import lib.app.sign.callback.Callbacks;

/**
 *
 * 签到信息的逻辑
 *
 */

public class SignPresenter implements SignContract.Presenter {

    public final SignContract.View mView;
    public Context mContext;

    public SignPresenter(SignContract.View view){
        mView=view;
        mContext=mContext;
    }


    public void sign() {
        HttpParams params = new HttpParams();
        EasyHttp.post("https://api.server.example/api/v1/sign")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(Callbacks.SIGN_INFO));
    }

    public void getsign(String s) {
        // s is sent as given under the key sing_month, so it must already be in the month format
        // the server expects.
        HttpParams params = new HttpParams("sing_month",s);
        EasyHttp.post("https://api.server.example/api/v1/monthSign")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(
                        json -> {
                            // The lambda supplies DataInfo's one abstract method, setinfo, so the
                            // parsed SignInBean reaches the view just as the anonymous classes in
                            // the other presenters deliver theirs.
                            SignInBean bean=JSON.parseObject(json,SignInBean.class);
                            mView.setSign(bean);
                        }));
    }
}
